/*
 * Lists buy-gift promotions and provides the shared loader and row text that AddPriceFragment also
 * uses. loadPromotions formats the promotion-list SQL with a jbby1 value and sends it through
 * PromotionRepository. promotionValue builds the row text from bm and an optional date range.
 */
package com.ixletia.headquarters.ui.promotion;

import android.app.Application;

import com.ixletia.headquarters.NetConstants;
import com.ixletia.headquarters.R;
import com.ixletia.headquarters.base.SimpleListFragment;
import com.ixletia.headquarters.data.bean.PromotionInfo;
import com.ixletia.headquarters.data.repository.PromotionRepository;
import com.ixletia.headquarters.utils.DateUtils;
import com.ixletia.headquarters.utils.Helper;
import com.ixletia.headquarters.utils.JsonUtil;
import com.ixletia.headquarters.utils.StringUtil;

import java.util.List;

import io.reactivex.Observable;

/**
 * 买赠促销; also holds the promotion list query and row value that 加价促销 shares.
 */
public class BuyGiftsFragment extends SimpleListFragment<PromotionInfo> {

    public static BuyGiftsFragment newInstance() {
        return new BuyGiftsFragment();
    }

    @Override
    protected int titleRes() {
        return R.string.buy_gifts_promotion;
    }

    @Override
    protected Observable<List<PromotionInfo>> load(Application application) {
        return loadPromotions(application, "1");
    }

    @Override
    protected String name(PromotionInfo item) {
        return item.getMc();
    }

    @Override
    protected String value(PromotionInfo item) {
        return promotionValue(item);
    }

    /**
     * jbby1 goes through Helper.conventStringFiled before formatting; this list passes "1" and the
     * add-price list passes "2".
     */
    static Observable<List<PromotionInfo>> loadPromotions(Application application, String jbby1) {
        String sql = String.format(NetConstants.LOAD_PROMOTION_LIST_SQL, Helper.conventStringFiled(jbby1));
        return PromotionRepository.getInstance(application).loadPromotionList(JsonUtil.strToJson(sql));
    }

    /**
     * Returns only bm when both dates are missing. Otherwise it returns bm, a newline, and the two
     * dates formatted with DateUtils.YYYYMMDD and joined by ~. A missing date becomes empty, so an
     * item with only a start date ends in "~".
     */
    static String promotionValue(PromotionInfo info) {
        String bm = StringUtil.returnNotNull(info.getBm());
        if (StringUtil.isNull(info.getKsrq()) && StringUtil.isNull(info.getJsrq())) {
            return bm;
        }
        return bm + "\n" + date(info.getKsrq()) + "~" + date(info.getJsrq());
    }

    /**
     * The date is null-checked before conversion, and the conversion result also passes through
     * returnNotNull.
     */
    private static String date(String dateTime) {
        return StringUtil.isNull(dateTime) ? "" : StringUtil.returnNotNull(DateUtils.utcToString(dateTime, DateUtils.YYYYMMDD));
    }
}
