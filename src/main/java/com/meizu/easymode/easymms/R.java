package com.meizu.easymode.easymms;

public final class R {
    public static final class array {
        public static final int mc_colorful_round = 2131165194;
        public static final int mc_incoming_call_widget_2way_direction_descriptions = 2131165195;
        public static final int mc_incoming_call_widget_2way_target_descriptions = 2131165196;
        public static final int mc_incoming_call_widget_2way_targets = 2131165197;
        public static final int mc_incoming_call_widget_2way_targets_small = 2131165198;
        public static final int mc_pullline_move_end = 2131165199;
        public static final int mc_pullline_move_start = 2131165200;
        public static final int mz_app_to_next_open_enter_translate_y = 2131165201;
        public static final int number_operate_str = 2131165207;
    }

    public static final class attr {
        public static final int MeizuCommon_CircleProgressBarStyle = 2130772015;
        public static final int MeizuCommon_EnhanceGalleryStyle = 2130772002;
        public static final int MeizuCommon_EnhanceSeekBarStyle = 2130772004;
        public static final int MeizuCommon_FastScrollLetter = 2130772013;
        public static final int MeizuCommon_FoldableTextViewStyle = 2130772003;
        public static final int MeizuCommon_GalleryFlowStyle = 2130772001;
        public static final int MeizuCommon_GuidePopupWindow = 2130772007;
        public static final int MeizuCommon_LoadingViewStyle = 2130772011;
        public static final int MeizuCommon_MultiWaveView = 2130772005;
        public static final int MeizuCommon_PagerIndicator = 2130772012;
        public static final int MeizuCommon_ProgressBarStyle = 2130771999;
        public static final int MeizuCommon_SelectionButtonStyle = 2130772009;
        public static final int MeizuCommon_Switch = 2130772006;
        public static final int MeizuCommon_SwitchPreferenceStyle = 2130772008;
        public static final int MeizuCommon_TabScrollerStyle = 2130772010;
        public static final int MeizuCommon_TipDrawableStyle = 2130772014;
        public static final int MeizuCommon_VerticalSeekBarStyle = 2130772000;
        public static final int mcBackground = 2130772203;
        public static final int mcBlurRadius = 2130772103;
        public static final int mcBorderType = 2130772187;
        public static final int mcBreakPoint = 2130772202;
        public static final int mcBtnFocus = 2130772037;
        public static final int mcBtnFocusPress = 2130772039;
        public static final int mcBtnNormal = 2130772036;
        public static final int mcBtnNormalPress = 2130772038;
        public static final int mcCalendarViewShown = 2130772043;
        public static final int mcCenterTextColor = 2130772032;
        public static final int mcCenterTextSize = 2130772031;
        public static final int mcCircleBarColor = 2130772029;
        public static final int mcCircleBarMax = 2130772034;
        public static final int mcCircleBarProgress = 2130772033;
        public static final int mcCircleBarRimColor = 2130772030;
        public static final int mcCircleBarWidth = 2130772028;
        public static final int mcCirculate = 2130772095;
        public static final int mcContentBackground = 2130772158;
        public static final int mcCornerRadius = 2130772186;
        public static final int mcDirectionDescriptions = 2130772133;
        public static final int mcDisableDependentsState = 2130772226;
        public static final int mcDistance = 2130772153;
        public static final int mcEItems = 2130772071;
        public static final int mcEItemsCount = 2130772072;
        public static final int mcEProgress = 2130772073;
        public static final int mcEThumb = 2130772070;
        public static final int mcEndYear = 2130772041;
        public static final int mcEnlargeRadius = 2130772152;
        public static final int mcFastScrollLetter = 2130772076;
        public static final int mcFillColor = 2130772155;
        public static final int mcGPWBackGroundLeft = 2130772097;
        public static final int mcGPWBackGroundMidArrowDown = 2130772100;
        public static final int mcGPWBackGroundMidArrowUp = 2130772099;
        public static final int mcGPWBackGroundRight = 2130772098;
        public static final int mcGravity = 2130772154;
        public static final int mcHandleCircleColor = 2130772146;
        public static final int mcHandleDrawable = 2130772134;
        public static final int mcHighlightColor = 2130772156;
        public static final int mcIconType = 2130772188;
        public static final int mcIndeterminate = 2130772167;
        public static final int mcIndeterminateBehavior = 2130772172;
        public static final int mcIndeterminateDrawable = 2130772169;
        public static final int mcIndeterminateDuration = 2130772171;
        public static final int mcIndeterminateOnly = 2130772168;
        public static final int mcInternalLayout = 2130772046;
        public static final int mcInterpolator = 2130772177;
        public static final int mcIsShowDot = 2130772066;
        public static final int mcLBackDrawable = 2130772119;
        public static final int mcLBackground = 2130772117;
        public static final int mcLFinishDrawable = 2130772120;
        public static final int mcLForeground = 2130772118;
        public static final int mcLText = 2130772121;
        public static final int mcLoadingRadius = 2130772115;
        public static final int mcLoadingState = 2130772122;
        public static final int mcMax = 2130772164;
        public static final int mcMaxDate = 2130772045;
        public static final int mcMaxHeight = 2130772176;
        public static final int mcMaxOverScrollDistance = 2130772069;
        public static final int mcMaxPointCircleRadius = 2130772140;
        public static final int mcMaxPointRadius = 2130772141;
        public static final int mcMaxWidth = 2130772174;
        public static final int mcMinDate = 2130772044;
        public static final int mcMinHeight = 2130772175;
        public static final int mcMinWidth = 2130772173;
        public static final int mcNormalItemHeight = 2130772049;
        public static final int mcOffsetX = 2130772104;
        public static final int mcOffsetY = 2130772105;
        public static final int mcOuterRadius = 2130772136;
        public static final int mcOuterRadiusHeight = 2130772142;
        public static final int mcPicSize = 2130772096;
        public static final int mcPointColor = 2130772145;
        public static final int mcProgress = 2130772165;
        public static final int mcProgressDrawable = 2130772170;
        public static final int mcPullRefreshAnimType = 2130772178;
        public static final int mcPullRefreshAnimationColor = 2130772182;
        public static final int mcPullRefreshDrawOnTop = 2130772180;
        public static final int mcPullRefreshIsFirstLayer = 2130772179;
        public static final int mcPullRefreshOverScrollDistance = 2130772181;
        public static final int mcRadius = 2130772151;
        public static final int mcRingWidth = 2130772116;
        public static final int mcScrollEnableWhenLessContent = 2130772068;
        public static final int mcSecondaryProgress = 2130772166;
        public static final int mcSelectItemHeight = 2130772048;
        public static final int mcSelectTextColor = 2130772204;
        public static final int mcSpacing = 2130772067;
        public static final int mcSpinnersShown = 2130772042;
        public static final int mcSrcOfImage = 2130772061;
        public static final int mcStartYear = 2130772040;
        public static final int mcStrokeColor = 2130772157;
        public static final int mcSummary = 2130772063;
        public static final int mcSummaryOff = 2130772225;
        public static final int mcSummaryOn = 2130772224;
        public static final int mcSwitchMinWidth = 2130772215;
        public static final int mcSwitchPadding = 2130772216;
        public static final int mcTabIndicatorDrawable = 2130772227;
        public static final int mcTargetDescriptions = 2130772132;
        public static final int mcTargetDrawables = 2130772131;
        public static final int mcTargetMaxRadius = 2130772138;
        public static final int mcTargetMinRadius = 2130772139;
        public static final int mcTargetSnapRadius = 2130772144;
        public static final int mcTargetToHandle = 2130772143;
        public static final int mcTextOfTips = 2130772064;
        public static final int mcThumb = 2130772200;
        public static final int mcThumbOff = 2130772214;
        public static final int mcThumbOffset = 2130772201;
        public static final int mcThumbOn = 2130772213;
        public static final int mcTipColor = 2130772310;
        public static final int mcTipRadius = 2130772311;
        public static final int mcTips = 2130772065;
        public static final int mcTitle = 2130772062;
        public static final int mcTopMarginOfImage = 2130772059;
        public static final int mcTopMarginOfTips = 2130772060;
        public static final int mcTrack = 2130772212;
        public static final int mcVibrationDuration = 2130772137;
        public static final int mcVisibleRow = 2130772047;
        public static final int mcWaveDrawable = 2130772135;
        public static final int mzButtonTextColorOfTheme = 2130772124;
        public static final int mzClickToFold = 2130772092;
        public static final int mzDividerInside = 2130772114;
        public static final int mzDropDownWidth = 2130772110;
        public static final int mzHint = 2130772184;
        public static final int mzInputType = 2130772183;
        public static final int mzIsFold = 2130772094;
        public static final int mzLinkColor = 2130772093;
        public static final int mzMaxDropDownHeight = 2130772111;
        public static final int mzMaxFoldLine = 2130772090;
        public static final int mzMaxHeight = 2130772185;
        public static final int mzPartitionStyle = 2130772113;
        public static final int mzSwitchStyle = 2130772125;
        public static final int mzTextEllipse = 2130772088;
        public static final int mzTextUnfold = 2130772089;
        public static final int mzThemeColor = 2130772123;
        public static final int mzUnfoldAlignViewEdge = 2130772091;
        public static final int singleChoiceItemLayout = 2130772112;
    }

    public static final class color {
        public static final int blue_color = 2131296272;
        public static final int bottom_blue_button_bg_color = 2131296273;
        public static final int bottom_blue_button_press_bg_color = 2131296274;
        public static final int bottom_gray_button_bg_color = 2131296277;
        public static final int bottom_gray_button_press_bg_color = 2131296278;
        public static final int bottom_green_button_bg_color = 2131296279;
        public static final int bottom_green_button_press_bg_color = 2131296280;
        public static final int bottom_orange_button_bg_color = 2131296281;
        public static final int bottom_orange_button_press_bg_color = 2131296282;
        public static final int deep_blue_color = 2131296302;
        public static final int deep_gray_color = 2131296303;
        public static final int deep_green_color = 2131296304;
        public static final int deep_orange_color = 2131296305;
        public static final int es_bright_foreground_disabled_light = 2131296319;
        public static final int es_bright_foreground_light = 2131296320;
        public static final int es_dim_foreground_disabled_light = 2131296321;
        public static final int es_dim_foreground_light = 2131296322;
        public static final int es_dim_foreground_light_pressed = 2131296323;
        public static final int es_primary_text_light = 2131296472;
        public static final int es_secondary_text_light = 2131296473;
        public static final int gray_color = 2131296325;
        public static final int green_color = 2131296326;
        public static final int left_sms_link_text_color = 2131296333;
        public static final int mc_badge_text_shadow_color = 2131296347;
        public static final int mc_chooser_text_color_selected = 2131296348;
        public static final int mc_chooser_text_color_unselected = 2131296349;
        public static final int mc_chooser_text_color_unselected_disable = 2131296350;
        public static final int mc_custom_date_picker_divider_color = 2131296351;
        public static final int mc_custom_date_picker_selected_gregorian_color = 2131296352;
        public static final int mc_custom_date_picker_selected_lunar_color = 2131296353;
        public static final int mc_custom_date_picker_unselected_color = 2131296354;
        public static final int mc_custom_date_picker_unselected_tab_color = 2131296355;
        public static final int mc_empty_view_color_dark = 2131296356;
        public static final int mc_empty_view_color_light = 2131296357;
        public static final int mc_empty_view_only_title_color = 2131296358;
        public static final int mc_enhance_seekbar_circle_color = 2131296359;
        public static final int mc_fastscroll_letter_background_color = 2131296360;
        public static final int mc_fastscroll_letter_overlay_text_color = 2131296361;
        public static final int mc_fastscroll_letter_text_color = 2131296362;
        public static final int mc_galleryflow_album_foreground = 2131296363;
        public static final int mc_galleryflow_album_title_color = 2131296364;
        public static final int mc_galleryflow_album_title_shadow_color = 2131296365;
        public static final int mc_image_view_shadow = 2131296366;
        public static final int mc_multiwaveview_handle_circle_color = 2131296367;
        public static final int mc_multiwaveview_handle_circle_color_small = 2131296368;
        public static final int mc_multiwaveview_point_color = 2131296369;
        public static final int mc_multiwaveview_point_color_small = 2131296370;
        public static final int mc_multiwaveview_target_answer_color = 2131296371;
        public static final int mc_multiwaveview_target_answer_color_small = 2131296372;
        public static final int mc_multiwaveview_target_decline_color = 2131296373;
        public static final int mc_multiwaveview_target_decline_color_small = 2131296374;
        public static final int mc_pager_indicator_fill_color = 2131296375;
        public static final int mc_pager_indicator_highlight_color = 2131296376;
        public static final int mc_picker_selected_color = 2131296377;
        public static final int mc_picker_text_color = 2131296378;
        public static final int mc_picker_unselected_color = 2131296379;
        public static final int mc_round_colorfulbg_color = 2131296380;
        public static final int mc_search_edit_hint_textcolor = 2131296381;
        public static final int mc_search_edit_textcolor = 2131296382;
        public static final int mc_selection_button_text_color = 2131296383;
        public static final int mc_slide_notice_failure_begin_color = 2131296384;
        public static final int mc_slide_notice_failure_end_color = 2131296385;
        public static final int mc_slide_notice_success_begin_color = 2131296386;
        public static final int mc_slide_notice_success_end_color = 2131296387;
        public static final int mc_smartbar_background = 2131296388;
        public static final int mc_smartbar_divider = 2131296389;
        public static final int mc_tip_color = 2131296390;
        public static final int mc_titlebar_background = 2131296391;
        public static final int mz_action_menu_textcolor_disabled = 2131296392;
        public static final int mz_action_menu_textcolor_limegreen = 2131296474;
        public static final int mz_button_text_color_default = 2131296475;
        public static final int mz_button_text_color_limegreen = 2131296476;
        public static final int mz_highlighted_text_light_color_limegreen = 2131296405;
        public static final int mz_picker_selected_color = 2131296407;
        public static final int mz_picker_text_color = 2131296408;
        public static final int mz_picker_unselected_color = 2131296409;
        public static final int mz_popup_checked_text_color_limegreen = 2131296477;
        public static final int mz_popup_text_light = 2131296410;
        public static final int mz_popup_text_light_disabled = 2131296411;
        public static final int mz_recipient_text_black = 2131296412;
        public static final int mz_recipient_text_gray = 2131296413;
        public static final int mz_selection_button_text_color = 2131296414;
        public static final int mz_slidingmenu_background_light = 2131296415;
        public static final int mz_slidingmenu_item_activated = 2131296416;
        public static final int mz_theme_color_dodgerblue = 2131296417;
        public static final int mz_theme_color_limegreen = 2131296418;
        public static final int mz_translucent = 2131296419;
        public static final int mz_transparent = 2131296420;
        public static final int orange_color = 2131296421;
        public static final int right_sms_link_text_color = 2131296433;
        public static final int sms_black_color = 2131296440;
        public static final int sms_green_color = 2131296441;
        public static final int sms_text_color_black = 2131296442;
        public static final int sms_voice_text_color = 2131296478;
        public static final int sms_white_disable_color = 2131296443;
        public static final int transparent = 2131296449;
        public static final int white = 2131296451;
    }

