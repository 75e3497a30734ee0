package br.com.fentanix.libraries.ionutilities.storage;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Utility class used to manage saved files
 *
 */

public class FileUtils {

    /**
     * Moves a file to another location
     *
     * @param file The file which will be moved
     * @param newFile The new location for the moved file
     */
    public static void moveFile(File file, File newFile) {
        try {
            // A newFile without a parent path makes getParentFile return null, and the move fails
            // with a RuntimeException.
            if (!newFile.getParentFile().exists())
                newFile.getParentFile().mkdirs();

            // Copying and then deleting, instead of renaming, lets source and target be on
            // different volumes. Any failure is rethrown unchecked.
            try (InputStream in = new FileInputStream(file);
                 OutputStream out = new FileOutputStream(newFile)) {

                byte[] buf = new byte[1024];
                int len;
                while ((len = in.read(buf)) != -1) {
                    out.write(buf, 0, len);
                }
                in.close();
                out.flush();
                out.close();
            }

            // The delete result is ignored, so the source may remain next to the copy.
            file.delete();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

}
