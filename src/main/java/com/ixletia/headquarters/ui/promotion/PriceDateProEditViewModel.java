/*
 * Holds the state for the product price date edit screen: title texts, the current tab, and
 * one-shot events for the table key, the product detail and saving. init resets the tab and sets
 * the titles. When no record is passed in, it asks getTableKey for a key and publishes the first
 * row's unnamed1 value. save sends a success flag and then the edited record to observers.
 */
package com.ixletia.headquarters.ui.promotion;

import android.app.Application;

import com.ixletia.headquarters.R;
import com.ixletia.headquarters.base.BaseViewModel;
import com.ixletia.headquarters.data.bean.AllPriceDateInfo;
import com.ixletia.headquarters.data.bean.PriceDateProInfo;
import com.ixletia.headquarters.data.bean.UnNameInfo;
import com.ixletia.headquarters.data.repository.PromotionRepository;
import com.ixletia.headquarters.network.exception.ApiException;
import com.ixletia.headquarters.network.result.SimpleObserver;
import com.ixletia.headquarters.utils.Helper;
import com.ixletia.headquarters.utils.JsonUtil;
import com.ixletia.headquarters.utils.ListUtil;
import com.ixletia.headquarters.utils.SingleLiveEvent;

import java.util.List;

public class PriceDateProEditViewModel extends BaseViewModel {
    private static final String TAG = "PriceDateProEditViewModel";

    public final SingleLiveEvent<Integer> tableKeyLiveData = new SingleLiveEvent<>();
    public final SingleLiveEvent<PriceDateProInfo> updatePriceDateProLiveData = new SingleLiveEvent<>();
    public final SingleLiveEvent<Boolean> updateSuccessLiveData = new SingleLiveEvent<>();
    public final SingleLiveEvent<AllPriceDateInfo> allPriceDateLiveData = new SingleLiveEvent<>();
    public final SingleLiveEvent<Integer> tabIndexLiveData = new SingleLiveEvent<>();

    /**
     * Set to -1 by init so that the first setTab call always emits, whatever index it gets.
     */
    private int currentTabIndex;

    private PromotionRepository mPromotionRepository;

    public PriceDateProEditViewModel(Application application) {
        super(application);
        mPromotionRepository = PromotionRepository.getInstance(application);
    }

    public void init(PriceDateProInfo priceDateProInfo) {
        currentTabIndex = -1;
        setTitleInfo("", Helper.getStringRes(getApplication(), R.string.edit_price_date_pro), Helper.getStringRes(getApplication(), R.string.save));

        // Only a new record, passed in as null, needs a table key; an existing record skips the
        // request.
        if (priceDateProInfo == null) {
            getTableKey("cxdmxxx", 1).subscribe(new SimpleObserver<List<UnNameInfo>>() {
                @Override
                protected void onError(ApiException exception) {
                    super.onError(exception);
                    tipMsg(exception.getDisplayMessage());
                }

                @Override
                public void onNext(List<UnNameInfo> list) {
                    super.onNext(list);
                    // The progress dialog is hidden here on success.
                    showProgress(false);
                    // Nothing is emitted for a null list, an empty list or a null first row.
                    if (list != null && !list.isEmpty() && list.get(0) != null)
                        tableKeyLiveData.setValue(list.get(0).getUnnamed1());
                }
            });
        }
    }

    //获取产品详情
    private void getPromotionDetail(String cxdh) {
        showProgress(true);
        // This SQL batch copies the department's jyxmmx rows into a temp table. It then follows
        // the fbmbh parent chain in jgsz and adds only the items not already present, so a nearer
        // department's row wins for the same xmbh. The loop ends when the parent is blank or
        // equals its own bmbh. Both placeholders get cxdh through Helper.conventStringFiled.
        String sql = JsonUtil.strToJson(String.format("declare @fbmbh varchar(10) " +
                "declare @bmbh varchar(10) " +
                "set @fbmbh = '' " +
                "select * into #jyxmmx from jyxmmx where bmbh=%s " +
                "select @fbmbh=isnull(fbmbh,'') from jgsz where bmbh=%s " +
                "while @fbmbh <> '' " +
                "begin " +
                "insert into #JYXMMX select * from jyxmmx where bmbh = @fbmbh and xmbh not in(select xmbh from #jyxmmx) " +
                "set @bmbh = @fbmbh " +
                "set @fbmbh = '' " +
                "select @fbmbh=fbmbh from jgsz where bmbh=@bmbh and bmbh <> fbmbh " +
                "end " +
                "SELECT B.XMBH,B.XMMC,b.TM,B.QNUrl,B.DW,B.LBBM,B.LBMC,C.NR progroup, A.XSJG,A.HYJ,A.HYJ2,A.HYJ3,A.HYJ4,A.HYJ5,A.HYJ6,A.HYJ7,A.HYJ8,A.HYJ9 " +
                "FROM #JYXMMX A Left Join JYXMSZ B on A.XMBH = B.XMBH Left Join DPZSZ C on B.BY1 = C.BM WHERE IsNull(SFQX,'1') = '0' DROP TABLE #JYXMMX;", Helper.conventStringFiled(cxdh), Helper.conventStringFiled(cxdh)));

        mPromotionRepository.loadPriceDateProDetail(sql)
                .subscribe(new SimpleObserver<AllPriceDateInfo>() {
                    @Override
                    protected void onError(ApiException exception) {
                        super.onError(exception);
                        tipMsg(exception.getDisplayMessage());
                    }

                    @Override
                    public void onNext(AllPriceDateInfo allPriceDateInfo) {
                        super.onNext(allPriceDateInfo);
                        showProgress(false);
                        // Only a result whose data1 has entries is published; anything else shows
                        // a detail error message.
                        if (allPriceDateInfo != null && !ListUtil.isNull(allPriceDateInfo.getData1())) {
                            allPriceDateLiveData.setValue(allPriceDateInfo);
                        } else {
                            tipMsg("产品详情获取异常");
                        }
                    }
                });
    }

    public void save(PriceDateProInfo info) {
        // setValue notifies observers at once, so observers of the success flag run before the
        // record is sent.
        updateSuccessLiveData.setValue(true);
        updatePriceDateProLiveData.setValue(info);
    }

    public void setTab(int index) {
        // Choosing the tab that is already selected emits nothing.
        if (currentTabIndex == index) return;
        tabIndexLiveData.setValue(index);
        currentTabIndex = index;
    }
}
