/*
 * Runs a phone dialpad screen. Key presses append digits or symbols to a keyboard-less number
 * field, and can speak each key aloud through text-to-speech. Every change to the field drives a
 * contacts lookup through a cursor loader and a geographic description of the number. The dial
 * button hands the number to the system call activity, and the save button opens a
 * contact-creation fragment over this one. The typed number is written to shared preferences in
 * onDestroy and restored on the next create, unless the fragment's arguments supply a number.
 */
package com.meizu.easymode.easydialer.fragment;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.app.LoaderManager;
import android.content.Context;
import android.content.CursorLoader;
import android.content.Intent;
import android.content.Loader;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.Settings;
import android.speech.tts.TextToSpeech;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.meizu.easymode.easydialer.R;
import com.meizu.easymode.easydialer.util.GeoDescriptionUtil;
import com.meizu.easymodecommon.CountryMonitor;

import java.util.HashMap;
import java.util.Map;

/**
 * Acts as its own click listener for the dial, delete and save buttons, and as the callback for
 * loader id 0, which finds contact names for the typed number.
 */
public class DialerFragment extends Fragment implements View.OnClickListener,
        LoaderManager.LoaderCallbacks<Cursor> {
    private final boolean DEBUG = false;

    /**
     * Argument key for a number to prefill; initData reads the same literal key.
     */
    public static final String KEY_NUMBER = "number";

    // EasyDialer 启动系统拨打电话 Activity
    public static final String ACTION_CALL_PRIVILEGED = "android.intent.action.CALL_PRIVILEGED";
    private EditText contactsNumTv;
    private TextView contactsNameTv;
    private TextView geoDescriptionTv;
    private Button dialBtn;
    private ImageButton deleteBtn;
    private Button saveBtn;
    private static final String TAG = "DialerFragment";
    /**
     * Twelve keys in fixed order: index 0 to 9 are the digits, 10 is star and 11 is pound. The
     * order must match the entries of R.array.dialer_num.
     */
    private ImageButton[] dialBtns;
    private String[] dialpadNums;
    /**
     * Values for long presses, paired by index with buttons 0, 10 and 11 in initView.
     */
    private String[] dialpadLongNums;

    /**
     * Preferences file that keeps the unfinished number across fragment instances.
     */
    private static final String SP_FILENAME = "dialer_num";
    private static final String SP_KEY_NUM = "num";

    private CountryMonitor mCountryMonitor;
    /**
     * When false, mSpeech is never created, so every speech call depends on this flag.
     */
    private boolean useSpeed = true;
    private TextToSpeech mSpeech;
    /**
     * Maps each key's inserted text to the phrase spoken for it.
     */
    private Map<String, String> readTextMap;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initView must run before initData, because initData reads the key arrays and sets text
        // on the number field that initView creates.
        final View view = inflater.inflate(R.layout.fragment_dialer, container, false);
        mCountryMonitor = new CountryMonitor(getActivity());
        initView(view);
        initActionBar();
        initData();
        return view;
    }

    private void initData() {
        SharedPreferences sp = getActivity().getSharedPreferences(SP_FILENAME,
                Context.MODE_PRIVATE);
        String num = sp.getString(SP_KEY_NUM, null);
        // An empty saved string is skipped, which leaves the field empty and the delete button
        // state unchanged.
        if (num != null && num.length() != 0) {
            contactsNumTv.setText(num);
        }
        readTextMap = new HashMap<String, String>();
        String[] readDialpadNums = getResources().getStringArray(R.array.read_dialer_num);
        String[] readDialpadLongNums = getResources().getStringArray(R.array.read_dialer_long_num);
        // The read arrays are indexed in parallel with the key arrays, so each one needs at least
        // as many entries as its key array.
        for (int i = 0; i < dialpadNums.length; i++) {
            readTextMap.put(dialpadNums[i], readDialpadNums[i]);
        }
        for (int i = 0; i < dialpadLongNums.length; i++) {
            readTextMap.put(dialpadLongNums[i], readDialpadLongNums[i]);
        }
        Bundle bundle = getArguments();
        if (bundle != null) {
            String number = bundle.getString("number");
            // Arguments are applied after the saved number, so a number passed in replaces the
            // restored one. Each setText also fires the text watcher and its lookup.
            if (number != null) {
                contactsNumTv.setText(number);
            }
        }
    }

    @Override
    public void onDestroy() {
        SharedPreferences sp = getActivity().getSharedPreferences(SP_FILENAME,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // Whatever is left in the field is persisted, including an empty string. initData treats
        // an empty string as nothing saved.
        String num = contactsNumTv.getText().toString();
        editor.putString(SP_KEY_NUM, num);
        // commit writes synchronously, so the value is stored before the fragment is gone.
        editor.commit();
        super.onDestroy();
    }

    private void initView(View view) {
        dialBtns = new ImageButton[12];
        dialBtns[0] = (ImageButton) view.findViewById(R.id.zero);
        dialBtns[1] = (ImageButton) view.findViewById(R.id.one);
        dialBtns[2] = (ImageButton) view.findViewById(R.id.two);
        dialBtns[3] = (ImageButton) view.findViewById(R.id.three);
        dialBtns[4] = (ImageButton) view.findViewById(R.id.four);
        dialBtns[5] = (ImageButton) view.findViewById(R.id.five);
        dialBtns[6] = (ImageButton) view.findViewById(R.id.six);
        dialBtns[7] = (ImageButton) view.findViewById(R.id.seven);
        dialBtns[8] = (ImageButton) view.findViewById(R.id.eight);
        dialBtns[9] = (ImageButton) view.findViewById(R.id.nine);
        dialBtns[10] = (ImageButton) view.findViewById(R.id.star);
        dialBtns[11] = (ImageButton) view.findViewById(R.id.pound);

        dialBtns[0].setImageResource(R.drawable.ic_mz_sp_number_0);
        dialBtns[1].setImageResource(R.drawable.ic_mz_sp_number_1);
        dialBtns[2].setImageResource(R.drawable.ic_mz_sp_number_2);
        dialBtns[3].setImageResource(R.drawable.ic_mz_sp_number_3);
        dialBtns[4].setImageResource(R.drawable.ic_mz_sp_number_4);
        dialBtns[5].setImageResource(R.drawable.ic_mz_sp_number_5);
        dialBtns[6].setImageResource(R.drawable.ic_mz_sp_number_6);
        dialBtns[7].setImageResource(R.drawable.ic_mz_sp_number_7);
        dialBtns[8].setImageResource(R.drawable.ic_mz_sp_number_8);
        dialBtns[9].setImageResource(R.drawable.ic_mz_sp_number_9);
        dialBtns[10].setImageResource(R.drawable.ic_mz_sp_number_mi);
        dialBtns[11].setImageResource(R.drawable.ic_mz_sp_number_hash);

        dialpadNums = getResources().getStringArray(R.array.dialer_num);
        dialpadLongNums = getResources().getStringArray(R.array.dialer_long_num);
        // Each button's short-press text is stored as a view tag, so one shared listener class can
        // serve all twelve keys.
        for (int i = 0; i < dialBtns.length; i++) {
            dialBtns[i].setOnClickListener(new DialNumBtnListener());
            dialBtns[i].setTag(R.id.dialer_tag_num, dialpadNums[i]);
        }
        dialBtns[0].setOnLongClickListener(new DialNumLongClickListener());
        dialBtns[10].setOnLongClickListener(new DialNumLongClickListener());
        dialBtns[11].setOnLongClickListener(new DialNumLongClickListener());
        dialBtns[0].setTag(R.id.dialer_tag_long_num, dialpadLongNums[0]);
        dialBtns[10].setTag(R.id.dialer_tag_long_num, dialpadLongNums[1]);
        dialBtns[11].setTag(R.id.dialer_tag_long_num, dialpadLongNums[2]);
        contactsNameTv = (TextView) view.findViewById(R.id.contactsNameTv);
        contactsNumTv = (EditText) view.findViewById(R.id.contactsNumTv);
        geoDescriptionTv = (TextView) view.findViewById(R.id.geoDescriptionTv);
        dialBtn = (Button) view.findViewById(R.id.dialBtn);
        deleteBtn = (ImageButton) view.findViewById(R.id.deleteBtn);
        saveBtn = (Button) view.findViewById(R.id.saveBtn);
        // TYPE_NULL and the focus listener below keep the soft keyboard away, so text only enters
        // through the dialpad keys and the delete button.
        contactsNumTv.setInputType(InputType.TYPE_NULL);
        contactsNumTv.addTextChangedListener(new NumInputTextWatch());
        contactsNumTv.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(
                            Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
        });
        dialBtn.setOnClickListener(this);
        saveBtn.setOnClickListener(this);
        deleteBtn.setOnClickListener(this);
        // A long press on delete clears the whole number. An empty field is then handled by the
        // text watcher.
        deleteBtn.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                contactsNumTv.setText(null);
                return true;
            }
        });
        saveBtn.setEnabled(true);
        if (useSpeed) {
            // A null listener means no initialization callback is handled. Speaking starts
            // directly from dialNumAction.
            mSpeech = new TextToSpeech(getActivity(), null);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Showing again restores the hidden action bar, which may have been changed while the
        // contact fragment was on top. Hiding stops any speech still in progress.
        if (!hidden) {
            initActionBar();
        } else {
            if (mSpeech.isSpeaking()) {
                mSpeech.stop();
            }
        }
    }

    private void initActionBar() {
        getActivity().getActionBar().hide();
        getActivity().getActionBar().setDisplayHomeAsUpEnabled(false);
        getActivity().getActionBar().setDisplayShowCustomEnabled(false);
        getActivity().getActionBar().setDisplayShowHomeEnabled(false);
        getActivity().getActionBar().setDisplayShowTitleEnabled(false);
    }

    @Override
    public void onDestroyView() {
        if (mSpeech != null) {
            // The engine is created per view in initView, so it is released together with the
            // view.
            mSpeech.shutdown();
        }
        super.onDestroyView();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dialBtn:
                dialBtnAction();
                break;
            case R.id.deleteBtn:
                deleteBtnAction();
                break;
            case R.id.saveBtn:
                saveBtnAction();
                break;
        }
    }

    private class DialNumLongClickListener implements View.OnLongClickListener {
        @Override
        public boolean onLongClick(View v) {
            // Only zero, star and pound get this listener. Returning true consumes the long press,
            // so the short-press text is not inserted as well.
            switch (v.getId()) {
                case R.id.zero:
                    dialNumAction(v.getTag(R.id.dialer_tag_long_num).toString());
                    break;
                case R.id.star:
                    dialNumAction(v.getTag(R.id.dialer_tag_long_num).toString());
                    break;
                case R.id.pound:
                    dialNumAction(v.getTag(R.id.dialer_tag_long_num).toString());
                    break;
            }
            return true;
        }
    }


    private class DialNumBtnListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Typing a digit goes through dialNumAction, which speaks the key and appends its
            // text.
            dialNumAction(v.getTag(R.id.dialer_tag_num).toString());
        }
    }

    private void dialBtnAction() {
        String number = contactsNumTv.getText().toString();
        // An empty field does nothing. Clearing the field before launching means onDestroy will
        // not persist a number that has already been dialled.
        if (number == null || number.length() == 0) {
            return;
        } else {
            // 清空输入并通过系统拨号界面拨打
            contactsNumTv.setText(null);
            // fromParts encodes '#', so a service code such as *100# is dialled whole.
            Intent intent = new Intent(ACTION_CALL_PRIVILEGED,
                    Uri.fromParts("tel", number, null));
            startActivity(intent);
        }
    }

    private void saveBtnAction() {
        String number = contactsNumTv.getText().toString();
        // Nothing happens for an empty number. Otherwise the number goes out under "num" with the
        // create flag.
        if(number.length()==0)return;
        Bundle bundle = new Bundle();
        bundle.putString("num", number);
        bundle.putInt("flag", HandleContactsFragment.FLAG_CRATE);
        FragmentManager fm = getActivity().getFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        HandleContactsFragment fragment = new HandleContactsFragment();
        fragment.setArguments(bundle);
        // Hiding, rather than replacing, keeps this fragment's view and typed number alive. The
        // back stack entry lets Back pop the contact fragment and reveal this one again.
        transaction.hide(this);
        transaction.add(R.id.content, fragment);
        transaction.addToBackStack(null);
        transaction.commit();
    }

    private void deleteBtnAction() {
        String tempStr = contactsNumTv.getText().toString();
        int tempLen = tempStr.length();
        // One character or fewer clears the field. Longer text loses its last character: "1234"
        // becomes "123".
        if (tempLen <= 1) {
            contactsNumTv.setText(null);
            saveBtn.setEnabled(true);
        } else {
            tempStr = tempStr.substring(0, tempLen - 1);
            contactsNumTv.setText(tempStr);
        }
    }

    private class NumInputTextWatch implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                int count) {
            // Keeps the cursor at the end, so text appended by setText is never placed before
            // existing characters.
            contactsNumTv.setSelection(contactsNumTv.length());
            if (s == null || s.length() == 0) {
                contactsNameTv.setText("");
                geoDescriptionTv.setText(null);
                saveBtn.setEnabled(true);
                deleteBtn.setVisibility(View.GONE);
            } else {
                deleteBtn.setVisibility(View.VISIBLE);
                saveBtn.setEnabled(true);
                // Each change restarts the contact query, then computes the geo description from
                // the full current text using the device's country ISO code.
                queryAction();
                String countryIso = mCountryMonitor.getCountryIso();
                String geoDescription = GeoDescriptionUtil.getGeoDescription(getActivity(),
                        contactsNumTv.getText().toString(), countryIso);
                geoDescriptionTv.setText(geoDescription);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }

    private void queryAction() {
        // restartLoader drops any running query for id 0 and builds a new one through
        // onCreateLoader, which reads the field's text at that moment.
        getLoaderManager().restartLoader(0, null, this);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        String number = contactsNumTv.getText().toString();
        Uri uri = Phone.CONTENT_URI;
        // Matches only contact rows whose stored NUMBER equals the typed string exactly, and
        // fetches just the display name.
        return new CursorLoader(getActivity(), uri,
                new String[]{Phone.DISPLAY_NAME}, Phone.NUMBER + " = ?", new String[]{number}, null);
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        int count = cursor.getCount();
        StringBuffer contactsNames = new StringBuffer();
        while (cursor.moveToNext()) {
            int nameFieldColumnIndex = cursor.getColumnIndex(Phone.DISPLAY_NAME);
            String name = cursor.getString(nameFieldColumnIndex);
            // Two matches "Ann" and "Bob" build "Ann, Bob, ".
            contactsNames.append(name + ", ");
        }
        // The empty-text check covers a query that finishes after the field has been cleared.
        if (contactsNumTv.getText().length() == 0 || count == 0) {
            contactsNameTv.setText(null);
        } else if (count > 0) {
            // Removes the character two from the end. For "Ann, Bob, " this is the last comma,
            // leaving "Ann, Bob ".
            contactsNames.deleteCharAt(contactsNames.length() - 2);
            contactsNameTv.setText(contactsNames);
            contactsNameTv.setTextColor(getResources().getColor(
                    R.color.dialer_contacts_name_text_color));
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
    }

    private void dialNumAction(String text) {
        if(useSpeed){
         	// Stopping first lets a fast run of key presses speak only the newest key, instead of
         	// queuing behind earlier ones.
         	if (mSpeech.isSpeaking()) {
                mSpeech.stop();
            }
        }
        // The system setting defaults to 1 when absent, so reading aloud is on unless the setting
        // is explicitly 0.
        int dialpad_reading = Settings.System.getInt(getActivity().getContentResolver(),
                "mz_dialpad_reading", 1);
        if (dialpad_reading != 0&&useSpeed) {
            String speedText = readTextMap.get(text);
            mSpeech.speak(speedText, TextToSpeech.QUEUE_ADD, null);
        }
        // Appending through setText triggers the text watcher, so every key press also refreshes
        // the name lookup and geo description.
        contactsNumTv.setText(contactsNumTv.getText().toString() + text);
    }
}
