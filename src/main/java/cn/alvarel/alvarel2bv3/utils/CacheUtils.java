package cn.alvarel.alvarel2bv3.utils;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Keeps objects between launches: Java serialization into the app's files, one file per key.
 */
public class CacheUtils {

    public static void saveObject(Context context, String key, Object object) {
        // Overwrites any earlier file for the key. A failed write is only logged, so the caller is
        // not told.
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file(context, key)))) {
            out.writeObject(object);
        } catch (IOException e) {
            LogUtils.log("cache write failed: " + key + " " + e);
        }
    }

    public static void saveList(Context context, String key, List<?> list) {
        // Copied into an ArrayList, which is Serializable even when the given List is not; the
        // elements still must be.
        saveObject(context, key, new ArrayList<>(list));
    }

    /** The object saved under the key, or null when there is none or it cannot be read. */
    public static Object readObject(Context context, String key) {
        File file = file(context, key);
        if (!file.exists()) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            // Returns whatever was stored, so the caller's cast fails when the key holds another
            // type.
            return in.readObject();
        } catch (IOException | ClassNotFoundException e) {
            LogUtils.log("cache read failed: " + key + " " + e);
            return null;
        }
    }

    private static File file(Context context, String key) {
        // The key goes into the file name unchanged, so it must be valid in a file name.
        return new File(context.getFilesDir(), "cache_" + key);
    }
}
