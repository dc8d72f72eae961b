package app.client.android.modules.base.util;

import c.g.a.b.b1.w.AppContext;
import android.app.Application;
import android.util.Log;
import android.util.LruCache;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Two-level object cache for page data: a memory LRU in front of serialized files in the app's
 * cache folder, so that cached pages show at once and survive a restart. Values that are not
 * Serializable stay in memory only. Disk access is synchronous; callers use it off the main
 * thread.
 */
public class CacheManager {
    private static final String TAG = "CacheManager";
    private static final String DIR_NAME = "klt_object_cache";
    private static final int MEMORY_ENTRIES = 64;

    private static volatile CacheManager instance;

    private final LruCache<String, Object> memory = new LruCache<>(MEMORY_ENTRIES);

    public static CacheManager getInstance() {
        if (instance == null) {
            synchronized (CacheManager.class) {
                if (instance == null) {
                    instance = new CacheManager();
                }
            }
        }
        return instance;
    }

    /**
     * Stores the value under the key in memory and, when Serializable, on disk; null removes the
     * key from both.
     */
    public synchronized void put(String key, Object value) {
        if (key == null) {
            return;
        }
        if (value == null) {
            memory.remove(key);
            File file = fileOf(key);
            if (file.exists() && !file.delete()) {
                Log.w(TAG, "cannot delete " + file);
            }
            return;
        }
        memory.put(key, value);
        if (value instanceof Serializable) {
            writeFile(key, (Serializable) value);
        }
    }

    public void putSerializable(String key, Serializable value) {
        put(key, value);
    }

    public void putSerializableList(String key, Serializable list) {
        put(key, list);
    }

    public void saveObject(String key, Object value) {
        put(key, value);
    }

    public void saveCache(String key, Object value) {
        put(key, value);
    }

    /**
     * The value from memory, else from disk (which then fills memory); null when none.
     */
    public synchronized Object get(String key) {
        if (key == null) {
            return null;
        }
        Object value = memory.get(key);
        if (value != null) {
            return value;
        }
        value = readFile(key);
        if (value != null) {
            memory.put(key, value);
        }
        return value;
    }

    public Object readObject(String key) {
        return get(key);
    }

    public synchronized Object getFromMemory(String key) {
        return key == null ? null : memory.get(key);
    }

    public synchronized Object getFromDisk(String key) {
        return key == null ? null : readFile(key);
    }

    private void writeFile(String key, Serializable value) {
        File file = fileOf(key);
        File dir = file.getParentFile();
        if (dir != null && !dir.exists() && !dir.mkdirs()) {
            Log.w(TAG, "cannot create " + dir);
            return;
        }
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))) {
            out.writeObject(value);
        } catch (IOException e) {
            Log.w(TAG, "cannot write " + key + ": " + e.getMessage());
            if (file.exists() && !file.delete()) {
                Log.w(TAG, "cannot delete " + file);
            }
        }
    }

    private Object readFile(String key) {
        File file = fileOf(key);
        if (!file.exists()) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            return in.readObject();
        } catch (IOException | ClassNotFoundException | RuntimeException e) {
            // An unreadable entry (e.g. written by an older version of its class) is dropped.
            Log.w(TAG, "cannot read " + key + ": " + e.getMessage());
            if (!file.delete()) {
                Log.w(TAG, "cannot delete " + file);
            }
            return null;
        }
    }

    private static File fileOf(String key) {
        return new File(new File(application().getCacheDir(), DIR_NAME), md5(key));
    }

    private static String md5(String key) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            return Integer.toHexString(key.hashCode());
        }
    }

    private static Application application() {
        return AppContext.getApplication();
    }
}
