/*
 * Edits one entry of one of seven cashier setting kinds, chosen by the typeName label. The entry
 * arrives as JSON and Gson parses it into the bean for that kind. setInfo puts its name in the
 * form and records its key in tableKey; a null key means a new entry, and the delete button is
 * hidden. Save builds a fresh bean from the text and the key and calls the view model's save for
 * that kind. Delete asks for confirmation, then passes the entry as it was first parsed. The view
 * model belongs to the activity, and this screen pops back on finish or on any delete event.
 */
package com.ixletia.headquarters.ui.cashregister;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;

import com.google.gson.Gson;
import com.ixletia.headquarters.R;
import com.ixletia.headquarters.base.BaseFragment;
import com.ixletia.headquarters.data.bean.*;
import com.ixletia.headquarters.dialog.ConfirmDialog;
import com.ixletia.headquarters.utils.ActivityUtils;
import com.ixletia.headquarters.utils.DoubleClickHelper;

public class CashierSettingEditFragment extends BaseFragment implements ConfirmDialog.OnListener {
    private static final String TAG = "CashierSettingEditFragment";
    private EditText etName, etBy1;
    private View btnDelete;
    private ConfirmDialog mConfirmDialog;
    private CashierSettingEditViewModel mViewModel;
    /**
     * tableKey is the field that identifies the entry: the name itself for three kinds, bm or xh
     * for the others.
     */
    private String typeName, json, tableKey;
    private boolean isNew;

