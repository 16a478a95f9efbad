/*
 * Lets the user create a contact or edit an existing one, using a name field, a photo button and a
 * column of number editors that always ends in one blank editor. The arguments set the mode in
 * flag; in edit mode they also carry the old name, id, photo bytes and numbers. onCreateView binds
 * the views before initDate fills them, and sets up the action bar last because that step reads
 * flag. Each text change recomputes completeable. Completing copies the editors into
 * newNumInfoList, looks for a contact with the same name off the main thread in CheckNameTask,
 * then sends inserts, updates and deletes to ContactsTaskService as separate intents.
 */
package com.meizu.easymode.easydialer.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import com.meizu.easymode.easydialer.Model.NumberInfo;
import com.meizu.easymode.easydialer.R;
import com.meizu.easymode.easydialer.service.ContactsTaskService;
import com.meizu.easymode.easydialer.util.ContactPhotoUtils;
import com.meizu.easymode.easydialer.util.ImageUtil;
import com.meizu.easymode.easydialer.widget.ClearEditText;
import com.meizu.easymodecommon.BlurUtility;

import java.util.ArrayList;

public class HandleContactsFragment extends Fragment implements View.OnClickListener {
    private static final String TAG = "HandleContactsFragment";
    private static final boolean DEBUG = true;

    private Button cancelBtn;
    private Button completeBtn;
    private Button titleRightBtn;
    private Button deleteBtn;
    /**
     * Read only by completeBtnAction and written only by updateCompleteBtnState. In update mode it
     * is always true; in create mode it needs a photo uri, a non-blank name or a non-empty number.
     */
    private boolean completeable = false;
    private LinearLayout editTextLayout;
    private ScrollView scrollView;

    private EditText contactsNameEtx;
    private ImageButton photoBtn;

    private Bitmap photo;
    /**
     * The existing contact's photo as passed in the arguments; it never changes while editing.
     * updateContactsInfo checks it against photoUri and the photo tag to choose between deleting,
     * replacing or keeping the stored photo.
     */
    private byte[] photoBytes;
    /**
     * Uri of the photo cropped in this session; null until a crop returns RESULT_OK, and set back
     * to null when the user removes the photo.
     */
    private Uri photoUri;
    /**
     * The temporary copy that is handed to the crop activity; it is kept in a field because the
     * crop result arrives later, in onActivityResult.
     */
    Uri toCrop;
    private String contactsName;
    private Long contactsId;
    /**
     * False when the contact was passed in without a real name; the name then goes to the service
     * through a separate insert-name action.
     */
    private boolean isHaveName;
    /**
     * The numbers the contact had when the screen opened, each with its phone id;
     * updateContactsInfo compares the editors against this list. It is set only in update mode.
     */
    private ArrayList<NumberInfo> numberInfoList;
    /**
     * Rebuilt from scratch by updateNewNumberInfoList, so it shows the editors as they were at the
     * last call.
     */
    private ArrayList<NumberInfo> newNumInfoList=new ArrayList<NumberInfo>();
    /**
     * FLAG_CRATE or FLAG_UPDATE from the arguments; with no arguments it stays 0, and neither
     * mode's branch runs anywhere in the fragment.
     */
    private int flag;

    /**
     * Request codes: PHOTO_ZOOM for the image picker, PHOTO_RESULT for the crop activity.
     */
    public static final int PHOTO_ZOOM    = 0x1;
    public static final int PHOTO_RESULT  = 0x2;

