/*
 * Holds the payment method being edited and turns it into one SQL batch on save. init either
 * reserves a new key from DMFKFS or loads the record with its store and scope rows. addStore and
 * deleteStore change the stores list in memory. save deletes each store row read at load, inserts
 * the current ones, appends the SQL from PayWaySyfwViewModel and sends it all in one execute call.
 * The static on helper gives every subscription in this package the same error handling.
 */
package com.ixletia.headquarters.ui.basis.payway;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import com.ixletia.headquarters.*;
import com.ixletia.headquarters.base.BaseViewModel;
import com.ixletia.headquarters.data.bean.*;
import com.ixletia.headquarters.data.repository.ProductRepository;
import com.ixletia.headquarters.network.exception.ApiException;
import com.ixletia.headquarters.network.result.SimpleObserver;
import com.ixletia.headquarters.utils.*;

import java.util.*;
import java.util.function.Consumer;

public class PayWayEditViewModel extends BaseViewModel {
    public final MutableLiveData<PayWayInfo> infoLiveData = new MutableLiveData<>();
    public final SingleLiveEvent<Boolean> storesLiveData = new SingleLiveEvent<>();
    public final SingleLiveEvent<Boolean> savedLiveData = new SingleLiveEvent<>();

    /**
     * The list the user edits and the one the store adapter displays; it is kept apart from
     * loaded.
     */
    final List<PayWayStoreInfo> stores = new ArrayList<>();
    /**
     * The store rows as they were read, so save can delete them by xh.
     */
    private List<PayWayStoreInfo> loaded;
    private PayWayInfo mInfo;
    private boolean isNew;

    public PayWayEditViewModel(Application application) {
        super(application);
    }

    /**
     * Wraps a consumer in a SimpleObserver that shows an ApiException's display message as a tip
     * on the given model.
     */
    static <T> SimpleObserver<T> on(BaseViewModel vm, Consumer<T> next) {
        return new SimpleObserver<T>() {
            @Override
            protected void onError(ApiException e) {
                vm.tipMsg(e.getDisplayMessage());
            }

            @Override
            public void onNext(T t) {
                next.accept(t);
            }
        };
    }

    boolean isEnable() {
        return UserAuthorityHelper.hasProductAudit(UserConstants.USER_INFO);
    }

    void init(String bm, PayWaySyfwViewModel syfw) {
        setTitleInfo("", getApplication().getString(R.string.pay_way), getApplication().getString(R.string.save));
        // A null bm selects create mode, which also makes save use INSERT instead of UPDATE.
        isNew = bm == null;
        stores.clear();
        loaded = new ArrayList<>();
        mInfo = new PayWayInfo();
        infoLiveData.setValue(mInfo);
        // Clears the scope rows right away so nothing from a previous edit shows while the record
        // loads.
        syfw.init(new ArrayList<>());
        if (isNew) {
            getTableKey("DMFKFS", 1).subscribe(on(this, keys -> {
                // The first reserved key becomes xl, and bm is derived from it; until this arrives
                // bm stays null.
                mInfo.setXl(keys.get(0).getUnnamed1());
                mInfo.setBm(Helper.getTmId(mInfo.getXl(), 2));
            }));
        } else {
            // The same quoted code fills all three placeholders of the detail SQL.
            String quotedBm = Helper.conventStringFiled(bm);
            ProductRepository.getInstance(getApplication()).loadAllPayWay(JsonUtil.strToJson(String.format(NetConstants.LOAD_PAY_WAY_DETAIL_SQL, quotedBm, quotedBm, quotedBm)))
                    .subscribe(on(this, all -> {
                        // data1 holds the base record (only its first row is used), data2 the
                        // scope rows and data3 the store rows.
                        mInfo = all.getData1().get(0);
                        infoLiveData.setValue(mInfo);
                        loaded = all.getData3();
                        // Copies into stores instead of sharing the list, so deleting a store
                        // leaves loaded unchanged for save.
                        stores.addAll(loaded);
                        storesLiveData.setValue(true);
                        syfw.init(all.getData2());
                    }));
        }
    }

    public void addStore(DepartModel depart) {
        // Reserves one DMFKFSSSBM key to use as the new row's xh; the store appears only after the
        // key arrives.
        getTableKey("DMFKFSSSBM", 1).subscribe(on(this, keys -> {
            PayWayStoreInfo store = new PayWayStoreInfo();
            store.setXh(String.valueOf(keys.get(0).getUnnamed1()));
            store.setBmbh(depart.getBmbh());
            store.setBmmc(depart.getBmmc());
            stores.add(store);
            storesLiveData.setValue(true);
        }));
    }

    void deleteStore(PayWayStoreInfo store) {
        stores.remove(store);
        storesLiveData.setValue(true);
    }

    void save(String nr, String fkfs, String dyqmz, PayWaySyfwViewModel syfw) {
        // In create mode bm is null until the reserved key comes back, so saving before then is
        // refused with the same prompt as an empty name.
        if (mInfo.getBm() == null || nr.isEmpty()) {
            tipMsg("请输入名称");
            return;
        }
        showProgress(true);
        // The order is positional: the insert format uses all 13 values in order, while the update
        // format picks them by index, skipping 2 (fklb) and 11 (xl) and ending with the code at 0
        // for the WHERE part.
        String[] values = {mInfo.getBm(), nr, mInfo.getFklb(), fkfs, dyqmz, mInfo.getBy4(), mInfo.getBy5(), mInfo.getBy2(), mInfo.getBy7(),
                mInfo.getDyjejf(), mInfo.getBy9(), String.valueOf(mInfo.getXl()), DateUtils.getCurrentDateFormat()};
        // Null entries become "0" before quoting, so every placeholder gets a quoted literal.
        for (int i = 0; i < values.length; i++) values[i] = Helper.conventStringFiled(values[i] == null ? "0" : values[i]);
        StringBuilder sql = new StringBuilder(isNew ? String.format(NetConstants.INSERT_PAY_WAY_BASE_SQL, (Object[]) values)
                : String.format(NetConstants.UPDATE_PAY_WAY_BASE_SQL, values[1], values[3], values[4], values[5], values[6],
                        values[7], values[8], values[9], values[10], values[12], values[0]));
        // Each store row read at load is deleted and each current store is inserted again, so
        // removed stores disappear and kept ones are rewritten.
        for (PayWayStoreInfo store : loaded) sql.append(String.format(NetConstants.DELETE_PAY_WAY_STORE_SQL, store.getXh()));
        for (PayWayStoreInfo store : stores) {
            // Each store row repeats the base code, name, fklb, fkfs and dyqmz from values 0 to 4.
            sql.append(String.format(NetConstants.INSERT_PAY_WAY_STORE_SQL, store.getXh(), Helper.conventStringFiled(store.getBmbh()),
                    values[0], values[1], values[2], Helper.conventStringFiled(store.getBz()), values[3], values[4]));
        }
        // The scope SQL for the same code comes last, so everything goes in one request. On
        // success a tip is shown and savedLiveData closes the editor.
        mCommonRepository.execute(JsonUtil.strToJson(sql.append(syfw.getSql(values[0])).toString())).subscribe(on(this, result -> {
            tipMsg("保存成功");
            savedLiveData.setValue(true);
        }));
    }
}
