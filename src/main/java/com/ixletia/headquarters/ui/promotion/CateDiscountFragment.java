/*
 * Lists category discounts fetched with a fixed SQL statement through PromotionRepository, showing
 * mc as the name and bm as the value.
 */
package com.ixletia.headquarters.ui.promotion;

import android.app.Application;

import com.ixletia.headquarters.NetConstants;
import com.ixletia.headquarters.R;
import com.ixletia.headquarters.base.SimpleListFragment;
import com.ixletia.headquarters.data.bean.CateDiscountInfo;
import com.ixletia.headquarters.data.repository.PromotionRepository;
import com.ixletia.headquarters.utils.JsonUtil;

import java.util.List;

import io.reactivex.Observable;

/**
 * 类别折扣
 */
public class CateDiscountFragment extends SimpleListFragment<CateDiscountInfo> {

    public static CateDiscountFragment newInstance() {
        return new CateDiscountFragment();
    }

    @Override
    protected int titleRes() {
        return R.string.cate_discount;
    }

    @Override
    protected Observable<List<CateDiscountInfo>> load(Application application) {
        // The statement takes no parameters, so it is sent without formatting.
        return PromotionRepository.getInstance(application).loadCateDiscountList(JsonUtil.strToJson(NetConstants.LOAD_CATE_DISCOUNT_LIST_SQL));
    }

    @Override
    protected String name(CateDiscountInfo item) {
        return item.getMc();
    }

    @Override
    protected String value(CateDiscountInfo item) {
        // Unlike the promotion lists, the value is the raw bm with no date range.
        return item.getBm();
    }
}
