/*
 * Lists product categories loaded with LOAD_PRO_CATE_SQL, showing lbmc as the name and lbbm as the
 * value. Every tap pops back. For type 2 the tapped category is first set on the activity-scoped
 * ProductEditViewModel.
 */
package com.ixletia.headquarters.ui.common.procate;

import android.app.Application;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import com.ixletia.headquarters.NetConstants;
import com.ixletia.headquarters.R;
import com.ixletia.headquarters.base.SimpleListFragment;
import com.ixletia.headquarters.data.bean.ProCateInfo;
import com.ixletia.headquarters.data.repository.ProCateRepository;
import com.ixletia.headquarters.ui.basis.pro.ProductEditViewModel;
import com.ixletia.headquarters.utils.JsonUtil;

import java.util.List;

import io.reactivex.Observable;

/** 选择类别: a tap picks the category; type 2 hands it to the product being edited. */
public class ProCateFragment extends SimpleListFragment<ProCateInfo> {

    /**
     * Only type is put into the arguments.
     */
    public static ProCateFragment newInstance(int type, boolean more) {
        Bundle args = new Bundle();
        args.putInt("type", type);
        ProCateFragment fragment = new ProCateFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int titleRes() {
        return R.string.product_category;
    }

    @Override
    protected Observable<List<ProCateInfo>> load(Application application) {
        return ProCateRepository.getInstance(application).loadProCateData(JsonUtil.strToJson(NetConstants.LOAD_PRO_CATE_SQL));
    }

    @Override
    protected String name(ProCateInfo item) {
        return item.getLbmc();
    }

    @Override
    protected String value(ProCateInfo item) {
        return item.getLbbm();
    }

    @Override
    protected void onItemClicked(ProCateInfo item) {
        if (requireArguments().getInt("type") == 2) {
            // Set on the activity-scoped view model, so the value outlives this fragment once it
            // pops.
            new ViewModelProvider(requireActivity()).get(ProductEditViewModel.class).selectProCateLiveData.setValue(item);
        }
        popBack();
    }
}
