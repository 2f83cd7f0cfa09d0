/*
 * Popup menu that lists BottomMenuInfo entries in a vertical RecyclerView and routes each tap to
 * one callback of OnMenuClickListener. The constructor has to run its steps in order: inflate the
 * layout and find its views, attach the adapter and divider, then install the layout as content
 * and size the window. The adapter reports a tapped entry by its name to startFunc, which compares
 * that name with string resources to choose the callback. setBackground swaps the root view's
 * drawable and can be called after construction.
 */
package com.ixletia.headquarters.popwindow;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixletia.headquarters.R;
import com.ixletia.headquarters.data.bean.BottomMenuInfo;
import com.ixletia.headquarters.ui.main.BottomMenuAdapter;
import com.ixletia.headquarters.utils.AppLog;
import com.ixletia.headquarters.widget.NoLastDecoration;

import java.util.List;

public class BottomMenuPopWindow extends PopupWindow {
    private static final String TAG = "BottomMenuPopWindow";
    /**
     * The inflated pop_menu layout, which setPopupWindow installs as the window's content view.
     */
    private View view;
    /**
     * The element of the layout whose background setBackground replaces.
     */
    private View root;
    private RecyclerView recyclerView;

    /**
     * May be null, in which case startFunc ignores every tap.
     */
    private final OnMenuClickListener onMenuClickListener;

    public BottomMenuPopWindow(Context context, List<BottomMenuInfo> menuInfos, OnMenuClickListener onMenuClickListener) {
        super(context);

        this.onMenuClickListener = onMenuClickListener;

        // Must run first, because setAdapter needs recyclerView and setPopupWindow needs view, and
        // both are assigned here.
        initViews(context);

        setAdapter(context, menuInfos);

        // Runs last because it installs view as the content view, and startFunc later reads that
        // view back through getContentView to resolve its strings.
        setPopupWindow();
    }