    public static final class dimen {
        public static final int actionbar_size = 2131361833;
        public static final int activity_horizontal_margin = 2131361834;
        public static final int activity_vertical_margin = 2131361835;
        public static final int conversion_list_item_height = 2131361874;
        public static final int conversion_list_item_width_limit = 2131361875;
        public static final int gap_between_icon_name = 2131361950;
        public static final int list_item_height = 2131361965;
        public static final int list_item_height_large = 2131361966;
        public static final int list_item_height_small = 2131361967;
        public static final int list_padding = 2131361971;
        public static final int mcLoadingRadius = 2131361976;
        public static final int mcRingWidth = 2131361977;
        public static final int mc_activity_horizontal_margin = 2131361978;
        public static final int mc_activity_vertical_margin = 2131361979;
        public static final int mc_badge_border_contact_height = 2131361980;
        public static final int mc_badge_border_contact_width = 2131361981;
        public static final int mc_badge_border_list_height = 2131361982;
        public static final int mc_badge_border_list_width = 2131361983;
        public static final int mc_badge_border_small_height = 2131361984;
        public static final int mc_badge_border_small_width = 2131361985;
        public static final int mc_badge_border_sms_height = 2131361986;
        public static final int mc_badge_border_sms_width = 2131361987;
        public static final int mc_badge_contact_list_picture_height = 2131361988;
        public static final int mc_badge_contact_list_picture_width = 2131361989;
        public static final int mc_badge_contact_picture_height = 2131361990;
        public static final int mc_badge_contact_picture_width = 2131361991;
        public static final int mc_badge_contact_small_picture_height = 2131361992;
        public static final int mc_badge_contact_small_picture_width = 2131361993;
        public static final int mc_badge_list_textsize = 2131361994;
        public static final int mc_badge_small_textsize = 2131361995;
        public static final int mc_badge_smallicon_offset_bottom = 2131361996;
        public static final int mc_badge_smallicon_offset_right = 2131361997;
        public static final int mc_badge_text_shadow_radius = 2131361998;
        public static final int mc_chooser_item_text_size = 2131361999;
        public static final int mc_chooser_item_width = 2131362000;
        public static final int mc_contactbadge_padding_left = 2131362001;
        public static final int mc_contactbadge_padding_right = 2131362002;
        public static final int mc_custom_picker_layout_margin_bottom = 2131362003;
        public static final int mc_custom_picker_layout_margin_top = 2131362004;
        public static final int mc_custom_picker_select_item_height = 2131362005;
        public static final int mc_custom_picker_tab_height = 2131362006;
        public static final int mc_custom_picker_tab_width = 2131362007;
        public static final int mc_drawable_tip_radius = 2131362008;
        public static final int mc_empty_content_panel_max_width = 2131362009;
        public static final int mc_empty_dot_margin_right = 2131362010;
        public static final int mc_empty_dot_margin_top = 2131362011;
        public static final int mc_empty_image_top_land = 2131362012;
        public static final int mc_empty_image_top_port = 2131362013;
        public static final int mc_empty_summary_margin_bottom = 2131362014;
        public static final int mc_empty_tip_line_space = 2131362015;
        public static final int mc_empty_tip_margin_Bottom = 2131362016;
        public static final int mc_empty_tips_margin_left = 2131362017;
        public static final int mc_empty_tips_text_size_dark = 2131362018;
        public static final int mc_empty_tips_text_size_light = 2131362019;
        public static final int mc_empty_tips_top_land = 2131362020;
        public static final int mc_empty_tips_top_port = 2131362021;
        public static final int mc_empty_title_divider_margin_Bottom = 2131362022;
        public static final int mc_empty_title_divider_margin_top = 2131362023;
        public static final int mc_empty_title_margin_left = 2131362024;
        public static final int mc_empty_title_margin_right = 2131362025;
        public static final int mc_empty_title_margin_top = 2131362026;
        public static final int mc_enhancegallery_max_overscroll_distance = 2131362027;
        public static final int mc_fastscroll_letter_layout_char_margin = 2131362028;
        public static final int mc_fastscroll_letter_layout_margin_bottom = 2131362029;
        public static final int mc_fastscroll_letter_layout_margin_right = 2131362030;
        public static final int mc_fastscroll_letter_layout_margin_top = 2131362031;
        public static final int mc_fastscroll_letter_layout_wdith = 2131362032;
        public static final int mc_fastscroll_letter_overlay_layout_margin_right = 2131362033;
        public static final int mc_fastscroll_letter_overlay_layout_width = 2131362034;
        public static final int mc_fastscroll_letter_overlay_text_size = 2131362035;
        public static final int mc_fastscroll_letter_overlay_three_text_size = 2131362036;
        public static final int mc_fastscroll_letter_overlay_two_text_size = 2131362037;
        public static final int mc_fastscroll_letter_text_size = 2131362038;
        public static final int mc_galleryflow_album_title_padding_bottom = 2131362039;
        public static final int mc_galleryflow_album_title_size = 2131362040;
        public static final int mc_galleryflow_delta_1 = 2131362041;
        public static final int mc_galleryflow_delta_2 = 2131362042;
        public static final int mc_galleryflow_picture_size = 2131362043;
        public static final int mc_guide_popup_arrow_padding = 2131362044;
        public static final int mc_guide_popup_marging = 2131362045;
        public static final int mc_guide_popup_min_height = 2131362046;
        public static final int mc_guide_popup_text_line_spacing = 2131362047;
        public static final int mc_guide_popup_text_padding_bottom = 2131362048;
        public static final int mc_guide_popup_text_padding_top = 2131362049;
        public static final int mc_guide_popup_text_size = 2131362050;
        public static final int mc_incoming_ringing_outerring_diameter = 2131362051;
        public static final int mc_incoming_ringing_outerring_diameter_small = 2131362052;
        public static final int mc_keyboard_approximate_height = 2131362053;
        public static final int mc_loadingviewdialog_message_margin_left = 2131362054;
        public static final int mc_loadingviewdialog_padding = 2131362055;
        public static final int mc_loadingviewdialog_padding_top = 2131362056;
        public static final int mc_multiwaveview_distance_between_target_and_handle = 2131362057;
        public static final int mc_multiwaveview_distance_between_target_and_handle_small = 2131362058;
        public static final int mc_multiwaveview_handle_circle_width = 2131362059;
        public static final int mc_multiwaveview_point_circle_radius = 2131362060;
        public static final int mc_multiwaveview_point_circle_radius_small = 2131362061;
        public static final int mc_multiwaveview_point_radius = 2131362062;
        public static final int mc_multiwaveview_point_radius_small = 2131362063;
        public static final int mc_multiwaveview_snap_margin = 2131362435;
        public static final int mc_multiwaveview_target_max_radius = 2131362064;
        public static final int mc_multiwaveview_target_max_radius_small = 2131362065;
        public static final int mc_multiwaveview_target_min_radius = 2131362066;
        public static final int mc_multiwaveview_target_min_radius_small = 2131362067;
        public static final int mc_multiwaveview_target_placement_radius = 2131362068;
        public static final int mc_multiwaveview_target_placement_radius_height = 2131362069;
        public static final int mc_multiwaveview_target_placement_radius_height_small = 2131362070;
        public static final int mc_multiwaveview_target_placement_radius_small = 2131362071;
        public static final int mc_multiwaveview_target_snap_radius = 2131362072;
        public static final int mc_multiwaveview_target_snap_radius_small = 2131362073;
        public static final int mc_pager_indicator_distance = 2131362074;
        public static final int mc_pager_indicator_enlarge_radius = 2131362075;
        public static final int mc_pager_indicator_radius = 2131362076;
        public static final int mc_picker_column_1_text_margin_right = 2131362077;
        public static final int mc_picker_column_width = 2131362078;
        public static final int mc_picker_day_column_width = 2131362079;
        public static final int mc_picker_day_scroll_width = 2131362080;
        public static final int mc_picker_day_text_width = 2131362081;
        public static final int mc_picker_fading_height = 2131362082;
        public static final int mc_picker_height = 2131362083;
        public static final int mc_picker_layout_margin_bottom = 2131362084;
        public static final int mc_picker_layout_margin_left = 2131362085;
        public static final int mc_picker_layout_margin_right = 2131362086;
        public static final int mc_picker_layout_margin_top = 2131362087;
        public static final int mc_picker_month_column_width = 2131362088;
        public static final int mc_picker_month_scroll_width = 2131362089;
        public static final int mc_picker_month_text_width = 2131362090;
        public static final int mc_picker_normal_number_size = 2131362091;
        public static final int mc_picker_offset_y = 2131362092;
        public static final int mc_picker_padding_left = 2131362093;
        public static final int mc_picker_padding_right = 2131362094;
        public static final int mc_picker_scroll_item_height = 2131362430;
        public static final int mc_picker_scroll_normal_item_height = 2131362095;
        public static final int mc_picker_scroll_select_item_height = 2131362096;
        public static final int mc_picker_selected_ampm_size = 2131362097;
        public static final int mc_picker_selected_number_size = 2131362098;
        public static final int mc_picker_text_size = 2131362099;
        public static final int mc_picker_text_width = 2131362100;
        public static final int mc_picker_unselected_ampm_size = 2131362101;
        public static final int mc_picker_unselected_number_size = 2131362431;
        public static final int mc_picker_width = 2131362102;
        public static final int mc_picker_year_column_width = 2131362103;
        public static final int mc_picker_year_scroll_width = 2131362104;
        public static final int mc_picker_year_text_width = 2131362105;
        public static final int mc_pullRefresh_animheight = 2131362106;
        public static final int mc_pullRefresh_holdheight = 2131362107;
        public static final int mc_pullRefresh_maxheight = 2131362108;
        public static final int mc_pullRefresh_minheight = 2131362109;
        public static final int mc_pullRefresh_overscrollheight = 2131362110;
        public static final int mc_pullRefresh_paintoffset = 2131362111;
        public static final int mc_pullRefresh_radius = 2131362112;
        public static final int mc_pullRefresh_ringwidth = 2131362113;
        public static final int mc_pullRefresh_showarcheight = 2131362114;
        public static final int mc_pullRefresh_textmargintop = 2131362115;
        public static final int mc_pullRefresh_textsize = 2131362116;
        public static final int mc_search_edit_margin_left = 2131362117;
        public static final int mc_search_edit_padding_left = 2131362118;
        public static final int mc_search_edit_padding_right = 2131362119;
        public static final int mc_search_edit_textsize = 2131362120;
        public static final int mc_search_icon_delete_margin_right = 2131362121;
        public static final int mc_search_icon_margin_left = 2131362122;
        public static final int mc_search_icon_width = 2131362123;
        public static final int mc_search_margin_left = 2131362124;
        public static final int mc_search_margin_left_land_none = 2131362125;
        public static final int mc_search_margin_right = 2131362126;
        public static final int mc_search_margin_right_land = 2131362127;
        public static final int mc_search_margin_right_land_none = 2131362128;
        public static final int mc_seekbar_vertical_padding_bottom = 2131362432;
        public static final int mc_seekbar_vertical_padding_top = 2131362433;
        public static final int mc_seekbar_vertical_thumb_offset = 2131362434;
        public static final int mc_selection_button_text_height = 2131362129;
        public static final int mc_selection_button_text_padding = 2131362130;
        public static final int mc_selection_button_text_size = 2131362131;
        public static final int mc_slide_notice__padding = 2131362132;
        public static final int mc_slide_notice_height = 2131362133;
        public static final int mc_slide_notice_height_no_title_bar = 2131362134;
        public static final int mc_slide_notice_no_titlebar_height = 2131362135;
        public static final int mc_slide_notice_no_titlebar_padding_top = 2131362136;
        public static final int mc_slide_notice_textview_margin_top = 2131362137;
        public static final int mc_smartbarbar_divider_height = 2131362138;
        public static final int mc_titlebar_divider_height = 2131362139;
        public static final int mz_action_bar_default_height = 2131362140;
        public static final int mz_action_bar_up_min_width = 2131362141;
        public static final int mz_action_button_height = 2131362142;
        public static final int mz_action_button_min_height = 2131362143;
        public static final int mz_action_button_min_width = 2131362144;
        public static final int mz_card_list_item_padding_left = 2131362200;
        public static final int mz_card_list_item_padding_right = 2131362201;
        public static final int mz_group_header_title_padding_bottom = 2131362206;
        public static final int mz_group_interval_header_divider_height = 2131362207;
        public static final int mz_group_interval_header_minHeight = 2131362208;
        public static final int mz_group_interval_header_text_size = 2131362209;
        public static final int mz_group_interval_header_title_height = 2131362210;
        public static final int mz_group_list_footer_height = 2131362211;
        public static final int mz_group_top_header_minHeight = 2131362212;
        public static final int mz_list_item_content_padding_left = 2131362215;
        public static final int mz_list_item_content_padding_right = 2131362216;
        public static final int mz_list_item_height = 2131362217;
        public static final int mz_picker_column_1_text_margin_right = 2131362235;
        public static final int mz_picker_column_2_text_margin_right = 2131362236;
        public static final int mz_picker_column_3_text_1_margin_right = 2131362237;
        public static final int mz_picker_column_3_text_2_margin_right = 2131362238;
        public static final int mz_picker_column_3_text_3_margin_right = 2131362239;
        public static final int mz_picker_column_width = 2131362240;
        public static final int mz_picker_day_scroll_padding_right = 2131362241;
        public static final int mz_picker_day_text_padding_right = 2131362242;
        public static final int mz_picker_height = 2131362243;
        public static final int mz_picker_layout_margin_bottom = 2131362244;
        public static final int mz_picker_layout_margin_left = 2131362245;
        public static final int mz_picker_layout_margin_right = 2131362246;
        public static final int mz_picker_layout_margin_top = 2131362247;
        public static final int mz_picker_month_scroll_padding_right = 2131362248;
        public static final int mz_picker_month_text_padding_right = 2131362249;
        public static final int mz_picker_offset_y = 2131362250;
        public static final int mz_picker_padding_left = 2131362251;
        public static final int mz_picker_padding_right = 2131362252;
        public static final int mz_picker_scroll_item_height = 2131362253;
        public static final int mz_picker_selected_ampm_size = 2131362254;
        public static final int mz_picker_selected_number_size = 2131362255;
        public static final int mz_picker_text_size = 2131362256;
        public static final int mz_picker_text_width = 2131362257;
        public static final int mz_picker_unselected_ampm_size = 2131362258;
        public static final int mz_picker_unselected_number_size = 2131362259;
        public static final int mz_picker_width = 2131362260;
        public static final int mz_picker_year_column_width = 2131362261;
        public static final int mz_picker_year_scroll_padding_right = 2131362262;
        public static final int mz_picker_year_text_padding_right = 2131362263;
        public static final int mz_pinned_header_title_padding_bottom = 2131362264;
        public static final int mz_pinned_header_title_padding_left = 2131362265;
        public static final int mz_pinned_header_title_padding_right = 2131362266;
        public static final int mz_pinned_interval_header_minHeight = 2131362267;
        public static final int mz_pinned_interval_header_title_height = 2131362268;
        public static final int mz_pinned_top_header_minHeight = 2131362269;
        public static final int mz_popup_menu_item_min_width = 2131362276;
        public static final int mz_preference_category_mini_height = 2131362277;
        public static final int mz_preference_category_padding_bottom = 2131362278;
        public static final int mz_preference_category_padding_top = 2131362279;
        public static final int mz_preference_category_text_size = 2131362280;
        public static final int mz_preference_checkbox_divider_marginTop = 2131362281;
        public static final int mz_preference_checkbox_margin_right = 2131362282;
        public static final int mz_preference_gap_between_divider_and_checkbox = 2131362283;
        public static final int mz_preference_header_item_height = 2131362284;
        public static final int mz_preference_icon_height_normal = 2131362285;
        public static final int mz_preference_icon_width = 2131362286;
        public static final int mz_preference_icon_width_normal = 2131362287;
        public static final int mz_preference_item_padding_inner = 2131362288;
        public static final int mz_preference_item_padding_side = 2131362289;
        public static final int mz_preference_list_more_margin_bottom = 2131362290;
        public static final int mz_preference_list_more_margin_right = 2131362291;
        public static final int mz_preference_list_popup_item_padding_left = 2131362292;
        public static final int mz_preference_list_popup_item_padding_right = 2131362293;
        public static final int mz_preference_list_popup_padding_right = 2131362294;
        public static final int mz_preference_margin = 2131362295;
        public static final int mz_preference_padding_no_icon = 2131362296;
        public static final int mz_preference_padding_with_icon = 2131362297;
        public static final int mz_preference_right_arrow_margin_right = 2131362298;
        public static final int mz_preference_seek_bar_width = 2131362299;
        public static final int mz_preference_seekbar_padding_left = 2131362300;
        public static final int mz_preference_seekbar_padding_right = 2131362301;
        public static final int mz_preference_switch_margin_right = 2131362302;
        public static final int mz_preference_title_margin_left = 2131362303;
        public static final int mz_preference_widget_icon_width = 2131362304;
        public static final int mz_preferencefragment_category_margin_top = 2131362305;
        public static final int mz_preferencefragment_margin_top = 2131362306;
        public static final int mz_recipient_btn_padding = 2131362311;
        public static final int mz_recipient_btn_padding_top = 2131362312;
        public static final int mz_recipient_hint2_padding_right = 2131362313;
        public static final int mz_recipient_hint_padding_right = 2131362314;
        public static final int mz_recipient_layout_padding = 2131362315;
        public static final int mz_recipient_min_height = 2131362316;
        public static final int mz_recipient_padding_left = 2131362317;
        public static final int mz_recipient_padding_right = 2131362318;
        public static final int mz_recipient_text_padding = 2131362319;
        public static final int mz_recipient_text_size = 2131362320;
        public static final int mz_recipient_total_padding_right = 2131362321;
        public static final int mz_selection_button_text_size = 2131362322;
        public static final int mz_slidingmenu_menu_width = 2131362323;
        public static final int mz_text_size_large = 2131362351;
        public static final int mz_text_size_medium = 2131362352;
        public static final int mz_text_size_normal = 2131362353;
        public static final int mz_text_size_small = 2131362354;
        public static final int preference_child_padding_side = 2131362361;
        public static final int preference_fragment_padding_side = 2131362362;
        public static final int preference_item_padding_inner = 2131362363;
        public static final int preference_item_padding_side = 2131362364;
        public static final int preference_screen_header_padding_side = 2131362365;
        public static final int preference_widget_width = 2131362366;
        public static final int sms_actionbar_left_margin = 2131362375;
        public static final int sms_actionbar_right_margin = 2131362376;
        public static final int sms_body_padding = 2131362377;
        public static final int sms_button_height = 2131362378;
        public static final int sms_button_padding = 2131362379;
        public static final int sms_detail_bottom_btn_margin = 2131362380;
        public static final int sms_detail_list_bottom_margin = 2131362381;
        public static final int sms_detail_list_bottom_padding = 2131362382;
        public static final int sms_detail_list_item_header_gap = 2131362383;
        public static final int sms_detail_list_item_header_height = 2131362384;
        public static final int sms_detail_list_item_header_margin = 2131362385;
        public static final int sms_detail_list_item_margin = 2131362386;
        public static final int sms_detail_list_padding = 2131362387;
        public static final int sms_edittext_padding = 2131362388;
        public static final int sms_text_size_large = 2131362389;
        public static final int sms_text_size_medium = 2131362390;
        public static final int sms_text_size_small = 2131362391;
        public static final int thread_checkbox_left_padding = 2131362397;
        public static final int thread_list_item_margin = 2131362398;
        public static final int thread_list_item_time_top_padding = 2131362399;
        public static final int title_text_max_width = 2131362404;
    }

