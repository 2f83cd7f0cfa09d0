/*
 * Shows a list of BottomMenuInfo entries as rows inflated from item_pop_menu, each with a name and
 * a left icon. A row click passes through DoubleClickHelper and hands the row's menu name to the
 * MenuItemClickListener given at construction, so the listener tells entries apart by name alone.
 */
package com.ixletia.headquarters.ui.main;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixletia.headquarters.R;
import com.ixletia.headquarters.data.bean.BottomMenuInfo;
import com.ixletia.headquarters.utils.AppLog;
import com.ixletia.headquarters.utils.DoubleClickHelper;

import java.util.List;

public class BottomMenuAdapter extends RecyclerView.Adapter<BottomMenuAdapter.BottomMenuViewHolder> {

    private static final String TAG = "BottomMenuAdapter";

    /**
     * Held by reference as passed in and indexed directly by adapter position; getItemCount
     * reports its size.
     */
    private final List<BottomMenuInfo> items;
    private final MenuItemClickListener listener;

    public BottomMenuAdapter(List<BottomMenuInfo> items, MenuItemClickListener listener) {
        this.items = items;
        this.listener = listener;
    }

    @NonNull
    @Override
    public BottomMenuViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pop_menu, parent, false);
        return new BottomMenuViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull BottomMenuViewHolder holder, int position) {

        // Position runs from 0 to items.size() - 1 because getItemCount returns items.size().
        BottomMenuInfo info = items.get(position);

        holder.menuName.setText(info.getMenuName());
        // getLeftIcon is used as a drawable resource id, resolved with a null theme.
        holder.leftIcon.setImageDrawable(holder.itemView.getContext().getResources().getDrawable(info.getLeftIcon(), null));

        // The lambda captures this bind's info, so the name logged and sent to the listener is the
        // one this row just displayed.
        DoubleClickHelper.click(holder.itemView, v -> {
            AppLog.debug(TAG, info.getMenuName());
            listener.onItemClicked(info.getMenuName());
        });

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Looks up the icon and name views once, when the row is created, so binding only sets their
     * content.
     */
    static class BottomMenuViewHolder extends RecyclerView.ViewHolder {

        private final ImageView leftIcon;
        private final TextView menuName;

        BottomMenuViewHolder(@NonNull View itemView) {
            super(itemView);
            leftIcon = itemView.findViewById(R.id.leftIcon);
            menuName = itemView.findViewById(R.id.menuName);
        }

    }

    /**
     * Receives only the menu name as its key, so two entries with the same name cannot be told
     * apart.
     */
    public interface MenuItemClickListener {
        void onItemClicked(String menuName);
    }

}
