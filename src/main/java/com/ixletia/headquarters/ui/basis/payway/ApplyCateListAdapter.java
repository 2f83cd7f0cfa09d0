/*
 * RecyclerView adapter that shows PayWaySyfwInfo entries as rows, each with a name from getNr and
 * a delete icon whose taps go to the listener. It keeps the list passed to the constructor;
 * setItems refills that same list in place, and getItems returns it. setIsEnable turns every row's
 * delete icon on or off by rebinding all rows.
 */
package com.ixletia.headquarters.ui.basis.payway;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixletia.headquarters.R;
import com.ixletia.headquarters.data.bean.PayWaySyfwInfo;
import com.ixletia.headquarters.utils.DoubleClickHelper;

import java.util.ArrayList;
import java.util.List;

public class ApplyCateListAdapter extends RecyclerView.Adapter<ApplyCateListAdapter.ViewHolder> {
    private static final String TAG = "ApplyCateListAdapter";
    private final List<PayWaySyfwInfo> items;
    private final MenuItemClickListener listener;
    /**
     * Applied to each delete icon when its row is bound, and true until setIsEnable changes it.
     */
    private boolean isEnable = true;

    public ApplyCateListAdapter(List<PayWaySyfwInfo> items, MenuItemClickListener listener) {
        this.items = items;
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_apply_cate, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // The click lambda below captures info and this bind-time position, so the listener
        // receives the position as of the row's last bind.
        PayWaySyfwInfo info = items.get(position);
        holder.tvProCateName.setText(info.getNr());

        holder.ivDelete.setEnabled(isEnable);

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
     * Copies the input first so that passing getItems() itself works: otherwise clearing the
     * backing list would also empty the source before addAll. The caller's list held since
     * construction changes too, so it must support clear and addAll.
     */
    public void setItems(List<PayWaySyfwInfo> items) {
        List<PayWaySyfwInfo> copy = new ArrayList<>(items);
        this.items.clear();
        this.items.addAll(copy);

        notifyDataSetChanged();
    }

    /**
     * Returns the live backing list, not a copy, so edits made through it appear only after a
     * notify call.
     */
    public List<PayWaySyfwInfo> getItems() {
        return items;
    }

    /**
     * notifyDataSetChanged rebinds every row, so the new state also reaches delete icons already
     * on screen.
     */
    public void setIsEnable(boolean enable) {
        isEnable = enable;

        notifyDataSetChanged();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView tvProCateName;
        private final ImageView ivDelete;

        ViewHolder(View itemView) {
            super(itemView);

            tvProCateName = itemView.findViewById(R.id.tvProCateName);
            ivDelete = itemView.findViewById(R.id.ivDelete);
        }
    }

    public interface MenuItemClickListener {
        void onItemDelete(PayWaySyfwInfo info, int position);
    }
}
