/*
 * Screen for creating or editing one payment method: a name field, two further text fields, and
 * lists of stores, categories and dishes, all saved together. Two activity-scoped view models
 * split the work: PayWayEditViewModel owns the base record and the stores, and PayWaySyfwViewModel
 * owns the category and dish rows. The edit model's init and save receive the other model so the
 * two stay in step. The adapters are built over the models' own lists and are refreshed when their
 * change events fire. The add buttons open picker fragments or a category dialog, and those
 * choices feed back into the models.
 */
package com.ixletia.headquarters.ui.basis.payway;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.*;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixletia.headquarters.R;
import com.ixletia.headquarters.base.BaseFragment;
import com.ixletia.headquarters.data.bean.PayWaySyfwInfo;
import com.ixletia.headquarters.ui.common.depart.DepartmentFragment;
import com.ixletia.headquarters.ui.common.product.ProSelectFragment;
import com.ixletia.headquarters.utils.ActivityUtils;
import com.ixletia.headquarters.utils.DoubleClickHelper;

import java.util.ArrayList;
import java.util.List;

public class PayWayEditFragment extends BaseFragment {
    private static final String TAG = "PayWayEditFragment";
    private EditText etNr, etFkfs, etDyqmz;
    private TextView tvAddStore, tvAddCate, tvAddDish;
    private PayWayEditViewModel mPayWayEditViewModel;
    private PayWaySyfwViewModel mPayWaySyfwViewModel;

