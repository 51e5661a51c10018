/*
 * Turns an OK ApiResponse whose json has code 0 into an instance of clazz built from its data
 * member, and returns null in every other case.
 */
package com.syrirel.api;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

public class ResponseParser {
    public static <T> T parse(ApiResponse response, Class clazz) {
        if (response == null || response.getStatus() != ApiResponse.ResponseStatus.OK) {
            return null;
        }

        // A missing code member, or json left null by an img or event request, throws and ends in
        // null.
        try {
            JsonObject json = response.getJson();
            Integer errCode = json.get("code").getAsInt();
            if (errCode != 0) {
                return null;
            }
            Gson gson = new Gson();
            // With encryptEnabled, data is a string passed through AdStringCipher.encrypt and read
            // as JSON; otherwise data is taken as an object.
            return (T) gson.fromJson(AdStringCipher.encryptEnabled ? gson.fromJson(AdStringCipher.encrypt(json.get("data").getAsString()), JsonObject.class) : json.getAsJsonObject("data"), clazz);
        } catch (Throwable th) {
            return null;
        }
    }
}
