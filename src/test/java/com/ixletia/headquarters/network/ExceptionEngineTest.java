/*
 * Checks how network failures are turned into ApiException codes and user messages, and how
 * SimpleObserver filters errors before they reach a subclass. assertMapped passes each throwable
 * through ExceptionEngine.handleException and compares the code and display message. The observer
 * test feeds two errors and expects exactly one to arrive.
 */
package com.ixletia.headquarters.network;

import com.google.gson.JsonParseException;
import com.ixletia.headquarters.network.exception.ApiException;
import com.ixletia.headquarters.network.exception.ErrorType;
import com.ixletia.headquarters.network.exception.ExceptionEngine;
import com.ixletia.headquarters.network.exception.ServerException;
import com.ixletia.headquarters.network.result.SimpleObserver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.ConnectException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;
import retrofit2.HttpException;
import retrofit2.Response;

import static org.junit.Assert.assertEquals;

/**
 * Runs under Robolectric because the mapping is exercised in an Android environment.
 */
@RunWith(RobolectricTestRunner.class)
public class ExceptionEngineTest {

    private static void assertMapped(Throwable e, int code, String message) {
        ApiException ex = ExceptionEngine.handleException(e);
        assertEquals(code, ex.getCode());
        assertEquals(message, ex.getDisplayMessage());
    }

    @Test
    public void eachFailureGetsItsCodeAndMessage() {
        // Cases, in order: an HTTP 502 maps to UNKNOWN with a network-error message; a
        // ServerException passes its own code and text through unchanged; a Gson parse failure
        // maps to PARSE_ERROR; a refused connection maps to NETWORD_ERROR; and any other exception
        // maps to UNKNOWN.
        assertMapped(new HttpException(Response.error(502, ResponseBody.create(null, ""))), ErrorType.UNKNOWN, "网络错误");
        assertMapped(new ServerException(7, "Table not found"), 7, "Table not found");
        assertMapped(new JsonParseException("bad"), ErrorType.PARSE_ERROR, "解析错误");
        assertMapped(new ConnectException(), ErrorType.NETWORD_ERROR, "网络连接异常，请检查网络设置");
        assertMapped(new IllegalStateException(), ErrorType.UNKNOWN, "未知错误");
    }

    @Test
    public void observerDropsLoginTimeoutAndWrapsOtherErrors() {
        List<ApiException> seen = new ArrayList<>();
        SimpleObserver<Object> observer = new SimpleObserver<Object>() {
            @Override
            protected void onError(ApiException e) {
                seen.add(e);
            }
        };
        // A login timeout is dropped by SimpleObserver and never reaches onError(ApiException).
        observer.onError(new ApiException(new Throwable(), ErrorType.LOGIN_TIME_OUT));
        // A plain RuntimeException is wrapped, so the single recorded error carries UNKNOWN.
        observer.onError(new RuntimeException());
        assertEquals(1, seen.size());
        assertEquals(ErrorType.UNKNOWN, seen.get(0).getCode());
    }
}
