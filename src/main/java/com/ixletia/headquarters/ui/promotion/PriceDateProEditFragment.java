/*
 * Form for one product row of a timed-price promotion, used for both new and existing rows.
 * initArgument builds the row from the JSON argument: from a product for a new row, or as the
 * stored row otherwise. initViewCreateData copies the row into the fields and then calls init on
 * the activity-scoped PriceDateProEditViewModel. save reads the fields back into the same object
 * and passes it to that view model. The view model replies through LiveData with the row key,
 * messages and success.
 */
package com.ixletia.headquarters.ui.promotion;

import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.google.gson.Gson;
import com.ixletia.headquarters.R;
import com.ixletia.headquarters.base.BaseFragment;
import com.ixletia.headquarters.data.bean.PriceDateProInfo;
import com.ixletia.headquarters.data.bean.ProductInfo;
import com.ixletia.headquarters.utils.DoubleClickHelper;
import com.ixletia.headquarters.utils.Helper;

/**
 * 时段单品价格
 */
public class PriceDateProEditFragment extends BaseFragment {
    private TextView tvProName;
    private EditText etXsjg, etHyj, etKsrq, etJsrq, etKssj, etJssj, etBz;
    private CheckBox cbZ1, cbZ2, cbZ3, cbZ4, cbZ5, cbZ6, cbZ7;
    private PriceDateProInfo mInfo;
    private boolean isNew;
    private PriceDateProEditViewModel mViewModel;

