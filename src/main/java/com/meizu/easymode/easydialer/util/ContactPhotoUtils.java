package com.meizu.easymode.easydialer.util;

import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The pick-and-crop flow of a contact photo: a temporary file, a copy of the picked image in it,
 * and the crop request's extras.
 */
public class ContactPhotoUtils {
    private static final String TAG = "ContactPhotoUtils";

    /** A new file for a photo, where the crop screen can write it. */
    public static Uri generateTempImageUri(Context context) {
        File dir = context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir();
        return Uri.fromFile(new File(dir, "ContactPhoto-" + System.currentTimeMillis() + ".jpg"));
    }

    /** Copies the image at inputUri to outputUri; deletes the input afterwards if asked. */
    public static boolean savePhotoFromUriToUri(Context context, Uri inputUri, Uri outputUri, boolean deleteAfterSave) {
        try (InputStream in = context.getContentResolver().openInputStream(inputUri);
             OutputStream out = context.getContentResolver().openOutputStream(outputUri)) {
            byte[] buffer = new byte[16 * 1024];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        } catch (IOException | NullPointerException e) {
            Log.e(TAG, "cannot copy photo from " + inputUri, e);
            return false;
        }
        if (deleteAfterSave) {
            context.getContentResolver().delete(inputUri, null, null);
        }
        return true;
    }

    /** The crop result goes to photoUri, which the crop screen may read and write. */
    public static void addPhotoPickerExtras(Intent intent, Uri photoUri) {
        intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setClipData(ClipData.newRawUri(MediaStore.EXTRA_OUTPUT, photoUri));
    }

    /** A square crop of photoSize pixels. */
    public static void addCropExtras(Intent intent, int photoSize) {
        intent.putExtra("crop", "true");
        intent.putExtra("scale", true);
        intent.putExtra("scaleUpIfNeeded", true);
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", photoSize);
        intent.putExtra("outputY", photoSize);
    }
}
