/*
 * Shows a single on/off setting, chosen by the "type" argument (SAFE, DAIL or INCALL), with a
 * title, a tip line and a switch. onCreateView looks up the title and tip strings by R.string
 * field name, loads the switch from an integer in Settings.System, and sets the action bar title
 * and blur styling. It also wires a back button that pops the fragment back stack. After that,
 * SwitchChangeHandler writes 1 or 0 to the same Settings.System key on each toggle.
 */
package com.meizu.easymode.setting.fragments;

import android.app.ActionBar;
import android.app.Activity;
import android.app.Fragment;
import android.content.res.Resources;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meizu.common.widget.Switch;
import com.meizu.easymode.setting.R;
import com.meizu.easymodecommon.BlurUtility;

import java.lang.reflect.Field;

public class SwitchSetFragment extends Fragment {
    public static final String SAFE = "SAFE";
    public static final String DAIL = "DAIL";
    public static final String INCALL = "INCALL";
    /**
     * Each array holds two R.string field names, the title at index 0 and the tip at index 1,
     * which getIdValueInR turns into resource ids.
     */
    public static final String[] SAFE_LOCK = new String[] {"switch_safelock", "switch_safelock_tip"};
    public static final String[] DIAL_SOUND = new String[] {
            "switch_dailsound", "switch_dailsound_tip"
    };
    public static final String[] INCALL_SOUND = new String[] {
            "switch_incallsound", "switch_incallsound_tip"
    };

    /**
     * Set in onCreateView from the arguments; SwitchChangeHandler reads it later to pick the
     * settings key.
     */
    private String type = SAFE;
    private RelativeLayout view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        view = (RelativeLayout) inflater.inflate(R.layout.switch_view, container, false);

        TextView textView = null;
        TextView tipView = null;
        Switch switchView = null;
        String titleValue = "";
        String textValue;
        int valueId;
        Resources resources = getResources();
        Activity activity = getActivity();
        // Expects arguments holding "type"; a value that matches none of the constants leaves the
        // title empty and the switch unchanged.
        type = getArguments().getString("type");

        if (view != null) {
            textView = (TextView) view.findViewById(R.id.switch_text);
            tipView = (TextView) view.findViewById(R.id.switch_tip);
            switchView = (Switch) view.findViewById(R.id.switch_btn);
            if (SAFE.equals(type)) {
                valueId = getIdValueInR(SAFE_LOCK[0]);
                titleValue = resources.getString(valueId);
                textView.setText(titleValue);

                valueId = getIdValueInR(SAFE_LOCK[1]);
                textValue = resources.getString(valueId);
                tipView.setText(textValue);

                // The security lock reads as off when the key is absent, while the dial and
                // in-call reading keys below default to 1, which shows them as on.
                if (Settings.System.getInt(activity.getContentResolver(),
                    "mz_security_lock", 0) == 1) {
                    switchView.setChecked(true);
                } else {
                    switchView.setChecked(false);
                }
            } else if (DAIL.equals(type)) {
                valueId = getIdValueInR(DIAL_SOUND[0]);
                titleValue = resources.getString(valueId);
                textView.setText(titleValue);
                valueId = getIdValueInR(DIAL_SOUND[1]);
                textValue = resources.getString(valueId);
                tipView.setText(textValue);

                if (Settings.System.getInt(activity.getContentResolver(),
                    "mz_dialpad_reading", 1) == 1) {
                    switchView.setChecked(true);
                } else {
                    switchView.setChecked(false);
                }
            } else if (INCALL.equals(type)) {
                valueId = getIdValueInR(INCALL_SOUND[0]);
                titleValue = resources.getString(valueId);
                textView.setText(titleValue);
                valueId = getIdValueInR(INCALL_SOUND[1]);
                textValue = resources.getString(valueId);
                tipView.setText(textValue);

                if (Settings.System.getInt(activity.getContentResolver(),
                    "mz_incall_reading", 1) == 1) {
                    switchView.setChecked(true);
                } else {
                    switchView.setChecked(false);
                }
            }
        }

        // titleValue stays "" when no type branch ran.
        ActionBar actionBar = activity.getActionBar();
        actionBar.setTitle(titleValue);

        BlurUtility.setViewPaddingForBlur(view, getActivity());
        BlurUtility.setDefaultActionBarBackgroundBlur(actionBar, activity);
        BlurUtility.setStatusBarDarkIcon(activity, true);

        if (switchView != null) {
            // The listener is attached only after setChecked, so loading the stored value doesn't
            // write it straight back.
            switchView.setOnCheckedChangeListener(new SwitchChangeHandler());
        }

        Button backBtn = (Button) view.findViewById(R.id.switch_back_btn);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pops the top back-stack entry to leave this screen.
                getFragmentManager().popBackStack();
            }
        });
        return view;
    }

    // Resolves a string resource id from its field name in R.string
    private int getIdValueInR(String fieldName) {
        // 0 is returned when the field doesn't exist or can't be read, and Resources.getString
        // throws NotFoundException for that id.
        int idValue = 0;
        Field field = null;
        Class<R.string> stringClass = R.string.class;
        try {
            field = stringClass.getDeclaredField(fieldName);
        } catch (NoSuchFieldException e) {
            Log.e("GetFieldError", "can't find field in R.class", e);
        }

        if (field != null) {
            try {
                // R.string fields are static, so Field.getInt ignores the object passed in.
                idValue = field.getInt(stringClass);
            } catch (IllegalAccessException e) {
                Log.e("GetFieldError", "can't find field in R.class", e);
            }
        }
        return idValue;
    }

    private class SwitchChangeHandler implements CompoundButton.OnCheckedChangeListener {

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            Activity activity = getActivity();
            // Writes the key that onCreateView read for this type, using the same 1 = on, 0 = off
            // encoding.
            if (SAFE.equals(type)) {
                if (isChecked) {
                    Settings.System.putInt(activity.getContentResolver(),
                        "mz_security_lock", 1);
                } else {
                    Settings.System.putInt(activity.getContentResolver(),
                        "mz_security_lock", 0);
                }
            } else if (DAIL.equals(type)) {
                if (isChecked) {
                    Settings.System.putInt(activity.getContentResolver(),
                        "mz_dialpad_reading", 1);
                } else {
                    Settings.System.putInt(activity.getContentResolver(),
                        "mz_dialpad_reading", 0);
                }
            } else if (INCALL.equals(type)) {
                if (isChecked) {
                    Settings.System
                        .putInt(activity.getContentResolver(), "mz_incall_reading", 1);
                } else {
                    Settings.System
                        .putInt(activity.getContentResolver(), "mz_incall_reading", 0);
                }
            }
        }

    }

}
