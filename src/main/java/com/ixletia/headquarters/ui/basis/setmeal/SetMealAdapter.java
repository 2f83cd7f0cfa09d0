/*
 * A RecyclerView adapter shows one set-meal row per SetMealInfo, with a cover image, name, number,
 * category and supported-business text. It keeps the list passed to its constructor, setItems
 * changes that list in place, and getItems returns the same object. A tap on a row reaches
 * MenuItemClickListener through DoubleClickHelper with the bound item.
 */
package com.ixletia.headquarters.ui.basis.setmeal;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.ixletia.headquarters.R;
import com.ixletia.headquarters.data.bean.SetMealInfo;
import com.ixletia.headquarters.utils.DeviceUtils;
import com.ixletia.headquarters.utils.DoubleClickHelper;
import com.ixletia.headquarters.utils.GlideRoundTransform;
import com.ixletia.headquarters.utils.Helper;
import com.ixletia.headquarters.utils.StringUtil;

import java.util.List;

public class SetMealAdapter extends RecyclerView.Adapter<SetMealAdapter.ViewHolder> {

    private static final String TAG = "SetMealAdapter";

    private final List<SetMealInfo> items;
    private final MenuItemClickListener listener;

    public SetMealAdapter(List<SetMealInfo> items, MenuItemClickListener listener) {
        this.items = items;
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_set_meal, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        SetMealInfo bean = items.get(position);

        // The cover URL is a fixed image-host prefix followed by qnurl after
        // StringUtil.returnNotNull. Corners are rounded by 3dp converted to pixels for the device,
        // and empty_pic is shown if loading fails.
        Glide.with(holder.itemView.getContext()).load("http://img.example/" + StringUtil.returnNotNull(bean.getQnurl()))
                .transform(new GlideRoundTransform(holder.ivProductCover.getContext(), DeviceUtils.dip2px(holder.ivProductCover.getContext(), 3.0f)))
                .error(R.drawable.empty_pic).into(holder.ivProductCover);
        holder.tvProductName.setText(bean.getXmmc());
        // Each label is a string resource with the field value appended directly after it.
        holder.tvNo.setText(Helper.getStringRes(holder.itemView.getContext(), R.string.no_mao) + bean.getTm());
        holder.tvCateName.setText(Helper.getStringRes(holder.itemView.getContext(), R.string.cate_mao)+ bean.getLbmc());
        // by4 is turned into display text by Helper.getSupportText before it is appended to the
        // label.
        holder.tvSupportBus.setText(Helper.getStringRes(holder.itemView.getContext(), R.string.support_business_mao)+ Helper.getSupportText(StringUtil.returnNotNull(bean.getBy4())));
        // The listener is set again on every bind and captures the bean, so a recycled holder
        // reports the item it currently shows.
        DoubleClickHelper.click(holder.itemView, v -> listener.onItemClicked(bean));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Clear runs before addAll, so the argument must be a different list from the one getItems
     * returns, or the adapter ends up empty.
     */
    public void setItems(List<SetMealInfo> items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public List<SetMealInfo> getItems() {
        return items;
    }

    /**
     * Looks up each child view once, when the row is inflated, so binding does no further
     * findViewById calls.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView tvProductName;
        private final TextView tvCateName;
        private final TextView tvSupportBus;
        private final ImageView ivProductCover;
        private final TextView tvNo;

        ViewHolder(View view) {
            super(view);
            tvProductName = view.findViewById(R.id.tvProductName);
            tvCateName = view.findViewById(R.id.tvCateName);
            tvSupportBus = view.findViewById(R.id.tvSupportBus);
            ivProductCover = view.findViewById(R.id.ivProductCover);
            tvNo = view.findViewById(R.id.tvNo);
        }
    }

    /**
     * Called with the tapped row's SetMealInfo.
     */
    public interface MenuItemClickListener {
        void onItemClicked(SetMealInfo setMealInfo);
    }
}
