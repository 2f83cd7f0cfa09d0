/*
 * Base observer that cancels a stream at subscription when its lifecycle object is null and logs
 * that; otherwise every callback is an empty default for subclasses to override.
 */
package com.ixletia.headquarters.network.result;

import com.ixletia.headquarters.network.exception.ApiException;
import com.ixletia.headquarters.utils.AppLog;

import io.reactivex.disposables.Disposable;

/**
 * 项目名称：   网络等状态统一处理observer 子类
 *
 */
public abstract class SimpleDisposableObserver<T> extends MyObserver<T> {
    private static final String TAG = "SimpleDisposableObserver";
    private final Object lifecycle;

    public SimpleDisposableObserver(Object lifecycle) {
        this.lifecycle = lifecycle;
    }

    @Override
    public void onSubscribe(Disposable d) {
        // Only the nullness of lifecycle is checked, so any non-null object lets the stream run.
        if (lifecycle == null) {
            d.dispose();
            AppLog.debug(TAG, "lifecycle == null");
        }
    }

    @Override
    public void onNext(T t) {

    }

    @Override
    protected void onError(ApiException e) {

    }

    @Override
    public void onComplete() {

    }
}
