/*
 * Shows the price date records in a searchable list, with an empty-list image when there are none.
 * Tapping a row opens the edit screen for that record, and the right title opens it for a new
 * record. Two view models are taken from the activity scope: PriceDateViewModel loads the list,
 * sets the titles and runs searches, and PriceDateEditViewModel sends back the records saved by
 * the edit screen. Loads, searches and edit results all change priceDateList in place and then
 * call displayUi. Saved records are also merged into the view model's full list so that later
 * searches still include them.
 */
package com.ixletia.headquarters.ui.promotion;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixletia.headquarters.R;
import com.ixletia.headquarters.UserConstants;
import com.ixletia.headquarters.base.BaseFragment;
import com.ixletia.headquarters.data.bean.PriceDateInfo;
import com.ixletia.headquarters.utils.ActivityUtils;
import com.ixletia.headquarters.utils.DoubleClickHelper;
import com.ixletia.headquarters.utils.ListUtil;
import com.ixletia.headquarters.utils.StringUtil;
import com.ixletia.headquarters.utils.UserAuthorityHelper;
import com.ixletia.headquarters.widget.EditText_Clear;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 时段价格设置
 */
public class PriceDateFragment extends BaseFragment {
    private static final String TAG = "PriceDateFragment";
    private EditText_Clear etSearch;

    private RecyclerView rvList;
    private ImageView ivNoData;

    public static PriceDateFragment newInstance() {
        return new PriceDateFragment();
    }

    private PriceDateViewModel mPriceDateViewModel;
    private PriceDateEditViewModel mPriceDateEditViewModel;
    private CommonAdapter<PriceDateInfo> mPriceDateAdapter;
    /**
     * The adapter holds this same list object, so it is only cleared and refilled, never
     * reassigned; otherwise the adapter would keep showing the old list.
     */
    private List<PriceDateInfo> priceDateList = new ArrayList<>();
    /**
     * Kept as a single instance so that removeListener can detach the same watcher that
     * initListener added.
     */
    private SearchTextWatcher searchTextWatcher = new SearchTextWatcher();

    @Override
    protected void initView() {
        tvTitle = findViewById(R.id.title);
        tvLeftTitle = findViewById(R.id.left_title);
        tvRightTitle = findViewById(R.id.right_title);
        etSearch = findViewById(R.id.etSearch);
        rvList = findViewById(R.id.rvList);
        ivNoData = findViewById(R.id.ivNoData);
    }

    @Override
    protected void initArgument() {

    }