    public static final class drawable {
        public static final int bottom_blue_button_bg = 2130837560;
        public static final int bottom_gray_button_bg = 2130837561;
        public static final int bottom_green_button_bg = 2130837562;
        public static final int checkbox_bg = 2130837565;
        public static final int cma_background_recv_fail = 2130837567;
        public static final int cma_background_recv_fail_selected = 2130837568;
        public static final int cma_background_recv_ok = 2130837569;
        public static final int cma_background_recv_ok_selected = 2130837570;
        public static final int cma_background_send_fail = 2130837571;
        public static final int cma_background_send_fail_selected = 2130837572;
        public static final int cma_background_send_ok = 2130837573;
        public static final int cma_background_send_ok_selected = 2130837574;
        public static final int favorite_list_item_content_background = 2130837581;
        public static final int ic_launcher = 2130837606;
        public static final int ic_launcher_smsmms = 2130837618;
        public static final int icon = 2130837680;
        public static final int mc_action_menu_borderless_background = 2130837687;
        public static final int mc_action_menu_borderless_normal = 2130837688;
        public static final int mc_action_menu_borderless_pressed = 2130837689;
        public static final int mc_bg_week_switch_off = 2130837690;
        public static final int mc_bg_week_switch_off_disable = 2130837691;
        public static final int mc_bg_week_switch_on = 2130837692;
        public static final int mc_bg_week_switch_on_disable = 2130837693;
        public static final int mc_btn_list_default_alpha_normal = 2130837694;
        public static final int mc_btn_list_default_alpha_pressed = 2130837695;
        public static final int mc_btn_list_default_normal = 2130837696;
        public static final int mc_btn_list_default_pressed = 2130837697;
        public static final int mc_btn_tips_delete = 2130837698;
        public static final int mc_checkbox_counter = 2130837699;
        public static final int mc_checkbox_counter_disable = 2130837700;
        public static final int mc_contact_list_call = 2130837701;
        public static final int mc_contact_list_picture = 2130837702;
        public static final int mc_contact_list_picture_box = 2130837703;
        public static final int mc_contact_list_picture_call_pressed = 2130837704;
        public static final int mc_contact_list_picture_cover = 2130837705;
        public static final int mc_contact_list_picture_default = 2130837706;
        public static final int mc_contact_list_picture_pressed = 2130837707;
        public static final int mc_contact_list_picture_shadow = 2130837708;
        public static final int mc_contact_small_picture = 2130837709;
        public static final int mc_default_word_point = 2130837710;
        public static final int mc_galleryflow_ablum_background = 2130837711;
        public static final int mc_galleryflow_ablum_foreground = 2130837712;
        public static final int mc_galleryflow_ablum_title_bg = 2130837713;
        public static final int mc_gesture_slider = 2130837714;
        public static final int mc_guide_left = 2130837715;
        public static final int mc_guide_middle = 2130837716;
        public static final int mc_guide_middle_up = 2130837717;
        public static final int mc_guide_right = 2130837718;
        public static final int mc_header_icon_input_clear = 2130837719;
        public static final int mc_header_icon_input_search = 2130837720;
        public static final int mc_ic_foo = 2130837721;
        public static final int mc_ic_in_call_touch_answer = 2130837722;
        public static final int mc_ic_in_call_touch_decline = 2130837723;
        public static final int mc_ic_incoming_ringing_outerring = 2130837724;
        public static final int mc_ic_incoming_ringing_outerring_small = 2130837725;
        public static final int mc_ic_incoming_ringing_touch_handle = 2130837726;
        public static final int mc_ic_incoming_ringing_touch_handle_small = 2130837727;
        public static final int mc_ic_letter_search_bg = 2130837728;
        public static final int mc_ic_letter_search_point = 2130837729;
        public static final int mc_ic_popup_calendar_gregorian = 2130837730;
        public static final int mc_ic_popup_calendar_lunar = 2130837731;
        public static final int mc_pinned_header_background = 2130837732;
        public static final int mc_scrubber_control_white = 2130837733;
        public static final int mc_scrubber_control_white_disable = 2130837734;
        public static final int mc_scrubber_control_white_pressed = 2130837735;
        public static final int mc_scrubber_primary_vertical = 2130837736;
        public static final int mc_scrubber_primary_vertical_disable = 2130837737;
        public static final int mc_scrubber_primary_vertical_normal = 2130837738;
        public static final int mc_scrubber_progress_vertical_light = 2130837739;
        public static final int mc_scrubber_track_shadow_vertical = 2130837740;
        public static final int mc_scrubber_track_vertical = 2130837741;
        public static final int mc_selection_button_background = 2130837742;
        public static final int mc_slide_shadow_r = 2130837743;
        public static final int mc_slidingmenu_shadow = 2130837744;
        public static final int mc_sym_call_list_incoming = 2130837745;
        public static final int mc_sym_call_list_missed = 2130837746;
        public static final int mc_sym_call_list_outgoing = 2130837747;
        public static final int mc_sym_call_list_record = 2130837748;
        public static final int mc_sym_call_list_record_fail = 2130837749;
        public static final int mc_sym_call_list_reject = 2130837750;
        public static final int mc_sym_call_list_ringing = 2130837751;
        public static final int mc_sym_call_list_stranger = 2130837752;
        public static final int mc_sym_call_list_voicemail = 2130837753;
        public static final int mc_viewpager_cover = 2130837754;
        public static final int message_ic_add = 2130837755;
        public static final int message_ic_check = 2130837756;
        public static final int message_ic_checkbox_checked_all = 2130837757;
        public static final int message_ic_checkbox_expand = 2130837758;
        public static final int message_ic_delete = 2130837759;
        public static final int message_ic_delivered = 2130837760;
        public static final int message_ic_deselect_all = 2130837761;
        public static final int message_ic_fail = 2130837762;
        public static final int message_ic_fail_mms = 2130837763;
        public static final int message_ic_new_mms = 2130837764;
        public static final int message_ic_phone = 2130837765;
        public static final int message_ic_select_all = 2130837766;
        public static final int mz_actionbar_progress_horizontal_color_limegreen = 2130837769;
        public static final int mz_btn_bigstar_off = 2130837776;
        public static final int mz_btn_bigstar_on_color_limegreen = 2130837777;
        public static final int mz_btn_bigstar_on_pressed_color_limegreen = 2130837778;
        public static final int mz_btn_check_button_circle_off_disable = 2130837779;
        public static final int mz_btn_check_button_circle_off_normal = 2130837781;
        public static final int mz_btn_check_button_square_off = 2130837783;
        public static final int mz_btn_check_button_square_off_disable = 2130837785;
        public static final int mz_btn_check_button_square_on = 2130837787;
        public static final int mz_btn_check_button_square_on_color_limegreen = 2130837788;
        public static final int mz_btn_check_button_square_on_disable = 2130837789;
        public static final int mz_btn_check_button_square_on_disable_color_limegreen = 2130837790;
        public static final int mz_btn_check_buttonless_multiple = 2130837791;
        public static final int mz_btn_check_buttonless_multiple_color_limegreen = 2130837792;
        public static final int mz_btn_check_buttonless_off_single = 2130837794;
        public static final int mz_btn_check_buttonless_on_disable_color_limegreen = 2130837796;
        public static final int mz_btn_check_buttonless_on_normal_color_limegreen = 2130837798;
        public static final int mz_btn_check_multiple_color_limegreen = 2130837800;
        public static final int mz_btn_check_single_color_limegreen = 2130837803;
        public static final int mz_btn_default_small_selected_num_background = 2130837804;
        public static final int mz_btn_default_small_selected_num_background_disable = 2130837805;
        public static final int mz_btn_default_small_selected_num_background_disable_dark = 2130837806;
        public static final int mz_btn_default_small_selected_num_background_light = 2130837807;
        public static final int mz_btn_default_small_selected_num_background_normal = 2130837808;
        public static final int mz_btn_default_small_selected_num_background_normal_dark = 2130837809;
        public static final int mz_btn_default_small_selected_num_move = 2130837810;
        public static final int mz_btn_default_small_selected_num_move_disable = 2130837811;
        public static final int mz_btn_default_small_selected_num_move_normal = 2130837812;
        public static final int mz_btn_list_add = 2130837813;
        public static final int mz_btn_list_add_normal = 2130837814;
        public static final int mz_btn_list_add_pressed = 2130837815;
        public static final int mz_btn_list_default_color_limegreen = 2130837817;
        public static final int mz_btn_list_default_disabled_color_limegreen = 2130837819;
        public static final int mz_btn_list_default_normal_color_limegreen = 2130837821;
        public static final int mz_btn_list_default_pressed_color_limegreen = 2130837823;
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
        public static final int mz_checkbox_counter_color_dodgerblue = 2130837852;
        public static final int mz_checkbox_counter_color_limegreen = 2130837853;
        public static final int mz_checkbox_counter_disable = 2130837854;
        public static final int mz_checkbox_counter_disable_color_dodgerblue = 2130837855;
        public static final int mz_checkbox_counter_disable_color_limegreen = 2130837856;
        public static final int mz_checkbox_counter_pressed_color_dodgerblue = 2130837857;
        public static final int mz_checkbox_counter_pressed_color_limegreen = 2130837858;
        public static final int mz_dialog_card_bg_light = 2130837860;
        public static final int mz_dialog_up = 2130837861;
        public static final int mz_drawer_shadow_light = 2130837868;
        public static final int mz_edit_text_background_color_limegreen = 2130837892;
        public static final int mz_fastscroller_color_dodgerblue = 2130837893;
        public static final int mz_fastscroller_color_limegreen = 2130837894;
        public static final int mz_fastscroller_letter = 2130837895;
        public static final int mz_guide_left_color_limegreen = 2130837896;
        public static final int mz_guide_middle_color_limegreen = 2130837897;
        public static final int mz_guide_middle_up_color_limegreen = 2130837898;
        public static final int mz_guide_right_color_limegreen = 2130837899;
        public static final int mz_ic_ab_back_color_limegreen = 2130837900;
        public static final int mz_ic_ab_back_indicator_close = 2130837902;
        public static final int mz_ic_ab_back_indicator_color_dodgerblue = 2130837903;
        public static final int mz_ic_ab_back_indicator_color_limegreen = 2130837904;
        public static final int mz_ic_ab_back_indicator_normal = 2130837905;
        public static final int mz_ic_ab_back_indicator_open = 2130837906;
        public static final int mz_ic_ab_back_indicator_pressed = 2130837907;
        public static final int mz_ic_ab_back_menu_color_limegreen = 2130837909;
        public static final int mz_ic_ab_back_menu_pressed = 2130837914;
        public static final int mz_ic_ab_back_top = 2130837915;
        public static final int mz_ic_ab_back_transparent = 2130837916;
        public static final int mz_ic_actionbar_highlight = 2130837919;
        public static final int mz_ic_actionbar_highlight_color_limegreen = 2130837920;
        public static final int mz_ic_actionbar_highlight_dodgerblue = 2130837921;
        public static final int mz_ic_list_delete_contact = 2130837928;
        public static final int mz_ic_list_global_contact = 2130837932;
        public static final int mz_ic_list_sns_sina_weibo = 2130837960;
        public static final int mz_ic_sb_back = 2130837983;
        public static final int mz_ic_sb_more = 2130837984;
        public static final int mz_list_item_bg_light = 2130838075;
        public static final int mz_list_item_bg_light_activated = 2130838076;
        public static final int mz_list_new_item_bg_light_activated = 2130838077;
        public static final int mz_list_selector_background_delete = 2130838078;
        public static final int mz_list_selector_background_filter = 2130838079;
        public static final int mz_list_selector_background_long_pressed = 2130838080;
        public static final int mz_list_selector_background_pressed = 2130838081;
        public static final int mz_picker_box_selected = 2130838082;
        public static final int mz_pinned_header_background = 2130838083;
        public static final int mz_progress_bg = 2130838084;
        public static final int mz_progress_horizontal_color_limegreen = 2130838089;
        public static final int mz_progress_primary_color_dodgerblue = 2130838096;
        public static final int mz_progress_primary_color_limegreen = 2130838097;
        public static final int mz_progressloading_success_color_dodgerblue = 2130838101;
        public static final int mz_progressloading_success_color_limegreen = 2130838102;
        public static final int mz_ratingbar_full_empty_light = 2130838103;
        public static final int mz_ratingbar_full_filled_light_color_limegreen = 2130838104;
        public static final int mz_ratingbar_full_light_color_limegreen = 2130838105;
        public static final int mz_recipient_selected_bg = 2130838106;
        public static final int mz_recipient_text = 2130838107;
        public static final int mz_scrubber_control_disable = 2130838108;
        public static final int mz_scrubber_control_disable_color_limegreen = 2130838109;
        public static final int mz_scrubber_control_disable_dark = 2130838110;
        public static final int mz_scrubber_control_normal = 2130838111;
        public static final int mz_scrubber_control_normal_color_dodgerblue = 2130838112;
        public static final int mz_scrubber_control_normal_color_limegreen = 2130838113;
        public static final int mz_scrubber_control_pressed = 2130838114;
        public static final int mz_scrubber_control_pressed_color_limegreen = 2130838115;
        public static final int mz_scrubber_control_selector = 2130838116;
        public static final int mz_scrubber_control_selector_color_dodgerblue = 2130838117;
        public static final int mz_scrubber_control_selector_color_limegreen = 2130838118;
        public static final int mz_scrubber_control_selector_dark = 2130838119;
        public static final int mz_scrubber_control_selector_white = 2130838120;
        public static final int mz_scrubber_control_white_disable = 2130838121;
        public static final int mz_scrubber_control_white_normal = 2130838122;
        public static final int mz_scrubber_control_white_pressed = 2130838123;
        public static final int mz_scrubber_primary = 2130838124;
        public static final int mz_scrubber_primary_color_limegreen = 2130838125;
        public static final int mz_scrubber_primary_dark = 2130838126;
        public static final int mz_scrubber_primary_disable = 2130838127;
        public static final int mz_scrubber_primary_disable_color_limegreen = 2130838128;
        public static final int mz_scrubber_primary_disable_dark = 2130838129;
        public static final int mz_scrubber_primary_normal = 2130838130;
        public static final int mz_scrubber_primary_normal_color_limegreen = 2130838131;
        public static final int mz_scrubber_primary_vertical_color_limegreen = 2130838132;
        public static final int mz_scrubber_primary_vertical_disable_color_limegreen = 2130838133;
        public static final int mz_scrubber_primary_vertical_normal_color_limegreen = 2130838134;
        public static final int mz_scrubber_primary_white = 2130838135;
        public static final int mz_scrubber_primary_white_disable = 2130838136;
        public static final int mz_scrubber_primary_white_normal = 2130838137;
        public static final int mz_scrubber_progress_horizontal = 2130838138;
        public static final int mz_scrubber_progress_horizontal_color_dodgerblue = 2130838139;
        public static final int mz_scrubber_progress_horizontal_color_limegreen = 2130838140;
        public static final int mz_scrubber_progress_horizontal_dark = 2130838141;
        public static final int mz_scrubber_progress_horizontal_white = 2130838142;
        public static final int mz_scrubber_progress_vertical_light_color_limegreen = 2130838143;
        public static final int mz_scrubber_secondary = 2130838144;
        public static final int mz_scrubber_track = 2130838145;
        public static final int mz_scrubber_track_dark = 2130838146;
        public static final int mz_scrubber_track_white = 2130838147;
        public static final int mz_selection_button_background = 2130838148;
        public static final int mz_selection_button_background_color_dodgerblue = 2130838149;
        public static final int mz_selection_button_background_color_limegreen = 2130838150;
        public static final int mz_selection_button_background_dark = 2130838151;
        public static final int mz_selection_button_background_light = 2130838152;
        public static final int mz_slidingmenu_item_activated_bg = 2130838153;
        public static final int mz_smartbar_background = 2130838154;
        public static final int mz_stat_notify_sms = 2130838156;
        public static final int mz_status_ic_contact_picture = 2130838193;
        public static final int mz_switch_anim_bg_default = 2130838248;
        public static final int mz_switch_anim_inner = 2130838249;
        public static final int mz_switch_anim_inner_color_dodgerblue = 2130838250;
        public static final int mz_switch_anim_inner_color_limegreen = 2130838251;
        public static final int mz_switch_anim_thumb = 2130838252;
        public static final int mz_switch_anim_thumb_activated = 2130838253;
        public static final int mz_switch_anim_thumb_activated_color_dodgerblue = 2130838254;
        public static final int mz_switch_anim_thumb_activated_color_limegreen = 2130838255;
        public static final int mz_switch_anim_thumb_activated_disabled = 2130838256;
        public static final int mz_switch_anim_thumb_activated_disabled_color_limegreen = 2130838257;
        public static final int mz_switch_anim_thumb_activated_pressed = 2130838258;
        public static final int mz_switch_anim_thumb_activated_pressed_color_limegreen = 2130838259;
        public static final int mz_switch_anim_thumb_disabled = 2130838260;
        public static final int mz_switch_anim_thumb_on_selector = 2130838261;
        public static final int mz_switch_anim_thumb_on_selector_color_dodgerblue = 2130838262;
        public static final int mz_switch_anim_thumb_on_selector_color_limegreen = 2130838263;
        public static final int mz_switch_anim_track = 2130838264;
        public static final int mz_switch_bg_default = 2130838265;
        public static final int mz_tab_selected = 2130838267;
        public static final int mz_tab_selected_color_limegreen = 2130838268;
        public static final int mz_text_cursor_light_color_limegreen = 2130838269;
        public static final int mz_text_select_handle_left_color_limegreen = 2130838270;
        public static final int mz_text_select_handle_right_color_limegreen = 2130838271;
        public static final int mz_textfield_default_color_limegreen = 2130838273;
        public static final int mz_textfield_nocursor = 2130838275;
        public static final int mz_titlebar_background_bottom_blank = 2130838278;
        public static final int mz_titlebar_background_bottom_color_dodgerblue = 2130838279;
        public static final int mz_titlebar_background_bottom_color_limegreen = 2130838280;
        public static final int mz_toast_frame = 2130838282;
        public static final int sms_btn_text_color = 2130838309;
        public static final int sms_recv_bg = 2130838310;
        public static final int sms_send_fail_bg = 2130838311;
        public static final int sms_send_success_bg = 2130838312;
    }

