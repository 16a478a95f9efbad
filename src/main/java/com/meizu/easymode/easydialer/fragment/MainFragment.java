/*
 * Shows a three-tab screen of contacts, call log and dialer, switching which child fragment fills
 * main_content when one of three radio buttons is clicked. onCreateView first builds the buttons
 * and the three fragments, then reads its arguments: flag "dial" places the dialer (with an
 * optional number) and flag "calllog" places the call log, each checking its button. Later clicks
 * go through switchFragment, which hides the fragment held in RecentlyFragment and adds or shows
 * the target, so all three keep their state between tab changes.
 */
package com.meizu.easymode.easydialer.fragment;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import com.meizu.easymode.easydialer.R;

public class MainFragment extends Fragment implements View.OnClickListener {
    private RadioButton contactsBtn,calllogBtn,dialerBtn;
    /**
     * These are created anew in each onCreateView, and the same instances are then reused for
     * every tab switch.
     */
    private Fragment calllogFragment,contactsFragment,dialerFragment;
    /**
     * Holds the fragment now visible; switchFragment hides it before showing another and then
     * points it at the new one.
     */
    private Fragment RecentlyFragment;
    public static final String KEY_NUMBER = "number";
    public static final String FLAG = "flag";
    public static final String FLAG_DIAL = "dial";
    public static final String FLAG_CALLLOG = "calllog";

    public MainFragment() {

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main, container, false);
        // This must run before the arguments are handled, because both init methods use the
        // fragments and buttons it creates.
        initView(view);
        Bundle args = getArguments();
        if (args != null) {
            String flag = args.getString(FLAG);
            if (FLAG_DIAL.equals(flag)) {
                String number = args.getString(KEY_NUMBER);
                initDialFragment(number);
            }else if (FLAG_CALLLOG.equals(flag)){
                initCalllogFragment();
            }
        }
        return view;
    }

    private void initDialFragment(String number) {
        Bundle args = new Bundle();
        if (number != null) {
            args.putString(KEY_NUMBER, number);
        }
        FragmentManager fm = getFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // The arguments are set on the fresh, not yet committed fragment; when number is null, the
        // dialer gets an empty bundle with no number key.
        dialerFragment.setArguments(args);
        ft.replace(R.id.main_content, dialerFragment);
        ft.commit();
        // Recording it lets the first tab click hide this fragment; since replace has already
        // added it, a later click on the dialer tab takes the show branch.
        RecentlyFragment = dialerFragment;
        dialerBtn.setChecked(true);
    }

    private void initCalllogFragment() {
        FragmentManager fm = getFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.replace(R.id.main_content, calllogFragment);
        ft.commit();
        RecentlyFragment = calllogFragment;
        calllogBtn.setChecked(true);
    }

    private void initView(View view) {
        contactsBtn = (RadioButton) view.findViewById(R.id.contactsBtn);
        calllogBtn = (RadioButton) view.findViewById(R.id.recordsBtn);
        dialerBtn = (RadioButton) view.findViewById(R.id.dialerBtn);
        contactsBtn.setOnClickListener(this);
        calllogBtn.setOnClickListener(this);
        dialerBtn.setOnClickListener(this);
        dialerFragment = new DialerFragment();
        calllogFragment = new CallLogFragment();
        contactsFragment = new ContactsFragment();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.contactsBtn) {
            switchFragment(contactsFragment);
        } else if (id == R.id.recordsBtn) {
            switchFragment(calllogFragment);
        } else if (id == R.id.dialerBtn) {
            switchFragment(dialerFragment);
        }
    }
    private void switchFragment(Fragment to) {
        android.app.FragmentManager fm = getActivity().getFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // The first visit adds the fragment and later visits only show it, so it is not recreated.
        // RecentlyFragment is null when no starting tab was placed, so there is nothing to hide.
        if (!to.isAdded()) {
            if (RecentlyFragment != null) ft.hide(RecentlyFragment);
            ft.add(R.id.main_content,to);
        } else {
            if (RecentlyFragment != null) ft.hide(RecentlyFragment);
            ft.show(to);
        }
        ft.commit();
        RecentlyFragment = to;
    }
}
