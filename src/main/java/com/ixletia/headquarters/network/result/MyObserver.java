package com.ixletia.headquarters.network.result;

import com.ixletia.headquarters.network.exception.ApiException;

import io.reactivex.Observer;

/**
 * 项目名称：    网络等状态统一处理observer
 *
 */
public abstract class MyObserver<T> implements Observer<T> {
    /**
     * Every error funnels into onError(ApiException): an ApiException with code 1001 is dropped
     * silently, and any other Throwable is wrapped with code 1000.
     */
    @Override
    public void onError(Throwable e) {
        if (e instanceof ApiException) {
            ApiException exception = (ApiException) e;
            // 1001 类型的异常不处理
            if (exception.getCode() == 1001) {
                return;
            }
            onError((ApiException) e);
        } else {
            //未知异常
            onError(new ApiException(e, 1000));
        }
    }

    protected abstract void onError(ApiException e);
}
