/*
 * Holds state for editing a buy-gift promotion: a public list of selected entries that selectZsdp
 * appends to, and a one-shot event that carries an Integer key.
 */
package com.ixletia.headquarters.ui.promotion;

import android.app.Application;

import com.ixletia.headquarters.base.BaseViewModel;
import com.ixletia.headquarters.data.bean.BuyGiftZsdpInfo;
import com.ixletia.headquarters.utils.SingleLiveEvent;

import java.util.ArrayList;
import java.util.List;

public class BuyGiftsEditViewModel extends BaseViewModel {
    public final SingleLiveEvent<Integer> zsdpTableKeyLiveData = new SingleLiveEvent<>();
    public final List<BuyGiftZsdpInfo> zsdpList = new ArrayList<>();
    private String xmbh;

    public BuyGiftsEditViewModel(Application application) {
        super(application);
    }

    public String getXmbh() {
        return xmbh;
    }

    /**
     * Appends without any check for duplicates.
     */
    public void selectZsdp(BuyGiftZsdpInfo info) {
        zsdpList.add(info);
    }
}
