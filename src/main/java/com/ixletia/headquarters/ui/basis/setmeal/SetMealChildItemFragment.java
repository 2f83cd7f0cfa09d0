/*
 * Edits one component line of a set meal, with its quantity, unit price and a checkbox flag. The
 * item arrives as JSON: a picked ProductInfo when is_new is set, otherwise an existing
 * SetMealChildItemInfo. Save writes the fields back, stores the line through the shared view
 * model's putChild, and returns to the set-meal edit screen.
 */
package com.ixletia.headquarters.ui.basis.setmeal;

import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.EditText;

import com.google.gson.Gson;
import com.ixletia.headquarters.R;
import com.ixletia.headquarters.data.bean.*;
import com.ixletia.headquarters.utils.Helper;

public class SetMealChildItemFragment extends SetMealBaseFragment {
    private EditText etSl, etDj;
    private CheckBox cbBz;
    private SetMealChildItemInfo item;

    /** productJson: a ProductInfo when isNew, else a SetMealChildItemInfo. */
    public static SetMealChildItemFragment newInstance(String xmbh, String productJson, boolean isNew) {
        Bundle bundle = new Bundle();
        bundle.putString("xmbh", xmbh);
        bundle.putString("json", productJson);
        bundle.putBoolean("is_new", isNew);
        SetMealChildItemFragment fragment = new SetMealChildItemFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int setLayout() {
        return R.layout.fragment_set_meal_child_item;
    }

    @Override
    protected void initArgument() {
        String json = requireArguments().getString("json");
        // Parsed as a child item in both cases; for an existing line this is the whole record.
        item = new Gson().fromJson(json, SetMealChildItemInfo.class);
        if (requireArguments().getBoolean("is_new")) {
            // For a new line, the same JSON is also read as a product. The product's code, name
            // and unit are copied into the line's "1" fields, the line is tied to the meal's xmbh
            // from the arguments, and the quantity starts at "1".
            ProductInfo product = new Gson().fromJson(json, ProductInfo.class);
            item.setXmbh(requireArguments().getString("xmbh"));
            item.setXmbh1(product.getXmbh());
            item.setXmmc1(product.getXmmc());
            item.setDw1(product.getDw());
            item.setSl("1");
        }
    }

    @Override
    protected void initView() {
        super.initView();
        etSl = findViewById(R.id.etSl);
        etDj = findViewById(R.id.etDj);
        cbBz = findViewById(R.id.cbBz);
    }

    @Override
    protected void initViewCreateData() {
        mTitleViewModel.setTitleInfo("", item.getXmmc1(), getString(R.string.save));
        etSl.setText(item.getSl());
        etDj.setText(item.getDj());
        cbBz.setChecked(Helper.stringToBoolean(item.getBz()));
    }

    @Override
    protected void onRightClicked() {
        item.setSl(etSl.getText().toString());
        item.setDj(etDj.getText().toString());
        item.setBz(Helper.booleanToString(cbBz.isChecked()));
        mViewModel.putChild(item);
        // Pops back to the back-stack entry named after SetMealEditFragment, keeping that entry
        // (flag 0), so any screens stacked above it are removed as well.
        getParentFragmentManager().popBackStack(SetMealEditFragment.class.getSimpleName(), 0);
    }
}
