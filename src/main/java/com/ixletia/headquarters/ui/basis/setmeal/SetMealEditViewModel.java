/*
 * Keeps the state of one set meal while it is edited: its header info and its child items. It
 * loads both from the server, lets the screen add, replace or remove items, and saves everything
 * in one SQL batch. Call init first, because it resets childList and savedXh and fixes isNew, and
 * save depends on all three. savedXh holds the xh of each item that came from the server. Save
 * uses it to choose update or insert for each item and to delete the items that were removed.
 * Changes reach the screen through the LiveData fields.
 */
package com.ixletia.headquarters.ui.basis.setmeal;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import com.ixletia.headquarters.NetConstants;
import com.ixletia.headquarters.base.BaseViewModel;
import com.ixletia.headquarters.data.bean.*;
import com.ixletia.headquarters.data.repository.ProductRepository;
import com.ixletia.headquarters.utils.*;

import java.util.*;

public class SetMealEditViewModel extends BaseViewModel {
    public final MutableLiveData<List<SetMealInfo>> setMealListLiveData = new MutableLiveData<>();
    public final MutableLiveData<SetMealInfo> infoLiveData = new MutableLiveData<>();
    public final MutableLiveData<List<SetMealChildItemInfo>> childListLiveData = new MutableLiveData<>();
    public final SingleLiveEvent<Boolean> finishLiveData = new SingleLiveEvent<>();

    private final ProductRepository mProductRepository;
    private final List<SetMealChildItemInfo> childList = new ArrayList<>();
    /**
     * The xh of every child item loaded from the server. Save compares the current items against
     * this set.
     */
    private final Set<String> savedXh = new HashSet<>();
    private SetMealInfo mInfo;
    /**
     * Chooses between the insert and the update SQL for the meal header.
     */
    private boolean isNew;

    public SetMealEditViewModel(Application application) {
        super(application);
        mProductRepository = ProductRepository.getInstance(application);
    }

    public void loadList(String bmbh) {
        // bmbh is quoted by conventStringFiled before it goes into the list query. The result
        // replaces setMealListLiveData.
        String sql = String.format(NetConstants.LOAD_SET_MEAL_SQL, Helper.conventStringFiled(bmbh));
        load(mProductRepository.loadAllSetMeal(JsonUtil.strToJson(sql)), setMealListLiveData::setValue);
    }

    public void init(String bmbh, String xmbh) {
        // A null xmbh means a new meal.
        isNew = xmbh == null;
        childList.clear();
        savedXh.clear();
        mInfo = new SetMealInfo();
        mInfo.setBmbh(bmbh);
        // Publishing here pushes the blank meal and the cleared list at once, before any load
        // returns.
        publish();
        if (isNew) {
            // A new meal takes its xmbh from the first key returned for "TCMC", formatted by
            // Helper.getTmId with 5.
            load(getTableKey("TCMC", 1), keys -> mInfo.setXmbh(Helper.getTmId(keys.get(0).getUnnamed1(), 5)));
            return;
        }
        // The quoted xmbh fills both placeholders of the detail query.
        String quotedXmbh = Helper.conventStringFiled(xmbh);
        load(mProductRepository.loadSetMealDetail(JsonUtil.strToJson(String.format(NetConstants.LOAD_SET_MEAL_DETAIL_SQL, quotedXmbh, quotedXmbh))), detail -> {
            // The detail returns the meal as the first row of data1 and its child items as data2.
            // Each item's xh is recorded so save can tell stored items from new ones.
            mInfo = detail.getData1().get(0);
            childList.addAll(detail.getData2());
            for (SetMealChildItemInfo child : childList) savedXh.add(child.getXh());
            publish();
        });
    }

    /**
     * For a new meal this stays unset until the key load in init completes.
     */
    public String getXmbh() {
        return mInfo.getXmbh();
    }

    /**
     * An item without an xh first gets one from a "TCSD" key, then re-enters putChild, which now
     * has an xh and goes on to the matching below.
     */
    public void putChild(SetMealChildItemInfo item) {
        if (item.getXh() == null) {
            load(getTableKey("TCSD", 1), keys -> {
                item.setXh(String.valueOf(keys.get(0).getUnnamed1()));
                putChild(item);
            });
            return;
        }
        int i = 0;
        while (i < childList.size() && !item.getXh().equals(childList.get(i).getXh())) i++;
        if (i < childList.size()) childList.set(i, item);
        else childList.add(item);
        childListLiveData.setValue(childList);
    }

    public void deleteChild(SetMealChildItemInfo item) {
        // The removed item's xh stays in savedXh, so the next save emits a delete for it.
        childList.remove(item);
        childListLiveData.setValue(childList);
    }

    /** The meal, its new and changed items and the deletion of removed ones, in one batch. */
    public void save(SetMealInfo info) {
        // The header and every child share one modification time, now.
        mInfo = info;
        String now = DateUtils.getCurrentDateFormat();
        info.setXgsj(now);
        // py is built from the head characters of xmmc.
        info.setPy(PinYinUtil.getPinYinHeadChar(info.getXmmc()));
        StringBuilder sql = new StringBuilder(Helper.fillSql(isNew ? NetConstants.INSERT_SET_MEAL_SQL : NetConstants.UPDATE_SET_MEAL_SQL, info, false));
        // gone starts as the stored xh set. Each item whose xh is removed from it is updated, the
        // others are inserted, and whatever remains is deleted. Stored {1,2,3} with items 2 and 4
        // gives: update 2, insert 4, delete 1 and 3.
        Set<String> gone = new HashSet<>(savedXh);
        for (SetMealChildItemInfo child : childList) {
            // Each item is tied to the meal's xmbh before its SQL is filled.
            child.setXmbh(info.getXmbh());
            child.setXgsj(now);
            sql.append(Helper.fillSql(gone.remove(child.getXh()) ? NetConstants.UPDATE_SET_MEAL_CHILD_ITEM_SQL : NetConstants.INSERT_SET_MEAL_CHILD_ITEM_SQL, child, false));
        }
        for (String xh : gone) sql.append(String.format(NetConstants.DELETE_SET_MEAL_CHILD_ITEM_SQL, Helper.conventStringFiled(xh)));
        // All statements go out in one execute call. On success the store's list is reloaded and
        // the screen is told to finish.
        load(mCommonRepository.execute(JsonUtil.strToJson(sql.toString())), result -> {
            tipMsg("保存成功");
            loadList(info.getBmbh());
            finishLiveData.setValue(true);
        });
    }

    /**
     * Pushes the current mInfo and the same childList instance to observers.
     */
    private void publish() {
        infoLiveData.setValue(mInfo);
        childListLiveData.setValue(childList);
    }
}