    @Override
    protected void initAdapter() {
        mPriceDateAdapter = new CommonAdapter<PriceDateInfo>(getContext(), R.layout.item_price_date, priceDateList) {
            @Override
            protected void convert(ViewHolder holder, PriceDateInfo item, final int position) {
                // Each row shows the record's cxdh, its bmmc and its time type; a null time type
                // goes through StringUtil.returnNotNull.
                holder.setText(R.id.tvZjf, item.getCxdh());
                holder.setText(R.id.tvZymdValue, item.getBmmc());
                holder.setText(R.id.tvZqlxValue, StringUtil.returnNotNull(item.getTime_type()));

                // The click handler captures the bound item rather than the position, so it opens
                // the editor for the cxdh shown in that row.
                holder.setOnClickListener(R.id.root, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        //跳转到时段价格编辑界面
                        addFragment(R.id.contentFrame, PriceDateEditFragment.newInstance(item.getCxdh()), true);
                    }
                });
            }
        };
        rvList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        rvList.setAdapter(mPriceDateAdapter);
    }

    @Override
    protected void initDialog() {

    }

    @Override
    protected void initViewModel() {
        // Both view models come from the activity's provider, so they are shared with the edit
        // fragment; saved edits reach this screen through that shared instance.
        mPriceDateViewModel = new ViewModelProvider(requireActivity()).get(PriceDateViewModel.class);
        mPriceDateEditViewModel = new ViewModelProvider(requireActivity()).get(PriceDateEditViewModel.class);
    }

    @Override
    protected void initViewCreateData() {
        // Sets the title texts and starts the list request; the results arrive later through the
        // observers registered in initObserve.
        mPriceDateViewModel.init();
    }

    @Override
    protected void initObserve() {

        mPriceDateViewModel.tvTitle.observe(getViewLifecycleOwner(), info -> setTitleInfo(tvTitle, info));
        mPriceDateViewModel.tvLeftTitle.observe(getViewLifecycleOwner(), info -> setTitleInfo(tvLeftTitle, info));
        mPriceDateViewModel.tvRightTitle.observe(getViewLifecycleOwner(), info -> setTitleInfo(tvRightTitle, info));

        mPriceDateViewModel.tipMsgLiveData.observe(getViewLifecycleOwner(), s -> tipMsg(s));
        mPriceDateViewModel.isShowProgress.observe(getViewLifecycleOwner(), show -> ActivityUtils.displayDialog(waitDialog, show));

        mPriceDateViewModel.priceDateListLiveData.observe(getViewLifecycleOwner(), new Observer<List<PriceDateInfo>>() {
            @Override
            public void onChanged(List<PriceDateInfo> priceDateInfos) {
                // The list's contents are copied into the adapter's list, because the adapter
                // still holds the old list object.
                priceDateList.clear();
                priceDateList.addAll(priceDateInfos);

                displayUi(priceDateList);
            }
        });

        mPriceDateEditViewModel.updatePriceDateInfoLiveData.observe(getViewLifecycleOwner(), new Observer<PriceDateInfo>() {
            @Override
            public void onChanged(PriceDateInfo priceDateInfo) {
                // Looks for the saved record by cxdh. A value of -1 means it is new and gets
                // appended; otherwise it replaces the match. For example, with [A, B] and a saved
                // B, position is 1 and B is swapped in place.
                int position = -1;
                for (int i = 0; i < priceDateList.size(); i++) {
                    PriceDateInfo info = priceDateList.get(i);
                    // The incoming record must have a non-null cxdh, since equals is called on it.
                    if (priceDateInfo.getCxdh().equals(info.getCxdh())) {
                        position = i;
                        break;
                    }
                }
                if (position < 0) {
                    priceDateList.add(priceDateInfo);
                } else {
                    priceDateList.set(position, priceDateInfo);
                }

                // The record is also merged into the view model's master list; without this, the
                // next search would rebuild priceDateList without the edit.
                mPriceDateViewModel.addOrUpdate(priceDateInfo);
                displayUi(priceDateList);
            }
        });
    }

    private void displayUi(List<PriceDateInfo> priceDateInfos) {
        // With entries the list is shown and refreshed; when empty, only the visibility changes
        // and the no-data image is shown.
        if (!ListUtil.isNull(priceDateInfos)) {
            rvList.setVisibility(View.VISIBLE);
            ivNoData.setVisibility(View.GONE);
            mPriceDateAdapter.notifyDataSetChanged();
        } else {
            rvList.setVisibility(View.GONE);
            ivNoData.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void initListener() {
        DoubleClickHelper.click(tvLeftTitle, new MyClick(tvLeftTitle));
        DoubleClickHelper.click(tvRightTitle, new MyClick(tvRightTitle));
        // Search runs on every change to the text, using the whole current text.
        etSearch.addTextChangedListener(searchTextWatcher);
    }

    @Override
    protected void removeListener() {
        // Removes the click handlers set on the two title views and detaches the same watcher
        // instance.
        tvLeftTitle.setOnClickListener(null);
        tvRightTitle.setOnClickListener(null);
        etSearch.removeTextChangedListener(searchTextWatcher);
    }

    class SearchTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            search(editable.toString());
        }
    }

    /**
     * Rebuilds the shown list from the view model's full list each time, so clearing the text
     * restores every record.
     */
    private void search(String str) {
        priceDateList.clear();
        priceDateList.addAll(mPriceDateViewModel.search(str));
        displayUi(priceDateList);
    }

    private class MyClick implements Runnable {
        View view;


        public MyClick(View view) {
            this.view = view;
        }

        @Override
        public void run() {
            int id = view.getId();
            // The view id selects the action: the left title goes back, and the right title opens
            // the editor with no cxdh, for a new record.
            if (id == R.id.left_title) {
                popBack();
            } else if (id == R.id.right_title) {
                // Only users with the sale price date audit right in UserConstants.USER_INFO may
                // add a record; others get a message.
                if (UserAuthorityHelper.hasSalePriceDateAudit(UserConstants.USER_INFO)) {
                    addFragment(R.id.contentFrame, PriceDateEditFragment.newInstance(), true);
                } else {
                    tipMsg("你没有操作的权限");
                }
            }
        }
    }

    @Override
    protected int setLayout() {
        return R.layout.fragment_price_date;
    }

    @Override
    protected String setTag() {
        return TAG;
    }
}
