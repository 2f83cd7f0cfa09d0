package com.ixletia.headquarters.ui.basis.payway;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.*;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixletia.headquarters.R;
import com.ixletia.headquarters.base.BaseFragment;
import com.ixletia.headquarters.data.bean.PayWaySyfwInfo;
import com.ixletia.headquarters.ui.common.depart.DepartmentFragment;
import com.ixletia.headquarters.ui.common.product.ProSelectFragment;
import com.ixletia.headquarters.utils.DoubleClickHelper;

import java.util.ArrayList;
import java.util.List;

public class PayWayEditFragment extends BaseFragment {
    private TextView etNr, etFkfs, etDyqmz;
    private PayWayEditViewModel mEdit;
    private PayWaySyfwViewModel mSyfw;

    public static PayWayEditFragment newInstance(String bm) {
        Bundle args = new Bundle();
        args.putString("bm", bm);
        PayWayEditFragment f = new PayWayEditFragment();
        f.setArguments(args);
        return f;
    }

    @Override
    protected void initArgument() {
    }

    @Override
    protected void initView() {
        tvLeftTitle = findViewById(R.id.left_title);
        tvRightTitle = findViewById(R.id.right_title);
        this.<TextView>findViewById(R.id.title).setText(R.string.pay_way);
        tvRightTitle.setText(R.string.save);
        etNr = findViewById(R.id.etNr);
        etFkfs = findViewById(R.id.etFkfs);
        etDyqmz = findViewById(R.id.etDyqmz);
    }

    @Override
    protected void initDialog() {
    }

    @Override
    protected void initAdapter() {
    }

    @Override
    protected void initViewModel() {
        ViewModelProvider provider = new ViewModelProvider(requireActivity());
        mEdit = provider.get(PayWayEditViewModel.class);
        mSyfw = provider.get(PayWaySyfwViewModel.class);
    }

    @Override
    protected void initObserve() {
        LifecycleOwner o = getViewLifecycleOwner();
        mEdit.tipMsgLiveData.observe(o, this::tipMsg);
        mSyfw.tipMsgLiveData.observe(o, this::tipMsg);
        mEdit.savedLiveData.observe(o, saved -> popBack());
        mEdit.infoLiveData.observe(o, info -> {
            etNr.setText(info.getNr());
            etFkfs.setText(info.getFkfs());
            etDyqmz.setText(info.getDyqmz());
        });
        FuncStoreAdapter stores = new FuncStoreAdapter(mEdit.stores, (i, p) -> mEdit.deleteStore(i));
        ApplyCateListAdapter cates = new ApplyCateListAdapter(mSyfw.cates, (i, p) -> mSyfw.delete(i));
        IncludeDishesListAdapter dishes = new IncludeDishesListAdapter(mSyfw.dishes, (i, p) -> mSyfw.delete(i));
        setList(R.id.rvStore, stores);
        setList(R.id.rvCate, cates);
        setList(R.id.rvDish, dishes);
        mEdit.storesLiveData.observe(o, c -> stores.notifyDataSetChanged());
        mSyfw.changedLiveData.observe(o, c -> {
            cates.notifyDataSetChanged();
            dishes.notifyDataSetChanged();
        });
        boolean enable = mEdit.isEnable();
        stores.setIsEnable(enable);
        cates.setIsEnable(enable);
        dishes.setIsEnable(enable);
        mSyfw.cateDialogLiveData.observe(o, this::showCateDialog);
    }

    private void setList(int id, RecyclerView.Adapter<?> adapter) {
        RecyclerView rv = findViewById(id);
        rv.setLayoutManager(new LinearLayoutManager(getContext()));
        rv.setAdapter(adapter);
    }

    private void showCateDialog(List<PayWaySyfwInfo> list) {
        String[] names = new String[list.size()];
        for (int i = 0; i < names.length; i++) names[i] = list.get(i).getNr();
        List<PayWaySyfwInfo> picked = new ArrayList<>();
        new AlertDialog.Builder(requireContext())
                .setMultiChoiceItems(names, null, (d, i, on) -> {
                    if (on) picked.add(list.get(i));
                    else picked.remove(list.get(i));
                })
                .setPositiveButton(R.string.dialog_sure, (d, w) -> mSyfw.addRows(picked))
                .show();
    }

    @Override
    protected void initListener() {
        DoubleClickHelper.click(tvLeftTitle, this::popBack);
        DoubleClickHelper.click(tvRightTitle, () -> mEdit.save(etNr.getText().toString(),
                etFkfs.getText().toString(), etDyqmz.getText().toString(), mSyfw));
        DoubleClickHelper.click(findViewById(R.id.tvAddStore), () -> addFragment(R.id.contentFrame, DepartmentFragment.newInstance(3), true));
        DoubleClickHelper.click(findViewById(R.id.tvAddCate), mSyfw::loadCates);
        DoubleClickHelper.click(findViewById(R.id.tvAddDish), () -> addFragment(R.id.contentFrame,
                ProSelectFragment.newInstance(2, true, mSyfw.getSelectCodes()), true));
    }

    @Override
    protected void initViewCreateData() {
        mEdit.init(requireArguments().getString("bm"), mSyfw);
    }

    @Override
    protected void removeListener() {
    }

    @Override
    protected int setLayout() {
        return R.layout.fragment_pay_way_edit;
    }

    @Override
    protected String setTag() {
        return "PayWayEditFragment";
    }
}
