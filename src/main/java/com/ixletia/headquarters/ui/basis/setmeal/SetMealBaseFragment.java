/*
 * Shared base for the set-meal screens. Each subclass reads and writes data through the
 * activity-scoped SetMealEditViewModel, and keeps its title bar in its own fragment-scoped
 * BaseViewModel. The left title pops the screen, and the right title calls the subclass's
 * onRightClicked. The tag is the class's simple name, so each screen type has its own distinct
 * tag.
 */
package com.ixletia.headquarters.ui.basis.setmeal;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;

import com.ixletia.headquarters.R;
import com.ixletia.headquarters.base.BaseFragment;
import com.ixletia.headquarters.base.BaseViewModel;
import com.ixletia.headquarters.utils.*;

/** The set-meal screens share the activity's SetMealEditViewModel; each keeps its own title. */
abstract class SetMealBaseFragment extends BaseFragment {
    SetMealEditViewModel mViewModel;
    BaseViewModel mTitleViewModel;

    protected abstract void onRightClicked();

    @Override
    protected String setTag() {
        return getClass().getSimpleName();
    }

    @Override
    protected void initArgument() {
    }

    @Override
    protected void initView() {
        tvTitle = findViewById(R.id.title);
        tvLeftTitle = findViewById(R.id.left_title);
        tvRightTitle = findViewById(R.id.right_title);
    }

    @Override
    protected void initDialog() {
    }

    @Override
    protected void initAdapter() {
    }

    @Override
    protected void initViewModel() {
        mViewModel = new ViewModelProvider(requireActivity()).get(SetMealEditViewModel.class);
        // Scoped to this fragment rather than the activity, so when set-meal screens are stacked,
        // one screen's title does not overwrite another's.
        mTitleViewModel = new ViewModelProvider(this).get(BaseViewModel.class);
    }

    @Override
    protected void initObserve() {
        LifecycleOwner owner = getViewLifecycleOwner();
        mTitleViewModel.tvTitle.observe(owner, info -> setTitleInfo(tvTitle, info));
        mTitleViewModel.tvLeftTitle.observe(owner, info -> setTitleInfo(tvLeftTitle, info));
        mTitleViewModel.tvRightTitle.observe(owner, info -> setTitleInfo(tvRightTitle, info));
        mViewModel.tipMsgLiveData.observe(owner, this::tipMsg);
        // Every stacked screen observes the same shared progress flag, but only the fragment
        // currently in contentFrame shows the dialog; the others always pass false.
        mViewModel.isShowProgress.observe(owner, show -> ActivityUtils.displayDialog(waitDialog,
                show && getParentFragmentManager().findFragmentById(R.id.contentFrame) == this));
    }

    @Override
    protected void initListener() {
        DoubleClickHelper.click(tvLeftTitle, this::popBack);
        DoubleClickHelper.click(tvRightTitle, this::onRightClicked);
    }

    @Override
    protected void removeListener() {
        tvLeftTitle.setOnClickListener(null);
        tvRightTitle.setOnClickListener(null);
    }
}
