package com.ixletia.headquarters.ui.basis.pro;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.*;

import androidx.lifecycle.ViewModelProvider;

import com.google.gson.*;
import com.ixletia.headquarters.R;
import com.ixletia.headquarters.base.BaseFragment;
import com.ixletia.headquarters.data.bean.ProStoreInfo;
import com.ixletia.headquarters.utils.*;

/** 门店价格: each input of the form edits the store column its tag names; the rest pass through. */
public class ProStoreFragment extends BaseFragment {
    private static final String TAG = "ProStoreFragment";

    private JsonObject store;
    private ViewGroup form;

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
        store = new Gson().fromJson(requireArguments().getString("pro_store"), JsonObject.class);
    }

    @Override
    protected void initView() {
        tvTitle = findViewById(R.id.title);
        tvLeftTitle = findViewById(R.id.left_title);
        tvRightTitle = findViewById(R.id.right_title);
        form = findViewById(R.id.form);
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
        DoubleClickHelper.click(tvLeftTitle, this::popBack);
        DoubleClickHelper.click(tvRightTitle, this::save);
    }

    @Override
    protected void initViewCreateData() {
        tvTitle.setText((requireArguments().getBoolean("is_new") ? "新增" : "编辑") + store.get("bmmc").getAsString());
        tvRightTitle.setText(R.string.save);
        for (int i = 0; i < form.getChildCount(); i++) {
            TextView input = input(i);
            JsonElement value = store.get((String) input.getTag());
            String text = value == null ? null : value.getAsString();
            if (input instanceof ToggleButton) {
                ((ToggleButton) input).setChecked(Helper.stringToBoolean(text));
            } else {
                input.setText(text);
            }
        }
    }

    private TextView input(int row) {
        View child = form.getChildAt(row);
        return (TextView) (child instanceof TableRow ? ((TableRow) child).getChildAt(1) : child);
    }

    private void save() {
        for (int i = 0; i < form.getChildCount(); i++) {
            TextView input = input(i);
            store.addProperty((String) input.getTag(), input instanceof ToggleButton
                    ? Helper.booleanToString(((ToggleButton) input).isChecked()) : input.getText().toString());
        }
        store.addProperty("xgsj", DateUtils.getCurrentDateFormat());
        new ViewModelProvider(requireActivity()).get(ProStoreViewModel.class).updateProStoreLiveData
                .setValue(new Gson().fromJson(store, ProStoreInfo.class));
        popBack();
    }

    @Override
    protected void removeListener() {
        tvLeftTitle.setOnClickListener(null);
        tvRightTitle.setOnClickListener(null);
    }

    @Override
    protected int setLayout() {
        return R.layout.fragment_pro_store;
    }

    @Override
    protected String setTag() {
        return TAG;
    }
}
