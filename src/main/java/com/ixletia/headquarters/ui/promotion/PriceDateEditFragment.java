/*
 * Edits one price-period promotion: its store, a djzjm text, a list of extra stores, and a list of
 * products with prices and date ranges. All data lives in the activity-scoped
 * PriceDateEditViewModel. The fragment binds two RecyclerViews to the stores and pros lists,
 * refreshes them and the header fields whenever infoLiveData changes, and sends every edit back.
 * Products are added through ProSelectFragment and edited in PriceDateProEditFragment, whose
 * results arrive via PriceDateProEditViewModel and go to savePro. The screen pops back when
 * updatePriceDateInfoLiveData fires.
 */
package com.ixletia.headquarters.ui.promotion;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.ixletia.headquarters.R;
import com.ixletia.headquarters.base.BaseFragment;
import com.ixletia.headquarters.data.bean.*;
import com.ixletia.headquarters.ui.common.product.ProSelectFragment;
import com.ixletia.headquarters.utils.*;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * 价格时段编辑
 */
public class PriceDateEditFragment extends BaseFragment {
    private TextView tvStoreValue;
    private EditText etDjzjm;
    private PriceDateEditViewModel mViewModel;

    /**
     * Passes a null cxdh, which initViewCreateData hands unchanged to init.
     */
    public static PriceDateEditFragment newInstance() {
        return newInstance(null);
    }

