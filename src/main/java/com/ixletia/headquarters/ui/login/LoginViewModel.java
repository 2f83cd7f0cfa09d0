/*
 * Drives the login screen: it restores saved login choices and server settings, checks for an app
 * update, tests and stores a server address, and logs users in either by account and password or
 * by mobile number and a one-time code. Each remote step goes through LoginRepository, or the
 * inherited common repository, as SQL text or a URL. Each result lands in an on…Success handler,
 * which updates SpDataManager, the static UserConstants and the LiveData events the screen
 * observes. Sending a code is a chain: isMobileExist, then sendMobileCode, then updateMobileCode
 * on the server, and mobileLogin only succeeds after that chain has stored a code and an expiry
 * for the number. The mobile, account, randomCheckCode and serverSettingInfo fields carry state
 * from a request to its later callback.
 */
package com.ixletia.headquarters.ui.login;

import android.app.Application;
import android.text.TextUtils;

import com.ixletia.headquarters.R;
import com.ixletia.headquarters.UserConstants;
import com.ixletia.headquarters.base.BaseViewModel;
import com.ixletia.headquarters.data.bean.Result;
import com.ixletia.headquarters.data.bean.ServerSettingInfo;
import com.ixletia.headquarters.data.bean.ServerTime;
import com.ixletia.headquarters.data.bean.UpdateInfo;
import com.ixletia.headquarters.data.bean.UserInfo;
import com.ixletia.headquarters.data.database.SpDataManager;
import com.ixletia.headquarters.data.repository.LoginRepository;
import com.ixletia.headquarters.network.exception.ApiException;
import com.ixletia.headquarters.network.main.RetrofitManager;
import com.ixletia.headquarters.network.result.SimpleObserver;
import com.ixletia.headquarters.utils.AppLog;
import com.ixletia.headquarters.utils.DateUtils;
import com.ixletia.headquarters.utils.Helper;
import com.ixletia.headquarters.utils.JsonUtil;
import com.ixletia.headquarters.utils.ListUtil;
import com.ixletia.headquarters.utils.SingleLiveEvent;
import com.ixletia.headquarters.utils.StringUtil;
import com.google.gson.Gson;

import java.util.Date;
import java.util.List;

import listener.UpdateDownloadListener;

import model.UiConfig;
import model.UpdateConfig;

import update.UpdateAppUtils;

import static com.ixletia.headquarters.utils.Helper.escapeSqlValue;

public class LoginViewModel extends BaseViewModel {

    private static final String TAG = "LoginViewModel";

    /**
     * Source of every request below except the code write in updateMobileCode, which uses the
     * inherited common repository.
     */
    private final LoginRepository loginRepository;

    private final SpDataManager spDataManager;

    public LoginViewModel(Application application) {
        super(application);
        loginRepository = LoginRepository.getInstance(application);
        spDataManager = SpDataManager.getInstance();
    }

    /**
     * Set to true only by the two login success handlers, after the user data has been saved.
     */
    public final SingleLiveEvent<Boolean> isLoginSuccessLiveData = new SingleLiveEvent<>();
    /**
     * Set to true as soon as the code gateway answers ok, which is before the write of the code to
     * the database has finished.
     */
    public final SingleLiveEvent<Boolean> isSendCodeSuccessLiveData = new SingleLiveEvent<>();
    /**
     * Holds which login form is active; read through getMobileLoginType, which treats an unset
     * value as mobile login.
     */
    public final SingleLiveEvent<Boolean> isMobileLoginTypeLiveData = new SingleLiveEvent<>();
    /**
     * Written only through saveIsShowSettingConfigDialog; onSettingConfigSuccess sets it to false
     * once the server test passes.
     */
    public final SingleLiveEvent<Boolean> isShowSettingConfigDialogLiveData = new SingleLiveEvent<>();
    public final SingleLiveEvent<ServerSettingInfo> serverSettingInfoLiveData = new SingleLiveEvent<>();
    public final SingleLiveEvent<Boolean> isCheckPrivacyLiveData = new SingleLiveEvent<>();
    /**
     * mobileLiveData and accountLiveData carry the last saved values so the screen can refill its
     * inputs; they are written only in reset.
     */
    public final SingleLiveEvent<String> mobileLiveData = new SingleLiveEvent<>();
    public final SingleLiveEvent<String> accountLiveData = new SingleLiveEvent<>();

