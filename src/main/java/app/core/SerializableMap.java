/*
 * Converts a subclass's HashMap to and from a string: toString Java-serializes getMap() and
 * Base64-encodes the bytes with flags 0, and decode reverses both steps with the same flags.
 */
package app.core;

import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.HashMap;

public abstract class SerializableMap {

    public abstract HashMap getMap();

    @Override
    public final String toString() {
        String str;
        try {
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            ObjectOutputStream oos = new ObjectOutputStream(outputStream);
            oos.writeObject(this.getMap());
            oos.close();
            str = Base64.encodeToString(outputStream.toByteArray(), 0);
        } catch (IOException e1) {
            // An IOException during serialization makes toString return null.
            str = null;
        }
        return str;
    }

    /**
     * Returns null for null or empty input and when reading fails with IOException or
     * ClassNotFoundException. A stored object that is not a HashMap still throws
     * ClassCastException at the cast.
     */
    public static HashMap decode(String encoded) {
        try {
            if (!TextUtils.isEmpty(encoded)) {
                byte[] base64Bytes = Base64.decode(encoded.getBytes(), 0);
                ByteArrayInputStream bis = new ByteArrayInputStream(base64Bytes);
                ObjectInputStream ois = new ObjectInputStream(bis);
                return (HashMap)ois.readObject();
            }
        } catch (IOException | ClassNotFoundException e) {
            Log.d("ff", "decode object failure");
        }
        return null;
    }
}
