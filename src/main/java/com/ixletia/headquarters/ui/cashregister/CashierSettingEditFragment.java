package com.ixletia.headquarters.ui.cashregister;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.core.util.Consumer;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.ixletia.headquarters.R;
import com.ixletia.headquarters.base.BaseFragment;
import com.ixletia.headquarters.data.bean.*;
import com.ixletia.headquarters.dialog.ConfirmDialog;
import com.ixletia.headquarters.utils.ActivityUtils;
import com.ixletia.headquarters.utils.DoubleClickHelper;

import java.util.Arrays;

public class CashierSettingEditFragment extends BaseFragment implements ConfirmDialog.OnListener {
    // per kind: the column that identifies an entry, the column of its text
    private static final String[] KEYS = {"gklx", "tpyy", "fjzyy", "bm", "xh", "xh", "bm"};
    private static final String[] NAMES = {"gklx", "tpyy", "fjzyy", "bz", "zpyy", "zddzyy", "nr"};
    private final Gson gson = new Gson();
    private EditText etName, etBy1;
    private View btnDelete;
    private ConfirmDialog confirmDialog;
    private Runnable saveAction, deleteAction;
    private CashierSettingEditViewModel mViewModel;
    private String typeName, key;
    private int type;
    private JsonObject entry;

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
        type = Arrays.asList(getResources().getStringArray(R.array.cashier_setting_kinds)).indexOf(typeName);
        entry = gson.fromJson(requireArguments().getString("json", "{}"), JsonObject.class);
        key = field(KEYS[type]);
    }

    private String field(String name) {
        return entry.has(name) ? entry.get(name).getAsString() : null;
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
        etName.setText(field(NAMES[type]));
        etBy1.setText(field("by1"));
        etBy1.setVisibility(type == 1 ? View.VISIBLE : View.GONE);
        btnDelete.setVisibility(key == null ? View.GONE : View.VISIBLE);
    }

    @Override
    protected void initDialog() {
        confirmDialog = new ConfirmDialog(requireContext(), this);
    }

    @Override
    public void onCancel() {
        confirmDialog.dismiss();
    }

    @Override
    public void onSure() {
        confirmDialog.dismiss();
        deleteAction.run();
    }

    @Override
    protected void initAdapter() {
    }

    @Override
    protected void initViewModel() {
        mViewModel = new ViewModelProvider(requireActivity()).get(CashierSettingEditViewModel.class);
    }

    @Override
    protected void initObserve() {
        CashierSettingEditViewModel vm = mViewModel;
        vm.tvTitle.observe(getViewLifecycleOwner(), info -> setTitleInfo(tvTitle, info));
        vm.tvLeftTitle.observe(getViewLifecycleOwner(), info -> setTitleInfo(tvLeftTitle, info));
        vm.tipMsgLiveData.observe(getViewLifecycleOwner(), this::tipMsg);
        vm.isShowProgress.observe(getViewLifecycleOwner(), show -> ActivityUtils.displayDialog(waitDialog, show));
        vm.tableKeyLiveData.observe(getViewLifecycleOwner(), k -> key = String.valueOf(k));
        vm.finishLiveData.observe(getViewLifecycleOwner(), finish -> popBack());
        if (type == 0) bind(GklxInfo.class, vm.deleteGklxInfoLiveData, vm::deleteGklx, (info, isNew) -> {
            info.setOldGklx(key);
            vm.saveGklxData(info, isNew);
        });
        else if (type == 1) bind(TpyyInfo.class, vm.deleteTpyyInfoLiveData, vm::deleteTpyy, (info, isNew) -> {
            info.setOldTpyy(key);
            vm.saveTpyyData(info, isNew);
        });
        else if (type == 2) bind(FjzyyInfo.class, vm.deleteFjzyyInfoLiveData, vm::deleteFjzyy, (info, isNew) -> {
            info.setOldFjzyy(key);
            vm.saveFjzyyData(info, isNew);
        });
        else if (type == 3) bind(JzbzInfo.class, vm.deleteJzbzInfoLiveData, vm::deleteJzbz, vm::saveJzbzData);
        else if (type == 4) bind(ZpyyInfo.class, vm.deleteZpyyInfoLiveData, vm::deleteZpyy, vm::saveZpyyData);
        else if (type == 5) bind(ZddzyyInfo.class, vm.deleteZddzyyInfoLiveData, vm::deleteZddzyy, vm::saveZddzyyData);
        else bind(DwszInfo.class, vm.deleteDwszInfoLiveData, vm::deleteDwsz, vm::saveDwszData);
    }

    private interface Save<T> {
        void save(T info, boolean isNew);
    }

    private <T> void bind(Class<T> bean, LiveData<T> deleted, Consumer<T> delete, Save<T> save) {
        deleted.observe(getViewLifecycleOwner(), info -> popBack());
        deleteAction = () -> delete.accept(gson.fromJson(entry, bean));
        saveAction = () -> {
            JsonObject json = entry.deepCopy();
            json.addProperty(KEYS[type], key);
            json.addProperty(NAMES[type], etName.getText().toString());
            json.addProperty("by1", etBy1.getText().toString());
            save.save(gson.fromJson(json, bean), !entry.has(KEYS[type]));
        };
    }

    @Override
    protected void initListener() {
        DoubleClickHelper.click(tvLeftTitle, this::popBack);
        DoubleClickHelper.click(tvRightTitle, saveAction);
        DoubleClickHelper.click(btnDelete, () -> confirmDialog.show(getString(R.string.cashier_delete_tip)));
    }

    @Override
    protected void initViewCreateData() {
        mViewModel.init(typeName, key);
    }

    @Override
    protected void removeListener() {
        tvLeftTitle.setOnClickListener(null);
    }

    @Override
    protected int setLayout() {
        return R.layout.fragment_cashier_setting_edit;
    }

    @Override
    protected String setTag() {
        return "CashierSettingEditFragment";
    }
}
