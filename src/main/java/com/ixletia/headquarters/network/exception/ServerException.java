/*
 * Unchecked exception holding a code and a message. The message also goes to super, so getMessage
 * and getMsg return the same text.
 */
package com.ixletia.headquarters.network.exception;

/** A RestDB answer whose code is not 0. */
public class ServerException extends RuntimeException {
    private final int code;
    private final String msg;

    public ServerException(int code, String msg) {
        super(msg);
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
