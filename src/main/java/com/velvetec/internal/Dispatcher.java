/*
 * Returns an AES key per alias and persists it Base64-encoded in a private SharedPreferences file,
 * so the same alias yields the same key after a restart. invoke ignores its three int arguments
 * and passes the first two array elements on as the context and alias.
 */
package com.velvetec.internal;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

/** The SDK's call hub; the one call made through it (LogCrypter) asks for the AES key kept under an alias. */
public final class Dispatcher {
    private static final String STORE = "velvetec_keys";

    private Dispatcher() {
    }

    public static Object invoke(Object[] args, int first, int second, int third) throws Exception {
        // args must hold a Context at index 0 and a String at index 1, otherwise the casts throw
        // ClassCastException.
        return keyFor((Context) args[0], (String) args[1]);
    }

    /**
     * Synchronized so that two first calls for one alias cannot each generate a different key and
     * store both.
     */
    private static synchronized SecretKey keyFor(Context context, String alias) throws Exception {
        SharedPreferences preferences = context.getSharedPreferences(STORE, Context.MODE_PRIVATE);
        String stored = preferences.getString(alias, null);
        if (stored != null) {
            return new SecretKeySpec(Base64.decode(stored, Base64.NO_WRAP), "AES");
        }
        KeyGenerator generator = KeyGenerator.getInstance("AES");
        // A 256-bit key is 32 bytes, which Base64-encodes to 44 characters.
        generator.init(256);
        SecretKey key = generator.generateKey();
        // apply() writes asynchronously, so the key is returned before it reaches disk.
        preferences.edit().putString(alias, Base64.encodeToString(key.getEncoded(), Base64.NO_WRAP)).apply();
        return key;
    }
}
