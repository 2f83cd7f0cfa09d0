/*
 * Builds the product list for one picker tab from the shared full list and publishes a fresh list
 * through productList. init keeps products whose LBBM equals the tab code, or every product for
 * RICH. filterGoods does the same when the keyword is empty, and otherwise searches the whole list
 * regardless of tab.
 */
package com.ixletia.headquarters.ui.common.product;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

import com.ixletia.headquarters.data.bean.ProductInfo;
import com.ixletia.headquarters.utils.AppLog;
import com.ixletia.headquarters.utils.PinYinUtil;
import com.ixletia.headquarters.utils.SingleLiveEvent;

import java.util.ArrayList;
import java.util.List;

public class ProSelectListViewModel extends AndroidViewModel {
    private static final String TAG = "ProductListViewModel";
    public final SingleLiveEvent<List<ProductInfo>> productList = new SingleLiveEvent<>();
    private boolean isMore = false;

    public ProSelectListViewModel(@NonNull Application application) {
        super(application);
    }

    public void filterGoods(String tab, String keywords, List<ProductInfo> allGoods) {
        AppLog.debug(TAG, "getGoods keywords = " + keywords + "  tab = " + tab);
        List<ProductInfo> productInfos = new ArrayList<>();
        // A product matches the keyword if its xmmc contains it (case-sensitive), if its tm equals
        // it exactly, or if the PinYinUtil result for py, uppercased, contains the uppercased
        // keyword. For example, the keyword "ab" matches when that result is "CABX".
        if (!TextUtils.isEmpty(keywords)) {
            for (ProductInfo productInfo : allGoods) {
                if (productInfo.getXmmc().contains(keywords) || productInfo.getTm().equals(keywords)
                        || PinYinUtil.getPingYin(productInfo.getPy()).toUpperCase().contains(keywords.toUpperCase())) {
                    productInfos.add(productInfo);
                }
            }
        } else {
            for (ProductInfo productInfo : allGoods) {
                if (tab.equals("RICH") || tab.equals(productInfo.getLbbm())) {
                    productInfos.add(productInfo);
                }
            }
        }
        // A new list is published each time, even when no product matches.
        productList.setValue(productInfos);
    }

    public void init(String tab, List<ProductInfo> allGoods) {
        AppLog.debug(TAG, "init tab = " + tab);
        List<ProductInfo> productInfos = new ArrayList<>();
        for (ProductInfo productInfo : allGoods) {
            if (tab.equals("RICH") || tab.equals(productInfo.getLbbm())) {
                productInfos.add(productInfo);
            }
        }
        productList.setValue(productInfos);
    }
}
