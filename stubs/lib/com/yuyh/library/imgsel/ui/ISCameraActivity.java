// Stand-in for the camera screen of the image selector library (com.yuyh.library.imgsel), written
// for this project: the device camera writes into a cache file whose path comes back as "result".
package com.yuyh.library.imgsel.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import java.io.File;

public class ISCameraActivity extends Activity {

    private File file;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        file = new File(getCacheDir(), "camera.jpg");
        if (savedInstanceState == null) {
            startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                    .putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(this, getPackageName() + ".camera", file))
                    .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION), 1);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        File picture = new File(getCacheDir(), System.currentTimeMillis() + ".jpg");
        file.renameTo(picture);
        setResult(resultCode, new Intent().putExtra("result", picture.getPath()));
        finish();
    }
}