    public static final class id {
        public static final int action_settings = 2131427707;
        public static final int backButton = 2131427441;
        public static final int blurArea = 2131427424;
        public static final int blurTitle = 2131427425;
        public static final int body_devider = 2131427678;
        public static final int border_editContact = 2131427372;
        public static final int border_listContact = 2131427373;
        public static final int border_smallContact = 2131427374;
        public static final int border_smsContact = 2131427375;
        public static final int border_viewContact = 2131427376;
        public static final int borderless = 2131427571;
        public static final int bottomContainer = 2131427682;
        public static final int button = 2131427661;
        public static final int callButton = 2131427630;
        public static final int cancelBtn = 2131427481;
        public static final int center = 2131427365;
        public static final int checkbox = 2131427401;
        public static final int contentTextView = 2131427687;
        public static final int content_panel = 2131427591;
        public static final int conversation_list_fragment = 2131427427;
        public static final int custom = 2131427621;
        public static final int custom_calendar_icon = 2131427572;
        public static final int cycle = 2131427368;
        public static final int date = 2131427673;
        public static final int datePicker = 2131427576;
        public static final int deleteBtn = 2131427484;
        public static final int empty_image = 2131427590;
        public static final int empty_summary = 2131427593;
        public static final int empty_tips_panel = 2131427595;
        public static final int empty_title = 2131427592;
        public static final int gregorian = 2131427573;
        public static final int guide_bg_left = 2131427599;
        public static final int guide_bg_middle = 2131427600;
        public static final int guide_bg_right = 2131427601;
        public static final int guide_bg_vertical = 2131427598;
        public static final int guide_close = 2131427604;
        public static final int guide_content = 2131427602;
        public static final int guide_message = 2131427603;
        public static final int guide_parent = 2131427597;
        public static final int ic_callLog_callIn = 2131427377;
        public static final int ic_callLog_callOut = 2131427378;
        public static final int ic_callLog_missed = 2131427379;
        public static final int ic_callLog_record = 2131427380;
        public static final int ic_callLog_record_fail = 2131427381;
        public static final int ic_callLog_refused = 2131427382;
        public static final int ic_callLog_ringOnce = 2131427383;
        public static final int ic_callLog_voicemail = 2131427384;
        public static final int ic_sms_hasNotDelivered = 2131427385;
        public static final int ic_sms_hasUnRead = 2131427386;
        public static final int indicator = 2131427575;
        public static final int input_email = 2131427370;
        public static final int input_phone = 2131427371;
        public static final int left = 2131427366;
        public static final int list = 2131427681;
        public static final int listView = 2131427656;
        public static final int loadingView = 2131427606;
        public static final int lunar = 2131427574;
        public static final int mc_background_img = 2131427623;
        public static final int mc_chooser_text = 2131427624;
        public static final int mc_column1Layout = 2131427579;
        public static final int mc_column2Layout = 2131427583;
        public static final int mc_column3Layout = 2131427587;
        public static final int mc_column_parent = 2131427578;
        public static final int mc_divider_bar1 = 2131427582;
        public static final int mc_divider_bar2 = 2131427586;
        public static final int mc_galleryflow_album_image = 2131427339;
        public static final int mc_galleryflow_album_title = 2131427340;
        public static final int mc_header_text1 = 2131427611;
        public static final int mc_header_text2 = 2131427612;
        public static final int mc_item_container = 2131427596;
        public static final int mc_pinned_header = 2131427610;
        public static final int mc_pm_check = 2131427609;
        public static final int mc_pm_textView = 2131427608;
        public static final int mc_scroll1 = 2131427580;
        public static final int mc_scroll1_text = 2131427581;
        public static final int mc_scroll2 = 2131427584;
        public static final int mc_scroll2_text = 2131427585;
        public static final int mc_scroll3 = 2131427588;
        public static final int mc_scroll3_text = 2131427589;
        public static final int mc_search_edit = 2131427616;
        public static final int mc_search_icon = 2131427615;
        public static final int mc_search_icon_input_clear = 2131427617;
        public static final int mc_search_layout = 2131427614;
        public static final int mc_select_box = 2131427577;
        public static final int menu_image = 2131427569;
        public static final int menu_text = 2131427570;
        public static final int message = 2131427607;
        public static final int mz_column1Layout = 2131427633;
        public static final int mz_column2Layout = 2131427637;
        public static final int mz_column3Layout = 2131427641;
        public static final int mz_column_parent = 2131427632;
        public static final int mz_divider_bar1 = 2131427636;
        public static final int mz_divider_bar2 = 2131427640;
        public static final int mz_recipient_add_btn = 2131427653;
        public static final int mz_recipient_container = 2131427647;
        public static final int mz_recipient_edit = 2131427652;
        public static final int mz_recipient_hint = 2131427651;
        public static final int mz_recipient_hint_tv = 2131427648;
        public static final int mz_recipient_layout = 2131427650;
        public static final int mz_recipient_root = 2131427646;
        public static final int mz_recipient_scrollview = 2131427649;
        public static final int mz_recipient_total = 2131427654;
        public static final int mz_scroll1 = 2131427634;
        public static final int mz_scroll1_text = 2131427635;
        public static final int mz_scroll2 = 2131427638;
        public static final int mz_scroll2_text = 2131427639;
        public static final int mz_scroll3 = 2131427642;
        public static final int mz_scroll3_text = 2131427643;
        public static final int mz_select_box = 2131427631;
        public static final int mz_selection_infiniti = 2131427706;
        public static final int nameTextView = 2131427685;
        public static final int noticePanel = 2131427618;
        public static final int noticeView = 2131427619;
        public static final int noticeView_no_title_bar = 2131427620;
        public static final int parentPanel = 2131427605;
        public static final int recipientTextView = 2131427629;
        public static final int repeat = 2131427369;
        public static final int right = 2131427367;
        public static final int rightButton = 2131427455;
        public static final int seekbar = 2131427644;
        public static final int selection_background = 2131427705;
        public static final int sms_body = 2131427675;
        public static final int sms_content = 2131427679;
        public static final int sms_recipient = 2131427677;
        public static final int sms_send_message = 2131427680;
        public static final int sms_status = 2131427676;
        public static final int sms_status_iv = 2131427684;
        public static final int text = 2131427564;
        public static final int text1 = 2131427655;
        public static final int time = 2131427686;
        public static final int titleDivider = 2131427594;
        public static final int titleTextView = 2131427442;
        public static final int voice_tip = 2131427674;
        public static final int writeSms = 2131427683;
    }

