/*
 * Hosts MainFragment in contentFrame and runs the picture flow. MainViewModel's
 * isShowPictureDialogLiveData shows or hides PictureDialog. The dialog's shoot and album choices
 * check permissions, then open the camera or the system gallery. Their results come back in
 * onActivityResult, and the resulting file path is passed to the ViewModel through setPictureCall.
 * When a permission check fails, onRequestPermissionsResult repeats the same action once access is
 * granted, matching on the request code. At start-up the activity also asks for storage access and
 * starts LogcatHelper only when write access is already granted.
 */
package com.ixletia.headquarters.ui.main;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;

import com.ixletia.headquarters.R;
import com.ixletia.headquarters.base.BaseActivity;
import com.ixletia.headquarters.dialog.PictureDialog;
import com.ixletia.headquarters.utils.ActivityUtils;
import com.ixletia.headquarters.utils.AppLog;
import com.ixletia.headquarters.utils.CameraUtils;
import com.ixletia.headquarters.utils.LogcatHelper;
import com.ixletia.headquarters.utils.PermissionUtil;
import com.ixletia.headquarters.utils.SDToast;
import com.yuyh.library.imgsel.ISNav;
import com.yuyh.library.imgsel.config.ISCameraConfig;
import com.yuyh.library.imgsel.config.ISListConfig;

import java.util.ArrayList;

public class MainActivity extends BaseActivity {

    private static final String TAG = "MainActivity";

    // 相机暗码
    public static final int CAMERA_CODE = 1;
    // 读取本地图片暗码
    public static final int CHOOSE_PICTURE = 2;
    // 读取本地多张图片暗码
    public static final int CHOOSE_MORE_PICTURE = 3;
    /**
     * Bundle key under which saved fragment state is kept by the support fragment manager.
     */
    private static final String FRAGMENTS_TAG = "android:support:fragments";

    /**
     * Request code used only by checkWrite's storage request.
     */
    private static final int REQUEST_WRITE_PERMISSION = 4;