    private void setAdapter(Context context, List<BottomMenuInfo> menuInfos) {
        recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));

        // The adapter hands back the tapped entry's name, and startFunc turns that name into a
        // listener call.
        BottomMenuAdapter adapter = new BottomMenuAdapter(menuInfos, this::startFunc);

        recyclerView.setAdapter(adapter);

        // The rows are separated by a NoLastDecoration that draws the item_divider drawable.
        NoLastDecoration decoration = new NoLastDecoration(context, DividerItemDecoration.VERTICAL);
        decoration.setDrawable(context.getResources().getDrawable(R.drawable.item_divider));
        recyclerView.addItemDecoration(decoration);
    }

    /**
     * Compares name, from top to bottom, with string resources resolved from the content view's
     * context, and the first equal one chooses the callback. A name that matches none of them,
     * including null, triggers nothing, so menu entries must carry exactly these resource texts.
     * For example, a name equal to the logout string passes every earlier branch and calls only
     * onLogoutMenuClick.
     */
    private void startFunc(String name) {
        if (onMenuClickListener == null) {
            return;
        }

        if (getContentView().getContext().getResources().getString(R.string.category_settings).equals(name)) {
            // 分类设置
            onMenuClickListener.onCategorySettingsMenuClick();
        } else if (getContentView().getContext().getResources().getString(R.string.goods_settings).equals(name)) {
            // 商品设置
            onMenuClickListener.onGoodsSettingsMenuClick();
        } else if (getContentView().getContext().getResources().getString(R.string.package_settings).equals(name)) {
            // 套餐设置
            onMenuClickListener.onPackageSettingsMenuClick();
        } else if (getContentView().getContext().getResources().getString(R.string.pay_way).equals(name)) {
            // 支付方式
            onMenuClickListener.onPayWayMenuClick();
        } else if (getContentView().getContext().getResources().getString(R.string.buy_gifts_promotion).equals(name)) {
            // 买送促销
            onMenuClickListener.onBuyGiftsMenuClick();
        } else if (getContentView().getContext().getResources().getString(R.string.add_price_promotion).equals(name)) {
            // 加价促销
            onMenuClickListener.onAddPriceMenuClick();
        } else if (getContentView().getContext().getResources().getString(R.string.cate_discount).equals(name)) {
            // 分类折扣
            onMenuClickListener.onCateDiscountMenuClick();
        } else if (getContentView().getContext().getResources().getString(R.string.price_date).equals(name)) {
            // 价格时段
            onMenuClickListener.onPriceDateMenuClick();
        } else if (getContentView().getContext().getResources().getString(R.string.customer_taste).equals(name)) {
            // 顾客口味
            onMenuClickListener.onCustomerTasteMenuClick();
        } else if (getContentView().getContext().getResources().getString(R.string.sbsz).equals(name)) {
            // 设备设置
            onMenuClickListener.onSbSettingMenuClick();
        } else if (getContentView().getContext().getResources().getString(R.string.cash_register_setting).equals(name)) {
            // 收银机设置
            onMenuClickListener.onCashRegisterMenuClick();
        } else if (getContentView().getContext().getResources().getString(R.string.update_pwd).equals(name)) {
            // 修改密码
            onMenuClickListener.onUpdatePasswordMenuClick();
        } else if (getContentView().getContext().getResources().getString(R.string.logout).equals(name)) {
            // 退出登录
            onMenuClickListener.onLogoutMenuClick();
        }
    }

    /**
     * Sizes the window to its content. The view is measured with UNSPECIFIED specs, so the width
     * and height are its natural size rather than a parent's limit, and those two values become
     * the popup's width and height. A fully transparent ColorDrawable is then set, so the window
     * background itself draws nothing.
     */
    private void setPopupWindow() {
        // 设置弹框的布局
        setContentView(view);

        // 测量得到view的宽高
        getContentView().measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        AppLog.debug(TAG, "getContentView().getMeasuredWidth() = " + getContentView().getMeasuredWidth());
        AppLog.debug(TAG, "getContentView().getMeasuredHeight() = " + getContentView().getMeasuredHeight());

        setWidth(getContentView().getMeasuredWidth());

        // 设置弹框的高度为内容的高度
        setHeight(getContentView().getMeasuredHeight());

        // 背景完全透明
        setBackgroundDrawable(new ColorDrawable(0x00000000));

    }

    private void initViews(Context context) {
        // Inflated with no parent, so the XML layout params of its root are not applied, and the
        // window size comes from the measurement in setPopupWindow instead.
        view = LayoutInflater.from(context).inflate(R.layout.pop_menu, null);
        recyclerView = view.findViewById(R.id.menuList);
        root = view.findViewById(R.id.root);
    }

    /**
     * Index 1, 2 or 3 selects bg_menu_left, bg_menu or bg_menu_right. Any other value leaves the
     * current background as it is.
     */
    public void setBackground(int index) {
        switch (index) {
            case 1:
                root.setBackgroundResource(R.drawable.bg_menu_left);
                break;
            case 2:
                root.setBackgroundResource(R.drawable.bg_menu);
                break;
            case 3:
                root.setBackgroundResource(R.drawable.bg_menu_right);
                break;
        }
    }

    /**
     * One callback per menu entry, and startFunc calls at most one of them per tap.
     */
    public interface OnMenuClickListener {
        void onCategorySettingsMenuClick();

        void onGoodsSettingsMenuClick();

        void onPackageSettingsMenuClick();

        void onPayWayMenuClick();

        void onBuyGiftsMenuClick();

        void onAddPriceMenuClick();

        void onCateDiscountMenuClick();

        void onPriceDateMenuClick();

        void onCustomerTasteMenuClick();

        void onSbSettingMenuClick();

        void onCashRegisterMenuClick();

        void onUpdatePasswordMenuClick();

        void onLogoutMenuClick();
    }
}
