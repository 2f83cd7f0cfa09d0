/*
 * Lists add-price promotions by reusing BuyGiftsFragment's loader with jbby1 "2" and its row
 * value, and shows each promotion's mc as the name.
 */
package com.ixletia.headquarters.ui.promotion;

import android.app.Application;

import com.ixletia.headquarters.R;
import com.ixletia.headquarters.base.SimpleListFragment;
import com.ixletia.headquarters.data.bean.PromotionInfo;

import java.util.List;

import io.reactivex.Observable;

/**
 * 加价促销
 */
public class AddPriceFragment extends SimpleListFragment<PromotionInfo> {

    public static AddPriceFragment newInstance() {
        return new AddPriceFragment();
    }

    @Override
    protected int titleRes() {
        return R.string.add_price_promotion;
    }

    @Override
    protected Observable<List<PromotionInfo>> load(Application application) {
        // Shares the loader with the buy-gift list, which passes "1"; only the jbby1 value
        // differs.
        return BuyGiftsFragment.loadPromotions(application, "2");
    }

    @Override
    protected String name(PromotionInfo item) {
        return item.getMc();
    }

    @Override
    protected String value(PromotionInfo item) {
        return BuyGiftsFragment.promotionValue(item);
    }
}
