/*
 * Retrofit interface declaring the app's HTTP calls, each returning an RxJava Observable. Most
 * methods post a caller-built RequestBody to one of two fixed paths: RestDB/execsql for execute,
 * and RestDB/opensql for every loader. Because the loaders share one path, the body alone decides
 * what the server returns, and the chosen method only decides which type the reply is parsed into.
 * A body meant for one loader must therefore be sent through the loader whose return type matches
 * that reply. Three methods instead take the whole URL at call time.
 */
package com.ixletia.headquarters.network.api;

import com.ixletia.headquarters.data.bean.AllAddPriceInfo;
import com.ixletia.headquarters.data.bean.AllBuyGiftInfo;
import com.ixletia.headquarters.data.bean.AllCashierInfo;
import com.ixletia.headquarters.data.bean.AllCateDiscountInfo;
import com.ixletia.headquarters.data.bean.AllPayWayInfo;
import com.ixletia.headquarters.data.bean.AllPriceDateInfo;
import com.ixletia.headquarters.data.bean.AllProAndCateInfo;
import com.ixletia.headquarters.data.bean.AllTasteInfo;
import com.ixletia.headquarters.data.bean.CateDiscountInfo;
import com.ixletia.headquarters.data.bean.CbszInfo;
import com.ixletia.headquarters.data.bean.DepartModel;
import com.ixletia.headquarters.data.bean.FjzyyInfo;
import com.ixletia.headquarters.data.bean.GklxInfo;
import com.ixletia.headquarters.data.bean.JzbzInfo;
import com.ixletia.headquarters.data.bean.LimitSaleInfo;
import com.ixletia.headquarters.data.bean.PayWayInfo;
import com.ixletia.headquarters.data.bean.PayWaySyfwInfo;
import com.ixletia.headquarters.data.bean.PriceDateInfo;
import com.ixletia.headquarters.data.bean.ProAttrInfo;
import com.ixletia.headquarters.data.bean.ProCateInfo;
import com.ixletia.headquarters.data.bean.ProDetailInfo;
import com.ixletia.headquarters.data.bean.ProGroupInfo;
import com.ixletia.headquarters.data.bean.ProStoreInfo;
import com.ixletia.headquarters.data.bean.ProductInfo;
import com.ixletia.headquarters.data.bean.PromotionInfo;
import com.ixletia.headquarters.data.bean.Result;
import com.ixletia.headquarters.data.bean.SbSettingInfo;
import com.ixletia.headquarters.data.bean.ServerTime;
import com.ixletia.headquarters.data.bean.SetMealDetailInfo;
import com.ixletia.headquarters.data.bean.SetMealInfo;
import com.ixletia.headquarters.data.bean.TasteInfo;
import com.ixletia.headquarters.data.bean.TpyyInfo;
import com.ixletia.headquarters.data.bean.UnNameInfo;
import com.ixletia.headquarters.data.bean.UserInfo;
import com.ixletia.headquarters.data.bean.ZddzyyInfo;
import com.ixletia.headquarters.data.bean.ZpyyInfo;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * Returning Observable needs an RxJava call adapter registered on the Retrofit instance that
 * creates this service. It also needs a converter able to build Result. The relative paths below
 * resolve against that instance's base URL.
 */
public interface SystemService {
  /**
   * The reply is parsed as a Result whose payload is itself a Result, so callers unwrap two levels
   * to reach the inner fields.
   */
  @POST("RestDB/execsql")
  Observable<Result<Result>> execute(@Body RequestBody body);

  /**
   * The reply payload is parsed as a list; an empty list means the server matched nothing and is
   * not an error.
   */
  @POST("RestDB/opensql")
  Observable<Result<List<DepartModel>>> loadDepartment(@Body RequestBody body);

  @POST("RestDB/opensql")
  Observable<Result<List<UserInfo>>> getUserInfoList(@Body RequestBody body);

  @POST("RestDB/opensql")
  Observable<Result<List<LimitSaleInfo>>> loadAllLimitSale(@Body RequestBody body);

  @POST
  Observable<Result<List<ServerTime>>> settingConfig(@Url String url);

  /**
   * Raw variant: the ResponseBody comes back unparsed, so the caller must read it and close it.
   */
  @POST
  Observable<ResponseBody> postNoUrlRequest(@Url String url);

  @GET
  Observable<ResponseBody> getNoUrlRequest(@Url String url);

  @POST("RestDB/opensql")
  Observable<Result<List<UnNameInfo>>> getUnNameInfo(@Body RequestBody body);

  @POST("RestDB/opensql")
  Observable<Result<List<PayWayInfo>>> loadPayWayData(@Body RequestBody body);

