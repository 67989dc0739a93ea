package com.garrinex.commonlib.http.base;

/**
 * A failed request, carrying the message to show (the server's msg for a refused request).
 */
public class ErrorMessage extends RuntimeException {

    public ErrorMessage(String message) {
        super(message);
    }
}