    // 验证存储
    private static final String[] PERMISSIONS_STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };


    /**
     * Obtained in initViewModel and shared with MainFragment, because both ask for it with this
     * activity as the scope.
     */
    private MainViewModel mMainViewModel;
    /**
     * Created in initDialog. It is shown and hidden only through ActivityUtils.displayDialog: from
     * the ViewModel observer, the dialog's own callbacks and the permission results.
     */
    private PictureDialog mPictureDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {

        if (savedInstanceState != null) {

            AppLog.debug(TAG, "savedInstanceState");

            // The saved fragment state is removed before super.onCreate, so the fragment manager
            // has none of it to recreate fragments from.
            savedInstanceState.remove(FRAGMENTS_TAG);

        }

        super.onCreate(savedInstanceState);
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_main;
    }

    @Override
    protected String setTag() {
        return TAG;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initDialog() {

        // 选择照片Dialog
        mPictureDialog = new PictureDialog(this, new PictureDialog.OnPictureListener() {

            @Override
            public void onCancel() {
                AppLog.debug(TAG, "onCancel");
                // Cancelling only hides the dialog; the ViewModel's show flag is left as it was.
                ActivityUtils.displayDialog(mPictureDialog, false);

            }

            @Override
            public void onShoot() {
                // Uses CAMERA_CODE as the request code. When the check fails, the camera is opened
                // later from the CAMERA_CODE branch of onRequestPermissionsResult instead of here.
                if (PermissionUtil.checkPermission(MainActivity.this, CAMERA_CODE)) {
                    AppLog.debug(TAG, "onShoot");
                    ActivityUtils.displayDialog(mPictureDialog, false);
                    useCamera();
                }

            }

            @Override
            public void onAlbum() {

                AppLog.debug(TAG, "onAlbum");

                // Same pattern as onShoot, but under CHOOSE_PICTURE, so a later grant resumes the
                // gallery pick rather than the camera.
                if (PermissionUtil.checkPermission(MainActivity.this, CHOOSE_PICTURE)) {

                    ActivityUtils.displayDialog(mPictureDialog, false);
                    choosePicture();

                }

            }

        });
    }

    @Override
    protected void initAdapter() {

    }

    @Override
    protected void initViewModel() {
        // Scoped to this activity; MainFragment requests the same class with requireActivity(), so
        // both work on one instance and its LiveData.
        mMainViewModel = new ViewModelProvider(this).get(MainViewModel.class);
    }

    @Override
    protected void initViewCreateData() {

        // MainFragment is added here after views and the ViewModel exist; the fragment then calls
        // mMainViewModel.init() itself.
        ActivityUtils.addFragment(getSupportFragmentManager(), R.id.contentFrame, MainFragment.newInstance(), false);

        checkWrite();

    }

    /**
     * Checks only WRITE_EXTERNAL_STORAGE but requests both read and write together. The logger
     * starts only on the branch where write access is already held.
     */
    private void checkWrite() {

        // Check if we have write permission
        int permission = ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);

        if (permission != PackageManager.PERMISSION_GRANTED) {
            // We don't have permission so prompt the user
            ActivityCompat.requestPermissions(
                    this,
                    PERMISSIONS_STORAGE,
                    REQUEST_WRITE_PERMISSION
            );

        } else {
            // 开启日志写入
            LogcatHelper.getInstance(this).start();
        }
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void removeListener() {

    }

    @Override
    protected void initObserve() {
        // 拍照或者相册弹窗
        mMainViewModel.isShowPictureDialogLiveData.observe(this, isShow -> ActivityUtils.displayDialog(mPictureDialog, isShow));
    }

    private void useCamera() {
        // 自定义相机配置
        ISCameraConfig config = new ISCameraConfig.Builder()
                .needCrop(false)        // 裁剪
                .build();
        // The camera screen's result returns in onActivityResult under CAMERA_CODE, carrying the
        // file path in the "result" string extra.
        ISNav.getInstance().toCameraActivity(this, config, CAMERA_CODE);
    }

    private void choosePicture() {

        // ACTION_PICK over the external images collection returns a content Uri, which
        // onActivityResult turns into a file path with CameraUtils.
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(intent, CHOOSE_PICTURE);

    }

    /**
     * Opens a multi-select picker limited to 9 images, with no crop and no camera tile; its paths
     * return as a "result" string list under CHOOSE_MORE_PICTURE.
     */
    private void chooseMorePicture() {

        // 自由配置选项
        ISListConfig config = new ISListConfig.Builder()
                // 是否多选
                .multiSelect(true)
                // 是否记住上次选中记录
                .rememberSelected(false)
                // “确定”按钮背景色
                .btnBgColor(Color.GRAY)
                // “确定”按钮文字颜色
                .btnTextColor(Color.BLUE)
                // 状态栏颜色
                .statusBarColor(Color.parseColor("#3F51B5"))
                // 返回图标ResId
                .backResId(R.drawable.abc_ic_ab_back_material)
                .title("图片选择")
                .titleColor(Color.WHITE)
                .titleBgColor(Color.parseColor("#3F51B5"))
                // 裁剪大小
                .cropSize(1, 1, 200, 200)
                .needCrop(false)
                // 第一个是否显示相机
                .needCamera(false)
                // 最大选择图片数量
                .maxNum(9)
                .build();
        // 跳转到图片选择器
        ISNav.getInstance().toListActivity(this, config, CHOOSE_MORE_PICTURE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == CAMERA_CODE) {

            // The camera path needs at least two results, and both the first and the second must
            // be granted; a single result, or any denial, shows the no-camera toast.
            if (grantResults.length > 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {

                ActivityUtils.displayDialog(mPictureDialog, false);
                useCamera();

            } else {

                SDToast.showToast(MainActivity.this, "无法访问相机");

            }

        } else if (requestCode == CHOOSE_PICTURE) {

            // The album path needs only the first result to be granted.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                ActivityUtils.displayDialog(mPictureDialog, false);
                choosePicture();

            } else {
                SDToast.showToast(MainActivity.this, "无法访问图片");
            }

        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        // 相机的返回数据
        if (requestCode == CAMERA_CODE && resultCode == Activity.RESULT_OK && data != null) {

            // The path is passed on as the "result" extra gives it, without a null check.
            String path = data.getStringExtra("result");
            mMainViewModel.setPictureCall(path);

        } else if (requestCode == CHOOSE_PICTURE && resultCode == Activity.RESULT_OK && data != null) { // 本地的返回数据

            // Converts the picked content Uri into a file path before handing it to the ViewModel.
            String picturePath = CameraUtils.getFilePathByUri(this, data.getData());
            mMainViewModel.setPictureCall(picturePath);

        } else if (requestCode == CHOOSE_MORE_PICTURE && resultCode == Activity.RESULT_OK && data != null) { // 本地多选

            ArrayList<String> result = data.getStringArrayListExtra("result");
            // Multi-select paths are only written to the log, not forwarded to the ViewModel.
            for (String path : result) {
                AppLog.debug(TAG, path + "\n");
            }

        }

    }


}
