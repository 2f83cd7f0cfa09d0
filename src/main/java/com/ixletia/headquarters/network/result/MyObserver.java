package com.ixletia.headquarters.network.result;

import com.ixletia.headquarters.network.exception.ApiException;
import com.ixletia.headquarters.network.exception.ErrorType;

import io.reactivex.Observer;

/**
 * 项目名称：    网络等状态统一处理observer
 *
 */
public abstract class MyObserver<T> implements Observer<T> {
    /**
     * Every error funnels into onError(ApiException): an ApiException with code LOGIN_TIME_OUT is
     * dropped silently, and any other Throwable is wrapped with code UNKNOWN.
     */
    @Override
    public void onError(Throwable e) {
        if (e instanceof ApiException) {
            ApiException exception = (ApiException) e;
            // LOGIN_TIME_OUT 类型的异常不处理
            if (exception.getCode() == ErrorType.LOGIN_TIME_OUT) {
                return;
            }
            onError(exception);
        } else {
            //未知异常
            onError(new ApiException(e, ErrorType.UNKNOWN));
        }
    }

    protected abstract void onError(ApiException e);
}