    /**
     * Generated in sendMobileCode and kept until onSendCodeSuccess writes it to the database; each
     * send overwrites it.
     */
    private int randomCheckCode;
    /**
     * Set by mobileLogin and sendMobileCode, while account is set by accountLogin; both login
     * handlers save both fields, so one keeps whatever the other flow last left in it.
     */
    private String mobile;
    private String account;

    /**
     * Current server settings; once this is non-null, fromOtherApp ignores settings passed in from
     * outside.
     */
    private ServerSettingInfo serverSettingInfo;

    /**
     * Order matters: saved preferences first, then saved server settings, then the version check;
     * run this before fromOtherApp so a saved address takes precedence.
     */
    public void init() {
        reset();
        getSettingInfo();
        checkVersion();
    }

    private void reset() {
        isCheckPrivacyLiveData.setValue(spDataManager.getPrivacy());
        mobileLiveData.setValue(spDataManager.getMobile());
        accountLiveData.setValue(spDataManager.getAccount());
        isMobileLoginTypeLiveData.setValue(spDataManager.getIsMobileLoginType());
    }

    /**
     * Builds settings only when an address is saved; the port and company number are used as
     * stored, even if empty.
     */
    private void getSettingInfo() {
        if (!TextUtils.isEmpty(spDataManager.getServerAddress())) {
            serverSettingInfo = new ServerSettingInfo(spDataManager.getServerAddress(),spDataManager.getServerPort(),spDataManager.getCompanySno());
            serverSettingInfoLiveData.setValue(serverSettingInfo);
        }
    }

    /**
     * Takes settings from another app only when none are loaded yet and the address is non-null;
     * unlike setConfig, it saves them without a test request and does not change the Retrofit base
     * URL.
     */
    public void fromOtherApp(String serverAddress, String serverPort,String companySno) {
        if (serverSettingInfo == null && StringUtil.isNotNull(serverAddress)) {
            spDataManager.saveServerAddress(serverAddress);
            spDataManager.saveServerPort(serverPort);
            spDataManager.saveCompanySno(companySno);
            serverSettingInfo = new ServerSettingInfo(serverAddress, serverPort,companySno);
            serverSettingInfoLiveData.setValue(serverSettingInfo);
        }
    }

    public void saveMobileLoginType(Boolean isMobileLoginType) {
        isMobileLoginTypeLiveData.setValue(isMobileLoginType);
    }

    /**
     * Falls back to true, mobile login, when nothing has been set, so saveIsMobileLoginType in the
     * login handlers never receives null.
     */
    public Boolean getMobileLoginType() {
        if (isMobileLoginTypeLiveData.getValue() == null) {
            return true;
        }
        return isMobileLoginTypeLiveData.getValue();
    }

    public void saveIsShowSettingConfigDialog(Boolean isShowSettingConfigDialog) {
        isShowSettingConfigDialogLiveData.setValue(isShowSettingConfigDialog);
    }

