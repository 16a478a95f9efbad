/*
 * Hosts the conversation list screen and drives one action-bar button that either enters delete
 * mode or toggles select-all and deselect-all. The list fragment is wired to this activity in
 * onAttachFragment. After that, the fragment reports choice-mode changes, checked counts and row
 * counts back through the three listener interfaces, and the activity swaps the button icon or
 * hides the button. A delete ends when an intent with ACTION_DELETE_SMS reaches onNewIntent, which
 * tells the fragment to leave choice mode.
 */
package com.meizu.easymode.easymms;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.meizu.easymodecommon.BlurUtility;

/**
 * An activity that has a list of message.
 *
 */
public class ConversationListActivity extends SmsActivity implements View.OnClickListener,
        ThreadsAdapter.CheckStateListener, ConversationListFragment.ChoiceModeListener,
        ConversationListFragment.DataChangedListener {
    /**
     * Set in onAttachFragment; onClick, onBackPressed and checkStateChanged assume it is already
     * set.
     */
    private ConversationListFragment mConversationListFragment;
    private ImageView mRightBtn;
    /**
     * The fragment passes this action, with this activity's class, into the delete request; an
     * intent carrying it in onNewIntent marks the delete as done.
     */
    public static final String ACTION_DELETE_SMS = "action_delete_sms";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The root is inflated before setContentView so BlurUtility can pad it first.
        ViewGroup v = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.activity_mms_list, null);
        BlurUtility.setViewPaddingForBlur(v, this);
        setContentView(v);
        initActionBar();
    }

    private void initActionBar() {
        getActionBar().setDisplayHomeAsUpEnabled(false);
        getActionBar().setDisplayShowCustomEnabled(true);
        getActionBar().setDisplayShowHomeEnabled(false);
        getActionBar().setDisplayShowTitleEnabled(false);
        BlurUtility.setActionbarAnimation(this, false);
        BlurUtility.setDefaultActionBarBackgroundBlur(getActionBar(), this);
        BlurUtility.setStatusBarDarkIcon(this, true);
        getActionBar().setCustomView(R.layout.conversation_actionbar);
        mRightBtn = (ImageView) getActionBar().getCustomView().findViewById(R.id.rightButton);

        // The right button starts with the delete icon, which is its look outside choice mode.
        mRightBtn.setImageResource(R.drawable.message_ic_delete);
        mRightBtn.setOnClickListener(this);
    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
        // Listeners are attached while the fragment is attaching, before the fragment's onCreate
        // runs. This order matters because onCreate hands the check-state listener to the adapter
        // only once.
        if (fragment instanceof ConversationListFragment) {
            mConversationListFragment = (ConversationListFragment) fragment;
            mConversationListFragment.setCheckStateListener(this);
            mConversationListFragment.setChoiceModeListener(this);
            mConversationListFragment.setDataChangedListener(this);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        String action = intent.getAction();
        if (ACTION_DELETE_SMS.equals(action)) {
            if(mConversationListFragment != null)
                 mConversationListFragment.onSmsDeleteFinished();
        }
    }

    @Override
    public void onClick(View v) {
        // Outside choice mode the button enters choice mode; inside it, the button toggles select
        // all or none.
        if (mConversationListFragment.isChoiceMode()) {
            mConversationListFragment.selectAllOrNon();
        } else {
            mConversationListFragment.setMode(true);
            mRightBtn.setImageResource(R.drawable.message_ic_select_all);
        }
    }

    @Override
    public void onBackPressed() {
        // Back first leaves choice mode; only a press made outside choice mode runs the default
        // back handling.
        if (mConversationListFragment.isChoiceMode()) {
            mConversationListFragment.setMode(false);
            mRightBtn.setImageResource(R.drawable.message_ic_delete);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void checkStateChanged(int checkedCount) {
        // Example: with 5 rows and 5 checked, the icon offers deselect all; at 4 checked it offers
        // select all. The count comes from the list adapter, which does not include the header.
        mRightBtn.setImageResource(checkedCount == mConversationListFragment.getListAdapter().getCount() ?
                R.drawable.message_ic_deselect_all : R.drawable.message_ic_select_all);
        // Also forwarded so the fragment can enable and relabel its delete button.
        mConversationListFragment.setCheckedStatus(checkedCount);
    }

    @Override
    public void onChoiceModeChanged(boolean change) {
        if (change) {
            mRightBtn.setImageResource(R.drawable.message_ic_select_all);
        } else {
            mRightBtn.setImageResource(R.drawable.message_ic_delete);
        }
    }

    @Override
    public void onDataChanged(int dataCount) {
        // The button exists only after initActionBar, so an earlier callback is ignored; zero rows
        // hides the button.
        if (mRightBtn != null) {
            mRightBtn.setVisibility(dataCount > 0 ? View.VISIBLE : View.GONE);
        }
    }
}
