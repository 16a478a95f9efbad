/*
 * Writes contacts and call-log rows through the ContentResolver, mostly as lists of
 * ContentProviderOperation handed to one applyBatch call per method. Edits to an existing contact
 * first resolve its contact id to a single raw contact id through rawContactId and
 * getRawContactUri. When no raw contact is found, the edit is skipped. Photo bytes come from
 * readPhoto and are stored directly in the Photo.PHOTO column of a data row. Methods that batch
 * pass RemoteException and OperationApplicationException to the caller, while the single insert
 * and delete calls report nothing.
 */
package com.meizu.easymode.easydialer.util;

import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.OperationApplicationException;
import android.database.Cursor;
import android.net.Uri;
import android.os.RemoteException;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.Photo;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.ContactsContract.Data;
import android.provider.ContactsContract.RawContacts;
import android.text.TextUtils;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Every write that ContactsTaskService makes to the contacts and call-log providers.
 */
public class ContactsUtil {
    private static final String TAG = "ContactsUtil";
    /**
     * Takes two selection args in order, the raw contact id then the mimetype; for example {"42",
     * Photo.CONTENT_ITEM_TYPE} matches the photo rows of raw contact 42.
     */
    private static final String RAW_AND_MIMETYPE = Data.RAW_CONTACT_ID + " = ? AND " + Data.MIMETYPE + " = ?";

