package com.ixletia.headquarters.ui.basis.pro;

import android.app.Application;

import androidx.annotation.NonNull;

import com.ixletia.headquarters.NetConstants;
import com.ixletia.headquarters.R;
import com.ixletia.headquarters.base.BaseViewModel;
import com.ixletia.headquarters.data.bean.ProductInfo;
import com.ixletia.headquarters.data.repository.ProductRepository;
import com.ixletia.headquarters.network.exception.ApiException;
import com.ixletia.headquarters.network.result.SimpleObserver;
import com.ixletia.headquarters.utils.Helper;
import com.ixletia.headquarters.utils.JsonUtil;
import com.ixletia.headquarters.utils.SingleLiveEvent;

import java.util.List;

public class ProductViewModel extends BaseViewModel {

    private final ProductRepository mProductRepository;
    public final SingleLiveEvent<List<ProductInfo>> productListLiveData = new SingleLiveEvent<>();

    public ProductViewModel(@NonNull Application application) {
        super(application);
        mProductRepository = ProductRepository.getInstance(application);
    }

    public void init() {
        setTitleInfo("", Helper.getStringRes(getApplication(), R.string.goods_settings), Helper.getStringRes(getApplication(), R.string.add));
        getProductData();
    }

    private void getProductData() {
        showProgress(true);
        mProductRepository.loadProductData(JsonUtil.strToJson(NetConstants.LOAD_PRODUCT_SQL))
                .subscribe(new SimpleObserver<List<ProductInfo>>() {
                    @Override
                    protected void onError(ApiException e) {
                        super.onError(e);
                        tipMsg(e.getDisplayMessage());
                    }

                    @Override
                    public void onNext(List<ProductInfo> list) {
                        super.onNext(list);
                        showProgress(false);
                        productListLiveData.setValue(list);
                    }
                });
    }
}
