package com.ixletia.headquarters.ui.basis.payway;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixletia.headquarters.R;
import com.ixletia.headquarters.base.BaseFragment;
import com.ixletia.headquarters.data.bean.PayWayInfo;
import com.ixletia.headquarters.utils.ActivityUtils;
import com.ixletia.headquarters.utils.DoubleClickHelper;
import com.ixletia.headquarters.utils.ListUtil;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 付款方式
 */
public class PayWayListFragment extends BaseFragment {
    private static final String TAG = "PayWayListFragment";

    private RecyclerView rvList;
    private ImageView ivNoData;

    private PayWayListViewModel mPayWayListViewModel;
    private CommonAdapter<PayWayInfo> mAdapter;
    private final List<PayWayInfo> payWayList = new ArrayList<>();

    public static PayWayListFragment newInstance() {
        return new PayWayListFragment();
    }

    @Override
    protected void initArgument() {

    }

    @Override
    protected void initView() {
        tvTitle = (TextView) findViewById(R.id.title);
        tvLeftTitle = (TextView) findViewById(R.id.left_title);
        tvRightTitle = (TextView) findViewById(R.id.right_title);
        rvList = (RecyclerView) findViewById(R.id.rvList);
        ivNoData = (ImageView) findViewById(R.id.ivNoData);
    }

    @Override
    protected void initDialog() {

    }

    @Override
    protected void initAdapter() {
        mAdapter = new CommonAdapter<PayWayInfo>(getContext(), R.layout.item_pay_way, payWayList) {
            @Override
            protected void convert(ViewHolder holder, PayWayInfo item, int position) {
                holder.setText(R.id.tvPayWayName, item.getNr());
                holder.setText(R.id.tvPayWayCode, item.getBm());
                DoubleClickHelper.click(holder.itemView, () -> open(item.getBm()));
            }
        };
        rvList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        rvList.setAdapter(mAdapter);
    }

    @Override
    protected void initViewModel() {
        mPayWayListViewModel = new ViewModelProvider(requireActivity()).get(PayWayListViewModel.class);
    }

    @Override
    protected void initObserve() {
        mPayWayListViewModel.tvTitle.observe(getViewLifecycleOwner(), info -> setTitleInfo(tvTitle, info));
        mPayWayListViewModel.tvLeftTitle.observe(getViewLifecycleOwner(), info -> setTitleInfo(tvLeftTitle, info));
        mPayWayListViewModel.tvRightTitle.observe(getViewLifecycleOwner(), info -> setTitleInfo(tvRightTitle, info));

        new ViewModelProvider(requireActivity()).get(PayWayEditViewModel.class).savedLiveData.observe(getViewLifecycleOwner(), s -> mPayWayListViewModel.init());
        mPayWayListViewModel.tipMsgLiveData.observe(getViewLifecycleOwner(), this::tipMsg);
        mPayWayListViewModel.isShowProgress.observe(getViewLifecycleOwner(), show -> ActivityUtils.displayDialog(waitDialog, show));

        mPayWayListViewModel.payWayListLiveData.observe(getViewLifecycleOwner(), list -> {
            payWayList.clear();
            if (list != null) {
                payWayList.addAll(list);
            }
            boolean empty = ListUtil.isNull(payWayList);
            rvList.setVisibility(empty ? View.GONE : View.VISIBLE);
            ivNoData.setVisibility(empty ? View.VISIBLE : View.GONE);
            mAdapter.notifyDataSetChanged();
        });
    }

    @Override
    protected void initListener() {
        DoubleClickHelper.click(tvLeftTitle, this::popBack);
        DoubleClickHelper.click(tvRightTitle, () -> open(null));
    }

    private void open(String bm) {
        addFragment(R.id.contentFrame, PayWayEditFragment.newInstance(bm), true);
    }

    @Override
    protected void initViewCreateData() {
        mPayWayListViewModel.init();
    }

    @Override
    protected void removeListener() {
        tvLeftTitle.setOnClickListener(null);
    }

    @Override
    protected int setLayout() {
        return R.layout.fragment_pay_way_list;
    }

    @Override
    protected String setTag() {
        return TAG;
    }
}
