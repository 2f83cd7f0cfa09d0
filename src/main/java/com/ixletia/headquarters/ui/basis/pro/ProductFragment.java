/*
 * Shows the product list, using SimpleListFragment for loading and rows. The list comes from a
 * single product query, and each row shows a cover image, name, code, category and product group.
 * Tapping a row opens the editor for that product's xmbh. The add button opens an empty editor,
 * but only for users with product-audit authority. It listens to the activity-scoped
 * ProductEditViewModel so that a successful save reloads this list.
 */
package com.ixletia.headquarters.ui.basis.pro;

import android.app.Application;
import android.widget.ImageView;

import androidx.lifecycle.ViewModelProvider;

import com.bumptech.glide.Glide;
import com.ixletia.headquarters.NetConstants;
import com.ixletia.headquarters.R;
import com.ixletia.headquarters.UserConstants;
import com.ixletia.headquarters.base.SimpleListFragment;
import com.ixletia.headquarters.data.bean.ProductInfo;
import com.ixletia.headquarters.data.repository.ProductRepository;
import com.ixletia.headquarters.utils.JsonUtil;
import com.ixletia.headquarters.utils.StringUtil;
import com.ixletia.headquarters.utils.UserAuthorityHelper;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

import io.reactivex.Observable;

/**
 * 单品设置
 */
public class ProductFragment extends SimpleListFragment<ProductInfo> {

    public static ProductFragment newInstance() {
        return new ProductFragment();
    }

    @Override
    protected int titleRes() {
        return R.string.goods_settings;
    }

    @Override
    protected int rightRes() {
        return R.string.add;
    }

    @Override
    protected Observable<List<ProductInfo>> load(Application application) {
        return ProductRepository.getInstance(application).loadProductData(JsonUtil.strToJson(NetConstants.LOAD_PRODUCT_SQL));
    }

    @Override
    protected String name(ProductInfo item) {
        return item.getXmmc();
    }

    @Override
    protected String value(ProductInfo item) {
        return item.getTm();
    }

    @Override
    protected int rowLayout() {
        return R.layout.item_set_meal;
    }

    @Override
    protected void bind(ViewHolder holder, ProductInfo item) {
        // Glide loads the cover from a fixed host plus the item's qnurl, and falls back to the
        // empty_pic drawable when the load fails.
        Glide.with(holder.itemView.getContext())
                .load("http://img.example/" + StringUtil.returnNotNull(item.getQnurl()))
                .error(R.drawable.empty_pic)
                .into((ImageView) holder.getView(R.id.ivProductCover));
        holder.setText(R.id.tvProductName, name(item));
        // Each label is a fixed prefix string followed by the field, passed through
        // StringUtil.returnNotNull so that a null field does not reach setText.
        holder.setText(R.id.tvNo, getString(R.string.no_mao) + StringUtil.returnNotNull(value(item)));
        holder.setText(R.id.tvCateName, getString(R.string.cate_mao) + StringUtil.returnNotNull(item.getLbmc()));
        holder.setText(R.id.tvSupportBus, getString(R.string.pro_group_mao) + StringUtil.returnNotNull(item.getProgroup()));
    }

    @Override
    protected void initObserve() {
        super.initObserve();
        // Uses the activity scope so this screen gets the same ProductEditViewModel instance as
        // the edit screen, and a save there reaches this observer.
        new ViewModelProvider(requireActivity()).get(ProductEditViewModel.class).finishLiveData
                .observe(getViewLifecycleOwner(), saved -> reload());
    }

    @Override
    protected void onItemClicked(ProductInfo item) {
        addFragment(R.id.contentFrame, ProductEditFragment.newInstance(item.getXmbh()), true);
    }

    @Override
    protected void onRightClicked() {
        // The permission check guards only adding; opening an existing item by row tap is not
        // checked here.
        if (UserAuthorityHelper.hasProductAudit(UserConstants.USER_INFO)) {
            addFragment(R.id.contentFrame, ProductEditFragment.newInstance(), true);
        } else {
            tipMsg("你没有操作的权限");
        }
    }
}
