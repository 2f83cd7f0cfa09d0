package com.ixletia.headquarters.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

public final class CameraUtils {

    private CameraUtils() {
    }

    /**
     * A file Uri gives its path; a content Uri the MediaStore DATA column. When neither gives a
     * path the Uri's text is returned; null for a null Uri.
     */
    public static String getFilePathByUri(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            String[] projection = {MediaStore.MediaColumns.DATA};
            try (Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null)) {
                if (cursor != null && cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                    String path = index >= 0 ? cursor.getString(index) : null;
                    if (path != null) {
                        return path;
                    }
                }
            } catch (RuntimeException ignored) {
                // the provider may refuse the column; fall back to the Uri text
            }
        }
        return uri.toString();
    }
}
