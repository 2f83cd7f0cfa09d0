package com.ixletia.headquarters.ui.basis.pro;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.ixletia.headquarters.R;
import com.ixletia.headquarters.UserConstants;
import com.ixletia.headquarters.base.BaseFragment;
import com.ixletia.headquarters.data.bean.ProductInfo;
import com.ixletia.headquarters.utils.ActivityUtils;
import com.ixletia.headquarters.utils.DoubleClickHelper;
import com.ixletia.headquarters.utils.ListUtil;
import com.ixletia.headquarters.utils.StringUtil;
import com.ixletia.headquarters.utils.UserAuthorityHelper;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 单品设置
 */
public class ProductFragment extends BaseFragment {
    private static final String TAG = "ProductFragment";

    private RecyclerView rvList;
    private ImageView ivNoData;

    private ProductViewModel mProductViewModel;
    private CommonAdapter<ProductInfo> mAdapter;
    private final List<ProductInfo> productList = new ArrayList<>();

    public static ProductFragment newInstance() {
        return new ProductFragment();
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
    protected void initArgument() {

    }

    @Override
    protected void initDialog() {

    }

    @Override
    protected void initAdapter() {
        mAdapter = new CommonAdapter<ProductInfo>(getContext(), R.layout.item_set_meal, productList) {
            @Override
            protected void convert(ViewHolder holder, ProductInfo item, int position) {
                Glide.with(holder.itemView.getContext())
                        .load("http://img.example/" + StringUtil.returnNotNull(item.getQnurl()))
                        .error(R.drawable.empty_pic)
                        .into((ImageView) holder.getView(R.id.ivProductCover));
                holder.setText(R.id.tvProductName, item.getXmmc());
                holder.setText(R.id.tvNo, getString(R.string.no_mao) + StringUtil.returnNotNull(item.getTm()));
                holder.setText(R.id.tvCateName, getString(R.string.cate_mao) + StringUtil.returnNotNull(item.getLbmc()));
                holder.setText(R.id.tvSupportBus, getString(R.string.pro_group_mao) + StringUtil.returnNotNull(item.getProgroup()));
                DoubleClickHelper.click(holder.itemView, () -> addFragment(R.id.contentFrame, ProductEditFragment.newInstance(item.getXmbh()), true));
            }
        };
        rvList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        rvList.setAdapter(mAdapter);
    }

    @Override
    protected void initViewModel() {
        mProductViewModel = new ViewModelProvider(requireActivity()).get(ProductViewModel.class);
    }

    @Override
    protected void initObserve() {
        mProductViewModel.tvTitle.observe(getViewLifecycleOwner(), info -> setTitleInfo(tvTitle, info));
        mProductViewModel.tvLeftTitle.observe(getViewLifecycleOwner(), info -> setTitleInfo(tvLeftTitle, info));
        mProductViewModel.tvRightTitle.observe(getViewLifecycleOwner(), info -> setTitleInfo(tvRightTitle, info));

        mProductViewModel.tipMsgLiveData.observe(getViewLifecycleOwner(), this::tipMsg);
        mProductViewModel.isShowProgress.observe(getViewLifecycleOwner(), show -> ActivityUtils.displayDialog(waitDialog, show));

        mProductViewModel.productListLiveData.observe(getViewLifecycleOwner(), list -> {
            productList.clear();
            if (list != null) {
                productList.addAll(list);
            }
            boolean empty = ListUtil.isNull(productList);
            rvList.setVisibility(empty ? View.GONE : View.VISIBLE);
            ivNoData.setVisibility(empty ? View.VISIBLE : View.GONE);
            mAdapter.notifyDataSetChanged();
        });
        new ViewModelProvider(requireActivity()).get(ProductEditViewModel.class).finishLiveData
                .observe(getViewLifecycleOwner(), saved -> mProductViewModel.init());
    }

    @Override
    protected void initListener() {
        DoubleClickHelper.click(tvLeftTitle, this::popBack);
        DoubleClickHelper.click(tvRightTitle, () -> {
            if (UserAuthorityHelper.hasProductAudit(UserConstants.USER_INFO)) {
                addFragment(R.id.contentFrame, ProductEditFragment.newInstance(), true);
            } else {
                tipMsg("你没有操作的权限");
            }
        });
    }

    @Override
    protected void initViewCreateData() {
        mProductViewModel.init();
    }

    @Override
    protected void removeListener() {
        tvLeftTitle.setOnClickListener(null);
        tvRightTitle.setOnClickListener(null);
    }

    @Override
    protected int setLayout() {
        return R.layout.fragment_product;
    }

    @Override
    protected String setTag() {
        return TAG;
    }
}
