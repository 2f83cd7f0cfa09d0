package com.ixletia.headquarters.ui.common.depart;

import com.google.gson.Gson;
import com.ixletia.headquarters.data.bean.ProStoreInfo;
import com.ixletia.headquarters.ui.basis.payway.PayWayEditViewModel;
import com.ixletia.headquarters.ui.basis.pro.ProStoreFragment;
import com.ixletia.headquarters.ui.basis.setmeal.SetMealFragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixletia.headquarters.R;
import com.ixletia.headquarters.base.BaseFragment;
import com.ixletia.headquarters.data.bean.DepartModel;
import com.ixletia.headquarters.utils.ActivityUtils;
import com.ixletia.headquarters.utils.DoubleClickHelper;
import com.ixletia.headquarters.utils.ListUtil;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择门店. type 1: a product's store price (id is the product's), type 2: the set meals of a store,
 * type 3: a store for the pay way being edited.
 */
public class DepartmentFragment extends BaseFragment {
    private static final String TAG = "DepartmentFragment";

    private RecyclerView rvList;
    private ImageView ivNoData;

    private int type;
    private String id;
    private DepartmentViewModel mDepartmentViewModel;
    private CommonAdapter<DepartModel> mAdapter;
    private final List<DepartModel> departList = new ArrayList<>();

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
    protected void initView() {
        tvTitle = (TextView) findViewById(R.id.title);
        tvLeftTitle = (TextView) findViewById(R.id.left_title);
        tvRightTitle = (TextView) findViewById(R.id.right_title);
        rvList = (RecyclerView) findViewById(R.id.rvList);
        ivNoData = (ImageView) findViewById(R.id.ivNoData);
    }

    @Override
    protected void initDialog() {

    }

    @Override
    protected void initAdapter() {
        mAdapter = new CommonAdapter<DepartModel>(getContext(), R.layout.item_department, departList) {
            @Override
            protected void convert(ViewHolder holder, DepartModel item, int position) {
                holder.setText(R.id.tvStoreName, item.getBmmc());
                holder.setText(R.id.tvStoreCode, item.getBmbh());
                holder.setOnClickListener(R.id.root, v -> onDepartSelected(item));
            }
        };
        rvList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        rvList.setAdapter(mAdapter);
    }

    private void onDepartSelected(DepartModel depart) {
        if (type == 1) {
            ProStoreInfo store = new ProStoreInfo();
            store.setXmbh(id);
            store.setBmbh(depart.getBmbh());
            store.setBmmc(depart.getBmmc());
            popBack();
            addFragment(R.id.contentFrame, ProStoreFragment.newInstance(new Gson().toJson(store), true), true);
        } else if (type == 2) {
            addFragment(R.id.contentFrame, SetMealFragment.newInstance(depart.getBmbh(), depart.getBmmc()), true);
        } else if (type == 3) {
            new ViewModelProvider(requireActivity()).get(PayWayEditViewModel.class).addStore(depart);
            popBack();
        }
    }

    @Override
    protected void initViewModel() {
        mDepartmentViewModel = new ViewModelProvider(requireActivity()).get(DepartmentViewModel.class);
    }

    @Override
    protected void initObserve() {
        mDepartmentViewModel.tvTitle.observe(getViewLifecycleOwner(), info -> setTitleInfo(tvTitle, info));
        mDepartmentViewModel.tvLeftTitle.observe(getViewLifecycleOwner(), info -> setTitleInfo(tvLeftTitle, info));
        mDepartmentViewModel.tvRightTitle.observe(getViewLifecycleOwner(), info -> setTitleInfo(tvRightTitle, info));

        mDepartmentViewModel.tipMsgLiveData.observe(getViewLifecycleOwner(), this::tipMsg);
        mDepartmentViewModel.isShowProgress.observe(getViewLifecycleOwner(), show -> ActivityUtils.displayDialog(waitDialog, show));

        mDepartmentViewModel.departListLiveData.observe(getViewLifecycleOwner(), list -> {
            departList.clear();
            if (list != null) {
                departList.addAll(list);
            }
            boolean empty = ListUtil.isNull(departList);
            rvList.setVisibility(empty ? View.GONE : View.VISIBLE);
            ivNoData.setVisibility(empty ? View.VISIBLE : View.GONE);
            mAdapter.notifyDataSetChanged();
        });
    }

    @Override
    protected void initListener() {
        DoubleClickHelper.click(tvLeftTitle, this::popBack);
    }

    @Override
    protected void initViewCreateData() {
        mDepartmentViewModel.init(type);
    }

    @Override
    protected void removeListener() {
        tvLeftTitle.setOnClickListener(null);
    }

    @Override
    protected int setLayout() {
        return R.layout.fragment_department;
    }

    @Override
    protected String setTag() {
        return TAG;
    }
}
