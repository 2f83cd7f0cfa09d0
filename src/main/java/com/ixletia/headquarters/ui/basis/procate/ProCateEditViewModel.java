/*
 * Adds a product category after first checking that its code is not already in use. The existence
 * query and the insert are chained: the insert is issued only from inside the check's result
 * callback. A successful insert fires savedLiveData once, which both the edit and list screens
 * observe.
 */
package com.ixletia.headquarters.ui.basis.procate;

import android.app.Application;

import androidx.annotation.NonNull;

import com.ixletia.headquarters.NetConstants;
import com.ixletia.headquarters.R;
import com.ixletia.headquarters.base.BaseViewModel;
import com.ixletia.headquarters.data.bean.ProCateInfo;
import com.ixletia.headquarters.utils.Helper;
import com.ixletia.headquarters.utils.JsonUtil;
import com.ixletia.headquarters.utils.SingleLiveEvent;

public class ProCateEditViewModel extends BaseViewModel {

    public final SingleLiveEvent<Boolean> savedLiveData = new SingleLiveEvent<>();

    public ProCateEditViewModel(@NonNull Application application) {
        super(application);
    }

    public void init() {
        setTitleInfo("", Helper.getStringRes(getApplication(), R.string.add), Helper.getStringRes(getApplication(), R.string.save));
    }

    /** Saves the category unless its code is taken. */
    public void saveProCate(ProCateInfo info) {
        String sql = String.format(NetConstants.CHECK_PRO_CATE_LBBM_EXIST_SQL, Helper.conventStringFiled(info.getLbbm()));
        load(mCommonRepository.getUnNameInfo(JsonUtil.strToJson(sql)), count -> {
            // The check query is expected to return one row whose first value is the count of
            // categories with this code; any count above zero stops the save with a tip and no
            // insert.
            if (count.get(0).getUnnamed1() > 0) {
                tipMsg("类别编码已存在");
                return;
            }
            load(mCommonRepository.execute(JsonUtil.strToJson(Helper.fillSql(NetConstants.INSERT_PRO_CATE_SQL, info, false))), result -> {
                tipMsg("保存成功");
                savedLiveData.setValue(true);
            });
        });
    }
}
