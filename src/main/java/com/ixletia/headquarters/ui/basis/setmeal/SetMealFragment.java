/*
 * Shows the set meals of one store, identified by bmbh, and opens the editor for a tapped meal or
 * a new one. The list comes from mViewModel.setMealListLiveData, and an empty list swaps the
 * RecyclerView for the no-data image. A row tap passes that meal's xmbh; the right title button
 * passes null.
 */
package com.ixletia.headquarters.ui.basis.setmeal;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixletia.headquarters.R;

import java.util.ArrayList;

public class SetMealFragment extends SetMealBaseFragment {
    private RecyclerView rvList;
    private ImageView ivNoData;
    private SetMealAdapter mAdapter;
    private String bmbh;

    /**
     * bmbh selects the store's meals. bmmc is only used as the screen title.
     */
    public static SetMealFragment newInstance(String bmbh, String bmmc) {
        Bundle bundle = new Bundle();
        bundle.putString("bmbh", bmbh);
        bundle.putString("bmmc", bmmc);
        SetMealFragment fragment = new SetMealFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int setLayout() {
        return R.layout.fragment_simple_list;
    }

    @Override
    protected void initArgument() {
        bmbh = requireArguments().getString("bmbh");
    }

    @Override
    protected void initView() {
        super.initView();
        rvList = findViewById(R.id.rvList);
        ivNoData = findViewById(R.id.ivNoData);
    }

    @Override
    protected void initAdapter() {
        // The adapter starts empty and is filled by the list observer.
        mAdapter = new SetMealAdapter(new ArrayList<>(), info -> edit(info.getXmbh()));
        rvList.setLayoutManager(new LinearLayoutManager(getContext()));
        rvList.setAdapter(mAdapter);
    }

    @Override
    protected void initObserve() {
        super.initObserve();
        mViewModel.setMealListLiveData.observe(getViewLifecycleOwner(), list -> {
            mAdapter.setItems(list);
            // An empty list shows ivNoData and hides the list; any rows reverse that.
            rvList.setVisibility(list.isEmpty() ? View.GONE : View.VISIBLE);
            ivNoData.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
        });
    }

    @Override
    protected void onRightClicked() {
        edit(null);
    }

    /**
     * Opens SetMealEditFragment for this store, with xmbh null when creating a meal.
     */
    private void edit(String xmbh) {
        addFragment(R.id.contentFrame, SetMealEditFragment.newInstance(bmbh, xmbh), true);
    }

    @Override
    protected void initViewCreateData() {
        // Sets the title texts from the store name and the add label, then loads this store's
        // meals.
        mTitleViewModel.setTitleInfo("", requireArguments().getString("bmmc"), getString(R.string.sm_add));
        mViewModel.loadList(bmbh);
    }
}