  @POST("RestDB/opensql")
  Observable<Result<List<PayWaySyfwInfo>>> loadPayWaySyfwData(@Body RequestBody body);

  @POST("RestDB/opensql")
  Observable<Result<List<TpyyInfo>>> loadTpyyList(@Body RequestBody body);

  @POST("RestDB/opensql")
  Observable<Result<List<ZddzyyInfo>>> loadZddzyyList(@Body RequestBody body);

  @POST("RestDB/opensql")
  Observable<Result<List<FjzyyInfo>>> loadFjzyyList(@Body RequestBody body);

  @POST("RestDB/opensql")
  Observable<Result<List<JzbzInfo>>> loadJzbzList(@Body RequestBody body);

  @POST("RestDB/opensql")
  Observable<Result<List<GklxInfo>>> loadGklxList(@Body RequestBody body);

  @POST("RestDB/opensql")
  Observable<Result<List<PromotionInfo>>> loadPromotionList(@Body RequestBody body);

  @POST("RestDB/opensql")
  Observable<Result<List<SbSettingInfo>>> loadSbSettingData(@Body RequestBody body);

  @POST("RestDB/opensql")
  Observable<Result<List<CbszInfo>>> loadAllCbsz(@Body RequestBody body);

  /**
   * Unlike the list loaders above, this and the other All* loaders expect the Result payload as
   * one aggregate object rather than a list.
   */
  @POST("RestDB/opensql")
  Observable<Result<AllCateDiscountInfo>> loadCateDiscountDetail(@Body RequestBody body);

  @POST("RestDB/opensql")
  Observable<Result<AllPriceDateInfo>> loadPriceDateDetail(@Body RequestBody body);

  @POST("RestDB/opensql")
  Observable<Result<AllBuyGiftInfo>> loadBuyGiftsDetail(@Body RequestBody body);

  @POST("RestDB/opensql")
  Observable<Result<AllCashierInfo>> loadAllCashier(@Body RequestBody body);

  @POST("RestDB/opensql")
  Observable<Result<AllPayWayInfo>> loadAllPayWay(@Body RequestBody body);

  @POST("RestDB/opensql")
  Observable<Result<List<PriceDateInfo>>> loadPriceDateList(@Body RequestBody body);

  @POST("RestDB/opensql")
  Observable<Result<List<CateDiscountInfo>>> loadCateDiscountList(@Body RequestBody body);

  /**
   * Same path and same AllPriceDateInfo reply type as loadPriceDateDetail; the two differ only in
   * the body the caller supplies.
   */
  @POST("RestDB/opensql")
  Observable<Result<AllPriceDateInfo>> loadPriceDateProDetail(@Body RequestBody body);

  @POST("RestDB/opensql")
  Observable<Result<AllAddPriceInfo>> loadAddPriceDetail(@Body RequestBody body);

  @POST("RestDB/opensql")
  Observable<Result<AllProAndCateInfo>> loadAllProAndCate(@Body RequestBody body);

  @POST("RestDB/opensql")
  Observable<Result<List<ProCateInfo>>> loadProCateData(@Body RequestBody body);

  @POST("RestDB/opensql")
  Observable<Result<List<ProductInfo>>> loadProductData(@Body RequestBody body);

  @POST("RestDB/opensql")
  Observable<Result<AllTasteInfo>> loadAllTaste(@Body RequestBody body);

  @POST("RestDB/opensql")
  Observable<Result<List<TasteInfo>>> loadTasteData(@Body RequestBody body);

  @POST("RestDB/opensql")
  Observable<Result<List<ZpyyInfo>>> loadZpyyList(@Body RequestBody body);

  @POST("RestDB/opensql")
  Observable<Result<List<ProGroupInfo>>> loadAllProGroup(@Body RequestBody body);

  @POST("RestDB/opensql")
  Observable<Result<List<ProAttrInfo>>> loadAllProAttr(@Body RequestBody body);

  @POST("RestDB/opensql")
  Observable<Result<List<SetMealInfo>>> loadAllSetMeal(@Body RequestBody body);

  /**
   * The set-meal detail reply is one object, while loadAllSetMeal above parses a list.
   */
  @POST("RestDB/opensql")
  Observable<Result<SetMealDetailInfo>> loadSetMealDetail(@Body RequestBody body);

  /**
   * Despite the Detail name, this reply is parsed as a list, unlike loadProductDetail below, which
   * expects a single object.
   */
  @POST("RestDB/opensql")
  Observable<Result<List<ProStoreInfo>>> loadProStoreDetail(@Body RequestBody body);

  @POST("RestDB/opensql")
  Observable<Result<ProDetailInfo>> loadProductDetail(@Body RequestBody body);

}
