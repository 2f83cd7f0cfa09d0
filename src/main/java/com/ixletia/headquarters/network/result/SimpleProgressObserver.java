/*
 * Observer that dismisses an optional dialog when a stream ends, either by completing or by an
 * error routed through MyObserver. It never shows the dialog, so callers must show it themselves.
 */
package com.ixletia.headquarters.network.result;

import android.app.Dialog;

import com.ixletia.headquarters.network.exception.ApiException;

import io.reactivex.disposables.Disposable;

/**
 * 项目名称：    需要进度条Observer
 *
 */
public abstract class SimpleProgressObserver<T> extends MyObserver<T> {
    Dialog dialog;

    public SimpleProgressObserver() {
    }

    public SimpleProgressObserver(Dialog dialog) {
        this.dialog = dialog;
    }

    /**
     * LOGIN_TIME_OUT errors never reach this method, so they leave the dialog open.
     */
    @Override
    protected void onError(ApiException e) {
        closeDialog();
    }

    @Override
    public void onComplete() {
        closeDialog();
    }

    /**
     * With no dialog, or with one already hidden, this does nothing, so calling it more than once
     * is harmless.
     */
    private void closeDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onNext(T t) {

    }
}
