/*
 * Read-only list of customer tastes, shown through SimpleListFragment. It loads them with
 * LOAD_TASTE_SQL and shows nr as the name and pzbm as the value.
 */
package com.ixletia.headquarters.ui.cashregister;

import android.app.Application;

import com.ixletia.headquarters.NetConstants;
import com.ixletia.headquarters.R;
import com.ixletia.headquarters.base.SimpleListFragment;
import com.ixletia.headquarters.data.bean.TasteInfo;
import com.ixletia.headquarters.data.repository.CashierRepository;
import com.ixletia.headquarters.utils.JsonUtil;

import java.util.List;

import io.reactivex.Observable;

/**
 * 顾客口味
 */
public class TasteFragment extends SimpleListFragment<TasteInfo> {

    public static TasteFragment newInstance() {
        return new TasteFragment();
    }

    @Override
    protected int titleRes() {
        return R.string.customer_taste;
    }

    @Override
    protected Observable<List<TasteInfo>> load(Application application) {
        return CashierRepository.getInstance(application).loadTasteData(JsonUtil.strToJson(NetConstants.LOAD_TASTE_SQL));
    }

    @Override
    protected String name(TasteInfo item) {
        return item.getNr();
    }

    @Override
    protected String value(TasteInfo item) {
        // pzbm is shown as returned, with no null handling here, unlike the time values in
        // SbSettingFragment.
        return item.getPzbm();
    }
}
