/*
 * Login screen that switches between account-plus-password and mobile-plus-SMS-code sign-in, and
 * lets the user edit the server address, port and company number in a dialog. All state lives in
 * LoginViewModel. The activity forwards clicks to it through MyClick and renders its LiveData:
 * which input group is visible, the dialog's visibility and fields, the code countdown and the
 * login result. initViewCreateData first calls init, then passes any server settings from the
 * launching Intent to fromOtherApp. On a successful login it starts MainActivity and finishes
 * itself.
 */
package com.ixletia.headquarters.ui.login;

import android.app.Dialog;
import android.content.Intent;
import android.os.CountDownTimer;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.ixletia.headquarters.R;
import com.ixletia.headquarters.base.BaseActivity;
import com.ixletia.headquarters.ui.main.MainActivity;
import com.ixletia.headquarters.utils.ActivityUtils;
import com.ixletia.headquarters.utils.DoubleClickHelper;

public class LoginActivity extends BaseActivity {

    private static final String TAG = "LoginActivity";

    private LoginViewModel loginViewModel;

    /**
     * Only one of the two input groups is visible at a time, and isMobileLoginTypeLiveData decides
     * which.
     */
    private View groupAccount, groupMobile;
    private EditText etAccount, etPassword, etMobile, etCode;
    private Button btnSendCode, btnLogin;
    private TextView tvLoginType, tvPrivacy, tvServerSetting;
    private CheckBox cbPrivacy;

    /**
     * Server settings dialog; initDialog builds it once, and only
     * isShowSettingConfigDialogLiveData shows or hides it.
     */
    private Dialog settingDialog;
    private EditText etServerAddress, etServerPort, etCompanySno;
    private Button btnCancel, btnSure;

    /**
     * Resend countdown; it starts once a code is sent and is cancelled in removeListener.
     */
    private CountDownTimer codeTimer;

    @Override
    protected String setTag() {
        return TAG;
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_login;
    }

    @Override
    protected void initView() {
        tvTitle = findViewById(R.id.title);
        tvLeftTitle = findViewById(R.id.left_title);
        tvRightTitle = findViewById(R.id.right_title);
        tvTitle.setText(R.string.login_title);
        tvLeftTitle.setVisibility(View.INVISIBLE);

        groupAccount = findViewById(R.id.groupAccount);
        groupMobile = findViewById(R.id.groupMobile);
        etAccount = findViewById(R.id.etAccount);
        etPassword = findViewById(R.id.etPassword);
        etMobile = findViewById(R.id.etMobile);
        etCode = findViewById(R.id.etCode);
        btnSendCode = findViewById(R.id.btnSendCode);
        btnLogin = findViewById(R.id.btnLogin);
        tvLoginType = findViewById(R.id.tvLoginType);
        cbPrivacy = findViewById(R.id.cbPrivacy);
        tvPrivacy = findViewById(R.id.tvPrivacy);
        tvServerSetting = findViewById(R.id.tvServerSetting);
    }

    @Override
    protected void initDialog() {
        settingDialog = new Dialog(this);
        settingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        settingDialog.setContentView(R.layout.dialog_server_setting);
        etServerAddress = settingDialog.findViewById(R.id.etServerAddress);
        etServerPort = settingDialog.findViewById(R.id.etServerPort);
        etCompanySno = settingDialog.findViewById(R.id.etCompanySno);
        btnCancel = settingDialog.findViewById(R.id.btnCancel);
        btnSure = settingDialog.findViewById(R.id.btnSure);

        // Counts down 60 seconds in 1-second ticks. With 42,500 ms left the label shows 42,
        // because the integer division truncates. onFinish re-enables the button and restores the
        // send label.
        codeTimer = new CountDownTimer(60_000, 1_000) {
            @Override
            public void onTick(long millisUntilFinished) {
                btnSendCode.setText(getString(R.string.login_resend_seconds, millisUntilFinished / 1000));
            }

            @Override
            public void onFinish() {
                btnSendCode.setEnabled(true);
                btnSendCode.setText(R.string.login_send_code);
            }
        };
    }

    @Override
    protected void initAdapter() {
    }

    @Override
    protected void initViewModel() {
        loginViewModel = new ViewModelProvider(this).get(LoginViewModel.class);
    }

