/*
 * A RecyclerView adapter lists the items inside a set meal. Each row shows an image, a name,
 * quantity and unit, a unit price, a computed subtotal, a toggle image driven by bz, and a delete
 * icon. One isEnable flag, changed through setIsEnable, enables or disables the delete icon on
 * every row. Taps on a row and on its delete icon go to the listener with the bean and its
 * position, and setItems replaces the held list's contents in place.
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
import com.ixletia.headquarters.data.bean.SetMealChildItemInfo;
import com.ixletia.headquarters.utils.BigDecimalUtils;
import com.ixletia.headquarters.utils.DeviceUtils;
import com.ixletia.headquarters.utils.DoubleClickHelper;
import com.ixletia.headquarters.utils.GlideRoundTransform;
import com.ixletia.headquarters.utils.Helper;
import com.ixletia.headquarters.utils.MoneyUtils;
import com.ixletia.headquarters.utils.StringUtil;

import java.util.List;

public class SetMealChildItemAdapter extends RecyclerView.Adapter<SetMealChildItemAdapter.ViewHolder> {

    private static final String TAG = "SetMealChildItemAdapter";

    private final List<SetMealChildItemInfo> items;
    private final MenuItemClickListener listener;
    /**
     * Starts as true, so delete icons are enabled until setIsEnable(false) is called.
     */
    private boolean isEnable = true;

    public SetMealChildItemAdapter(List<SetMealChildItemInfo> items, MenuItemClickListener listener) {
        this.items = items;
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_set_meal_child_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        SetMealChildItemInfo bean = items.get(position);

        // Unlike SetMealAdapter, qnurl is appended without a null check, and ic_default_image is
        // shown if loading fails.
        Glide.with(holder.ivProductCover.getContext()).load("http://img.example/" + bean.getQnurl())
                .transform(new GlideRoundTransform(holder.ivProductCover.getContext(), DeviceUtils.dip2px(holder.ivProductCover.getContext(), 3.0f)))
                .error(R.drawable.ic_default_image).into(holder.ivProductCover);
        holder.tvProductName.setText(bean.getXmmc1());
        holder.tvTotalStorageValue.setText(StringUtil.returnNotNull(bean.getSl()));
        holder.tvTotalStorageUnit.setText(StringUtil.returnNotNull(bean.getDw1()));
        holder.tvPriceValue.setText(StringUtil.returnNotNull(bean.getDj()));
        // The price unit reads "元/" followed by dw1, for example "元/kg" when dw1 is "kg".
        holder.tvPriceUnit.setText("元/" + StringUtil.returnNotNull(bean.getDw1()));
        // The subtotal is sl times dj. Both strings go through BigDecimalUtils.fmtString and are
        // multiplied by safeMultiply, then the result goes to MoneyUtils.removeAmtLastZero. For
        // example, sl "2" and dj "12.5" multiply to 25.0 before that formatting.
        holder.tvSubtotalValue.setText(MoneyUtils.removeAmtLastZero(BigDecimalUtils.safeMultiply(BigDecimalUtils.fmtString(bean.getSl()), BigDecimalUtils.fmtString(bean.getDj()))));
        // Only the exact string "1" shows toggle_on, while null or any other value shows
        // toggle_off. The null check runs first so equals is never called on null.
        if (bean.getBz() != null && bean.getBz().equals("1")) {
            holder.ivTczxValue.setImageDrawable(Helper.getDrawable(holder.ivTczxValue.getContext(), R.drawable.toggle_on));
        } else {
            holder.ivTczxValue.setImageDrawable(Helper.getDrawable(holder.ivTczxValue.getContext(), R.drawable.toggle_off));
        }
        // Every row's delete icon follows the one adapter-wide flag, so rows cannot be enabled one
        // at a time.
        holder.ivDelete.setEnabled(isEnable);
        // The position is the one at bind time. setItems and setIsEnable call
        // notifyDataSetChanged, so every row is rebound with a current position.
        DoubleClickHelper.click(holder.itemView, v -> listener.onItemClicked(bean, position));
        DoubleClickHelper.click(holder.ivDelete, v -> listener.onItemDeleteClicked(bean, position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Clear runs before addAll, so passing the list that getItems returns would leave the adapter
     * empty.
     */
    public void setItems(List<SetMealChildItemInfo> items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public List<SetMealChildItemInfo> getItems() {
        return items;
    }

    /**
     * Rebinds all rows so every delete icon picks up the new flag at once.
     */
    public void setIsEnable(boolean isEnable) {
        this.isEnable = isEnable;
        notifyDataSetChanged();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView tvProductName;
        private final TextView tvTotalStorageValue;
        private final TextView tvTotalStorageUnit;
        private final TextView tvPriceValue;
        private final TextView tvPriceUnit;
        private final ImageView ivProductCover;
        private final ImageView ivDelete;
        private final TextView tvSubtotalValue;
        private final ImageView ivTczxValue;

        ViewHolder(View view) {
            super(view);
            tvProductName = view.findViewById(R.id.tvProductName);
            tvTotalStorageValue = view.findViewById(R.id.tvTotalStorageValue);
            tvTotalStorageUnit = view.findViewById(R.id.tvTotalStorageUnit);
            tvPriceValue = view.findViewById(R.id.tvPriceValue);
            tvPriceUnit = view.findViewById(R.id.tvPriceUnit);
            ivProductCover = view.findViewById(R.id.ivProductCover);
            ivDelete = view.findViewById(R.id.ivDelete);
            tvSubtotalValue = view.findViewById(R.id.tvSubtotalValue);
            ivTczxValue = view.findViewById(R.id.ivTczxValue);
        }
    }

    /**
     * Both callbacks receive the bean and the adapter position that were captured at the last
     * bind.
     */
    public interface MenuItemClickListener {
        void onItemClicked(SetMealChildItemInfo bean, int position);

        void onItemDeleteClicked(SetMealChildItemInfo bean, int position);
    }
}
