/*
 * Implements a recipient entry widget: a frame whose inner absolute layout flows recipient chips
 * into rows, followed by an auto-complete text field that suggests groups, contacts, call log
 * entries and remote directory results. Typed text becomes a recipient on a trailing separator, on
 * Enter, on focus loss, on a paste or on a pick from the suggestions. Each recipient is normalized
 * and stored in mRecipientDataList, whose order matches the chip children, with its name in
 * mRecipientMap; missing names are filled in on a dedicated lookup thread and applied back on the
 * UI thread. An optional SIP check runs each phone number through a caller-supplied checker on a
 * shared worker, and the per-address results roll up to one state for listeners. A second shared
 * worker reloads directories and refreshes chip names when the contacts database changes; both
 * workers are reference counted by the attached instances.
 */
package com.meizu.easymode.easymms.widget;

import android.accounts.Account;
import android.app.Activity;
import android.content.ClipData;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.database.ContentObserver;
import android.database.Cursor;
import android.database.DataSetObserver;
import android.database.MatrixCursor;
import android.database.MergeCursor;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.provider.Settings;
import android.text.Editable;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.util.Rfc822Token;
import android.text.util.Rfc822Tokenizer;
import android.util.AttributeSet;
import android.util.Log;
import android.util.Patterns;
import android.view.DragEvent;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.BaseInputConnection;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AbsoluteLayout;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListPopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import com.meizu.easymode.easymms.R;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Acts as its own focus, click and long-click listener for the inner field, the chip container and
 * every chip. Each handler tells the source apart by view type or id, so a new child view needs a
 * matching branch in the handler.
 */
