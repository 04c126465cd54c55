package com.syvolio.myHotspotModelClass;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.IOException;
import java.util.Locale;

/**
 * Opens a file in a viewer app through the app's FileProvider.
 */
public class FileShow {

    public static void openFile(Context context, File file) throws IOException {
        // The authority must match the manifest provider, e.g. com.syvolio.provider for this
        // package.
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", file);

        String name = file.getName();
        // No dot gives lastIndexOf -1, so the whole name is used, e.g. README becomes readme.
        String extension = name.substring(name.lastIndexOf(".") + 1).toLowerCase(Locale.ROOT);
        String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        if (mimeType == null) {
            // Unknown extensions still open, letting the user pick any viewer.
            mimeType = "*/*";
        }

        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, mimeType);
        // Callers pass the application context, so the viewer must start in a new task.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
