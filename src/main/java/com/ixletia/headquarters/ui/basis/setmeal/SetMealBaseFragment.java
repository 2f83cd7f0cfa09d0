package com.ixletia.headquarters.ui.basis.setmeal;

import android.os.Bundle;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.ixletia.headquarters.R;
import com.ixletia.headquarters.base.BaseFragment;
import com.ixletia.headquarters.utils.DoubleClickHelper;

abstract class SetMealBaseFragment extends BaseFragment {
    SetMealEditViewModel mViewModel;

    static <T extends Fragment> T with(T fragment, String... keyValues) {
        Bundle bundle = new Bundle();
        for (int i = 0; i < keyValues.length; i += 2) bundle.putString(keyValues[i], keyValues[i + 1]);
        fragment.setArguments(bundle);
        return fragment;
    }

    String arg(String key) {
        return requireArguments().getString(key);
    }

    /** A form under the title of fragment_simple_list. */
    LinearLayout form() {
        LinearLayout form = new LinearLayout(getContext());
        form.setOrientation(LinearLayout.VERTICAL);
        ((LinearLayout) requireView()).addView(form, 1);
        return form;
    }

    @Override
    protected int setLayout() {
        return R.layout.fragment_simple_list;
    }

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
        DoubleClickHelper.click(tvLeftTitle, this::popBack);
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
    }

    @Override
    protected void initObserve() {
        mViewModel.tipMsgLiveData.observe(getViewLifecycleOwner(), this::tipMsg);
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void initViewCreateData() {
    }

    @Override
    protected void removeListener() {
    }
}
