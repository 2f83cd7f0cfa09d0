/*
 * Main screen built around a bottom RadioGroup of four buttons. Each tap opens a
 * BottomMenuPopWindow, filled from the matching MainViewModel list and placed just above the bar.
 * Picking an entry clears the radio selection, closes the popup and adds the chosen fragment into
 * contentFrame. Logout instead goes through a confirm dialog that starts LoginActivity. The
 * MainViewModel is shared with MainActivity; this fragment calls its init() once views are
 * created, and mirrors its title and tip LiveData onto the title views.
 */
package com.ixletia.headquarters.ui.main;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.lifecycle.ViewModelProvider;

import com.ixletia.headquarters.R;
import com.ixletia.headquarters.base.BaseFragment;
import com.ixletia.headquarters.data.bean.BottomMenuInfo;
import com.ixletia.headquarters.dialog.ConfirmDialog;
import com.ixletia.headquarters.popwindow.BottomMenuPopWindow;
import com.ixletia.headquarters.ui.basis.payway.PayWayListFragment;
import com.ixletia.headquarters.ui.basis.pro.ProductFragment;
import com.ixletia.headquarters.ui.basis.procate.ProCateFragment;
import com.ixletia.headquarters.ui.cashregister.CashierSettingsFragment;
import com.ixletia.headquarters.ui.cashregister.SbSettingFragment;
import com.ixletia.headquarters.ui.cashregister.TasteFragment;
import com.ixletia.headquarters.ui.common.depart.DepartmentFragment;
import com.ixletia.headquarters.ui.login.LoginActivity;
import com.ixletia.headquarters.ui.mine.UpdatePasswordFragment;
import com.ixletia.headquarters.ui.promotion.AddPriceFragment;
import com.ixletia.headquarters.ui.promotion.BuyGiftsFragment;
import com.ixletia.headquarters.ui.promotion.CateDiscountFragment;
import com.ixletia.headquarters.ui.promotion.PriceDateFragment;
import com.ixletia.headquarters.utils.ActivityUtils;
import com.ixletia.headquarters.utils.AppLog;
import com.ixletia.headquarters.utils.DoubleClickHelper;

import java.util.List;

public class MainFragment extends BaseFragment {

    private static final String TAG = "MainFragment";

    private RadioGroup bottomGroup;
    /**
     * The four bottom buttons; MyClick maps each one's id to a menu list and a popup alignment.
     */
    private RadioButton basis, sales, cashRegister, mine;

    public static MainFragment newInstance() {

        return new MainFragment();

    }

    private MainViewModel mMainViewModel;

    private ConfirmDialog mLogoutDialog;

