/*
 * Shows product rows as cards with a cover image, name, code, category and group, plus a checkbox
 * that appears only in multi-select mode. The adapter owns one mutable list. setItems refills that
 * list in place, and each card tap passes the bound ProductInfo to the MenuItemClickListener given
 * at construction. Checkbox visibility follows the isMore flag, which setMore changes without
 * refreshing rows, so it must be set before rows are bound.
 */
package com.ixletia.headquarters.ui.common.product;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.ixletia.headquarters.R;
import com.ixletia.headquarters.data.bean.ProductInfo;
import com.ixletia.headquarters.utils.DeviceUtils;
import com.ixletia.headquarters.utils.DoubleClickHelper;
import com.ixletia.headquarters.utils.GlideRoundTransform;
import com.ixletia.headquarters.utils.Helper;
import com.ixletia.headquarters.utils.StringUtil;

import java.util.List;

public class ProSelectListAdapter extends RecyclerView.Adapter<ProSelectListAdapter.ViewHolder> {
    private static final String TAG = "ProSelectAdapter";

    /**
     * The adapter owns this list and mutates it in place. getItems returns this same reference, so
     * callers see later setItems changes.
     */
    private final List<ProductInfo> items;
    private final MenuItemClickListener listener;
    /**
     * When false, the default, rows hide their checkbox. The flag is read on each bind.
     */
    private boolean isMore = false;

    public ProSelectListAdapter(List<ProductInfo> items, MenuItemClickListener listener) {
        this.items = items;
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_set_meal, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        final ProductInfo info = items.get(position);
        // The cover URL is a fixed base URL plus qnurl, with returnNotNull applied to qnurl.
        // Corners are rounded by 3 dp converted to pixels, and empty_pic is shown if loading
        // fails.
        Glide.with(holder.itemView.getContext())
                .load("http://img.example/" + StringUtil.returnNotNull(info.getQnurl())).transform(new GlideRoundTransform(holder.ivProductCover.getContext(), DeviceUtils.dip2px(holder.ivProductCover.getContext(), 3)))
                .error(R.drawable.empty_pic)
                .into(holder.ivProductCover);
        holder.tvProductName.setText(info.getXmmc());
        holder.tvNo.setText(Helper.getStringRes(holder.itemView.getContext(), R.string.no_mao) + info.getTm());
        holder.tvCateName.setText(Helper.getStringRes(holder.itemView.getContext(), R.string.cate_mao) + info.getLbmc());
        holder.tvSupportBus.setText(Helper.getStringRes(holder.itemView.getContext(), R.string.pro_group_mao) + StringUtil.returnNotNull(info.getProgroup()));
        holder.cbSelect.setVisibility(isMore ? View.VISIBLE : View.GONE);
        // The checkbox has no listener of its own. Selection changes come through item taps that
        // flip the product's flag, followed by a full list refresh.
        holder.cbSelect.setChecked(info.isSelect());

        // The listener gets the bound ProductInfo object itself, not a copy. Changes to its select
        // flag are therefore seen by every list that holds the same object.
        DoubleClickHelper.click(holder.itemView, view -> listener.onItemClicked(info));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView tvProductName;
        private final TextView tvCateName;
        private final TextView tvSupportBus;
        private final ImageView ivProductCover;
        private final TextView tvNo;
        private final CheckBox cbSelect;

        ViewHolder(View itemView) {
            super(itemView);
            tvProductName = itemView.findViewById(R.id.tvProductName);
            tvCateName = itemView.findViewById(R.id.tvCateName);
            tvSupportBus = itemView.findViewById(R.id.tvSupportBus);
            ivProductCover = itemView.findViewById(R.id.ivProductCover);
            tvNo = itemView.findViewById(R.id.tvNo);
            cbSelect = itemView.findViewById(R.id.cbSelect);
        }
    }

    public interface MenuItemClickListener {
        void onItemClicked(ProductInfo item);
    }

    /**
     * Copies the given elements into the owned list rather than keeping the caller's list, then
     * redraws every row.
     */
    public void setItems(List<ProductInfo> productInfoList) {
        items.clear();
        items.addAll(productInfoList);
        notifyDataSetChanged();
    }

    public List<ProductInfo> getItems() {
        return items;
    }

    /**
     * Does not notify the adapter, so rows already bound keep their old checkbox visibility until
     * they are rebound.
     */
    public void setMore(boolean more) {
        isMore = more;
    }
}
