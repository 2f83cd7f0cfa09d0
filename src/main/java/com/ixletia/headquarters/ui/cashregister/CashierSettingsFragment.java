/*
 * Shows every cashier setting in one scrolling list that is built by hand. Each of the seven kinds
 * gets a header, followed by one row per entry from the matching data list of AllCashierInfo.
 * Tapping a header opens the editor for a new entry of that kind. Tapping a row opens it with that
 * entry serialized as JSON. Any update or delete event from the activity-scoped
 * CashierSettingEditViewModel reloads the whole list, and when no kind has entries only the
 * no-data image shows.
 */
package com.ixletia.headquarters.ui.cashregister;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;

import com.google.gson.Gson;
import com.ixletia.headquarters.R;
import com.ixletia.headquarters.base.BaseFragment;
import com.ixletia.headquarters.data.bean.AllCashierInfo;
import com.ixletia.headquarters.utils.ActivityUtils;
import com.ixletia.headquarters.utils.DoubleClickHelper;
import com.ixletia.headquarters.utils.StringUtil;

import java.util.List;

public class CashierSettingsFragment extends BaseFragment {
    private static final String TAG = "CashierSettingsFragment";
    private View svContent;
    private LinearLayout llContent;
    private ImageView ivNoData;

    private CashierSettingsViewModel mCashierSettingsViewModel;

    public static CashierSettingsFragment newInstance() {
        return new CashierSettingsFragment();
    }

    /**
     * Extracts one display string from a bean, so addSection can serve all seven bean types.
     */
    private interface Label<T> {
        String of(T item);
    }

    @Override
    protected void initView() {
        tvTitle = findViewById(R.id.title);
        tvLeftTitle = findViewById(R.id.left_title);
        tvRightTitle = findViewById(R.id.right_title);
        svContent = findViewById(R.id.svContent);
        llContent = findViewById(R.id.llContent);
        ivNoData = findViewById(R.id.ivNoData);
    }

    @Override
    protected void initArgument() {
    }

    @Override
    protected void initDialog() {
    }

    @Override
    protected void initAdapter() {
    }

    @Override
    protected void initViewModel() {
        // Scoped to this fragment, unlike the edit view model, which is shared through the
        // activity.
        mCashierSettingsViewModel = new ViewModelProvider(this).get(CashierSettingsViewModel.class);
    }

    @Override
    protected void initObserve() {
        mCashierSettingsViewModel.tvTitle.observe(getViewLifecycleOwner(), info -> setTitleInfo(tvTitle, info));
        mCashierSettingsViewModel.tvLeftTitle.observe(getViewLifecycleOwner(), info -> setTitleInfo(tvLeftTitle, info));
        mCashierSettingsViewModel.tvRightTitle.observe(getViewLifecycleOwner(), info -> setTitleInfo(tvRightTitle, info));
        mCashierSettingsViewModel.tipMsgLiveData.observe(getViewLifecycleOwner(), s -> tipMsg(s));
        mCashierSettingsViewModel.isShowProgress.observe(getViewLifecycleOwner(), show -> ActivityUtils.displayDialog(waitDialog, show));
        mCashierSettingsViewModel.allCashierLiveData.observe(getViewLifecycleOwner(), this::displayUi);
        // The same instance the edit screen uses, so its save and delete events arrive here. Each
        // of the 14 events reloads everything. An event that already holds a value also triggers a
        // reload as soon as it is observed.
        CashierSettingEditViewModel editViewModel = new ViewModelProvider(requireActivity()).get(CashierSettingEditViewModel.class);
        for (LiveData<?> changed : new LiveData<?>[]{editViewModel.updateGklxInfoLiveData, editViewModel.deleteGklxInfoLiveData,
                editViewModel.updateTpyyInfoLiveData, editViewModel.deleteTpyyInfoLiveData,
                editViewModel.updateFjzyyInfoLiveData, editViewModel.deleteFjzyyInfoLiveData,
                editViewModel.updateJzbzInfoLiveData, editViewModel.deleteJzbzInfoLiveData,
                editViewModel.updateZpyyInfoLiveData, editViewModel.deleteZpyyInfoLiveData,
                editViewModel.updateZddzyyInfoLiveData, editViewModel.deleteZddzyyInfoLiveData,
                editViewModel.updateDwszInfoLiveData, editViewModel.deleteDwszInfoLiveData}) {
            changed.observe(getViewLifecycleOwner(), info -> mCashierSettingsViewModel.init());
        }
    }

