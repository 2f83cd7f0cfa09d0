package com.ixletia.headquarters.ui.promotion;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.ixletia.headquarters.NetConstants;
import com.ixletia.headquarters.R;
import com.ixletia.headquarters.UserConstants;
import com.ixletia.headquarters.base.BaseViewModel;
import com.ixletia.headquarters.data.bean.AllPriceDateInfo;
import com.ixletia.headquarters.data.bean.DepartModel;
import com.ixletia.headquarters.data.bean.PriceDateInfo;
import com.ixletia.headquarters.data.bean.PriceDateProInfo;
import com.ixletia.headquarters.data.bean.PriceDateStoreInfo;
import com.ixletia.headquarters.data.bean.Result;
import com.ixletia.headquarters.data.bean.UnNameInfo;
import com.ixletia.headquarters.data.repository.PromotionRepository;
import com.ixletia.headquarters.network.exception.ApiException;
import com.ixletia.headquarters.network.result.SimpleObserver;
import com.ixletia.headquarters.utils.DateUtils;
import com.ixletia.headquarters.utils.Helper;
import com.ixletia.headquarters.utils.JsonUtil;
import com.ixletia.headquarters.utils.ListUtil;
import com.ixletia.headquarters.utils.SingleLiveEvent;
import com.ixletia.headquarters.utils.StringUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PriceDateEditViewModel extends BaseViewModel {
    public static final int DEPART_SINGLE = 1;
    public static final int DEPART_MULTI = 2;
    /** A column in an insert's list or in an update's "col = %s". */
    private static final Pattern COLUMN = Pattern.compile("(\\w+)(?: ?= ?%s|(?=[,)].*values))");

    public final SingleLiveEvent<PriceDateInfo> updatePriceDateInfoLiveData = new SingleLiveEvent<>();
    public final SingleLiveEvent<Boolean> finishLiveData = new SingleLiveEvent<>();
    public final MutableLiveData<PriceDateInfo> priceDateInfoLiveData = new MutableLiveData<>();
    public final MutableLiveData<List<PriceDateStoreInfo>> storeListLiveData = new MutableLiveData<>();
    public final MutableLiveData<List<PriceDateProInfo>> proListLiveData = new MutableLiveData<>();
    public final SingleLiveEvent<Integer> departDialogLiveData = new SingleLiveEvent<>();

    private final PromotionRepository mPromotionRepository;
    private PriceDateInfo mInfo;
    private boolean isNew;
    private int generation;
    private final List<PriceDateStoreInfo> storeList = new ArrayList<>();
    private final Set<String> savedStores = new HashSet<>();
    private final List<PriceDateProInfo> proList = new ArrayList<>();
    private final Set<String> savedProXh = new HashSet<>();
    private final Set<String> changedProXh = new HashSet<>();
    private final List<DepartModel> departList = new ArrayList<>();

    public PriceDateEditViewModel(Application application) {
        super(application);
        mPromotionRepository = PromotionRepository.getInstance(application);
    }

    public void init(String cxdh) {
        generation++;
        isNew = StringUtil.isNull(cxdh);
        storeList.clear();
        savedStores.clear();
        proList.clear();
        savedProXh.clear();
        changedProXh.clear();
        departList.clear();
        setTitleInfo("", Helper.getStringRes(getApplication(), R.string.edit_price_date), Helper.getStringRes(getApplication(), R.string.save));

        mInfo = new PriceDateInfo();
        mInfo.setCxdh(cxdh);
        if (isNew) {
            mInfo.setJsr(currentUserName());
            mInfo.setTime_type("1");
            loadTableKey(generation);
        } else {
            loadDetail(cxdh, generation);
        }
        publish();
    }

    public String getXmbh() {
        return mInfo == null ? null : mInfo.getCxdh();
    }

    public List<PriceDateProInfo> getProList() {
        return proList;
    }

    public List<DepartModel> getDepartList() {
        return departList;
    }

    public void setDjzjm(String djzjm) {
        mInfo.setDjzjm(djzjm);
    }

    public void setStore(DepartModel depart) {
        mInfo.setBmbh(depart.getBmbh());
        mInfo.setBmmc(depart.getBmmc());
        priceDateInfoLiveData.setValue(mInfo);
    }

    public void setStores(List<DepartModel> departs) {
        List<PriceDateStoreInfo> stores = new ArrayList<>();
        for (DepartModel depart : departs) {
            PriceDateStoreInfo store = new PriceDateStoreInfo();
            store.setCxdh(mInfo.getCxdh());
            store.setBmbh(depart.getBmbh());
            store.setBmmc(depart.getBmmc());
            stores.add(store);
        }
        storeList.clear();
        storeList.addAll(stores);
        storeListLiveData.setValue(storeList);
    }

    public void deleteStore(PriceDateStoreInfo store) {
        storeList.remove(store);
        storeListLiveData.setValue(storeList);
    }

    public void deletePro(PriceDateProInfo pro) {
        proList.remove(pro);
        proListLiveData.setValue(proList);
    }

    public void savePro(PriceDateProInfo pro) {
        pro.setTime_type(mInfo.getTime_type());
        changedProXh.add(pro.getXh());
        int i = 0;
        while (i < proList.size() && !proList.get(i).getXh().equals(pro.getXh())) i++;
        if (i < proList.size()) {
            proList.set(i, pro);
        } else {
            proList.add(pro);
        }
        proListLiveData.setValue(proList);
    }

    public void showDepartDialog(int type) {
        if (!departList.isEmpty()) {
            departDialogLiveData.setValue(type);
            return;
        }
        int gen = generation;
        showProgress(true);
        String yhbh = UserConstants.USER_INFO == null ? "" : StringUtil.returnNotNull(UserConstants.USER_INFO.getYhbh());
        String sql = JsonUtil.strToJson(String.format(NetConstants.QUERY_DEPARTMENT_LIST_SQL, yhbh, "1"));
        mCommonRepository.loadDepartment(sql).subscribe(new SimpleObserver<List<DepartModel>>() {
            @Override
            protected void onError(ApiException e) {
                super.onError(e);
                tipMsg(e.getDisplayMessage());
            }

            @Override
            public void onNext(List<DepartModel> list) {
                super.onNext(list);
                showProgress(false);
                if (gen != generation) return;
                if (ListUtil.isNull(list)) {
                    tipMsg("没有可选的门店");
                    return;
                }
                departList.clear();
                departList.addAll(list);
                departDialogLiveData.setValue(type);
            }
        });
    }

    public void save() {
        if (StringUtil.isNull(mInfo.getCxdh())) {
            tipMsg("价格时段单号获取失败");
            return;
        }
        if (StringUtil.isNull(mInfo.getBmbh())) {
            tipMsg("请选择门店");
            return;
        }
        String now = DateUtils.getCurrentDateFormat();
        String cxdh = Helper.conventStringFiled(mInfo.getCxdh());
        mInfo.setXgsj(now);
        if (StringUtil.isNull(mInfo.getJsr())) {
            mInfo.setJsr(currentUserName());
        }

        StringBuilder sql = new StringBuilder();
        if (isNew) {
            mInfo.setCjsj(now);
            mInfo.setSswr("0");
            mInfo.setTime_type("1");
            sql.append(String.format(NetConstants.INSERT_PRICE_DATE_BASE_SQL, cxdh,
                    Helper.conventStringFiled(mInfo.getBmbh()), Helper.conventStringFiled(mInfo.getBmmc()),
                    Helper.conventStringFiled(now), Helper.conventStringFiled(mInfo.getDjzjm()),
                    Helper.conventStringFiled(now), Helper.conventStringFiled(mInfo.getJsr()),
                    Helper.conventStringFiled(mInfo.getSswr()), Helper.conventStringFiled(mInfo.getTime_type())));
        } else {
            sql.append(String.format(NetConstants.UPDATE_PRICE_DATE_BASE_SQL,
                    Helper.conventStringFiled(mInfo.getBmbh()), Helper.conventStringFiled(mInfo.getBmmc()),
                    Helper.conventStringFiled(now), Helper.conventStringFiled(mInfo.getDjzjm()),
                    Helper.conventStringFiled(mInfo.getJsr()), cxdh));
        }

        Set<String> currentStores = new HashSet<>();
        for (PriceDateStoreInfo store : storeList) {
            currentStores.add(store.getBmbh());
            if (!savedStores.contains(store.getBmbh())) {
                sql.append(String.format(NetConstants.INSERT_PRICE_DATE_DYMD_SQL, cxdh,
                        Helper.conventStringFiled(store.getBmbh()), Helper.conventStringFiled(store.getBmmc())));
            }
        }
        for (String bmbh : savedStores) {
            if (!currentStores.contains(bmbh)) {
                sql.append(String.format(NetConstants.DELETE_PRICE_DATE_DYMD_SQL, cxdh, Helper.conventStringFiled(bmbh)));
            }
        }

        Set<String> currentProXh = new HashSet<>();
        for (PriceDateProInfo pro : proList) {
            currentProXh.add(pro.getXh());
            if (!savedProXh.contains(pro.getXh())) {
                sql.append(proSql(NetConstants.INSERT_PRICE_DATE_PRO_SQL, pro));
            } else if (changedProXh.contains(pro.getXh())) {
                sql.append(proSql(NetConstants.UPDATE_PRICE_DATE_PRO_SQL, pro));
            }
        }
        for (String xh : savedProXh) {
            if (!currentProXh.contains(xh)) {
                sql.append(String.format(NetConstants.DELETE_PRICE_DATE_PRO_SQL, Helper.conventStringFiled(xh)));
            }
        }

        PriceDateInfo saved = mInfo;
        showProgress(true);
        mCommonRepository.execute(JsonUtil.strToJson(sql.toString())).subscribe(new SimpleObserver<Result>() {
            @Override
            protected void onError(ApiException e) {
                super.onError(e);
                tipMsg(e.getDisplayMessage());
            }

            @Override
            public void onNext(Result result) {
                super.onNext(result);
                if (result == null || result.getRows_affected() <= 0) {
                    tipMsg("保存失败");
                    return;
                }
                isNew = false;
                savedStores.clear();
                savedStores.addAll(currentStores);
                savedProXh.clear();
                savedProXh.addAll(currentProXh);
                changedProXh.clear();
                tipMsg("保存成功");
                updatePriceDateInfoLiveData.setValue(saved);
                finishLiveData.setValue(true);
            }
        });
    }

    /** The statement with the values of the bean's fields named like its columns. */
    private static String proSql(String format, PriceDateProInfo pro) {
        JsonObject json = new Gson().toJsonTree(pro).getAsJsonObject();
        List<String> args = new ArrayList<>();
        for (Matcher m = COLUMN.matcher(format); m.find(); ) {
            JsonElement value = json.get(m.group(1).toLowerCase());
            args.add(Helper.conventStringFiled(value == null ? null : value.getAsString()));
        }
        return String.format(format, args.toArray());
    }

    private void loadTableKey(int gen) {
        showProgress(true);
        getTableKey("CXDJBXX", 1).subscribe(new SimpleObserver<List<UnNameInfo>>() {
            @Override
            protected void onError(ApiException e) {
                super.onError(e);
                tipMsg(e.getDisplayMessage());
            }

            @Override
            public void onNext(List<UnNameInfo> list) {
                super.onNext(list);
                showProgress(false);
                if (gen != generation) return;
                if (ListUtil.isNull(list) || list.get(0) == null) {
                    tipMsg("价格时段单号获取失败");
                    return;
                }
                mInfo.setCxdh(Helper.getTmId(list.get(0).getUnnamed1(), 5));
                priceDateInfoLiveData.setValue(mInfo);
            }
        });
    }

    private void loadDetail(String cxdh, int gen) {
        showProgress(true);
        String c = Helper.conventStringFiled(cxdh);
        String sql = JsonUtil.strToJson(String.format(NetConstants.LOAD_PRICE_DATE_DETAIL_SQL, c, c, c));
        mPromotionRepository.loadPriceDateDetail(sql).subscribe(new SimpleObserver<AllPriceDateInfo>() {
            @Override
            protected void onError(ApiException e) {
                super.onError(e);
                tipMsg(e.getDisplayMessage());
            }

            @Override
            public void onNext(AllPriceDateInfo all) {
                super.onNext(all);
                showProgress(false);
                if (gen != generation) return;
                if (all == null || ListUtil.isNull(all.getData1())) {
                    tipMsg("价格时段获取异常");
                    return;
                }
                mInfo = all.getData1().get(0);
                if (StringUtil.isNull(mInfo.getJsr())) {
                    mInfo.setJsr(currentUserName());
                }
                if (all.getData2() != null) {
                    storeList.addAll(all.getData2());
                    for (PriceDateStoreInfo store : storeList) {
                        savedStores.add(store.getBmbh());
                    }
                }
                if (all.getData3() != null) {
                    proList.addAll(all.getData3());
                    for (PriceDateProInfo pro : proList) {
                        savedProXh.add(pro.getXh());
                    }
                }
                publish();
            }
        });
    }

    private void publish() {
        priceDateInfoLiveData.setValue(mInfo);
        storeListLiveData.setValue(storeList);
        proListLiveData.setValue(proList);
    }

    private static String currentUserName() {
        return UserConstants.USER_INFO == null ? "" : StringUtil.returnNotNull(UserConstants.USER_INFO.getYhmc());
    }
}
