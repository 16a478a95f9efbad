package com.meizu.common.res;

public final class R {
    public static final class attr {
        public static final int mzPartitionStyle = 2130772113;
        public static final int mzDividerInside = 2130772114;
        public static final int mzThemeColor = 2130772123;
        public static final int mzButtonTextColorOfTheme = 2130772124;
        public static final int mzSwitchStyle = 2130772125;
    }
    public static final class color {
        public static final int mz_picker_selected_color = 2131296407;
        public static final int mz_picker_text_color = 2131296408;
        public static final int mz_picker_unselected_color = 2131296409;
        public static final int mz_popup_text_light = 2131296410;
        public static final int mz_popup_text_light_disabled = 2131296411;
        public static final int mz_selection_button_text_color = 2131296414;
        public static final int mz_slidingmenu_background_light = 2131296415;
        public static final int mz_slidingmenu_item_activated = 2131296416;
        public static final int mz_button_text_color_default = 2131296475;
    }
    public static final class dimen {
        public static final int mz_picker_width = 2131362260;
        public static final int mz_picker_layout_margin_top = 2131362247;
        public static final int mz_picker_layout_margin_bottom = 2131362244;
        public static final int mz_picker_layout_margin_left = 2131362245;
        public static final int mz_picker_layout_margin_right = 2131362246;
        public static final int mz_picker_height = 2131362243;
        public static final int mz_picker_text_width = 2131362257;
        public static final int mz_picker_scroll_item_height = 2131362253;
        public static final int mz_picker_padding_right = 2131362252;
        public static final int mz_picker_padding_left = 2131362251;
        public static final int mz_picker_year_column_width = 2131362261;
        public static final int mz_picker_column_width = 2131362240;
        public static final int mz_picker_text_size = 2131362256;
        public static final int mz_picker_offset_y = 2131362250;
        public static final int mz_picker_year_text_padding_right = 2131362263;
        public static final int mz_picker_month_text_padding_right = 2131362249;
        public static final int mz_picker_day_text_padding_right = 2131362242;
        public static final int mz_picker_year_scroll_padding_right = 2131362262;
        public static final int mz_picker_month_scroll_padding_right = 2131362248;
        public static final int mz_picker_day_scroll_padding_right = 2131362241;
        public static final int mz_picker_unselected_number_size = 2131362259;
        public static final int mz_picker_selected_number_size = 2131362255;
        public static final int mz_picker_unselected_ampm_size = 2131362258;
        public static final int mz_picker_selected_ampm_size = 2131362254;
        public static final int mz_picker_column_1_text_margin_right = 2131362235;
        public static final int mz_picker_column_2_text_margin_right = 2131362236;
        public static final int mz_picker_column_3_text_1_margin_right = 2131362237;
        public static final int mz_picker_column_3_text_2_margin_right = 2131362238;
        public static final int mz_picker_column_3_text_3_margin_right = 2131362239;
        public static final int mz_selection_button_text_size = 2131362322;
        public static final int mz_pinned_top_header_minHeight = 2131362269;
        public static final int mz_group_top_header_minHeight = 2131362212;
        public static final int mz_pinned_interval_header_minHeight = 2131362267;
        public static final int mz_group_interval_header_minHeight = 2131362208;
        public static final int mz_pinned_interval_header_title_height = 2131362268;
        public static final int mz_group_interval_header_title_height = 2131362210;
        public static final int mz_group_header_title_padding_bottom = 2131362206;
        public static final int mz_pinned_header_title_padding_left = 2131362265;
        public static final int mz_pinned_header_title_padding_right = 2131362266;
        public static final int mz_pinned_header_title_padding_bottom = 2131362264;
        public static final int mz_group_interval_header_text_size = 2131362209;
        public static final int mz_group_list_footer_height = 2131362211;
        public static final int mz_group_interval_header_divider_height = 2131362207;
        public static final int mz_card_list_item_padding_left = 2131362200;
        public static final int mz_card_list_item_padding_right = 2131362201;
        public static final int mz_action_bar_default_height = 2131362140;
        public static final int mz_action_button_min_width = 2131362144;
        public static final int mz_action_bar_up_min_width = 2131362141;
        public static final int mz_action_button_min_height = 2131362143;
        public static final int mz_popup_menu_item_min_width = 2131362276;
        public static final int mz_slidingmenu_menu_width = 2131362323;
        public static final int mz_preference_item_padding_side = 2131362289;
        public static final int mz_preference_item_padding_inner = 2131362288;
        public static final int mz_preference_widget_icon_width = 2131362304;
        public static final int mz_preference_switch_margin_right = 2131362302;
        public static final int mz_preference_icon_width_normal = 2131362287;
        public static final int mz_preference_icon_height_normal = 2131362285;
        public static final int mz_preference_icon_width = 2131362286;
        public static final int mz_preference_seekbar_padding_left = 2131362300;
        public static final int mz_preference_seekbar_padding_right = 2131362301;
        public static final int mz_preference_seek_bar_width = 2131362299;
        public static final int mz_preference_category_mini_height = 2131362277;
        public static final int mz_preference_header_item_height = 2131362284;
        public static final int mz_preference_title_margin_left = 2131362303;
        public static final int mz_preference_category_padding_top = 2131362279;
        public static final int mz_preference_category_padding_bottom = 2131362278;
        public static final int mz_preference_gap_between_divider_and_checkbox = 2131362283;
        public static final int mz_preference_padding_no_icon = 2131362296;
        public static final int mz_preference_padding_with_icon = 2131362297;
        public static final int mz_preference_margin = 2131362295;
        public static final int mz_preference_checkbox_margin_right = 2131362282;
        public static final int mz_preference_checkbox_divider_marginTop = 2131362281;
        public static final int mz_preferencefragment_category_margin_top = 2131362305;
        public static final int mz_preferencefragment_margin_top = 2131362306;
        public static final int mz_preference_right_arrow_margin_right = 2131362298;
        public static final int mz_preference_list_more_margin_right = 2131362291;
        public static final int mz_preference_list_more_margin_bottom = 2131362290;
        public static final int mz_preference_list_popup_padding_right = 2131362294;
        public static final int mz_preference_list_popup_item_padding_right = 2131362293;
        public static final int mz_preference_list_popup_item_padding_left = 2131362292;
        public static final int mz_text_size_large = 2131362351;
        public static final int mz_text_size_normal = 2131362353;
        public static final int mz_text_size_medium = 2131362352;
        public static final int mz_text_size_small = 2131362354;
        public static final int preference_screen_header_padding_side = 2131362365;
        public static final int preference_fragment_padding_side = 2131362362;
        public static final int preference_widget_width = 2131362366;
        public static final int preference_item_padding_inner = 2131362363;
        public static final int preference_item_padding_side = 2131362364;
        public static final int preference_child_padding_side = 2131362361;
    }
    public static final class drawable {
        public static final int mz_card_bg_light = 2130837834;
        public static final int mz_card_bg_light_activated = 2130837835;
        public static final int mz_card_bg_light_normal = 2130837836;
        public static final int mz_card_bg_light_pressed = 2130837837;
        public static final int mz_card_bottom_shade_light = 2130837838;
        public static final int mz_card_full_shade_light = 2130837839;
        public static final int mz_card_list_divider_light = 2130837840;
        public static final int mz_card_list_divider_shade_light = 2130837841;
        public static final int mz_card_list_selector_background = 2130837842;
        public static final int mz_card_list_selector_background_transition = 2130837843;
        public static final int mz_card_middle_shade_light = 2130837844;
        public static final int mz_card_new_bg_light_activated = 2130837845;
        public static final int mz_card_new_bg_light_pressed = 2130837846;
        public static final int mz_card_new_list_divider = 2130837847;
        public static final int mz_card_new_list_selector_background = 2130837848;
        public static final int mz_card_new_list_selector_background_transition = 2130837849;
        public static final int mz_card_top_shade_light = 2130837850;
        public static final int mz_checkbox_counter = 2130837851;
        public static final int mz_checkbox_counter_disable = 2130837854;
        public static final int mz_dialog_card_bg_light = 2130837860;
        public static final int mz_drawer_shadow_light = 2130837868;
        public static final int mz_ic_ab_back_indicator_close = 2130837902;
        public static final int mz_ic_ab_back_indicator_normal = 2130837905;
        public static final int mz_ic_ab_back_indicator_pressed = 2130837907;
        public static final int mz_ic_ab_back_top = 2130837915;
        public static final int mz_ic_ab_back_transparent = 2130837916;
        public static final int mz_ic_actionbar_highlight = 2130837919;
        public static final int mz_ic_actionbar_highlight_dodgerblue = 2130837921;
        public static final int mz_list_item_bg_light = 2130838075;
        public static final int mz_list_item_bg_light_activated = 2130838076;
        public static final int mz_list_new_item_bg_light_activated = 2130838077;
        public static final int mz_list_selector_background_delete = 2130838078;
        public static final int mz_list_selector_background_filter = 2130838079;
        public static final int mz_list_selector_background_long_pressed = 2130838080;
        public static final int mz_list_selector_background_pressed = 2130838081;
        public static final int mz_picker_box_selected = 2130838082;
        public static final int mz_pinned_header_background = 2130838083;
        public static final int mz_ratingbar_full_empty_light = 2130838103;
        public static final int mz_scrubber_control_disable = 2130838108;
        public static final int mz_scrubber_control_disable_dark = 2130838110;
        public static final int mz_scrubber_control_normal = 2130838111;
        public static final int mz_scrubber_control_pressed = 2130838114;
        public static final int mz_scrubber_control_selector = 2130838116;
        public static final int mz_scrubber_control_selector_dark = 2130838119;
        public static final int mz_scrubber_control_selector_white = 2130838120;
        public static final int mz_scrubber_control_white_disable = 2130838121;
        public static final int mz_scrubber_control_white_normal = 2130838122;
        public static final int mz_scrubber_control_white_pressed = 2130838123;
        public static final int mz_scrubber_primary = 2130838124;
        public static final int mz_scrubber_primary_dark = 2130838126;
        public static final int mz_scrubber_primary_disable = 2130838127;
        public static final int mz_scrubber_primary_disable_dark = 2130838129;
        public static final int mz_scrubber_primary_normal = 2130838130;
        public static final int mz_scrubber_primary_white = 2130838135;
        public static final int mz_scrubber_primary_white_disable = 2130838136;
        public static final int mz_scrubber_primary_white_normal = 2130838137;
        public static final int mz_scrubber_progress_horizontal = 2130838138;
        public static final int mz_scrubber_progress_horizontal_dark = 2130838141;
        public static final int mz_scrubber_progress_horizontal_white = 2130838142;
        public static final int mz_scrubber_secondary = 2130838144;
        public static final int mz_scrubber_track = 2130838145;
        public static final int mz_scrubber_track_dark = 2130838146;
        public static final int mz_scrubber_track_white = 2130838147;
        public static final int mz_selection_button_background = 2130838148;
        public static final int mz_selection_button_background_dark = 2130838151;
        public static final int mz_selection_button_background_light = 2130838152;
        public static final int mz_slidingmenu_item_activated_bg = 2130838153;
        public static final int mz_switch_anim_bg_default = 2130838248;
        public static final int mz_switch_anim_inner = 2130838249;
        public static final int mz_switch_anim_thumb = 2130838252;
        public static final int mz_switch_anim_thumb_activated = 2130838253;
        public static final int mz_switch_anim_thumb_activated_disabled = 2130838256;
        public static final int mz_switch_anim_thumb_activated_pressed = 2130838258;
        public static final int mz_switch_anim_thumb_disabled = 2130838260;
        public static final int mz_switch_anim_thumb_on_selector = 2130838261;
        public static final int mz_switch_anim_track = 2130838264;
        public static final int mz_toast_frame = 2130838282;
        public static final int mz_tab_selected = 2130838267;
        public static final int mz_btn_default_small_selected_num_background = 2130837804;
        public static final int mz_btn_default_small_selected_num_background_disable = 2130837805;
        public static final int mz_btn_default_small_selected_num_background_disable_dark = 2130837806;
        public static final int mz_btn_default_small_selected_num_background_light = 2130837807;
        public static final int mz_btn_default_small_selected_num_background_normal = 2130837808;
        public static final int mz_btn_default_small_selected_num_background_normal_dark = 2130837809;
        public static final int mz_btn_default_small_selected_num_move = 2130837810;
        public static final int mz_btn_default_small_selected_num_move_disable = 2130837811;
        public static final int mz_btn_default_small_selected_num_move_normal = 2130837812;
        public static final int mz_btn_bigstar_off = 2130837776;
        public static final int mz_textfield_nocursor = 2130838275;
    }
    public static final class id {
        public static final int mz_column1Layout = 2131427633;
        public static final int mz_column2Layout = 2131427637;
        public static final int mz_column3Layout = 2131427641;
        public static final int mz_column_parent = 2131427632;
        public static final int mz_divider_bar1 = 2131427636;
        public static final int mz_divider_bar2 = 2131427640;
        public static final int mz_scroll1 = 2131427634;
        public static final int mz_scroll1_text = 2131427635;
        public static final int mz_scroll2 = 2131427638;
        public static final int mz_scroll2_text = 2131427639;
        public static final int mz_scroll3 = 2131427642;
        public static final int mz_scroll3_text = 2131427643;
        public static final int mz_select_box = 2131427631;
        public static final int seekbar = 2131427644;
        public static final int mz_selection_infiniti = 2131427706;
        public static final int selection_background = 2131427705;
        public static final int timePicker = 2131427622;
        public static final int text1 = 2131427655;
    }
    public static final class integer {
        public static final int mz_listview_selector_fade_duration = 2131492912;
    }
    public static final class layout {
        public static final int mz_date_picker = 2130903141;
        public static final int mz_picker_column_2 = 2130903142;
        public static final int mz_picker_column_3 = 2130903143;
        public static final int mz_preference_seekbar = 2130903144;
        public static final int mz_select_popup_singlechoice = 2130903153;
        public static final int mz_selection_button = 2130903154;
        public static final int mz_time_picker_dialog = 2130903155;
    }

