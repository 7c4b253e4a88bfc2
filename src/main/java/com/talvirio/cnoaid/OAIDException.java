package com.talvirio.cnoaid;

/**
 * The OAID cannot be obtained; handed to IGetter.onOAIDGetError.
 */
public class OAIDException extends RuntimeException {

    public OAIDException(String message) {
        super(message);
    }
}
