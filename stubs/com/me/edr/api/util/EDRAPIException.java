// Stand-in of the host's EDR core; not rebuilt.
package com.me.edr.api.util;

public class EDRAPIException extends Exception {
    public EDRAPIException(String errorCode, String message) {
        super(errorCode + ": " + message);
    }
}
