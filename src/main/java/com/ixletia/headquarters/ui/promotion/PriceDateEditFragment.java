package com.ixletia.headquarters.ui.promotion;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.ixletia.headquarters.R;
import com.ixletia.headquarters.base.BaseFragment;
import com.ixletia.headquarters.data.bean.DepartModel;
import com.ixletia.headquarters.data.bean.PriceDateInfo;
import com.ixletia.headquarters.data.bean.PriceDateProInfo;
import com.ixletia.headquarters.data.bean.PriceDateStoreInfo;
import com.ixletia.headquarters.ui.common.product.ProSelectFragment;
import com.ixletia.headquarters.utils.ActivityUtils;
import com.ixletia.headquarters.utils.DoubleClickHelper;
import com.ixletia.headquarters.utils.StringUtil;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 价格时段编辑
 */
public class PriceDateEditFragment extends BaseFragment {
    private static final String TAG = "PriceDateEditFragment";
    private static final String ARG_CXDH = "cxdh";

    private TextView tvCxdhValue;
    private TextView tvStoreValue;
    private EditText etDjzjm;
    private TextView tvJsrValue;
    private TextView tvTimeTypeValue;
    private TextView tvAddStore;
    private RecyclerView rvStoreList;
    private RecyclerView rvProList;

    private String cxdh;
    private PriceDateEditViewModel mViewModel;
    private CommonAdapter<PriceDateStoreInfo> mStoreAdapter;
    private CommonAdapter<PriceDateProInfo> mProAdapter;
    private final List<PriceDateStoreInfo> storeList = new ArrayList<>();
    private final List<PriceDateProInfo> proList = new ArrayList<>();
    private AlertDialog mDepartDialog;

