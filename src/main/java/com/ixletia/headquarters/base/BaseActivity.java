/*
 * Base class for activities. It inflates the layout, builds a wait dialog that cannot be
 * cancelled, and runs the subclass setup hooks. On destroy it detaches listeners and closes the
 * dialog. The static helpers applyTitleInfo and createWaitDialog are also used by BaseFragment, so
 * both kinds of screen draw titles and wait dialogs the same way.
 */
package com.ixletia.headquarters.base;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.ixletia.headquarters.R;
import com.ixletia.headquarters.data.bean.TitleInfo;
import com.ixletia.headquarters.utils.AppLog;
import com.ixletia.headquarters.utils.SDToast;

/**
 * onCreate sets the layout, makes the wait dialog and then runs the hooks in this order:
 * initView, initDialog, initAdapter, initViewModel, initObserve, initListener, initViewCreateData.
 */
public abstract class BaseActivity extends AppCompatActivity {

    protected TextView tvTitle, tvLeftTitle, tvRightTitle;
    /**
     * Built before any hook runs, so subclasses can use it from initView onward.
     */
    protected Dialog waitDialog;

    /**
     * Log tag for the onCreate message.
     */
    protected abstract String setTag();

    protected abstract int setLayout();

    protected abstract void initView();

    protected abstract void initDialog();

    protected abstract void initAdapter();

    protected abstract void initViewModel();

    protected abstract void initObserve();

    protected abstract void initListener();

    protected abstract void initViewCreateData();

    protected abstract void removeListener();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppLog.debug(setTag(), "onCreate");
        // The layout must be set before initView so that subclasses can find their views.
        setContentView(setLayout());
        waitDialog = createWaitDialog(this);
        initView();
        initDialog();
        initAdapter();
        initViewModel();
        initObserve();
        initListener();
        initViewCreateData();
    }

    @Override
    protected void onDestroy() {
        // Listeners come off first, while the views still exist. The dialog is dismissed because
        // one left showing when its activity goes away is reported as a leaked window.
        removeListener();
        if (waitDialog.isShowing()) {
            waitDialog.dismiss();
        }
        super.onDestroy();
    }

    /**
     * Null or empty messages are dropped, so callers can pass a missing error text without showing
     * a blank toast.
     */
    protected void tipMsg(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            SDToast.showToast(this, msg);
        }
    }

    protected void setTitleInfo(TextView textView, TitleInfo titleInfo) {
        applyTitleInfo(textView, titleInfo);
    }

    /**
     * setCompoundDrawables draws a drawable only within bounds already set on it, so callers must
     * set the bounds first, as BaseViewModel.setTitleInfo does. A null textView or titleInfo makes
     * this a no-op.
     */
    static void applyTitleInfo(TextView textView, TitleInfo titleInfo) {
        if (textView == null || titleInfo == null) {
            return;
        }
        textView.setText(titleInfo.getName());
        textView.setCompoundDrawables(titleInfo.getLeftDrawable(), null, titleInfo.getRightDrawable(), null);
    }

    /**
     * Neither the back key nor a touch outside dismisses the dialog, so it stays until code hides
     * it. The transparent window background leaves only the dialog_wait layout visible.
     */
    static Dialog createWaitDialog(Context context) {
        Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.dialog_wait);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        return dialog;
    }
}