    /**
     * Rebuilds the list from scratch. rows counts entries but not headers, so if every list is
     * empty or null, or info itself is null, the whole list hides and only the no-data image
     * shows.
     */
    private void displayUi(AllCashierInfo info) {
        llContent.removeAllViews();
        int rows = 0;
        if (info != null) {
            // Each header text is also the kind handed to the edit screen, so it must equal one of
            // the labels CashierSettingEditFragment switches on. Index i must pair with data(i+1).
            String[] kinds = getResources().getStringArray(R.array.cashier_setting_kinds);
            // The first three kinds show an empty value column.
            rows += addSection(kinds[0], info.getData1(), item -> item.getGklx(), item -> "");
            rows += addSection(kinds[1], info.getData2(), item -> item.getTpyy(), item -> "");
            rows += addSection(kinds[2], info.getData3(), item -> item.getFjzyy(), item -> "");
            rows += addSection(kinds[3], info.getData4(), item -> item.getBz(), item -> item.getBm());
            rows += addSection(kinds[4], info.getData5(), item -> item.getZpyy(), item -> item.getXh());
            rows += addSection(kinds[5], info.getData6(), item -> item.getZddzyy(), item -> item.getXh());
            rows += addSection(kinds[6], info.getData7(), item -> item.getNr(), item -> item.getBm());
        }
        svContent.setVisibility(rows == 0 ? View.GONE : View.VISIBLE);
        ivNoData.setVisibility(rows == 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * Always adds the header, even when items is null, and returns the number of rows added, which
     * is 0 for null.
     */
    private <T> int addSection(String kind, List<T> items, Label<T> name, Label<T> value) {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        TextView header = (TextView) inflater.inflate(R.layout.item_cashier_header, llContent, false);
        header.setText(kind);
        DoubleClickHelper.click(header, () -> edit(kind, null));
        llContent.addView(header);
        if (items == null) {
            return 0;
        }
        for (T item : items) {
            View row = inflater.inflate(R.layout.item_simple_row, llContent, false);
            ((TextView) row.findViewById(R.id.tvName)).setText(StringUtil.returnNotNull(name.of(item)));
            ((TextView) row.findViewById(R.id.tvValue)).setText(StringUtil.returnNotNull(value.of(item)));
            // The row's bean is turned into JSON when tapped and becomes the entry the edit screen
            // parses.
            DoubleClickHelper.click(row, () -> edit(kind, new Gson().toJson(item)));
            llContent.addView(row);
        }
        return items.size();
    }

    /**
     * A null json makes the edit screen start from "{}", which means a new entry.
     */
    private void edit(String kind, String json) {
        addFragment(R.id.contentFrame, CashierSettingEditFragment.newInstance(kind, json), true);
    }

    @Override
    protected void initListener() {
        DoubleClickHelper.click(tvLeftTitle, () -> popBack());
    }

    @Override
    protected void removeListener() {
        tvLeftTitle.setOnClickListener(null);
    }

    @Override
    protected void initViewCreateData() {
        // First load. Later reloads come from the edit events observed in initObserve.
        mCashierSettingsViewModel.init();
    }

    @Override
    protected int setLayout() {
        return R.layout.fragment_cashier_settings;
    }

    @Override
    protected String setTag() {
        return TAG;
    }
}
