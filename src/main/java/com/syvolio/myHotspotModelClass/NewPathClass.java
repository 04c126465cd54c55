/*
 * Resolves the Uri of a picked file to a path. A file Uri yields its own path. A document from the
 * external storage provider on the primary volume is joined to the external storage directory. A
 * media-provider document is looked up by id in the image, video or audio table's _data column.
 * Any other content Uri has its own _data column queried, and any other scheme gives null.
 */
package com.syvolio.myHotspotModelClass;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

/**
 * Turns the URI of a picked file into its file-system path.
 */
public class NewPathClass {

    /**
     * Returns the path, or null if the URI cannot be resolved.
     */
    public static String getRealPath(Context context, Uri uri) {
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        if ("content".equalsIgnoreCase(uri.getScheme())) {
            if (DocumentsContract.isDocumentUri(context, uri)) {
                // Document ids look like "primary:Download/a.pdf" or "image:12".
                String docId = DocumentsContract.getDocumentId(uri);
                // With no colon, colon is -1, so type becomes the whole id and substring(0) makes
                // rest the whole id too. For example, "image:12" gives type "image" and rest "12",
                // while "abc" gives "abc" for both.
                int colon = docId.indexOf(":");
                String type = colon >= 0 ? docId.substring(0, colon) : docId;
                String rest = docId.substring(colon + 1);
                if ("com.android.externalstorage.documents".equals(uri.getAuthority())) {
                    // Only the primary volume is mapped here; other volumes fall through to the
                    // generic _data query below.
                    if ("primary".equalsIgnoreCase(type)) {
                        return Environment.getExternalStorageDirectory() + "/" + rest;
                    }
                } else if ("com.android.providers.media.documents".equals(uri.getAuthority())) {
                    Uri contentUri = null;
                    if ("image".equals(type)) {
                        contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                    } else if ("video".equals(type)) {
                        contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                    } else if ("audio".equals(type)) {
                        contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                    }
                    // A media type other than image, video or audio also falls through to querying
                    // the document Uri itself.
                    if (contentUri != null) {
                        return getDataColumn(context, contentUri, "_id=?", new String[]{rest});
                    }
                }
            }
            // Non-document content Uris, and the document cases not handled above, end here.
            return getDataColumn(context, uri, null, null);
        }
        return null;
    }

    private static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        Cursor cursor = context.getContentResolver().query(uri, new String[]{"_data"}, selection, selectionArgs, null);
        if (cursor == null) {
            return null;
        }
        String path = null;
        if (cursor.moveToFirst()) {
            // getColumnIndexOrThrow throws IllegalArgumentException if the returned cursor has no
            // _data column.
            path = cursor.getString(cursor.getColumnIndexOrThrow("_data"));
        }
        // The cursor is closed whether or not a row was found; an empty result leaves the path
        // null.
        cursor.close();
        return path;
    }
}
