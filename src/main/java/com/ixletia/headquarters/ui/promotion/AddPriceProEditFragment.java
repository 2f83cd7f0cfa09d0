/*
 * Edits one product entry of an add-price promotion. The entry arrives as JSON in the arguments
 * and is parsed in initArgument, with xmbh stamped in as its bm. The screen shows the entry's name
 * and price. Saving copies the trimmed quantity and price into the entry, appends it to the
 * activity-scoped AddPriceEditViewModel list and pops back.
 */
package com.ixletia.headquarters.ui.promotion;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.google.gson.Gson;
import com.ixletia.headquarters.R;
import com.ixletia.headquarters.base.BaseFragment;
import com.ixletia.headquarters.data.bean.BuyGiftZsdpInfo;
import com.ixletia.headquarters.utils.DoubleClickHelper;

public class AddPriceProEditFragment extends BaseFragment {
    private TextView tvProName;
    private EditText etSl, etXsjg;
    private BuyGiftZsdpInfo mInfo;
    private AddPriceEditViewModel mViewModel;

    /**
     * Stores xmbh and the entry JSON as arguments, which initArgument reads back.
     */
    public static AddPriceProEditFragment newInstance(String xmbh, String json, boolean isNew) {
        Bundle bundle = new Bundle();
        bundle.putString("xmbh", xmbh);
        bundle.putString("json", json);
        AddPriceProEditFragment fragment = new AddPriceProEditFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initArgument() {
        // Parsing runs in initArgument so that mInfo exists before initViewCreateData reads its
        // name and price; the xmbh argument overwrites whatever bm the JSON carried.
        mInfo = new Gson().fromJson(requireArguments().getString("json"), BuyGiftZsdpInfo.class);
        mInfo.setBm(requireArguments().getString("xmbh"));
    }

    @Override
    protected void initView() {
        tvTitle = findViewById(R.id.title);
        tvLeftTitle = findViewById(R.id.left_title);
        tvRightTitle = findViewById(R.id.right_title);
        tvProName = findViewById(R.id.tvProName);
        etSl = findViewById(R.id.etSl);
        etXsjg = findViewById(R.id.etXsjg);
    }

    @Override
    protected void initDialog() {
    }

    @Override
    protected void initAdapter() {
    }

    @Override
    protected void initViewModel() {
        // Activity-scoped, so the list this screen appends to is the same one that other screens
        // asking this activity for AddPriceEditViewModel read.
        mViewModel = new ViewModelProvider(requireActivity()).get(AddPriceEditViewModel.class);
    }

    @Override
    protected void initObserve() {
        mViewModel.tvTitle.observe(getViewLifecycleOwner(), info -> setTitleInfo(tvTitle, info));
        mViewModel.tvLeftTitle.observe(getViewLifecycleOwner(), info -> setTitleInfo(tvLeftTitle, info));
        mViewModel.tvRightTitle.observe(getViewLifecycleOwner(), info -> setTitleInfo(tvRightTitle, info));
        mViewModel.tipMsgLiveData.observe(getViewLifecycleOwner(), this::tipMsg);
    }

    @Override
    protected void initListener() {
        DoubleClickHelper.click(tvLeftTitle, this::popBack);
        DoubleClickHelper.click(tvRightTitle, () -> {
            // Quantity and price are stored as trimmed text, exactly as typed.
            mInfo.setSl(etSl.getText().toString().trim());
            mInfo.setXsjg(etXsjg.getText().toString().trim());
            // Each save appends mInfo to the shared list.
            mViewModel.getZsdpList().add(mInfo);
            popBack();
        });
    }

    @Override
    protected void initViewCreateData() {
        // Sets an empty left title, the promotion name in the centre and save on the right; the
        // right-title click handler performs the save.
        mViewModel.setTitleInfo("", getString(R.string.add_price_promotion), getString(R.string.save));
        tvProName.setText(mInfo.getXmmc());
        etXsjg.setText(mInfo.getXsjg());
    }

    @Override
    protected void removeListener() {
    }

    @Override
    protected int setLayout() {
        return R.layout.fragment_add_price_pro_edit;
    }

    @Override
    protected String setTag() {
        return "AddPriceProEditFragment";
    }
}
