/*
 * Lists product categories in their stored order and lets the user reorder them by dragging. Data
 * flows from the activity-scoped ProCateViewModel into the local proCateList, which the adapter
 * renders directly. A drag swaps entries as it moves, and when it is dropped every entry is
 * renumbered from 1 and the whole list is saved once. The add button opens ProCateEditFragment
 * with the next order number. A save there fires savedLiveData, which triggers a reload here.
 */
package com.ixletia.headquarters.ui.basis.procate;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixletia.headquarters.R;
import com.ixletia.headquarters.base.BaseFragment;
import com.ixletia.headquarters.data.bean.ProCateInfo;
import com.ixletia.headquarters.utils.ActivityUtils;
import com.ixletia.headquarters.utils.DoubleClickHelper;
import com.ixletia.headquarters.utils.ListUtil;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 类别设置: long-press a row and drag it to change the order; the new order is saved on drop.
 */
public class ProCateFragment extends BaseFragment {
    private static final String TAG = "ProCateFragment";

    private RecyclerView rvList;
    private ImageView ivNoData;

    private ProCateViewModel mProCateViewModel;
    private CommonAdapter<ProCateInfo> mAdapter;
    private final List<ProCateInfo> proCateList = new ArrayList<>();

    public static ProCateFragment newInstance() {
        return new ProCateFragment();
    }

    @Override
    protected void initView() {
        tvTitle = findViewById(R.id.title);
        tvLeftTitle = findViewById(R.id.left_title);
        tvRightTitle = findViewById(R.id.right_title);
        rvList = findViewById(R.id.rvList);
        ivNoData = findViewById(R.id.ivNoData);
    }

    @Override
    protected void initArgument() {

    }

    @Override
    protected void initDialog() {

    }

    @Override
    protected void initAdapter() {
        mAdapter = new CommonAdapter<ProCateInfo>(getContext(), R.layout.item_pro_cate, proCateList) {
            @Override
            protected void convert(ViewHolder holder, ProCateInfo item, int position) {
                holder.setText(R.id.tvCateName, item.getLbmc());
                holder.setText(R.id.tvCateCode, item.getLbbm());
            }
        };
        rvList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        rvList.setAdapter(mAdapter);
        new ItemTouchHelper(new DragCallback()).attachToRecyclerView(rvList);
    }

    @Override
    protected void initViewModel() {
        mProCateViewModel = new ViewModelProvider(requireActivity()).get(ProCateViewModel.class);
    }

    @Override
    protected void initObserve() {
        mProCateViewModel.tvTitle.observe(getViewLifecycleOwner(), info -> setTitleInfo(tvTitle, info));
        mProCateViewModel.tvLeftTitle.observe(getViewLifecycleOwner(), info -> setTitleInfo(tvLeftTitle, info));
        mProCateViewModel.tvRightTitle.observe(getViewLifecycleOwner(), info -> setTitleInfo(tvRightTitle, info));

        mProCateViewModel.tipMsgLiveData.observe(getViewLifecycleOwner(), this::tipMsg);
        mProCateViewModel.isShowProgress.observe(getViewLifecycleOwner(), show -> ActivityUtils.displayDialog(waitDialog, show));

        // A null result is treated like an empty one, so the no-data image shows instead of the
        // list.
        mProCateViewModel.proCateListLiveData.observe(getViewLifecycleOwner(), list -> {
            proCateList.clear();
            if (list != null) {
                proCateList.addAll(list);
            }
            displayUi();
        });
        new ViewModelProvider(requireActivity()).get(ProCateEditViewModel.class).savedLiveData
                .observe(getViewLifecycleOwner(), saved -> mProCateViewModel.init());
    }

    private void displayUi() {
        boolean empty = ListUtil.isNull(proCateList);
        rvList.setVisibility(empty ? View.GONE : View.VISIBLE);
        ivNoData.setVisibility(empty ? View.VISIBLE : View.GONE);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected void initListener() {
        DoubleClickHelper.click(tvLeftTitle, this::popBack);
        // The next order number is one past the last row's xl, or 1 when the list is empty. For
        // example, if the last row has xl 5, the new category gets 6.
        DoubleClickHelper.click(tvRightTitle, () -> addFragment(R.id.contentFrame, ProCateEditFragment.newInstance(
                proCateList.isEmpty() ? 1 : proCateList.get(proCateList.size() - 1).getXl() + 1), true));
    }

    @Override
    protected void initViewCreateData() {
        mProCateViewModel.init();
    }

    @Override
    protected void removeListener() {
        tvLeftTitle.setOnClickListener(null);
        tvRightTitle.setOnClickListener(null);
    }

    private class DragCallback extends ItemTouchHelper.SimpleCallback {
        /**
         * Set by any move during a drag and cleared on drop, so a press that is released without
         * moving saves nothing.
         */
        private boolean moved;

        DragCallback() {
            // Only vertical drags are enabled; the swipe flags are 0, so onSwiped is never
            // triggered.
            super(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
        }

        @Override
        public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target) {
            int from = viewHolder.getAdapterPosition();
            int to = target.getAdapterPosition();
            // ItemTouchHelper calls onMove each time the dragged row passes a neighbour, so
            // swapping the two positions moves the row one step at a time in the backing list.
            Collections.swap(proCateList, from, to);
            mAdapter.notifyItemMoved(from, to);
            moved = true;
            return true;
        }

        @Override
        public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {

        }

        @Override
        public void clearView(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
            super.clearView(recyclerView, viewHolder);
            // clearView runs when the drag ends, which is the single point where the new order is
            // saved.
            if (!moved) {
                return;
            }
            moved = false;
            // Renumbers by final position. For example, dragging C to the top of [A(1), B(2),
            // C(3)] gives [C, A, B], which is saved as C=1, A=2, B=3.
            for (int i = 0; i < proCateList.size(); i++) {
                proCateList.get(i).setXl(i + 1);
            }
            mProCateViewModel.saveProCateData(proCateList);
        }
    }

    @Override
    protected int setLayout() {
        return R.layout.fragment_pro_cate;
    }

    @Override
    protected String setTag() {
        return TAG;
    }
}
