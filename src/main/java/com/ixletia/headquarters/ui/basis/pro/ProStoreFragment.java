/*
 * Edits one store's price settings for a product. The record arrives as JSON in the arguments, is
 * shown in four text fields and four toggles, and is written back on save. Nothing is sent to the
 * server here. save copies the fields into the same object, stamps the change time, posts it on
 * the activity-scoped ProStoreViewModel's updateProStoreLiveData and pops the screen; whoever
 * observes that event is left to persist it.
 */
package com.ixletia.headquarters.ui.basis.pro;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.ToggleButton;

import androidx.lifecycle.ViewModelProvider;

import com.google.gson.Gson;
import com.ixletia.headquarters.R;
import com.ixletia.headquarters.base.BaseFragment;
import com.ixletia.headquarters.data.bean.ProStoreInfo;
import com.ixletia.headquarters.utils.DateUtils;
import com.ixletia.headquarters.utils.DoubleClickHelper;
import com.ixletia.headquarters.utils.Helper;

/**
 * 门店价格
 */
public class ProStoreFragment extends BaseFragment {
    private EditText etYsjg, etXsjg, etHyj, etXsme;
    private ToggleButton toggleZkd, toggleSfjf, toggleSfcp, toggleSfwx;
    private ProStoreInfo mInfo;
    private ProStoreViewModel mProStoreViewModel;

    /**
     * The record travels as a JSON string, so each opening parses its own object; is_new only
     * changes the title prefix.
     */
    public static ProStoreFragment newInstance(String proStoreJson, boolean isNew) {
        Bundle bundle = new Bundle();
        bundle.putString("pro_store", proStoreJson);
        bundle.putBoolean("is_new", isNew);
        ProStoreFragment fragment = new ProStoreFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initArgument() {
        // Gson returns null for a null string, so pro_store must be present or later field access
        // fails.
        mInfo = new Gson().fromJson(requireArguments().getString("pro_store"), ProStoreInfo.class);
    }

    @Override
    protected void initView() {
        tvTitle = findViewById(R.id.title);
        tvLeftTitle = findViewById(R.id.left_title);
        tvRightTitle = findViewById(R.id.right_title);
        etYsjg = findViewById(R.id.etYsjg);
        etXsjg = findViewById(R.id.etXsjg);
        etHyj = findViewById(R.id.etHyj);
        etXsme = findViewById(R.id.etXsme);
        toggleZkd = findViewById(R.id.toggleZkd);
        toggleSfjf = findViewById(R.id.toggleSfjf);
        toggleSfcp = findViewById(R.id.toggleSfcp);
        toggleSfwx = findViewById(R.id.toggleSfwx);
    }

    @Override
    protected void initDialog() {
    }

    @Override
    protected void initAdapter() {
    }

    @Override
    protected void initViewModel() {
        // Activity scope lets the posted record outlive this fragment, which pops right after
        // posting.
        mProStoreViewModel = new ViewModelProvider(requireActivity()).get(ProStoreViewModel.class);
    }

    @Override
    protected void initObserve() {
        // The title observers fill the header from the setTitleInfo call made in
        // initViewCreateData.
        mProStoreViewModel.tvTitle.observe(getViewLifecycleOwner(), info -> setTitleInfo(tvTitle, info));
        mProStoreViewModel.tvLeftTitle.observe(getViewLifecycleOwner(), info -> setTitleInfo(tvLeftTitle, info));
        mProStoreViewModel.tvRightTitle.observe(getViewLifecycleOwner(), info -> setTitleInfo(tvRightTitle, info));
        mProStoreViewModel.tipMsgLiveData.observe(getViewLifecycleOwner(), this::tipMsg);
    }

    @Override
    protected void initListener() {
        DoubleClickHelper.click(tvLeftTitle, this::popBack);
        DoubleClickHelper.click(tvRightTitle, this::save);
    }

    @Override
    protected void initViewCreateData() {
        // The title is the add or edit text followed by the store name bmmc.
        String title = getString(requireArguments().getBoolean("is_new") ? R.string.add : R.string.edit) + mInfo.getBmmc();
        mProStoreViewModel.setTitleInfo("", title, getString(R.string.save));
        etYsjg.setText(mInfo.getYsjg());
        etXsjg.setText(mInfo.getXsjg());
        etHyj.setText(mInfo.getHyj());
        etXsme.setText(mInfo.getXsme());
        // The flags are stored as strings and read through Helper.stringToBoolean; save writes
        // them back with booleanToString.
        toggleZkd.setChecked(Helper.stringToBoolean(mInfo.getZkd()));
        toggleSfjf.setChecked(Helper.stringToBoolean(mInfo.getSfjf()));
        toggleSfcp.setChecked(Helper.stringToBoolean(mInfo.getSfcp()));
        toggleSfwx.setChecked(Helper.stringToBoolean(mInfo.getSfwx()));
    }

    private void save() {
        // Text is stored exactly as typed, with no numeric check or trimming.
        mInfo.setYsjg(etYsjg.getText().toString());
        mInfo.setXsjg(etXsjg.getText().toString());
        mInfo.setHyj(etHyj.getText().toString());
        mInfo.setXsme(etXsme.getText().toString());
        mInfo.setZkd(Helper.booleanToString(toggleZkd.isChecked()));
        mInfo.setSfjf(Helper.booleanToString(toggleSfjf.isChecked()));
        mInfo.setSfcp(Helper.booleanToString(toggleSfcp.isChecked()));
        mInfo.setSfwx(Helper.booleanToString(toggleSfwx.isChecked()));
        // The change time is stamped at save, not when the screen opens.
        mInfo.setXgsj(DateUtils.getCurrentDateFormat());
        mProStoreViewModel.updateProStoreLiveData.setValue(mInfo);
        // Closes right after posting; the left title pops without posting, so leaving that way
        // discards the edits.
        popBack();
    }

    @Override
    protected void removeListener() {
        // Clears the header click handlers so they no longer call into this fragment.
        tvLeftTitle.setOnClickListener(null);
        tvRightTitle.setOnClickListener(null);
    }

    @Override
    protected int setLayout() {
        return R.layout.fragment_pro_store;
    }

    @Override
    protected String setTag() {
        return "ProStoreFragment";
    }
}
