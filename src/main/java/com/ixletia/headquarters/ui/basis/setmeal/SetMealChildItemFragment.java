package com.ixletia.headquarters.ui.basis.setmeal;

import android.widget.*;

import com.google.gson.Gson;
import com.ixletia.headquarters.R;
import com.ixletia.headquarters.data.bean.*;
import com.ixletia.headquarters.utils.*;

public class SetMealChildItemFragment extends SetMealBaseFragment {
    private SetMealChildItemInfo item;

    /** productJson: a ProductInfo when isNew, else a SetMealChildItemInfo. */
    public static SetMealChildItemFragment newInstance(String xmbh, String productJson, boolean isNew) {
        return with(new SetMealChildItemFragment(), "xmbh", xmbh, "json", productJson, "isNew", Helper.booleanToString(isNew));
    }

    @Override
    protected void initArgument() {
        item = new Gson().fromJson(arg("json"), SetMealChildItemInfo.class);
        if (Helper.stringToBoolean(arg("isNew"))) {
            ProductInfo p = new Gson().fromJson(arg("json"), ProductInfo.class);
            item.setXmbh(arg("xmbh"));
            item.setXmbh1(p.getXmbh());
            item.setXmmc1(p.getXmmc());
            item.setDw1(p.getDw());
            item.setSl("1");
        }
    }

    @Override
    protected void initView() {
        super.initView();
        tvTitle.setText(item.getXmmc1());
        tvRightTitle.setText(R.string.save);
        LinearLayout form = form();
        EditText etSl, etDj;
        CheckBox cbBz;
        form.addView(etSl = new EditText(getContext()));
        form.addView(etDj = new EditText(getContext()));
        form.addView(cbBz = new CheckBox(getContext()));
        etSl.setHint(R.string.quantity_mao);
        etDj.setHint(R.string.price_mao);
        cbBz.setText(R.string.main_item_mao);
        etSl.setText(item.getSl());
        etDj.setText(item.getDj());
        cbBz.setChecked(Helper.stringToBoolean(item.getBz()));
        DoubleClickHelper.click(tvRightTitle, () -> {
            item.setSl(etSl.getText().toString());
            item.setDj(etDj.getText().toString());
            item.setBz(Helper.booleanToString(cbBz.isChecked()));
            mViewModel.putChild(item);
            getParentFragmentManager().popBackStack(SetMealEditFragment.class.getSimpleName(), 0);
        });
    }
}