    /**
     * The raw contact of a contact; its last path segment is the raw contact id. Null when the
     * contact has none.
     */
    public static Uri getRawContactUri(Context context, String contactId) {
        // Only the first row is used when several raw contacts share the contact id, and with no
        // sort order the provider decides which row that is.
        Cursor cursor = context.getContentResolver().query(RawContacts.CONTENT_URI, new String[]{RawContacts._ID},
                RawContacts.CONTACT_ID + " = ?", new String[]{contactId}, null);
        try {
            if (cursor != null && cursor.moveToFirst()) {
                // A raw id of 42 gives a uri whose last path segment is "42", which rawContactId
                // reads back as a string.
                return ContentUris.withAppendedId(RawContacts.CONTENT_URI, cursor.getLong(0));
            }
        } finally {
            // The cursor is closed on every path, including the early return from inside the try.
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    /**
     * String.valueOf turns a null Long into the text "null" rather than throwing.
     */
    private static String rawContactId(Context context, Long contactId) {
        Uri uri = getRawContactUri(context, String.valueOf(contactId));
        return uri == null ? null : uri.getLastPathSegment();
    }

    /** A new contact with the name, each non-empty number and the photo behind the uri. */
    public static void insertContacts(Context context, String name, List<String> nums, Uri photo)
            throws RemoteException, OperationApplicationException {
        // The raw contact insert must stay at index 0, because each later insert takes its raw
        // contact id from that result through withValueBackReference(..., 0).
        ArrayList<ContentProviderOperation> ops = new ArrayList<>();
        // A null account type and name create a local raw contact that belongs to no sync account.
        ops.add(ContentProviderOperation.newInsert(RawContacts.CONTENT_URI)
                .withValue(RawContacts.ACCOUNT_TYPE, null)
                .withValue(RawContacts.ACCOUNT_NAME, null)
                .build());
        // With an empty or null name, no name row is written.
        if (!TextUtils.isEmpty(name)) {
            ops.add(ContentProviderOperation.newInsert(Data.CONTENT_URI)
                    .withValueBackReference(Data.RAW_CONTACT_ID, 0)
                    .withValue(Data.MIMETYPE, StructuredName.CONTENT_ITEM_TYPE)
                    .withValue(StructuredName.DISPLAY_NAME, name)
                    .build());
        }
        // TextUtils.isEmpty skips both null and "", so nums of ["123", "", null] adds one phone
        // row.
        if (nums != null) {
            for (String num : nums) {
                if (!TextUtils.isEmpty(num)) {
                    ops.add(phoneInsert(num).withValueBackReference(Data.RAW_CONTACT_ID, 0).build());
                }
            }
        }
        // An unreadable photo only drops the photo row; the contact is still created.
        byte[] photoBytes = readPhoto(context, photo);
        if (photoBytes != null) {
            ops.add(ContentProviderOperation.newInsert(Data.CONTENT_URI)
                    .withValueBackReference(Data.RAW_CONTACT_ID, 0)
                    .withValue(Data.MIMETYPE, Photo.CONTENT_ITEM_TYPE)
                    .withValue(Photo.PHOTO, photoBytes)
                    .build());
        }
        context.getContentResolver().applyBatch(ContactsContract.AUTHORITY, ops);
    }

    /**
     * Returns the builder unbuilt, so the caller can add the raw contact id as a back reference
     * for a new contact or as a fixed value for an existing one. Every number is stored with the
     * mobile type.
     */
    private static ContentProviderOperation.Builder phoneInsert(String number) {
        return ContentProviderOperation.newInsert(Data.CONTENT_URI)
                .withValue(Data.MIMETYPE, Phone.CONTENT_ITEM_TYPE)
                .withValue(Phone.NUMBER, number)
                .withValue(Phone.TYPE, Phone.TYPE_MOBILE);
    }

    /**
     * Deletes every raw contact joined under the contact id, not only the one that rawContactId
     * would pick.
     */
    public static void deleteContacts(Context context, long contactId) {
        context.getContentResolver().delete(RawContacts.CONTENT_URI, RawContacts.CONTACT_ID + " = ?",
                new String[]{String.valueOf(contactId)});
    }

    /**
     * Each call id becomes its own delete by _id in one batch; a null or empty list gives an empty
     * batch.
     */
    public static void deleteRecords(List<String> callIds, Context context) throws RemoteException, OperationApplicationException {
        context.getContentResolver().applyBatch(CallLog.AUTHORITY, deletes(CallLog.Calls.CONTENT_URI, callIds));
    }

    /**
     * The null selection matches every call-log row.
     */
    public static void deleteALLRecords(Context context) {
        context.getContentResolver().delete(CallLog.Calls.CONTENT_URI, null, null);
    }

    /**
     * The ids are data row ids, such as phone rows, not contact ids.
     */
    public static void deleteNumber(List<String> dataIds, Context context) throws RemoteException, OperationApplicationException {
        context.getContentResolver().applyBatch(ContactsContract.AUTHORITY, deletes(Data.CONTENT_URI, dataIds));
    }

    /**
     * Builds one delete per id, in list order, each selected by "_id = ?".
     */
    private static ArrayList<ContentProviderOperation> deletes(Uri uri, List<String> ids) {
        ArrayList<ContentProviderOperation> ops = new ArrayList<>();
        if (ids != null) {
            for (String id : ids) {
                ops.add(ContentProviderOperation.newDelete(uri).withSelection("_id = ?", new String[]{id}).build());
            }
        }
        return ops;
    }

    /**
     * Renames the contact when both its id and a name are given, and sets each phone row in
     * phoneIds to the number at the same place in nums.
     */
    public static void updateContacts(Long contactId, String name, ArrayList<String> phoneIds, ArrayList<String> nums,
                                      Context context) throws RemoteException, OperationApplicationException {
        ArrayList<ContentProviderOperation> ops = new ArrayList<>();
        // The update matches only an existing structured-name row of the first raw contact. A
        // contact with no name row is left unchanged, which is why insertContactsName exists.
        if (contactId != null && name != null) {
            ops.add(ContentProviderOperation.newUpdate(Data.CONTENT_URI)
                    .withSelection(RAW_AND_MIMETYPE, new String[]{rawContactId(context, contactId), StructuredName.CONTENT_ITEM_TYPE})
                    .withValue(StructuredName.DISPLAY_NAME, name)
                    .build());
        }
        // The loop stops at the shorter list, so 3 phoneIds and 2 nums update only the first two
        // rows. Each phone row is selected by its _id alone, which leaves its type unchanged.
        if (phoneIds != null && nums != null) {
            for (int i = 0; i < phoneIds.size() && i < nums.size(); i++) {
                ops.add(ContentProviderOperation.newUpdate(Data.CONTENT_URI)
                        .withSelection(Data._ID + " = ?", new String[]{phoneIds.get(i)})
                        .withValue(Phone.NUMBER, nums.get(i))
                        .build());
            }
        }
        // The batch may be empty when neither the name nor the numbers are given.
        context.getContentResolver().applyBatch(ContactsContract.AUTHORITY, ops);
    }

    /** Replaces the contact's photo with the one behind the uri. */
    public static void saveUpdatedPhotoByContactsId(Context context, Long contactId, Uri photoUri) {
        // Both checks run before the old photo is deleted, so an unreadable photo or a missing raw
        // contact leaves the current photo in place.
        byte[] photoBytes = readPhoto(context, photoUri);
        String rawId = rawContactId(context, contactId);
        if (photoBytes == null || rawId == null) {
            return;
        }
        // The delete and the insert are two separate provider calls, not one batch, and together
        // they leave a single photo row.
        deleteContactsPhoto(context, contactId);
        ContentValues values = new ContentValues();
        // rawId is the raw contact uri's last path segment, so parsing it gives back the numeric
        // id.
        values.put(Data.RAW_CONTACT_ID, Long.parseLong(rawId));
        values.put(Data.MIMETYPE, Photo.CONTENT_ITEM_TYPE);
        values.put(Photo.PHOTO, photoBytes);
        context.getContentResolver().insert(Data.CONTENT_URI, values);
    }

    /**
     * Removes every photo row of the first raw contact; when the contact has no raw contact,
     * nothing happens.
     */
    public static void deleteContactsPhoto(Context context, Long contactId) {
        String rawId = rawContactId(context, contactId);
        if (rawId != null) {
            context.getContentResolver().delete(Data.CONTENT_URI, RAW_AND_MIMETYPE, new String[]{rawId, Photo.CONTENT_ITEM_TYPE});
        }
    }

    /** Gives a contact that has no structured name one. */
    public static void insertContactsName(Context context, Long contactId, String name) {
        // Inserts a new row rather than updating one, since the name update in updateContacts only
        // matches an existing name row.
        String rawId = rawContactId(context, contactId);
        if (rawId == null || name == null) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put(Data.RAW_CONTACT_ID, Long.parseLong(rawId));
        values.put(Data.MIMETYPE, StructuredName.CONTENT_ITEM_TYPE);
        values.put(StructuredName.DISPLAY_NAME, name);
        context.getContentResolver().insert(Data.CONTENT_URI, values);
    }

    public static void insertNumbers(Context context, Long contactId, ArrayList<String> nums)
            throws RemoteException, OperationApplicationException {
        // Returns without any error when the contact has no raw contact.
        String rawId = rawContactId(context, contactId);
        if (rawId == null) {
            return;
        }
        ArrayList<ContentProviderOperation> ops = new ArrayList<>();
        // nums must not be null; empty entries are skipped.
        for (String num : nums) {
            if (!TextUtils.isEmpty(num)) {
                // Uses a fixed raw contact id instead of a back reference, because the raw contact
                // already exists.
                ops.add(phoneInsert(num).withValue(Data.RAW_CONTACT_ID, Long.parseLong(rawId)).build());
            }
        }
        context.getContentResolver().applyBatch(ContactsContract.AUTHORITY, ops);
    }

    /** The bytes behind a photo uri, or null for no uri or an unreadable one. */
    private static byte[] readPhoto(Context context, Uri photo) {
        // A null uri means there is no photo, and callers treat the null result as "write no
        // photo".
        if (photo == null) {
            return null;
        }
        ContentResolver resolver = context.getContentResolver();
        try (InputStream in = resolver.openInputStream(photo)) {
            // openInputStream can return null for some providers, and that case is treated like an
            // unreadable photo.
            if (in == null) {
                return null;
            }
            // The whole image is held in memory and stored as read, without resizing or
            // re-encoding.
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } catch (IOException e) {
            Log.e(TAG, "cannot read photo " + photo, e);
            return null;
        }
    }
}
