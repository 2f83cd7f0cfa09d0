/*
 * Product-side loads, each posting its SQL text through body() to one SystemService call and
 * unwrapping the Result envelope with request. Most return lists. loadProductDetail,
 * loadAllProAndCate, loadSetMealDetail and loadAllPayWay each emit a single object instead.
 * getInstance ignores its Application argument.
 */
package com.ixletia.headquarters.data.repository;

import android.app.Application;

import com.ixletia.headquarters.data.bean.AllPayWayInfo;
import com.ixletia.headquarters.data.bean.AllProAndCateInfo;
import com.ixletia.headquarters.data.bean.LimitSaleInfo;
import com.ixletia.headquarters.data.bean.PayWayInfo;
import com.ixletia.headquarters.data.bean.ProAttrInfo;
import com.ixletia.headquarters.data.bean.ProDetailInfo;
import com.ixletia.headquarters.data.bean.ProGroupInfo;
import com.ixletia.headquarters.data.bean.ProductInfo;
import com.ixletia.headquarters.data.bean.SetMealDetailInfo;
import com.ixletia.headquarters.data.bean.SetMealInfo;

import io.reactivex.Observable;

import java.util.List;

public class ProductRepository extends BaseRepository {
    private static final ProductRepository INSTANCE = new ProductRepository();

    public static ProductRepository getInstance(Application application) {
        return INSTANCE;
    }

    public Observable<List<ProductInfo>> loadProductData(String data) {
        return request(service().loadProductData(body(data)));
    }

    /**
     * The ProDetailInfo arrives with ProductInfo rows in data1 and ProStoreInfo rows in data2;
     * either list stays null if it is not filled.
     */
    public Observable<ProDetailInfo> loadProductDetail(String data) {
        return request(service().loadProductDetail(body(data)));
    }

    public Observable<List<ProGroupInfo>> loadAllProGroup(String data) {
        return request(service().loadAllProGroup(body(data)));
    }

    public Observable<List<ProAttrInfo>> loadAllProAttr(String data) {
        return request(service().loadAllProAttr(body(data)));
    }

    public Observable<List<LimitSaleInfo>> loadAllLimitSale(String data) {
        return request(service().loadAllLimitSale(body(data)));
    }

    public Observable<AllProAndCateInfo> loadAllProAndCate(String data) {
        return request(service().loadAllProAndCate(body(data)));
    }

    public Observable<List<SetMealInfo>> loadAllSetMeal(String data) {
        return request(service().loadAllSetMeal(body(data)));
    }

    /**
     * SetMealDetailInfo likewise carries SetMealInfo rows in data1 and SetMealChildItemInfo rows
     * in data2.
     */
    public Observable<SetMealDetailInfo> loadSetMealDetail(String data) {
        return request(service().loadSetMealDetail(body(data)));
    }

    public Observable<List<PayWayInfo>> loadPayWayData(String data) {
        return request(service().loadPayWayData(body(data)));
    }

    public Observable<AllPayWayInfo> loadAllPayWay(String data) {
        return request(service().loadAllPayWay(body(data)));
    }
}
