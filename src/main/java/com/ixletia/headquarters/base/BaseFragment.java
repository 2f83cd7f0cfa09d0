/*
 * Base class for fragments. It inflates setLayout(), then on view creation builds the wait dialog
 * with BaseActivity's helper and runs the subclass hooks. The hooks run for each new view, so a
 * fragment coming back from the back stack runs them again with a fresh dialog. The view lookup,
 * toast and navigation helpers return null or do nothing once the view, context or host activity
 * is gone.
 */
package com.ixletia.headquarters.base;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.ixletia.headquarters.data.bean.TitleInfo;
import com.ixletia.headquarters.utils.ActivityUtils;
import com.ixletia.headquarters.utils.AppLog;
import com.ixletia.headquarters.utils.SDToast;

/**
 * onViewCreated makes the wait dialog and runs the hooks in this order: initArgument, initView,
 * initDialog, initAdapter, initViewModel, initObserve, initListener, initViewCreateData.
 * onDestroyView runs removeListener.
 */
public abstract class BaseFragment extends Fragment {

    protected TextView tvTitle, tvLeftTitle, tvRightTitle;
    protected Dialog waitDialog;

    protected abstract String setTag();

    protected abstract int setLayout();

    protected abstract void initArgument();

    protected abstract void initView();

    protected abstract void initDialog();

    protected abstract void initAdapter();

    protected abstract void initViewModel();

    protected abstract void initObserve();

    protected abstract void initListener();

    protected abstract void initViewCreateData();

    protected abstract void removeListener();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(setLayout(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        AppLog.debug(setTag(), "onViewCreated");
        waitDialog = BaseActivity.createWaitDialog(requireContext());
        initArgument();
        initView();
        initDialog();
        initAdapter();
        initViewModel();
        initObserve();
        initListener();
        initViewCreateData();
    }

    @Override
    public void onDestroyView() {
        removeListener();
        // The null check covers reaching onDestroyView without onViewCreated having built the
        // dialog. Dismissing here keeps a dialog from outliving its view.
        if (waitDialog != null && waitDialog.isShowing()) {
            waitDialog.dismiss();
        }
        super.onDestroyView();
    }

    @SuppressWarnings("unchecked")
    protected <T extends View> T findViewById(int id) {
        View root = getView();
        return root == null ? null : (T) root.findViewById(id);
    }

    protected void tipMsg(String msg) {
        // getContext() is null once the fragment is detached, so late messages are dropped instead
        // of reaching the toast call.
        if (!TextUtils.isEmpty(msg) && getContext() != null) {
            SDToast.showToast(getContext(), msg);
        }
    }

    protected void setTitleInfo(TextView textView, TitleInfo titleInfo) {
        BaseActivity.applyTitleInfo(textView, titleInfo);
    }

    /** Adds the fragment on top in the activity's fragment manager. */
    protected void addFragment(int containerId, Fragment fragment, boolean addToBackStack) {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            ActivityUtils.addFragment(activity.getSupportFragmentManager(), containerId, fragment, addToBackStack);
        }
    }

    /**
     * Pops the host activity's back stack, not a child fragment manager's, and does nothing when
     * detached.
     */
    protected void popBack() {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            activity.getSupportFragmentManager().popBackStack();
        }
    }
}
