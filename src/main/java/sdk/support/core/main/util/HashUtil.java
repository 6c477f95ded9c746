/*
 * Produces MD5 hex digests, used as MessageBus channel names and as request signatures. sign
 * appends the SDK secret before hashing. signJson builds a canonical key=value text from a JSON
 * object, signs it, and stores the signature back in the same object.
 */
package sdk.support.core.main.util;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import app.ads.sdk.SdkManager;

/**
 * Digests for channel names and signatures.
 */
public class HashUtil {

    /**
     * The MD5 digest of the text as lowercase hex; the same text always gives the same name.
     */
    public static String hash(String s) {
        try {
            // String.valueOf turns null into the text "null", so hash(null) equals hash("null")
            // and does not throw.
            byte[] digest = MessageDigest.getInstance("MD5").digest(String.valueOf(s).getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // %02x prints each byte as two unsigned hex digits, so a 16-byte digest always
                // gives 32 characters.
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform is required to provide MD5, so this branch is not expected to
            // run.
            throw new IllegalStateException(e);
        }
    }

    /**
     * The signature of the text with the app secret: hash(text + secret).
     */
    public static String sign(String text) {
        SdkManager sdk = SdkManager.getInstance();
        // When the config or its secret is missing, nothing is appended and the text is hashed
        // alone.
        String secret = sdk.config == null || sdk.config.getSecret() == null ? "" : sdk.config.getSecret();
        return hash((text == null ? "" : text) + secret);
    }

    /**
     * The object's JSON text with "_sign" added: the signature of its "key=value" pairs, sorted by
     * key and joined with '&'. A null object counts as an empty one.
     */
    public static String signJson(JSONObject object) {
        // The given object itself is changed: its old _sign is removed and the new one is put in.
        JSONObject json = object == null ? new JSONObject() : object;
        // Removing _sign first keeps an earlier signature out of the signed text, so signing the
        // same object twice gives the same result.
        json.remove("_sign");
        List<String> keys = new ArrayList<>();
        for (Iterator<String> it = json.keys(); it.hasNext(); ) {
            keys.add(it.next());
        }
        // Sorting makes the text independent of insertion order. For example, {b:2, a:"x"} becomes
        // a=x&b=2 before the secret is added.
        Collections.sort(keys);
        StringBuilder text = new StringBuilder();
        for (String key : keys) {
            if (text.length() > 0) {
                text.append('&');
            }
            // opt returns the raw value, so nested objects and arrays enter the text as their JSON
            // form.
            text.append(key).append('=').append(json.opt(key));
        }
        try {
            json.put("_sign", sign(text.toString()));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return json.toString();
    }
}
