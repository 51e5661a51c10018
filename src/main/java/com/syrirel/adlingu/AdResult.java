/*
 * Holds a result either as a numeric code with a message, or as a data string. Each constructor
 * fills only its own fields and leaves the others null.
 */
package com.syrirel.adlingu;

public class AdResult {
    public Integer code;
    public String message;
    public String data;

    public AdResult(Integer code, String message) {
        this.code = code;
        this.message = message;
    }

    public AdResult(String data) {
        this.data = data;
    }

    public Integer getCode() {
        return code;
    }

    public String getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }
}
