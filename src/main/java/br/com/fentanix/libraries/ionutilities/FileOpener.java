package br.com.fentanix.libraries.ionutilities;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.IOException;
import java.util.Locale;

/**
 * Opens files in the app the user picks for their type
 *
 */
public class FileOpener {

    /**
     * Indexes the file in the media store and opens the content URI it gets there with ACTION_VIEW,
     * typed by the file extension. The viewer starts once the scan has finished.
     *
     * @param context The context used to scan the file and start the viewer
     * @param file    The file to open
     * @throws IOException If the file's canonical path cannot be resolved
     */
    public static void open(final Context context, File file) throws IOException {
        String name = file.getName();
        String extension = name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
        final String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);

        MediaScannerConnection.scanFile(context.getApplicationContext(),
                new String[]{file.getCanonicalPath()},
                new String[]{mimeType},
                new MediaScannerConnection.OnScanCompletedListener() {
                    @Override
                    public void onScanCompleted(String path, Uri uri) {
                        if (uri == null) {
                            return;
                        }
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setDataAndType(uri, mimeType);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        try {
                            context.getApplicationContext().startActivity(intent);
                        } catch (ActivityNotFoundException ignored) {
                        }
                    }
                });
    }
}