    public static CashierSettingEditFragment newInstance(String typeName, String entryJson) {
        CashierSettingEditFragment fragment = new CashierSettingEditFragment();
        Bundle args = new Bundle();
        args.putString("type", typeName);
        args.putString("json", entryJson);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initArgument() {
        typeName = requireArguments().getString("type");
        // A missing or null json becomes "{}", which parses into a bean with no values from JSON.
        json = requireArguments().getString("json", "{}");
    }

    @Override
    protected void initView() {
        tvTitle = findViewById(R.id.title);
        tvLeftTitle = findViewById(R.id.left_title);
        tvRightTitle = findViewById(R.id.right_title);
        etName = findViewById(R.id.etName);
        etBy1 = findViewById(R.id.etBy1);
        btnDelete = findViewById(R.id.btnDelete);
        tvRightTitle.setText(R.string.save);
        // setInfo must run before isNew is decided, because it sets tableKey.
        setInfo();
        isNew = tableKey == null;
        btnDelete.setVisibility(isNew ? View.GONE : View.VISIBLE);
    }

    /**
     * Parses the original json again on each call, so each call returns a new bean.
     */
    private <T> T entry(Class<T> beanClass) {
        return new Gson().fromJson(json, beanClass);
    }

    /**
     * Fills the name field, and for the 退品原因 kind also shows by1. Then it picks tableKey from the
     * field that identifies that kind. A typeName matching no case leaves tableKey null, which
     * makes the screen treat the entry as new.
     */
    private void setInfo() {
        etBy1.setVisibility(View.GONE);
        switch (typeName) {
            case "来客类型":
                GklxInfo gklxInfo = entry(GklxInfo.class);
                etName.setText(gklxInfo.getGklx());
                // For kinds keyed by their name, the old name is kept as tableKey so save can send
                // it as the old value alongside the edited one.
                tableKey = gklxInfo.getGklx();
                break;
            case "退品原因":
                TpyyInfo tpyyInfo = entry(TpyyInfo.class);
                etName.setText(tpyyInfo.getTpyy());
                etBy1.setText(tpyyInfo.getBy1());
                etBy1.setVisibility(View.VISIBLE);
                tableKey = tpyyInfo.getTpyy();
                break;
            case "反结账原因":
                FjzyyInfo fjzyyInfo = entry(FjzyyInfo.class);
                etName.setText(fjzyyInfo.getFjzyy());
                tableKey = fjzyyInfo.getFjzyy();
                break;
            case "结账备注":
                JzbzInfo jzbzInfo = entry(JzbzInfo.class);
                etName.setText(jzbzInfo.getBz());
                tableKey = jzbzInfo.getBm();
                break;
            case "赠送原因":
                ZpyyInfo zpyyInfo = entry(ZpyyInfo.class);
                etName.setText(zpyyInfo.getZpyy());
                tableKey = zpyyInfo.getXh();
                break;
            case "整单打折原因":
                ZddzyyInfo zddzyyInfo = entry(ZddzyyInfo.class);
                etName.setText(zddzyyInfo.getZddzyy());
                tableKey = zddzyyInfo.getXh();
                break;
            case "单位设置":
                DwszInfo dwszInfo = entry(DwszInfo.class);
                etName.setText(dwszInfo.getNr());
                tableKey = dwszInfo.getBm();
                break;
        }
    }

    /**
     * The entry is rebuilt from the edited text and tableKey, not from the parsed json. isNew
     * tells the view model to add or to update. Name-keyed kinds send tableKey as the old name;
     * the others send it as bm or xh.
     */
    private void save() {
        String name = etName.getText().toString();
        switch (typeName) {
            case "来客类型":
                GklxInfo gklxInfo = new GklxInfo();
                gklxInfo.setGklx(name);
                gklxInfo.setOldGklx(tableKey);
                mViewModel.saveGklxData(gklxInfo, isNew);
                break;
            case "退品原因":
                TpyyInfo tpyyInfo = new TpyyInfo();
                tpyyInfo.setTpyy(name);
                tpyyInfo.setBy1(etBy1.getText().toString());
                tpyyInfo.setOldTpyy(tableKey);
                mViewModel.saveTpyyData(tpyyInfo, isNew);
                break;
            case "反结账原因":
                FjzyyInfo fjzyyInfo = new FjzyyInfo();
                fjzyyInfo.setFjzyy(name);
                fjzyyInfo.setOldFjzyy(tableKey);
                mViewModel.saveFjzyyData(fjzyyInfo, isNew);
                break;
            case "结账备注":
                JzbzInfo jzbzInfo = new JzbzInfo();
                jzbzInfo.setBm(tableKey);
                jzbzInfo.setBz(name);
                mViewModel.saveJzbzData(jzbzInfo, isNew);
                break;
            case "赠送原因":
                ZpyyInfo zpyyInfo = new ZpyyInfo();
                zpyyInfo.setXh(tableKey);
                zpyyInfo.setZpyy(name);
                mViewModel.saveZpyyData(zpyyInfo, isNew);
                break;
            case "整单打折原因":
                ZddzyyInfo zddzyyInfo = new ZddzyyInfo();
                zddzyyInfo.setXh(tableKey);
                zddzyyInfo.setZddzyy(name);
                mViewModel.saveZddzyyData(zddzyyInfo, isNew);
                break;
            case "单位设置":
                DwszInfo dwszInfo = new DwszInfo();
                dwszInfo.setBm(tableKey);
                dwszInfo.setNr(name);
                mViewModel.saveDwszData(dwszInfo, isNew);
                break;
        }
    }

    @Override
    protected void initDialog() {
        // The dialog reports back through onCancel and onSure on this fragment.
        mConfirmDialog = new ConfirmDialog(requireContext(), this);
    }

    @Override
    public void onCancel() {
        mConfirmDialog.dismiss();
    }

    /**
     * Deletes the entry exactly as it was passed in, whatever has been typed since.
     */
    @Override
    public void onSure() {
        mConfirmDialog.dismiss();
        switch (typeName) {
            case "来客类型":
                mViewModel.deleteGklx(entry(GklxInfo.class));
                break;
            case "退品原因":
                mViewModel.deleteTpyy(entry(TpyyInfo.class));
                break;
            case "反结账原因":
                mViewModel.deleteFjzyy(entry(FjzyyInfo.class));
                break;
            case "结账备注":
                mViewModel.deleteJzbz(entry(JzbzInfo.class));
                break;
            case "赠送原因":
                mViewModel.deleteZpyy(entry(ZpyyInfo.class));
                break;
            case "整单打折原因":
                mViewModel.deleteZddzyy(entry(ZddzyyInfo.class));
                break;
            case "单位设置":
                mViewModel.deleteDwsz(entry(DwszInfo.class));
                break;
        }
    }

    @Override
    protected void initAdapter() {
    }

    @Override
    protected void initViewModel() {
        // Scoped to the activity, so CashierSettingsFragment, which gets the same instance, sees
        // this screen's update and delete events.
        mViewModel = new ViewModelProvider(requireActivity()).get(CashierSettingEditViewModel.class);
    }

    @Override
    protected void initObserve() {
        LifecycleOwner owner = getViewLifecycleOwner();
        mViewModel.tvTitle.observe(owner, info -> setTitleInfo(tvTitle, info));
        mViewModel.tvLeftTitle.observe(owner, info -> setTitleInfo(tvLeftTitle, info));
        mViewModel.tipMsgLiveData.observe(owner, this::tipMsg);
        mViewModel.isShowProgress.observe(owner, show -> ActivityUtils.displayDialog(waitDialog, show));
        // A key posted by the view model replaces tableKey as text, so a following save sends it
        // as the key. isNew keeps the value set in initView.
        mViewModel.tableKeyLiveData.observe(owner, key -> tableKey = String.valueOf(key));
        // Finishing and each of the seven delete events all close this screen.
        mViewModel.finishLiveData.observe(owner, finish -> popBack());
        mViewModel.deleteGklxInfoLiveData.observe(owner, info -> popBack());
        mViewModel.deleteTpyyInfoLiveData.observe(owner, info -> popBack());
        mViewModel.deleteFjzyyInfoLiveData.observe(owner, info -> popBack());
        mViewModel.deleteJzbzInfoLiveData.observe(owner, info -> popBack());
        mViewModel.deleteZpyyInfoLiveData.observe(owner, info -> popBack());
        mViewModel.deleteZddzyyInfoLiveData.observe(owner, info -> popBack());
        mViewModel.deleteDwszInfoLiveData.observe(owner, info -> popBack());
    }

    @Override
    protected void initListener() {
        DoubleClickHelper.click(tvLeftTitle, this::popBack);
        DoubleClickHelper.click(tvRightTitle, this::save);
        // The delete button only opens the confirmation; onSure performs the delete.
        DoubleClickHelper.click(btnDelete, () -> mConfirmDialog.show(getString(R.string.cashier_delete_tip)));
    }

    @Override
    protected void initViewCreateData() {
        // This relies on setInfo having already set tableKey: the entry's key, or null for a new
        // one.
        mViewModel.init(typeName, tableKey);
    }

    @Override
    protected void removeListener() {
        // Clears the three click listeners set in initListener.
        tvLeftTitle.setOnClickListener(null);
        tvRightTitle.setOnClickListener(null);
        btnDelete.setOnClickListener(null);
    }

    @Override
    protected int setLayout() {
        return R.layout.fragment_cashier_setting_edit;
    }

    @Override
    protected String setTag() {
        return TAG;
    }
}