    private final TextWatcher djzjmWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            mViewModel.setDjzjm(s.toString());
        }
    };

    public static PriceDateEditFragment newInstance() {
        return newInstance(null);
    }

    public static PriceDateEditFragment newInstance(String cxdh) {
        Bundle bundle = new Bundle();
        bundle.putString(ARG_CXDH, cxdh);
        PriceDateEditFragment fragment = new PriceDateEditFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initArgument() {
        if (getArguments() != null) {
            cxdh = getArguments().getString(ARG_CXDH);
        }
    }

    @Override
    protected void initView() {
        tvTitle = findViewById(R.id.title);
        tvLeftTitle = findViewById(R.id.left_title);
        tvRightTitle = findViewById(R.id.right_title);
        tvCxdhValue = findViewById(R.id.tvCxdhValue);
        tvStoreValue = findViewById(R.id.tvStoreValue);
        etDjzjm = findViewById(R.id.etDjzjm);
        tvJsrValue = findViewById(R.id.tvJsrValue);
        tvTimeTypeValue = findViewById(R.id.tvTimeTypeValue);
        tvAddStore = findViewById(R.id.tvAddStore);
        rvStoreList = findViewById(R.id.rvStoreList);
        rvProList = findViewById(R.id.rvProList);
    }

    @Override
    protected void initDialog() {
    }

    @Override
    protected void initAdapter() {
        mStoreAdapter = new CommonAdapter<PriceDateStoreInfo>(getContext(), R.layout.item_price_date_store, storeList) {
            @Override
            protected void convert(ViewHolder holder, PriceDateStoreInfo item, int position) {
                holder.setText(R.id.tvStoreName, StringUtil.returnNotNull(item.getBmmc()));
                holder.setText(R.id.tvStoreNo, StringUtil.returnNotNull(item.getBmbh()));
                holder.setOnClickListener(R.id.ivDelete, v -> mViewModel.deleteStore(item));
            }
        };
        rvStoreList.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        rvStoreList.setAdapter(mStoreAdapter);

        mProAdapter = new CommonAdapter<PriceDateProInfo>(getContext(), R.layout.item_price_date_pro, proList) {
            @Override
            protected void convert(ViewHolder holder, PriceDateProInfo item, int position) {
                holder.setText(R.id.tvProName, StringUtil.returnNotNull(item.getXmmc()));
                holder.setText(R.id.tvProPrice, StringUtil.returnNotNull(item.getXsjg()));
                holder.setText(R.id.tvProDate, StringUtil.returnNotNull(item.getKsrq()) + "~" + StringUtil.returnNotNull(item.getJsrq()));
                holder.setOnClickListener(R.id.ivDelete, v -> mViewModel.deletePro(item));
                holder.itemView.setOnClickListener(v -> addFragment(R.id.contentFrame,
                        PriceDateProEditFragment.newInstance(mViewModel.getXmbh(), new Gson().toJson(item), false), true));
            }
        };
        rvProList.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        rvProList.setAdapter(mProAdapter);
    }

    @Override
    protected void initViewModel() {
        mViewModel = new ViewModelProvider(requireActivity()).get(PriceDateEditViewModel.class);
    }

    @Override
    protected void initObserve() {
        mViewModel.tvTitle.observe(getViewLifecycleOwner(), info -> setTitleInfo(tvTitle, info));
        mViewModel.tvLeftTitle.observe(getViewLifecycleOwner(), info -> setTitleInfo(tvLeftTitle, info));
        mViewModel.tvRightTitle.observe(getViewLifecycleOwner(), info -> setTitleInfo(tvRightTitle, info));
        mViewModel.tipMsgLiveData.observe(getViewLifecycleOwner(), this::tipMsg);
        mViewModel.isShowProgress.observe(getViewLifecycleOwner(), show -> ActivityUtils.displayDialog(waitDialog, show));
        mViewModel.finishLiveData.observe(getViewLifecycleOwner(), finish -> popBack());
        mViewModel.priceDateInfoLiveData.observe(getViewLifecycleOwner(), this::showInfo);
        mViewModel.storeListLiveData.observe(getViewLifecycleOwner(), list -> {
            storeList.clear();
            storeList.addAll(list);
            mStoreAdapter.notifyDataSetChanged();
        });
        mViewModel.proListLiveData.observe(getViewLifecycleOwner(), list -> {
            proList.clear();
            proList.addAll(list);
            mProAdapter.notifyDataSetChanged();
        });
        new ViewModelProvider(requireActivity()).get(PriceDateProEditViewModel.class).updatePriceDateProLiveData
                .observe(getViewLifecycleOwner(), mViewModel::savePro);
        mViewModel.departDialogLiveData.observe(getViewLifecycleOwner(), type -> {
            if (type == PriceDateEditViewModel.DEPART_SINGLE) {
                showStoreDialog();
            } else {
                showStoresDialog();
            }
        });
    }

    private void showInfo(PriceDateInfo info) {
        tvCxdhValue.setText(StringUtil.returnNotNull(info.getCxdh()));
        tvStoreValue.setText(StringUtil.returnNotNull(info.getBmmc()));
        String djzjm = StringUtil.returnNotNull(info.getDjzjm());
        if (!TextUtils.equals(etDjzjm.getText(), djzjm)) {
            etDjzjm.setText(djzjm);
        }
        tvJsrValue.setText(StringUtil.returnNotNull(info.getJsr()));
        tvTimeTypeValue.setText(StringUtil.returnNotNull(info.getTime_type()));
    }

    private void showStoreDialog() {
        List<DepartModel> departs = mViewModel.getDepartList();
        String[] names = new String[departs.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = StringUtil.returnNotNull(departs.get(i).getBmmc());
        }
        showDialog(new AlertDialog.Builder(requireContext())
                .setTitle(R.string.pd_store)
                .setSingleChoiceItems(names, -1, (dialog, which) -> {
                    mViewModel.setStore(departs.get(which));
                    dialog.dismiss();
                }));
    }

    private void showStoresDialog() {
        List<DepartModel> departs = mViewModel.getDepartList();
        String[] names = new String[departs.size()];
        boolean[] checked = new boolean[departs.size()];
        for (int i = 0; i < names.length; i++) {
            DepartModel depart = departs.get(i);
            names[i] = StringUtil.returnNotNull(depart.getBmmc());
            for (PriceDateStoreInfo store : storeList) {
                if (TextUtils.equals(store.getBmbh(), depart.getBmbh())) {
                    checked[i] = true;
                    break;
                }
            }
        }
        showDialog(new AlertDialog.Builder(requireContext())
                .setTitle(R.string.pd_stores)
                .setMultiChoiceItems(names, checked, (dialog, which, isChecked) -> checked[which] = isChecked)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    List<DepartModel> selected = new ArrayList<>();
                    for (int i = 0; i < checked.length; i++) {
                        if (checked[i]) selected.add(departs.get(i));
                    }
                    mViewModel.setStores(selected);
                }));
    }

    private void showDialog(AlertDialog.Builder builder) {
        if (mDepartDialog != null) mDepartDialog.dismiss();
        mDepartDialog = builder.show();
    }

    @Override
    protected void initListener() {
        DoubleClickHelper.click(tvLeftTitle, v -> popBack());
        DoubleClickHelper.click(tvRightTitle, v -> mViewModel.save());
        DoubleClickHelper.click(tvStoreValue, v -> mViewModel.showDepartDialog(PriceDateEditViewModel.DEPART_SINGLE));
        DoubleClickHelper.click(tvAddStore, v -> mViewModel.showDepartDialog(PriceDateEditViewModel.DEPART_MULTI));
        DoubleClickHelper.click(findViewById(R.id.tvAddPro), v -> {
            String bmbh = mViewModel.priceDateInfoLiveData.getValue().getBmbh();
            if (StringUtil.isNull(bmbh)) {
                tipMsg("请选择门店");
            } else {
                addFragment(R.id.contentFrame, ProSelectFragment.newInstance(9, bmbh), true);
            }
        });
        etDjzjm.addTextChangedListener(djzjmWatcher);
    }

    @Override
    protected void initViewCreateData() {
        mViewModel.init(cxdh);
    }

    @Override
    protected void removeListener() {
        tvLeftTitle.setOnClickListener(null);
        tvRightTitle.setOnClickListener(null);
        tvStoreValue.setOnClickListener(null);
        tvAddStore.setOnClickListener(null);
        etDjzjm.removeTextChangedListener(djzjmWatcher);
        if (mDepartDialog != null) mDepartDialog.dismiss();
    }

    @Override
    protected int setLayout() {
        return R.layout.fragment_price_date_edit;
    }

    @Override
    protected String setTag() {
        return TAG;
    }
}
