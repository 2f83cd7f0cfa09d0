/*
 * Change-password screen with old, new and repeated password fields. The fragment forwards the raw
 * texts to the activity-scoped UpdatePasswordViewModel and renders its titles, tips and progress.
 * It pops back when finishLiveData fires after a successful change.
 */
package com.ixletia.headquarters.ui.mine;

import android.widget.Button;
import android.widget.EditText;

import androidx.lifecycle.ViewModelProvider;

import com.ixletia.headquarters.R;
import com.ixletia.headquarters.base.BaseFragment;
import com.ixletia.headquarters.utils.ActivityUtils;
import com.ixletia.headquarters.utils.DoubleClickHelper;

/**
 * 修改密码
 */
public class UpdatePasswordFragment extends BaseFragment {
    private static final String TAG = "UpdatePasswordFragment";

    private EditText etOldPwd, etNewPwd, etRepeatPwd;
    private Button btnSure;

    private UpdatePasswordViewModel mUpdatePasswordViewModel;

    public static UpdatePasswordFragment newInstance() {
        return new UpdatePasswordFragment();
    }

    @Override
    protected void initArgument() {

    }

    @Override
    protected void initView() {
        tvTitle = findViewById(R.id.title);
        tvLeftTitle = findViewById(R.id.left_title);
        tvRightTitle = findViewById(R.id.right_title);
        etOldPwd = findViewById(R.id.etOldPwd);
        etNewPwd = findViewById(R.id.etNewPwd);
        etRepeatPwd = findViewById(R.id.etRepeatPwd);
        btnSure = findViewById(R.id.btnSure);
    }

    @Override
    protected void initDialog() {

    }

    @Override
    protected void initAdapter() {

    }

    @Override
    protected void initViewModel() {
        // Activity scope ties the view model to the host activity, so the instance outlives this
        // fragment's view.
        mUpdatePasswordViewModel = new ViewModelProvider(requireActivity()).get(UpdatePasswordViewModel.class);
    }

    @Override
    protected void initObserve() {
        mUpdatePasswordViewModel.tvTitle.observe(getViewLifecycleOwner(), info -> setTitleInfo(tvTitle, info));
        mUpdatePasswordViewModel.tvLeftTitle.observe(getViewLifecycleOwner(), info -> setTitleInfo(tvLeftTitle, info));
        mUpdatePasswordViewModel.tvRightTitle.observe(getViewLifecycleOwner(), info -> setTitleInfo(tvRightTitle, info));

        mUpdatePasswordViewModel.tipMsgLiveData.observe(getViewLifecycleOwner(), this::tipMsg);
        mUpdatePasswordViewModel.isShowProgress.observe(getViewLifecycleOwner(), show -> ActivityUtils.displayDialog(waitDialog, show));
        // Any emission pops back; the view model emits only after the server reports at least one
        // changed row.
        mUpdatePasswordViewModel.finishLiveData.observe(getViewLifecycleOwner(), finish -> popBack());
    }

    @Override
    protected void initListener() {
        // The left title acts as a back button.
        DoubleClickHelper.click(tvLeftTitle, this::popBack);
        // The fields are passed untrimmed; the emptiness and match checks happen in the view
        // model.
        DoubleClickHelper.click(btnSure, () -> mUpdatePasswordViewModel.updatePassword(
                etOldPwd.getText().toString(), etNewPwd.getText().toString(), etRepeatPwd.getText().toString()));
    }

    @Override
    protected void initViewCreateData() {
        // Sets the title in the view model, and the title observers registered in initObserve
        // display it.
        mUpdatePasswordViewModel.init();
    }

    @Override
    protected void removeListener() {
        // Clearing the listeners drops the click handlers that reference this fragment when its
        // view goes away.
        tvLeftTitle.setOnClickListener(null);
        btnSure.setOnClickListener(null);
    }

    @Override
    protected int setLayout() {
        return R.layout.fragment_update_password;
    }

    @Override
    protected String setTag() {
        return TAG;
    }
}