    /**
     * A null bm means a new record; init treats a null argument as create mode.
     */
    public static PayWayEditFragment newInstance(String bm) {
        Bundle bundle = new Bundle();
        bundle.putString("bm", bm);
        PayWayEditFragment fragment = new PayWayEditFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initArgument() {
    }

    @Override
    protected void initView() {
        tvTitle = findViewById(R.id.title);
        tvLeftTitle = findViewById(R.id.left_title);
        tvRightTitle = findViewById(R.id.right_title);
        etNr = findViewById(R.id.etNr);
        etFkfs = findViewById(R.id.etFkfs);
        etDyqmz = findViewById(R.id.etDyqmz);
        tvAddStore = findViewById(R.id.tvAddStore);
        tvAddCate = findViewById(R.id.tvAddCate);
        tvAddDish = findViewById(R.id.tvAddDish);
    }

    @Override
    protected void initDialog() {
    }

    @Override
    protected void initAdapter() {
    }

    @Override
    protected void initViewModel() {
        // Activity scope gives other fragments of the same activity the same instances;
        // PayWayListFragment listens to savedLiveData through this.
        mPayWayEditViewModel = new ViewModelProvider(requireActivity()).get(PayWayEditViewModel.class);
        mPayWaySyfwViewModel = new ViewModelProvider(requireActivity()).get(PayWaySyfwViewModel.class);
    }

    @Override
    protected void initObserve() {
        // Observers are tied to the view lifecycle, so they go away with the view and are not
        // stacked when the view is recreated.
        LifecycleOwner owner = getViewLifecycleOwner();
        mPayWayEditViewModel.tvTitle.observe(owner, info -> setTitleInfo(tvTitle, info));
        mPayWayEditViewModel.tvLeftTitle.observe(owner, info -> setTitleInfo(tvLeftTitle, info));
        mPayWayEditViewModel.tvRightTitle.observe(owner, info -> setTitleInfo(tvRightTitle, info));
        mPayWayEditViewModel.tipMsgLiveData.observe(owner, this::tipMsg);
        mPayWayEditViewModel.isShowProgress.observe(owner, show -> ActivityUtils.displayDialog(waitDialog, show));
        mPayWaySyfwViewModel.tipMsgLiveData.observe(owner, this::tipMsg);
        // A successful save closes this screen; PayWayListFragment observes the same event to
        // reload.
        mPayWayEditViewModel.savedLiveData.observe(owner, saved -> popBack());
        // Fires first with the blank PayWayInfo set by init, then again when an existing record
        // loads, so the fields are cleared and then filled.
        mPayWayEditViewModel.infoLiveData.observe(owner, info -> {
            etNr.setText(info.getNr());
            etFkfs.setText(info.getFkfs());
            etDyqmz.setText(info.getDyqmz());
        });
        // The adapters read the models' lists directly, so changes show only after the
        // notifyDataSetChanged calls below. Deletion is by object; the position is not used.
        FuncStoreAdapter storeAdapter = new FuncStoreAdapter(mPayWayEditViewModel.stores,
                (store, position) -> mPayWayEditViewModel.deleteStore(store));
        ApplyCateListAdapter cateAdapter = new ApplyCateListAdapter(mPayWaySyfwViewModel.cates,
                (cate, position) -> mPayWaySyfwViewModel.delete(cate));
        IncludeDishesListAdapter dishAdapter = new IncludeDishesListAdapter(mPayWaySyfwViewModel.dishes,
                (dish, position) -> mPayWaySyfwViewModel.delete(dish));
        setList(R.id.rvStore, storeAdapter);
        setList(R.id.rvCate, cateAdapter);
        setList(R.id.rvDish, dishAdapter);
        // The value carries nothing; the event only signals that stores changed.
        mPayWayEditViewModel.storesLiveData.observe(owner, changed -> storeAdapter.notifyDataSetChanged());
        // A single event covers both categories and dishes, so both adapters refresh.
        mPayWaySyfwViewModel.changedLiveData.observe(owner, changed -> {
            cateAdapter.notifyDataSetChanged();
            dishAdapter.notifyDataSetChanged();
        });
        // Read once, when observers are set up: the product audit right of UserConstants.USER_INFO
        // at that moment decides whether the lists can be edited.
        boolean isEnable = mPayWayEditViewModel.isEnable();
        storeAdapter.setIsEnable(isEnable);
        cateAdapter.setIsEnable(isEnable);
        dishAdapter.setIsEnable(isEnable);
        // Categories come back through this event once loadCates finishes, and only then does the
        // picker dialog open.
        mPayWaySyfwViewModel.cateDialogLiveData.observe(owner, this::showCateDialog);
    }

    private void setList(int id, RecyclerView.Adapter<?> adapter) {
        RecyclerView recyclerView = findViewById(id);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
    }

    /**
     * Builds a multi-choice dialog of category names with nothing pre-checked. picked follows the
     * toggles and goes to addRows only when the positive button is tapped, so dismissing the
     * dialog any other way adds nothing.
     */
    private void showCateDialog(List<PayWaySyfwInfo> cates) {
        String[] names = new String[cates.size()];
        for (int i = 0; i < names.length; i++) names[i] = cates.get(i).getNr();
        List<PayWaySyfwInfo> picked = new ArrayList<>();
        new AlertDialog.Builder(requireContext())
                .setMultiChoiceItems(names, null, (dialog, which, isChecked) -> {
                    // Unchecking removes the entry that was added when the same index was checked.
                    if (isChecked) picked.add(cates.get(which));
                    else picked.remove(cates.get(which));
                })
                .setPositiveButton(R.string.dialog_sure, (dialog, which) -> mPayWaySyfwViewModel.addRows(picked))
                .show();
    }

    @Override
    protected void initListener() {
        DoubleClickHelper.click(tvLeftTitle, this::popBack);
        // The field texts are read at tap time and passed along with the scope model, so one save
        // writes the base record, the stores and the scope rows.
        DoubleClickHelper.click(tvRightTitle, () -> mPayWayEditViewModel.save(etNr.getText().toString(),
                etFkfs.getText().toString(), etDyqmz.getText().toString(), mPayWaySyfwViewModel));
        DoubleClickHelper.click(tvAddStore, () -> addFragment(R.id.contentFrame, DepartmentFragment.newInstance(3), true));
        DoubleClickHelper.click(tvAddCate, mPayWaySyfwViewModel::loadCates);
        // Passes the current dish codes, joined by @ as built by getSelectCodes, to the product
        // picker.
        DoubleClickHelper.click(tvAddDish, () -> addFragment(R.id.contentFrame,
                ProSelectFragment.newInstance(2, true, mPayWaySyfwViewModel.getSelectCodes()), true));
    }

    @Override
    protected void initViewCreateData() {
        // Passes bm (null for a new record) and the scope model, which init resets before any
        // load.
        mPayWayEditViewModel.init(requireArguments().getString("bm"), mPayWaySyfwViewModel);
    }

    @Override
    protected void removeListener() {
        // Clears the click handlers on the title and add views so they no longer call into this
        // fragment.
        tvLeftTitle.setOnClickListener(null);
        tvRightTitle.setOnClickListener(null);
        tvAddStore.setOnClickListener(null);
        tvAddCate.setOnClickListener(null);
        tvAddDish.setOnClickListener(null);
    }

    @Override
    protected int setLayout() {
        return R.layout.fragment_pay_way_edit;
    }

    @Override
    protected String setTag() {
        return TAG;
    }
}