    public void mobileLogin(String mobile, String code) {
        AppLog.debug(TAG, "mobileLogin");

        // Checks run in order and stop at the first empty field, so only one tip is shown.
        if (TextUtils.isEmpty(mobile)) {
            tipMsg(Helper.getStringRes(getApplication(), R.string.mobile_can_not_be_empty));
            return;
        }
        if (TextUtils.isEmpty(code)) {
            tipMsg(Helper.getStringRes(getApplication(), R.string.code_can_not_be_empty));
            return;
        }
        // Kept for onMobileLoginSuccess, which saves it and copies it to UserConstants.dlbh.
        this.mobile = mobile;

        // Matches the login number against the code column BY298; nowDT is the server's current
        // time and lastDT turns BY299 back into a time by adding 8 hours of seconds to its epoch
        // offset, undoing the 8 hours subtracted in updateMobileCode.
        String sql = JsonUtil.strToJson(String.format("Select YHBH,SFTY,DLBH,YHMC,by4,by5,by6,by7,by8,by9,by10,by22,by35,by36,by49,by80,by82,by85,by89,by99,by102,by103,by108,by109,by130,by131,by146,by187,by190,by191,by214,by233,by234,getdate() as nowDT,DATEADD(S,Cast(BY299 as int) + 8 * 3600,'1970-01-01 00:00:00') as lastDT from CZRYJBQK where DLBH ='%s' and BY298 = '%s' ",
                escapeSqlValue(mobile), escapeSqlValue(code)));
        showProgress(true);
        loginRepository.getUserInfoList(sql)
                .subscribe(new SimpleObserver<List<UserInfo>>() {
                    @Override
                    protected void onError(ApiException e) {
                        super.onError(e);
                        tipMsg(e.getDisplayMessage());
                    }

                    @Override
                    public void onNext(List<UserInfo> userInfoList) {
                        super.onNext(userInfoList);
                        // An empty list also reaches the handler, which turns it into the
                        // wrong-number-or-code tip.
                        onMobileLoginSuccess(userInfoList);
                    }
                });
    }

    public void accountLogin(String account, String pwd) {
        AppLog.debug(TAG, "accountLogin");
        // Only the account is checked for emptiness; pwd goes into the query as given.
        if (TextUtils.isEmpty(account)) {
            tipMsg(Helper.getStringRes(getApplication(), R.string.account_can_not_be_empty));
            return;
        }

        // A row comes back only when the account matches, the password equals the stored one with
        // null counted as empty, and SFTY is 0 or null; each row is also joined with all columns
        // of sysparamset.
        String sql = JsonUtil.strToJson(String.format("select a.yhbh,a.yhmc,a.dlbh,a.dlmm,a.by4,a.by5,a.by6,a.by7,a.by8,a.by9,a.by10,a.by22,a.by35,a.by36,a.by49,a.by80,a.by82,a.by85,a.by89,a.by99,a.by102,a.by103,a.by108,a.by109,a.by130,a.by131,a.by146,a.by187,a.by190,a.by191,a.by214,a.by233,a.by234,b.* from CZRYJBQK a,sysparamset b where a.DLBH='%s' and isnull(a.dlmm,'')='%s' and isnull(a.SFTY,'0')='0'  ", escapeSqlValue(account),escapeSqlValue(pwd)));
        // Kept for onAccountLoginSuccess, which saves it and copies it to UserConstants.dlbh.
        this.account = account;
        showProgress(true);
        loginRepository.getUserInfoList(sql)
                .subscribe(new SimpleObserver<List<UserInfo>>() {
                    @Override
                    protected void onError(ApiException e) {
                        super.onError(e);
                        tipMsg(e.getDisplayMessage());
                    }

                    @Override
                    public void onNext(List<UserInfo> userInfoList) {
                        super.onNext(userInfoList);
                        onAccountLoginSuccess(userInfoList);
                    }
                });
    }

    /**
     * First step of sending a code: confirms that a user with SFTY 0 or null has this login number
     * before any code is generated.
     */
    public void isMobileExist(String mobile) {
        AppLog.debug(TAG, "isMobileExist");
        if (TextUtils.isEmpty(mobile)) {
            tipMsg(Helper.getStringRes(getApplication(), R.string.mobile_can_not_be_empty));
            return;
        }
        String sql = JsonUtil.strToJson(String.format("select yhbh,dlbh,by285 from CZRYJBQK where DLBH ='%s' and isnull(SFTY,'0')='0';", escapeSqlValue(mobile)));
        loginRepository.getUserInfoList(sql)
                .subscribe(new SimpleObserver<List<UserInfo>>() {
                    @Override
                    protected void onError(ApiException e) {
                        super.onError(e);
                        tipMsg(e.getDisplayMessage());
                    }

                    @Override
                    public void onNext(List<UserInfo> userInfoList) {
                        super.onNext(userInfoList);
                        // The code goes to the dlbh of the first returned row, not to the raw
                        // input.
                        onIsMobileExistSuccess(userInfoList);
                    }
                });
    }

