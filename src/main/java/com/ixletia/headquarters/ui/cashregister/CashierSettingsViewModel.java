/*
 * Loads all cashier settings with one query and publishes them through allCashierLiveData. It sets
 * the screen title first and shows the progress indicator while the request runs.
 */
package com.ixletia.headquarters.ui.cashregister;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import com.ixletia.headquarters.NetConstants;
import com.ixletia.headquarters.R;
import com.ixletia.headquarters.base.BaseViewModel;
import com.ixletia.headquarters.data.bean.AllCashierInfo;
import com.ixletia.headquarters.data.repository.CashierRepository;
import com.ixletia.headquarters.network.exception.ApiException;
import com.ixletia.headquarters.network.result.SimpleObserver;
import com.ixletia.headquarters.utils.Helper;
import com.ixletia.headquarters.utils.JsonUtil;

public class CashierSettingsViewModel extends BaseViewModel {
    public final MutableLiveData<AllCashierInfo> allCashierLiveData = new MutableLiveData<>();
    private final CashierRepository mCashierRepository;

    public CashierSettingsViewModel(Application application) {
        super(application);
        mCashierRepository = CashierRepository.getInstance(application);
    }

    public void init() {
        setTitleInfo(Helper.getStringRes(getApplication(), R.string.cash_register_setting));
        // Progress is turned off in onNext when the data arrives.
        showProgress(true);
        // Both result paths call the SimpleObserver handler before acting.
        mCashierRepository.loadAllCashier(JsonUtil.strToJson(NetConstants.LOAD_CASHIER_SQL))
                .subscribe(new SimpleObserver<AllCashierInfo>() {
                    @Override
                    protected void onError(ApiException e) {
                        super.onError(e);
                        // The failure is shown as a tip using the exception's display message.
                        tipMsg(e.getDisplayMessage());
                    }

                    @Override
                    public void onNext(AllCashierInfo info) {
                        super.onNext(info);
                        showProgress(false);
                        // setValue must run on the main thread, so this relies on onNext being
                        // delivered there.
                        allCashierLiveData.setValue(info);
                    }
                });
    }
}
