/*
 * Checks that a photo taken from the main view model's picture dialog comes back as its picture
 * path. With camera and storage permissions granted up front, clicking tvShoot must start
 * ISCameraActivity for a result. The test then returns a result intent whose "result" extra must
 * appear unchanged on picturePathLiveData. The view model is obtained through a ViewModelProvider
 * on the activity, so it is scoped to that activity.
 */
package com.ixletia.headquarters.ui.main;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;

import androidx.lifecycle.ViewModelProvider;

import com.ixletia.headquarters.R;
import com.ixletia.headquarters.ScreenTest;
import com.yuyh.library.imgsel.ui.ISCameraActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class MainActivityTest extends ScreenTest {

    @Test
    public void cameraPhotoReachesThePicturePath() {
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainViewModel viewModel = new ViewModelProvider(activity).get(MainViewModel.class);
        viewModel.showPictureDialog();
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tvShoot));

        ShadowActivity.IntentForResult camera = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(ISCameraActivity.class.getName(), camera.intent.getComponent().getClassName());
        // receiveResult delivers the result to the activity as if the camera screen had finished
        // with RESULT_OK.
        shadowOf(activity).receiveResult(camera.intent, Activity.RESULT_OK, new Intent().putExtra("result", "/cache/1.jpg"));
        assertEquals("/cache/1.jpg", viewModel.picturePathLiveData.getValue());
    }
}
