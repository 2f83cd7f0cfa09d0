// Stand-in for ISNav of the image selector library (com.yuyh.library.imgsel), written for this
// project with only the members the app calls: it starts the device's own camera or picker.
package com.yuyh.library.imgsel;

import android.app.Activity;
import android.content.Intent;

import com.yuyh.library.imgsel.config.ISCameraConfig;
import com.yuyh.library.imgsel.config.ISListConfig;
import com.yuyh.library.imgsel.ui.ISCameraActivity;

public class ISNav {

    private static final ISNav INSTANCE = new ISNav();

    public static ISNav getInstance() {
        return INSTANCE;
    }

    public void toCameraActivity(Activity activity, ISCameraConfig config, int requestCode) {
        activity.startActivityForResult(new Intent(activity, ISCameraActivity.class), requestCode);
    }

    public void toListActivity(Activity activity, ISListConfig config, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_PICK).setType("image/*");
        if (config != null && config.multiSelect) {
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        }
        activity.startActivityForResult(intent, requestCode);
    }
}
