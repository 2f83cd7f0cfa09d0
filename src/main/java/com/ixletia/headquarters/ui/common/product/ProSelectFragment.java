/*
 * Shows a product picker: a search box above a row of tab titles, and each tab is a child fragment
 * that lists products. The activity-scoped ProSelectViewModel is first initialised from the
 * fragment arguments. It then publishes the titles, tips, progress and tab list, and showTabs
 * builds the title row and the child fragments when the list arrives. Typing in the search box
 * passes the text to every tab's filter. In multi-select mode, the right title button gathers
 * every selected product from the view model, hands the selection to PayWaySyfwViewModel for
 * callback type 2, and pops back.
 */
package com.ixletia.headquarters.ui.common.product;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;

import com.ixletia.headquarters.R;
import com.ixletia.headquarters.base.BaseFragment;
import com.ixletia.headquarters.data.bean.ProductInfo;
import com.ixletia.headquarters.data.bean.TabInfo;
import com.ixletia.headquarters.ui.basis.payway.PayWaySyfwViewModel;
import com.ixletia.headquarters.utils.ActivityUtils;
import com.ixletia.headquarters.utils.DoubleClickHelper;

import java.util.ArrayList;
import java.util.List;

/** 单品选择：搜索框与分类tab（各为一个 ProSelectListFragment） */
public class ProSelectFragment extends BaseFragment {
    /**
     * Holds one TextView title per tab, in the same order as tabs, so selectTab can recolour child
     * i for fragment i.
     */
    private LinearLayout llTabs;
    private ProSelectViewModel mViewModel;
    /**
     * Child fragments of the current tab list; showTabs replaces the whole list, and selectTab and
     * the search watcher read it, the watcher casting each entry to ProSelectListFragment.
     */
    private List<Fragment> tabs = new ArrayList<>();

    /**
     * Packs the callback type, the multi-select flag and the already selected product codes into
     * the arguments that initViewCreateData reads back.
     */
    public static ProSelectFragment newInstance(int callBackType, boolean more, String selectProCodes) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", callBackType);
        bundle.putBoolean("more", more);
        bundle.putString("codes", selectProCodes);
        ProSelectFragment fragment = new ProSelectFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Single-select variant scoped to one store: builds the base arguments with more set to false
     * and no codes, then adds bmbh, whose presence makes initViewCreateData call the two-argument
     * init.
     */
    public static ProSelectFragment newInstance(int callBackType, String bmbh) {
        ProSelectFragment fragment = newInstance(callBackType, false, null);
        fragment.requireArguments().putString("bmbh", bmbh);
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
        llTabs = findViewById(R.id.llTabs);
    }

    @Override
    protected void initDialog() {
    }

    @Override
    protected void initAdapter() {
    }

    @Override
    protected void initViewModel() {
        // Scoped to the host activity rather than this fragment, so the instance and its
        // selections outlive this fragment's view and are shared with anything else that asks the
        // activity for the same class.
        mViewModel = new ViewModelProvider(requireActivity()).get(ProSelectViewModel.class);
    }

    @Override
    protected void initObserve() {
        mViewModel.tvTitle.observe(getViewLifecycleOwner(), info -> setTitleInfo(tvTitle, info));
        mViewModel.tvLeftTitle.observe(getViewLifecycleOwner(), info -> setTitleInfo(tvLeftTitle, info));
        mViewModel.tvRightTitle.observe(getViewLifecycleOwner(), info -> setTitleInfo(tvRightTitle, info));
        mViewModel.tipMsgLiveData.observe(getViewLifecycleOwner(), this::tipMsg);
        mViewModel.isShowProgress.observe(getViewLifecycleOwner(), show -> ActivityUtils.displayDialog(waitDialog, show));
        mViewModel.tabList.observe(getViewLifecycleOwner(), this::showTabs);
    }

    /**
     * Builds one clickable title per fragment from the matching entry of getTitles(), adds all
     * fragments to flTab in one transaction, commits it synchronously and then shows the first
     * tab; the titles array must be at least as long as the fragment list.
     */
    private void showTabs(TabInfo tabInfo) {
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        tabs = tabInfo.getFragments();
        for (int i = 0; i < tabs.size(); i++) {
            TextView title = new TextView(requireContext());
            title.setText(tabInfo.getTitles()[i]);
            title.setPadding(24, 24, 24, 24);
            int index = i;
            title.setOnClickListener(v -> selectTab(index));
            llTabs.addView(title);
            transaction.add(R.id.flTab, tabs.get(i));
        }
        // commitNow attaches the fragments before selectTab starts its second transaction, which
        // hides and shows them.
        transaction.commitNow();
        selectTab(0);
    }

    /**
     * Hides every tab and shows only the chosen one in one synchronous transaction, colouring the
     * chosen title with the theme colour and the rest with the main text colour; with three tabs
     * and index 1, fragments 0 and 2 are hidden and title 1 is themed.
     */
    private void selectTab(int index) {
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        for (int i = 0; i < tabs.size(); i++) {
            ((TextView) llTabs.getChildAt(i)).setTextColor(ContextCompat.getColor(requireContext(), i == index ? R.color.theme : R.color.text_main));
            transaction.hide(tabs.get(i));
        }
        transaction.show(tabs.get(index)).commitNow();
    }

    @Override
    protected void initListener() {
        DoubleClickHelper.click(tvLeftTitle, v -> popBack());
        DoubleClickHelper.click(tvRightTitle, v -> {
            // Confirming acts only in multi-select mode; in single-select mode this button does
            // nothing.
            if (!mViewModel.isMore()) {
                return;
            }
            List<ProductInfo> selected = new ArrayList<>();
            for (ProductInfo info : mViewModel.getAllGoods()) {
                if (info.isSelect()) {
                    selected.add(info);
                }
            }
            // Only callback type 2 has a receiver here; for other types the selection is gathered
            // but the screen just pops back.
            if (mViewModel.getCallBackType() == 2) {
                new ViewModelProvider(requireActivity()).get(PayWaySyfwViewModel.class).addIncludeDishes(selected);
            }
            popBack();
        });
        ((EditText) findViewById(R.id.etSearch)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every tab is filtered with the same text, so switching tabs keeps the current
                // search applied.
                for (Fragment tab : tabs) {
                    ((ProSelectListFragment) tab).filter(s.toString());
                }
            }
        });
    }

    @Override
    protected void initViewCreateData() {
        Bundle args = requireArguments();
        // The bmbh key exists only when the store-scoped newInstance was used, and its presence
        // picks the store overload of init.
        if (args.containsKey("bmbh")) {
            mViewModel.init(args.getInt("type"), args.getString("bmbh"));
        } else {
            mViewModel.init(args.getInt("type"), args.getBoolean("more"), args.getString("codes"));
        }
    }

    @Override
    protected void removeListener() {
    }

    @Override
    protected int setLayout() {
        return R.layout.fragment_pro_select;
    }

    @Override
    protected String setTag() {
        return "ProSelectFragment";
    }
}
