/*
 * Template for fragments that fetch one list and show it. A subclass supplies the title, the
 * loading observable and the text for each row, and may add a right action, item clicks or its own
 * row layout. initViewCreateData calls reload, which hands titleRes, rightRes and the observable
 * to the nested ListViewModel. That model sets the titles, raises the wait flag, subscribes, and
 * publishes the result through listLiveData. initObserve copies the result into the adapter's list
 * and uses it to choose between showing the list and showing ivNoData.
 */
package com.ixletia.headquarters.base;

import android.app.Application;
import android.view.View;
import android.widget.ImageView;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixletia.headquarters.R;
import com.ixletia.headquarters.network.exception.ApiException;
import com.ixletia.headquarters.network.result.SimpleObserver;
import com.ixletia.headquarters.utils.ActivityUtils;
import com.ixletia.headquarters.utils.DoubleClickHelper;
import com.ixletia.headquarters.utils.Helper;
import com.ixletia.headquarters.utils.StringUtil;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;

/**
 * A list screen (fragment_simple_list): the title with a back arrow and an optional right action,
 * one row per item (item_simple_row: name, value, unless rowLayout/bind say otherwise) and ivNoData
 * for an empty list.
 */
public abstract class SimpleListFragment<T> extends BaseFragment {
    private RecyclerView rvList;
    private ImageView ivNoData;

    private ListViewModel<T> mListViewModel;
    private CommonAdapter<T> mAdapter;
    /**
     * Given to the adapter at creation and changed only in place, so the adapter keeps working on
     * the same instance.
     */
    private final List<T> list = new ArrayList<>();

    protected abstract int titleRes();

    /**
     * Called once per reload and given the view model's Application.
     */
    protected abstract Observable<List<T>> load(Application application);

    protected abstract String name(T item);

    protected abstract String value(T item);

    protected void onItemClicked(T item) {
    }

    /** The right title's text, 0 for none. */
    protected int rightRes() {
        return 0;
    }

    protected void onRightClicked() {
    }

    protected int rowLayout() {
        return R.layout.item_simple_row;
    }

    /**
     * A custom rowLayout without tvName and tvValue needs this method overridden as well. Null
     * names and values pass through StringUtil.returnNotNull before display.
     */
    protected void bind(ViewHolder holder, T item) {
        holder.setText(R.id.tvName, StringUtil.returnNotNull(name(item)));
        holder.setText(R.id.tvValue, StringUtil.returnNotNull(value(item)));
    }

    protected void reload() {
        // Fetches again on each call. Because initViewCreateData calls it, the list reloads every
        // time the view is created, even though the model itself is kept.
        mListViewModel.init(titleRes(), rightRes(), load(mListViewModel.getApplication()));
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
        // The adapter is built once per view on the shared list. Later results are copied into
        // that list rather than replacing it.
        mAdapter = new CommonAdapter<T>(getContext(), rowLayout(), list) {
            @Override
            protected void convert(ViewHolder holder, T item, int position) {
                bind(holder, item);
                // Set on each bind, so a recycled row opens the item it currently shows.
                DoubleClickHelper.click(holder.itemView, () -> onItemClicked(item));
            }
        };
        rvList.setLayoutManager(new LinearLayoutManager(getContext()));
        rvList.setAdapter(mAdapter);
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void initViewModel() {
        // Scoped to this fragment, so the same model survives a configuration change. Passing the
        // raw class makes the generic assignment unchecked.
        mListViewModel = new ViewModelProvider(this).get(ListViewModel.class);
    }

    @Override
    protected void initObserve() {
        // Observing with the view lifecycle stops these observers with the view, so they are not
        // added twice when the view is created again from the back stack.
        mListViewModel.tvTitle.observe(getViewLifecycleOwner(), info -> setTitleInfo(tvTitle, info));
        mListViewModel.tvLeftTitle.observe(getViewLifecycleOwner(), info -> setTitleInfo(tvLeftTitle, info));
        mListViewModel.tvRightTitle.observe(getViewLifecycleOwner(), info -> setTitleInfo(tvRightTitle, info));
        mListViewModel.tipMsgLiveData.observe(getViewLifecycleOwner(), s -> tipMsg(s));
        mListViewModel.isShowProgress.observe(getViewLifecycleOwner(), show -> ActivityUtils.displayDialog(waitDialog, show));
        mListViewModel.listLiveData.observe(getViewLifecycleOwner(), items -> {
            list.clear();
            list.addAll(items);
            mAdapter.notifyDataSetChanged();
            // An empty result, including a null one that ListViewModel turned into an empty list,
            // hides the list and shows ivNoData.
            rvList.setVisibility(list.isEmpty() ? View.GONE : View.VISIBLE);
            ivNoData.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
        });
    }

    @Override
    protected void initListener() {
        // The right title gets its click handler whether or not rightRes gives it any text.
        DoubleClickHelper.click(tvLeftTitle, () -> popBack());
        DoubleClickHelper.click(tvRightTitle, this::onRightClicked);
    }

    @Override
    protected void removeListener() {
        // Runs from onDestroyView, so the views found in initView are still set.
        tvLeftTitle.setOnClickListener(null);
        tvRightTitle.setOnClickListener(null);
    }

    @Override
    protected void initViewCreateData() {
        reload();
    }

    @Override
    protected int setLayout() {
        return R.layout.fragment_simple_list;
    }

    @Override
    protected String setTag() {
        return getClass().getSimpleName();
    }

    public static class ListViewModel<T> extends BaseViewModel {
        public final MutableLiveData<List<T>> listLiveData = new MutableLiveData<>();

        public ListViewModel(Application application) {
            super(application);
        }

        public void init(int title, int right, Observable<List<T>> source) {
            // A right resource of 0 gives empty right text. The left text is also empty, so only
            // the back arrow shows there.
            setTitleInfo("", Helper.getStringRes(getApplication(), title), right == 0 ? "" : Helper.getStringRes(getApplication(), right));
            showProgress(true);
            // Unlike BaseViewModel.load, both overrides here call through to SimpleObserver first.
            source.subscribe(new SimpleObserver<List<T>>() {
                @Override
                protected void onError(ApiException e) {
                    super.onError(e);
                    tipMsg(e.getDisplayMessage());
                }

                @Override
                public void onNext(List<T> items) {
                    super.onNext(items);
                    showProgress(false);
                    // Null becomes an empty list, so the observer's addAll and isEmpty calls get a
                    // list in every case.
                    listLiveData.setValue(items == null ? new ArrayList<>() : items);
                }
            });
        }
    }
}
