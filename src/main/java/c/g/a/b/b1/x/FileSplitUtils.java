package c.g.a.b.b1.x;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Cuts a large file into numbered parts for an upload in pieces. The parts are written to a
 * folder of the app's cache.
 */
public final class FileSplitUtils {
    private static final String SPLIT_DIR = "file_split";

    private FileSplitUtils() {
    }

    /**
     * The folder that holds the parts, ending with a separator.
     */
    public static String getSplitDir(Context context) {
        return new File(context.getCacheDir(), SPLIT_DIR).getAbsolutePath() + File.separator;
    }

    /**
     * Writes the file at path as parts of partSize bytes (the last one shorter) named after the
     * file, and returns their paths by part number, from 1, in order.
     */
    public static Map<Integer, String> splitFile(Context context, String fileName, String path, int partSize)
            throws IOException {
        File dir = new File(getSplitDir(context));
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        Map<Integer, String> parts = new LinkedHashMap<>();
        byte[] buffer = new byte[64 * 1024];
        try (InputStream in = new FileInputStream(path)) {
            int partNumber = 1;
            boolean more = true;
            while (more) {
                File part = new File(dir, fileName + ".part" + partNumber);
                long written = 0;
                try (OutputStream out = new FileOutputStream(part)) {
                    while (written < partSize) {
                        int read = in.read(buffer, 0, (int) Math.min(buffer.length, partSize - written));
                        if (read == -1) {
                            more = false;
                            break;
                        }
                        out.write(buffer, 0, read);
                        written += read;
                    }
                }
                if (written == 0) {
                    part.delete();
                    break;
                }
                parts.put(partNumber, part.getAbsolutePath());
                partNumber++;
            }
        }
        return parts;
    }
}
