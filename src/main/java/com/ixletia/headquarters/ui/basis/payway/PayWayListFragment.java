/*
 * Lists payment methods loaded with LOAD_PAY_WAY_SQL on top of SimpleListFragment, labelling rows
 * by nr and keying them by bm. Tapping a row opens PayWayEditFragment with that code; the right
 * title button opens it with null, which means a new record. The list reloads when the
 * activity-scoped PayWayEditViewModel reports a save.
 */
package com.ixletia.headquarters.ui.basis.payway;

import android.app.Application;

import androidx.lifecycle.ViewModelProvider;

import com.ixletia.headquarters.NetConstants;
import com.ixletia.headquarters.R;
import com.ixletia.headquarters.base.SimpleListFragment;
import com.ixletia.headquarters.data.bean.PayWayInfo;
import com.ixletia.headquarters.data.repository.ProductRepository;
import com.ixletia.headquarters.utils.JsonUtil;

import java.util.List;

import io.reactivex.Observable;

/**
 * 付款方式
 */
public class PayWayListFragment extends SimpleListFragment<PayWayInfo> {

    public static PayWayListFragment newInstance() {
        return new PayWayListFragment();
    }

    @Override
    protected int titleRes() {
        return R.string.pay_way;
    }

    @Override
    protected int rightRes() {
        return R.string.pw_add;
    }

    @Override
    protected Observable<List<PayWayInfo>> load(Application application) {
        return ProductRepository.getInstance(application).loadPayWayData(JsonUtil.strToJson(NetConstants.LOAD_PAY_WAY_SQL));
    }

    @Override
    protected String name(PayWayInfo item) {
        return item.getNr();
    }

    @Override
    protected String value(PayWayInfo item) {
        return item.getBm();
    }

    @Override
    protected void initObserve() {
        super.initObserve();
        // Must use the activity scope to reach the same instance PayWayEditFragment saves through;
        // a fragment-scoped provider would never see the event.
        new ViewModelProvider(requireActivity()).get(PayWayEditViewModel.class).savedLiveData.observe(getViewLifecycleOwner(), s -> reload());
    }

    @Override
    protected void onItemClicked(PayWayInfo item) {
        open(item.getBm());
    }

    @Override
    protected void onRightClicked() {
        open(null);
    }

    /**
     * A null bm puts the editor into create mode.
     */
    private void open(String bm) {
        addFragment(R.id.contentFrame, PayWayEditFragment.newInstance(bm), true);
    }
}
