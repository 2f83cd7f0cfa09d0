/*
 * Shows a title-less message dialog and forwards its cancel and sure taps to an OnListener. The
 * text is set through show(String), and the listener is left to dismiss the dialog.
 */
package com.ixletia.headquarters.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.ixletia.headquarters.R;

public class ConfirmDialog extends Dialog {

    private final TextView tvMsg;

    public ConfirmDialog(@NonNull Context context, OnListener listener) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_confirm);
        tvMsg = findViewById(R.id.tvMsg);
        findViewById(R.id.btnCancel).setOnClickListener(v -> listener.onCancel());
        findViewById(R.id.btnSure).setOnClickListener(v -> listener.onSure());
    }

    /**
     * Sets the text before showing, so one instance can be reused for different messages.
     */
    public void show(String msg) {
        tvMsg.setText(msg);
        show();
    }

    public interface OnListener {
        void onCancel();

        void onSure();
    }
}
