/*
 * Collects a new product category's code and name and hands them to the activity-scoped
 * ProCateEditViewModel to save. The sort position xl arrives as an argument from the category
 * list, which passes the position after its last entry. After the view model reports a save, the
 * screen pops itself, and the list screen, observing the same event, reloads.
 */
package com.ixletia.headquarters.ui.basis.procate;

import android.os.Bundle;
import android.widget.EditText;

import androidx.lifecycle.ViewModelProvider;

import com.ixletia.headquarters.R;
import com.ixletia.headquarters.base.BaseFragment;
import com.ixletia.headquarters.data.bean.ProCateInfo;
import com.ixletia.headquarters.utils.ActivityUtils;
import com.ixletia.headquarters.utils.DateUtils;
import com.ixletia.headquarters.utils.DoubleClickHelper;
import com.ixletia.headquarters.utils.PinYinUtil;
import com.ixletia.headquarters.utils.StringUtil;

/**
 * 新增类别: code and name; the category goes at the given place in the order.
 */
public class ProCateEditFragment extends BaseFragment {
    private static final String TAG = "ProCateEditFragment";

    private EditText etLbbm, etLbmc;

    private ProCateEditViewModel mProCateEditViewModel;

    public static ProCateEditFragment newInstance(int xl) {
        Bundle bundle = new Bundle();
        // xl is read back in save and becomes the new category's position in the order.
        bundle.putInt("xl", xl);
        ProCateEditFragment fragment = new ProCateEditFragment();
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
        etLbbm = findViewById(R.id.etLbbm);
        etLbmc = findViewById(R.id.etLbmc);
    }

    @Override
    protected void initDialog() {

    }

    @Override
    protected void initAdapter() {

    }

    @Override
    protected void initViewModel() {
        mProCateEditViewModel = new ViewModelProvider(requireActivity()).get(ProCateEditViewModel.class);
    }

    @Override
    protected void initObserve() {
        mProCateEditViewModel.tvTitle.observe(getViewLifecycleOwner(), info -> setTitleInfo(tvTitle, info));
        mProCateEditViewModel.tvLeftTitle.observe(getViewLifecycleOwner(), info -> setTitleInfo(tvLeftTitle, info));
        mProCateEditViewModel.tvRightTitle.observe(getViewLifecycleOwner(), info -> setTitleInfo(tvRightTitle, info));

        mProCateEditViewModel.tipMsgLiveData.observe(getViewLifecycleOwner(), this::tipMsg);
        mProCateEditViewModel.isShowProgress.observe(getViewLifecycleOwner(), show -> ActivityUtils.displayDialog(waitDialog, show));
        // A save pops this screen. ProCateFragment observes the same activity-scoped savedLiveData
        // and reloads its list.
        mProCateEditViewModel.savedLiveData.observe(getViewLifecycleOwner(), saved -> popBack());
    }

    @Override
    protected void initListener() {
        DoubleClickHelper.click(tvLeftTitle, this::popBack);
        DoubleClickHelper.click(tvRightTitle, this::save);
    }

    private void save() {
        String lbbm = etLbbm.getText().toString().trim();
        String lbmc = etLbmc.getText().toString().trim();
        // Both fields are checked after trimming, so input made only of spaces counts as empty and
        // stops the save with a tip.
        if (StringUtil.isNull(lbbm)) {
            tipMsg("类别编码不能为空");
            return;
        }
        if (StringUtil.isNull(lbmc)) {
            tipMsg("类别名称不能为空");
            return;
        }
        // Besides the code and name, the new category gets the pinyin initials of its name and the
        // current formatted date.
        mProCateEditViewModel.saveProCate(new ProCateInfo(lbbm, lbmc, PinYinUtil.getPinYinHeadChar(lbmc),
                DateUtils.getCurrentDateFormat(), requireArguments().getInt("xl")));
    }

    @Override
    protected void initViewCreateData() {
        mProCateEditViewModel.init();
    }

    @Override
    protected void removeListener() {
        tvLeftTitle.setOnClickListener(null);
        tvRightTitle.setOnClickListener(null);
    }

    @Override
    protected int setLayout() {
        return R.layout.fragment_pro_cate_edit;
    }

    @Override
    protected String setTag() {
        return TAG;
    }
}