    public static final class integer {
        public static final int config_taskAnimTime = 2131492901;
        public static final int mc_config_chevron_animation_duration = 2131492906;
        public static final int mc_config_chevron_incremental_delay = 2131492907;
        public static final int mz_listview_selector_fade_duration = 2131492912;
    }

    public static final class layout {
        public static final int activity_mms_list = 2130903068;
        public static final int actionbar_layout = 2130903064;
        public static final int compose_msg_actionbar = 2130903080;
        public static final int conversation_actionbar = 2130903082;
        public static final int mc_action_menu_view = 2130903113;
        public static final int mc_custom_date_picker = 2130903114;
        public static final int mc_custom_date_picker_dialog = 2130903115;
        public static final int mc_date_picker = 2130903116;
        public static final int mc_date_picker_base = 2130903117;
        public static final int mc_date_picker_dialog = 2130903118;
        public static final int mc_empty_view = 2130903119;
        public static final int mc_foo_layout = 2130903120;
        public static final int mc_galleryflow_album_layout = 2130903121;
        public static final int mc_group_header = 2130903122;
        public static final int mc_group_list_item_layout = 2130903123;
        public static final int mc_guide_popup_window = 2130903124;
        public static final int mc_letter_overlay = 2130903125;
        public static final int mc_loading_dialog = 2130903126;
        public static final int mc_permission_dialog_view = 2130903127;
        public static final int mc_picker_column_1 = 2130903128;
        public static final int mc_picker_column_2 = 2130903129;
        public static final int mc_picker_column_3 = 2130903130;
        public static final int mc_pinned_group_header = 2130903131;
        public static final int mc_pinned_header_view = 2130903132;
        public static final int mc_preference_widget_switch = 2130903133;
        public static final int mc_search_layout = 2130903134;
        public static final int mc_selection_button = 2130903135;
        public static final int mc_slide_notice_content = 2130903136;
        public static final int mc_time_picker_dialog = 2130903137;
        public static final int mc_weekday_picker_item = 2130903138;
        public static final int msg_detail_actionbar = 2130903140;
        public static final int mz_date_picker = 2130903141;
        public static final int mz_picker_column_2 = 2130903142;
        public static final int mz_picker_column_3 = 2130903143;
        public static final int mz_preference_seekbar = 2130903144;
        public static final int mz_recipient_edit_layout = 2130903146;
        public static final int mz_recipient_itemview = 2130903147;
        public static final int mz_recipient_list_item = 2130903148;
        public static final int mz_recipient_list_loading = 2130903149;
        public static final int mz_select_popup_singlechoice = 2130903153;
        public static final int mz_selection_button = 2130903154;
        public static final int mz_time_picker_dialog = 2130903155;
        public static final int number_operate_activity = 2130903158;
        public static final int sms_detail_item_left = 2130903165;
        public static final int sms_detail_item_right = 2130903166;
        public static final int sms_edit_layout = 2130903167;
        public static final int sms_list = 2130903168;
        public static final int sms_list_item = 2130903169;
        public static final int thrads_list = 2130903173;
        public static final int thread_list_item = 2130903174;
        public static final int write_sms_btn = 2130903178;
    }