    /**
     * Reached only from onIsMobileExistSuccess, after the number has been found.
     */
    private void sendMobileCode(String mobile) {
        AppLog.debug(TAG, "sendMobileCode");

        if (TextUtils.isEmpty(mobile)) {
            tipMsg(Helper.getStringRes(getApplication(), R.string.mobile_can_not_be_empty));
            return;
        }
        this.mobile = mobile;
        // The assignment inside the argument list keeps the generated code in randomCheckCode;
        // onSendCodeSuccess later writes that same value to the database, so the code placed in
        // the URL and the code stored match.
        String url = String.format("http://sms.example/php/api/code.php?mobile=%s&code=SMS_171354449&code1=%s&username=test", mobile, randomCheckCode = Helper.getRandomCheckCode());
        AppLog.debug(TAG, "send code request");
        loginRepository.sendMobileCode(url)
                .subscribe(new SimpleObserver<String>() {
                    @Override
                    protected void onError(ApiException e) {
                        super.onError(e);
                        tipMsg(e.getDisplayMessage());
                    }

                    @Override
                    public void onNext(String response) {
                        super.onNext(response);
                        onSendCodeSuccess(response);
                    }
                });
    }

    //保存验证码,更新超时时间
    private void updateMobileCode(String mobile, int checkCode) {
        AppLog.debug(TAG, "updateMobileCode");
        // Stores the code in BY298 and, in BY299, the seconds since the epoch for five minutes
        // past the server's current time, minus 8 hours; if getdate() is 10:00, BY299 holds the
        // seconds up to 10:05 less 28800, mobileLogin adds the 28800 back, and lastDT reads 10:05.
        String sql = JsonUtil.strToJson(String.format("update CZRYJBQK Set BY298 = '%s',BY299 = DATEDIFF(S,'1970-01-01 00:00:00',DATEADD(MI,5,getdate()))- 8*3600 where DLBH = '%s'", checkCode, escapeSqlValue(mobile)));
        mCommonRepository.execute(sql)
                .subscribe(new SimpleObserver<Result>() {
                    @Override
                    protected void onError(ApiException e) {
                        super.onError(e);
                        tipMsg(e.getDisplayMessage());
                    }

                    @Override
                    public void onNext(Result result) {
                        super.onNext(result);
                        // The outcome is only logged; no screen state depends on this write.
                        onUpdateCodeSuccess(result);
                    }
                });
    }

    public void setConfig(String serverAddress, String serverPort, String companySno) {
        // An empty address stops here; an empty port or company number is replaced by a fixed
        // default instead.
        if (TextUtils.isEmpty(serverAddress)) {
            tipMsg(Helper.getStringRes(getApplication(), R.string.server_address_tip));
            return;
        }
        if (TextUtils.isEmpty(serverPort)) {
            serverPort = "8899";
        }
        if (TextUtils.isEmpty(companySno)) {
            companySno = "zctest";
        }
        // Test request: runs a query for the server date against the given host, port and database
        // name; only a successful answer leads to the settings being saved.
        String url = String.format("http://%s:%s/RestDB/opensql?data=%s&db_name=%s&version=2"
                , serverAddress, serverPort, JsonUtil.strToJson("select getdate() as dateTime"), companySno);
        AppLog.debug(TAG, "url = " + url);
        showProgress(true);
        // Assigned before the request so onSettingConfigSuccess can read it; it stays assigned
        // even if the test fails, after which fromOtherApp no longer applies.
        serverSettingInfo = new ServerSettingInfo(serverAddress, serverPort,companySno);
        loginRepository.settingConfig(url)
                .subscribe(new SimpleObserver<List<ServerTime>>() {
                    @Override
                    protected void onError(ApiException e) {
                        super.onError(e);
                        tipMsg(e.getDisplayMessage());
                    }

                    @Override
                    public void onNext(List<ServerTime> serverTimeList) {
                        super.onNext(serverTimeList);
                        onSettingConfigSuccess();
                    }
                });
    }

