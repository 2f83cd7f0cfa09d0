/*
 * Lists the departments returned for the current user and the given type, and routes a tap
 * according to that type. Type 1 replaces this picker with the product's store-price screen. Type
 * 2 opens the store's set meals on top of the picker. Type 3 hands the store to the pay way editor
 * and goes back; any other type does nothing on tap.
 */
package com.ixletia.headquarters.ui.common.depart;

import android.app.Application;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import com.google.gson.Gson;
import com.ixletia.headquarters.NetConstants;
import com.ixletia.headquarters.R;
import com.ixletia.headquarters.UserConstants;
import com.ixletia.headquarters.base.SimpleListFragment;
import com.ixletia.headquarters.data.bean.DepartModel;
import com.ixletia.headquarters.data.bean.ProStoreInfo;
import com.ixletia.headquarters.data.repository.CommonRepository;
import com.ixletia.headquarters.ui.basis.payway.PayWayEditViewModel;
import com.ixletia.headquarters.ui.basis.pro.ProStoreFragment;
import com.ixletia.headquarters.ui.basis.setmeal.SetMealFragment;
import com.ixletia.headquarters.utils.JsonUtil;

import java.util.List;

import io.reactivex.Observable;

/**
 * 选择门店. type 1: a product's store price (id is the product's), type 2: the set meals of a store,
 * type 3: a store for the pay way being edited.
 */
public class DepartmentFragment extends SimpleListFragment<DepartModel> {
    private int type;
    /**
     * Used only by type 1, where it becomes the product's xmbh.
     */
    private String id;

    public static DepartmentFragment newInstance(int type) {
        return newInstance(type, null);
    }

    public static DepartmentFragment newInstance(int type, String id) {
        Bundle args = new Bundle();
        args.putInt("type", type);
        args.putString("id", id);
        DepartmentFragment fragment = new DepartmentFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initArgument() {
        type = requireArguments().getInt("type");
        id = requireArguments().getString("id");
    }

    @Override
    protected int titleRes() {
        return R.string.depart_title;
    }

    @Override
    protected Observable<List<DepartModel>> load(Application application) {
        // An empty user number is used when no user info is loaded.
        String yhbh = UserConstants.USER_INFO == null ? "" : UserConstants.USER_INFO.getYhbh();
        // Both the user number and type go into the department query.
        return CommonRepository.getInstance().loadDepartment(JsonUtil.strToJson(String.format(NetConstants.QUERY_DEPARTMENT_LIST_SQL, yhbh, type)));
    }

    @Override
    protected String name(DepartModel item) {
        return item.getBmmc();
    }

    @Override
    protected String value(DepartModel item) {
        return item.getBmbh();
    }

    @Override
    protected void onItemClicked(DepartModel depart) {
        if (type == 1) {
            ProStoreInfo store = new ProStoreInfo();
            store.setXmbh(id);
            store.setBmbh(depart.getBmbh());
            store.setBmmc(depart.getBmmc());
            // The picker is popped before the store screen is added, so going back skips it.
            popBack();
            addFragment(R.id.contentFrame, ProStoreFragment.newInstance(new Gson().toJson(store), true), true);
        } else if (type == 2) {
            // The picker stays on the stack, so going back returns to it.
            addFragment(R.id.contentFrame, SetMealFragment.newInstance(depart.getBmbh(), depart.getBmmc()), true);
        } else if (type == 3) {
            // The activity-scoped view model receives the store, so the pay way screen sees it
            // after this picker pops.
            new ViewModelProvider(requireActivity()).get(PayWayEditViewModel.class).addStore(depart);
            popBack();
        }
    }
}