    public static final class menu {
        public static final int menu_mms_list = 2131755009;
    }

    public static final class plurals {
        public static final int delete = 2131558400;
    }

    public static final class string {
        public static final int action_settings = 2131623968;
        public static final int add_recipient_title = 2131623970;
        public static final int add_recipients = 2131623971;
        public static final int app_name = 2131623975;
        public static final int back = 2131623979;
        public static final int cancel = 2131624002;
        public static final int date_time_set = 2131624017;
        public static final int delete = 2131624020;
        public static final int dismiss = 2131624042;
        public static final int hello_world = 2131624097;
        public static final int input_sms_content = 2131624102;
        public static final int local_number = 2131624104;
        public static final int lock_month_day = 2131624105;
        public static final int lock_week = 2131624106;
        public static final int mc_action_settings = 2131624109;
        public static final int mc_allow = 2131624110;
        public static final int mc_alway_allow = 2131624111;
        public static final int mc_app_name = 2131624112;
        public static final int mc_cancel = 2131624113;
        public static final int mc_custom_date_time_gregorian = 2131624114;
        public static final int mc_custom_date_time_lunar = 2131624115;
        public static final int mc_date_time_day = 2131624116;
        public static final int mc_date_time_hour = 2131624117;
        public static final int mc_date_time_min = 2131624118;
        public static final int mc_date_time_month = 2131624119;
        public static final int mc_date_time_sec = 2131624120;
        public static final int mc_date_time_set = 2131624121;
        public static final int mc_date_time_year = 2131624122;
        public static final int mc_description_target_answer = 2131624123;
        public static final int mc_description_target_decline = 2131624124;
        public static final int mc_every_day = 2131624125;
        public static final int mc_friday = 2131624126;
        public static final int mc_go_Refreshing = 2131624127;
        public static final int mc_hello_world = 2131624128;
        public static final int mc_hour = 2131624129;
        public static final int mc_is_Refreshing = 2131624130;
        public static final int mc_minute = 2131624131;
        public static final int mc_monday = 2131624132;
        public static final int mc_never = 2131624133;
        public static final int mc_pattern_a_hour_before = 2131624134;
        public static final int mc_pattern_a_minute_before = 2131624135;
        public static final int mc_pattern_hour_before = 2131624136;
        public static final int mc_pattern_hour_minute = 2131624137;
        public static final int mc_pattern_hour_minute_12 = 2131624138;
        public static final int mc_pattern_minute_before = 2131624139;
        public static final int mc_pattern_month_day = 2131624140;
        public static final int mc_pattern_month_day_hour_minute = 2131624141;
        public static final int mc_pattern_month_day_hour_minute_12 = 2131624142;
        public static final int mc_pattern_today = 2131624143;
        public static final int mc_pattern_week = 2131624144;
        public static final int mc_pattern_week_hour_minute = 2131624145;
        public static final int mc_pattern_week_hour_minute_12 = 2131624146;
        public static final int mc_pattern_week_month_day_hour_minute = 2131624147;
        public static final int mc_pattern_week_month_day_hour_minute_12 = 2131624148;
        public static final int mc_pattern_year_month = 2131624149;
        public static final int mc_pattern_year_month_day = 2131624150;
        public static final int mc_pattern_year_month_day_hour_minute = 2131624151;
        public static final int mc_pattern_year_month_day_hour_minute_12 = 2131624152;
        public static final int mc_pattern_yesterday = 2131624153;
        public static final int mc_permission_apply = 2131624154;
        public static final int mc_permission_message_content = 2131624155;
        public static final int mc_pm_allow_check_app = 2131624156;
        public static final int mc_pm_allow_dialog_push = 2131624157;
        public static final int mc_pm_bluetooth = 2131624158;
        public static final int mc_pm_call = 2131624159;
        public static final int mc_pm_call_log = 2131624160;
        public static final int mc_pm_camera = 2131624161;
        public static final int mc_pm_close = 2131624162;
        public static final int mc_pm_contacts = 2131624163;
        public static final int mc_pm_dialog_push = 2131624164;
        public static final int mc_pm_dlg_cancel = 2131624165;
        public static final int mc_pm_dlg_ok = 2131624166;
        public static final int mc_pm_location = 2131624167;
        public static final int mc_pm_network = 2131624168;
        public static final int mc_pm_nfc = 2131624169;
        public static final int mc_pm_not_allow_check_app = 2131624170;
        public static final int mc_pm_not_allow_dialog_push = 2131624171;
        public static final int mc_pm_online_intenert = 2131624172;
        public static final int mc_pm_open = 2131624173;
        public static final int mc_pm_r_mms = 2131624174;
        public static final int mc_pm_r_sms = 2131624175;
        public static final int mc_pm_recordaudio_local = 2131624176;
        public static final int mc_pm_recordaudio_phone = 2131624177;
        public static final int mc_pm_s_mms = 2131624178;
        public static final int mc_pm_s_sms = 2131624179;
        public static final int mc_pm_set_bluetooth_on = 2131624180;
        public static final int mc_pm_set_gprs_on = 2131624181;
        public static final int mc_pm_set_wifi_on = 2131624182;
        public static final int mc_pm_wlan = 2131624183;
        public static final int mc_pull_refresh = 2131624184;
        public static final int mc_reject = 2131624185;
        public static final int mc_saturday = 2131624186;
        public static final int mc_search = 2131624187;
        public static final int mc_second = 2131624188;
        public static final int mc_selectionbutton_all = 2131624189;
        public static final int mc_sunday = 2131624190;
        public static final int mc_thursday = 2131624191;
        public static final int mc_tuesday = 2131624192;
        public static final int mc_wednesday = 2131624193;
        public static final int mc_weekend = 2131624194;
        public static final int mc_working_day = 2131624195;
        public static final int mc_yes = 2131624196;
        public static final int more_item_label = 2131624202;
        public static final int mz_date_time_day = 2131624203;
        public static final int mz_date_time_hour = 2131624204;
        public static final int mz_date_time_min = 2131624205;
        public static final int mz_date_time_month = 2131624206;
        public static final int mz_date_time_sec = 2131624207;
        public static final int mz_date_time_year = 2131624208;
        public static final int mz_numeric_date_format_dmy = 2131624209;
        public static final int mz_numeric_date_format_dym = 2131624210;
        public static final int mz_numeric_date_format_mdy = 2131624211;
        public static final int mz_numeric_date_format_myd = 2131624212;
        public static final int mz_numeric_date_format_ydm = 2131624213;
        public static final int mz_numeric_date_format_ymd = 2131624214;
        public static final int mz_recipient_edit_imeActionLabel = 2131624215;
        public static final int mz_recipient_title = 2131624216;
        public static final int mz_recipient_title_message = 2131624217;
        public static final int mz_recipient_total_str = 2131624218;
        public static final int pattern_a_hour_before = 2131624228;
        public static final int pattern_a_minute_before = 2131624229;
        public static final int pattern_hour_before = 2131624230;
        public static final int pattern_hour_minute = 2131624231;
        public static final int pattern_hour_minute_12 = 2131624232;
        public static final int pattern_minute_before = 2131624233;
        public static final int pattern_month_day = 2131624234;
        public static final int pattern_month_day_hour_minute = 2131624235;
        public static final int pattern_month_day_hour_minute_12 = 2131624236;
        public static final int pattern_week = 2131624237;
        public static final int pattern_week_hour_minute = 2131624238;
        public static final int pattern_week_hour_minute_12 = 2131624239;
        public static final int pattern_week_month_day_hour_minute = 2131624240;
        public static final int pattern_week_month_day_hour_minute_12 = 2131624241;
        public static final int pattern_year_month = 2131624242;
        public static final int pattern_year_month_day = 2131624243;
        public static final int pattern_year_month_day_hour_minute = 2131624244;
        public static final int pattern_year_month_day_hour_minute_12 = 2131624245;
        public static final int pattern_yesterday = 2131624246;
        public static final int read_sms = 2131624256;
        public static final int recipient_empty_tip = 2131624259;
        public static final int reply = 2131624263;
        public static final int reply_sms = 2131624264;
        public static final int select_all = 2131624267;
        public static final int sms_app_name = 2131624281;
        public static final int sms_content_empty_tip = 2131624282;
        public static final int sms_content_label = 2131624283;
        public static final int sms_enable_receiver = 2131624284;
        public static final int sms_error_tip = 2131624285;
        public static final int sms_no_service_tip = 2131624286;
        public static final int sms_recipient_label = 2131624287;
        public static final int sms_send_message = 2131624288;
        public static final int sms_send_success_tip = 2131624289;
        public static final int sms_speak_string_format = 2131624290;
        public static final int sms_warning = 2131624292;
        public static final int specail_number_anbang = 2131624293;
        public static final int specail_number_dadi = 2131624294;
        public static final int specail_number_debon = 2131624295;
        public static final int specail_number_dhl = 2131624296;
        public static final int specail_number_dianli = 2131624297;
        public static final int specail_number_dianxin = 2131624298;
        public static final int specail_number_dishui = 2131624299;
        public static final int specail_number_doubang = 2131624300;
        public static final int specail_number_ems = 2131624301;
        public static final int specail_number_federal = 2131624302;
        public static final int specail_number_gongshang = 2131624303;
        public static final int specail_number_gongyi = 2131624304;
        public static final int specail_number_guangda = 2131624305;
        public static final int specail_number_guangfazhan = 2131624306;
        public static final int specail_number_hezhong = 2131624307;
        public static final int specail_number_huaan = 2131624308;
        public static final int specail_number_huanbao = 2131624309;
        public static final int specail_number_huatai = 2131624310;
        public static final int specail_number_huaxia = 2131624311;
        public static final int specail_number_jiage = 2131624312;
        public static final int specail_number_jianbao = 2131624313;
        public static final int specail_number_jianshe = 2131624314;
        public static final int specail_number_jiaotong = 2131624315;
        public static final int specail_number_jubao = 2131624316;
        public static final int specail_number_laodong = 2131624317;
        public static final int specail_number_lianhe = 2131624318;
        public static final int specail_number_liantong = 2131624319;
        public static final int specail_number_meizu = 2131624320;
        public static final int specail_number_minsheng = 2131624321;
        public static final int specail_number_nongye = 2131624322;
        public static final int specail_number_pinganbaoxian = 2131624323;
        public static final int specail_number_pingancaibao = 2131624324;
        public static final int specail_number_pudong = 2131624325;
        public static final int specail_number_quanyi = 2131624326;
        public static final int specail_number_renbao = 2131624327;
        public static final int specail_number_renbaogufeng = 2131624328;
        public static final int specail_number_renshou = 2131624329;
        public static final int specail_number_shenfazhan = 2131624330;
        public static final int specail_number_shunfeng = 2131624331;
        public static final int specail_number_sifa = 2131624332;
        public static final int specail_number_taibao = 2131624333;
        public static final int specail_number_taikang = 2131624334;
        public static final int specail_number_tianan = 2131624335;
        public static final int specail_number_tianqi = 2131624336;
        public static final int specail_number_tietong = 2131624337;
        public static final int specail_number_tnt = 2131624338;
        public static final int specail_number_ups = 2131624339;
        public static final int specail_number_xiaofeizhe = 2131624340;
        public static final int specail_number_xingye = 2131624341;
        public static final int specail_number_xinhua = 2131624342;
        public static final int specail_number_yangguang = 2131624343;
        public static final int specail_number_yidong = 2131624344;
        public static final int specail_number_yinlian = 2131624345;
        public static final int specail_number_yongan = 2131624346;
        public static final int specail_number_youzheng = 2131624347;
        public static final int specail_number_zaijisong = 2131624348;
        public static final int specail_number_zhaoshang = 2131624349;
        public static final int specail_number_zhaoshangbank = 2131624350;
        public static final int specail_number_zhiliang = 2131624351;
        public static final int specail_number_zhongguo = 2131624352;
        public static final int specail_number_zhongxin = 2131624353;
        public static final int write_sms = 2131624387;
        public static final int write_sms_title = 2131624388;
    }

