package com.syrirel.adlingu;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.syrirel.api.ApiResponse;

/**
 * Reads the server's envelope {"code", "message", "data"}; data comes back as JSON text.
 */
public class JsonResponseParser {

    /**
     * null when the call failed or the body is not a JSON object.
     */
    public static AdResult parseResponse(ApiResponse response) {
        if (response == null || response.getStatus() != ApiResponse.ResponseStatus.OK || response.getJson() == null) {
            return null;
        }
        JsonObject json = response.getJson();
        // A missing or JSON-null code or message stays null. A code that is not numeric makes
        // getAsInt throw.
        Integer code = json.has("code") && !json.get("code").isJsonNull() ? json.get("code").getAsInt() : null;
        String message = json.has("message") && !json.get("message").isJsonNull() ? json.get("message").getAsString() : null;
        AdResult result = new AdResult(code, message);
        JsonElement data = json.get("data");
        if (data != null && !data.isJsonNull()) {
            // String data is returned unquoted; objects and arrays come back as JSON text. "abc"
            // gives abc, 5 gives "5", and {"a":1} gives {"a":1}.
            result.data = data.isJsonPrimitive() ? data.getAsString() : data.toString();
        }
        return result;
    }
}
