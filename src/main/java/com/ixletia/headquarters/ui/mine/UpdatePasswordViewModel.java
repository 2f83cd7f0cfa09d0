/*
 * Validates a new password and sends one SQL update through the common repository. The statement
 * is built from NetConstants.UPDATE_PASSWORD_SQL with the new password, the logged-in user's dlbh
 * and the old password. Results come back as tip messages, and finishLiveData fires once a row was
 * changed.
 */
package com.ixletia.headquarters.ui.mine;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.ixletia.headquarters.NetConstants;
import com.ixletia.headquarters.R;
import com.ixletia.headquarters.UserConstants;
import com.ixletia.headquarters.base.BaseViewModel;
import com.ixletia.headquarters.data.bean.Result;
import com.ixletia.headquarters.network.exception.ApiException;
import com.ixletia.headquarters.network.result.SimpleObserver;
import com.ixletia.headquarters.utils.Helper;
import com.ixletia.headquarters.utils.JsonUtil;
import com.ixletia.headquarters.utils.SingleLiveEvent;

public class UpdatePasswordViewModel extends BaseViewModel {

    public final SingleLiveEvent<Boolean> finishLiveData = new SingleLiveEvent<>();

    public UpdatePasswordViewModel(@NonNull Application application) {
        super(application);
    }

    public void init() {
        setTitleInfo(Helper.getStringRes(getApplication(), R.string.update_pwd));
    }

    /**
     * Checks run in order: an empty new password is rejected first, then a repeat that differs;
     * neither check touches the network.
     */
    public void updatePassword(String oldPwd, String newPwd, String repeatPwd) {
        if (TextUtils.isEmpty(newPwd)) {
            tipMsg("新密码不能为空");
            return;
        }
        if (!newPwd.equals(repeatPwd)) {
            tipMsg("两次输入的密码不一致");
            return;
        }
        // Each of the three values passes through Helper.escapeSqlValue before being formatted
        // into the statement, and the whole statement is wrapped as JSON by JsonUtil.strToJson.
        String sql = String.format(NetConstants.UPDATE_PASSWORD_SQL, Helper.escapeSqlValue(newPwd), Helper.escapeSqlValue(UserConstants.dlbh), Helper.escapeSqlValue(oldPwd));
        showProgress(true);
        mCommonRepository.execute(JsonUtil.strToJson(sql))
                .subscribe(new SimpleObserver<Result>() {
                    @Override
                    protected void onError(ApiException e) {
                        // Calls super first, then shows the exception's display message as a tip.
                        super.onError(e);
                        tipMsg(e.getDisplayMessage());
                    }

                    @Override
                    public void onNext(Result result) {
                        super.onNext(result);
                        // Zero affected rows is reported as a wrong old password; one changed row
                        // shows the success tip and fires finishLiveData, which makes the fragment
                        // pop back.
                        if (result.getRows_affected() > 0) {
                            tipMsg("修改成功");
                            finishLiveData.setValue(true);
                        } else {
                            tipMsg("原密码错误");
                        }
                    }
                });
    }
}
