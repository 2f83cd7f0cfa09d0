/*
 * Loads the store's product categories from a backend that takes SQL text wrapped by
 * JsonUtil.strToJson, and saves their sort order back. init sets the title bar and starts the
 * load, and the loaded list is published on proCateListLiveData. saveProCateData sends one batch
 * of update statements through mCommonRepository, which comes from BaseViewModel. Both requests
 * raise isShowProgress before subscribing and lower it in onNext, and errors are shown through
 * tipMsg.
 */
package com.ixletia.headquarters.ui.basis.procate;

import android.app.Application;

import androidx.annotation.NonNull;

import com.ixletia.headquarters.R;
import com.ixletia.headquarters.base.BaseViewModel;
import com.ixletia.headquarters.data.bean.ProCateInfo;
import com.ixletia.headquarters.data.bean.Result;
import com.ixletia.headquarters.data.repository.ProCateRepository;
import com.ixletia.headquarters.network.exception.ApiException;
import com.ixletia.headquarters.network.result.SimpleObserver;
import com.ixletia.headquarters.utils.AppLog;
import com.ixletia.headquarters.utils.DateUtils;
import com.ixletia.headquarters.utils.Helper;
import com.ixletia.headquarters.utils.JsonUtil;
import com.ixletia.headquarters.utils.SingleLiveEvent;

import java.util.List;

public class ProCateViewModel extends BaseViewModel {

    private static final String TAG = "ProCateViewModel";

    /**
     * Obtained once in the constructor via ProCateRepository.getInstance and used only for the
     * category load.
     */
    private ProCateRepository mProCateRepository;
    public final SingleLiveEvent<List<ProCateInfo>> proCateListLiveData = new SingleLiveEvent<>();

    public ProCateViewModel(@NonNull Application application) {
        super(application);
        mProCateRepository = ProCateRepository.getInstance(application);
    }

    public void init() {
        // The title bar gets no left text, the product category title and an add label on the
        // right.
        setTitleInfo("", Helper.getStringRes(getApplication(), R.string.product_category), Helper.getStringRes(getApplication(), R.string.add));
        getProCateData();
    }

    /**
     * 获取门店产品分类
     */
    private void getProCateData() {
        // Excludes rows whose lbbm is 'WMPTL' or 'rich' and orders by XL, so the list arrives in
        // its stored sort order.
        String sql = "SELECT * from DMJYXMSSLB " +
                "where isnull(lbbm,'')<>'WMPTL' and LBBM <>'rich' " +
                "order by XL;";
        String cmd = JsonUtil.strToJson(sql);
        isShowProgress.setValue(true);
        mProCateRepository.loadProCateData(cmd)
                .subscribe(new SimpleObserver<List<ProCateInfo>>() {
                    @Override
                    protected void onError(ApiException e) {
                        super.onError(e);
                        tipMsg(e.getDisplayMessage());
                    }

                    @Override
                    public void onNext(List<ProCateInfo> proCateInfos) {
                        super.onNext(proCateInfos);
                        isShowProgress.setValue(false);
                        proCateListLiveData.setValue(proCateInfos);
                    }
                });
    }

    /**
     * 保存数据
     */
    public void saveProCateData(List<ProCateInfo> proCateInfoList) {
        // Every category adds one statement to a single string, so three categories give three
        // ';'-terminated updates sent in one execute call.
        StringBuilder sqlBuilder = new StringBuilder();
        for (ProCateInfo proCateInfo : proCateInfoList) {
            AppLog.debug(TAG, proCateInfo.getLbmc() + "   sort " + proCateInfo.getXl());
            // Each update sets xl to the category's current sort value and xgsj to the current
            // formatted time, matching the row by lbbm.
            sqlBuilder.append(String.format("update dmjyxmsslb set xl = %s," +
                            "xgsj = %s " +
                            "where lbbm = %s;",
                    toSqlValue(proCateInfo.getXl()),
                    Helper.conventStringFiled(DateUtils.getCurrentDateFormat()),
                    Helper.conventStringFiled(proCateInfo.getLbbm())));
        }
        String cmd = JsonUtil.strToJson(sqlBuilder.toString());

        isShowProgress.setValue(true);
        mCommonRepository.execute(cmd)
                .subscribe(new SimpleObserver<Result>() {
                    @Override
                    protected void onError(ApiException e) {
                        super.onError(e);
                        tipMsg(e.getDisplayMessage());
                    }

                    @Override
                    public void onNext(Result result) {
                        super.onNext(result);
                        isShowProgress.setValue(false);
                        // Success is judged only by rows_affected being above zero, so a batch in
                        // which no lbbm matched is reported as failed.
                        if (result.getRows_affected() > 0) {
                            tipMsg("保存成功");
                        } else {
                            tipMsg("保存失败:");
                        }
                    }
                });
    }

    /**
     * A null value becomes the bare SQL word null. Any other value, such as the integer 3, is
     * turned into "3" by String.valueOf and then passed to Helper.conventStringFiled.
     */
    private static String toSqlValue(Object value) {
        return value == null ? "null" : Helper.conventStringFiled(String.valueOf(value));
    }

}
