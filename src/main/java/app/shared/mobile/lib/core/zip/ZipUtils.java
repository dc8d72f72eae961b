package app.shared.mobile.lib.core.zip;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashSet;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Packs files into a zip archive.
 */
public final class ZipUtils {
    private ZipUtils() {
    }

    /**
     * Writes the files (paths that do not exist are skipped) into the archive at zipPath.
     *
     * @param keepPaths whether entries keep their full paths (otherwise only their names; a
     *                  repeated name gets a number)
     * @param overwrite whether an archive already at zipPath is replaced; if not, an existing
     *                  archive is an error
     */
    public static void zip(String[] srcPaths, String zipPath, String comment, boolean keepPaths,
            boolean overwrite) throws IOException {
        File zipFile = new File(zipPath);
        if (zipFile.exists()) {
            if (!overwrite) {
                throw new IOException("zip already exists: " + zipPath);
            }
            if (!zipFile.delete()) {
                throw new IOException("cannot replace " + zipPath);
            }
        }
        File parent = zipFile.getParentFile();
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            throw new IOException("cannot create " + parent);
        }
        Set<String> names = new HashSet<>();
        byte[] buffer = new byte[8192];
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zipFile))) {
            if (comment != null) {
                out.setComment(comment);
            }
            for (String path : srcPaths) {
                File file = path == null ? null : new File(path);
                if (file == null || !file.isFile()) {
                    continue;
                }
                String name = keepPaths ? trimLeadingSlash(file.getPath()) : file.getName();
                String unique = name;
                for (int i = 1; !names.add(unique); i++) {
                    unique = i + "_" + name;
                }
                out.putNextEntry(new ZipEntry(unique));
                try (InputStream in = new FileInputStream(file)) {
                    int read;
                    while ((read = in.read(buffer)) != -1) {
                        out.write(buffer, 0, read);
                    }
                }
                out.closeEntry();
            }
        }
    }

    private static String trimLeadingSlash(String path) {
        return path.startsWith("/") ? path.substring(1) : path;
    }
}
