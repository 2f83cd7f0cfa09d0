/*
 * Integer codes from 1000 upward that ExceptionEngine sets on each ApiException to mark the
 * failure kind.
 */
package com.ixletia.headquarters.network.exception;

public class ErrorType {
    public static final int UNKNOWN = 1000;
    public static final int LOGIN_TIME_OUT = 1001;
    public static final int NETWORD_ERROR = 1002;
    public static final int HTTP_ERROR = 1003;
    public static final int PARSE_ERROR = 1004;
}
