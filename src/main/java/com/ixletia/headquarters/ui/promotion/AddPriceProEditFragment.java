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
    }

    @Override
    protected void initView() {
        BuyGiftZsdpInfo info = new Gson().fromJson(requireArguments().getString("json"), BuyGiftZsdpInfo.class);
        info.setBm(requireArguments().getString("xmbh"));
        ((TextView) findViewById(R.id.title)).setText(R.string.add_price_promotion);
        ((TextView) findViewById(R.id.tvProName)).setText(info.getXmmc());
        EditText[] edits = PriceDateProEditFragment.addFields(findViewById(R.id.llForm), getResources().getStringArray(R.array.ap_labels));
        edits[1].setText(info.getXsjg());
        TextView save = findViewById(R.id.right_title);
        save.setText(R.string.save);
        DoubleClickHelper.click(findViewById(R.id.left_title), v -> popBack());
        DoubleClickHelper.click(save, v -> {
            info.setSl(edits[0].getText().toString().trim());
            info.setXsjg(edits[1].getText().toString().trim());
            new ViewModelProvider(requireActivity()).get(AddPriceEditViewModel.class).getZsdpList().add(info);
            popBack();
        });
    }

    @Override
    protected void initDialog() {
    }

    @Override
    protected void initAdapter() {
    }

    @Override
    protected void initViewModel() {
    }

    @Override
    protected void initObserve() {
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void initViewCreateData() {
    }

    @Override
    protected void removeListener() {
    }

    @Override
    protected int setLayout() {
        return R.layout.fragment_price_date_pro_edit;
    }

    @Override
    protected String setTag() {
        return "AddPriceProEditFragment";
    }
}
