// Part of the backend replacement: one request's decrypted parameters and uploaded files.
package server;

import java.util.Map;

public class Req {
    public final String path;
    public final Map<String, String> params;
    public final Map<String, byte[]> files;

    Req(String path, Map<String, String> params, Map<String, byte[]> files) {
        this.path = path;
        this.params = params;
        this.files = files;
    }

    /** The parameter's text, or "" when it was not sent. */
    public String s(String key) {
        String v = params.get(key);
        return v == null ? "" : v;
    }

    /** The parameter as a number, 0 when it was not sent or is not a number. */
    public int i(String key) {
        try {
            return Integer.parseInt(s(key).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public boolean has(String key) {
        return params.containsKey(key) && !params.get(key).isEmpty();
    }

    /** The parameter's text; refuses the request with {@code message} when it is empty. */
    public String need(String key, String message) throws Fail {
        if (!has(key)) throw new Fail(message);
        return s(key);
    }
}
