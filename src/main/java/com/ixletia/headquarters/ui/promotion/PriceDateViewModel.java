/*
 * Loads every row of CXDJBXX and keeps it in priceDateInfoList, the master list. Searches read
 * from this list and saved edits are merged into it with addOrUpdate.
 */
package com.ixletia.headquarters.ui.promotion;

import android.app.Application;
import android.text.TextUtils;

import com.ixletia.headquarters.R;
import com.ixletia.headquarters.base.BaseViewModel;
import com.ixletia.headquarters.data.bean.PriceDateInfo;
import com.ixletia.headquarters.data.repository.PromotionRepository;
import com.ixletia.headquarters.network.exception.ApiException;
import com.ixletia.headquarters.network.result.SimpleObserver;
import com.ixletia.headquarters.utils.Helper;
import com.ixletia.headquarters.utils.JsonUtil;
import com.ixletia.headquarters.utils.SingleLiveEvent;

import java.util.ArrayList;
import java.util.List;

public class PriceDateViewModel extends BaseViewModel {

    private PromotionRepository mPromotionRepository;

    public final SingleLiveEvent<List<PriceDateInfo>> priceDateListLiveData = new SingleLiveEvent<>();
    public final SingleLiveEvent<PriceDateInfo> delPriceDateLiveData = new SingleLiveEvent<>();
    /**
     * Master list; the fragment only gets copies of its contents.
     */
    private List<PriceDateInfo> priceDateInfoList = new ArrayList<>();

    public PriceDateViewModel(Application application) {
        super(application);

        mPromotionRepository = PromotionRepository.getInstance(application);
    }

    public void init() {
        setTitleInfo("", Helper.getStringRes(getApplication(), R.string.sxjgsdsz), Helper.getStringRes(getApplication(), R.string.add));
        getData();
    }

    /**
     * 获取价格时段列表
     */
    private void getData() {
        showProgress(true);
        String sql = JsonUtil.strToJson("select * from CXDJBXX;");
        mPromotionRepository.loadPriceDateList(sql)
                .subscribe(new SimpleObserver<List<PriceDateInfo>>() {
                    @Override
                    protected void onError(ApiException exception) {
                        super.onError(exception);
                        tipMsg(exception.getDisplayMessage());
                    }

                    @Override
                    public void onNext(List<PriceDateInfo> list) {
                        super.onNext(list);
                        showProgress(false);
                        // A null list counts as a failure, but an empty list is published
                        // normally.
                        if (list == null) {
                            tipMsg("价格时段获取异常");
                            return;
                        }
                        priceDateInfoList.clear();
                        priceDateInfoList.addAll(list);
                        // Publishes the internal list object itself; the fragment copies its
                        // contents.
                        priceDateListLiveData.setValue(priceDateInfoList);
                    }
                });
    }

    /**
     * Returns a new list of records whose bmmc or cxdh contains the text (case-sensitive). For
     * example, "A1" matches cxdh "CA12". Null or empty text returns all records. A search needs
     * non-null bmmc and cxdh on every record.
     */
    public List<PriceDateInfo> search(String str) {
        List<PriceDateInfo> infos = new ArrayList<>();
        if (!TextUtils.isEmpty(str)) {
            for (PriceDateInfo info : priceDateInfoList) {
                if (info.getBmmc().contains(str) || info.getCxdh().contains(str)) {
                    infos.add(info);
                }
            }
        } else {
            infos.addAll(priceDateInfoList);
        }
        return infos;
    }

    /**
     * Matches on cxdh and replaces the record in place, keeping the order; a new cxdh is appended
     * at the end. No LiveData event is sent.
     */
    public void addOrUpdate(PriceDateInfo info){
        int index = -1;
        for (int i = 0; i < priceDateInfoList.size(); i++) {
            PriceDateInfo priceDateInfo = priceDateInfoList.get(i);
            if (priceDateInfo.getCxdh().equals(info.getCxdh())) {
                index = i;
                break;
            }
        }
        if (index >= 0) {
            priceDateInfoList.set(index,info);
        } else {
            priceDateInfoList.add(info);
        }
    }
}
