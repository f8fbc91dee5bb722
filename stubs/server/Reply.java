// Part of the backend replacement: what an endpoint answers, the envelope's message and data.
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;

public class Reply {
    public final String message;
    public final JsonElement data;

    private Reply(String message, JsonElement data) {
        this.message = message;
        this.data = data;
    }

    public static Reply ok(String message, Object data) {
        return new Reply(message, data == null ? JsonNull.INSTANCE : data instanceof JsonElement ? (JsonElement) data : Backend.GSON.toJsonTree(data));
    }
}