public class RecipientEdit extends FrameLayout implements
        View.OnFocusChangeListener, View.OnClickListener, View.OnLongClickListener {
    public static final String TAG = "RecipientEdit";

    /**
     * Bit tested in mInputType. When it is set, phone-number rules decide validity and
     * normalization and pick the contact URI to query. It is also the default when the layout
     * attribute is missing.
     */
    public static final int INPUT_TYPE_PHONE = 0x1;

    /**
     * The only account types whose directories loadDirectories keeps, through isExchangeType;
     * directories from any other account type are skipped.
     */
    public static final String ACCOUNT_TYPE_AOSP = "com.android.exchange";
    public static final String ACCOUNT_TYPE_GOOGLE = "com.google.android.exchange";

    private static final int MSG_SIP_CHECK = 1;
    private static final int MSG_SAVE = 2;
    private static final int MSG_UPDATE_NAME = 3;
    private static final int MSG_LOAD_DIRECTORY = 4;

    /**
     * Bits of mSingleRecipientFlag. When any of them is set, adding recipients so that more than
     * one exists notifies OnSingleRecipientAddWhenGroupListener.
     */
    private static final int SINGLE_RECIPIENT_MASK = 0x6;

    /**
     * Column slots shared by PROJECTION and CALL_RECORD_PROJECTION, so rows from contacts, the
     * call log and the matrix cursors built below are all read through the same indexes.
     * COLUMN_COUNT is the minimum width the item click handler needs before it reads them.
     */
    private static final int COLUMN_COUNT = 4;
    private static final int NAME_INDEX = 0;
    private static final int DATA_INDEX = 1;
    private static final int TYPE_INDEX = 2;
    private static final int ID_INDEX = 3;

    private static final int CONTACT_RECOMMEND = 0;
    private static final int CONTACT_OTHER = 1;
    private static final String RECOMMEND_CONTACT = "RECOMMEND_CONTACT";
    private static final long INVALID_ID = 0L;
    private static final long DELAYMILLIS = 1500L;

    /**
     * Call log columns in the same slot order as PROJECTION, so NAME_INDEX and DATA_INDEX still
     * point at the name and the number when the call log is queried instead of contacts.
     */
    private static final String[] CALL_RECORD_PROJECTION = {
            "display_name", "number", "organization_note", "_id"
    };
    /**
     * Contact data columns used for contact and group member queries and as the schema of every
     * MatrixCursor built for the suggestion list.
     */
    private static final String[] PROJECTION = {
            "display_name", "data1", "organization_note", "_id"
    };

    /**
     * Bit field read from the mzInputType attribute; the code tests it only against
     * INPUT_TYPE_PHONE.
     */
    private int mInputType;
    private String mHintStr;
    /**
     * Default input method seen at the last layout. onLayout compares the current setting against
     * it, so the IME action is recomputed only after the user switches keyboards.
     */
    private String mLastInputMethod;

    private ImageButton mAddContactsBtn;
    private TextView mHintTextView;
    private TextView mCountView;
    /**
     * Holds the chips. Child 0 is not a recipient, recipient k of mRecipientDataList is child k +
     * 1, and new chips go just before the last child. Every index conversion in this class depends
     * on that offset of one.
     */
    private AbsoluteLayout mRecipientLayout;
    private FrameLayout mRecipientContainer;
    private ScrollView mRecipientScrollView;
    private RecipientAutoCompleteTextView mEditView;
    /**
     * Committed recipients as normalized addresses, in chip order and without duplicates, because
     * addRecipientInternal rejects an address that is already present.
     */
    private ArrayList<String> mRecipientDataList;
    /**
     * Normalized address to display name, stored either as 'name' or as 'name;company'. The value
     * may be null or empty until the background lookup answers.
     */
    private HashMap<String, String> mRecipientMap;
    private ArrayList<DirectoryObject> mDirectoryList;
    /**
     * SIP check state per normalized address, covering committed recipients and the text still
     * being typed.
     */
    private HashMap<String, RecipientStateInfo.SipState> mRecipientState;
    /**
     * Version reported with each check result; getSipVersion returns the smallest one.
     */
    private HashMap<String, Integer> mSipVersion;
    /**
     * Addresses known not to support SIP. While this list is non-empty no new check starts, and
     * getSipState reports SIP_NO.
     */
    private ArrayList<String> mRecipientNotSip;
    /**
     * Addresses whose check has been sent and not yet answered. beginCheck and endCheck bracket
     * the time this list is non-empty.
     */
    private ArrayList<String> mCheckingRecipient;
    private ArrayList<String> mHistoryEntries;
    /**
     * Contact details keyed by the address as it was added, which may differ from the normalized
     * key used by the other maps. getRecipientsInfo returns this map itself.
     */
    private HashMap<String, ContactInfo> mRecipientInfoList;
    private ContentResolver mResolver;
    private RecipientDbHelper mDbHelper;

    /**
     * Width left for the input field on its row. layoutChildrenLtr sets it, and onMeasure widens
     * it to the full row once the typed text reaches it.
     */
    private int mEditMaxWidth;
    /**
     * Height cap in pixels applied by layoutChildren; 0 disables the cap.
     */
    private int mMaxHeight;
    private RecipientStateInfo.SipDestChecker mSipDestChecker;
    /**
     * Set by checkSipDestAddress. SIP checks start only while this is true and a checker is set.
     */
    private boolean mCheckSipDestAddr = false;
    private RecipientHandler mRecipientHandler;

    /**
     * True until the first onMeasure, which runs refreshLayout itself; until then the add paths
     * skip their own refreshLayout.
     */
    private boolean mIsFirstLayout;
    /**
     * When true, the contact observer keeps a recipient's old name if a new lookup returns none.
     */
    private boolean mIsSaveHistory;
    private boolean mBtnVisibility;

    /**
     * Worker for SIP checks, shared by every instance. Its reference count grows by one for each
     * instance that holds a RecipientHandler.
     */
    private static RecipientWorker sRecipientWorker;
    /**
     * Handler on the shared content worker. It loads directories, and both content observers
     * deliver their callbacks on its thread.
     */
    private Handler mContentHandler;
    private static RecipientWorker sContentWorker;

    private ContentObserver mObserver;
    private ContentObserver mDirectoryObserver;

    private boolean mOpenGlobalAddressBook = true;
    private boolean mAutoGlobalSearch;

    private View.OnDragListener mOnDragListener;

    /**
     * Chip selected by a tap or by Delete on empty input. While it is set the input cursor is
     * hidden, and the next Delete removes this chip.
     */
    private View mViewSelected;

    private RecipientAdapterEx mRAdapterExListener = null;

    private RecipientStateInfo.OnSipStateChangedListener mOnSipStateChangedListener;
    private RecipientStateInfo.OnSipCheckerBehaviorListener mOnSipCheckerBehaviorListener;
    private OnTextChangedListener mOnTextChangedListener;
    private OnRecipientChangedListener mOnRecipientChangedListener;
    private OnRecipientFirstAddListener mOnRecipientFirstAddListener;
    private OnSingleRecipientAddWhenGroupListener mOnSingleAddWhenGroupListener;
    Reflect mReflect;

    /**
     * mDirectoryLock guards mDirectoryList, which loadDirectories writes on the content worker and
     * canGlobalSearch reads.
     */
    private final Object mDbLock = new Object();
    private final Object mDirectoryLock = new Object();
    /**
     * One-shot flag set by getCallRecord. The next onFiltering call queries the call log instead
     * of contacts and then clears it.
     */
    private boolean mIsMmsFirstFileter = false;

    /**
     * Watches the inner field. It debounces the SIP check of typed text, forgets the check state
     * of text that is about to change, keeps the IME action in step with whether the field is
     * empty, and turns a trailing separator, an e-mail address followed by a space, or pasted text
     * into recipients.
     */
    private TextWatcher mWatcher = new TextWatcher() {
        // Characters inserted by the latest change. afterTextChanged reads 1 as a single typed key
        // and more than 1 as a paste or a multi-character commit from the IME.
        private int changeCount;

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            changeCount = count;
            if (mOnTextChangedListener != null) {
                mOnTextChangedListener.onTextChanged(s, start, before, count);
            }
            // check the typed recipient once the input pauses
            removeCallbacks(mRunnable);
            postDelayed(mRunnable, DELAYMILLIS);
            // When the field is cleared and no check is pending, listeners get the rolled-up state
            // at once instead of waiting for the delayed runnable.
            if (TextUtils.isEmpty(s) && mCheckingRecipient.size() == 0
                    && mOnSipStateChangedListener != null) {
                mOnSipStateChangedListener.onSipStateChanged(RecipientEdit.this, getSipState());
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            String text = s.toString();
            // The text being replaced is not yet a recipient, so its check state describes text
            // that is about to change. That state is dropped, together with any queued check for
            // the same text.
            if (!TextUtils.isEmpty(text) && !mRecipientDataList.contains(text)) {
                if (mRecipientHandler != null) {
                    mRecipientHandler.removeMessages(MSG_SIP_CHECK, text);
                }
                mRecipientState.remove(text);
                mSipVersion.remove(text);
                mCheckingRecipient.remove(text);
                mRecipientNotSip.remove(text);
                // start 0 with nothing inserted means text is deleted from the start, as when the
                // field is cleared. If the dropped entry was the only non-SIP one, the unchecked
                // recipients can now be checked, and the check bracket may close.
                if (start == 0 && after == 0) {
                    refreshSipDestState();
                    endCheck();
                }
            }

            // Any edit ends chip selection and brings the text cursor back.
            if (mViewSelected != null) {
                mViewSelected.setSelected(false);
                mViewSelected = null;
                mEditView.setCursorVisible(true);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Text holding an image span is left alone: no IME action change, no listener call and
            // no recipient parsing.
            ParcelableImageSpan[] spans = s.getSpans(0, s.length(), ParcelableImageSpan.class);
            if (spans.length > 0) {
                return;
            }

            // Only for the one input method matched by isDefaultInputMethod. An empty field gets
            // Next or Done, depending on whether a focusable view lies below, and non-empty text
            // gets no action with a custom label. Other input methods are handled in
            // onCreateInputConnection and onLayout.
            if (isDefaultInputMethod()) {
                // nextFlags keeps the option flags and drops the action bits, so exactly one
                // action ends up set.
                int nextFlags = mEditView.getImeOptions() & ~EditorInfo.IME_MASK_ACTION;
                int action = mEditView.getImeOptions() & EditorInfo.IME_MASK_ACTION;
                if (TextUtils.isEmpty(s) && action == EditorInfo.IME_ACTION_NONE) {
                    if (focusSearch(View.FOCUS_DOWN) != null) {
                        mEditView.setImeOptions(nextFlags | EditorInfo.IME_ACTION_NEXT);
                        mEditView.setImeActionLabel(null, EditorInfo.IME_ACTION_NEXT);
                    } else {
                        mEditView.setImeOptions(nextFlags | EditorInfo.IME_ACTION_DONE);
                        mEditView.setImeActionLabel(null, EditorInfo.IME_ACTION_DONE);
                    }
                } else if (action != EditorInfo.IME_ACTION_NONE && !TextUtils.isEmpty(s)) {
                    mEditView.setImeOptions(nextFlags | EditorInfo.IME_ACTION_NONE);
                    mEditView.setImeActionLabel(getResources().getString(
                            R.string.mz_recipient_edit_imeActionLabel), EditorInfo.IME_ACTION_NONE);
                }
            }

            if (mOnRecipientChangedListener != null) {
                mOnRecipientChangedListener.OnRecipientChanged();
            }

            int len = s.length();
            // Worked case: typing a space after "123," gives "123, " of length 5. The char before
            // the space is ',', so "123" is added and the field is cleared. A space after a plain
            // number commits nothing.
            if (changeCount == 1 && s.charAt(len - 1) == ' ' && len > 1) {
                // a typed space after a separator or an e-mail address completes the recipient
                char c = s.charAt(len - 2);
                if (c == ',' || c == ';') {
                    addRecipient(s.subSequence(0, len - 2).toString().trim());
                    mEditView.setText("");
                    refreshLayout(hasFocus());
                } else {
                    String number = s.subSequence(0, len - 1).toString().trim();
                    if (isEmailAddress(number)) {
                        addRecipient(number);
                        mEditView.setText("");
                        refreshLayout(hasFocus());
                    }
                }
            } else if (changeCount > 1 && BaseInputConnection.getComposingSpanStart(s) < 0) {
                // pasted text may hold several recipients
                CharSequence newText = splitRecipient(s);
                if (!TextUtils.equals(s, newText)) {
                    mEditView.setText(newText);
                    mEditView.setSelection(newText.length());
                    refreshLayout(hasFocus());
                }
            }
        }
    };

    /**
     * Runs 1.5 s after the last edit, on the UI thread, and looks at the uncommitted input. A
     * phone-shaped entry that is not yet a recipient is sent for a SIP check or marked unchecked.
     * Any other non-empty text is counted as non-SIP, and the first such entry reports SIP_NO.
     */
    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            String input = removeSpecialCharacter(mEditView.getText().toString());
            if (isValidRecipient(input)) {
                if (!mRecipientDataList.contains(input)) {
                    // A check starts only while no non-SIP entry exists, because a single such
                    // entry already fixes the combined state at SIP_NO.
                    if (mCheckSipDestAddr && mSipDestChecker != null && mRecipientNotSip.isEmpty()) {
                        mRecipientState.put(input, RecipientStateInfo.SipState.SIP_CHECKING);
                        mCheckingRecipient.add(input);
                        mRecipientHandler.obtainMessage(MSG_SIP_CHECK, input).sendToTarget();
                        beginCheck();
                    } else {
                        mRecipientState.put(input, RecipientStateInfo.SipState.SIP_UNCHECK);
                    }
                }
            } else if (!TextUtils.isEmpty(input)) {
                mRecipientNotSip.add(input);
                if (mRecipientNotSip.size() == 1 && mOnSipStateChangedListener != null) {
                    mOnSipStateChangedListener.onSipStateChanged(RecipientEdit.this,
                            RecipientStateInfo.SipState.SIP_NO);
                }
            }
        }
    };

    /**
     * Maps the clicked list position to its partition and row and reads the name, address and
     * contact id. It then adds a whole group, a bare name, or an address with its name and contact
     * info.
     */
    private AdapterView.OnItemClickListener mItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            String name = "";
            String data = "";
            ContactInfo contactInfo = new ContactInfo();
            RecipientAdapter adapter = (RecipientAdapter)mEditView.getAdapter();
            int partition = adapter.getPartitionForPosition(position);
            int offset = adapter.getCursorIndexForPosition(position);
            Cursor cursor = adapter.getCursor(partition);
            // Rows narrower than COLUMN_COUNT leave name and data empty. The click then adds
            // nothing, because addRecipient ignores empty text.
            if (cursor.moveToPosition(offset) && cursor.getColumnCount() >= COLUMN_COUNT) {
                name = cursor.getString(NAME_INDEX);
                data = cursor.getString(DATA_INDEX);
                contactInfo.setContactInfo(name, null, cursor.getLong(ID_INDEX));
            }

            if (adapter.isGroupData(position)) {
                // The row's list id is passed on as the group id whose primary phone entries are
                // added.
                addGroupData(id);
            } else if (TextUtils.isEmpty(data)) {
                addRecipient(name);
            } else {
                addRecipient(data, name);
                mRecipientInfoList.put(data, contactInfo);
            }

            // Fires when the pick brings the count to exactly one; getRecipientCount also counts
            // uncommitted typed text.
            if (mOnRecipientFirstAddListener != null && getRecipientCount() == 1) {
                mOnRecipientFirstAddListener.onRecipientFirstAdd();
            }
        }
    };

    public RecipientEdit(Context context) {
        this(context, null);
    }

    public RecipientEdit(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Reads input type, hint and max height from the attributes. It starts the name-lookup thread
     * before initRecipientEdit, so mQueryHandler exists before any recipient can be added, and
     * then builds the child views.
     */
    public RecipientEdit(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray a =
                context.obtainStyledAttributes(attrs, R.styleable.RecipientEdit, defStyle, 0);
        mInputType = a.getInt(R.styleable.RecipientEdit_mzInputType, INPUT_TYPE_PHONE);
        mHintStr = a.getString(R.styleable.RecipientEdit_mzHint);
        mMaxHeight = a.getDimensionPixelSize(R.styleable.RecipientEdit_mzMaxHeight, 0);
        a.recycle();
        // The lookup thread is started here and again in onAttachedToWindow after a detach has
        // quit it.
        mHandlerThread = new HandlerThread("QueryThread");
        mHandlerThread.start();
        mQueryHandler = new QueryHandler(mHandlerThread.getLooper());
        mReflect = Reflect.getInstance();
        initRecipientEdit();
    }

    /**
     * Inflates the layout into this frame, wires the adapter, listeners and text watcher to the
     * inner field, and routes focusability to that field.
     */
    private void initRecipientEdit() {
        mResolver = getContext().getContentResolver();
        mBtnVisibility = true;
        mIsFirstLayout = true;
        mIsSaveHistory = false;
        mRecipientDataList = new ArrayList<String>();
        mRecipientMap = new HashMap<String, String>();
        mRecipientState = new HashMap<String, RecipientStateInfo.SipState>();
        mSipVersion = new HashMap<String, Integer>();
        mRecipientNotSip = new ArrayList<String>();
        mCheckingRecipient = new ArrayList<String>();
        mHistoryEntries = new ArrayList<String>();
        mDirectoryList = new ArrayList<DirectoryObject>();
        mRecipientInfoList = new HashMap<String, ContactInfo>();
        setOnClickListener(this);
        inflate(getContext(), R.layout.mz_recipient_edit_layout, this);
        mRecipientContainer = (FrameLayout)findViewById(R.id.mz_recipient_container);
        mRecipientContainer.setOnClickListener(this);
        mRecipientScrollView = (ScrollView)findViewById(R.id.mz_recipient_scrollview);
        mRecipientScrollView.setOverScrollMode(OVER_SCROLL_IF_CONTENT_SCROLLS);
        mRecipientLayout = (AbsoluteLayout)findViewById(R.id.mz_recipient_layout);
        mEditView = (RecipientAutoCompleteTextView)findViewById(R.id.mz_recipient_edit);
        mAddContactsBtn = (ImageButton)findViewById(R.id.mz_recipient_add_btn);
        mHintTextView = (TextView)findViewById(R.id.mz_recipient_hint_tv);
        mHintTextView.setText(mHintStr);
        mCountView = (TextView)findViewById(R.id.mz_recipient_total);
        mRecipientLayout.setClickable(true);
        mRecipientLayout.setOnClickListener(this);
        RecipientAdapter adapter = new RecipientAdapter(getContext());
        mEditView.setAdapter(adapter);
        // showDropDown later attaches the adapter's scroll listener to the popup list.
        mEditView.setOnScrollListener(adapter.mOnScrollListener);
        // The suggestion popup is anchored to this whole view rather than to the field. With no id
        // set, getId returns NO_ID and the field anchors to itself.
        mEditView.setDropDownAnchor(getId());
        mEditView.setOnItemClickListener(mItemClickListener);
        mEditView.addTextChangedListener(mWatcher);
        mEditView.setOnClickListener(this);
        mEditView.setOnFocusChangeListener(this);
        mAutoGlobalSearch = false;
        // Starting value for the keyboard-switch detection in onLayout.
        mLastInputMethod = Settings.Secure.getString(mResolver,
                Settings.Secure.DEFAULT_INPUT_METHOD);
        // The super calls make the frame itself unfocusable. The overridden setFocusable and
        // setFocusableInTouchMode then make the inner field focusable, so focus goes to the field.
        super.setFocusable(false);
        super.setFocusableInTouchMode(false);
        setFocusable(true);
        setFocusableInTouchMode(true);

    }

    /**
     * Sets the field's IME action before the input connection is created. The input method matched
     * by isDefaultInputMethod gets Next or Done, depending on whether a focusable view lies below;
     * any other input method gets no action with the custom label.
     */
    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        final int nextFlags = mEditView.getImeOptions() & ~EditorInfo.IME_MASK_ACTION;
        if (isDefaultInputMethod()) {
            if (focusSearch(View.FOCUS_DOWN) != null) {
                mEditView.setImeOptions(nextFlags
                        | EditorInfo.IME_ACTION_NEXT);
            } else {
                mEditView.setImeOptions(nextFlags
                        | EditorInfo.IME_ACTION_DONE);
            }
        } else {
            mEditView.setImeOptions(nextFlags
                    | EditorInfo.IME_ACTION_NONE);
            mEditView.setImeActionLabel(getResources().getString(
                R.string.mz_recipient_edit_imeActionLabel), EditorInfo.IME_ACTION_NONE);
        }
        return super.onCreateInputConnection(outAttrs);
    }

    @Override
    protected void onAttachedToWindow() {
        // The content worker is shared by all instances; each instance takes one reference when it
        // creates its handler, and gives it back on detach. Observers are registered on every
        // attach and removed on detach.
        super.onAttachedToWindow();
        // The query thread ends on detach, so a view attached again starts a new one.
        if (mHandlerThread == null) {
            mHandlerThread = new HandlerThread("QueryThread");
            mHandlerThread.start();
            mQueryHandler = new QueryHandler(mHandlerThread.getLooper());
        }
        // The SIP worker reference given back on detach is taken again.
        if (mCheckSipDestAddr) {
            checkSipDestAddress(true);
        }
        if (sContentWorker == null) {
            sContentWorker = new RecipientWorker("mz_recipient_content");
        }
        if (mContentHandler == null) {
            sContentWorker.mRefCount++;
            mContentHandler = new Handler(sContentWorker.getLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    switch (msg.what) {
                        case MSG_LOAD_DIRECTORY:
                            synchronized (mDirectoryLock) {
                                loadDirectories();
                            }
                            break;
                        default:
                            break;
                    }
                }
            };
        }

        // Both observers get the content handler, so their onChange runs on the shared worker
        // thread and not on the UI thread.
        mObserver = new RecipientObserver(mContentHandler);
        mResolver.registerContentObserver(ContactsContract.Contacts.CONTENT_URI, true, mObserver);
        mDirectoryObserver = new DirectoryObserver(mContentHandler);
        mResolver.registerContentObserver(Uri.withAppendedPath(
                Uri.parse("content://com.android.contacts.notify"), "directories"), false, mDirectoryObserver);

        ViewTreeObserver vto = getViewTreeObserver();
        if (vto != null) {
            vto.addOnScrollChangedListener(mOnScrollChangedListener);
        }
        // Directories are loaded again on every attach, on the content worker.
        mContentHandler.sendEmptyMessage(MSG_LOAD_DIRECTORY);
    }

    /**
     * Runs on the content worker under mDirectoryLock. It rebuilds mDirectoryList from the
     * contacts directory table, keeping visible directories of the two accepted account types, and
     * resolves each directory's type label from the owning package's resources. The list is
     * cleared first, so a failed or empty query leaves it empty.
     */
    private void loadDirectories() {
        mDirectoryList.clear();
        Cursor directoryCursor = mResolver.query(DirectoryListQuery.URI,
                DirectoryListQuery.PROJECTION, DirectoryListQuery.SELECTION, null, null);
        if (directoryCursor != null && directoryCursor.getCount() > 0) {
            PackageManager pm = getContext().getPackageManager();
            // moveToPosition(-1) puts the cursor before the first row so the loop starts at row 0.
            directoryCursor.moveToPosition(-1);
            while (directoryCursor.moveToNext()) {
                if (directoryCursor.getInt(DirectoryListQuery.IS_VISIBLE) == 1
                        && isExchangeType(directoryCursor.getString(DirectoryListQuery.ACCOUNT_TYPE))) {
                    DirectoryObject directory = new DirectoryObject();
                    directory.directoryId = directoryCursor.getLong(DirectoryListQuery.ID);
                    directory.displayName = directoryCursor
                            .getString(DirectoryListQuery.DISPLAY_NAME);
                    directory.accountName = directoryCursor
                            .getString(DirectoryListQuery.ACCOUNT_NAME);
                    directory.accountType = directoryCursor
                            .getString(DirectoryListQuery.ACCOUNT_TYPE);
                    String packageName = directoryCursor
                            .getString(DirectoryListQuery.PACKAGE_NAME);
                    int resourceId = directoryCursor.getInt(DirectoryListQuery.TYPE_RESOURCE_ID);
                    // A failed label lookup is logged and leaves directoryType null; the directory
                    // is still added.
                    if (packageName != null && resourceId != 0) {
                        try {
                            Resources resources = pm.getResourcesForApplication(packageName);
                            directory.directoryType = resources.getString(resourceId);
                            if (directory.directoryType == null) {
                                Log.e(TAG, "Cannot resolve directory name: "
                                        + resourceId + "@" + packageName);
                            }
                        } catch (PackageManager.NameNotFoundException e) {
                            Log.e(TAG, "Cannot resolve directory name: "
                                    + resourceId + "@" + packageName, e);
                        }
                    }
                    mDirectoryList.add(directory);
                }
            }
        }
        if (directoryCursor != null) {
            directoryCursor.close();
        }
    }

    private boolean isExchangeType(String type) {
        return ACCOUNT_TYPE_AOSP.equals(type) || ACCOUNT_TYPE_GOOGLE.equals(type);
    }

    static class DirectoryObject {
        public long directoryId;
        public String displayName;
        public String accountName;
        public String accountType;
        public String directoryType;

        public DirectoryObject() {
        }
    }

    /**
     * Undoes onAttachedToWindow. Observers are unregistered, each shared worker loses this
     * instance's reference and quits when the count reaches zero, and the lookup thread quits. The
     * handlers are set to null so a later attach creates new ones.
     */
    @Override
    protected void onDetachedFromWindow() {
        mResolver.unregisterContentObserver(mObserver);
        mResolver.unregisterContentObserver(mDirectoryObserver);

        // Only an instance that took a reference on the SIP worker gives one back.
        if (sRecipientWorker != null && mRecipientHandler != null) {
            // Example: two attached fields give a count of 2. Detaching one leaves 1 and the
            // thread keeps running. Detaching the other reaches 0, quits the looper and clears the
            // static field, so the next user starts a new thread.
            if (--sRecipientWorker.mRefCount == 0) {
                sRecipientWorker.quit();
                sRecipientWorker = null;
            }
            mRecipientHandler = null;
        }

        // Name lookups still queued are dropped with the thread. onAttachedToWindow sees the null
        // thread and builds a new handler.
        if (mQueryHandler != null) {
            mHandlerThread.quit();
            mHandlerThread = null;
        }

        if (sContentWorker != null) {
            if (--sContentWorker.mRefCount == 0) {
                sContentWorker.quit();
                sContentWorker = null;
            }
            mContentHandler = null;
        }
        ViewTreeObserver vto = getViewTreeObserver();
        if (vto != null) {
            vto.removeOnScrollChangedListener(mOnScrollChangedListener);
        }
        super.onDetachedFromWindow();
    }

    /**
     * Compares the secure default input method setting against one fixed component name. The IME
     * action handling in this class differs for that one input method.
     */
    private boolean isDefaultInputMethod() {
        String str = Settings.Secure.getString(mResolver,
                Settings.Secure.DEFAULT_INPUT_METHOD);
        return TextUtils.equals(str, "com.baidu.input_mz/com.meizu.input.MzInputService");
    }

    /**
     * Cuts the IME's in-progress composing text out of the field so only committed characters
     * become a recipient, then deletes the range of the first image span, if there is one. For
     * example, "12ab" with "ab" composing becomes "12". Callers run it before reading the field to
     * commit it.
     */
    private void removeComposingSpan() {
        if (mEditView.getText() instanceof Spannable) {
            Spannable sp = mEditView.getText();
            int candStart = BaseInputConnection.getComposingSpanStart(sp);
            int candEnd = BaseInputConnection.getComposingSpanEnd(sp);
            if (candStart >= 0 && candEnd >= 0) {
                String dstr = sp.subSequence(0, candStart).toString()
                        + sp.subSequence(candEnd, sp.length()).toString();
                mEditView.setText(dstr);
            }
        }

        Editable s = mEditView.getText();
        ParcelableImageSpan[] spans = s.getSpans(0, s.length(), ParcelableImageSpan.class);
        if (spans.length > 0) {
            int start = s.getSpanStart(spans[0]);
            int end = s.getSpanEnd(spans[0]);
            s.delete(start, end);
        }
    }

    /**
     * Registered on the inner field. Losing focus commits pending text, the frame's own focus
     * listener is told with this view as the source, chip selection ends, and the layout collapses
     * or expands.
     */
    public void onFocusChange(View v, boolean hasFocus) {
        removeComposingSpan();
        CharSequence text = mEditView.getText();
        // Only the inner field losing focus commits text; other sources skip this step.
        if (v.getId() == R.id.mz_recipient_edit && !hasFocus && !TextUtils.isEmpty(text)) {
            addRecipient(text);
            mEditView.setText("");
        }

        if (getOnFocusChangeListener() != null) {
            getOnFocusChangeListener().onFocusChange(this, hasFocus);
        }

        if (!hasFocus && mViewSelected != null) {
            mViewSelected.setSelected(false);
            mViewSelected = null;
            mEditView.setCursorVisible(true);
        }

        refreshLayout(hasFocus);
        // On the first focus change the chip row is invalidated and laid out again once. Before
        // that, refreshLayout leaves the field visible while collapsing.
        if(true==isFirstHasFocus){
            mRecipientLayout.invalidate();
            layoutChildren();
            isFirstHasFocus = false;
        }
    }

    /**
     * True until the first focus change. While it is true, collapsing keeps the input field
     * visible.
     */
    private boolean isFirstHasFocus = true;

    /**
     * Switches between two looks. Without focus it is collapsed: wrap-content height, a count
     * badge when more than one recipient exists, field and add button hidden. With focus it is
     * expanded: field, button and chip container shown, badge hidden, chips flowed again.
     */
    private void refreshLayout(boolean hasFocus) {
        if (!hasFocus) {
            ViewGroup.LayoutParams layoutParams = getLayoutParams();
            if (layoutParams.height != LayoutParams.WRAP_CONTENT) {
                layoutParams.height = LayoutParams.WRAP_CONTENT;
                setLayoutParams(layoutParams);
            }

            StringBuffer displayNames = new StringBuffer();
            int i = 0;
            for (String number : mRecipientDataList) {
                i++;
                String name = mRecipientMap.get(number);
                if (TextUtils.isEmpty(name)) {
                    name = number;
                } else {
                    String str[] = name.split(";");
                    if (str.length > 1) {
                        name = str[0] + str[1];
                    }
                }
                displayNames.append(name).append(", ");
                if (i >= 20) {
                    break;
                }
            }
            if (displayNames.length() > 0) {
                displayNames.delete(displayNames.length() - 2, displayNames.length());
            }

            // getRecipientCount includes new, non-empty typed text, so two chips plus such text
            // show 3.
            int count = getRecipientCount();
            if (count > 1) {
                mCountView.setText(String.valueOf(count));
                mCountView.setVisibility(View.VISIBLE);
            } else {
                mCountView.setText("");
                mCountView.setVisibility(View.GONE);
            }

            if(!isFirstHasFocus){
                mEditView.setVisibility(View.GONE);
            }
            mAddContactsBtn.setVisibility(View.GONE);
        } else {
            mEditView.setVisibility(View.VISIBLE);
            mAddContactsBtn.setVisibility(View.VISIBLE);
            mRecipientContainer.setVisibility(View.VISIBLE);
            mCountView.setVisibility(View.GONE);

            layoutChildren();
        }
    }

    /**
     * Drag state. mFirstDragPos is the dragged chip's child index when the drag starts, and
     * mDragInfo carries the dragged chip and the touch offsets set by the shadow builder.
     */
    private boolean mStartDrag;
    private int mFirstDragPos;
    private boolean mEnabledDrag;
    private DragInfo mDragInfo;
    private RecipientDragWatcher mDragWatcher;

    /**
     * A listener set through setOnDragListener sees each drag event first. If it consumes the
     * event, this view's onDragEvent does not run.
     */
    @Override
    public boolean dispatchDragEvent(DragEvent event) {
    	final View.OnDragListener listener = mOnDragListener;
        if (listener != null && isEnabled() && listener.onDrag(this, event)) {
        	return true;
        }
        
        return onDragEvent(event);
    }

    /**
     * Moves the dragged chip to the slot under the drag point and returns its new child index. The
     * point is shifted into the scroll view's coordinates and by the recorded touch offsets to get
     * the chip's rectangle. The first child whose center that rectangle covers, or whose left or
     * right edge lies inside it at mid-height, decides the slot before or after that child.
     */
    private int changeViewPos(DragInfo dragInfo, int x, int y) {
        x = x - mRecipientScrollView.getLeft();
        y = y - mRecipientScrollView.getTop();

        final int left = x - dragInfo.mOffSetX;
        final int top = y - dragInfo.mOffSetY;

        View v = dragInfo.mDragView;
        final Rect localRect = new Rect(left, top, left + v.getWidth(), top + v.getHeight());
        final int localRectCenterX = localRect.centerX();
        final int localRectCenterY = localRect.centerY();

        int from = mRecipientLayout.indexOfChild(v);
        int to = -1;

        Rect localRect2 = new Rect();
        int childCount = mRecipientLayout.getChildCount();
        for (int index = 0; index < childCount; index++) {
            final View childView = mRecipientLayout.getChildAt(index);
            childView.getHitRect(localRect2);
            final int anotherRectCenterX = localRect2.centerX();
            final int anotherRectCenterY = localRect2.centerY();
            if (localRect2.contains(localRectCenterX, localRectCenterY)
                    || localRect.contains(anotherRectCenterX, anotherRectCenterY)) {
                if (anotherRectCenterX < localRectCenterX) {
                    to = index + 1;
                } else {
                    to = index;
                }
                break;
            } else if (localRect.contains(localRect2.left, anotherRectCenterY)) {
                to = index;
                break;
            } else if (localRect.contains(localRect2.right, anotherRectCenterY)) {
                to = index + 1;
                break;
            }
        }

        // Slots are clamped to 1..childCount-1, so a chip never moves in front of child 0 or
        // behind the last child. With 5 children, a computed 0 becomes 1 and a computed 5 becomes
        // 4.
        if (to == 0) {
            to = 1;
        } else if (to == childCount) {
            to = childCount - 1;
        }

        // Moving forward needs one less, because removing the chip first shifts the later children
        // left. A chip moving from 1 to before child 3 is inserted at index 2 after the remove.
        if (from > 0 && from < to) {
            to = to - 1;
        }
        
        // A chip that is not in the layout and matched no slot goes to the last slot.
        if (from < 0 && to < 0) {
            to = childCount - 1;
        }
        // A result of 0, or the unchanged index, leaves the children alone and reports the old
        // index.
        if (to > 0 && to != from) {
            ViewGroup vp = (ViewGroup)v.getParent();
            if (vp != null) {
                vp.removeView(v);
            }
            mRecipientLayout.addView(v, to);
        } else {
            to = from;
        }
        return to;
    }

    /**
     * With dragging enabled, a long press on a chip commits pending text, selects the chip and
     * starts a platform drag. The clip text is an RFC 822 token of name and address, and the local
     * state is mDragInfo. The chip is hidden while its shadow moves.
     */
    @Override
    public boolean onLongClick(View v) {
        if (mEnabledDrag && v instanceof ItemView) {
            removeComposingSpan();
            CharSequence text = mEditView.getText();
            if (!TextUtils.isEmpty(text)) {
                addRecipient(text);
                mEditView.setText("");
            }

            if (mViewSelected != null) {
                mViewSelected.setSelected(false);
                mViewSelected = null;
                mEditView.setCursorVisible(true);
            }

            v.setSelected(true);
            mFirstDragPos = mRecipientLayout.indexOfChild(v);
            // Child index minus one gives the recipient's position in mRecipientDataList.
            String phoneOrEmail = mRecipientDataList.get(mFirstDragPos - 1);
            String name = mRecipientMap.get(phoneOrEmail);
            if (TextUtils.isEmpty(name)) {
                name = phoneOrEmail;
            }
            Rfc822Token token = new Rfc822Token(name, phoneOrEmail, null);
            ClipData data = ClipData.newPlainText(null, token.toString());
            if (mDragInfo == null) {
                mDragInfo = new DragInfo();
            }
            mDragInfo.mDragView = (ItemView)v;
            // RecipientDragShadowBuilder fills the offsets in mDragInfo while startDrag asks it
            // for shadow metrics.
            boolean flag = v.startDrag(data, new RecipientDragShadowBuilder(v), mDragInfo, 0);
            if (flag) {
                // don't show dragged view
                v.setVisibility(View.INVISIBLE);
                // mStartDrag is set only when a drag watcher is registered.
                if (mDragWatcher != null) {
                    mDragWatcher.beforeDragStarted(this);
                    mStartDrag = true;
                }
            }
            return true;
        }

        return false;
    }

    /**
     * Three sources. A click on the field ends chip selection. A click on a chip commits pending
     * text and selects that chip, or opens contact details if it was already selected. Any other
     * source (frame, container or chip layout) makes the field visible, focuses it and shows the
     * keyboard.
     */
    @Override
    public void onClick(View view) {
        if (view instanceof AutoCompleteTextView) {
            /* click the area of EditText */
            if (mViewSelected != null) {
                mViewSelected.setSelected(false);
                mViewSelected = null;
                mEditView.setCursorVisible(true);
            }
        } else if (view instanceof ItemView) {
            removeComposingSpan();
            /* the previous item add to recipient list */
            CharSequence text = mEditView.getText();
            if (!TextUtils.isEmpty(text)) {
                addRecipient(text);
                mEditView.setText("");
            }

            /* process the selected item */
            if (mViewSelected != null) {
                if (view == mViewSelected) {
                    int index = mRecipientLayout.indexOfChild(mViewSelected);
                    // The stored name may be 'name;company'; only the name part goes to the
                    // contact screen.
                    String phoneOrEmail = mRecipientDataList.get(index - 1);
                    String name = mRecipientMap.get(phoneOrEmail);
                    if (name != null) {
                        String str[] = name.split(";");
                        if (str.length > 1) {
                            name = str[0];
                        }
                    }
                    goContactDetail(phoneOrEmail, name);
                    return;
                } else {
                    mViewSelected.setSelected(false);
                }
            } else {
                // The first chip selection hides the text cursor; switching between chips keeps it
                // hidden.
                mEditView.setCursorVisible(false);
            }
            mViewSelected = view;
            view.setSelected(true);

            InputMethodManager imm = (InputMethodManager)getContext().getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(mEditView, 0);
        } else {
            if (mViewSelected != null) {
                mViewSelected.setSelected(false);
                mViewSelected = null;
                mEditView.setCursorVisible(true);
            }
            mEditView.setVisibility(View.VISIBLE);
            mEditView.requestFocus();

            InputMethodManager imm = (InputMethodManager)getContext().getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(mEditView, InputMethodManager.SHOW_IMPLICIT);
            if (mEditView.isPopupShowing()) {
            }
        }
    }

    /**
     * Looks the number up in the phone lookup table when the phone bit is set, takes the row whose
     * number matches exactly or else the first row, and opens that contact. Without a match the
     * intent carries only a MIME type for data lists. Phone-shaped numbers add the number and name
     * as insert extras.
     */
    private void goContactDetail(String phoneOrEmail, String displayName) {
        boolean isPhone = false;
        Cursor cursor = null;
        // isPhone is false and cursor is null here, so !isPhone decides the first test and cursor
        // is never read. The query runs when the phone bit is set.
        if ((!isPhone || cursor.getCount() == 0) && (mInputType & INPUT_TYPE_PHONE) == INPUT_TYPE_PHONE) {
            if (isPhone) {
                cursor.close();
            }
            Uri uriP = Uri.withAppendedPath(
                    ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(phoneOrEmail));
            cursor = mResolver.query(uriP,
                    new String[] {
                            ContactsContract.PhoneLookup._ID,
                            ContactsContract.PhoneLookup.LOOKUP_KEY,
                            ContactsContract.PhoneLookup.NUMBER
                    },
                    null, null, null);
        }
        Uri lookupUri = null;
        if (cursor != null && cursor.moveToFirst()) {
            long id = cursor.getLong(0);
            String lookupKey = cursor.getString(1);
            // When several contacts match the lookup, the first row is kept unless a later row
            // stores exactly the same number string.
            if (cursor.getCount() > 1 && !phoneOrEmail.equals(cursor.getString(2))) {
                while (cursor.moveToNext()) {
                    if (phoneOrEmail.equals(cursor.getString(2))) {
                        id = cursor.getLong(0);
                        lookupKey = cursor.getString(1);
                        break;
                    }
                }
            }
            lookupUri = ContactsContract.Contacts.getLookupUri(id, lookupKey);
        }
        if (cursor != null) {
            cursor.close();
        }

        Intent intent;
        if (lookupUri != null) {
            intent = new Intent(Intent.ACTION_VIEW, lookupUri);
        } else {
            intent = new Intent(Intent.ACTION_VIEW);
            intent.setType("vnd.android.cursor.dir/data");
        }
        Bundle bundle = new Bundle();
        if ((mInputType & INPUT_TYPE_PHONE) == INPUT_TYPE_PHONE
                && isPhoneNumber(phoneOrEmail)) {
            bundle.putString("phone", phoneOrEmail);
            bundle.putString("name", displayName);
            bundle.putString(ContactsContract.Intents.Insert.ACTION,
                    ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE);
        }
        bundle.putString("com.android.contacts.extra.SUB_TITLE_EXTRA",
                getContext().getString(R.string.mz_recipient_title));
        bundle.putString("com.android.contacts.extra.TITLE_EXTRA",
                getContext().getString(R.string.mz_recipient_title_message));
        intent.putExtras(bundle);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
        // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK;
        // NO_HISTORY keeps that screen out of the back stack.
        if (!(getContext() instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        getContext().startActivity(intent);
    }

    /**
     * Commits each space-terminated segment that ends in ',' or ';' (without the separator) or
     * that forms an e-mail address, and returns the leftover tail, or "" when everything was
     * consumed. A segment that commits nothing is kept and grows into the next one. Worked: "123,
     * 456; 789" adds "123" and "456" and returns "789".
     */
    private CharSequence splitRecipient(CharSequence s) {
        if (!TextUtils.isEmpty(s)) {
            int len = s.length();
            int start = 0;
            // Leading whitespace and control characters (anything up to ' ') are skipped to find
            // where the first segment starts.
            for (; start < len; start++) {
                if (s.charAt(start) > ' ') {
                    break;
                }
            }
            if (start < len) {
                String str = s.toString();
                boolean add = false;
                int begin = start, end = str.indexOf(" ", begin);
                // end > 0 also ends the loop when no further space exists, since indexOf then
                // returns -1.
                while (end > 0 && end <= len) {
                    char c = str.charAt(end - 1);
                    if (c == ',' || c == ';') {
                        add = true;
                        addRecipient(str.substring(begin, end - 1));
                    } else {
                        String number = str.substring(begin, end);
                        if (isEmailAddress(number)) {
                            add = true;
                            addRecipient(number);
                        }
                    }

                    // skip consecutive spaces
                    int nextBegin = end + 1;
                    end = str.indexOf(" ", nextBegin);
                    while (nextBegin == end) {
                        nextBegin = end + 1;
                        end = str.indexOf(" ", nextBegin);
                    }

                    // begin advances only after a commit, so uncommitted words stay in front of
                    // the next segment.
                    if (add) {
                        begin = nextBegin;
                        add = false;
                    }
                }

                // The input comes back unchanged when nothing was committed.
                if (begin >= len) {
                    s = "";
                } else if (begin != start) {
                    s = str.substring(begin);
                }
            }
        }
        return s;
    }

    /**
     * For entries of the form 'address;name', looks through every cursor now in the suggestion
     * adapter for another entry with the same name, ignoring case, but a different address. When
     * one exists, the part of this address between '@' and the first '.' after it is appended as
     * ';(part)', unless the name already contains the text after '@' without its last character.
     * Other entries pass unchanged, and the result keeps the input order.
     */
    public ArrayList<String> processMultipleAccount(ArrayList<String> raddrs) {

        RecipientAdapter adapter = (RecipientAdapter)mEditView.getAdapter();
        int count = adapter.getPartitionCount();
        ArrayList<String> raddrsMdf = new ArrayList<String>();

        for (String str : raddrs) {
            String adindex[] = str.split(";");
            String maxlenstr = "";
            String displayName = "";
            String ret_str = "";
            if (adindex.length > 1) {
                displayName = adindex[1];
                String emil = adindex[0];
                int t = 0;
                for (int i = 0; i < count; i++) {
                    Cursor tmpCursor = adapter.getCursor(i);
                    if (tmpCursor != null) {
                        tmpCursor.moveToPosition(-1);
                        while (tmpCursor.moveToNext()) {
                            // One-column rows hold serialized Recipient blobs; wider rows have the
                            // name in column 0 and the address in column 1.
                            if (1 == tmpCursor.getColumnCount()) {
                                byte[] dataCursor = tmpCursor.getBlob(0);
                                ArrayList<Recipient> recipientList = new ArrayList<Recipient>();
                                recipientList = Recipient.dataToRecipientList(dataCursor);
                                for (Recipient recipient : recipientList) {
                                    if (recipient.mDisplayName.equalsIgnoreCase(displayName)
                                            && !recipient.mAddress.equalsIgnoreCase(emil)) {
                                        t++;
                                    }
                                }
                            } else if (tmpCursor.getColumnCount() > 1
                                    && tmpCursor.getString(0).equalsIgnoreCase(displayName)
                                    && !tmpCursor.getString(1).equalsIgnoreCase(emil)) {
                                t++;
                            }
                            // One clash is enough; the scan of this cursor stops at the first one.
                            if (t > 0) {
                                break;
                            }
                        }
                    }
                    if (t > 0) {
                        int index1 = emil.indexOf("@") + 1;
                        int index2 = emil.indexOf(".");
                        int index3 = emil.length();
                        if (index1 > 0) {
                            maxlenstr = emil.substring(index1, index3 - 1);
                        }
                        if (index1 > 0 && index2 > 0 && index2 > index1) {
                            ret_str = emil.substring(index1, index2);
                        }
                    }
                }
            }
            if ("" != ret_str) {
                if (!displayName.contains(maxlenstr)) {
                    str = str + ";" + "(" + ret_str + ")";
                }
            }
            raddrsMdf.add(str);
        }
        return raddrsMdf;
    }

    /**
     * Enter with no suggestion highlighted commits the typed text on key up and consumes both down
     * and up, so the field never gets the key. Delete on key down removes the selected chip; with
     * an empty field and at least one chip it first selects the last chip, so two presses delete
     * it.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER
                && mEditView.getListSelection() == AdapterView.INVALID_POSITION) {
            removeComposingSpan();
            CharSequence inputText = mEditView.getText();
            if (!TextUtils.isEmpty(inputText)) {
                // The field is cleared before the add, so the text watcher sees empty text rather
                // than the committed entry.
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    mEditView.setText("");
                    addRecipient(inputText);
                }
                return true;
            }
        } else if (event.getKeyCode() == KeyEvent.KEYCODE_DEL
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (mViewSelected != null) {
                int index = mRecipientLayout.indexOfChild(mViewSelected);
                removeRecipientAt(index - 1, true);
                mViewSelected = null;
                mEditView.setCursorVisible(true);
                // Scrolls to the bottom so the field stays in view after the chip rows shrink.
                mRecipientScrollView.scrollTo(0, mRecipientLayout.getMeasuredHeight());
                return true;
            } else if (mRecipientLayout.getChildCount() > 2
                    && TextUtils.isEmpty(mEditView.getText())) {
                // The last chip is child count - 2, because the last child is not a recipient.
                mViewSelected = mRecipientLayout.getChildAt(mRecipientLayout.getChildCount() - 2);
                mViewSelected.setSelected(true);
                mEditView.setCursorVisible(false);
                return true;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Focus requests and focusability all go to the inner field; the frame itself stays
     * unfocusable.
     */
    @Override
    public boolean requestFocus(int direction, Rect previouslyFocusedRect) {
        return mEditView.requestFocus(direction, previouslyFocusedRect);
    }

    /**
     * Overridden so that the super calls in initRecipientEdit are the only place the frame's own
     * focusability changes.
     */
    @Override
    public void setFocusable(boolean flag) {
        mEditView.setFocusable(flag);
    }

    @Override
    public void setFocusableInTouchMode(boolean flag) {
        mEditView.setFocusableInTouchMode(flag);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        mEditView.measure(0, 0);
        float textWidth = mEditView.getLayout().getLineWidth(0) + mEditView.getTotalPaddingLeft()
                + mEditView.getTotalPaddingRight();
        // When a long string of data entered in the process
        // the EditView will auto change lines while the left spacing will remain large size
        // we wirte this code to change the left of EditView when it needed
        if (textWidth >= mEditMaxWidth && mEditMaxWidth < mRecipientLayout.getWidth()
                && mRecipientLayout.indexOfChild(mEditView) > 1) {
            // When the text outgrows its slot, the field is not yet full width, and it follows at
            // least one chip, the field moves to the start of the next row and takes the whole
            // width. Example: a 120 px slot in a 300 px row and 130 px of text move it down one
            // field height with width 300.
            AbsoluteLayout.LayoutParams lp = (AbsoluteLayout.LayoutParams)mEditView
                    .getLayoutParams();
            if (lp != null) {
                lp.x = 0;
                lp.y += mEditView.getHeight();
                mEditMaxWidth = mRecipientLayout.getWidth();
                mEditView.setWidth(mEditMaxWidth);
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The first measure runs refreshLayout, which can hide views, and then measures again so
        // the sizes reflect those changes.
        if (mIsFirstLayout) {
           mIsFirstLayout = false;
            refreshLayout(hasFocus());
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    /**
     * Reads the default input method on every layout. After a switch, the IME action is
     * recomputed: the input method matched by isDefaultInputMethod gets Next or Done only while
     * the field is empty, and every other case gets no action with the custom label.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        String inputMethod = Settings.Secure.getString(mResolver,
                Settings.Secure.DEFAULT_INPUT_METHOD);
        if (!TextUtils.equals(inputMethod, mLastInputMethod)) {
            mLastInputMethod = inputMethod;
            int nextFlags = mEditView.getImeOptions() & ~EditorInfo.IME_MASK_ACTION;
            if (isDefaultInputMethod() && TextUtils.isEmpty(mEditView.getText())) {
                if (focusSearch(View.FOCUS_DOWN) != null) {
                    mEditView.setImeOptions(nextFlags | EditorInfo.IME_ACTION_NEXT);
                    mEditView.setImeActionLabel(null, EditorInfo.IME_ACTION_NEXT);
                } else {
                    mEditView.setImeOptions(nextFlags | EditorInfo.IME_ACTION_DONE);
                    mEditView.setImeActionLabel(null, EditorInfo.IME_ACTION_DONE);
                }
            } else {
                mEditView.setImeOptions(nextFlags | EditorInfo.IME_ACTION_NONE);
                mEditView.setImeActionLabel(getResources().getString(
                        R.string.mz_recipient_edit_imeActionLabel), EditorInfo.IME_ACTION_NONE);
            }
        }

        // An open popup has its available height recomputed through changePopupBackground at each
        // layout.
        if (mEditView.isPopupShowing()) {
            mEditView.changePopupBackground();
        }
        super.onLayout(changed, left, top, right, bottom);
    }

    /**
     * Does nothing before this view has a width. It measures the chip layout if that has not
     * happened, positions the chips, and, when mMaxHeight is set, measures with unbounded height
     * and sets the height to mMaxHeight once the content reaches it, or to wrap-content otherwise.
     */
    private void layoutChildren() {
        if (getMeasuredWidth() == 0) {
            return; // Don't lay out yet
        }

        if (mRecipientLayout.getMeasuredWidth() == 0) {
            int mWspec = MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY);
            int mHspec = MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY);
            measure(mWspec, mHspec);
        }
        layoutChildrenLtr();
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        if (mMaxHeight > 0) {
            int mWspec = MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY);
            // makeMeasureSpec(0, 0) is size 0 in UNSPECIFIED mode, so the measure reports the full
            // content height.
            int mHspec = MeasureSpec.makeMeasureSpec(0, 0);
            measure(mWspec, mHspec);
            if (getMeasuredHeight() >= mMaxHeight) {
                layoutParams.height = mMaxHeight;
            } else {
                layoutParams.height = LayoutParams.WRAP_CONTENT;
            }
        }
    }

    /**
     * Flows visible children left to right into rows. It writes x and y into their AbsoluteLayout
     * params and wraps when a child would pass the layout's width. Children 0 and 1 never wrap.
     * The last child only needs eWidth (60 px) to stay on the row, and the input field then gets
     * the rest of its row, or 60 px when nothing is left.
     */
    private void layoutChildrenLtr() {
        int eWidth = 60;
        int y = 0;
        int x = 0;
        int count = mRecipientLayout.getChildCount();
        for (int index = 0; index < count; index++) {
            View child = mRecipientLayout.getChildAt(index);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // The first chip gets a max width, so it fits on the first row after child 0 instead
            // of running past the edge.
            if (index == 1 && count > 2 && child instanceof ItemView) {
                ((ItemView)child).getView().setMaxWidth(
                        mRecipientLayout.getMeasuredWidth() - x);
            }
            child.measure(0, 0);

            // Worked: width 300, child 0 is 40, chips are 100 and 120, so x = 260 before the last
            // child. 260 + 60 = 320 > 300, so that child wraps to x = 0 on the next row. y
            // advances by the wrapping child's own height.
            int currentX = index == count - 1 ? x + eWidth : x + child.getMeasuredWidth();
            if (currentX > mRecipientLayout.getMeasuredWidth() && index > 1) {
                x = 0;
                y = y + child.getMeasuredHeight();
            }

            AbsoluteLayout.LayoutParams lp = (AbsoluteLayout.LayoutParams)child.getLayoutParams();
            lp.x = x;
            lp.y = y;
            x += child.getMeasuredWidth();
        }

        AbsoluteLayout.LayoutParams lpEditText = (AbsoluteLayout.LayoutParams)mEditView
                .getLayoutParams();
        // Uses the field's x set in the loop, so its width fills the rest of that row.
        mEditMaxWidth = mRecipientLayout.getMeasuredWidth() - lpEditText.x;
        mEditMaxWidth = (mEditMaxWidth) > 0 ? mEditMaxWidth : eWidth;
        mEditView.setWidth(mEditMaxWidth);
    }

    /**
     * Public way to commit the typed text as a recipient and clear the field, using the same steps
     * as a loss of focus.
     */
    public void completeInput() {
        removeComposingSpan();
        CharSequence text = mEditView.getText();
        if (!TextUtils.isEmpty(text)) {
            addRecipient(text);
            mEditView.setText("");
        }
    }

    /**
     * Stores contactInfo under the raw address only when the add succeeded, so a duplicate never
     * replaces existing info.
     */
    public boolean addRecipient(String phoneOrEmail, ContactInfo contactInfo) {
        boolean ret = addRecipient(phoneOrEmail);
        if (ret) {
            mRecipientInfoList.put(phoneOrEmail, contactInfo);
        }
        return ret;
    }

    /**
     * Returns false for empty text and for an address already present after normalization.
     */
    public boolean addRecipient(CharSequence phoneOrEmail) {
        boolean ret = false;
        if (!TextUtils.isEmpty(phoneOrEmail)) {
            ArrayList<String> list = new ArrayList<String>();
            list.add(phoneOrEmail.toString());
            ret = addRecipient(list) > 0;
        }
        return ret;
    }

    /**
     * Joins to 'address;name' so addRecipient(ArrayList) splits it back; a name containing ';'
     * becomes a name and a company.
     */
    public boolean addRecipient(CharSequence phoneOrEmail, CharSequence name) {
        boolean ret = false;
        if (!TextUtils.isEmpty(phoneOrEmail)) {
            ArrayList<String> list = new ArrayList<String>();
            if (TextUtils.isEmpty(name)) {
               list.add(phoneOrEmail.toString());
               } else {
               list.add(phoneOrEmail.toString() + ";" + name.toString());
            }
            int num = addRecipient(list);
            ret = num > 0;
        }
        return ret;
    }

    /**
     * Each string is 'address', 'address;name' or 'address;name;company', split on ';'. Listeners
     * and the layout refresh run once for the whole batch, and only when at least one entry was
     * new. Returns how many were added.
     */
    public int addRecipient(ArrayList<String> list) {
        int count = 0;
        if (list != null) {
            int length = list.size();
            boolean ret = false;
            for (int i = 0; i < length; i++) {
                // The split parts are passed on as they are; addRecipientInternal normalizes the
                // address.
                String str[] = list.get(i).split(";");
                if (2 == str.length) {
                    ret = addRecipientInternal(str[0], str[1]);
                } else if (str.length == 1) {
                    ret = addRecipientInternal(str[0], null);
                } else if (3 == str.length) {
                    ret = addRecipientInternal(str[0], str[1] + ";" + str[2]);
                }
                if (ret) {
                    count++;
                }
            }

            if (count > 0) {
                if (mOnRecipientChangedListener != null) {
                    mOnRecipientChangedListener.OnRecipientChanged();
                }

                // Fires after an add that leaves more than one recipient while a bit of
                // SINGLE_RECIPIENT_MASK is set in mSingleRecipientFlag, passing the flag masked by
                // the input type.
                if (mRecipientDataList.size() > 1
                        && (mSingleRecipientFlag & SINGLE_RECIPIENT_MASK) > 0
                        && mOnSingleAddWhenGroupListener != null) {
                    mOnSingleAddWhenGroupListener
                            .onSingleRecipientAddWhenGroup(mSingleRecipientFlag & mInputType);
                }
                // Before the first measure, onMeasure runs refreshLayout itself.
                if (!mIsFirstLayout) {
                    refreshLayout(hasFocus());
                }
            }
        }
        return count;
    }

    /**
     * Queries the group's primary phone data sorted by sort_key, records each member's contact
     * info and adds every new number under its contact name. Callbacks and layout run once if
     * anything was added. Returns the count added.
     */
    private int addGroupData(long groupId) {
        int count = 0;
        Uri uri = ContentUris.withAppendedId(Uri.withAppendedPath(
                ContactsContract.CommonDataKinds.Phone.CONTENT_URI, "group"), groupId);
        Cursor dataCursor = mResolver.query(uri, PROJECTION, "is_primary = 1", null, "sort_key");
        if (dataCursor != null && dataCursor.getCount() > 0) {
            dataCursor.moveToPosition(-1);
            while (dataCursor.moveToNext()) {
                String phoneOrEmail = dataCursor.getString(DATA_INDEX);
                String displayName = dataCursor.getString(NAME_INDEX);
                long cId = dataCursor.getLong(ID_INDEX);
                ContactInfo tmpContactInfo = new ContactInfo();
                tmpContactInfo.resetContactInfo();
                tmpContactInfo.setContactInfo(displayName, null, cId);
                // The info is stored even for numbers already present, replacing what was stored
                // before.
                mRecipientInfoList.put(phoneOrEmail, tmpContactInfo);
                boolean ret = addRecipientInternal(phoneOrEmail, displayName);
                if (ret) {
                    count++;
                }
            }
            dataCursor.close();
            if (count > 0) {
                if (mOnRecipientChangedListener != null) {
                    mOnRecipientChangedListener.OnRecipientChanged();
                }

                if (mRecipientDataList.size() > 1
                        && (mSingleRecipientFlag & SINGLE_RECIPIENT_MASK) > 0
                        && mOnSingleAddWhenGroupListener != null) {
                    mOnSingleAddWhenGroupListener
                            .onSingleRecipientAddWhenGroup(mSingleRecipientFlag & mInputType);
                }

                if (!mIsFirstLayout) {
                    refreshLayout(hasFocus());
                }
            }
        } else {
            if (dataCursor != null) {
                dataCursor.close();
            }
        }
        return count;
    }

    /**
     * dragPos -1 matches no child, so a new chip is created.
     */
    private boolean addRecipientInternal(String phoneOrEmail, String name) {
        return addRecipientInternal(phoneOrEmail, name, -1);
    }

    /**
     * Message payload for the name lookup round trip: the address and a name that may be in
     * 'name;company' form.
     */
    static class AddInfo {
        String number;
        String contactName;

        public AddInfo(String n, String cn) {
            number = n;
            contactName = cn;
        }
    }

    /**
     * Bound to the looper of the thread that built this view; it edits views, so that thread has
     * to be the UI thread. It applies a looked-up name to the map and, if the address is still a
     * recipient, to its chip at child index + 1.
     */
    Handler mUIHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            String phoneOrEmail = ((AddInfo)msg.obj).number;
            String name = ((AddInfo)msg.obj).contactName;
            // The map is updated even if the recipient was removed meanwhile; the chip only when
            // its index is still found.
            mRecipientMap.put(phoneOrEmail, name);
            int index = mRecipientDataList.indexOf(phoneOrEmail);
            if (index > -1) {
                String text = name;
                if (TextUtils.isEmpty(name)) {
                    text = phoneOrEmail;
                }
                ItemView item = (ItemView)mRecipientLayout.getChildAt(index + 1);
                item.setText(text);
                refreshLayout(hasFocus());
            }
        }
    };

    /**
     * Handler on mHandlerThread; it is replaced on attach after a detach has quit the thread.
     */
    Handler mQueryHandler;

    HandlerThread mHandlerThread;

    /**
     * Runs on the name-lookup thread. When no name was given it queries the contacts database,
     * keeps any company suffix, and posts the result to mUIHandler so views change only on the UI
     * thread.
     */
    class QueryHandler extends Handler {

        public QueryHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            String name = ((AddInfo)msg.obj).contactName;
            String phoneOrEmail = ((AddInfo)msg.obj).number;
            String displayName = name;
            String subName = "";
            if (!TextUtils.isEmpty(name)) {
                String str[] = name.split(";");
                if (str.length > 1) {
                    displayName = str[0];
                    subName = str[1];
                }
            }
            // Example: the name ';Sales' splits into an empty name and company 'Sales', so a
            // looked-up name N is sent back as 'N;Sales'.
            if (TextUtils.isEmpty(displayName)) {
                displayName = queryDisplayName(phoneOrEmail);
            }
            if (!TextUtils.isEmpty(subName)) {
                displayName = displayName + ";" + subName;
            }

            AddInfo tmp = new AddInfo(phoneOrEmail, displayName);
            Message m = Message.obtain(mUIHandler, 1);
            m.obj = tmp;
            mUIHandler.sendMessage(m);
        }
    }

    /**
     * Queues an asynchronous name lookup; the answer comes back through mUIHandler.
     */
    private void getRecipientName(String phoneOrEmail, String name) {
        Message m = Message.obtain(mQueryHandler, 1);
        AddInfo addInfo = new AddInfo(phoneOrEmail, name);
        m.obj = addInfo;
        mQueryHandler.sendMessage(m);
    }

    /**
     * Normalizes the address and rejects empty or duplicate ones. It creates the chip before the
     * last child, stores the address at the matching list position, records the name, and starts
     * or records the SIP state. A missing name shows the address on the chip and starts the
     * background lookup.
     */
    private boolean addRecipientInternal(String phoneOrEmail, String name, int dragPos) {
        phoneOrEmail = removeSpecialCharacter(phoneOrEmail);
        if (TextUtils.isEmpty(phoneOrEmail) || mRecipientDataList.contains(phoneOrEmail)) {
            return false;
        }
        String displayName = name;
        String str[] = null;
        String strCompanyName = "";
        String strActName = name;
        if (!TextUtils.isEmpty(name)) {
           str = name.split(";");
           if (str != null && str.length > 1) {
               strActName = str[0];
               strCompanyName = str[1];
           }
        }

        // strActName is empty here, so the chip shows the address until mUIHandler replaces its
        // text.
        if (TextUtils.isEmpty(strActName)) {
            // the name is looked up in the background
            getRecipientName(phoneOrEmail, name);
            if (!TextUtils.isEmpty(strActName)) {
                displayName = strActName;
            } else {
                displayName = phoneOrEmail;
            }
        }

        boolean sip = false;
        if (isValidRecipient(phoneOrEmail)) {
            sip = true;
        }
        int index = dragPos;
        // getChildAt returns null for -1 and for any index past the end, so those cases create a
        // new chip.
        View item = mRecipientLayout.getChildAt(index);
        if (item != null) {
            item.setOnClickListener(this);
            item.setOnLongClickListener(this);
        } else {
            // A chip for a name with a company shows both parts joined together; any other chip
            // gets its text followed by a separator character and a space.
            if (!TextUtils.isEmpty(strCompanyName)) {
                index = addItemView(strActName + strCompanyName);
            } else {
                index = addItemView(displayName + "\u3001 ");
            }
        }
        // addItemView returns the new chip's child index, and minus one keeps list and children
        // aligned. Example: with children [c0, last], the chip is inserted at 1 and the address is
        // stored at 0.
        mRecipientDataList.add(index - 1, phoneOrEmail);

        if (!TextUtils.isEmpty(strCompanyName)) {
           mRecipientMap.put(phoneOrEmail, strActName + ";" + strCompanyName);
        } else {
           mRecipientMap.put(phoneOrEmail, strActName);
        }

        // Only an address with no state or an unchecked state, that is not pending and not known
        // as non-SIP, gets a new decision; a result kept from while it was typed is reused.
        RecipientStateInfo.SipState state = mRecipientState.get(phoneOrEmail);
        if (!mCheckingRecipient.contains(phoneOrEmail)
                && !mRecipientNotSip.contains(phoneOrEmail)
                && (state == null || state == RecipientStateInfo.SipState.SIP_UNCHECK)) {
            if (sip) {
                if (mCheckSipDestAddr && mSipDestChecker != null && mRecipientNotSip.isEmpty()) {
                    mRecipientState.put(phoneOrEmail, RecipientStateInfo.SipState.SIP_CHECKING);
                    mCheckingRecipient.add(phoneOrEmail);
                    mRecipientHandler.obtainMessage(MSG_SIP_CHECK, phoneOrEmail).sendToTarget();
                    beginCheck();
                } else {
                    mRecipientState.put(phoneOrEmail, RecipientStateInfo.SipState.SIP_UNCHECK);
                }
            } else {
                mRecipientNotSip.add(phoneOrEmail);
                if (mRecipientNotSip.size() == 1 && mOnSipStateChangedListener != null) {
                    mOnSipStateChangedListener.onSipStateChanged(this,
                            RecipientStateInfo.SipState.SIP_NO);
                }
            }
        }
        return true;
    }

    /**
     * Blocking contacts lookup. It returns the name of the row whose number matches exactly, else
     * the first row's name, or "" when the phone bit is unset or nothing matches. It runs on the
     * lookup thread, on the content worker, and on the caller's thread in the getters that cover
     * typed text.
     */
    private String queryDisplayName(String phoneOrEmail) {
        String displayName = "";
        boolean isPhone = false;
        Cursor cursor = null;
        if ((!isPhone || cursor.getCount() == 0) && (mInputType & INPUT_TYPE_PHONE) == INPUT_TYPE_PHONE) {
            if (isPhone) {
                cursor.close();
            }
            Uri uriP = Uri.withAppendedPath(
                    ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(phoneOrEmail));
            cursor = mResolver.query(uriP,
                    new String[] {
                            ContactsContract.PhoneLookup.DISPLAY_NAME,
                            ContactsContract.PhoneLookup.NUMBER
                    },
                    null, null, null);
        }
        if (cursor != null && cursor.moveToFirst()) {
            displayName = cursor.getString(0);
            if (cursor.getCount() > 1 && !phoneOrEmail.equals(cursor.getString(1))) {
                while (cursor.moveToNext()) {
                    if (phoneOrEmail.equals(cursor.getString(1))) {
                        displayName = cursor.getString(0);
                        break;
                    }
                }
            }
        }
        if (cursor != null) {
            cursor.close();
        }
        return displayName;
    }

    /**
     * Inflates a chip, makes it clickable and long-clickable but unfocusable so focus stays in the
     * field, and inserts it just before the last child. Returns the new chip's index.
     */
    private int addItemView(CharSequence name) {
        ItemView item = (ItemView)inflate(getContext(), R.layout.mz_recipient_itemview, null);
        TextView tv = item.getView();
        tv.setText(name);
        item.setClickable(true);
        item.setOnClickListener(this);
        item.setLongClickable(true);
        item.setOnLongClickListener(this);
        // Chips never take focus, so keys keep reaching the field and dispatchKeyEvent.
        item.setFocusable(false);
        item.setFocusableInTouchMode(false);
        int index = mRecipientLayout.getChildCount() - 1;
        mRecipientLayout.addView(item, index);
        return index;
    }

    /**
     * Normalization used for every stored or compared address. It trims the text; for phone-shaped
     * input with the phone bit it drops spaces, dots, hyphens and parentheses, and for e-mail
     * input it keeps only the address of a 'Name <address>' form. Example: " (12) 34-56 " becomes
     * "123456". Null or empty input gives "".
     */
    private String removeSpecialCharacter(String cons) {
        String str = null;
        if (TextUtils.isEmpty(cons)) {
            str = "";
        } else {
            str = cons.trim();
            if ((mInputType & INPUT_TYPE_PHONE) == INPUT_TYPE_PHONE && isPhoneNumber(str)) {
                int len = str.length();
                StringBuilder ret = new StringBuilder(len);
                for (int i = 0; i < len; i++) {
                    char c = str.charAt(i);
                    if (c != ' ' && c != '.' && c != '-' && c != '(' && c != ')') {
                        ret.append(c);
                    }
                }
                str = ret.toString();
            } else if (isEmailAddress(str)) {
                Rfc822Token[] token = Rfc822Tokenizer.tokenize(str);
                if (token.length > 0) {
                    str = token[0].getAddress();
                }
            }
        }
        return str;
    }

    /**
     * Valid means phone-shaped with the phone bit set; e-mail addresses, and all input when that
     * bit is clear, count as invalid.
     */
    private boolean isValidRecipient(String number) {
        boolean ret = false;
        if ((mInputType & INPUT_TYPE_PHONE) == INPUT_TYPE_PHONE) {
            ret = isPhoneNumber(number);
        }
        return ret;
    }

    /**
     * True for text of at least two characters that starts with '@'.
     */
    private boolean isSns(String number) {
        boolean ret = false;
        if (!TextUtils.isEmpty(number) && number.length() != 1) {
            char c = number.charAt(0);
            ret = c == '@';
        }
        return ret;
    }

    /**
     * Whole-string match: an optional '+digits', an optional '(digits)', then a digit followed by
     * digits, hyphens, spaces or dots, with those separators also allowed after the first two
     * parts. "+12 (34) 56-78" matches; "12a" and ")1" do not.
     */
    private static final Pattern PHONE = Pattern
            .compile("(\\+[0-9]+[\\- \\.]*)?(\\([0-9]+\\)[\\- \\.]*)?([0-9][0-9\\- \\.]*)");

    private boolean isPhoneNumber(String number) {
        boolean ret = false;
        if (TextUtils.isEmpty(number)) {
            ret = false;
        } else {
            Matcher match = PHONE.matcher(number);
            ret = match.matches();
        }
        return ret;
    }

    /**
     * Matches 'display name <address>' with the name quoted or unquoted; group 2 is the address.
     */
    public static final Pattern NAME_ADDR_EMAIL_PATTERN = Pattern
            .compile("\\s*(\"[^\"]*\"|[^<>\"]+)\\s*<([^<>]+)>\\s*");

    /**
     * Checks only the address part against the platform e-mail pattern, so both bare addresses and
     * 'Name <address>' forms pass.
     */
    public static boolean isEmailAddress(String address) {
        boolean ret = false;
        if (TextUtils.isEmpty(address)) {
            ret = false;
        } else {
            String s = extractAddrSpec(address);
            Matcher match = Patterns.EMAIL_ADDRESS.matcher(s);
            ret = match.matches();
        }
        return ret;
    }

    public static String extractAddrSpec(String address) {
        Matcher match = NAME_ADDR_EMAIL_PATTERN.matcher(address);

        if (match.matches()) {
            return match.group(2);
        }
        return address;
    }

    /**
     * True when any recipient, or the typed text, fails isValidRecipient; empty typed text never
     * counts.
     */
    public boolean hasInvalidRecipient() {
        for (String number : mRecipientDataList) {
            if (!isValidRecipient(number)) {
                return true;
            }
        }
        String input = removeSpecialCharacter(mEditView.getText().toString());
        if (TextUtils.isEmpty(input) || isValidRecipient(input)) {
            return false;
        }
        return true;
    }

    /**
     * True when any recipient, or non-empty typed text, passes isValidRecipient.
     */
    public boolean hasValidRecipient() {
        for (String number : mRecipientDataList) {
            if (isValidRecipient(number)) {
                return true;
            }
        }
        String input = removeSpecialCharacter(mEditView.getText().toString());
        if (TextUtils.isEmpty(input) || !isValidRecipient(input)) {
            return false;
        }
        return true;
    }

    /**
     * Comma-separated invalid entries, with the typed text last when it is new; "" when there are
     * none.
     */
    public String formatInvalidNumbers() {
        StringBuilder sb = new StringBuilder();
        for (String number : mRecipientDataList) {
            if (!isValidRecipient(number)) {
                if (sb.length() != 0) {
                    sb.append(", ");
                }
                sb.append(number);
            }
        }
        String input = removeSpecialCharacter(mEditView.getText().toString());
        if (!TextUtils.isEmpty(input) && !mRecipientDataList.contains(input)
                && !isValidRecipient(input)) {
            if (sb.length() != 0) {
                sb.append(", ");
            }
            sb.append(input);
        }
        return sb.toString();
    }

    /**
     * Always clears the typed text and the single-recipient flag. When chips exist it also drops
     * queued checks and all per-recipient state, removes every chip, and reports SIP_NO and a
     * change.
     */
    public void removeAll() {
        mEditView.setText("");
        mSingleRecipientFlag = 0;
        // Chips are children 1..count-2; the first and last children stay.
        int num = mRecipientLayout.getChildCount() - 2;
        if (num > 0) {
            if (mRecipientHandler != null) {
                mRecipientHandler.removeMessages(MSG_SIP_CHECK);
            }
            mRecipientDataList.clear();
            mRecipientInfoList.clear();
            mRecipientMap.clear();
            mRecipientState.clear();
            mSipVersion.clear();
            mCheckingRecipient.clear();
            mRecipientNotSip.clear();
            mRecipientLayout.removeViews(1, num);
            endCheck();
            refreshLayout(hasFocus());
            if (mOnSipStateChangedListener != null) {
                mOnSipStateChangedListener.onSipStateChanged(this,
                        RecipientStateInfo.SipState.SIP_NO);
            }
            if (mOnRecipientChangedListener != null) {
                mOnRecipientChangedListener.OnRecipientChanged();
            }
        }
    }

    /**
     * The info entry is removed under the raw key given; removeRecipientAt then clears the rest by
     * the normalized key. An unknown address returns false.
     */
    public boolean removeRecipient(CharSequence phoneOrEmail) {
        String dstNumber = removeSpecialCharacter(phoneOrEmail.toString());
        boolean ret = false;
        if (!TextUtils.isEmpty(dstNumber)) {
            mRecipientInfoList.remove(phoneOrEmail);
            int index = mRecipientDataList.indexOf(dstNumber);
            ret = removeRecipientAt(index, true);
        }
        return ret;
    }

    /**
     * Removes the recipient at the list index and all of its state. The chip at child index + 1
     * goes too only when deleted is true. If the removed entry was non-SIP, unchecked recipients
     * are sent for checking. Returns false for an index out of range.
     */
    private boolean removeRecipientAt(int index, boolean deleted) {
        int size = mRecipientDataList.size();
        boolean ret = false;
        if (index > -1 && index < size) {
            String removeStr = mRecipientDataList.remove(index);
            if (mRecipientHandler != null) {
                mRecipientHandler.removeMessages(MSG_SIP_CHECK, removeStr);
            }
            mRecipientMap.remove(removeStr);
            // Contact info is keyed by the address as it was added, which may be formatted.
            Iterator<String> infoKeys = mRecipientInfoList.keySet().iterator();
            while (infoKeys.hasNext()) {
                if (removeStr.equals(removeSpecialCharacter(infoKeys.next()))) {
                    infoKeys.remove();
                }
            }
            mCheckingRecipient.remove(removeStr);
            mRecipientState.remove(removeStr);
            mSipVersion.remove(removeStr);
            if (mRecipientNotSip.remove(removeStr)) {
                refreshSipDestState();
            }
            endCheck();
            if (deleted) {
                // The state is cleared before the chip goes, so the refreshed layout and the
                // listeners see the new list.
                mRecipientLayout.removeViewAt(index + 1);
                refreshLayout(hasFocus());
            }
            if (mOnSipStateChangedListener != null) {
                mOnSipStateChangedListener.onSipStateChanged(this, getSipState());
            }
            if (mOnRecipientChangedListener != null) {
                mOnRecipientChangedListener.OnRecipientChanged();
            }
            ret = true;
        }
        return ret;
    }

    /**
     * Sets the one-shot flag so the next filter pass reads the call log.
     */
    public void getCallRecord(String cons){
        if (mEditView != null) {
            mIsMmsFirstFileter = true;
            mEditView.getCallRecord(cons);
        }
    }
    /**
     * Committed addresses plus new typed text, all normalized. It returns null rather than an
     * empty list.
     */
    public List<String> getAllNumbers() {
        ArrayList<String> list = new ArrayList<String>();
        if (mRecipientDataList != null && mRecipientDataList.size() > 0) {
            list = (ArrayList<String>)mRecipientDataList.clone();
        }

        String input = removeSpecialCharacter(mEditView.getText().toString());
        if (!TextUtils.isEmpty(input) && !mRecipientDataList.contains(input)) {
            list.add(input);
        }
        if (list.size() <= 0) {
            list = null;
        }
        return list;
    }

    /**
     * Names for all recipients, with the address standing in when no name is known; a stored
     * 'name;company' value is returned as it is. The typed text's name comes from a blocking
     * query. Null when empty.
     */
    public List<String> getAllRecipientNames() {
        ArrayList<String> list = new ArrayList<>();
        for (String number : mRecipientDataList) {
            String name = mRecipientMap.get(number);
            if (TextUtils.isEmpty(name)) {
                name = number;
            }
            list.add(name);
        }

        String input = removeSpecialCharacter(mEditView.getText().toString());
        if (!TextUtils.isEmpty(input) && !mRecipientDataList.contains(input)) {
            String name = queryDisplayName(input);
            if (TextUtils.isEmpty(name)) {
                name = input;
            }
            list.add(name);
        }

        if (list.size() <= 0) {
            list = null;
        }
        return list;
    }

    /**
     * Roll-up: SIP_NO when there are no recipients, when any entry is non-SIP or pending, or when
     * any recipient or new typed text is not in SIP_YES or SIP_OFFLINE. Otherwise SIP_OFFLINE if
     * any entry is offline, else SIP_YES.
     */
    public RecipientStateInfo.SipState getSipState() {
        RecipientStateInfo.SipState ret = null;
        if (mRecipientDataList.size() == 0) {
            ret = RecipientStateInfo.SipState.SIP_NO;
        } else if (mRecipientNotSip.size() > 0 || mCheckingRecipient.size() > 0) {
            ret = RecipientStateInfo.SipState.SIP_NO;
        } else {
            boolean offline = false;
            for (String number : mRecipientDataList) {
                RecipientStateInfo.SipState state = mRecipientState.get(number);
                if (state != null && (state == RecipientStateInfo.SipState.SIP_YES ||
                        state == RecipientStateInfo.SipState.SIP_OFFLINE)) {
                    if (state == RecipientStateInfo.SipState.SIP_OFFLINE) {
                        offline = true;
                    }
                }
                else {
                    return RecipientStateInfo.SipState.SIP_NO;
                }
            }
            // New typed text must also pass for the roll-up to report SIP support.
            String input = removeSpecialCharacter(mEditView.getText().toString());
            if (!TextUtils.isEmpty(input) && !mRecipientDataList.contains(input)) {
                RecipientStateInfo.SipState state = mRecipientState.get(input);
                if (state != null && (state == RecipientStateInfo.SipState.SIP_YES ||
                        state == RecipientStateInfo.SipState.SIP_OFFLINE)) {
                    if (state == RecipientStateInfo.SipState.SIP_OFFLINE) {
                        offline = true;
                    }
                }
                else {
                    return RecipientStateInfo.SipState.SIP_NO;
                }
            }
            ret = offline ? RecipientStateInfo.SipState.SIP_OFFLINE : RecipientStateInfo.SipState.SIP_YES;
        }
        return ret;
    }

    /**
     * Smallest version among the recorded results, including one for typed text; -1 when none are
     * recorded.
     */
    public int getSipVersion() {
        int ret = Integer.MAX_VALUE;
        for (int version : mSipVersion.values()) {
            if (version < ret) {
                ret = version;
            }
        }
        if (ret == Integer.MAX_VALUE) {
            ret = -1;
        }
        return ret;
    }

    /**
     * Phone-shaped recipients plus phone-shaped new typed text; null when there are none.
     */
    public List<String> getValidNumbers() {
        ArrayList<String> list = new ArrayList<String>();
        for (String number : mRecipientDataList) {
            if (isValidRecipient(number)) {
                list.add(number);
            }
        }

        String input = removeSpecialCharacter(mEditView.getText().toString());
        if (!TextUtils.isEmpty(input) && !mRecipientDataList.contains(input)
                && isValidRecipient(input)) {
            list.add(input);
        }

        if (list.size() <= 0) {
            list = null;
        }
        return list;
    }

    /**
     * Names for the entries that getValidNumbers returns, in the same order, with the address
     * standing in when no name is known.
     */
    public List<String> getValidRecipientNames() {
        ArrayList<String> list = new ArrayList<>();
        for (String number : mRecipientDataList) {
            if (isValidRecipient(number)) {
                String name = mRecipientMap.get(number);
                if (TextUtils.isEmpty(name)) {
                    name = number;
                }
                list.add(name);
            }
        }

        String input = removeSpecialCharacter(mEditView.getText().toString());
        if (!TextUtils.isEmpty(input) && !mRecipientDataList.contains(input)
                && isValidRecipient(input)) {
            String name = queryDisplayName(input);
            if (TextUtils.isEmpty(name)) {
                name = input;
            }
            list.add(name);
        }

        if (list.size() <= 0) {
            list = null;
        }
        return list;
    }

    /**
     * Entries that fail isValidRecipient, typed text included; null when there are none.
     */
    public List<String> getInvalidNumbers() {
        ArrayList<String> list = new ArrayList<String>();
        for (String number : mRecipientDataList) {
            if (!isValidRecipient(number)) {
                list.add(number);
            }
        }

        String input = removeSpecialCharacter(mEditView.getText().toString());
        if (!TextUtils.isEmpty(input) && !mRecipientDataList.contains(input)
                && !isValidRecipient(input)) {
            list.add(input);
        }

        if (list.size() <= 0) {
            list = null;
        }
        return list;
    }

    /**
     * Names for the entries that getInvalidNumbers returns, in the same order.
     */
    public List<String> getInvalidRecipientNames() {
        ArrayList<String> list = new ArrayList<>();
        for (String number : mRecipientDataList) {
            if (!isValidRecipient(number)) {
                String name = mRecipientMap.get(number);
                if (TextUtils.isEmpty(name)) {
                    name = number;
                }
                list.add(name);
            }
        }

        String input = removeSpecialCharacter(mEditView.getText().toString());
        if (!TextUtils.isEmpty(input) && !mRecipientDataList.contains(input)
                && !isValidRecipient(input)) {
            String name = queryDisplayName(input);
            if (TextUtils.isEmpty(name)) {
                name = input;
            }
            list.add(name);
        }

        if (list.size() <= 0) {
            list = null;
        }
        return list;
    }

    /**
     * Entries as 'address;name', with the name stripped of its company part and the address
     * standing in when no name is known, so the list can be passed to addRecipient(ArrayList).
     * Null when empty.
     */
    public List<String> getRecipients() {
        ArrayList<String> list = new ArrayList<String>();
        for (String number : mRecipientDataList) {
            String name = mRecipientMap.get(number);
            if (TextUtils.isEmpty(name)) {
                name = number;
            } else {
                String str[] = name.split(";");
                if (str.length > 1) {
                    name = str[0];
                }
            }
            list.add(number + ";" + name);
        }

        String input = removeSpecialCharacter(mEditView.getText().toString());
        if (!TextUtils.isEmpty(input) && !mRecipientDataList.contains(input)) {
            String name = queryDisplayName(input);
            if (TextUtils.isEmpty(name)) {
                name = input;
            }
            list.add(input + ";" + name);
        }

        if (list.size() <= 0) {
            list = null;
        }
        return list;
    }

    /**
     * Returns the live map, so changes made by the caller change this view's state.
     */
    public HashMap<String, ContactInfo> getRecipientsInfo() {// get contact info
        return mRecipientInfoList;
    }

    /**
     * Committed recipients plus one for new, non-empty typed text.
     */
    public int getRecipientCount() {
        int count = mRecipientDataList.size();
        String input = removeSpecialCharacter(mEditView.getText().toString());
        if (!TextUtils.isEmpty(input) && !mRecipientDataList.contains(input)) {
            count = count + 1;
        }
        return count;
    }

    /**
     * Long-press drags start only while this is true.
     */
    public void setEnabledDrag(boolean flag) {
        mEnabledDrag = flag;
    }

    public void setDragWatcher(RecipientDragWatcher watcher) {
        mDragWatcher = watcher;
    }

    public void setOnDragListener(View.OnDragListener l) {
        mOnDragListener = l;
    }

    /**
     * Empty text hides the hint view instead of showing an empty one.
     */
    public void setHint(CharSequence text) {
        if (TextUtils.isEmpty(text)) {
            mHintTextView.setVisibility(View.GONE);
        } else {
            mHintTextView.setText(text);
            mHintTextView.setVisibility(View.VISIBLE);
        }
    }

    public void setMaxHeight(int value) {
        mMaxHeight = value;
    }

    public int getMaxHeight() {
        return mMaxHeight;
    }

    public void setText(CharSequence text, boolean filter) {
        mEditView.setText(text, filter);
    }

    public boolean isPopupShowing() {
        return mEditView.isPopupShowing();
    }

    public void setButtonClickListener(OnClickListener l) {
        mAddContactsBtn.setOnClickListener(l);
    }

    public void setButtonVisibility(boolean visibility) {
        mBtnVisibility = visibility;
        mAddContactsBtn.setVisibility(visibility ? View.VISIBLE : View.GONE);
    }

    public boolean getButtonVisibility() {
        return mBtnVisibility;
    }

    public int getInputType() {
        return mInputType;
    }

    /**
     * Keeps the current action (the low 8 bits, IME_MASK_ACTION) and ORs in the caller's flags,
     * because this view sets the action itself.
     */
    public void setImeOptions(int imeOptions) {
        int oldImeOptions = mEditView.getImeOptions() & 0xFF;
        mEditView.setImeOptions(imeOptions | oldImeOptions);
    }

    /**
     * Returns the option flags without the action bits.
     */
    public int getImeOptions() {
        return mEditView.getImeOptions() & ~0xFF;
    }

    /**
     * Turning checks on creates the shared SIP worker if needed and takes one reference for this
     * instance, only once. Turning them off only clears the flag; the reference is given back on
     * detach.
     */
    public void checkSipDestAddress(boolean value) {
        mCheckSipDestAddr = value;
        if (mCheckSipDestAddr) {
            if (sRecipientWorker == null) {
                sRecipientWorker = new RecipientWorker("mz_recipient_worker");
            }
            if (mRecipientHandler == null) {
                sRecipientWorker.mRefCount++;
                mRecipientHandler = new RecipientHandler(sRecipientWorker.getLooper());
            }
        }
    }

    /**
     * Result callback for one check. It normalizes the address and ends its pending state, then
     * records state and version only if the address is still a recipient or is the current typed
     * text. SIP_NO entries join the non-SIP list, and listeners get the new roll-up.
     */
    public void setSipDestState(String phoneOrEmail, RecipientStateInfo.SipState state,
            int sipVersion) {
        String dstNum = removeSpecialCharacter(phoneOrEmail);
        mCheckingRecipient.remove(dstNum);
        String input = removeSpecialCharacter(mEditView.getText().toString());
        if (!TextUtils.isEmpty(dstNum)
                && (mRecipientDataList.contains(dstNum) || TextUtils.equals(dstNum, input))) {
            mRecipientState.put(dstNum, state);
            mSipVersion.put(dstNum, sipVersion);
            if (state == RecipientStateInfo.SipState.SIP_NO
                    && !mRecipientNotSip.contains(dstNum)) {
                mRecipientNotSip.add(dstNum);
            }
            endCheck();
            if (mOnSipStateChangedListener != null) {
                mOnSipStateChangedListener.onSipStateChanged(this, getSipState());
            }
        }
    }

    /**
     * True between the beginCheck and endCheck callbacks of one batch.
     */
    private boolean mBeginSipCheck;

    /**
     * Tells the behavior listener once, when the first check of a batch starts; mBeginSipCheck
     * suppresses repeats.
     */
    private void beginCheck() {
        if (!mBeginSipCheck && mOnSipCheckerBehaviorListener != null) {
            mBeginSipCheck = true;
            mOnSipCheckerBehaviorListener.beginCheck(this);
        }
    }

    /**
     * Tells the listener once, when no check remains pending.
     */
    private void endCheck() {
        if (mCheckingRecipient.size() == 0 && mBeginSipCheck
                && mOnSipCheckerBehaviorListener != null) {
            mBeginSipCheck = false;
            mOnSipCheckerBehaviorListener.endCheck(this);
        }
    }

    /**
     * Sends every unchecked entry for checking while no non-SIP entry exists; callers use it after
     * a non-SIP entry has gone away.
     */
    private void refreshSipDestState() {
        if (mCheckSipDestAddr && mSipDestChecker != null && mRecipientNotSip.isEmpty()) {
            for (String number : mRecipientState.keySet()) {
                if (mRecipientState.get(number) == RecipientStateInfo.SipState.SIP_UNCHECK
                        && mRecipientNotSip.isEmpty()) {
                    mRecipientState.put(number, RecipientStateInfo.SipState.SIP_CHECKING);
                    mCheckingRecipient.add(number);
                    mRecipientHandler.obtainMessage(MSG_SIP_CHECK, number).sendToTarget();
                    beginCheck();
                }
            }
        }
    }

    /**
     * Runs on the shared SIP worker and hands one address at a time to the checker. Each message
     * carries the address as obj, so removeMessages can cancel the check for one address.
     */
    class RecipientHandler extends Handler {
        public RecipientHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_SIP_CHECK:
                    String num = String.valueOf(msg.obj);
                    if (mSipDestChecker != null) {
                        mSipDestChecker.checkSipDestAddrIsAvailable(new String[] {
                            num
                        });
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Enables checking. Clearing the checker cancels queued checks and puts pending addresses back
     * to SIP_UNCHECK, so refreshSipDestState can retry them once a checker is set again.
     */
    public void setSipDestChecker(RecipientStateInfo.SipDestChecker checker) {
        checkSipDestAddress(true);
        mSipDestChecker = checker;
        if (mSipDestChecker == null && !mCheckingRecipient.isEmpty()) {
            mRecipientHandler.removeMessages(MSG_SIP_CHECK);
            for (String num : mCheckingRecipient) {
                mRecipientState.put(num, RecipientStateInfo.SipState.SIP_UNCHECK);
            }
            mCheckingRecipient.clear();
            endCheck();
        }
    }

    public void setOnSipStateChangedListener(RecipientStateInfo.OnSipStateChangedListener l) {
        mOnSipStateChangedListener = l;
    }

    public void
            setOnSipCheckerBehaviorListener(RecipientStateInfo.OnSipCheckerBehaviorListener l) {
        mOnSipCheckerBehaviorListener = l;
    }

    public void setOnTextChangedListener(OnTextChangedListener l) {
        mOnTextChangedListener = l;
    }

    public void setOnRecipientChangedListener(OnRecipientChangedListener l) {
        mOnRecipientChangedListener = l;
    }

    public void setOnRecipientFirstAddListener(OnRecipientFirstAddListener l) {
        mOnRecipientFirstAddListener = l;
    }

    public void
            setOnSingleRecipientAddWhenGroupListener(OnSingleRecipientAddWhenGroupListener l) {
        mOnSingleAddWhenGroupListener = l;
    }

    /**
     * The popup reports each show and hide with this view as the root.
     */
    public void setOnDropDownListener(OnDropDownListener l) {
        mEditView.setOnPopupListener(this, l);
    }

    public void openGlobalAddressBook(boolean open) {
        mOpenGlobalAddressBook = open;
    }

    public void autoGlobalSearch(boolean auto) {
        mAutoGlobalSearch = auto;
    }

    public void openHistory() {
    }

    public void closeHistory() {
    }

    /**
     * Account whose directory is preferred in global search.
     */
    public void setAccount(Account account) {
        ((RecipientAdapter)mEditView.getAdapter()).setAccount(account);
    }

    public void setRecipientAdapterEx(RecipientAdapterEx l) {
        mRAdapterExListener = l;
    }

    public void setDropDownAnchor(int layoutId) {
        mEditView.setDropDownAnchor(layoutId);
    }

    /**
     * Bit field tested against SINGLE_RECIPIENT_MASK after each add; removeAll resets it to 0.
     */
    private int mSingleRecipientFlag;

    /**
     * show is true when the popup opens and false when it closes; only changes between the two are
     * reported.
     */
    public static interface OnDropDownListener {
        void onDropDown(View root, boolean show);
    }

    public static interface OnTextChangedListener {
        void onTextChanged(CharSequence s, int start, int before, int count);
    }

    /**
     * beforeDragStarted runs after the platform drag has started from a chip.
     */
    public static interface RecipientDragWatcher {
    	void beforeDragStarted(View view);
    	void afterDragEnded(View view);
    }

    public static interface OnRecipientChangedListener {
        void OnRecipientChanged();
    }

    public static interface OnRecipientFirstAddListener {
        void onRecipientFirstAdd();
    }

    /**
     * Receives mSingleRecipientFlag masked by the input type.
     */
    public static interface OnSingleRecipientAddWhenGroupListener {
        void onSingleRecipientAddWhenGroup(int inputType);
    }

    /**
     * deleteRecommendContact receives the recipients of a multi-recipient suggestion row when its
     * icon is tapped; the field is cleared afterwards.
     */
    public static interface RecipientAdapterEx {
        void deleteRecommendContact(ArrayList<Recipient> value);

        Cursor getLocalRecipientData(String str, String[] strval);
    }

    /**
     * Local state of a chip drag; the offsets from the shadow builder locate the chip under the
     * drag point in changeViewPos.
     */
    static class DragInfo {
        public int mOffSetX;
        public int mOffSetY;
        public ItemView mDragView;
    }

    /**
     * Input field with suggestions. It skips filtering for text with an image span, closes the
     * adapter on dismiss, reports popup show and hide changes, and recomputes the popup when
     * adapter data changes.
     */
    static class RecipientAutoCompleteTextView extends AutoCompleteTextView {
        private ListAdapter mAdapter;
        private Drawable mCurrentBg;
        private PopupDataSetObserver mObserver;

        public RecipientAutoCompleteTextView(Context context) {
            super(context);
            init();
        }

        public RecipientAutoCompleteTextView(Context context, AttributeSet attrs) {
            super(context, attrs);
            init();
        }

        public RecipientAutoCompleteTextView(Context context, AttributeSet attrs, int defStyle) {
            super(context, attrs, defStyle);
            init();
        }

        public void getCallRecord(String cons) {
        }

        private void init() {
        }

        /**
         * Apostrophes inside the IME composing text are removed before filtering, so composing
         * "ab'c" filters as "abc". Text with an image span is not filtered at all.
         */
        @Override
        protected void performFiltering(CharSequence text, int keyCode) {
            ParcelableImageSpan[] spans = ((Editable) text).getSpans(0, text.length(),
                    ParcelableImageSpan.class);
            if (spans.length == 0) {
                if (text instanceof Spannable) {
                    Spannable sp = (Spannable) text;
                    int candStart = BaseInputConnection.getComposingSpanStart(sp);
                    int candEnd = BaseInputConnection.getComposingSpanEnd(sp);
                    if (candStart >= 0 && candEnd >= 0) {
                        CharSequence str = sp.subSequence(candStart, candEnd);
                        CharSequence dstr = str.toString().replace("'", "");
                        text = text.toString().replace(str, dstr);
                    }
                }
                super.performFiltering(text, keyCode);
            }
        }

        /**
         * changeAdapter true also closes the adapter's cursors. The listener hears 'hidden' only
         * if the popup was showing.
         */
        public void dismiss(boolean changeAdapter) {
            boolean popupShowing = isPopupShowing();
            super.dismissDropDown();
            if (changeAdapter) {
                RecipientAdapter adapter = ((RecipientAdapter)getAdapter());
                adapter.close();
            }
            if (mOnDropDownListener != null && popupShowing) {
                mOnDropDownListener.onDropDown(mRoot, false);
            }
        }

        @Override
        public void dismissDropDown() {
            dismiss(true);
        }

        /**
         * The listener hears 'shown' only on the change from hidden; the popup list gets the
         * scroll listener at that point, when its list view exists.
         */
        @Override
        public void showDropDown() {
            boolean popupShowing = isPopupShowing();
            super.showDropDown();
            if (mOnDropDownListener != null && !popupShowing) {
                mOnDropDownListener.onDropDown(mRoot, true);
            }

            // The popup's list is reached through Reflect, since it is not exposed by
            // AutoCompleteTextView.
            if (mOnScrollListener != null && !popupShowing) {
                Reflect.getInstance().getPopup(this).getListView()
                        .setOnScrollListener(mOnScrollListener);
            }
        }

        private class PopupDataSetObserver extends DataSetObserver {
            @Override
            public void onChanged() {
                changePopupBackground();
            }
        }

        private View mRoot;
        private OnDropDownListener mOnDropDownListener;

        /**
         * Finds the popup anchor (the one set, the view with the drop-down anchor id, or this
         * field) and asks the popup window for the height available below it with the current
         * vertical offset.
         */
        public void changePopupBackground() {
            ListPopupWindow popup = Reflect.getInstance().getPopup(this);
            View view = popup.getAnchorView();
            if (view == null) {
                if (getDropDownAnchor() != View.NO_ID) {
                    view = getRootView().findViewById(getDropDownAnchor());
                } else {
                    view = RecipientAutoCompleteTextView.this;
                }
            }
            Reflect.getInstance().getPopupWindow(popup).getMaxAvailableHeight(view,
                    getDropDownVerticalOffset());

            boolean bgChanged = false;
            if (bgChanged) {
                View popupView = Reflect.getInstance().getPopupView(
                        Reflect.getInstance().getPopupWindow(popup));
                if (popupView == null) {
                    setDropDownBackgroundDrawable(mCurrentBg);
                } else {
                    popupView.setBackground(mCurrentBg);
                }
            }
        }

        public void setOnPopupListener(View root, OnDropDownListener l) {
            mRoot = root;
            mOnDropDownListener = l;
        }

        private AbsListView.OnScrollListener mOnScrollListener;

        public void setOnScrollListener(AbsListView.OnScrollListener l) {
            mOnScrollListener = l;
        }

        /**
         * Moves the data observer from the previous adapter to the new one, so data changes run
         * changePopupBackground.
         */
        @Override
        public <T extends ListAdapter & Filterable> void setAdapter(T adapter) {
            super.setAdapter(adapter);
            if (mObserver == null) {
                mObserver = new PopupDataSetObserver();
            } else if (mAdapter != null) {
                mAdapter.unregisterDataSetObserver(mObserver);
            }
            mAdapter = adapter;
            if (mAdapter != null) {
                adapter.registerDataSetObserver(mObserver);
            }
        }
    }

    /**
     * Chip view: selection shows on its text only, and the last touch-down position is kept for
     * the drag shadow.
     */
    static class ItemView extends LinearLayout {
        private TextView mTextView;
        int mMotionX;
        int mMotionY;

        public ItemView(Context context) {
            super(context);
        }

        public ItemView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public ItemView(Context context, AttributeSet attrs, int defStyle) {
            super(context, attrs, defStyle);
        }

        @Override
        protected void onFinishInflate() {
            super.onFinishInflate();
            mTextView = (TextView)findViewById(R.id.text);
        }

        /**
         * Forwarding keeps the selected look on the text, which the layout styles.
         */
        @Override
        public void setSelected(boolean selected) {
            mTextView.setSelected(selected);
        }

        public TextView getView() {
            return mTextView;
        }

        public void setText(CharSequence text) {
            mTextView.setText(text);
        }

        /**
         * Records the touch-down point and still lets the default handling run, so clicks and long
         * clicks work.
         */
        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                mMotionX = (int)event.getX();
                mMotionY = (int)event.getY();
            }
            return super.onTouchEvent(event);
        }
    }

    /**
     * Makes a shadow as large as the chip, held at the touch x and 10 px above its bottom, and
     * records the offsets that changeViewPos uses. Example: chip height 60 and touch x 25 give
     * touch point (25, 50) and offsets (25, 70).
     */
    class RecipientDragShadowBuilder extends DragShadowBuilder {
        public RecipientDragShadowBuilder(View view) {
            super(view);
        }

        @Override
        public void onProvideShadowMetrics(Point shadowSize, Point shadowTouchPoint) {
            ItemView view = (ItemView)getView();
            if (view != null) {
                shadowSize.set(view.getWidth(), view.getHeight());
                final int shadowY = 10;
                shadowTouchPoint.set(view.mMotionX, shadowSize.y - shadowY);
                mDragInfo.mOffSetX = view.mMotionX;
                mDragInfo.mOffSetY = shadowSize.y - shadowY + 20;
            } else {
                Log.e(TAG, "Asked for drag thumb metrics but no view");
            }
        }
    }

    class RecipientObserver extends ContentObserver {
        private Handler mHandler;

        private Runnable mObserverRunnable = new Runnable() {
            public void run() {
                // The UI thread changes the list and the map, so they are copied there and only
                // the copies are read on the worker.
                final ArrayList<String> recipients = (ArrayList<String>) mRecipientDataList.clone();
                final HashMap<String, String> names = (HashMap<String, String>) mRecipientMap.clone();
                mHandler.post(new Runnable() {
                    public void run() {
                        // On the worker, each copied recipient's name is queried again, and any
                        // change is posted back to the UI thread with View.post as a
                        // RecipientRunnable.
                        for (int i = 0; i < recipients.size(); i++) {
                            String phoneOrEmail = recipients.get(i);
                            String name = queryDisplayName(phoneOrEmail);
                            String oldName = names.get(phoneOrEmail);
                            if (TextUtils.isEmpty(name)) {
                                // With history saving on, an empty lookup keeps the old name
                                // instead of clearing it.
                                if (mIsSaveHistory) {
                                    name = oldName;
                                }
                            }
                            // Only a changed name goes back to the UI thread; an unchanged one
                            // costs no UI work.
                            if (!TextUtils.equals(name, oldName)) {
                                post(new RecipientRunnable(phoneOrEmail, name));
                            }
                        }
                    }
                });
            }
        };

        public RecipientObserver(Handler handler) {
            super(handler);
            mHandler = handler;
        }

        @Override
        public void onChange(boolean selfChange) {
            // Each change restarts a 500 ms delay, so a burst of contact changes leads to one pass
            // of name queries on the worker thread. The pass starts on the UI thread, which copies
            // the recipients for it.
            removeCallbacks(mObserverRunnable);
            postDelayed(mObserverRunnable, 500);
        }
    }

    /**
     * Applies one new name on the UI thread. The index is looked up again because the recipient
     * may have moved or gone since the copy was made.
     */
    final private class RecipientRunnable implements Runnable {
        private String mPhoneOrEmail;
        private String mName;

        public RecipientRunnable(String phoneOrEmail, String name) {
            mPhoneOrEmail = phoneOrEmail;
            mName = name;
        }

        public void run() {
            int index = mRecipientDataList.indexOf(mPhoneOrEmail);
            if (index > -1) {
                mRecipientMap.put(mPhoneOrEmail, mName);
                String text = mName;
                if (TextUtils.isEmpty(mName)) {
                    text = mPhoneOrEmail;
                }
                ItemView item = (ItemView)mRecipientLayout.getChildAt(index + 1);
                item.setText(text);
                refreshLayout(hasFocus());
                if (mIsSaveHistory) {
                }

            }
        }
    }

     /**
      * While the popup is open, any scroll in the window recomputes and shows it again so it
      * follows its anchor.
      */
     private final ViewTreeObserver.OnScrollChangedListener mOnScrollChangedListener = new ViewTreeObserver.OnScrollChangedListener() {
        @Override
        public void onScrollChanged() {
            if (mEditView.isPopupShowing()) {
                mEditView.changePopupBackground();
                mEditView.showDropDown();
            }
        }
    };


    /**
     * Coalesces directory changes: each one restarts a 500 ms delay before loadDirectories runs on
     * the content worker.
     */
    class DirectoryObserver extends ContentObserver {
        private Handler mHandler;

        public DirectoryObserver(Handler handler) {
            super(handler);
            mHandler = handler;
        }

        @Override
        public void onChange(boolean selfChange) {
            mHandler.removeMessages(MSG_LOAD_DIRECTORY);
            mHandler.sendEmptyMessageDelayed(MSG_LOAD_DIRECTORY, 500);
        }
    }

    /**
     * The selection leaves out the local-invisible and default directories. The column constants
     * below are positions in PROJECTION and must follow its order.
     */
    static class DirectoryListQuery {

        public static final Uri URI = ContactsContract.Directory.CONTENT_URI;
        public static final String SELECTION = ContactsContract.Directory._ID + "!="
                + ContactsContract.Directory.LOCAL_INVISIBLE + " AND "
                + ContactsContract.Directory._ID + "!=" + ContactsContract.Directory.DEFAULT;
        public static final String[] PROJECTION = {
                ContactsContract.Directory._ID,
                ContactsContract.Directory.ACCOUNT_NAME,
                ContactsContract.Directory.ACCOUNT_TYPE,
                ContactsContract.Directory.DISPLAY_NAME,
                ContactsContract.Directory.PACKAGE_NAME,
                ContactsContract.Directory.TYPE_RESOURCE_ID,
                "is_visible"
        };

        public static final int ID = 0;
        public static final int ACCOUNT_NAME = 1;
        public static final int ACCOUNT_TYPE = 2;
        public static final int DISPLAY_NAME = 3;
        public static final int PACKAGE_NAME = 4;
        public static final int TYPE_RESOURCE_ID = 5;
        public static final int IS_VISIBLE = 6;
    }

    /**
     * Address and display name pair with a blob format: each record is two writeUTF strings,
     * address then name, with the records back to back.
     */
    public static class Recipient {
        public String mAddress;
        public String mDisplayName;
        /**
         * Reads records until no bytes remain. A truncated record stops the reading, and the
         * records read before it are returned. Null data gives an empty list.
         */
        public static ArrayList<Recipient> dataToRecipientList(byte[] data) {
            ArrayList<Recipient> recipientList = new ArrayList<Recipient>();
            if(data != null) {    
                ByteArrayInputStream byteArrayIn = new ByteArrayInputStream(data);
                DataInputStream dataIn = new DataInputStream(byteArrayIn);
                try {
                    while (dataIn.available() > 0) {
                        Recipient recipient = dataToRecipient(dataIn);
                        recipientList.add(recipient);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                finally {
                    try {
                        if(byteArrayIn != null) {
                            byteArrayIn.close();
                        }
                        if(dataIn != null) {
                            dataIn.close();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            return recipientList;
        }

        /**
         * Fields are read in the same order recipientListToData writes them.
         */
        private static Recipient dataToRecipient(DataInputStream dataIn) throws IOException {
            Recipient recipient = new Recipient();
            recipient.mAddress = dataIn.readUTF();
            recipient.mDisplayName = dataIn.readUTF();
            return recipient;
        }

        /**
         * An IOException is logged and the bytes written so far are returned. A null address or
         * name makes writeUTF throw NullPointerException, which is not caught here.
         */
        public static byte[] recipientListToData(ArrayList<Recipient> recipientList) {
            ByteArrayOutputStream byteArrayOut = new ByteArrayOutputStream();
            DataOutputStream dataOut = new DataOutputStream(byteArrayOut);
            try {
                for (Recipient recipient : recipientList) {
                    dataOut.writeUTF(recipient.mAddress);
                    dataOut.writeUTF(recipient.mDisplayName);
                }
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                try {
                    if(byteArrayOut != null) {
                        byteArrayOut.close();
                    }
                    if(dataOut != null) {
                        dataOut.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            return byteArrayOut.toByteArray();
        }

        /**
         * Encodes one recipient as a list of length one, so dataToRecipientList reads it back as a
         * single entry.
         */
        public static byte[] recipientToData(Recipient recipient) {
            ArrayList<Recipient> recipientList = new ArrayList<Recipient>();
            recipientList.add(recipient);
            return recipientListToData(recipientList);
        }
    }

    /**
     * Looper thread whose constructor blocks until the looper exists, so getLooper returns a
     * looper once construction ends. mRefCount is changed by the owning views in attach, detach
     * and checkSipDestAddress.
     */
    static class RecipientWorker implements Runnable {
        private final Object mLock = new Object();
        private Looper mLooper;
        private int mRefCount;

        public RecipientWorker(String name) {
            Thread t = new Thread(this, name);
            t.start();
            // The wait loop also covers spurious wake-ups; an interrupt is ignored and the waiting
            // goes on.
            synchronized (mLock) {
                while (mLooper == null) {
                    try {
                        mLock.wait();
                    } catch (InterruptedException ex) {

                    }
                }
            }
        }

        /**
         * The looper is published and waiters are woken inside the lock before loop() blocks this
         * thread.
         */
        public void run() {
            synchronized (mLock) {
                Looper.prepare();
                mLooper = Looper.myLooper();
                mLock.notifyAll();
            }
            Looper.loop();
        }

        public Looper getLooper() {
            return mLooper;
        }

        /**
         * Stops the loop; messages still queued are not handled.
         */
        public void quit() {
            mLooper.quit();
        }
    }

    /**
     * Suggestion adapter made of partitions: groups, contacts, directory partitions added as
     * remote results arrive, and a trailing loading marker. Filters query on a background thread
     * and install cursors in publishResults on the UI thread.
     */
    class RecipientAdapter extends CompositeCursorAdapterMz implements Filterable {

        /**
         * Row limit passed to each directory query.
         */
        private static final int LIMIT_COUNT = 20;

        protected final ContentResolver mContentResolver;

        /**
         * Marker partition kept last while directory results are pending; showLoading and
         * cancelLoading add and remove it.
         */
        private class FlagPartition extends Partition {
            public FlagPartition() {
                super(true, true);
            }
        }

        private class GroupPartition extends Partition {
            public GroupPartition() {
                super(false, false);
            }
        }

        /**
         * Partition for one remote directory; it keeps the search text it was started with so late
         * results for older text can be recognized.
         */
        private class DirectoryPartition extends Partition {
            public long directoryId;
            public String displayName;
            public String accountName;
            public String accountType;
            public String directoryType;
            public CharSequence constraint;
            public DirectoryPartitionFilter filter;

            public DirectoryPartition() {
                super(false, false);
            }
        }

        private class SnsPartition extends Partition {
            public CharSequence constraint;
            public SnsPartitionFilter filter;

            public SnsPartition() {
                super(false, false);
            }
        }

        /**
         * Empty text yields empty results without a query.
         */
        private final class SnsPartitionFilter extends Filter {
            boolean mQueryByNetwork;

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                String filter = constraint == null ? "" : constraint.toString().trim();
                FilterResults results = new FilterResults();
                if (!TextUtils.isEmpty(filter)) {
                    Cursor c = onSnsFiltering(filter, mQueryByNetwork);
                    results.values = c;
                }
                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                Cursor cursor = (Cursor)results.values;
                results.count = getCount();
            }

            @Override
            public CharSequence convertResultToString(Object resultValue) {
                return null;
            }
        }

        /**
         * Filter for one directory. Its results go to onDirectoryLoadFinished, which drops them if
         * the search text has changed.
         */
        private final class DirectoryPartitionFilter extends Filter {
            private final int mPartitionIndex;
            private final long mDirectoryId;

            public DirectoryPartitionFilter(int partitionIndex, long directoryId) {
                mPartitionIndex = partitionIndex;
                mDirectoryId = directoryId;
            }

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                String filter = constraint == null ? "" : constraint.toString().trim();
                FilterResults results = new FilterResults();
                if (!TextUtils.isEmpty(filter)) {
                    Cursor contactCursor = onFiltering(filter, true, mDirectoryId);
                    results.values = contactCursor;
                }
                return results;
            }

            /**
             * Runs on the UI thread and hands the cursor over; onDirectoryLoadFinished closes it.
             */
            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                Cursor cursor = (Cursor)results.values;
                onDirectoryLoadFinished(constraint, mDirectoryId, cursor);
                results.count = getCount();
            }

            @Override
            public CharSequence convertResultToString(Object resultValue) {
                return null;
            }
        }

        /**
         * Main filter. It clears the contact cache, queries matching groups and contacts for
         * non-empty text, and installs both as partitions. Empty text yields two null cursors, and
         * the list is closed.
         */
        private final class DefaultPartitionFilter extends Filter {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                mDefaultData.clear();
                String filter = constraint == null ? "" : constraint.toString().trim();
                FilterResults results = new FilterResults();
                Cursor groupCursor = null;
                Cursor contactCursor = null;
                if (!TextUtils.isEmpty(filter)) {
                    groupCursor = getGroupData(filter);
                    contactCursor = onFiltering(filter, false, -1);
                }
                results.values = new Cursor[] {
                        groupCursor, contactCursor
                };
                return results;
            }

            /**
             * Runs on the UI thread after performFiltering; the partition changes happen here.
             */
            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                if (results.values != null) {
                    Cursor[] cursors = (Cursor[])results.values;
                    onDefaultLoadFinished(constraint, cursors[0], cursors[1]);
                }
                results.count = getCount();
            }

            @Override
            public CharSequence convertResultToString(Object resultValue) {
                return null;
            }
        }

        /**
         * Address to contact info from the current contact query, in query order. It builds the
         * contact cursor and filters out directory rows already shown.
         */
        private LinkedHashMap<String, ContactInfo> mDefaultData;
        /**
         * Addresses already shown from directories in the current search.
         */
        private HashSet<String> mDirectoryData;

        /**
         * Directory partitions still waiting for results, keyed by directory id.
         */
        private HashMap<Long, DirectoryPartition> mDirectories;

        /**
         * Partition of the directory that belongs to the set account; its results replace a slot
         * instead of being appended.
         */
        private DirectoryPartition mPreferredDirectory;

        private int mPreferredDirectoryIndex;

        private Account mAccount;

        public RecipientAdapter(Context context) {
            super(context);
            mContentResolver = context.getContentResolver();
            mDefaultData = new LinkedHashMap<String, ContactInfo>();
            mDirectoryData = new HashSet<String>();

            mDirectories = new HashMap<Long, DirectoryPartition>();
        }

        @Override
        public Filter getFilter() {
            return new DefaultPartitionFilter();
        }

        public void setAccount(Account account) {
            mAccount = account;
        }

        @Override
        protected View newHeaderView(Context context, int partition, Cursor cursor, ViewGroup parent) {
            LayoutInflater inflate = LayoutInflater.from(context);
            View view = inflate.inflate(R.layout.mz_recipient_list_loading, parent, false);
            return view;
        }

        @Override
        protected void bindHeaderView(View view, int partition, Cursor cursor) {
            TextView view1 = (TextView)view.findViewById(android.R.id.text1);
        }

        @Override
        protected View newView(Context context, int partition, Cursor cursor, int position,
                ViewGroup parent) {
            LayoutInflater inflate = LayoutInflater.from(context);
            return inflate.inflate(R.layout.mz_recipient_list_item, parent, false);
        }

        /**
         * Fills a suggestion row from one of three cursor shapes: one blob column of serialized
         * recipients; name and data; or name, data and company. A blob with several recipients
         * becomes one row listing all the names, with a delete icon whose tap goes to
         * RecipientAdapterEx.
         */
        @Override
        protected void bindView(View view, int partitionIndex, Cursor cursor, int position) {
            TextView text1 = (TextView)view.findViewById(android.R.id.text1);
            text1.setHorizontallyScrolling(false);
            ImageView icon = (ImageView)view.findViewById(android.R.id.icon);
            icon.setVisibility(View.GONE);
            String name = "";
            String data = "";
            String companyName = "";
            boolean isRecommend = false;
            // Column count tells the shapes apart, since blob, contact, group and directory
            // cursors are all bound here.
            if (1 == cursor.getColumnCount()) {
                byte[] dataCursor = cursor.getBlob(0);
                final ArrayList<Recipient> recipients = Recipient.dataToRecipientList(dataCursor);
                if (1 == recipients.size()) {
                    name = recipients.get(0).mDisplayName;
                    data = recipients.get(0).mAddress;
                } else {
                    icon.setImageResource(R.drawable.mz_ic_list_delete_contact);
                    icon.setVisibility(View.VISIBLE);
                    isRecommend = true;
                    for (Recipient recipient : recipients) {
                        name = name + recipient.mDisplayName + " ";
                    }
                    icon.setOnClickListener(new OnClickListener() {
                        public void onClick(View v) {
                            if (mRAdapterExListener != null) {
                                mRAdapterExListener.deleteRecommendContact(recipients);
                                mEditView.setText("");
                            }
                        }
                    });
                }
            } else if (2 == cursor.getColumnCount()) {
                name = cursor.getString(0);
                data = cursor.getString(1);
            } else if (cursor.getColumnCount() > 2) {
                name = cursor.getString(0);
                data = cursor.getString(1);
                companyName = cursor.getString(2);
            }

            text1.setText(name);
            TextView text2 = (TextView)view.findViewById(android.R.id.text2);
            text2.setHorizontallyScrolling(false);
            text2.setVisibility(View.VISIBLE);
            Partition partition = getPartition(partitionIndex);
            // Group rows in partition 0 carry the member count in the data column, shown through a
            // count string; a non-number is logged and leaves the second line unchanged.
            if (partitionIndex == 0 && partition instanceof GroupPartition) {
                try {
                    int count = Integer.parseInt(data);
                    String showInfo = getContext().getString(R.string.mz_recipient_total_str,
                            count);
                    text2.setText(showInfo);
                } catch (NumberFormatException e) {
                    Log.d("tag", "error");
                }
            } else {
                if (!TextUtils.isEmpty(companyName)) {
                    data = data + " " + companyName;
                }
                // Without a name, the address moves up to the first line and the second line is
                // hidden.
                if (TextUtils.isEmpty(name)) {
                    text1.setText(data);
                    text2.setText("");
                    text2.setVisibility(View.GONE);
                } else {
                    if (!isRecommend) {
                        text2.setText(data);
                    } else {
                        text2.setText("");
                        text2.setVisibility(View.GONE);
                    }
                }
                // Directory and social rows get their own icon; the icon stays hidden for local
                // rows.
                if (partition instanceof DirectoryPartition) {
                    icon.setVisibility(View.VISIBLE);
                    icon.setImageResource(R.drawable.mz_ic_list_global_contact);
                } else if (partition instanceof SnsPartition) {
                    icon.setVisibility(View.VISIBLE);
                    icon.setImageResource(R.drawable.mz_ic_list_sns_sina_weibo);
                }
            }
        }

        /**
         * Returns the first run of characters in the pattern's CJK ideograph range, or the whole
         * string when it has none.
         */
        private String findChinese(String s) {
            Pattern pattern = Pattern.compile("([\u4e00-\u9fa5]+)");
            Matcher matcher = pattern.matcher(s);
            String retVal = null;
            if (matcher.find()) {
                retVal = matcher.group();
            }
            if (TextUtils.isEmpty(retVal)) {
               retVal = s;
            }
            return retVal;
        }

        private void doEmailMatched(String cons, Cursor cursor) {
           if (cursor != null && cursor.getCount() > 0) {
               String localPart = "";
               if (cons.indexOf("@") < 0) {
                  localPart = cons;
               } else {
                  localPart = cons.substring(0, cons.indexOf("@"));
               }
               cursor.moveToPosition(-1);
               while (cursor.moveToNext()) {
                        String rendEmaill = cursor.getString(1);
                        String dataBaseMatch = "";
                        if (rendEmaill.indexOf("@") < 0) {
                           dataBaseMatch = rendEmaill;
                        }else {
                           dataBaseMatch = rendEmaill.substring(0, rendEmaill.indexOf("@"));
                        }
                        if (dataBaseMatch.equals(localPart)) {
                            ContactInfo contactInfo = new ContactInfo();
                            contactInfo.setContactInfo(cursor.getString(0),
                                cursor.getString(2),
                                cursor.getLong(3));
                            mDefaultData.put(cursor.getString(1), contactInfo);
                       }
                }
            }
        }

        /**
         * Builds the query URI from the input type. When mInputType is exactly INPUT_TYPE_PHONE it
         * uses the phone filter URI or, once after getCallRecord, the call log. Otherwise it uses
         * the phone filter for directory searches or the data filter limited to requested MIME
         * types. Directory searches add the directory id and the row limit, and local results come
         * back as one matrix cursor in PROJECTION form.
         */
        private Cursor onFiltering(String cons, boolean isGlobal, long directoryId) {
            Uri uri = null;
            ContentResolver pContentResolver = mContentResolver;
            StringBuilder sortOrder = new StringBuilder();
            String filter = cons;
            // When the text contains CJK ideographs, only their first run is searched.
            filter = findChinese(filter);
            Cursor contactCursor = null;
            sortOrder.append("sort_key");
            // The switch compares the whole bit field, so any value other than INPUT_TYPE_PHONE
            // takes the default branch.
            switch (mInputType) {
                case INPUT_TYPE_PHONE:
                    if(!mIsMmsFirstFileter){
                        sortOrder.delete(0, sortOrder.length());
                        sortOrder.append("times_contacted DESC ,sort_key ,is_primary DESC");
                        uri = ContactsContract.CommonDataKinds.Phone.CONTENT_FILTER_URI.buildUpon()
                                .appendPath(filter)
                                .appendQueryParameter("convert_letters", String.valueOf(false))
                                .build();
                    }
                    else {
                        uri = CallLog.Calls.CONTENT_URI.buildUpon()
                                .appendQueryParameter("use_calls_view", "true")
                                .build();
                    }
                    break;
                default:
                    if (isGlobal) {// global search
                        uri = ContactsContract.CommonDataKinds.Phone.CONTENT_FILTER_URI.buildUpon()
                                .appendPath(filter)
                                .appendQueryParameter("convert_letters", String.valueOf(false))
                                .build();
                    } else {
                        String[] mimeTypes = new String[3];
                        if ((mInputType & INPUT_TYPE_PHONE) == INPUT_TYPE_PHONE) {
                            mimeTypes[0] = ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE;
                        }
                        
                        if(!mIsMmsFirstFileter) {
                            sortOrder.delete(0, sortOrder.length());
                            sortOrder.append("times_contacted DESC ,sort_key ,is_primary DESC");
                            uri = Uri.withAppendedPath(ContactsContract.Data.CONTENT_URI, "filter")
                                .buildUpon()
                                .appendPath(filter)
                                .appendQueryParameter("convert_letters", String.valueOf(false))
                                .build();
                        }
                        else {//call log
                            uri = CallLog.Calls.CONTENT_URI.buildUpon()
                                  .appendQueryParameter("use_calls_view", "true")
                                  .build();  
                        }
                        uri = Reflect.buildUriWithRequestMimetypes(uri, mimeTypes);
                    }
                    break;
            }
            pContentResolver = mContentResolver;
            // Directory searches add the directory id and a 20-row limit.
            if (isGlobal) {
                uri = uri.buildUpon()
                        .appendQueryParameter(ContactsContract.DIRECTORY_PARAM_KEY,
                                String.valueOf(directoryId))
                        .appendQueryParameter(ContactsContract.LIMIT_PARAM_KEY,
                                String.valueOf(LIMIT_COUNT))
                        .build();
            }
            // Contacts use PROJECTION; the call log uses CALL_RECORD_PROJECTION, sorted newest
            // first.
            if(!mIsMmsFirstFileter) {
               contactCursor = pContentResolver.query(uri, PROJECTION, null, null,
                    sortOrder.toString());
            }
            else {
               // The call log mode is one-shot and is cleared as soon as it is used.
               mIsMmsFirstFileter = false;
               String callSortOrder = CallLog.Calls.DATE + " DESC";
               contactCursor = pContentResolver.query(uri, CALL_RECORD_PROJECTION, null, null,
                            callSortOrder);                                
            }
            
            if (!isGlobal) {
                Cursor locatRecipientCursor = null;

                if (contactCursor != null) {
                    contactCursor.moveToPosition(-1);
                    while (contactCursor.moveToNext()) {
                        ContactInfo contactInfo = new ContactInfo();
                        contactInfo.setContactInfo(contactCursor.getString(NAME_INDEX),
                                contactCursor.getString(TYPE_INDEX),
                                contactCursor.getLong(ID_INDEX));
                        // Keyed by address, so a repeated address keeps the first row's position
                        // and takes the later row's details.
                        mDefaultData.put(contactCursor.getString(DATA_INDEX), contactInfo);
                    }
                    contactCursor.close();
                }
                String remEmaill = "";
                if (filter.indexOf("@") < 0) {
                   remEmaill = filter;
                }else {
                   remEmaill = filter.substring(0, filter.indexOf("@"));
                }
                LinkedHashMap<String, ContactInfo> tmpRecipientList = new LinkedHashMap<String, ContactInfo>();
                MatrixCursor tmpCursor1 = new MatrixCursor(new String[] { "data" });
                MatrixCursor tmpCursor2 = new MatrixCursor(new String[] { "data" });
                
                if (locatRecipientCursor != null && locatRecipientCursor.moveToFirst()) {
                    locatRecipientCursor.moveToPosition(-1);
                    while (locatRecipientCursor.moveToNext()) {
                        byte[] dataCursor = locatRecipientCursor.getBlob(0);
                        ArrayList<Recipient> recipients = Recipient.dataToRecipientList(dataCursor);
                        if (1 == recipients.size()) {
                            ContactInfo contactInfo = new ContactInfo();
                            String name = recipients.get(0).mDisplayName;
                            String data = recipients.get(0).mAddress;
                            long id = 0;
                            String dataBaseMatch = "";
                            if (data.indexOf("@") < 0) {
                               dataBaseMatch = data;
                            }else {
                               dataBaseMatch = data.substring(0, data.indexOf("@"));
                            }
                            if (dataBaseMatch.equals(remEmaill)) {
                                tmpCursor1.addRow(new Object[] { dataCursor });
                            }
                            else {
                                tmpCursor2.addRow(new Object[] { dataCursor });
                            }
                            if (mDefaultData.containsKey(data)) {
                                if (name.equalsIgnoreCase(mDefaultData.get(data).contactName)) {
                                    id = mDefaultData.get(data).contactId;
                                }
                                mDefaultData.remove(data);
                            }
                            contactInfo.setContactInfo(name, null, id);
                            tmpRecipientList.put(data, contactInfo);
                        } else {
                            tmpCursor2.addRow(new Object[] { dataCursor });
                        }
                    }
                }

                // The contact cursor is rebuilt from mDefaultData, so each address appears once.
                MatrixCursor newCursor = new MatrixCursor(PROJECTION);
                MatrixCursor.RowBuilder row = null;
                    Iterator<Map.Entry<String, ContactInfo>> it = mDefaultData.entrySet()
                            .iterator();
                    while (it.hasNext()) {
                        Map.Entry<String, ContactInfo> e = it.next();
                        row = newCursor.newRow();
                        row.add(e.getValue().contactName);
                        row.add(e.getKey());
                        row.add(e.getValue().contactCompany);
                        row.add(e.getValue().contactId);
                }
                
                mDefaultData.putAll(tmpRecipientList);
                tmpRecipientList.clear();
                contactCursor = newCursor;
                if (locatRecipientCursor != null && locatRecipientCursor.moveToFirst()) {
                    Cursor[] ccursor = new Cursor[] {
                            tmpCursor1, tmpCursor2, contactCursor
                    };
                    contactCursor = new MergeCursor(ccursor);
                }
            }
            return contactCursor;
        }

        /**
         * Drops the first character of the filter, queries a content provider with the rest and a
         * network flag, and returns rows with an empty name and '@' plus the screen name as data;
         * null when the provider returns nothing.
         */
        private Cursor onSnsFiltering(String filter, boolean byNetwork) {
            String word = filter.substring(1);
            Uri uri = Uri.parse("content://com.meizu.sns/filter/bilateral");
            if (!TextUtils.isEmpty(word)) {
                uri = uri.buildUpon().appendQueryParameter("filter_words", word).build();
            }
            uri = uri.buildUpon()
                    .appendQueryParameter("query_by_network", String.valueOf(byNetwork)).build();
            Cursor c = mContentResolver.query(uri,
                    new String[] { "_id", "screen_name" },
                    null, null, null);
            MatrixCursor cursor = null;
            if (c != null) {
                cursor = new MatrixCursor(PROJECTION);
                c.moveToPosition(-1);
                while (c.moveToNext()) {
                    MatrixCursor.RowBuilder row = cursor.newRow();
                    row.add("");
                    row.add("@" + c.getString(1));
                }
            }
            return cursor;
        }

        /**
         * Queries group summaries whose title matches, asking for primary phone entries, and
         * copies the groups that have at least one member into a matrix cursor of title, member
         * count and id. Returns null when the query fails or finds nothing.
         */
        private Cursor getGroupData(String cons) {
            Uri uri = ContactsContract.Groups.CONTENT_SUMMARY_URI;
            uri = Uri.withAppendedPath(Uri.withAppendedPath(uri, "filter"), Uri.encode(cons));
            uri = uri.buildUpon().appendQueryParameter("is_primary", String.valueOf(true))
                    .appendQueryParameter("mimetype",
                            ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE).build();
            String[] columns = {
                    "title", "summary_data_count", "_id"
            };
            Cursor groupCursor = mContentResolver.query(uri, columns, null, null, null);
            MatrixCursor cursor = null;
            if (groupCursor != null) {
                if (groupCursor.getCount() > 0) {
                    cursor = new MatrixCursor(columns);
                    MatrixCursor.RowBuilder row = null;
                    groupCursor.moveToPosition(-1);
                    try {
                        while (groupCursor.moveToNext()) {
                            if (groupCursor.getInt(1) > 0) {// only groups with members
                                row = cursor.newRow();
                                for (int i = 0; i < columns.length; i++) {
                                    if ("title".equals(columns[i])) {
                                        row.add(groupCursor.getString(0));
                                    } else if ("summary_data_count".equals(columns[i])) {
                                        row.add(groupCursor.getInt(1));
                                    } else if ("_id".equals(columns[i])) {
                                    	row.add(groupCursor.getLong(2));
                                    }
                                }
                            }
                        }
                    } finally {
                        if (groupCursor != null) {
                            groupCursor.close();
                        }
                    }
                } else {
                	if (groupCursor != null) {
                       groupCursor.close();
                    }
                }
            }
            return cursor;
        }

        /**
         * True when the position falls in a group partition.
         */
        public boolean isGroupData(int position) {
            int partition = this.getPartitionForPosition(position);
            Partition pt = getPartition(partition);
            if (pt instanceof GroupPartition) {
                return true;
            }
            return false;
        }

        /**
         * Runs on the UI thread. Notifications are held off while the partitions are rebuilt, so
         * the list changes once. With any result the old partitions are closed and groups become
         * partition 0 and contacts partition 1; with none, everything is closed.
         */
        private void onDefaultLoadFinished(CharSequence constraint, Cursor groupCursor,
                Cursor contactCursor) {
            boolean haveResult = false;

            setNotificationsEnabled(false);
            String filter = constraint != null ? constraint.toString().trim() : null;
            if ((groupCursor != null && groupCursor.getCount() > 0)
                    || (contactCursor != null && contactCursor.getCount() > 0)) {
                haveResult = true;
                close();
                addPartition(new GroupPartition());
                changeCursor(0, groupCursor);

                addPartition(false, false);
                changeCursor(1, contactCursor);
            }

            // Directory searches still pending are forgotten, so their late results are ignored.
            mDirectories.clear();
            if (!haveResult) {
                close();
            }
            setNotificationsEnabled(true);
        }

        /**
         * Ignores results for a directory that is no longer pending or for older search text. Rows
         * whose address is already shown locally or from another directory are dropped, and
         * contact ids are set to 0. A non-empty result goes into the preferred directory's slot or
         * is appended, and the loading marker moves to the end while other directories are
         * pending, or goes away when none are left.
         */
        private void onDirectoryLoadFinished(CharSequence constraint, long directoryId,
                Cursor cursor) {
            DirectoryPartition partition = mDirectories.get(directoryId);
            if (partition != null && TextUtils.equals(constraint, partition.constraint)) {
                mDirectories.remove(directoryId);
                MatrixCursor newCursor = new MatrixCursor(PROJECTION);
                MatrixCursor.RowBuilder row = null;
                if (cursor != null && cursor.getCount() > 0) {
                    cursor.moveToPosition(-1);
                    while (cursor.moveToNext()) {
                        if (cursor.getColumnCount() > 1) {
                            String name = cursor.getString(0);
                            String data = cursor.getString(1);
                            String companyName = cursor.getString(2);
                            // Dedupes against both local results and earlier directories in the
                            // same search.
                            if (!mDefaultData.containsKey(data) && !mDirectoryData.contains(data)) {
                                mDirectoryData.add(data);
                                row = newCursor.newRow();
                                row.add(name);
                                row.add(data);
                                row.add(companyName);
                                row.add(0L);
                            }
                        }
                    }
                }
                // The loading marker is removed first, so the new partition is not placed after
                // it.
                if (newCursor.getCount() > 0) {
                    setNotificationsEnabled(false);
                    cancelLoading();
                    if (partition == mPreferredDirectory) {
                        changeCursor(mPreferredDirectoryIndex, newCursor);
                    } else {
                        addPartition(partition);
                        changeCursor(getPartitionCount() - 1, newCursor);
                    }

                    // Re-adds the marker at the end while other directories are still pending.
                    if (!mDirectories.isEmpty()) {
                        showLoading();
                    }
                    setNotificationsEnabled(true);
                } else if (mDirectories.isEmpty()) {
                    cancelLoading();
                }
            }
            if (cursor != null) {
                cursor.close();
            }
        }

        /**
         * With an active network connection, it rebuilds the pending directory set for the new
         * text from mDirectoryList, reusing partition objects already in the adapter or pending
         * before, and marks the one matching the set account as preferred. Returns whether any
         * directory will be searched; offline it returns false with the set cleared.
         */
        private boolean canGlobalSearch(CharSequence constraint) {
            boolean hasDirectory = false;

            HashMap<Long, DirectoryPartition> olds = new HashMap<Long, DirectoryPartition>();
            olds.putAll(mDirectories);
            mDirectories.clear();
            mDirectoryData.clear();
            mPreferredDirectory = null;
            mPreferredDirectoryIndex = -1;
            boolean connected = false;
            ConnectivityManager connManager = (ConnectivityManager)getContext().getSystemService(
                    Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = connManager.getActiveNetworkInfo();
            connected = (info != null && info.isConnected());
            if (connected) {
                synchronized (mDirectoryLock) {
                    for (DirectoryObject item : mDirectoryList) {
                        DirectoryPartition partition;
                        long directoryId = item.directoryId;
                        partition = getPartitionByDirectoryId(directoryId);
                        // Reusing partition objects keeps their filters and their place in the
                        // adapter.
                        if (partition == null) {
                            partition = olds.get(directoryId);
                        }
                        if (partition == null) {
                            partition = new DirectoryPartition();
                        }
                        partition.directoryId = directoryId;
                        partition.constraint = constraint;
                        partition.displayName = item.displayName;
                        partition.accountName = item.accountName;
                        partition.accountType = item.accountType;
                        partition.directoryType = item.directoryType;
                        // Account name and type must both match for a directory to become the
                        // preferred one.
                        if (mAccount != null && mAccount.name.equals(partition.accountName)
                                && mAccount.type.equals(partition.accountType)) {
                            mPreferredDirectory = partition;
                        }
                        mDirectories.put(directoryId, partition);
                    }
                }
                hasDirectory = mDirectories.size() > 0;
            }
            return hasDirectory;
        }

        /**
         * Shows the loading marker, then starts each pending directory's filter with its own text;
         * each partition creates its filter once and reuses it.
         */
        private void startGlobalSearch() {
            if (mDirectories.size() > 0) {
                setNotificationsEnabled(false);
                showLoading();
                setNotificationsEnabled(true);
                for (DirectoryPartition partition : mDirectories.values()) {
                    if (partition.filter == null) {
                        partition.filter = new DirectoryPartitionFilter(-1, partition.directoryId);
                    }
                    partition.filter.filter(partition.constraint);
                }
            }
        }

        private DirectoryPartition getPartitionByDirectoryId(long directoryId) {
            int count = getPartitionCount();
            for (int i = 0; i < count; i++) {
                Partition pt = getPartition(i);
                if (pt instanceof DirectoryPartition
                        && ((DirectoryPartition)pt).directoryId == directoryId) {
                    return (DirectoryPartition)pt;
                }
            }
            return null;
        }

        /**
         * Adds the loading marker only when the last partition is not already one.
         */
        private void showLoading() {
            if (getPartitionCount() <= 0
                    || !(getPartition(getPartitionCount() - 1) instanceof FlagPartition)) {
                addPartition(new FlagPartition());
                changeCursor(getPartitionCount() - 1, null);
            }
        }

        /**
         * Removes the marker only when it is the last partition.
         */
        private void cancelLoading() {
            if (getPartitionCount() > 0
                    && (getPartition(getPartitionCount() - 1) instanceof FlagPartition)) {
                removePartition(getPartitionCount() - 1);
            }
        }

        /**
         * Every row counts as enabled, whatever partition it belongs to.
         */
        @Override
        public boolean isEnabled(int position) {
            return true;
        }

        AbsListView.OnScrollListener mOnScrollListener = new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                    int totalItemCount) {
            }
        };
    }
}