    public static final class style {
        public static final int LoadingDialogTheme = 2131689573;
        public static final int MmsBaseTheme = 2131689575;
        public static final int SmsEditStyle = 2131689598;
        public static final int TextAppearance_DeviceDefault_EasyMode_Large = 2131689642;
        public static final int TextAppearance_DeviceDefault_EasyMode_Medium = 2131689643;
        public static final int TextAppearance_DeviceDefault_EasyMode_Small = 2131689644;
        public static final int TextAppearance_DeviceDefault_EasyMode_SpecialSmall = 2131689645;
        public static final int TextAppearance_DeviceDefault_Light_Widget_PopupMenu_Large = 2131689646;
        public static final int TextAppearance_Small_EmptyView = 2131689647;
        public static final int TextAppearance_Small_EmptyView_Summary = 2131689648;
        public static final int TextAppearance_Small_EmptyView_Title = 2131689649;
        public static final int Theme_DeviceDefault_Light_Color_DodgerBlue = 2131689664;
        public static final int Theme_DeviceDefault_Light_Color_LimeGreen = 2131689665;
        public static final int Theme_EasyMode_DodgerBlue = 2131689666;
        public static final int Theme_EasyMode_LimeGreen = 2131689667;
        public static final int Theme_MeizuCommon = 2131689668;
        public static final int Widget_DeviceDefault_CompoundButton_CheckButtonlessMultiple_Color_DodgerBlue = 2131689726;
        public static final int Widget_DeviceDefault_CompoundButton_CheckButtonlessMultiple_Color_LimeGreen = 2131689727;
        public static final int Widget_DeviceDefault_Light_ActionBar_Color_DodgerBlue = 2131689728;
        public static final int Widget_DeviceDefault_Light_ActionBar_Color_LimeGreen = 2131689729;
        public static final int Widget_DeviceDefault_Light_ActionButton_Color_DodgerBlue = 2131689730;
        public static final int Widget_DeviceDefault_Light_ActionButton_Color_LimeGreen = 2131689731;
        public static final int Widget_DeviceDefault_Light_ActionButton_Overflow_Color_DodgerBlue = 2131689732;
        public static final int Widget_DeviceDefault_Light_ActionButton_Overflow_Color_LimeGreen = 2131689733;
        public static final int Widget_DeviceDefault_Light_Button_Color_LimeGreen = 2131689734;
        public static final int Widget_DeviceDefault_Light_CheckedTextView_MultiChoice = 2131689736;
        public static final int Widget_DeviceDefault_Light_CheckedTextView_SingleChoice = 2131689737;
        public static final int Widget_DeviceDefault_Light_CompoundButton_CheckBox_Color_LimeGreen = 2131689738;
        public static final int Widget_DeviceDefault_Light_ListView_Meizu_Partition = 2131689741;
        public static final int Widget_DeviceDefault_Light_MzPickerLayout = 2131689742;
        public static final int Widget_DeviceDefault_Light_ProgressBar_Horizontal_ActionBar_Color_LimeGreen = 2131689743;
        public static final int Widget_DeviceDefault_Light_ProgressBar_Horizontal_Color_LimeGreen = 2131689744;
        public static final int Widget_DeviceDefault_Light_RatingBar_Color_LimeGreen = 2131689745;
        public static final int Widget_DeviceDefault_Light_SeekBar_Color_LimeGreen = 2131689746;
        public static final int Widget_DeviceDefault_Light_SeekBar_White = 2131689747;
        public static final int Widget_EasyMode_ActionBarStyle_DodgerBlue = 2131689748;
        public static final int Widget_EasyMode_ActionBarStyle_LimeGreen = 2131689749;
        public static final int Widget_EasyMode_SeekBar_Color_DodgerBlue = 2131689750;
        public static final int Widget_EasyMode_Switch_Color_DodgerBlue = 2131689751;
        public static final int Widget_MeizuCommon = 2131689752;
        public static final int Widget_MeizuCommon_EnhanceGallery = 2131689753;
        public static final int Widget_MeizuCommon_EnhanceSeekBar = 2131689754;
        public static final int Widget_MeizuCommon_EnhanceSeekBar_Color_LimeGreen = 2131689755;
        public static final int Widget_MeizuCommon_FastScrollLetter = 2131689756;
        public static final int Widget_MeizuCommon_FastScrollLetter_Color_DodgerBlue = 2131689757;
        public static final int Widget_MeizuCommon_FastScrollLetter_Color_LimeGreen = 2131689758;
        public static final int Widget_MeizuCommon_FoldableTextView = 2131689759;
        public static final int Widget_MeizuCommon_FoldableTextView_Color_DodgerBlue = 2131689760;
        public static final int Widget_MeizuCommon_FoldableTextView_Color_LimeGreen = 2131689761;
        public static final int Widget_MeizuCommon_GalleryFlow = 2131689762;
        public static final int Widget_MeizuCommon_GuidePopupWindow = 2131689763;
        public static final int Widget_MeizuCommon_GuidePopupWindow_Color_LimeGreen = 2131689764;
        public static final int Widget_MeizuCommon_LoadingView = 2131689765;
        public static final int Widget_MeizuCommon_LoadingView_Color_DodgerBlue = 2131689766;
        public static final int Widget_MeizuCommon_LoadingView_Color_LimeGreen = 2131689767;
        public static final int Widget_MeizuCommon_McPickerLayout = 2131689768;
        public static final int Widget_MeizuCommon_MultiWaveView = 2131689769;
        public static final int Widget_MeizuCommon_MultiWaveView_Small = 2131689770;
        public static final int Widget_MeizuCommon_PagerIndicator = 2131689771;
        public static final int Widget_MeizuCommon_ProgressBar = 2131689772;
        public static final int Widget_MeizuCommon_RoundCornerRecordView = 2131689773;
        public static final int Widget_MeizuCommon_SeekBar = 2131689774;
        public static final int Widget_MeizuCommon_SeekBar_Vertical = 2131689775;
        public static final int Widget_MeizuCommon_SeekBar_Vertical_Color_LimeGreen = 2131689776;
        public static final int Widget_MeizuCommon_SeekBar_Vertical_Dark = 2131689777;
        public static final int Widget_MeizuCommon_SeletionButton = 2131689778;
        public static final int Widget_MeizuCommon_SeletionButton_Color_DodgerBlue = 2131689779;
        public static final int Widget_MeizuCommon_SeletionButton_Color_LimeGreen = 2131689780;
        public static final int Widget_MeizuCommon_Switch = 2131689781;
        public static final int Widget_MeizuCommon_SwitchPreference = 2131689783;
        public static final int Widget_MeizuCommon_Switch_Color_LimeGreen = 2131689782;
        public static final int Widget_MeizuCommon_TabScroller = 2131689784;
        public static final int Widget_MeizuCommon_TabScroller_Color_LimeGreen = 2131689785;
        public static final int Widget_MeizuCommon_TipDrawable = 2131689786;
        public static final int Widget_MeizuCommon_TipDrawable_Color_DodgerBlue = 2131689787;
        public static final int Widget_MeizuCommon_TipDrawable_Color_LimeGreen = 2131689788;
        public static final int Widget_MeizuCommon_WindowsTransparent = 2131689789;
    }

    public static final class styleable {
        public static final int AppTheme_MeizuCommon_CircleProgressBarStyle = 16;
        public static final int AppTheme_MeizuCommon_EnhanceGalleryStyle = 3;
        public static final int AppTheme_MeizuCommon_EnhanceSeekBarStyle = 5;
        public static final int AppTheme_MeizuCommon_FastScrollLetter = 14;
        public static final int AppTheme_MeizuCommon_FoldableTextViewStyle = 4;
        public static final int AppTheme_MeizuCommon_GalleryFlowStyle = 2;
        public static final int AppTheme_MeizuCommon_GuidePopupWindow = 8;
        public static final int AppTheme_MeizuCommon_LoadingViewStyle = 12;
        public static final int AppTheme_MeizuCommon_MultiWaveView = 6;
        public static final int AppTheme_MeizuCommon_PagerIndicator = 13;
        public static final int AppTheme_MeizuCommon_ProgressBarStyle = 0;
        public static final int AppTheme_MeizuCommon_SelectionButtonStyle = 10;
        public static final int AppTheme_MeizuCommon_Switch = 7;
        public static final int AppTheme_MeizuCommon_SwitchPreferenceStyle = 9;
        public static final int AppTheme_MeizuCommon_TabScrollerStyle = 11;
        public static final int AppTheme_MeizuCommon_TipDrawableStyle = 15;
        public static final int AppTheme_MeizuCommon_VerticalSeekBarStyle = 1;
        public static final int CircleProgressBar_mcCenterTextColor = 4;
        public static final int CircleProgressBar_mcCenterTextSize = 3;
        public static final int CircleProgressBar_mcCircleBarColor = 1;
        public static final int CircleProgressBar_mcCircleBarMax = 6;
        public static final int CircleProgressBar_mcCircleBarProgress = 5;
        public static final int CircleProgressBar_mcCircleBarRimColor = 2;
        public static final int CircleProgressBar_mcCircleBarWidth = 0;
        public static final int CustomButton_mcBtnFocus = 1;
        public static final int CustomButton_mcBtnFocusPress = 3;
        public static final int CustomButton_mcBtnNormal = 0;
        public static final int CustomButton_mcBtnNormalPress = 2;
        public static final int DatePicker_mcCalendarViewShown = 3;
        public static final int DatePicker_mcEndYear = 1;
        public static final int DatePicker_mcInternalLayout = 6;
        public static final int DatePicker_mcMaxDate = 5;
        public static final int DatePicker_mcMinDate = 4;
        public static final int DatePicker_mcNormalItemHeight = 9;
        public static final int DatePicker_mcSelectItemHeight = 8;
        public static final int DatePicker_mcSpinnersShown = 2;
        public static final int DatePicker_mcStartYear = 0;
        public static final int DatePicker_mcVisibleRow = 7;
        public static final int EmptyView_mcIsShowDot = 7;
        public static final int EmptyView_mcSrcOfImage = 2;
        public static final int EmptyView_mcSummary = 4;
        public static final int EmptyView_mcTextOfTips = 5;
        public static final int EmptyView_mcTips = 6;
        public static final int EmptyView_mcTitle = 3;
        public static final int EmptyView_mcTopMarginOfImage = 0;
        public static final int EmptyView_mcTopMarginOfTips = 1;
        public static final int EnhanceGallery_mcMaxOverScrollDistance = 2;
        public static final int EnhanceGallery_mcScrollEnableWhenLessContent = 1;
        public static final int EnhanceGallery_mcSpacing = 0;
        public static final int EnhanceSeekBar_mcEItems = 1;
        public static final int EnhanceSeekBar_mcEItemsCount = 2;
        public static final int EnhanceSeekBar_mcEProgress = 3;
        public static final int EnhanceSeekBar_mcEThumb = 0;
        public static final int FastScrollLetter_mcFastScrollLetter = 0;
        public static final int FoldableTextView_mzClickToFold = 4;
        public static final int FoldableTextView_mzIsFold = 6;
        public static final int FoldableTextView_mzLinkColor = 5;
        public static final int FoldableTextView_mzMaxFoldLine = 2;
        public static final int FoldableTextView_mzTextEllipse = 0;
        public static final int FoldableTextView_mzTextUnfold = 1;
        public static final int FoldableTextView_mzUnfoldAlignViewEdge = 3;
        public static final int GalleryFlow_mcCirculate = 0;
        public static final int GalleryFlow_mcPicSize = 1;
        public static final int GuidePopupWindow_mcGPWBackGroundLeft = 0;
        public static final int GuidePopupWindow_mcGPWBackGroundMidArrowDown = 3;
        public static final int GuidePopupWindow_mcGPWBackGroundMidArrowUp = 2;
        public static final int GuidePopupWindow_mcGPWBackGroundRight = 1;
        public static final int ImageViewShadow_mcBlurRadius = 0;
        public static final int ImageViewShadow_mcOffsetX = 1;
        public static final int ImageViewShadow_mcOffsetY = 2;
        public static final int ListPreference_mzDropDownWidth = 0;
        public static final int ListPreference_mzMaxDropDownHeight = 1;
        public static final int ListPreference_singleChoiceItemLayout = 2;
        public static final int ListView_mzDividerInside = 1;
        public static final int ListView_mzPartitionStyle = 0;
        public static final int LoadingView_mcLBackDrawable = 4;
        public static final int LoadingView_mcLBackground = 2;
        public static final int LoadingView_mcLFinishDrawable = 5;
        public static final int LoadingView_mcLForeground = 3;
        public static final int LoadingView_mcLText = 6;
        public static final int LoadingView_mcLoadingRadius = 0;
        public static final int LoadingView_mcLoadingState = 7;
        public static final int LoadingView_mcRingWidth = 1;
        public static final int MZTheme_mzButtonTextColorOfTheme = 1;
        public static final int MZTheme_mzSwitchStyle = 2;
        public static final int MZTheme_mzThemeColor = 0;
        public static final int MultiWaveView_mcDirectionDescriptions = 2;
        public static final int MultiWaveView_mcHandleCircleColor = 15;
        public static final int MultiWaveView_mcHandleDrawable = 3;
        public static final int MultiWaveView_mcMaxPointCircleRadius = 9;
        public static final int MultiWaveView_mcMaxPointRadius = 10;
        public static final int MultiWaveView_mcOuterRadius = 5;
        public static final int MultiWaveView_mcOuterRadiusHeight = 11;
        public static final int MultiWaveView_mcPointColor = 14;
        public static final int MultiWaveView_mcTargetDescriptions = 1;
        public static final int MultiWaveView_mcTargetDrawables = 0;
        public static final int MultiWaveView_mcTargetMaxRadius = 7;
        public static final int MultiWaveView_mcTargetMinRadius = 8;
        public static final int MultiWaveView_mcTargetSnapRadius = 13;
        public static final int MultiWaveView_mcTargetToHandle = 12;
        public static final int MultiWaveView_mcVibrationDuration = 6;
        public static final int MultiWaveView_mcWaveDrawable = 4;
        public static final int PagerIndicator_mcDistance = 2;
        public static final int PagerIndicator_mcEnlargeRadius = 1;
        public static final int PagerIndicator_mcFillColor = 4;
        public static final int PagerIndicator_mcGravity = 3;
        public static final int PagerIndicator_mcHighlightColor = 5;
        public static final int PagerIndicator_mcRadius = 0;
        public static final int PagerIndicator_mcStrokeColor = 6;
        public static final int PartitionItemLayout_mcContentBackground = 0;
        public static final int ProgressBar_mcIndeterminate = 3;
        public static final int ProgressBar_mcIndeterminateBehavior = 8;
        public static final int ProgressBar_mcIndeterminateDrawable = 5;
        public static final int ProgressBar_mcIndeterminateDuration = 7;
        public static final int ProgressBar_mcIndeterminateOnly = 4;
        public static final int ProgressBar_mcInterpolator = 13;
        public static final int ProgressBar_mcMax = 0;
        public static final int ProgressBar_mcMaxHeight = 12;
        public static final int ProgressBar_mcMaxWidth = 10;
        public static final int ProgressBar_mcMinHeight = 11;
        public static final int ProgressBar_mcMinWidth = 9;
        public static final int ProgressBar_mcProgress = 1;
        public static final int ProgressBar_mcProgressDrawable = 6;
        public static final int ProgressBar_mcSecondaryProgress = 2;
        public static final int PullRefreshLayout_mcPullRefreshAnimType = 0;
        public static final int PullRefreshLayout_mcPullRefreshAnimationColor = 4;
        public static final int PullRefreshLayout_mcPullRefreshDrawOnTop = 2;
        public static final int PullRefreshLayout_mcPullRefreshIsFirstLayer = 1;
        public static final int PullRefreshLayout_mcPullRefreshOverScrollDistance = 3;
        public static final int RecipientEdit_mzHint = 1;
        public static final int RecipientEdit_mzInputType = 0;
        public static final int RecipientEdit_mzMaxHeight = 2;
        public static final int RoundCornerContactBadge_mcBorderType = 1;
        public static final int RoundCornerContactBadge_mcCornerRadius = 0;
        public static final int RoundCornerContactBadge_mcIconType = 2;
        public static final int SeekBar_mcBreakPoint = 2;
        public static final int SeekBar_mcThumb = 0;
        public static final int SeekBar_mcThumbOffset = 1;
        public static final int SelectionButton_mcBackground = 0;
        public static final int SelectionButton_mcSelectTextColor = 1;
        public static final int SwitchPreference_mcDisableDependentsState = 2;
        public static final int SwitchPreference_mcSummaryOff = 1;
        public static final int SwitchPreference_mcSummaryOn = 0;
        public static final int Switch_mcSwitchMinWidth = 4;
        public static final int Switch_mcSwitchPadding = 5;
        public static final int Switch_mcThumb = 0;
        public static final int Switch_mcThumbOff = 3;
        public static final int Switch_mcThumbOn = 2;
        public static final int Switch_mcTrack = 1;
        public static final int TabScroller_mcTabIndicatorDrawable = 0;
        public static final int TipDrawable_mcTipColor = 0;
        public static final int TipDrawable_mcTipRadius = 1;

