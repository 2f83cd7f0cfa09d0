/*
 * Read-only list of SbSettingInfo entries, shown through SimpleListFragment. It loads them with
 * LOAD_SB_SETTING_SQL, shows mc as the name, and shows the start and end times as the value.
 */
package com.ixletia.headquarters.ui.cashregister;

import android.app.Application;

import com.ixletia.headquarters.NetConstants;
import com.ixletia.headquarters.R;
import com.ixletia.headquarters.base.SimpleListFragment;
import com.ixletia.headquarters.data.bean.SbSettingInfo;
import com.ixletia.headquarters.data.repository.CashierRepository;
import com.ixletia.headquarters.utils.JsonUtil;
import com.ixletia.headquarters.utils.StringUtil;

import java.util.List;

import io.reactivex.Observable;

/**
 * 市别设置
 */
public class SbSettingFragment extends SimpleListFragment<SbSettingInfo> {

    public static SbSettingFragment newInstance() {
        return new SbSettingFragment();
    }

    @Override
    protected int titleRes() {
        return R.string.sbsz;
    }

    @Override
    protected Observable<List<SbSettingInfo>> load(Application application) {
        return CashierRepository.getInstance(application).loadSbSettingData(JsonUtil.strToJson(NetConstants.LOAD_SB_SETTING_SQL));
    }

    @Override
    protected String name(SbSettingInfo item) {
        return item.getMc();
    }

    @Override
    protected String value(SbSettingInfo item) {
        // Joins start and end with a tilde: 10:00 and 14:00 give "10:00~14:00". Each end goes
        // through StringUtil.returnNotNull first.
        return StringUtil.returnNotNull(item.getKssj()) + "~" + StringUtil.returnNotNull(item.getJssj());
    }
}