    /**
     * Argument keys that callers use to build this fragment's bundle.
     */
    public static final String FLAG = "flag";
    public static final String KEY_NUMBER_INFO_LIST = "list";
    public static final String KEY_CONTACTS_ID = "id";
    public static final String KEY_PHOTO_BYTES = "photoBytes";
    public static final String KEY_CONTACTS_NAME = "name";
    public static final String KEY_IS_HAVE_NAME = "isHaveName";
    public static final int FLAG_UPDATE = 2;
    public static final int FLAG_CRATE = 1;
    public static final String KEY_CONTACTS_NUM = "num";
    public static final String IMAGE_UNSPECIFIED = "image/*";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_handle_contacts, container, false);
        // initView must run first, because initDate writes into the views it finds and adds
        // editors to editTextLayout.
        initView(view);
        initDate();

        // Runs after initDate because the title it sets depends on flag.
        initActionBar();

        return view;
    }

    /**
     * Fills the form from the arguments. Create mode can prefill one number; update mode restores
     * the name, photo and numbers. In both modes one blank editor is added last.
     */
    private void initDate() {
        Bundle bundle = getArguments();

        if (bundle != null) {
            flag = bundle.getInt(FLAG);
            switch (flag) {
                case FLAG_CRATE:
                    String phone = bundle.getString(KEY_CONTACTS_NUM);
                    // Example: a caller passes "12345", which gives one filled editor plus the
                    // blank editor that is added after the switch.
                    if (phone != null && phone.length() != 0) {
                        addEditText(null, phone);
                    }
                    // addEditText sets the text before it attaches its text listener, so the state
                    // has to be worked out here. At this point only the prefilled editor exists,
                    // and the single-editor branch of updateNewNumberInfoList counts it.
                    updateCompleteBtnState();

                    break;
                case FLAG_UPDATE:
                    contactsName = bundle.getString(KEY_CONTACTS_NAME);
                    contactsId = bundle.getLong(KEY_CONTACTS_ID);
                    photoBytes = bundle.getByteArray(KEY_PHOTO_BYTES);
                    // Each entry keeps its phone id, which ties an editor back to the row it came
                    // from.
                    numberInfoList = (ArrayList<NumberInfo>) bundle.getSerializable(KEY_NUMBER_INFO_LIST);

                    // Deleting is offered only for an existing contact, so the listener is
                    // attached only here.
                    deleteBtn.setVisibility(View.VISIBLE);
                    deleteBtn.setOnClickListener(this);
                    // The tag records whether the button shows a photo. phoneBtnAction uses it to
                    // pick its menu, and updateContactsInfo uses it to detect that the photo was
                    // removed. Update mode always sets it.
                    if (photoBytes != null) {
                        photoBtn.setImageBitmap(ImageUtil.bytes2Bimap(photoBytes));
                        photoBtn.setTag(R.id.handle_is_have_photo,true);
                    }else {
                        photoBtn.setTag(R.id.handle_is_have_photo,false);
                    }

                    // Defaults to true when the key is missing.
                    isHaveName = bundle.getBoolean(KEY_IS_HAVE_NAME,true);
                    if (isHaveName) {
                        contactsNameEtx.setText(contactsName);
                    } else {
                        // With contactsName set to "", any typed name differs from it, so
                        // completeBtnAction runs the name check and updateContactsInfo sends the
                        // name. An empty field equals "" and saves straight away.
                        contactsName = "";
                        contactsNameEtx.setText(null);
                    }

                    if (numberInfoList != null) {
                        for (NumberInfo info : numberInfoList) {
                            // Each existing number gets its own editor, tagged with its phone id.
                            addEditText(info.getPhoneId(), info.getNumber());
                        }
                    }

                    break;
            }

            // The trailing blank editor; typing into it appends the next one.
            addEditText(null, null);
        }
    }

    /**
     * Called at creation and again each time the fragment is shown after being hidden, so the bar
     * is set up again whenever this screen comes back into view.
     */
    private void initActionBar() {
        if (DEBUG) Log.i(TAG, "initActionBar");

        getActivity().getActionBar().show();
        BlurUtility.setViewPaddingForBlur(scrollView, getActivity());
        BlurUtility.setDefaultActionBarBackgroundBlur(getActivity().getActionBar(), getActivity());
        BlurUtility.setStatusBarDarkIcon(getActivity(), true);
        getActivity().getActionBar().setDisplayHomeAsUpEnabled(false);
        getActivity().getActionBar().setDisplayShowCustomEnabled(true);
        getActivity().getActionBar().setDisplayShowHomeEnabled(false);
        getActivity().getActionBar().setDisplayShowTitleEnabled(true);
        //detail:修改Actionbar自定义布局
        getActivity().getActionBar().setCustomView(R.layout.actionbar_dialer);
        // This button belongs to the shared custom action bar layout and is hidden on this screen.
        titleRightBtn = (Button) getActivity().getActionBar().getCustomView().findViewById(R.id.titleRightBtn);
        titleRightBtn.setVisibility(View.GONE);

        // If flag is neither mode, no title is set.
        switch (flag) {
            case FLAG_CRATE:
                getActivity().getActionBar().setTitle(R.string.handle_contacts_create_title);
                break;

            case FLAG_UPDATE:
                getActivity().getActionBar().setTitle(R.string.handle_contacts_update_title);

                break;
        }
    }

    /**
     * Finds the views and wires up clicks. The delete button's listener is added only in update
     * mode, in initDate.
     */
    private void initView(View view) {
        cancelBtn = (Button) view.findViewById(R.id.cancelBtn);
        completeBtn = (Button) view.findViewById(R.id.completeBtn);
        deleteBtn = (Button) view.findViewById(R.id.deleteBtn);
        contactsNameEtx = (EditText) view.findViewById(R.id.contactsNameEtx);
        editTextLayout = (LinearLayout) view.findViewById(R.id.editTextLayout);
        scrollView = (ScrollView) view.findViewById(R.id.scrollView);
        photoBtn = (ImageButton) view.findViewById(R.id.phoneBtn);

        photoBtn.setOnClickListener(this);
        cancelBtn.setOnClickListener(this);
        completeBtn.setOnClickListener(this);
        // Each edit to the name recomputes completeable.
        contactsNameEtx.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateCompleteBtnState();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (DEBUG)
            Log.d(TAG, "hidden:" + hidden);

        // The bar is set up again only when the fragment becomes visible, not when it is hidden.
        if (!hidden) {
            initActionBar();
        }
    }

    @Override
    public void onClick(View v) {

        // All four buttons share this listener, so each click is routed by view id.
        int id = v.getId();
        if (id == R.id.cancelBtn) {
            cancelBtnAction();
        } else if (id == R.id.completeBtn) {
            completeBtnAction();
        } else if (id == R.id.phoneBtn) {
            phoneBtnAction();
        } else if (id == R.id.deleteBtn) {
            deleteBtnAction();
        }
    }

    /**
     * Starts the service with ACTION_DELETE_CONTACTS and the id, then broadcasts the deletion.
     * With two back stack entries both are popped, leaving no screen for the deleted contact.
     */
    private void deleteBtnAction() {
        Intent intent = new Intent(getActivity(), ContactsTaskService.class);
        intent.putExtra("action", ContactsTaskService.ACTION_DELETE_CONTACTS);
        intent.putExtra("contactsId", contactsId);
        // Both the service request and the broadcast go out without waiting for the delete to
        // finish.
        getActivity().startService(intent);

        //通知联系人已删除
        ContactsTaskService.sendBroadcastDeleteContacts(getActivity(), contactsId);

        // At any back stack depth other than one or two, this fragment stays on screen.
        FragmentManager fm = getFragmentManager();
        if (fm.getBackStackEntryCount() == 1) {
            getActivity().finish();
        } else if (fm.getBackStackEntryCount() == 2) {
            fm.popBackStack();
            fm.popBackStack();
        }
    }

    /**
     * Shows a menu that depends on whether a photo is shown. Item 0 opens an image picker and item
     * 1 removes the photo.
     */
    private void phoneBtnAction() {
        Boolean isHavePhoto = (Boolean)photoBtn.getTag(R.id.handle_is_have_photo);
        String[] itemsTemp;
        // A null tag counts as no photo; in create mode the tag stays unset until a crop finishes.
        if (isHavePhoto != null && isHavePhoto) {
            itemsTemp = getResources().getStringArray(R.array.handle_photo_select);
        }else {
            itemsTemp = getResources().getStringArray(R.array.handle_photo_select2);
        }
        final String[] items = itemsTemp ;

        new AlertDialog.Builder(getActivity())
                .setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case 0:
                                Intent intent = new Intent(
                                        Intent.ACTION_GET_CONTENT);
                                intent.setType(IMAGE_UNSPECIFIED); // 查看类型
                                // The GET_CONTENT intent is wrapped in a chooser with no title;
                                // the picked uri comes back to onActivityResult as PHOTO_ZOOM.
                                Intent wrapperIntent = Intent.createChooser(intent,
                                        null);

                                startActivityForResult(wrapperIntent, PHOTO_ZOOM); // 用startActivityForResult方法，待会儿重写onActivityResult()方法，拿到图片做裁剪操作

                                dialog.dismiss();
                                break;
                            case 1:
                                // Clearing photoUri and the tag is what updateContactsInfo later
                                // reads as a request to delete the stored photo when the contact
                                // had one.
                                photo = null;
                                photoUri = null;
                                photoBtn.setTag(R.id.handle_is_have_photo,false);
                                photoBtn.setImageResource(R.drawable.ic_mz_sp_people);

                                dialog.dismiss();
                                break;
                        }
                    }
                }).show();
    }

    /**
     * Leaves without saving: pops one entry if the back stack has any, otherwise finishes the
     * activity.
     */
    private void cancelBtnAction() {
        FragmentManager fm = getFragmentManager();
        if (fm.getBackStackEntryCount() >= 1) {
            fm.popBackStack();
        } else if (fm.getBackStackEntryCount() < 1) {
            getActivity().finish();
        }
    }

    /**
     * Adds a number editor tagged with its phone id, or null for a new number. The delete button
     * and losing focus while empty both remove the editor, and text typed into the last editor
     * appends a fresh blank one, so a blank editor stays at the end.
     */
    private void addEditText(final Long tagId, String text) {
        final ClearEditText editor = new ClearEditText(getActivity());
        // Read back by updateNewNumberInfoList so edits map to the right phone row.
        editor.setTag(R.id.handle_edit_tag_id, tagId);
        int height = (int) getResources().getDimension(R.dimen.handle_edit_height);
        editor.setHeight(height);
        editor.setOnDeleteBtnClickListener(new ClearEditText.OnDeleteBtnClickListener() {
            @Override
            public void onDeleteBtnClick() {
                removeEditText(editor);
            }
        });

        if (text != null && text.length() > 0) {
            editor.setText(text);
        }
        editor.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // removeEditText skips the last editor, so the trailing blank survives losing
                // focus.
                if (hasFocus == false && editor.getText().length() == 0) {
                    removeEditText(editor);
                }
            }
        });
        editor.setOnTextChangedListener(new ClearEditText.OnTextChangedListener() {
            @Override
            public void onTextChanged(CharSequence s, int start, int count, int after) {
                // Example: the layout is [A, blank] and "5" is typed into the blank. It is the
                // last editor and now non-empty, so a new blank is appended, giving [A, 5, blank].
                // Typing into A appends nothing.
                ClearEditText endEditor = (ClearEditText) editTextLayout.getChildAt(editTextLayout.getChildCount() - 1);
                if (s.length() != 0 && editor == endEditor) {
                    addEditText(null, null);
                }
                updateCompleteBtnState();
            }
        });

        editTextLayout.addView(editor);
    }

    /**
     * Never removes the last editor, so the column always keeps its trailing blank.
     */
    private void removeEditText(ClearEditText editor) {
        int endViewIndex = editTextLayout.getChildCount() - 1;
        ClearEditText endEdit = (ClearEditText) editTextLayout.getChildAt(endViewIndex);
        if (!endEdit.equals(editor)) {
            editor.setFocusable(false);
            editor.setFocusableInTouchMode(false);
            editor.requestFocus();
            editor.requestFocusFromTouch();

            editTextLayout.removeView(editor);
        }
    }

    /**
     * Copies the editors into newNumInfoList. With one editor, that editor counts only when it
     * holds text; this is the case in initDate before the blank is added. Otherwise every editor
     * except the last is copied, empty ones included, so updateContactsInfo can see numbers that
     * were cleared.
     */
    private void updateNewNumberInfoList() {
        newNumInfoList.clear();

        int editorCount = editTextLayout.getChildCount();

        if (editorCount == 1) {
            ClearEditText editor = (ClearEditText) editTextLayout.getChildAt(0);
            Long phoneId = (Long) editor.getTag(R.id.handle_edit_tag_id);
            String number = editor.getText().toString();
            if (number != null && number.length() > 0) {
                newNumInfoList.add(new NumberInfo(phoneId,number,null));
            }
        } else {
            // Example: editors [(7,"111"), (8,""), blank] give entries (7,"111") and (8,""); the
            // trailing blank is skipped.
            for (int i = 0; i < editorCount - 1; i++) {
                ClearEditText editor = (ClearEditText) editTextLayout.getChildAt(i);
                Long phoneId = (Long) editor.getTag(R.id.handle_edit_tag_id);
                String number = editor.getText().toString();
                newNumInfoList.add(new NumberInfo(phoneId,number,null));
            }
        }
    }

    /**
     * Does nothing unless completeable is true. Create mode always runs the name check. Update
     * mode checks only when the name changed; otherwise it saves and pops at once.
     */
    private void completeBtnAction() {
        if (completeable) {
            updateNewNumberInfoList();

            switch (flag) {
                case FLAG_CRATE:
                    String newContactsName = contactsNameEtx.getText().toString();

                    CheckNameTask checkNameTask = new CheckNameTask(newContactsName);
                    checkNameTask.execute();
                    break;

                case FLAG_UPDATE:
                    newContactsName = contactsNameEtx.getText().toString();
                    if (!newContactsName.equals(contactsName)) {
                        checkNameTask = new CheckNameTask(newContactsName);
                        checkNameTask.execute();
                    }else {
                        updateContactsInfo();
                        getFragmentManager().popBackStack();
                    }
                    break;
            }
        }
    }

    /**
     * On a background thread, queries Contacts for rows whose display name equals the new name
     * exactly. If any exist, the user must confirm before saving; if none exist, it saves and
     * leaves at once.
     */
    class CheckNameTask extends AsyncTask<Integer, Integer, Cursor> {
        /**
         * Holds the new name and hides the fragment's field of the same name, so the create and
         * update paths below get the typed name.
         */
        private String contactsName;

        CheckNameTask (String name){
            this.contactsName = name;
        }
        @Override
        protected Cursor doInBackground(Integer... params) {
            Uri uri = ContactsContract.Contacts.CONTENT_URI;
            Cursor cursor = getActivity().getContentResolver().query(uri
                    , new String[]{ContactsContract.Contacts._ID}
                    , ContactsContract.Contacts.DISPLAY_NAME + " = ?"
                    , new String[]{contactsName}, null);
            // The cursor is returned open and is closed in onPostExecute or in the dialog's
            // dismiss listener.
            return cursor;
        }

        @Override
        protected void onPostExecute(final Cursor cursor) {
            // On a fresh cursor, moveToNext goes to the first row, so true means at least one
            // contact already has this name.
            if (cursor.moveToNext()) {
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setMessage(getString(R.string.handle_merge_contacts))
                        .setPositiveButton(getString(R.string.delete_call_log_dialog_confirm_text), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                // Create path: saves, then finishes with a toast if the back stack
                                // is empty, otherwise pops one entry.
                                if (flag == FLAG_CRATE) {
                                    createNewContacts(contactsName);
                                    dialog.dismiss();
                                    FragmentManager fm = getFragmentManager();
                                    if(fm.getBackStackEntryCount() == 0) {
                                        getActivity().finish();
                                        Toast.makeText(getActivity(), R.string.contactSavedToast, Toast.LENGTH_SHORT).show();
                                    } else {
                                        fm.popBackStack();
                                    }
                                } else if (flag == FLAG_UPDATE) {
                                    updateContactsInfo();
                                    // Update path: takes the id from the first matching row, pops
                                    // two entries and puts a DetailsFragment for that id into
                                    // R.id.content.
                                    Long contactsId = cursor.getLong(cursor.getColumnIndex(ContactsContract.Contacts._ID));
                                    FragmentManager fm = getFragmentManager();
                                    FragmentTransaction transaction = fm.beginTransaction();
                                    fm.popBackStack();
                                    fm.popBackStack();
                                    //更新详情界面
                                    DetailsFragment detailsFragment = new DetailsFragment();
                                    Bundle bundle = new Bundle();
                                    bundle.putInt(FLAG, FLAG_UPDATE);
                                    bundle.putLong("id", contactsId);
                                    detailsFragment.setArguments(bundle);
                                    transaction.replace(R.id.content, detailsFragment);
                                    transaction.commit();
                                }
                            }
                        })
                        .setNegativeButton(getString(
                                R.string.delete_call_log_cancel_text), new DialogInterface.OnClickListener() {
                            // Cancelling saves nothing and leaves the form open.
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                            }
                        })
                        .setOnDismissListener(new DialogInterface.OnDismissListener() {
                            public void onDismiss(DialogInterface dialog) {
                                // Dismissal follows either button, so the cursor is read by then.
                                cursor.close();
                            }
                        });
                builder.show();
            } else {
                // No match: the cursor is closed at once and the save for the current mode goes
                // ahead.
                cursor.close();
                if (flag == FLAG_CRATE) {
                    createNewContacts(contactsName);
                } else if (flag == FLAG_UPDATE) {
                    updateContactsInfo();
                }
                FragmentManager fm = getFragmentManager();
                if (fm.getBackStackEntryCount() == 0) {
                    getActivity().finish();
                    Toast.makeText(getActivity(), R.string.contactSavedToast, Toast.LENGTH_SHORT).show();
                } else {
                    fm.popBackStack();
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results other than RESULT_OK are ignored for both request codes.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case PHOTO_ZOOM:
                    // The picked image's uri is passed on to be copied and cropped.
                    photoZoom(data.getData());
                    break;

                case PHOTO_RESULT:
                    // Only a finished crop sets the photo; a cancelled one leaves it as it was.
                    photoUri = toCrop;
                    photoBtn.setTag(R.id.handle_is_have_photo,true);
                    // In create mode a new photo is enough to allow completing.
                    updateCompleteBtnState();
                    photoBtn.setImageURI(photoUri);
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Copies the picked image to a temporary uri, then crops that copy at 720 pixels. photoUri and
     * the photo tag are set when the crop's result comes back.
     */
    public void photoZoom(Uri uri) {
        final int mDefaultPhotoDim = 720;

        // The picked image is copied to a new temporary uri, and the crop activity works on that
        // copy.
        Uri mTempPhotoUri = ContactPhotoUtils.generateTempImageUri(getActivity());
        Uri inputUri = uri;
        ContactPhotoUtils.savePhotoFromUriToUri(getActivity(), inputUri, mTempPhotoUri, false);

        toCrop = mTempPhotoUri;
        Intent intent = new Intent("com.android.camera.action.CROP", toCrop);
        ContactPhotoUtils.addPhotoPickerExtras(intent, mTempPhotoUri);
        ContactPhotoUtils.addCropExtras(intent, mDefaultPhotoDim);


        startActivityForResult(intent, PHOTO_RESULT);
    }

    /**
     * Sends ACTION_INSERT with the name, the numbers and the photo uri if there is one. Numbers
     * that are blank after trimming are dropped but the rest are sent untrimmed; example: ["123",
     * "  ", ""] gives ["123"].
     */
    private void createNewContacts(String contactsName) {
        ArrayList<String> contactsNum = new ArrayList<String>();

        for (NumberInfo info : newNumInfoList) {
            if (info.getNumber().trim().length() > 0) {
                contactsNum.add(info.getNumber());
            }
        }

        Intent intent = new Intent(getActivity(), ContactsTaskService.class);
        intent.putExtra("action", ContactsTaskService.ACTION_INSERT);
        intent.putExtra("concactsName", contactsName);
        intent.putStringArrayListExtra("numlist", contactsNum);

        if (photoUri != null) {
            intent.putExtra("photo", photoUri);
        }

        getActivity().startService(intent);
    }

    /**
     * Works out what changed against the values the screen opened with and sends each kind of
     * change as its own service intent: numbers to delete, the name, the photo, changed numbers
     * and new numbers. The update broadcast goes last. It runs only in update mode.
     */
    private void updateContactsInfo() {
        String  updateContactsName = null;

        String newContactsName = contactsNameEtx.getText().toString();
        if (!newContactsName.equals(contactsName)) {
            updateContactsName = newContactsName;
        }

        ArrayList<String>   updateContactsNums = new ArrayList<String>(),
                            updateNumIds = new ArrayList<String>(),
                            createContactsNums = new ArrayList<String>();

        //更新原来就有的，新建没有Id就添加
        for (NumberInfo newInfo : newNumInfoList) {
            // An entry without a phone id is a number typed into a new editor, so it is added to
            // the contact unless that editor was left empty.
            if (newInfo.getPhoneId() == null && newInfo.getNumber().length() != 0) {
                createContactsNums.add(newInfo.getNumber());
            } else {
                for (NumberInfo oldInfo : numberInfoList) {
                    // Phone ids are matched with equals; the number must be non-empty and
                    // different from the old one to count as an update.
                    if ((newInfo.getPhoneId() == oldInfo.getPhoneId()
                                || (newInfo.getPhoneId() != null && newInfo.getPhoneId().equals(oldInfo.getPhoneId())))
                            && newInfo.getNumber().length() != 0
                            && !newInfo.getNumber().equals(oldInfo.getNumber())) {
                        updateContactsNums.add(newInfo.getNumber());
                        updateNumIds.add(String.valueOf(newInfo.getPhoneId()));
                    }
                }
            }
        }

        //删除被编辑成空的号码(不加入新号码信息)
        ArrayList<String>   deleteContactsNumIds = new ArrayList<String>();
        // An old number is deleted unless some new entry with the same id still has text; this
        // covers both editors that were cleared and editors that were removed.
        for (NumberInfo oldInfo : numberInfoList) {
            boolean isDeleted = true;
            for (NumberInfo newInfo : newNumInfoList) {
                if (newInfo.getPhoneId() != null) {
                    if (newInfo.getPhoneId().equals(oldInfo.getPhoneId())
                            && newInfo.getNumber().length() != 0) {
                        isDeleted = false;
                    }
                }
            }
            if (isDeleted) {
                deleteContactsNumIds.add(String.valueOf(oldInfo.getPhoneId()));
            }
        }


        if (deleteContactsNumIds.size() > 0) {
            Intent intent = new Intent(getActivity(), ContactsTaskService.class);
            intent.putExtra("action", ContactsTaskService.ACTION_DELETE_NUMBER);
            intent.putStringArrayListExtra("deleteContactsNumIds", deleteContactsNumIds);
            getActivity().startService(intent);
        }

        if (updateContactsName != null) {
            // Contacts shown without a name get ACTION_INSERT_CONTACTS_NAME instead of
            // ACTION_UPDATE_CONTACTS_INFO.
            if (!isHaveName) {
                Intent intent = new Intent(getActivity(), ContactsTaskService.class);
                intent.putExtra("action", ContactsTaskService.ACTION_INSERT_CONTACTS_NAME);
                intent.putExtra("contactsId", contactsId);
                intent.putExtra("updateConcactsName", updateContactsName);
                getActivity().startService(intent);
            }else {
                Intent intent = new Intent(getActivity(), ContactsTaskService.class);
                intent.putExtra("action", ContactsTaskService.ACTION_UPDATE_CONTACTS_INFO);
                intent.putExtra("contactsId", contactsId);
                intent.putExtra("updateConcactsName", updateContactsName);
                getActivity().startService(intent);
            }
        }

        // In update mode initDate always sets this tag, so it is non-null here.
        Boolean isHavePhoto = (Boolean)photoBtn.getTag(R.id.handle_is_have_photo);
        // Delete the stored photo when the contact had one, no new photo was cropped and the photo
        // was removed. Any cropped photo replaces it. In every other case the photo is left as it
        // was.
        if (photoBytes != null
                && (photoUri == null)
                && !isHavePhoto) {
            Intent intent = new Intent(getActivity(), ContactsTaskService.class);
            intent.putExtra("action", ContactsTaskService.ACTION_DELETE_CONTACTS_PHOTO);
            intent.putExtra("contactsId", contactsId);
            getActivity().startService(intent);
        } else if ((photoBytes == null && photoUri != null)
                || (photoUri != null)) {
            Intent intent = new Intent(getActivity(), ContactsTaskService.class);
            intent.putExtra("action", ContactsTaskService.ACTION_UPDATE_CONTACTS_PHOTO);
            intent.putExtra("contactsId", contactsId);
            intent.putExtra("photo", photoUri);
            getActivity().startService(intent);
        }

        // This reuses ACTION_UPDATE_CONTACTS_INFO with numbers instead of a name. The two lists
        // run in parallel: updateNums[i] belongs to updateNumIds[i].
        if (updateContactsNums.size() > 0) {
            Intent intent = new Intent(getActivity(), ContactsTaskService.class);
            intent.putExtra("action", ContactsTaskService.ACTION_UPDATE_CONTACTS_INFO);
            intent.putStringArrayListExtra("updateNumIds", updateNumIds);
            intent.putStringArrayListExtra("updateNums", updateContactsNums);
            getActivity().startService(intent);
        }

        if (createContactsNums.size() > 0) {
            Intent intent = new Intent(getActivity(), ContactsTaskService.class);
            intent.putExtra("action", ContactsTaskService.ACTION_INSERT_NUMBERS);
            intent.putStringArrayListExtra("numlist", createContactsNums);
            intent.putExtra("contactsId", contactsId);
            getActivity().startService(intent);
        }

        // Sent once every request has been issued, not once they have finished.
        ContactsTaskService.sendBroadcastUpdateContacts(getActivity(), contactsId);
    }

    /**
     * Only completeable changes here; the button stays clickable and completeBtnAction ignores
     * clicks while this is false. Create mode needs a cropped photo, a name that is non-blank
     * after trimming, or any non-empty number.
     */
    private void updateCompleteBtnState() {
        if (flag == FLAG_CRATE) {
            boolean enable = false;

            if (photoUri != null) {
                enable = true;
            }

            if (contactsNameEtx.getText().toString().trim().length() > 0) {
                enable = true;
            }

            // Numbers are scanned only when neither the photo nor the name is enough, and the scan
            // rebuilds newNumInfoList. Example: the name "  " trims to empty, but one editor
            // holding "5" enables completing.
            if (!enable) {
                updateNewNumberInfoList();
                for (NumberInfo info : newNumInfoList) {
                    if (info.getNumber() != null && info.getNumber().length() > 0) {
                        enable = true;
                        break;
                    }
                }
            }

            completeable = enable;
        } else {
            completeable = true;
        }
    }
}