    /**
     * Started from init each time the screen initialises; failures are shown as tips.
     */
    private void checkVersion() {
        loginRepository.checkVersion()
                .subscribe(new SimpleObserver<String>() {
                    @Override
                    protected void onError(ApiException e) {
                        super.onError(e);
                        tipMsg(e.getDisplayMessage());
                    }

                    @Override
                    public void onNext(String response) {
                        super.onNext(response);
                        onCheckVersionSuccess(response);
                    }
                });
    }

    private void onIsMobileExistSuccess(List<UserInfo> userInfoList) {
        AppLog.debug(TAG, "onIsMobileExistSuccess ");
        // When no user has the number, the flow ends with a tip and no code is generated.
        if (userInfoList.isEmpty()) {
            tipMsg(Helper.getStringRes(getApplication(), R.string.mobile_no_exist));
        } else {
            sendMobileCode(userInfoList.get(0).getDlbh());
        }
    }

    private void onMobileLoginSuccess(List<UserInfo> userInfoList) {
        AppLog.debug(TAG, "onLoginSuccess = " + userInfoList);
        // Progress is hidden before any outcome, including the failure tips below.
        showProgress(false);
        if (ListUtil.hasValue(userInfoList)) {
            UserInfo userInfo = userInfoList.get(0);
            // Both times must be present before they are compared; a missing value means the row
            // holds no usable code record.
            if (!StringUtil.hasValue(userInfo.getNowDT()) || !StringUtil.hasValue(userInfo.getLastDT())) {
                tipMsg(Helper.getStringRes(getApplication(), R.string.verification_failed_please_try_to_resend));
                return;
            }
            Date dateNowDT = DateUtils.utcToDate(userInfo.getNowDT());
            Date dateLastDT = DateUtils.utcToDate(userInfo.getLastDT());
            // Expired only when now is strictly after the expiry; a login at exactly the expiry
            // time still passes.
            if (dateNowDT.compareTo(dateLastDT) > 0) {
                tipMsg(Helper.getStringRes(getApplication(), R.string.verification_code_has_expired));
                return;
            }
            String yhbh = userInfo.getYhbh();
            String yhmc = userInfo.getYhmc();
            //保存账号信息
            SpDataManager.getInstance().saveUserNo(yhbh);
            SpDataManager.getInstance().saveUserName(yhmc);

            // Both fields are saved whichever flow set them, so the screen can refill either input
            // on the next reset.
            SpDataManager.getInstance().saveMobile(StringUtil.returnNotNull(mobile));
            SpDataManager.getInstance().saveAccount(StringUtil.returnNotNull(account));

            // Saves the active login form so reset restores it on the next init.
            SpDataManager.getInstance().saveIsMobileLoginType(getMobileLoginType());
            //已勾选隐私政策
            SpDataManager.getInstance().savePrivacy(true);
            // Static session state; dlbh is the number the user typed, not the value from the row.
            UserConstants.USER_INFO = userInfo;
            UserConstants.dlbh = mobile;
            isLoginSuccessLiveData.setValue(true);
        } else {
            tipMsg(Helper.getStringRes(getApplication(), R.string.mobile_or_code_not_right));
        }
    }

    private void onAccountLoginSuccess(List<UserInfo> userInfoList) {
        AppLog.debug(TAG, "onLoginSuccess = " + userInfoList);
        showProgress(false);
        // Unlike the mobile handler there is no time check: any returned row logs the user in.
        if (ListUtil.hasValue(userInfoList)) {
            UserInfo userInfo = userInfoList.get(0);
            String yhbh = userInfo.getYhbh();
            String yhmc = userInfo.getYhmc();
            //保存账号信息
            SpDataManager.getInstance().saveUserNo(yhbh);
            SpDataManager.getInstance().saveUserName(yhmc);

            SpDataManager.getInstance().saveMobile(StringUtil.returnNotNull(mobile));
            SpDataManager.getInstance().saveAccount(StringUtil.returnNotNull(account));

            SpDataManager.getInstance().saveIsMobileLoginType(getMobileLoginType());
            //已勾选隐私政策
            SpDataManager.getInstance().savePrivacy(true);
            UserConstants.USER_INFO = userInfo;
            UserConstants.dlbh = account;
            isLoginSuccessLiveData.setValue(true);
        } else {
            tipMsg("请确认账号密码是否正确");
        }
    }

