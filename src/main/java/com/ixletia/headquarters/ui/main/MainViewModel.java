/*
 * Supplies the main screen's title bar and four groups of bottom menu entries, plus one-shot
 * events for a picture dialog and the chosen picture path. init sets the titles and fills each
 * menu group from string resources, with one shared icon per group. showPictureDialog and
 * setPictureCall drive the picture events.
 */
package com.ixletia.headquarters.ui.main;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.ixletia.headquarters.R;
import com.ixletia.headquarters.base.BaseViewModel;
import com.ixletia.headquarters.data.bean.BottomMenuInfo;
import com.ixletia.headquarters.data.bean.TitleInfo;
import com.ixletia.headquarters.utils.Helper;
import com.ixletia.headquarters.utils.SingleLiveEvent;

import java.util.ArrayList;
import java.util.List;

public class MainViewModel extends BaseViewModel {

    /**
     * Each list holds one BottomMenuInfo per label, each carrying the group's icon; the order of
     * the string ids passed to menus is the display order.
     */
    public final MutableLiveData<List<BottomMenuInfo>> basisMenuListLiveData = new MutableLiveData<>();
    public final MutableLiveData<List<BottomMenuInfo>> promotionListLiveData = new MutableLiveData<>();
    public final MutableLiveData<List<BottomMenuInfo>> cashRegisterListLiveData = new MutableLiveData<>();
    public final MutableLiveData<List<BottomMenuInfo>> mineMenuListLiveData = new MutableLiveData<>();

    /**
     * SingleLiveEvent carries the picture dialog flag and the path as one-time events rather than
     * state that is replayed to new observers.
     */
    public final SingleLiveEvent<Boolean> isShowPictureDialogLiveData = new SingleLiveEvent<>();
    public final SingleLiveEvent<String> picturePathLiveData = new SingleLiveEvent<>();

    public MainViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * The left and right titles get empty text, and the centre title gets the app name.
     */
    public void init() {
        tvLeftTitle.setValue(new TitleInfo("", null, null));
        tvTitle.setValue(new TitleInfo(Helper.getStringRes(getApplication(), R.string.app_name), null, null));
        tvRightTitle.setValue(new TitleInfo("", null, null));

        // Four groups are filled: basis settings with four entries, promotions with four, cash
        // register with three and mine with two.
        basisMenuListLiveData.setValue(menus(R.drawable.ic_menu_basis,
                R.string.category_settings, R.string.goods_settings, R.string.package_settings, R.string.pay_way));
        promotionListLiveData.setValue(menus(R.drawable.ic_menu_sales,
                R.string.buy_gifts_promotion, R.string.add_price_promotion, R.string.cate_discount, R.string.price_date));
        cashRegisterListLiveData.setValue(menus(R.drawable.ic_menu_cash,
                R.string.customer_taste, R.string.sbsz, R.string.cash_register_setting));
        mineMenuListLiveData.setValue(menus(R.drawable.ic_menu_mine,
                R.string.update_pwd, R.string.logout));
    }

    /**
     * Resolves each string id against the application and pairs it with the same icon; menus(icon,
     * a, b) yields two entries in the order a, b.
     */
    private List<BottomMenuInfo> menus(int icon, int... names) {
        List<BottomMenuInfo> list = new ArrayList<>();
        for (int name : names) {
            list.add(new BottomMenuInfo(Helper.getStringRes(getApplication(), name), icon));
        }
        return list;
    }

    public void showPictureDialog() {
        isShowPictureDialogLiveData.setValue(true);
    }

    /**
     * Hides the dialog before publishing the path, so observers see the dialog closed first.
     */
    public void setPictureCall(String path) {
        isShowPictureDialogLiveData.setValue(false);
        picturePathLiveData.setValue(path);
    }
}
