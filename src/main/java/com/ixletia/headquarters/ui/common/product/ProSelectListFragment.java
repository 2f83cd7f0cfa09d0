/*
 * One tab page of the product picker: it shows the products of one category code, or every product
 * for the code RICH. Rows are taken from the full list held by the activity-scoped
 * ProSelectViewModel. A fragment-scoped ProSelectListViewModel filters that list and publishes the
 * result through productList, which this fragment feeds into its adapter. A tap is routed by the
 * picker's callback type to one of several activity-scoped editing view models. Depending on the
 * type, it opens a detail editor, hands back a value and pops the screen, or toggles the product's
 * selection in multi-select mode.
 */
package com.ixletia.headquarters.ui.common.product;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixletia.headquarters.R;
import com.ixletia.headquarters.base.BaseFragment;
import com.ixletia.headquarters.data.bean.BuyGiftZsdpInfo;
import com.ixletia.headquarters.data.bean.ProductInfo;
import com.ixletia.headquarters.ui.basis.payway.PayWayEditViewModel;
import com.ixletia.headquarters.ui.basis.payway.PayWaySyfwViewModel;
import com.ixletia.headquarters.ui.basis.setmeal.SetMealChildItemFragment;
import com.ixletia.headquarters.ui.basis.setmeal.SetMealEditViewModel;
import com.ixletia.headquarters.ui.cashregister.TasteEditViewModel;
import com.ixletia.headquarters.ui.promotion.AddPriceEditViewModel;
import com.ixletia.headquarters.ui.promotion.AddPriceProEditFragment;
import com.ixletia.headquarters.ui.promotion.BuyGiftsEditViewModel;
import com.ixletia.headquarters.ui.promotion.PriceDateEditViewModel;
import com.ixletia.headquarters.ui.promotion.PriceDateProEditFragment;
import com.ixletia.headquarters.utils.AppLog;
import com.google.gson.Gson;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class ProSelectListFragment extends BaseFragment {
    private static final String TAG = "ProSelectListFragment";
    private RecyclerView list;
    private SmartRefreshLayout srlOrderList;
    private ImageView ivNoData;
    /**
     * Holds a category code compared against each product's LBBM, or RICH to match all. It
     * defaults to an empty string when the argument is missing.
     */
    private String tabCode;
    private String tabName;
    private ProSelectViewModel mProSelectViewModel;
    private ProSelectListViewModel mProSelectListViewModel;
    private ProSelectListAdapter mProSelectAdapter;
    private SetMealEditViewModel mSetMealEditViewModel;
    private PayWaySyfwViewModel mPayWaySyfwViewModel;
    private PayWayEditViewModel mPayWayEditViewModel;
    private TasteEditViewModel mTasteEditViewModel;
    private BuyGiftsEditViewModel mBuyGiftsEditViewModel;
    private AddPriceEditViewModel mAddPriceEditViewModel;
    private PriceDateEditViewModel mPriceDateEditViewModel;
    /**
     * The product tapped last, kept for the buy-gifts observer below. It is null until the first
     * tap.
     */
    private ProductInfo mProductInfo;
    private boolean isMore = false;

    /**
     * The bundle keys set here are read back in initArgument.
     */
    public static ProSelectListFragment newInstance(String proCateId, String proCateName) {
        Bundle bundle = new Bundle();
        bundle.putString("pro_cate_id", proCateId);
        bundle.putString("pro_cate_name", proCateName);
        ProSelectListFragment fragment = new ProSelectListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initArgument() {
        // When no arguments were set, tabCode and tabName stay null. newInstance always sets both.
        if (getArguments() != null) {
            this.tabCode = getArguments().getString("pro_cate_id", "");
            this.tabName = getArguments().getString("pro_cate_name", "");
        }
    }

    @Override
    protected void initView() {
        list = findViewById(R.id.list);
        ivNoData = findViewById(R.id.ivNoData);
        srlOrderList = findViewById(R.id.srlOrderList);
    }

    @Override
    protected void initDialog() {

    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void initAdapter() {
        AppLog.debug(TAG, "setAdapter");
        // The adapter starts empty; the productList observer fills it once the view model
        // publishes a list.
        mProSelectAdapter = new ProSelectListAdapter(new ArrayList<>(), this::clickItem);
        list.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        list.setAdapter(mProSelectAdapter);
    }

    private void clickItem(ProductInfo info) {
        mProductInfo = info;
        // The callback type comes from whichever ProSelectViewModel.init call opened the picker.
        switch (mProSelectViewModel.getCallBackType()) {
            // Opens the set meal child editor, passing the product serialized to JSON.
            case 1:
                addFragment(R.id.contentFrame, SetMealChildItemFragment.newInstance(mSetMealEditViewModel.getXmbh(), new Gson().toJson(info), true), true);
                break;
            // Pops back first, then hands back a string of the form @xmbh#xmmc. For example, a
            // product with xmbh 001 and xmmc Tea gives "@001#Tea".
            case 3:
                popBack();
                mTasteEditViewModel.setDycpValueData(String.format("@%s#%s", info.getXmbh(), info.getXmmc()));
                break;
            // Multi-select types flip the flag on the shared product object. refreshSelectData
            // then signals every tab fragment with a live view to redraw, so the same product
            // stays in sync between the all tab and its category tab.
            case 2:
            case 4:
            case 5:
            case 6:
                info.setSelect(!info.isSelect());
                mProSelectViewModel.refreshSelectData();
                break;
            // Pops back and gives the whole ProductInfo to AddPriceEditViewModel.
            case 7:
                popBack();
                mAddPriceEditViewModel.setDycpValueData(info);
                break;
            // Scans the entries already in AddPriceEditViewModel's zsdp list for a matching xmbh.
            // A match shows a tip message instead of opening the editor, so one product is not
            // added twice.
            case 8:
                BuyGiftZsdpInfo alreadyExistProm = null;
                for (BuyGiftZsdpInfo proItem : mAddPriceEditViewModel.getZsdpList()) {
                    if (proItem.getXmbh().equals(info.getXmbh())) {
                        alreadyExistProm = proItem;
                        break;
                    }
                }
                if (alreadyExistProm == null) {
                    addFragment(R.id.contentFrame, AddPriceProEditFragment.newInstance(mAddPriceEditViewModel.getXmbh(), new Gson().toJson(info), true), true);
                } else {
                    tipMsg("该单品已经存在");
                }
                break;
            // Opens the price date editor for this product, passing it as JSON.
            case 9:
                addFragment(R.id.contentFrame, PriceDateProEditFragment.newInstance(mPriceDateEditViewModel.getXmbh(), new Gson().toJson(info), true), true);
                break;
            // Any other callback type leaves the tap with no effect here beyond recording
            // mProductInfo.
            default:
                break;
        }
    }

    @Override
    protected void initViewModel() {
        // These are activity-scoped, so the picker tabs and the editing screens that opened them
        // share the same instances.
        mProSelectViewModel = new ViewModelProvider(requireActivity()).get(ProSelectViewModel.class);
        mSetMealEditViewModel = new ViewModelProvider(requireActivity()).get(SetMealEditViewModel.class);
        mPayWaySyfwViewModel = new ViewModelProvider(requireActivity()).get(PayWaySyfwViewModel.class);
        mPayWayEditViewModel = new ViewModelProvider(requireActivity()).get(PayWayEditViewModel.class);
        mTasteEditViewModel = new ViewModelProvider(requireActivity()).get(TasteEditViewModel.class);
        mBuyGiftsEditViewModel = new ViewModelProvider(requireActivity()).get(BuyGiftsEditViewModel.class);
        mAddPriceEditViewModel = new ViewModelProvider(requireActivity()).get(AddPriceEditViewModel.class);
        mPriceDateEditViewModel = new ViewModelProvider(requireActivity()).get(PriceDateEditViewModel.class);

        // This one is fragment-scoped, so each tab keeps its own filtered list.
        mProSelectListViewModel = new ViewModelProvider(this).get(ProSelectListViewModel.class);
    }

    @Override
    protected void initViewCreateData() {
        // Reads state from the view model and the adapter, so initViewModel and initAdapter must
        // have run before this.
        isMore = mProSelectViewModel.isMore();
        mProSelectAdapter.setMore(isMore);

        srlOrderList.setEnableRefresh(false);
        srlOrderList.setEnableLoadMore(false);

        // Tab fragments are created in createTab only after the product load has filled the shared
        // list, so getAllGoods already holds every product when this runs.
        mProSelectListViewModel.init(tabCode, mProSelectViewModel.getAllGoods());
    }

    /**
     * LiveData数据监听
     */
    @Override
    protected void initObserve() {
        mProSelectListViewModel.productList.observe(getViewLifecycleOwner(), new Observer<List<ProductInfo>>() {
            @Override
            public void onChanged(List<ProductInfo> productInfoList) {
                AppLog.debug(TAG, tabName + " productInfoList.size() " + productInfoList.size() + "");
                // For an empty result the adapter keeps its previous rows, but they are hidden
                // behind the no-data image.
                if (productInfoList.size() > 0) {
                    mProSelectAdapter.setItems(productInfoList);
                    list.setVisibility(View.VISIBLE);
                    ivNoData.setVisibility(View.GONE);
                } else {
                    list.setVisibility(View.GONE);
                    ivNoData.setVisibility(View.VISIBLE);
                }
            }
        });

        // When the buy-gifts view model emits a table key, this pops back and builds a zsdp entry
        // from the last tapped product, using the key as xh. mProductInfo must therefore be set by
        // a tap before the event arrives.
        mBuyGiftsEditViewModel.zsdpTableKeyLiveData.observe(getViewLifecycleOwner(), new Observer<Integer>() {
            @Override
            public void onChanged(Integer zsdpTableKey) {
                popBack();
                BuyGiftZsdpInfo zsdpInfo = new BuyGiftZsdpInfo();
                zsdpInfo.setXh(String.valueOf(zsdpTableKey));
                zsdpInfo.setBm(mBuyGiftsEditViewModel.getXmbh());
                zsdpInfo.setLbbm(mProductInfo.getLbbm());
                zsdpInfo.setLbmc(mProductInfo.getLbmc());
                zsdpInfo.setXmbh(mProductInfo.getXmbh());
                zsdpInfo.setXmmc(mProductInfo.getXmmc());
                zsdpInfo.setDw(mProductInfo.getDw());
                zsdpInfo.setTm(mProductInfo.getTm());
                zsdpInfo.setQnurl(mProductInfo.getQnurl());
                mBuyGiftsEditViewModel.selectZsdp(zsdpInfo);
            }
        });

        // A true value redraws every row, so checkboxes reflect select flags that were changed
        // through the shared product objects.
        mProSelectViewModel.selectRefreshListLiveData.observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean select) {
                if (select) {
                    mProSelectAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Runs a search against the shared full list. With a non-empty keyword, the view model ignores
     * tabCode.
     */
    public void filter(String keyWord) {
        mProSelectListViewModel.filterGoods(tabCode, keyWord, mProSelectViewModel.getAllGoods());
    }

    @Override
    protected int setLayout() {
        return R.layout.item_recycleview;
    }

    @Override
    protected String setTag() {
        return TAG;
    }

    @Override
    protected void removeListener() {
    }
}
