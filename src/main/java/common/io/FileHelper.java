/*
 * Reads and writes whole files as UTF-8 text. Any IOException is logged through b_2.e instead of
 * thrown, so callers see a failure only as a null read or a write that silently did not happen.
 */
package common.io;

import com.xiaomi.ad.common.util.b_2;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Whole-file UTF-8 text I/O. Errors are logged, not thrown.
 */
public class FileHelper {
    private static final String TAG = "FileHelper";

    public static void writeText(String text, File file) {
        try {
            File folder = file.getParentFile();
            // Missing parent folders are made first. A failed mkdirs is thrown as an IOException
            // so that it is logged the same way as a failed write.
            if (folder != null && !folder.isDirectory() && !folder.mkdirs()) {
                throw new IOException("Can't make " + folder);
            }
            // Files.write with no open options creates the file or truncates an existing one, so
            // the text replaces the old contents.
            Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            b_2.e(TAG, "Failed to write " + file, e);
        }
    }

    /**
     * Null when the file can't be read.
     */
    public static String readText(File file) {
        try {
            return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            b_2.e(TAG, "Failed to read " + file, e);
            return null;
        }
    }
}