    public static final class string {
        public static final int mz_date_time_year = 2131624208;
        public static final int mz_date_time_month = 2131624206;
        public static final int mz_date_time_day = 2131624203;
        public static final int mz_date_time_hour = 2131624204;
        public static final int mz_date_time_min = 2131624205;
        public static final int mz_date_time_sec = 2131624207;
        public static final int mz_numeric_date_format_ymd = 2131624214;
        public static final int mz_numeric_date_format_mdy = 2131624211;
        public static final int mz_numeric_date_format_dmy = 2131624209;
        public static final int mz_numeric_date_format_ydm = 2131624213;
        public static final int mz_numeric_date_format_dym = 2131624210;
        public static final int mz_numeric_date_format_myd = 2131624212;
        public static final int lock_month_day = 2131624105;
        public static final int lock_week = 2131624106;
        public static final int date_time_set = 2131624017;
        public static final int pattern_year_month_day_hour_minute_12 = 2131624245;
        public static final int pattern_year_month_day_hour_minute = 2131624244;
        public static final int pattern_year_month_day = 2131624243;
        public static final int pattern_week_month_day_hour_minute_12 = 2131624241;
        public static final int pattern_week_month_day_hour_minute = 2131624240;
        public static final int pattern_month_day_hour_minute_12 = 2131624236;
        public static final int pattern_month_day_hour_minute = 2131624235;
        public static final int pattern_year_month = 2131624242;
        public static final int pattern_month_day = 2131624234;
        public static final int pattern_hour_minute_12 = 2131624232;
        public static final int pattern_hour_minute = 2131624231;
        public static final int pattern_minute_before = 2131624233;
        public static final int pattern_hour_before = 2131624230;
        public static final int pattern_a_minute_before = 2131624229;
        public static final int pattern_a_hour_before = 2131624228;
        public static final int pattern_yesterday = 2131624246;
        public static final int pattern_week_hour_minute_12 = 2131624239;
        public static final int pattern_week_hour_minute = 2131624238;
        public static final int pattern_week = 2131624237;
    }

    public static final class style {
        public static final int TextAppearance_DeviceDefault_Light_Widget_PopupMenu_Large = 2131689646;
        public static final int Widget_DeviceDefault_Light_SeekBar_White = 2131689747;
        public static final int Widget_DeviceDefault_Light_MzPickerLayout = 2131689742;
        public static final int Widget_DeviceDefault_Light_CheckedTextView_MultiChoice = 2131689736;
        public static final int Widget_DeviceDefault_Light_CheckedTextView_SingleChoice = 2131689737;
        public static final int Widget_DeviceDefault_Light_ListView_Meizu_Partition = 2131689741;
    }

    public static final class styleable {
        public static final int[] ListView = {
                2130772113, 2130772114
        };
        public static final int ListView_mzPartitionStyle = 0;
        public static final int ListView_mzDividerInside = 1;
        public static final int[] MZTheme = {
                2130772123, 2130772124, 2130772125
        };
        public static final int MZTheme_mzThemeColor = 0;
        public static final int MZTheme_mzButtonTextColorOfTheme = 1;
        public static final int MZTheme_mzSwitchStyle = 2;
    }
}
