package com.ixletia.headquarters.ui.basis.setmeal;

import androidx.recyclerview.widget.*;

import com.ixletia.headquarters.R;
import com.ixletia.headquarters.utils.DoubleClickHelper;

import java.util.ArrayList;

public class SetMealFragment extends SetMealBaseFragment {
    private final SetMealAdapter mAdapter = new SetMealAdapter(new ArrayList<>(), info -> edit(info.getXmbh()));

    public static SetMealFragment newInstance(String bmbh, String bmmc) {
        return with(new SetMealFragment(), "bmbh", bmbh, "bmmc", bmmc);
    }

    @Override
    protected void initView() {
        super.initView();
        tvTitle.setText(arg("bmmc"));
        tvRightTitle.setText(R.string.sm_add);
        DoubleClickHelper.click(tvRightTitle, () -> edit(null));
        RecyclerView rvList = findViewById(R.id.rvList);
        rvList.setLayoutManager(new LinearLayoutManager(getContext()));
        rvList.setAdapter(mAdapter);
    }

    private void edit(String xmbh) {
        addFragment(R.id.contentFrame, SetMealEditFragment.newInstance(arg("bmbh"), xmbh), true);
    }

    @Override
    protected void initViewCreateData() {
        mViewModel.setMealListLiveData.observe(getViewLifecycleOwner(), mAdapter::setItems);
        mViewModel.loadList(arg("bmbh"));
    }
}
