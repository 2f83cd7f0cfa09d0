/*
 * Binds ProStoreInfo rows showing the store name and a pair of prices. Each row reports a row tap
 * and a delete tap to a MenuItemClickListener, along with the position at bind time. The adapter
 * shares its item list with the base CommonAdapter, so setItems changes that list in place.
 */
package com.ixletia.headquarters.ui.basis.pro;

import com.ixletia.headquarters.R;
import com.ixletia.headquarters.data.bean.ProStoreInfo;
import com.ixletia.headquarters.utils.DoubleClickHelper;
import com.ixletia.headquarters.utils.StringUtil;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class StoreAdapter extends CommonAdapter<ProStoreInfo> {
    private final List<ProStoreInfo> items;
    private final MenuItemClickListener listener;
    /**
     * Controls only whether the delete icon is enabled; row taps still reach the listener when it
     * is false.
     */
    private boolean isEnable = true;

    public StoreAdapter(List<ProStoreInfo> items, MenuItemClickListener listener) {
        super(null, R.layout.item_pro_store, items);
        this.items = items;
        this.listener = listener;
    }

    @Override
    protected void convert(ViewHolder holder, ProStoreInfo info, int position) {
        holder.setText(R.id.tvName, info.getBmmc());
        holder.setText(R.id.tvValue, StringUtil.returnNotNull(info.getYsjg()) + " / " + StringUtil.returnNotNull(info.getXsjg()));
        holder.getView(R.id.ivDelete).setEnabled(isEnable);
        DoubleClickHelper.click(holder.itemView, v -> listener.onItemClicked(info, position));
        DoubleClickHelper.click(holder.getView(R.id.ivDelete), v -> listener.onItemDeleteClicked(info, position));
    }

    public void setItems(List<ProStoreInfo> items) {
        // Clears and refills the shared list instead of replacing it, because the base adapter
        // renders the same list instance passed in the constructor.
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public List<ProStoreInfo> getItems() {
        return items;
    }

    public void setIsEnable(boolean enable) {
        isEnable = enable;
        notifyDataSetChanged();
    }

    public interface MenuItemClickListener {
        void onItemClicked(ProStoreInfo info, int position);

        void onItemDeleteClicked(ProStoreInfo info, int position);
    }
}