    private void onSendCodeSuccess(String response) {
        AppLog.debug(TAG, "onSendCodeSuccess " + response);
        // The gateway reply must equal ok, ignoring case; any other body is shown to the user as
        // it is.
        if ("ok".equalsIgnoreCase(response)) {
            tipMsg(Helper.getStringRes(getApplication(), R.string.send_success));
            // Uses the mobile and randomCheckCode fields set by sendMobileCode; the database write
            // is only started here, not awaited.
            updateMobileCode(mobile, randomCheckCode);
            isSendCodeSuccessLiveData.setValue(true);
        } else {
            tipMsg(response);
        }
    }

    private void onUpdateCodeSuccess(Result result) {
        AppLog.debug(TAG, "onUpdateCodeSuccess " + result);
        // rows_affected above 0 means a user row took the code; either way the result is only
        // logged.
        if (result.getRows_affected() > 0) {
            AppLog.debug(TAG, "插入语句成功");
        } else {
            AppLog.debug(TAG, "sendCheckCode :" + result);
        }
    }

    private void onSettingConfigSuccess() {
        AppLog.debug(TAG, "onSettingConfigSuccess");
        // Saves the tested settings, publishes them and clears the settings dialog flag before the
        // network layer is switched.
        spDataManager.saveServerAddress(serverSettingInfo.getServerAddress());
        spDataManager.saveServerPort(serverSettingInfo.getServerPort());
        spDataManager.saveCompanySno(serverSettingInfo.getCompanySno());
        serverSettingInfoLiveData.setValue(serverSettingInfo);
        saveIsShowSettingConfigDialog(false);
        showProgress(false);
        tipMsg(Helper.getStringRes(getApplication(), R.string.setting_success));
        String baseUrl = "http://" + serverSettingInfo.getServerAddress() + ":" + serverSettingInfo.getServerPort() + "/";
        RetrofitManager.getInstance().changeBaseUrl(baseUrl);
        SpDataManager.getInstance().saveBaseUrl(baseUrl);
    }

    private void onCheckVersionSuccess(String response) {
        AppLog.debug(TAG, "onCheckVersionSuccess = " + response);
        Gson gson = new Gson();
        UpdateInfo updateInfo = gson.fromJson(response, UpdateInfo.class);
        // The update prompt is built only when the server's version code is above 5;
        // getVersionCode must parse as an integer, or parseInt throws.
        if (Integer.parseInt(updateInfo.getVersionCode()) > 5) {
            UpdateConfig updateConfig = new UpdateConfig();
            updateConfig.setCheckWifi(true);
            updateConfig.setNeedCheckMd5(false);
            updateConfig.setNotifyImgRes(R.drawable.ic_update_logo);
            // Whether the update is forced follows the server's flag; MD5 checking is turned off
            // in this config.
            updateConfig.setForce(updateInfo.isForceUpdate());

            UiConfig uiConfig = new UiConfig();
            uiConfig.setUiType("PLENTIFUL");
            UpdateAppUtils
                    .getInstance()
                    .apkUrl(updateInfo.getUrl())
                    .updateTitle("发现新版本")
                    .updateContent(updateInfo.getMsg())
                    .uiConfig(uiConfig)
                    .updateConfig(updateConfig)
                    .setMd5CheckResultListener(result -> {
                        // A tip is shown only when the library reports a failed MD5 check.
                        if (!result) {
                            tipMsg("md5校验失败，取消更新");
                        }
                    })
                    .setUpdateDownloadListener(new UpdateDownloadListener() {
                        @Override
                        public void onStart() {
                            AppLog.debug(TAG, "download onStart");
                        }

                        @Override
                        public void onDownload(int progress) {
                        }

                        @Override
                        public void onFinish() {
                            AppLog.debug(TAG, "download onFinish");
                        }

                        @Override
                        public void onError(Throwable e) {
                            AppLog.debug(TAG, "download onError");
                        }
                    }).update();
        } else {
            AppLog.debug(TAG, "请求的版本比当前版本低");
        }
    }

}
