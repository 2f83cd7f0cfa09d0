package com.ixletia.headquarters.ui.basis.payway;

import android.app.Application;

import androidx.annotation.NonNull;

import com.ixletia.headquarters.NetConstants;
import com.ixletia.headquarters.R;
import com.ixletia.headquarters.base.BaseViewModel;
import com.ixletia.headquarters.data.bean.PayWayInfo;
import com.ixletia.headquarters.data.repository.ProductRepository;
import com.ixletia.headquarters.network.exception.ApiException;
import com.ixletia.headquarters.network.result.SimpleObserver;
import com.ixletia.headquarters.utils.Helper;
import com.ixletia.headquarters.utils.JsonUtil;
import com.ixletia.headquarters.utils.SingleLiveEvent;

import java.util.List;

public class PayWayListViewModel extends BaseViewModel {

    private final ProductRepository mProductRepository;
    public final SingleLiveEvent<List<PayWayInfo>> payWayListLiveData = new SingleLiveEvent<>();

    public PayWayListViewModel(@NonNull Application application) {
        super(application);
        mProductRepository = ProductRepository.getInstance(application);
    }

    public void init() {
        setTitleInfo("", Helper.getStringRes(getApplication(), R.string.pay_way), Helper.getStringRes(getApplication(), R.string.pw_add));
        getPayWayData();
    }

    private void getPayWayData() {
        showProgress(true);
        mProductRepository.loadPayWayData(JsonUtil.strToJson(NetConstants.LOAD_PAY_WAY_SQL))
                .subscribe(new SimpleObserver<List<PayWayInfo>>() {
                    @Override
                    protected void onError(ApiException e) {
                        super.onError(e);
                        tipMsg(e.getDisplayMessage());
                    }

                    @Override
                    public void onNext(List<PayWayInfo> list) {
                        super.onNext(list);
                        showProgress(false);
                        payWayListLiveData.setValue(list);
                    }
                });
    }
}
