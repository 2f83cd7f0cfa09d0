package com.ixletia.headquarters.ui.basis.setmeal;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.ixletia.headquarters.NetConstants;
import com.ixletia.headquarters.base.BaseViewModel;
import com.ixletia.headquarters.data.bean.*;
import com.ixletia.headquarters.data.repository.ProductRepository;
import com.ixletia.headquarters.network.exception.ApiException;
import com.ixletia.headquarters.network.result.SimpleObserver;
import com.ixletia.headquarters.utils.*;

import java.util.*;

public class SetMealEditViewModel extends BaseViewModel {
    public final MutableLiveData<List<SetMealInfo>> setMealListLiveData = new MutableLiveData<>();
    public final MutableLiveData<SetMealInfo> infoLiveData = new MutableLiveData<>();
    public final MutableLiveData<List<SetMealChildItemInfo>> childListLiveData = new MutableLiveData<>();
    public final SingleLiveEvent<Boolean> finishLiveData = new SingleLiveEvent<>();

    private final List<SetMealChildItemInfo> childList = new ArrayList<>();
    private final Set<String> savedXh = new HashSet<>();
    private SetMealInfo mInfo;
    private boolean isNew;

    public SetMealEditViewModel(Application application) {
        super(application);
    }

    public void loadList(String bmbh) {
        ProductRepository.getInstance(getApplication()).loadAllSetMeal(JsonUtil.strToJson(sql(NetConstants.LOAD_SET_MEAL_SQL, bmbh))).subscribe(call(setMealListLiveData::setValue));
    }

    public void init(String bmbh, String xmbh) {
        isNew = xmbh == null;
        childList.clear();
        savedXh.clear();
        mInfo = new SetMealInfo();
        mInfo.setBmbh(bmbh);
        publish();
        if (isNew) {
            getTableKey("TCMC", 1).subscribe(call(l -> mInfo.setXmbh(Helper.getTmId(l.get(0).getUnnamed1(), 5))));
            return;
        }
        ProductRepository.getInstance(getApplication()).loadSetMealDetail(JsonUtil.strToJson(sql(NetConstants.LOAD_SET_MEAL_DETAIL_SQL, xmbh, xmbh))).subscribe(call(d -> {
            mInfo = d.getData1().get(0);
            childList.addAll(d.getData2());
            for (SetMealChildItemInfo i : childList) savedXh.add(i.getXh());
            publish();
        }));
    }

    public String getXmbh() {
        return mInfo.getXmbh();
    }

    public void putChild(SetMealChildItemInfo item) {
        if (item.getXh() == null) {
            getTableKey("TCSD", 1).subscribe(call(l -> {
                item.setXh(String.valueOf(l.get(0).getUnnamed1()));
                putChild(item);
            }));
            return;
        }
        int i = 0;
        while (i < childList.size() && !item.getXh().equals(childList.get(i).getXh())) i++;
        if (i < childList.size()) childList.set(i, item);
        else childList.add(item);
        childListLiveData.setValue(childList);
    }

    public void deleteChild(SetMealChildItemInfo item) {
        childList.remove(item);
        childListLiveData.setValue(childList);
    }

    public void save(SetMealInfo m) {
        mInfo = m;
        String now = DateUtils.getCurrentDateFormat(), x = m.getXmbh();
        List<Object> v = new ArrayList<>(Arrays.asList(m.getXmmc(), m.getTm(), m.getLbmc(), m.getBy9(), m.getBy8(),
                m.getKssj(), m.getJssj(), m.getBy4(), m.getPackprice(), m.getZ1(), m.getZ2(), m.getZ3(), m.getZ4(),
                m.getZ5(), m.getZ6(), m.getZ7(), m.getIs_nei(), m.getIs_wai(), m.getIs_zt(), m.getIs_rxc(),
                m.getIs_tjc(), now, PinYinUtil.getPinYinHeadChar(m.getXmmc()), m.getXl(), m.getMdbmbh()));
        if (isNew) {
            v.add(0, x);
            v.add(2, m.getBmbh());
        } else {
            v.add(x);
        }
        StringBuilder text = new StringBuilder(sql(isNew ? NetConstants.INSERT_SET_MEAL_SQL : NetConstants.UPDATE_SET_MEAL_SQL, v.toArray()));
        Set<String> gone = new HashSet<>(savedXh);
        for (SetMealChildItemInfo i : childList) {
            text.append(gone.remove(i.getXh())
                    ? sql(NetConstants.UPDATE_SET_MEAL_CHILD_ITEM_SQL, i.getSl(), i.getSfxz(), i.getTm(), i.getDj(), i.getBz(), now, i.getXh())
                    : sql(NetConstants.INSERT_SET_MEAL_CHILD_ITEM_SQL, i.getXh(), x, i.getXmbh1(), i.getXmmc1(), i.getDw1(), i.getSl(),
                    i.getSfxz(), i.getTm(), i.getDj(), i.getBz(), i.getLbbm(), null, null, null, null, null, now));
        }
        for (String xh : gone) text.append(sql(NetConstants.DELETE_SET_MEAL_CHILD_ITEM_SQL, xh));
        mCommonRepository.execute(JsonUtil.strToJson(text.toString())).subscribe(call(r -> {
            tipMsg("保存成功");
            loadList(m.getBmbh());
            finishLiveData.setValue(true);
        }));
    }

    private void publish() {
        infoLiveData.setValue(mInfo);
        childListLiveData.setValue(childList);
    }

    private static String sql(String format, Object... values) {
        for (int i = 0; i < values.length; i++) {
            if (values[i] instanceof String) values[i] = Helper.conventStringFiled((String) values[i]);
        }
        return String.format(format, values);
    }

    private <T> SimpleObserver<T> call(Observer<T> done) {
        return new SimpleObserver<T>() {
            @Override
            protected void onError(ApiException e) {
                tipMsg(e.getDisplayMessage());
            }

            @Override
            public void onNext(T t) {
                done.onChanged(t);
            }
        };
    }
}