        public static final int[] AppTheme = new int[]{
            R.attr.MeizuCommon_ProgressBarStyle,
            R.attr.MeizuCommon_VerticalSeekBarStyle,
            R.attr.MeizuCommon_GalleryFlowStyle,
            R.attr.MeizuCommon_EnhanceGalleryStyle,
            R.attr.MeizuCommon_FoldableTextViewStyle,
            R.attr.MeizuCommon_EnhanceSeekBarStyle,
            R.attr.MeizuCommon_MultiWaveView,
            R.attr.MeizuCommon_Switch,
            R.attr.MeizuCommon_GuidePopupWindow,
            R.attr.MeizuCommon_SwitchPreferenceStyle,
            R.attr.MeizuCommon_SelectionButtonStyle,
            R.attr.MeizuCommon_TabScrollerStyle,
            R.attr.MeizuCommon_LoadingViewStyle,
            R.attr.MeizuCommon_PagerIndicator,
            R.attr.MeizuCommon_FastScrollLetter,
            R.attr.MeizuCommon_TipDrawableStyle,
            R.attr.MeizuCommon_CircleProgressBarStyle
        };
        public static final int[] CircleProgressBar = new int[]{
            R.attr.mcCircleBarWidth,
            R.attr.mcCircleBarColor,
            R.attr.mcCircleBarRimColor,
            R.attr.mcCenterTextSize,
            R.attr.mcCenterTextColor,
            R.attr.mcCircleBarProgress,
            R.attr.mcCircleBarMax
        };
        public static final int[] CustomButton = new int[]{
            R.attr.mcBtnNormal,
            R.attr.mcBtnFocus,
            R.attr.mcBtnNormalPress,
            R.attr.mcBtnFocusPress
        };
        public static final int[] DatePicker = new int[]{
            R.attr.mcStartYear,
            R.attr.mcEndYear,
            R.attr.mcSpinnersShown,
            R.attr.mcCalendarViewShown,
            R.attr.mcMinDate,
            R.attr.mcMaxDate,
            R.attr.mcInternalLayout,
            R.attr.mcVisibleRow,
            R.attr.mcSelectItemHeight,
            R.attr.mcNormalItemHeight
        };
        public static final int[] EmptyView = new int[]{
            R.attr.mcTopMarginOfImage,
            R.attr.mcTopMarginOfTips,
            R.attr.mcSrcOfImage,
            R.attr.mcTitle,
            R.attr.mcSummary,
            R.attr.mcTextOfTips,
            R.attr.mcTips,
            R.attr.mcIsShowDot
        };
        public static final int[] EnhanceGallery = new int[]{
            R.attr.mcSpacing,
            R.attr.mcScrollEnableWhenLessContent,
            R.attr.mcMaxOverScrollDistance
        };
        public static final int[] EnhanceSeekBar = new int[]{
            R.attr.mcEThumb,
            R.attr.mcEItems,
            R.attr.mcEItemsCount,
            R.attr.mcEProgress
        };
        public static final int[] FastScrollLetter = new int[]{
            R.attr.mcFastScrollLetter
        };
        public static final int[] FoldableTextView = new int[]{
            R.attr.mzTextEllipse,
            R.attr.mzTextUnfold,
            R.attr.mzMaxFoldLine,
            R.attr.mzUnfoldAlignViewEdge,
            R.attr.mzClickToFold,
            R.attr.mzLinkColor,
            R.attr.mzIsFold
        };
        public static final int[] GalleryFlow = new int[]{
            R.attr.mcCirculate,
            R.attr.mcPicSize
        };
        public static final int[] GuidePopupWindow = new int[]{
            R.attr.mcGPWBackGroundLeft,
            R.attr.mcGPWBackGroundRight,
            R.attr.mcGPWBackGroundMidArrowUp,
            R.attr.mcGPWBackGroundMidArrowDown
        };
        public static final int[] ImageViewShadow = new int[]{
            R.attr.mcBlurRadius,
            R.attr.mcOffsetX,
            R.attr.mcOffsetY
        };
        public static final int[] ListPreference = new int[]{
            R.attr.mzDropDownWidth,
            R.attr.mzMaxDropDownHeight,
            R.attr.singleChoiceItemLayout
        };
        public static final int[] ListView = new int[]{
            R.attr.mzPartitionStyle,
            R.attr.mzDividerInside
        };
        public static final int[] LoadingView = new int[]{
            R.attr.mcLoadingRadius,
            R.attr.mcRingWidth,
            R.attr.mcLBackground,
            R.attr.mcLForeground,
            R.attr.mcLBackDrawable,
            R.attr.mcLFinishDrawable,
            R.attr.mcLText,
            R.attr.mcLoadingState
        };
        public static final int[] MZTheme = new int[]{
            R.attr.mzThemeColor,
            R.attr.mzButtonTextColorOfTheme,
            R.attr.mzSwitchStyle
        };
        public static final int[] MultiWaveView = new int[]{
            R.attr.mcTargetDrawables,
            R.attr.mcTargetDescriptions,
            R.attr.mcDirectionDescriptions,
            R.attr.mcHandleDrawable,
            R.attr.mcWaveDrawable,
            R.attr.mcOuterRadius,
            R.attr.mcVibrationDuration,
            R.attr.mcTargetMaxRadius,
            R.attr.mcTargetMinRadius,
            R.attr.mcMaxPointCircleRadius,
            R.attr.mcMaxPointRadius,
            R.attr.mcOuterRadiusHeight,
            R.attr.mcTargetToHandle,
            R.attr.mcTargetSnapRadius,
            R.attr.mcPointColor,
            R.attr.mcHandleCircleColor
        };
        public static final int[] PagerIndicator = new int[]{
            R.attr.mcRadius,
            R.attr.mcEnlargeRadius,
            R.attr.mcDistance,
            R.attr.mcGravity,
            R.attr.mcFillColor,
            R.attr.mcHighlightColor,
            R.attr.mcStrokeColor
        };
        public static final int[] PartitionItemLayout = new int[]{
            R.attr.mcContentBackground
        };
        public static final int[] ProgressBar = new int[]{
            R.attr.mcMax,
            R.attr.mcProgress,
            R.attr.mcSecondaryProgress,
            R.attr.mcIndeterminate,
            R.attr.mcIndeterminateOnly,
            R.attr.mcIndeterminateDrawable,
            R.attr.mcProgressDrawable,
            R.attr.mcIndeterminateDuration,
            R.attr.mcIndeterminateBehavior,
            R.attr.mcMinWidth,
            R.attr.mcMaxWidth,
            R.attr.mcMinHeight,
            R.attr.mcMaxHeight,
            R.attr.mcInterpolator
        };
        public static final int[] PullRefreshLayout = new int[]{
            R.attr.mcPullRefreshAnimType,
            R.attr.mcPullRefreshIsFirstLayer,
            R.attr.mcPullRefreshDrawOnTop,
            R.attr.mcPullRefreshOverScrollDistance,
            R.attr.mcPullRefreshAnimationColor
        };
        public static final int[] RecipientEdit = new int[]{
            R.attr.mzInputType,
            R.attr.mzHint,
            R.attr.mzMaxHeight
        };
        public static final int[] RoundCornerContactBadge = new int[]{
            R.attr.mcCornerRadius,
            R.attr.mcBorderType,
            R.attr.mcIconType
        };
        public static final int[] SeekBar = new int[]{
            R.attr.mcThumb,
            R.attr.mcThumbOffset,
            R.attr.mcBreakPoint
        };
        public static final int[] SelectionButton = new int[]{
            R.attr.mcBackground,
            R.attr.mcSelectTextColor
        };
        public static final int[] Switch = new int[]{
            R.attr.mcThumb,
            R.attr.mcTrack,
            R.attr.mcThumbOn,
            R.attr.mcThumbOff,
            R.attr.mcSwitchMinWidth,
            R.attr.mcSwitchPadding
        };
        public static final int[] SwitchPreference = new int[]{
            R.attr.mcSummaryOn,
            R.attr.mcSummaryOff,
            R.attr.mcDisableDependentsState
        };
        public static final int[] TabScroller = new int[]{
            R.attr.mcTabIndicatorDrawable
        };
        public static final int[] TipDrawable = new int[]{
            R.attr.mcTipColor,
            R.attr.mcTipRadius
        };
    }
}
