/*
 * Keeps the category and dish rows that limit where a payment method applies, and builds their
 * SQL. Rows are split by bz: "1" goes to cates and anything else to dishes. New rows come in
 * through addRows, from the category dialog or from the product picker; it drops codes already
 * present and reserves consecutive DMFKFSSSDP keys for the rest. getSql deletes every row given to
 * init and inserts the current ones under the given payment code. PayWayEditViewModel calls init
 * and getSql.
 */
package com.ixletia.headquarters.ui.basis.payway;

import android.app.Application;

import com.ixletia.headquarters.NetConstants;
import com.ixletia.headquarters.base.BaseViewModel;
import com.ixletia.headquarters.data.bean.*;
import com.ixletia.headquarters.data.repository.ProCateRepository;
import com.ixletia.headquarters.utils.*;

import java.util.*;

import static com.ixletia.headquarters.ui.basis.payway.PayWayEditViewModel.on;
import static com.ixletia.headquarters.utils.Helper.conventStringFiled;

public class PayWaySyfwViewModel extends BaseViewModel {
    public final SingleLiveEvent<Boolean> changedLiveData = new SingleLiveEvent<>();
    public final SingleLiveEvent<List<PayWaySyfwInfo>> cateDialogLiveData = new SingleLiveEvent<>();

    final List<PayWaySyfwInfo> cates = new ArrayList<>(), dishes = new ArrayList<>();
    /**
     * The rows passed to init; getSql deletes each of them by xh.
     */
    private List<PayWaySyfwInfo> loaded;

    public PayWaySyfwViewModel(Application application) {
        super(application);
    }

    void init(List<PayWaySyfwInfo> rows) {
        cates.clear();
        dishes.clear();
        loaded = rows;
        // Any bz other than "1", including null, puts the row in dishes.
        for (PayWaySyfwInfo r : rows) ("1".equals(r.getBz()) ? cates : dishes).add(r);
        changedLiveData.setValue(true);
    }

    void loadCates() {
        ProCateRepository.getInstance(getApplication()).loadProCateData(JsonUtil.strToJson(NetConstants.LOAD_PRO_CATE_SQL))
                .subscribe(on(this, list -> {
                    List<PayWaySyfwInfo> rows = new ArrayList<>();
                    // A category row stores the category code as xmbh, bz "1", and the category
                    // name as both nr and lbmc.
                    for (ProCateInfo c : list) rows.add(row(c.getLbbm(), c.getLbmc(), "1", null, c.getLbmc(), null));
                    cateDialogLiveData.setValue(rows);
                }));
    }

    public void addIncludeDishes(List<ProductInfo> products) {
        List<PayWaySyfwInfo> rows = new ArrayList<>();
        // Dish rows use bz "0", which addRows reads to choose the dishes list.
        for (ProductInfo p : products) rows.add(row(p.getXmbh(), p.getXmmc(), "0", p.getDw(), p.getLbmc(), p.getQnurl()));
        addRows(rows);
    }

    void delete(PayWaySyfwInfo info) {
        cates.remove(info);
        dishes.remove(info);
        changedLiveData.setValue(true);
    }

    String getSelectCodes() {
        StringBuilder sb = new StringBuilder("@");
        for (PayWaySyfwInfo d : dishes) sb.append(d.getXmbh()).append('@');
        return sb.toString();
    }

    String getSql(String bm) {
        StringBuilder sql = new StringBuilder();
        // Each row given to init is deleted even if still present; the current rows are then
        // inserted fresh with their own xh.
        for (PayWaySyfwInfo r : loaded) sql.append(String.format(NetConstants.DELETE_PAY_WAY_SYFW_SQL, r.getXh()));
        List<PayWaySyfwInfo> rows = new ArrayList<>(cates);
        rows.addAll(dishes);
        for (PayWaySyfwInfo r : rows) {
            sql.append(String.format(NetConstants.INSERT_PAY_WAY_SYFW_SQL, r.getXh(), bm, conventStringFiled(r.getXmbh()),
                    conventStringFiled(r.getNr()), conventStringFiled(r.getBz()), conventStringFiled(r.getDw()), conventStringFiled(r.getLbmc())));
        }
        return sql.toString();
    }

    void addRows(List<PayWaySyfwInfo> rows) {
        // The first row's bz picks the target list, so one batch must be all categories or all
        // dishes; an empty batch goes to dishes and returns below.
        List<PayWaySyfwInfo> target = rows.isEmpty() || "0".equals(rows.get(0).getBz()) ? dishes : cates;
        // Drops incoming rows whose xmbh already exists in the target. An incoming row with a null
        // xmbh throws NullPointerException here, as long as the target is not empty. The caller's
        // list is changed in place.
        for (PayWaySyfwInfo t : target) rows.removeIf(r -> r.getXmbh().equals(t.getXmbh()));
        if (rows.isEmpty()) return;
        // Rows appear only after the keys arrive; an error leaves both lists unchanged.
        getTableKey("DMFKFSSSDP", rows.size()).subscribe(on(this, keys -> {
            int key = keys.get(0).getUnnamed1();
            // xh values count up from the first reserved key: with key 40 and three rows they
            // become 40, 41 and 42.
            for (PayWaySyfwInfo r : rows) r.setXh(String.valueOf(key++));
            target.addAll(rows);
            changedLiveData.setValue(true);
        }));
    }

    private static PayWaySyfwInfo row(String xmbh, String nr, String bz, String dw, String lbmc, String qnurl) {
        PayWaySyfwInfo r = new PayWaySyfwInfo();
        r.setXmbh(xmbh);
        r.setNr(nr);
        r.setBz(bz);
        r.setDw(dw);
        r.setLbmc(lbmc);
        r.setQnurl(qnurl);
        return r;
    }
}
