/*
 * Exposes promotion and price-date queries as RxJava Observables. Each method wraps the caller's
 * data string with body, hands it to the matching call on service(), and passes that call to
 * request; all three helpers are inherited from BaseRepository. One eagerly created instance is
 * shared by every caller, and the class holds no per-call state.
 */
package com.ixletia.headquarters.data.repository;

import android.app.Application;

import com.ixletia.headquarters.data.bean.AllPriceDateInfo;
import com.ixletia.headquarters.data.bean.CateDiscountInfo;
import com.ixletia.headquarters.data.bean.PriceDateInfo;
import com.ixletia.headquarters.data.bean.PromotionInfo;

import io.reactivex.Observable;

import java.util.List;

public class PromotionRepository extends BaseRepository {
    private static final PromotionRepository INSTANCE = new PromotionRepository();

    public static PromotionRepository getInstance(Application application) {
        // Returns the same instance on every call, whatever application is passed.
        return INSTANCE;
    }

    public Observable<List<PriceDateInfo>> loadPriceDateList(String data) {
        return request(service().loadPriceDateList(body(data)));
    }

    /**
     * Both detail calls yield AllPriceDateInfo, while the list call yields PriceDateInfo
     * summaries.
     */
    public Observable<AllPriceDateInfo> loadPriceDateDetail(String data) {
        return request(service().loadPriceDateDetail(body(data)));
    }

    public Observable<AllPriceDateInfo> loadPriceDateProDetail(String data) {
        return request(service().loadPriceDateProDetail(body(data)));
    }

    public Observable<List<PromotionInfo>> loadPromotionList(String data) {
        return request(service().loadPromotionList(body(data)));
    }

    public Observable<List<CateDiscountInfo>> loadCateDiscountList(String data) {
        return request(service().loadCateDiscountList(body(data)));
    }
}
