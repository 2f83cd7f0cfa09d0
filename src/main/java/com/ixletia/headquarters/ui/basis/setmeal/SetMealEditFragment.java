/*
 * Edits one set meal: its name, code, category, times, four service flags packed into by4, seven
 * per-day flags, and its list of component lines. Data loads through the activity-scoped
 * SetMealEditViewModel after init, which uses the bmbh and xmbh arguments. infoLiveData fills the
 * form, and childListLiveData fills the adapter. Lines are added through a product picker or
 * edited in SetMealChildItemFragment, and both write back into the shared view model. Save copies
 * the form into the loaded SetMealInfo and calls save; finishLiveData then pops this screen.
 */
package com.ixletia.headquarters.ui.basis.setmeal;

import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.ixletia.headquarters.R;
import com.ixletia.headquarters.data.bean.*;
import com.ixletia.headquarters.ui.common.product.ProSelectFragment;
import com.ixletia.headquarters.utils.*;

import java.util.ArrayList;

public class SetMealEditFragment extends SetMealBaseFragment implements SetMealChildItemAdapter.MenuItemClickListener {
    private EditText etXmmc, etTm, etLbmc, etBy9, etKssj, etJssj;
    private CheckBox cbTs, cbWm, cbZt, cbSm, cbZ1, cbZ2, cbZ3, cbZ4, cbZ5, cbZ6, cbZ7;
    private TextView tvAdd;
    private RecyclerView rvList;
    private SetMealChildItemAdapter mAdapter;

    public static SetMealEditFragment newInstance(String bmbh, String xmbh) {
        Bundle bundle = new Bundle();
        bundle.putString("bmbh", bmbh);
        bundle.putString("xmbh", xmbh);
        SetMealEditFragment fragment = new SetMealEditFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int setLayout() {
        return R.layout.fragment_set_meal_edit;
    }

    @Override
    protected void initView() {
        super.initView();
        etXmmc = findViewById(R.id.etXmmc);
        etTm = findViewById(R.id.etTm);
        etLbmc = findViewById(R.id.etLbmc);
        etBy9 = findViewById(R.id.etBy9);
        etKssj = findViewById(R.id.etKssj);
        etJssj = findViewById(R.id.etJssj);
        cbTs = findViewById(R.id.cbTs);
        cbWm = findViewById(R.id.cbWm);
        cbZt = findViewById(R.id.cbZt);
        cbSm = findViewById(R.id.cbSm);
        cbZ1 = findViewById(R.id.cbZ1);
        cbZ2 = findViewById(R.id.cbZ2);
        cbZ3 = findViewById(R.id.cbZ3);
        cbZ4 = findViewById(R.id.cbZ4);
        cbZ5 = findViewById(R.id.cbZ5);
        cbZ6 = findViewById(R.id.cbZ6);
        cbZ7 = findViewById(R.id.cbZ7);
        tvAdd = findViewById(R.id.tvAdd);
        rvList = findViewById(R.id.rvList);
    }

    @Override
    protected void initAdapter() {
        mAdapter = new SetMealChildItemAdapter(new ArrayList<>(), this);
        rvList.setLayoutManager(new LinearLayoutManager(getContext()));
        rvList.setAdapter(mAdapter);
    }

    @Override
    public void onItemClicked(SetMealChildItemInfo bean, int position) {
        // The existing line is passed as JSON with isNew false, so the child screen reads it as a
        // SetMealChildItemInfo without copying product fields.
        addFragment(R.id.contentFrame, SetMealChildItemFragment.newInstance(mViewModel.getXmbh(), new Gson().toJson(bean), false), true);
    }

    @Override
    public void onItemDeleteClicked(SetMealChildItemInfo bean, int position) {
        mViewModel.deleteChild(bean);
    }

    @Override
    protected void initObserve() {
        super.initObserve();
        LifecycleOwner owner = getViewLifecycleOwner();
        // finishLiveData is fired by the shared view model, and this screen pops itself in
        // response.
        mViewModel.finishLiveData.observe(owner, finish -> popBack());
        mViewModel.childListLiveData.observe(owner, mAdapter::setItems);
        mViewModel.infoLiveData.observe(owner, this::setInfo);
    }

    @Override
    protected void initListener() {
        super.initListener();
        // Opens the product picker over this screen; the chosen product's line later comes back
        // through the shared view model.
        DoubleClickHelper.click(tvAdd, () -> addFragment(R.id.contentFrame, ProSelectFragment.newInstance(1, false, ""), true));
    }

    @Override
    protected void removeListener() {
        super.removeListener();
        tvAdd.setOnClickListener(null);
    }

    @Override
    protected void initViewCreateData() {
        mTitleViewModel.setTitleInfo("", getString(R.string.package_settings), getString(R.string.save));
        mViewModel.init(requireArguments().getString("bmbh"), requireArguments().getString("xmbh"));
    }

    private void setInfo(SetMealInfo info) {
        etXmmc.setText(info.getXmmc());
        etTm.setText(info.getTm());
        etLbmc.setText(info.getLbmc());
        etBy9.setText(info.getBy9());
        etKssj.setText(info.getKssj());
        etJssj.setText(info.getJssj());
        // Commas are removed and "0000" is appended, so at least four characters exist even when
        // the stored value is short or missing. For example, "1,0,1" becomes "1010000", which
        // reads as flags 1, 0, 1 and 0.
        String by4 = StringUtil.returnNotNull(info.getBy4()).replace(",", "") + "0000";
        // Only a '1' at a position counts as checked; any other character leaves that box clear.
        cbTs.setChecked(by4.charAt(0) == '1');
        cbWm.setChecked(by4.charAt(1) == '1');
        cbZt.setChecked(by4.charAt(2) == '1');
        cbSm.setChecked(by4.charAt(3) == '1');
        cbZ1.setChecked(Helper.stringToBoolean(info.getZ1()));
        cbZ2.setChecked(Helper.stringToBoolean(info.getZ2()));
        cbZ3.setChecked(Helper.stringToBoolean(info.getZ3()));
        cbZ4.setChecked(Helper.stringToBoolean(info.getZ4()));
        cbZ5.setChecked(Helper.stringToBoolean(info.getZ5()));
        cbZ6.setChecked(Helper.stringToBoolean(info.getZ6()));
        cbZ7.setChecked(Helper.stringToBoolean(info.getZ7()));
    }

    @Override
    protected void onRightClicked() {
        // Edits the SetMealInfo object held by infoLiveData in place, so the form must have been
        // loaded before saving.
        SetMealInfo info = mViewModel.infoLiveData.getValue();
        info.setXmmc(etXmmc.getText().toString());
        info.setTm(etTm.getText().toString());
        info.setLbmc(etLbmc.getText().toString());
        info.setBy9(etBy9.getText().toString());
        info.setKssj(etKssj.getText().toString());
        info.setJssj(etJssj.getText().toString());
        // by4 is rebuilt without commas from the four flags, in the same order setInfo reads them.
        info.setBy4(flag(cbTs) + flag(cbWm) + flag(cbZt) + flag(cbSm));
        info.setZ1(flag(cbZ1));
        info.setZ2(flag(cbZ2));
        info.setZ3(flag(cbZ3));
        info.setZ4(flag(cbZ4));
        info.setZ5(flag(cbZ5));
        info.setZ6(flag(cbZ6));
        info.setZ7(flag(cbZ7));
        mViewModel.save(info);
    }

    private static String flag(CheckBox checkBox) {
        return Helper.booleanToString(checkBox.isChecked());
    }
}
