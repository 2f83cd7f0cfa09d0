/*
 * RecyclerView adapter that lists PayWayStoreInfo entries, each row showing a store name from
 * getBmmc, a department number from getBmbh and a delete icon whose taps go to the listener. It
 * keeps the constructor's list; setItems refills that list in place and getItems returns it.
 * setIsEnable switches all delete icons at once by rebinding every row.
 */
package com.ixletia.headquarters.ui.basis.payway;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixletia.headquarters.R;
import com.ixletia.headquarters.data.bean.PayWayStoreInfo;
import com.ixletia.headquarters.utils.DoubleClickHelper;
import com.ixletia.headquarters.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class FuncStoreAdapter extends RecyclerView.Adapter<FuncStoreAdapter.ViewHolder> {
    private static final String TAG = "FuncStoreAdapter";
    private final List<PayWayStoreInfo> items;
    private final MenuItemClickListener listener;
    /**
     * Read at each bind to enable or disable the row's delete icon, and true until setIsEnable
     * changes it.
     */
    private boolean isEnable = true;

    public FuncStoreAdapter(List<PayWayStoreInfo> items, MenuItemClickListener listener) {
        this.items = items;
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pay_way_store, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        PayWayStoreInfo info = items.get(position);
        holder.tvStoreName.setText(StringUtil.returnNotNull(info.getBmmc()));
        holder.tvDepartNoValue.setText(StringUtil.returnNotNull(info.getBmbh()));

        holder.ivDelete.setEnabled(isEnable);
        // The handler reports the item together with the position captured at this bind, which can
        // be out of date if rows shift without a rebind.
        DoubleClickHelper.click(holder.ivDelete, view -> listener.onItemDeleteClicked(info, position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Copies the input before clearing, so passing getItems() itself does not end with an empty
     * list. The list given to the constructor is the one being cleared and refilled, so it must be
     * mutable and it changes for the caller as well.
     */
    public void setItems(List<PayWayStoreInfo> items) {
        List<PayWayStoreInfo> copy = new ArrayList<>(items);
        this.items.clear();
        this.items.addAll(copy);

        notifyDataSetChanged();
    }

    /**
     * Returns the live backing list, not a copy, so changes made through it show only after a
     * notify call.
     */
    public List<PayWayStoreInfo> getItems() {
        return items;
    }

    public void setIsEnable(boolean enable) {
        isEnable = enable;

        // Rebinds all rows so that delete icons already on screen pick up the new state.
        notifyDataSetChanged();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView tvStoreName;
        private final TextView tvDepartNoValue;
        private final ImageView ivDelete;

        ViewHolder(View itemView) {
            super(itemView);

            tvStoreName = itemView.findViewById(R.id.tvStoreName);
            tvDepartNoValue = itemView.findViewById(R.id.tvDepartNoValue);
            ivDelete = itemView.findViewById(R.id.ivDelete);
        }
    }

    public interface MenuItemClickListener {
        void onItemDeleteClicked(PayWayStoreInfo info, int position);
    }
}
