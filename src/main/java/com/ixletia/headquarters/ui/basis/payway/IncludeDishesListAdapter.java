/*
 * RecyclerView adapter for the dishes a payment method applies to. Each PayWaySyfwInfo row shows a
 * cover image loaded with Glide, the name from getNr, the category from getLbmc, the unit from
 * getDw and a delete icon. The constructor's list is kept; setItems refills it in place and
 * getItems returns it. Delete taps reach the listener only when one is set, and setIsEnable turns
 * every row's delete icon on or off by rebinding all rows.
 */
package com.ixletia.headquarters.ui.basis.payway;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.ixletia.headquarters.R;
import com.ixletia.headquarters.data.bean.PayWaySyfwInfo;
import com.ixletia.headquarters.utils.DeviceUtils;
import com.ixletia.headquarters.utils.DoubleClickHelper;
import com.ixletia.headquarters.utils.GlideRoundTransform;

import java.util.ArrayList;
import java.util.List;

/**
 * 支付方式适用菜品
 */
public class IncludeDishesListAdapter extends RecyclerView.Adapter<IncludeDishesListAdapter.ViewHolder> {
    private static final String TAG = "IncludeDishesListAdapter";
    private final List<PayWaySyfwInfo> items;
    private final MenuItemClickListener listener;
    /**
     * Read at each bind to enable or disable the delete icon, and true until setIsEnable changes
     * it.
     */
    private boolean isEnable = true;

    public IncludeDishesListAdapter(List<PayWaySyfwInfo> items, MenuItemClickListener listener) {
        this.items = items;
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_include_dishes, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        PayWaySyfwInfo info = items.get(position);

        // The image address is a fixed base with getQnurl appended, so the bean supplies only the
        // trailing path. Loading into the ImageView lets Glide replace any earlier request on that
        // view, so a recycled row does not keep the previous dish's image. The corner value given
        // to GlideRoundTransform is 3.0 passed through DeviceUtils.dip2px.
        Glide.with(holder.ivProductCover.getContext())
                .load("http://img.cdn.example/" + info.getQnurl())
                .transform(new GlideRoundTransform(holder.ivProductCover.getContext(), DeviceUtils.dip2px(holder.ivProductCover.getContext(), 3.0F)))
                .into(holder.ivProductCover);

        holder.tvProductName.setText(info.getNr());
        holder.tvCateNameValue.setText(info.getLbmc());
        holder.tvUnitValue.setText(info.getDw());

        holder.ivDelete.setEnabled(isEnable);

        // With a null listener the tap does nothing; otherwise it reports the item and its
        // position from this bind.
        DoubleClickHelper.click(holder.ivDelete, view -> {
            if (listener != null) {
                listener.onItemDelete(info, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Copies the input first, so passing getItems() itself does not clear the source before
     * addAll. The caller's list held since construction is what gets refilled, so it must support
     * clear and addAll.
     */
    public void setItems(List<PayWaySyfwInfo> items) {
        List<PayWaySyfwInfo> copy = new ArrayList<>(items);
        this.items.clear();
        this.items.addAll(copy);

        notifyDataSetChanged();
    }

    /**
     * Returns the live backing list, not a copy, so changes made through it need a notify call
     * before they show.
     */
    public List<PayWaySyfwInfo> getItems() {
        return items;
    }

    /**
     * notifyDataSetChanged rebinds every row, so delete icons already on screen take the new
     * enabled state.
     */
    public void setIsEnable(boolean enable) {
        isEnable = enable;

        notifyDataSetChanged();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView tvProductName;
        private final TextView tvCateNameValue;
        private final TextView tvUnitValue;
        private final ImageView ivProductCover;
        private final ImageView ivDelete;

        ViewHolder(View itemView) {
            super(itemView);

            tvProductName = itemView.findViewById(R.id.tvProductName);
            tvCateNameValue = itemView.findViewById(R.id.tvCateNameValue);
            tvUnitValue = itemView.findViewById(R.id.tvUnitValue);
            ivProductCover = itemView.findViewById(R.id.ivProductCover);
            ivDelete = itemView.findViewById(R.id.ivDelete);
        }
    }

    public interface MenuItemClickListener {
        void onItemDelete(PayWaySyfwInfo info, int position);
    }
}