    /**
     * The xmbh argument ends up as the row's cxdh, not as its xmbh.
     */
    public static PriceDateProEditFragment newInstance(String xmbh, String json, boolean isNew) {
        Bundle bundle = new Bundle();
        bundle.putString("xmbh", xmbh);
        bundle.putString("json", json);
        bundle.putBoolean("is_new", isNew);
        PriceDateProEditFragment fragment = new PriceDateProEditFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initArgument() {
        String json = requireArguments().getString("json");
        isNew = requireArguments().getBoolean("is_new");
        if (isNew) {
            // A new row copies the product's identity, category, image and every price field, so
            // the form opens with the product's current prices.
            ProductInfo product = new Gson().fromJson(json, ProductInfo.class);
            mInfo = new PriceDateProInfo();
            mInfo.setXmbh(product.getXmbh());
            mInfo.setXmmc(product.getXmmc());
            mInfo.setDw(product.getDw());
            mInfo.setLbbm(product.getLbbm());
            mInfo.setLbmc(product.getLbmc());
            mInfo.setXsjg(product.getXsjg());
            mInfo.setHyj(product.getHyj());
            mInfo.setHyj2(product.getHyj2());
            mInfo.setHyj3(product.getHyj3());
            mInfo.setHyj4(product.getHyj4());
            mInfo.setHyj5(product.getHyj5());
            mInfo.setHyj6(product.getHyj6());
            mInfo.setHyj7(product.getHyj7());
            mInfo.setHyj8(product.getHyj8());
            mInfo.setHyj9(product.getHyj9());
            mInfo.setQnurl(product.getQnurl());
        } else {
            mInfo = new Gson().fromJson(json, PriceDateProInfo.class);
        }
        // In both cases the row is tied to the header passed as "xmbh".
        mInfo.setCxdh(requireArguments().getString("xmbh"));
    }

    @Override
    protected void initView() {
        tvTitle = findViewById(R.id.title);
        tvLeftTitle = findViewById(R.id.left_title);
        tvRightTitle = findViewById(R.id.right_title);
        tvProName = findViewById(R.id.tvProName);
        etXsjg = findViewById(R.id.etXsjg);
        etHyj = findViewById(R.id.etHyj);
        etKsrq = findViewById(R.id.etKsrq);
        etJsrq = findViewById(R.id.etJsrq);
        etKssj = findViewById(R.id.etKssj);
        etJssj = findViewById(R.id.etJssj);
        etBz = findViewById(R.id.etBz);
        cbZ1 = findViewById(R.id.cbZ1);
        cbZ2 = findViewById(R.id.cbZ2);
        cbZ3 = findViewById(R.id.cbZ3);
        cbZ4 = findViewById(R.id.cbZ4);
        cbZ5 = findViewById(R.id.cbZ5);
        cbZ6 = findViewById(R.id.cbZ6);
        cbZ7 = findViewById(R.id.cbZ7);
    }

    @Override
    protected void initDialog() {
    }

    @Override
    protected void initAdapter() {
    }

    @Override
    protected void initViewModel() {
        // Scoped to the activity rather than the fragment, so the instance outlives this fragment
        // and is shared with others in the same activity.
        mViewModel = new ViewModelProvider(requireActivity()).get(PriceDateProEditViewModel.class);
    }

    @Override
    protected void initObserve() {
        mViewModel.tvTitle.observe(getViewLifecycleOwner(), info -> setTitleInfo(tvTitle, info));
        mViewModel.tvLeftTitle.observe(getViewLifecycleOwner(), info -> setTitleInfo(tvLeftTitle, info));
        mViewModel.tvRightTitle.observe(getViewLifecycleOwner(), info -> setTitleInfo(tvRightTitle, info));
        mViewModel.tipMsgLiveData.observe(getViewLifecycleOwner(), this::tipMsg);
        // A key delivered by the view model becomes the row's xh as text, for example 7 becomes
        // "7".
        mViewModel.tableKeyLiveData.observe(getViewLifecycleOwner(), key -> mInfo.setXh(String.valueOf(key)));
        // Leaves this form on success; a new row also pops the entry below it.
        mViewModel.updateSuccessLiveData.observe(getViewLifecycleOwner(), success -> {
            popBack();
            if (isNew) {
                popBack();
            }
        });
    }

    @Override
    protected void initListener() {
        DoubleClickHelper.click(tvLeftTitle, this::popBack);
        // Repeated taps within 500 ms are dropped, so one tap sends one save.
        DoubleClickHelper.click(tvRightTitle, this::save);
    }

    @Override
    protected void initViewCreateData() {
        tvProName.setText(mInfo.getXmmc());
        etXsjg.setText(mInfo.getXsjg());
        etHyj.setText(mInfo.getHyj());
        etKsrq.setText(mInfo.getKsrq());
        etJsrq.setText(mInfo.getJsrq());
        etKssj.setText(mInfo.getKssj());
        etJssj.setText(mInfo.getJssj());
        etBz.setText(mInfo.getBz());
        // A box is checked only for "1" after trimming; null or any other text leaves it
        // unchecked.
        cbZ1.setChecked(Helper.stringToBoolean(mInfo.getZ1()));
        cbZ2.setChecked(Helper.stringToBoolean(mInfo.getZ2()));
        cbZ3.setChecked(Helper.stringToBoolean(mInfo.getZ3()));
        cbZ4.setChecked(Helper.stringToBoolean(mInfo.getZ4()));
        cbZ5.setChecked(Helper.stringToBoolean(mInfo.getZ5()));
        cbZ6.setChecked(Helper.stringToBoolean(mInfo.getZ6()));
        cbZ7.setChecked(Helper.stringToBoolean(mInfo.getZ7()));
        // Runs after the fields are filled; a new row passes null, so the view model can tell the
        // two cases apart.
        mViewModel.init(isNew ? null : mInfo);
    }

    /**
     * Writes the form back into the same mInfo object. Blank fields become null and each checkbox
     * becomes "1" or "0" before the row is handed on.
     */
    private void save() {
        mInfo.setXsjg(text(etXsjg));
        mInfo.setHyj(text(etHyj));
        mInfo.setKsrq(text(etKsrq));
        mInfo.setJsrq(text(etJsrq));
        mInfo.setKssj(text(etKssj));
        mInfo.setJssj(text(etJssj));
        mInfo.setBz(text(etBz));
        mInfo.setZ1(Helper.booleanToString(cbZ1.isChecked()));
        mInfo.setZ2(Helper.booleanToString(cbZ2.isChecked()));
        mInfo.setZ3(Helper.booleanToString(cbZ3.isChecked()));
        mInfo.setZ4(Helper.booleanToString(cbZ4.isChecked()));
        mInfo.setZ5(Helper.booleanToString(cbZ5.isChecked()));
        mInfo.setZ6(Helper.booleanToString(cbZ6.isChecked()));
        mInfo.setZ7(Helper.booleanToString(cbZ7.isChecked()));
        mViewModel.save(mInfo);
    }

    /**
     * Trimmed text, with blank input returned as null, so "  " is stored as null rather than as an
     * empty string.
     */
    private static String text(EditText editText) {
        String text = editText.getText().toString().trim();
        return text.isEmpty() ? null : text;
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
