/*
 * Edits a timed-price promotion header together with its stores and products, then saves all
 * changes in a single SQL batch. init must run first: it builds or loads the header in mInfo and
 * snapshots the stored rows. The edit calls (setStore, setStores, delete, savePro) change the
 * working lists and republish mInfo through infoLiveData. save compares the working lists with the
 * snapshot to decide which rows to insert, update or delete, then signals success once through
 * updatePriceDateInfoLiveData.
 */
package com.ixletia.headquarters.ui.promotion;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import com.ixletia.headquarters.NetConstants;
import com.ixletia.headquarters.R;
import com.ixletia.headquarters.UserConstants;
import com.ixletia.headquarters.base.BaseViewModel;
import com.ixletia.headquarters.data.bean.*;
import com.ixletia.headquarters.data.repository.PromotionRepository;
import com.ixletia.headquarters.utils.*;

import java.util.*;

public class PriceDateEditViewModel extends BaseViewModel {
    /**
     * Fires once after a successful save, carrying the header that was saved.
     */
    public final SingleLiveEvent<PriceDateInfo> updatePriceDateInfoLiveData = new SingleLiveEvent<>();
    public final MutableLiveData<PriceDateInfo> infoLiveData = new MutableLiveData<>();
    /** true: pick several stores, false: the period's store. */
    public final SingleLiveEvent<Boolean> departDialogLiveData = new SingleLiveEvent<>();

    /**
     * Working lists edited by the screen; save compares them with savedStores and savedPros.
     */
    final List<PriceDateStoreInfo> stores = new ArrayList<>();
    final List<PriceDateProInfo> pros = new ArrayList<>();
    /**
     * Department choices, null until first loaded; index i lines up with checked[i] in setStores.
     */
    List<DepartModel> departs;
    /**
     * Rows as they were stored when init ran; a new promotion starts with empty lists, so every
     * row is inserted.
     */
    private List<PriceDateStoreInfo> savedStores;
    private List<PriceDateProInfo> savedPros;
    private PriceDateInfo mInfo;
    private boolean isNew;

    public PriceDateEditViewModel(Application application) {
        super(application);
    }

    public void init(String cxdh) {
        isNew = cxdh == null;
        stores.clear();
        pros.clear();
        // Cleared so the next dialog queries the departments again for this promotion.
        departs = null;
        savedStores = new ArrayList<>();
        savedPros = new ArrayList<>();
        setTitleInfo("", Helper.getStringRes(getApplication(), R.string.edit_price_date), Helper.getStringRes(getApplication(), R.string.save));
        String jsr = StringUtil.returnNotNull(UserConstants.USER_INFO.getYhmc());
        mInfo = new PriceDateInfo();
        mInfo.setCxdh(cxdh);
        mInfo.setJsr(jsr);
        if (isNew) {
            mInfo.setTime_type("1");
            load(getTableKey("CXDJBXX", 1), keys -> {
                // The allocated key is padded to 5 digits, so a key of 42 becomes "00042".
                mInfo.setCxdh(Helper.getTmId(keys.get(0).getUnnamed1(), 5));
                publish();
            });
        } else {
            // Quoted once and reused for the three placeholders in the detail query.
            String quotedCxdh = Helper.conventStringFiled(cxdh);
            load(PromotionRepository.getInstance(getApplication()).loadPriceDateDetail(
                    JsonUtil.strToJson(String.format(NetConstants.LOAD_PRICE_DATE_DETAIL_SQL, quotedCxdh, quotedCxdh, quotedCxdh))), all -> {
                mInfo = all.getData1().get(0);
                if (StringUtil.isNull(mInfo.getJsr())) mInfo.setJsr(jsr);
                // The working lists receive the same objects, so an untouched product stays
                // identical to its saved copy, and save relies on that.
                savedStores = all.getData2();
                savedPros = all.getData3();
                stores.addAll(savedStores);
                pros.addAll(savedPros);
                publish();
            });
        }
        // Publishes the draft header at once, before either load completes.
        publish();
    }

    public String getXmbh() {
        return mInfo.getCxdh();
    }

    void setDjzjm(String djzjm) {
        mInfo.setDjzjm(djzjm);
    }