    public static PriceDateEditFragment newInstance(String cxdh) {
        Bundle bundle = new Bundle();
        bundle.putString("cxdh", cxdh);
        PriceDateEditFragment fragment = new PriceDateEditFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initArgument() {
    }

    @Override
    protected void initView() {
        tvTitle = findViewById(R.id.title);
        tvLeftTitle = findViewById(R.id.left_title);
        tvRightTitle = findViewById(R.id.right_title);
        tvStoreValue = findViewById(R.id.tvStoreValue);
        etDjzjm = findViewById(R.id.etDjzjm);
    }

    @Override
    protected void initDialog() {
    }

    @Override
    protected void initAdapter() {
    }

    @Override
    protected void initViewModel() {
        mViewModel = new ViewModelProvider(requireActivity()).get(PriceDateEditViewModel.class);
    }

    @Override
    protected void initObserve() {
        LifecycleOwner owner = getViewLifecycleOwner();
        // Both adapters wrap the view model's lists directly, so they redraw only when the
        // infoLiveData observer calls notifyDataSetChanged.
        RecyclerView.Adapter<?> storeAdapter = list(R.id.rvStoreList, new CommonAdapter<PriceDateStoreInfo>(getContext(), R.layout.item_price_date_store, mViewModel.stores) {
            @Override
            protected void convert(ViewHolder holder, PriceDateStoreInfo item, int position) {
                holder.setText(R.id.tvStoreName, item.getBmmc());
                holder.setText(R.id.tvStoreNo, item.getBmbh());
                // The adapter is not notified here, so the visible list changes only on a later
                // infoLiveData emission.
                holder.setOnClickListener(R.id.ivDelete, v -> mViewModel.delete(item));
            }
        });
        RecyclerView.Adapter<?> proAdapter = list(R.id.rvProList, new CommonAdapter<PriceDateProInfo>(getContext(), R.layout.item_price_date_pro, mViewModel.pros) {
            @Override
            protected void convert(ViewHolder holder, PriceDateProInfo item, int position) {
                holder.setText(R.id.tvProName, item.getXmmc());
                holder.setText(R.id.tvProPrice, item.getXsjg());
                holder.setText(R.id.tvProDate, StringUtil.returnNotNull(item.getKsrq()) + "~" + StringUtil.returnNotNull(item.getJsrq()));
                holder.setOnClickListener(R.id.ivDelete, v -> mViewModel.delete(item));
                // Tapping a row opens the product editor with the row serialised to JSON and isNew
                // set to false.
                holder.itemView.setOnClickListener(v -> addFragment(R.id.contentFrame,
                        PriceDateProEditFragment.newInstance(mViewModel.getXmbh(), new Gson().toJson(item), false), true));
            }
        });
        mViewModel.tvTitle.observe(owner, info -> setTitleInfo(tvTitle, info));
        mViewModel.tvLeftTitle.observe(owner, info -> setTitleInfo(tvLeftTitle, info));
        mViewModel.tvRightTitle.observe(owner, info -> setTitleInfo(tvRightTitle, info));
        mViewModel.tipMsgLiveData.observe(owner, this::tipMsg);
        mViewModel.isShowProgress.observe(owner, show -> ActivityUtils.displayDialog(waitDialog, show));
        // Any emission pops back.
        mViewModel.updatePriceDateInfoLiveData.observe(owner, saved -> popBack());
        mViewModel.departDialogLiveData.observe(owner, this::showDepartDialog);
        mViewModel.infoLiveData.observe(owner, info -> {
            show(R.id.tvCxdhValue, info.getCxdh());
            tvStoreValue.setText(info.getBmmc());
            String djzjm = StringUtil.returnNotNull(info.getDjzjm());
            // Writes only when the text differs, because setText would fire the watcher from
            // initListener and call setDjzjm again, and would also move the cursor while the user
            // types.
            if (!TextUtils.equals(etDjzjm.getText(), djzjm)) etDjzjm.setText(djzjm);
            show(R.id.tvJsrValue, info.getJsr());
            show(R.id.tvTimeTypeValue, info.getTime_type());
            storeAdapter.notifyDataSetChanged();
            proAdapter.notifyDataSetChanged();
        });
        // Product edits come back through a separate activity-scoped view model, and savePro
        // merges them.
        new ViewModelProvider(requireActivity()).get(PriceDateProEditViewModel.class).updatePriceDateProLiveData.observe(owner, mViewModel::savePro);
    }

    private void show(int id, String text) {
        this.<TextView>findViewById(id).setText(text);
    }

    /**
     * Gives the RecyclerView a vertical LinearLayoutManager and attaches the adapter, returning
     * the adapter so the caller can notify it later.
     */
    private RecyclerView.Adapter<?> list(int id, RecyclerView.Adapter<?> adapter) {
        RecyclerView rv = findViewById(id);
        rv.setLayoutManager(new LinearLayoutManager(getContext()));
        rv.setAdapter(adapter);
        return adapter;
    }

    /**
     * Lists every depart by name and pre-checks those whose bmbh matches a current store; with
     * departs A, B and C and stores holding B, checked is false, true, false. In multi mode, ticks
     * edit checked in place, OK hands the whole array to setStores, and Cancel discards the ticks.
     * In single mode, the tapped depart goes to setStore and the dialog closes.
     */
    private void showDepartDialog(boolean several) {
        List<DepartModel> departs = mViewModel.departs;
        String[] names = new String[departs.size()];
        boolean[] checked = new boolean[names.length];
        for (int i = 0; i < names.length; i++) {
            names[i] = StringUtil.returnNotNull(departs.get(i).getBmmc());
            for (PriceDateStoreInfo store : mViewModel.stores) {
                // OR-accumulation keeps the flag true once any store matches.
                checked[i] |= TextUtils.equals(store.getBmbh(), departs.get(i).getBmbh());
            }
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext()).setTitle(several ? R.string.pd_stores : R.string.pd_store);
        if (several) {
            builder.setMultiChoiceItems(names, checked, (dialog, which, isChecked) -> checked[which] = isChecked)
                    .setNegativeButton(android.R.string.cancel, null)
                    .setPositiveButton(android.R.string.ok, (dialog, which) -> mViewModel.setStores(checked));
        } else {
            // -1 starts the list with nothing selected.
            builder.setSingleChoiceItems(names, -1, (dialog, which) -> {
                mViewModel.setStore(departs.get(which));
                dialog.dismiss();
            });
        }
        builder.show();
    }

    @Override
    protected void initListener() {
        DoubleClickHelper.click(tvLeftTitle, this::popBack);
        DoubleClickHelper.click(tvRightTitle, mViewModel::save);
        DoubleClickHelper.click(tvStoreValue, () -> mViewModel.showDepartDialog(false));
        DoubleClickHelper.click(findViewById(R.id.tvAddStore), () -> mViewModel.showDepartDialog(true));
        DoubleClickHelper.click(findViewById(R.id.tvAddPro), () -> {
            // Products can be added only once a store is chosen; its bmbh scopes the product
            // picker, opened with callback type 9.
            String bmbh = mViewModel.infoLiveData.getValue().getBmbh();
            if (StringUtil.isNull(bmbh)) {
                tipMsg("请选择门店");
            } else {
                addFragment(R.id.contentFrame, ProSelectFragment.newInstance(9, bmbh), true);
            }
        });
        etDjzjm.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit is pushed to the view model.
                mViewModel.setDjzjm(s.toString());
            }
        });
    }

    @Override
    protected void initViewCreateData() {
        // cxdh is null when the no-argument newInstance created the fragment.
        mViewModel.init(requireArguments().getString("cxdh"));
    }

    @Override
    protected void removeListener() {
    }

    @Override
    protected int setLayout() {
        return R.layout.fragment_price_date_edit;
    }

    @Override
    protected String setTag() {
        return "PriceDateEditFragment";
    }
}
