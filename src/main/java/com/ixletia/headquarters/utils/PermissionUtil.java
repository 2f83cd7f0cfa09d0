package com.ixletia.headquarters.utils;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.ixletia.headquarters.ui.main.MainActivity;

public final class PermissionUtil {

    private PermissionUtil() {
    }

    /**
     * The camera code needs CAMERA and WRITE_EXTERNAL_STORAGE, any other code READ and
     * WRITE_EXTERNAL_STORAGE. True when all are granted; otherwise requests them all with
     * {@code requestCode} as the request code and returns false.
     */
    public static boolean checkPermission(Activity activity, int requestCode) {
        String[] permissions = requestCode == MainActivity.CAMERA_CODE
                ? new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}
                : new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(activity, permissions, requestCode);
                return false;
            }
        }
        return true;
    }
}