    void showDepartDialog(boolean several) {
        if (departs != null) {
            departDialogLiveData.setValue(several);
            return;
        }
        String sql = String.format(NetConstants.QUERY_DEPARTMENT_LIST_SQL, UserConstants.USER_INFO.getYhbh(), "1");
        load(mCommonRepository.loadDepartment(JsonUtil.strToJson(sql)), list -> {
            // An empty result leaves departs null, so the next call queries again.
            if (ListUtil.isNull(list)) {
                tipMsg("没有可选的门店");
                return;
            }
            departs = list;
            departDialogLiveData.setValue(several);
        });
    }

    void setStore(DepartModel depart) {
        mInfo.setBmbh(depart.getBmbh());
        mInfo.setBmmc(depart.getBmmc());
        publish();
    }

    /**
     * Rebuilds the store list from scratch with new objects; save matches stores by bmbh, so
     * re-picking a saved store produces no statement.
     */
    void setStores(boolean[] checked) {
        stores.clear();
        for (int i = 0; i < checked.length; i++) {
            if (!checked[i]) continue;
            PriceDateStoreInfo store = new PriceDateStoreInfo();
            store.setBmbh(departs.get(i).getBmbh());
            store.setBmmc(departs.get(i).getBmmc());
            stores.add(store);
        }
        publish();
    }

    void delete(Object item) {
        // The item is removed from whichever list holds it; the other remove does nothing.
        stores.remove(item);
        pros.remove(item);
        publish();
    }

    /**
     * Replaces the product with the same xh, or appends it. With stored xh values "1" and "2", a
     * pro with xh "2" replaces index 1.
     */
    void savePro(PriceDateProInfo pro) {
        pro.setTime_type(mInfo.getTime_type());
        int i = 0;
        while (i < pros.size() && !pros.get(i).getXh().equals(pro.getXh())) i++;
        if (i < pros.size()) pros.set(i, pro);
        else pros.add(pro);
        publish();
    }

    void save() {
        if (StringUtil.isNull(mInfo.getBmbh())) {
            tipMsg("请选择门店");
            return;
        }
        String now = DateUtils.getCurrentDateFormat();
        mInfo.setXgsj(now);
        if (isNew) {
            mInfo.setCjsj(now);
            mInfo.setSswr("0");
        }
        StringBuilder sql = new StringBuilder(Helper.fillSql(isNew ? NetConstants.INSERT_PRICE_DATE_BASE_SQL : NetConstants.UPDATE_PRICE_DATE_BASE_SQL, mInfo, false));
        Map<String, PriceDateStoreInfo> goneStores = new HashMap<>();
        for (PriceDateStoreInfo s : savedStores) goneStores.put(s.getBmbh(), s);
        // Stores are matched by bmbh. Saved {A,B} and current {B,C} give an insert for C and a
        // delete for A, and nothing for B.
        for (PriceDateStoreInfo s : stores) {
            // Every store takes the header's cxdh before its values are filled, so new rows point
            // at this promotion.
            s.setCxdh(mInfo.getCxdh());
            if (goneStores.remove(s.getBmbh()) == null) sql.append(Helper.fillSql(NetConstants.INSERT_PRICE_DATE_DYMD_SQL, s, false));
        }
        for (PriceDateStoreInfo s : goneStores.values()) sql.append(Helper.fillSql(NetConstants.DELETE_PRICE_DATE_DYMD_SQL, s, false));
        Map<String, PriceDateProInfo> gonePros = new HashMap<>();
        for (PriceDateProInfo p : savedPros) gonePros.put(p.getXh(), p);
        for (PriceDateProInfo p : pros) {
            PriceDateProInfo saved = gonePros.remove(p.getXh());
            // Compares object identity. An unchanged product is the loaded object and is skipped,
            // while one replaced through savePro is a new object and is updated, or inserted if no
            // saved row had its xh.
            if (saved != p) sql.append(Helper.fillSql(saved == null ? NetConstants.INSERT_PRICE_DATE_PRO_SQL : NetConstants.UPDATE_PRICE_DATE_PRO_SQL, p, false));
        }
        for (PriceDateProInfo p : gonePros.values()) sql.append(Helper.fillSql(NetConstants.DELETE_PRICE_DATE_PRO_SQL, p, false));
        // Captured so the success event carries the header that was saved, even if init replaces
        // mInfo before the load returns.
        PriceDateInfo info = mInfo;
        load(mCommonRepository.execute(JsonUtil.strToJson(sql.toString())), result -> {
            tipMsg("保存成功");
            updatePriceDateInfoLiveData.setValue(info);
        });
    }

    private void publish() {
        infoLiveData.setValue(mInfo);
    }
}
