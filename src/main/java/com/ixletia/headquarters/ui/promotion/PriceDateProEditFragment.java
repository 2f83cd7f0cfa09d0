package com.ixletia.headquarters.ui.promotion;

import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.ixletia.headquarters.R;
import com.ixletia.headquarters.base.BaseFragment;
import com.ixletia.headquarters.data.bean.PriceDateProInfo;
import com.ixletia.headquarters.utils.DoubleClickHelper;
import com.ixletia.headquarters.utils.Helper;
import com.ixletia.headquarters.widget.AutoLinearLayout;

/** 时段单品价格：FIELDS（标签 R.array.pdp_labels）与星期 z1..z7 */
public class PriceDateProEditFragment extends BaseFragment {
    private static final String[] FIELDS = {"xsjg", "hyj", "ksrq", "jsrq", "kssj", "jssj", "bz"};
    private final CheckBox[] cbWeeks = new CheckBox[7];
    private final Gson gson = new Gson();
    private EditText[] edits;
    private JsonObject mInfo;
    private boolean isNew;
    private PriceDateProEditViewModel mViewModel;

    public static PriceDateProEditFragment newInstance(String xmbh, String json, boolean isNew) {
        Bundle bundle = new Bundle();
        bundle.putString("xmbh", xmbh);
        bundle.putString("json", json);
        bundle.putBoolean("is_new", isNew);
        PriceDateProEditFragment fragment = new PriceDateProEditFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    static EditText[] addFields(LinearLayout form, String[] labels) {
        EditText[] edits = new EditText[labels.length];
        for (int i = 0; i < labels.length; i++) {
            TextView label = new TextView(form.getContext());
            label.setText(labels[i]);
            form.addView(label);
            edits[i] = new EditText(form.getContext());
            form.addView(edits[i]);
        }
        return edits;
    }

    @Override
    protected void initArgument() {
        mInfo = gson.fromJson(requireArguments().getString("json"), JsonObject.class);
        mInfo.addProperty("cxdh", requireArguments().getString("xmbh"));
        isNew = requireArguments().getBoolean("is_new");
    }

    @Override
    protected void initView() {
        tvTitle = findViewById(R.id.title);
        tvLeftTitle = findViewById(R.id.left_title);
        tvRightTitle = findViewById(R.id.right_title);
        ((TextView) findViewById(R.id.tvProName)).setText(value("xmmc"));
        LinearLayout form = findViewById(R.id.llForm);
        edits = addFields(form, getResources().getStringArray(R.array.pdp_labels));
        for (int i = 0; i < FIELDS.length; i++) {
            edits[i].setText(value(FIELDS[i]));
        }
        AutoLinearLayout week = new AutoLinearLayout(requireContext(), null);
        form.addView(week);
        for (int i = 0; i < cbWeeks.length; i++) {
            cbWeeks[i] = new CheckBox(requireContext());
            cbWeeks[i].setText("周" + "一二三四五六日".charAt(i));
            cbWeeks[i].setChecked(Helper.stringToBoolean(value("z" + (i + 1))));
            week.addView(cbWeeks[i]);
        }
    }

    @Override
    protected void initDialog() {
    }

    @Override
    protected void initAdapter() {
    }

    @Override
    protected void initViewModel() {
        mViewModel = new ViewModelProvider(requireActivity()).get(PriceDateProEditViewModel.class);
    }

    @Override
    protected void initObserve() {
        mViewModel.tvTitle.observe(getViewLifecycleOwner(), info -> setTitleInfo(tvTitle, info));
        mViewModel.tvLeftTitle.observe(getViewLifecycleOwner(), info -> setTitleInfo(tvLeftTitle, info));
        mViewModel.tvRightTitle.observe(getViewLifecycleOwner(), info -> setTitleInfo(tvRightTitle, info));
        mViewModel.tipMsgLiveData.observe(getViewLifecycleOwner(), this::tipMsg);
        mViewModel.tableKeyLiveData.observe(getViewLifecycleOwner(), key -> mInfo.addProperty("xh", String.valueOf(key)));
        mViewModel.updateSuccessLiveData.observe(getViewLifecycleOwner(), success -> {
            popBack();
            if (isNew) {
                popBack();
            }
        });
    }

    @Override
    protected void initListener() {
        DoubleClickHelper.click(tvLeftTitle, v -> popBack());
        DoubleClickHelper.click(tvRightTitle, v -> {
            for (int i = 0; i < FIELDS.length; i++) {
                String text = edits[i].getText().toString().trim();
                mInfo.addProperty(FIELDS[i], text.isEmpty() ? null : text);
            }
            for (int i = 0; i < cbWeeks.length; i++) {
                mInfo.addProperty("z" + (i + 1), Helper.booleanToString(cbWeeks[i].isChecked()));
            }
            mViewModel.save(gson.fromJson(mInfo, PriceDateProInfo.class));
        });
    }

    @Override
    protected void initViewCreateData() {
        mViewModel.init(isNew ? null : gson.fromJson(mInfo, PriceDateProInfo.class));
    }

    private String value(String field) {
        JsonElement element = mInfo.get(field);
        return element == null ? null : element.getAsString();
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
        return "PriceDateProEditFragment";
    }
}