    @Override
    protected void initObserve() {
        loginViewModel.isShowProgress.observe(this, isShow -> ActivityUtils.displayDialog(waitDialog, isShow));
        loginViewModel.tipMsgLiveData.observe(this, this::tipMsg);
        loginViewModel.accountLiveData.observe(this, etAccount::setText);
        loginViewModel.mobileLiveData.observe(this, etMobile::setText);
        // Boolean.TRUE.equals treats a null value as unchecked instead of unboxing it.
        loginViewModel.isCheckPrivacyLiveData.observe(this, checked -> cbPrivacy.setChecked(Boolean.TRUE.equals(checked)));
        loginViewModel.isMobileLoginTypeLiveData.observe(this, isMobile -> {
            // Only an explicit FALSE selects account login; a null value counts as mobile login.
            boolean mobile = !Boolean.FALSE.equals(isMobile);
            groupMobile.setVisibility(mobile ? View.VISIBLE : View.GONE);
            groupAccount.setVisibility(mobile ? View.GONE : View.VISIBLE);
            // The toggle label names the other mode: in mobile mode it offers account login, and
            // in account mode it offers mobile login.
            tvLoginType.setText(mobile ? R.string.login_type_account : R.string.login_type_mobile);
        });
        loginViewModel.serverSettingInfoLiveData.observe(this, info -> {
            etServerAddress.setText(info.getServerAddress());
            etServerPort.setText(info.getServerPort());
            etCompanySno.setText(info.getCompanySno());
        });
        loginViewModel.isShowSettingConfigDialogLiveData.observe(this, isShow -> ActivityUtils.displayDialog(settingDialog, isShow));
        // The button stays disabled for the whole countdown and is re-enabled only in the timer's
        // onFinish, which blocks repeated code requests.
        loginViewModel.isSendCodeSuccessLiveData.observe(this, success -> {
            if (Boolean.TRUE.equals(success)) {
                btnSendCode.setEnabled(false);
                codeTimer.start();
            }
        });
        loginViewModel.isLoginSuccessLiveData.observe(this, success -> {
            if (Boolean.TRUE.equals(success)) {
                // finish removes the login screen, so Back from MainActivity does not return to
                // it.
                startActivity(new Intent(this, MainActivity.class));
                finish();
            }
        });
    }

    @Override
    protected void initListener() {
        // Each clickable view gets its own MyClick instance, which remembers the view and
        // dispatches on its id.
        DoubleClickHelper.click(btnSendCode, new MyClick(btnSendCode));
        DoubleClickHelper.click(btnLogin, new MyClick(btnLogin));
        DoubleClickHelper.click(tvLoginType, new MyClick(tvLoginType));
        DoubleClickHelper.click(tvPrivacy, new MyClick(tvPrivacy));
        DoubleClickHelper.click(tvServerSetting, new MyClick(tvServerSetting));
        DoubleClickHelper.click(btnCancel, new MyClick(btnCancel));
        DoubleClickHelper.click(btnSure, new MyClick(btnSure));
    }

    @Override
    protected void initViewCreateData() {
        loginViewModel.init();
        Intent intent = getIntent();
        // getStringExtra returns null for any extra the launching Intent did not carry, so
        // fromOtherApp receives null for absent settings; the call comes after init, so the view
        // model is set up before it receives them.
        loginViewModel.fromOtherApp(intent.getStringExtra("serverAddress"), intent.getStringExtra("serverPort"), intent.getStringExtra("companySno"));
    }

    @Override
    protected void removeListener() {
        // Cancelling the timer stops onTick and onFinish from writing to the button after
        // teardown, and the settings dialog is asked to hide.
        codeTimer.cancel();
        ActivityUtils.displayDialog(settingDialog, false);
        btnSendCode.setOnClickListener(null);
        btnLogin.setOnClickListener(null);
        tvLoginType.setOnClickListener(null);
        tvPrivacy.setOnClickListener(null);
        tvServerSetting.setOnClickListener(null);
        btnCancel.setOnClickListener(null);
        btnSure.setOnClickListener(null);
    }

    /**
     * Reads an EditText's content with surrounding whitespace removed; every field except the
     * password is read this way.
     */
    private static String text(EditText editText) {
        return editText.getText().toString().trim();
    }

    /**
     * Click handler bound to one view; run() branches on that view's id, so every login control
     * shares one dispatch point.
     */
    private class MyClick implements Runnable {

        private final View view;

        MyClick(View v) {
            this.view = v;
        }

        @Override
        public void run() {
            int id = view.getId();
            if (id == R.id.btnSendCode) {
                // Sending a code first asks the view model whether the mobile number exists; the
                // countdown starts only if isSendCodeSuccessLiveData later reports true.
                loginViewModel.isMobileExist(text(etMobile));
            } else if (id == R.id.btnLogin) {
                // The mode stored in the view model, not the visible group, decides which login
                // call runs.
                if (loginViewModel.getMobileLoginType()) {
                    loginViewModel.mobileLogin(text(etMobile), text(etCode));
                } else {
                    // The password is passed untrimmed, so leading or trailing spaces are kept.
                    loginViewModel.accountLogin(text(etAccount), etPassword.getText().toString());
                }
            } else if (id == R.id.tvLoginType) {
                // Flips the stored mode; the visible input group then changes through
                // isMobileLoginTypeLiveData.
                loginViewModel.saveMobileLoginType(!loginViewModel.getMobileLoginType());
            } else if (id == R.id.tvPrivacy) {
                startActivity(new Intent(LoginActivity.this, UserProtocolAndPrivacyActivity.class));
            } else if (id == R.id.tvServerSetting) {
                // Opening and closing the dialog goes through the view model, so the dialog's
                // visibility is held in LiveData and the observer in initObserve applies it.
                loginViewModel.saveIsShowSettingConfigDialog(true);
            } else if (id == R.id.btnCancel) {
                loginViewModel.saveIsShowSettingConfigDialog(false);
            } else if (id == R.id.btnSure) {
                // Saving passes the trimmed address, port and company number; closing the dialog
                // is left to the view model.
                loginViewModel.setConfig(text(etServerAddress), text(etServerPort), text(etCompanySno));
            }
        }
    }
}
