/*
 * Checked exception that wraps a cause together with an integer code and an optional display
 * message.
 */
package com.ixletia.headquarters.network.exception;

public class ApiException extends Exception {
    private final int code;
    /**
     * Stays null until setDisplayMessage is called; PayWayEditViewModel shows it as tip text when
     * an error arrives.
     */
    private String displayMessage;

    public ApiException(Throwable cause, int code) {
        super(cause);
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public String getDisplayMessage() {
        return displayMessage;
    }

    public void setDisplayMessage(String displayMessage) {
        this.displayMessage = displayMessage;
    }
}
