/*
 * Observer with every stream callback empty, so subclasses override only the ones they need while
 * MyObserver's error routing still applies.
 */
package com.ixletia.headquarters.network.result;

import com.ixletia.headquarters.network.exception.ApiException;

import io.reactivex.disposables.Disposable;

/**
 * 项目名称：   网络等状态统一处理observer 子类
 *
 */
public abstract class SimpleObserver<T> extends MyObserver<T> {
    private static final String TAG = "SimpleObserver";

    @Override
    public void onSubscribe(Disposable d) {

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