    /**
     * At most one popup is kept; showMenu dismisses the current one before building a replacement.
     */
    private BottomMenuPopWindow bottomMenuPopWindow;
    /**
     * Every navigation handler runs the same three steps: uncheck the bottom group, close the
     * popup, add the target fragment. This way no tab stays highlighted once the popup is gone.
     */
    private final BottomMenuPopWindow.OnMenuClickListener myMenuClickListener = new BottomMenuPopWindow.OnMenuClickListener() {

        @Override
        public void onCategorySettingsMenuClick() {

            AppLog.debug(TAG, "点击类别设置");

            clearBottomMenuState();
            ActivityUtils.closePopWindow(bottomMenuPopWindow);

            addFragment(R.id.contentFrame, ProCateFragment.newInstance(), true);

        }

        @Override
        public void onGoodsSettingsMenuClick() {

            AppLog.debug(TAG, "点击单品设置");

            clearBottomMenuState();
            ActivityUtils.closePopWindow(bottomMenuPopWindow);

            addFragment(R.id.contentFrame, ProductFragment.newInstance(), true);

        }

        @Override
        public void onPackageSettingsMenuClick() {

            AppLog.debug(TAG, "点击套餐设置");

            clearBottomMenuState();
            ActivityUtils.closePopWindow(bottomMenuPopWindow);

            // The package-settings entry opens DepartmentFragment with argument 2 rather than a
            // fragment of its own.
            addFragment(R.id.contentFrame, DepartmentFragment.newInstance(2), true);

        }

        @Override
        public void onPayWayMenuClick() {

            AppLog.debug(TAG, "点击付款方式");

            clearBottomMenuState();
            ActivityUtils.closePopWindow(bottomMenuPopWindow);

            addFragment(R.id.contentFrame, PayWayListFragment.newInstance(), true);

        }

        @Override
        public void onBuyGiftsMenuClick() {

            AppLog.debug(TAG, "买赠促销");

            clearBottomMenuState();
            ActivityUtils.closePopWindow(bottomMenuPopWindow);

            addFragment(R.id.contentFrame, BuyGiftsFragment.newInstance(), true);

        }

        @Override
        public void onAddPriceMenuClick() {

            AppLog.debug(TAG, "加价促销");

            clearBottomMenuState();
            ActivityUtils.closePopWindow(bottomMenuPopWindow);

            addFragment(R.id.contentFrame, AddPriceFragment.newInstance(), true);

        }

        @Override
        public void onCateDiscountMenuClick() {

            AppLog.debug(TAG, "类别折扣");

            clearBottomMenuState();
            ActivityUtils.closePopWindow(bottomMenuPopWindow);

            addFragment(R.id.contentFrame, CateDiscountFragment.newInstance(), true);

        }

        @Override
        public void onPriceDateMenuClick() {

            AppLog.debug(TAG, "价格时段");

            clearBottomMenuState();
            ActivityUtils.closePopWindow(bottomMenuPopWindow);

            addFragment(R.id.contentFrame, PriceDateFragment.newInstance(), true);

        }

        @Override
        public void onCustomerTasteMenuClick() {

            AppLog.debug(TAG, "点击顾客口味");

            clearBottomMenuState();
            ActivityUtils.closePopWindow(bottomMenuPopWindow);

            addFragment(R.id.contentFrame, TasteFragment.newInstance(), true);

        }

        @Override
        public void onCashRegisterMenuClick() {

            AppLog.debug(TAG, "点击收银设置");

            clearBottomMenuState();
            ActivityUtils.closePopWindow(bottomMenuPopWindow);

            addFragment(R.id.contentFrame, CashierSettingsFragment.newInstance(), true);

        }

        @Override
        public void onSbSettingMenuClick() {

            AppLog.debug(TAG, "点击市别设置");

            clearBottomMenuState();
            ActivityUtils.closePopWindow(bottomMenuPopWindow);

            addFragment(R.id.contentFrame, SbSettingFragment.newInstance(), true);

        }

        @Override
        public void onUpdatePasswordMenuClick() {

            // Unlike the other handlers, this one writes no debug log.
            clearBottomMenuState();
            ActivityUtils.closePopWindow(bottomMenuPopWindow);

            addFragment(R.id.contentFrame, UpdatePasswordFragment.newInstance(), true);

        }

        @Override
        public void onLogoutMenuClick() {

            // Logout leaves the radio selection and the popup as they are; only the confirm dialog
            // appears.
            mLogoutDialog.show("确定退出登录？");

        }

    };

    @Override
    protected int setLayout() {
        return R.layout.fragment_main;
    }

    @Override
    protected void initArgument() {

    }

    @Override
    protected String setTag() {
        return TAG;
    }

    @Override
    protected void initView() {

        // tvTitle, tvLeftTitle and tvRightTitle are not declared in this class, so they come from
        // BaseFragment and must be found here before initObserve writes to them.
        tvTitle = findViewById(R.id.title);
        tvLeftTitle = findViewById(R.id.left_title);
        tvRightTitle = findViewById(R.id.right_title);

        bottomGroup = findViewById(R.id.bottom_group);

        basis = findViewById(R.id.basis);
        sales = findViewById(R.id.sales);
        cashRegister = findViewById(R.id.cashRegister);
        mine = findViewById(R.id.mine);

    }

