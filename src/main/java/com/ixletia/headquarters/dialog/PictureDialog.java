/*
 * Offers shoot, album and cancel choices in a title-less dialog, and forwards each tap to the
 * matching OnPictureListener method. The dialog takes no photo, picks no image and does not
 * dismiss itself, so all of that is the listener's job.
 */
package com.ixletia.headquarters.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

import androidx.annotation.NonNull;

import com.ixletia.headquarters.R;

public class PictureDialog extends Dialog {

    public PictureDialog(@NonNull Context context, OnPictureListener listener) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_picture);
        findViewById(R.id.tvShoot).setOnClickListener(v -> listener.onShoot());
        findViewById(R.id.tvAlbum).setOnClickListener(v -> listener.onAlbum());
        findViewById(R.id.tvCancel).setOnClickListener(v -> listener.onCancel());
    }

    public interface OnPictureListener {
        void onCancel();

        void onShoot();

        void onAlbum();
    }
}
