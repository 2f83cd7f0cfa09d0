/*
 * Holds state shared while an add-price promotion is edited: the product published through
 * dycpLiveData and the list of entries that AddPriceProEditFragment appends to.
 */
package com.ixletia.headquarters.ui.promotion;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import com.ixletia.headquarters.base.BaseViewModel;
import com.ixletia.headquarters.data.bean.BuyGiftZsdpInfo;
import com.ixletia.headquarters.data.bean.ProductInfo;

import java.util.ArrayList;
import java.util.List;

public class AddPriceEditViewModel extends BaseViewModel {
    public final MutableLiveData<ProductInfo> dycpLiveData = new MutableLiveData<>();
    /**
     * getZsdpList returns this list by reference, so callers add to it directly.
     */
    private final List<BuyGiftZsdpInfo> zsdpList = new ArrayList<>();
    private String xmbh;

    public AddPriceEditViewModel(Application application) {
        super(application);
    }

    public void setDycpValueData(ProductInfo info) {
        dycpLiveData.setValue(info);
    }

    public List<BuyGiftZsdpInfo> getZsdpList() {
        return zsdpList;
    }

    public String getXmbh() {
        return xmbh;
    }
}
