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

    final List<PayWayStoreInfo> stores = new ArrayList<>();
    private List<PayWayStoreInfo> loaded;
    private PayWayInfo mInfo;
    private boolean isNew;

    public PayWayEditViewModel(Application application) {
        super(application);
    }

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
        isNew = bm == null;
        stores.clear();
        loaded = new ArrayList<>();
        mInfo = new PayWayInfo();
        infoLiveData.setValue(mInfo);
        syfw.init(new ArrayList<>());
        if (isNew) {
            getTableKey("DMFKFS", 1).subscribe(on(this, keys -> {
                mInfo.setXl(keys.get(0).getUnnamed1());
                mInfo.setBm(Helper.getTmId(mInfo.getXl(), 2));
            }));
        } else {
            String c = Helper.conventStringFiled(bm);
            ProductRepository.getInstance(getApplication()).loadAllPayWay(JsonUtil.strToJson(String.format(NetConstants.LOAD_PAY_WAY_DETAIL_SQL, c, c, c)))
                    .subscribe(on(this, all -> {
                        mInfo = all.getData1().get(0);
                        infoLiveData.setValue(mInfo);
                        loaded = all.getData3();
                        stores.addAll(loaded);
                        storesLiveData.setValue(true);
                        syfw.init(all.getData2());
                    }));
        }
    }

    public void addStore(DepartModel depart) {
        getTableKey("DMFKFSSSBM", 1).subscribe(on(this, keys -> {
            PayWayStoreInfo s = new PayWayStoreInfo();
            s.setXh(String.valueOf(keys.get(0).getUnnamed1()));
            s.setBmbh(depart.getBmbh());
            s.setBmmc(depart.getBmmc());
            stores.add(s);
            storesLiveData.setValue(true);
        }));
    }

    void deleteStore(PayWayStoreInfo store) {
        stores.remove(store);
        storesLiveData.setValue(true);
    }

    void save(String nr, String fkfs, String dyqmz, PayWaySyfwViewModel syfw) {
        if (mInfo.getBm() == null || nr.isEmpty()) {
            tipMsg("请输入名称");
            return;
        }
        showProgress(true);
        String[] v = {mInfo.getBm(), nr, mInfo.getFklb(), fkfs, dyqmz, mInfo.getBy4(), mInfo.getBy5(), mInfo.getBy2(), mInfo.getBy7(),
                mInfo.getDyjejf(), mInfo.getBy9(), String.valueOf(mInfo.getXl()), DateUtils.getCurrentDateFormat()};
        for (int i = 0; i < v.length; i++) v[i] = Helper.conventStringFiled(v[i] == null ? "0" : v[i]);
        StringBuilder sql = new StringBuilder(isNew ? String.format(NetConstants.INSERT_PAY_WAY_BASE_SQL, (Object[]) v)
                : String.format(NetConstants.UPDATE_PAY_WAY_BASE_SQL, v[1], v[3], v[4], v[5], v[6], v[7], v[8], v[9], v[10], v[12], v[0]));
        for (PayWayStoreInfo s : loaded) sql.append(String.format(NetConstants.DELETE_PAY_WAY_STORE_SQL, s.getXh()));
        for (PayWayStoreInfo s : stores) {
            sql.append(String.format(NetConstants.INSERT_PAY_WAY_STORE_SQL, s.getXh(), Helper.conventStringFiled(s.getBmbh()), v[0], v[1], v[2],
                    Helper.conventStringFiled(s.getBz()), v[3], v[4]));
        }
        mCommonRepository.execute(JsonUtil.strToJson(sql.append(syfw.getSql(v[0])).toString())).subscribe(on(this, r -> {
            tipMsg("保存成功");
            savedLiveData.setValue(true);
        }));
    }
}