    @Override
    protected void initDialog() {

        mLogoutDialog = new ConfirmDialog(getContext(), new ConfirmDialog.OnListener() {
            @Override
            public void onCancel() {
                ActivityUtils.displayDialog(mLogoutDialog, false);
            }

            @Override
            public void onSure() {

                ActivityUtils.displayDialog(mLogoutDialog, false);

                // FLAG_ACTIVITY_CLEAR_TOP finishes any activities above an existing LoginActivity
                // in the task instead of stacking a new copy on top of them.
                Intent intent = new Intent(getContext(), LoginActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                getContext().startActivity(intent);

            }
        });

    }

    @Override
    protected void initAdapter() {

    }

    @Override
    protected void initViewModel() {

        // requireActivity() scopes the ViewModel to MainActivity, so this fragment sees the same
        // instance the activity created.
        mMainViewModel = new ViewModelProvider(requireActivity()).get(MainViewModel.class);

    }

    @Override
    protected void initViewCreateData() {

        // The menu lists read in MyClick come from this ViewModel; if one is still null or empty
        // when tapped, showMenu shows the no-data tip instead of a popup.
        mMainViewModel.init();

    }

    @Override
    protected void initObserve() {

        // getViewLifecycleOwner drops these observers when the fragment's view is destroyed, so
        // they never write to stale views.
        mMainViewModel.tvTitle.observe(getViewLifecycleOwner(), titleInfo -> setTitleInfo(tvTitle, titleInfo));

        mMainViewModel.tvLeftTitle.observe(getViewLifecycleOwner(), titleInfo -> setTitleInfo(tvLeftTitle, titleInfo));

        mMainViewModel.tvRightTitle.observe(getViewLifecycleOwner(), titleInfo -> setTitleInfo(tvRightTitle, titleInfo));

        mMainViewModel.tipMsgLiveData.observe(getViewLifecycleOwner(), this::tipMsg);

    }

    @Override
    protected void initListener() {

        // Each button gets its own MyClick bound to that view, so the switch on its id picks the
        // right menu.
        DoubleClickHelper.click(basis, new MyClick(basis));
        DoubleClickHelper.click(sales, new MyClick(sales));
        DoubleClickHelper.click(cashRegister, new MyClick(cashRegister));
        DoubleClickHelper.click(mine, new MyClick(mine));

    }

    @Override
    protected void removeListener() {

        // Clears the click listener on each of the four buttons.
        basis.setOnClickListener(null);
        sales.setOnClickListener(null);
        mine.setOnClickListener(null);
        cashRegister.setOnClickListener(null);

    }

    /**
     * Chooses the menu list and alignment by view id. Alignment 1 is the left tab (basis), 2 is
     * centred (sales and cash register) and 3 is the right tab (mine).
     */
    private class MyClick implements Runnable {

        View view;

        public MyClick(View view) {
            this.view = view;
        }

        @Override
        public void run() {

            switch (view.getId()) {

                case R.id.sales:
                    showMenu(view, mMainViewModel.promotionListLiveData.getValue(), 2);
                    break;

                case R.id.cashRegister:
                    showMenu(view, mMainViewModel.cashRegisterListLiveData.getValue(), 2);
                    break;

                case R.id.mine:
                    showMenu(view, mMainViewModel.mineMenuListLiveData.getValue(), 3);
                    break;

                case R.id.basis:
                    showMenu(view, mMainViewModel.basisMenuListLiveData.getValue(), 1);
                    break;

            }
        }

    }

    /**
     * 清除底部按钮状态
     */
    private void clearBottomMenuState() {

        AppLog.debug(TAG, "clearBottomMenuState");

        // clearCheck unchecks every button, so none is highlighted after an entry is picked.
        bottomGroup.clearCheck();

    }

    private void showMenu(View anchorView, List<BottomMenuInfo> menuItems, int position) {

        AppLog.debug(TAG, "showMenu");

        // Dismisses the previous popup first, so switching tabs never leaves two popups on screen.
        if (bottomMenuPopWindow != null && bottomMenuPopWindow.isShowing()) {
            bottomMenuPopWindow.dismiss();
        }

        // A null or empty list, such as one not yet loaded, shows a tip and skips building the
        // popup.
        if (menuItems == null || menuItems.isEmpty()) {
            tipMsg(getString(R.string.no_data_for_this_menu));
            return;
        }

        int[] location = new int[2];
        anchorView.getLocationOnScreen(location);

        bottomMenuPopWindow = new BottomMenuPopWindow(getContext(), menuItems, myMenuClickListener);

        int menuX;

        // Applies only when the popup is wider than its tab. The point at 11/50 of the popup width
        // is placed under the tab's centre. For example, with the tab at x 0 and 200 wide and the
        // popup 500 wide: 0 + 100 - 110 = -10.
        if (position == 1 && bottomMenuPopWindow.getWidth() > anchorView.getWidth()) {

            bottomMenuPopWindow.setBackground(1);

            menuX = location[0] + (anchorView.getWidth() / 2) - (bottomMenuPopWindow.getWidth() * 11 / 50);

        } else if (position == 3 && bottomMenuPopWindow.getWidth() > anchorView.getWidth()) {

            bottomMenuPopWindow.setBackground(3);

            // Mirror of the left case, using 39/50 of the popup width. With the tab at x 800 and
            // 200 wide and the popup 500 wide: 800 + 100 - 390 = 510.
            menuX = location[0] + (anchorView.getWidth() / 2) - (bottomMenuPopWindow.getWidth() * 39 / 50);

        } else {

            bottomMenuPopWindow.setBackground(2);

            int anchorWidth = anchorView.getWidth();
            int menuWidth = bottomMenuPopWindow.getWidth();

            // Centres the popup on the tab. With the tab at x 400 and 200 wide and the popup 300
            // wide: 400 + 100 - 150 = 350.
            menuX = location[0] + (anchorWidth / 2) - (menuWidth / 2);
        }

        int[] groupLocation = new int[2];
        bottomGroup.getLocationOnScreen(groupLocation);

        // Places the popup's bottom edge on the top edge of the bottom bar, using the popup's
        // reported height.
        int menuY = groupLocation[1] - bottomMenuPopWindow.getHeight();

        // START | TOP makes menuX and menuY offsets from the top-left corner, matching the
        // on-screen coordinates used above.
        bottomMenuPopWindow.showAtLocation(anchorView, Gravity.START | Gravity.TOP, menuX, menuY);

    }

}
