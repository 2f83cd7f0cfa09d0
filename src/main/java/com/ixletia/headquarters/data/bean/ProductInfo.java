/*
 * Product record that also defines value equality: equals and hashCode both work on the array that
 * key() builds, so they always agree. String fields pass through n() into that array, which turns
 * null into "", and xl is boxed into it. The record also carries transient state, the select flag
 * and three String-keyed ProStoreInfo maps, and none of these take part in equality.
 * ProductRepository.loadProductData returns lists of it, and ProDetailInfo.data1 holds it.
 */
package com.ixletia.headquarters.data.bean;

import java.util.Arrays;
import java.util.HashMap;

public class ProductInfo {
    private String qnurl, xmbh, xmmc, tm, lbbm, lbmc, xmmcbm, py, dw, by1, by11, xslbbm, xslbmc, by9, by19,
            by20, sfxsxs, zqxz, ksrq, jsrq, zj, nt, sfqx, collectcups, by10, sftc, sfty, by5, by18, xgsj,
            progroup, xsjg, hyj, hyj2, hyj3, hyj4, hyj5, hyj6, hyj7, hyj8, hyj9;
    private int xl;
    /**
     * Transient, so serialization that honours the modifier skips it; it starts false and has no
     * effect on equals.
     */
    private transient boolean select;
    /**
     * Three maps from String keys to ProStoreInfo, each null until its setter runs; they are
     * transient and outside key().
     */
    private transient HashMap<String, ProStoreInfo> deleteProStore, insertProStore, updateProStore;

    public String getQnurl() { return qnurl; }
    public void setQnurl(String qnurl) { this.qnurl = qnurl; }
    public String getXmbh() { return xmbh; }
    public void setXmbh(String xmbh) { this.xmbh = xmbh; }
    public String getXmmc() { return xmmc; }
    public void setXmmc(String xmmc) { this.xmmc = xmmc; }
    public String getTm() { return tm; }
    public void setTm(String tm) { this.tm = tm; }
    public String getLbbm() { return lbbm; }
    public void setLbbm(String lbbm) { this.lbbm = lbbm; }
    public String getLbmc() { return lbmc; }
    public void setLbmc(String lbmc) { this.lbmc = lbmc; }
    public String getXmmcbm() { return xmmcbm; }
    public void setXmmcbm(String xmmcbm) { this.xmmcbm = xmmcbm; }
    public String getPy() { return py; }
    public void setPy(String py) { this.py = py; }
    public String getDw() { return dw; }
    public void setDw(String dw) { this.dw = dw; }
    public String getBy1() { return by1; }
    public void setBy1(String by1) { this.by1 = by1; }
    public String getBy11() { return by11; }
    public void setBy11(String by11) { this.by11 = by11; }
    public String getXslbbm() { return xslbbm; }
    public void setXslbbm(String xslbbm) { this.xslbbm = xslbbm; }
    public String getXslbmc() { return xslbmc; }
    public void setXslbmc(String xslbmc) { this.xslbmc = xslbmc; }
    public String getBy9() { return by9; }
    public void setBy9(String by9) { this.by9 = by9; }
    public String getBy19() { return by19; }
    public void setBy19(String by19) { this.by19 = by19; }
    public String getBy20() { return by20; }
    public void setBy20(String by20) { this.by20 = by20; }
    public String getSfxsxs() { return sfxsxs; }
    public void setSfxsxs(String sfxsxs) { this.sfxsxs = sfxsxs; }
    public String getZqxz() { return zqxz; }
    public void setZqxz(String zqxz) { this.zqxz = zqxz; }
    public String getKsrq() { return ksrq; }
    public void setKsrq(String ksrq) { this.ksrq = ksrq; }
    public String getJsrq() { return jsrq; }
    public void setJsrq(String jsrq) { this.jsrq = jsrq; }
    public String getZj() { return zj; }
    public void setZj(String zj) { this.zj = zj; }
    public String getNt() { return nt; }
    public void setNt(String nt) { this.nt = nt; }
    public String getSfqx() { return sfqx; }
    public void setSfqx(String sfqx) { this.sfqx = sfqx; }
    public String getCollectcups() { return collectcups; }
    public void setCollectcups(String collectcups) { this.collectcups = collectcups; }
    public String getBy10() { return by10; }
    public void setBy10(String by10) { this.by10 = by10; }
    public String getSftc() { return sftc; }
    public void setSftc(String sftc) { this.sftc = sftc; }
    public String getSfty() { return sfty; }
    public void setSfty(String sfty) { this.sfty = sfty; }
    public String getBy5() { return by5; }
    public void setBy5(String by5) { this.by5 = by5; }
    public String getBy18() { return by18; }
    public void setBy18(String by18) { this.by18 = by18; }
    public void setXgsj(String xgsj) { this.xgsj = xgsj; }
    public int getXl() { return xl; }
    public void setXl(int xl) { this.xl = xl; }
    public String getProgroup() { return progroup; }
    public void setProgroup(String progroup) { this.progroup = progroup; }
    public String getXsjg() { return xsjg; }
    public void setXsjg(String xsjg) { this.xsjg = xsjg; }
    public String getHyj() { return hyj; }
    public void setHyj(String hyj) { this.hyj = hyj; }
    public String getHyj2() { return hyj2; }
    public void setHyj2(String hyj2) { this.hyj2 = hyj2; }
    public String getHyj3() { return hyj3; }
    public void setHyj3(String hyj3) { this.hyj3 = hyj3; }
    public String getHyj4() { return hyj4; }
    public void setHyj4(String hyj4) { this.hyj4 = hyj4; }
    public String getHyj5() { return hyj5; }
    public void setHyj5(String hyj5) { this.hyj5 = hyj5; }
    public String getHyj6() { return hyj6; }
    public void setHyj6(String hyj6) { this.hyj6 = hyj6; }
    public String getHyj7() { return hyj7; }
    public void setHyj7(String hyj7) { this.hyj7 = hyj7; }
    public String getHyj8() { return hyj8; }
    public void setHyj8(String hyj8) { this.hyj8 = hyj8; }
    public String getHyj9() { return hyj9; }
    public void setHyj9(String hyj9) { this.hyj9 = hyj9; }

    public boolean isSelect() { return select; }
    public void setSelect(boolean select) { this.select = select; }

    /**
     * These getters hand back the stored map itself, so changes made through the returned map are
     * seen by everything that holds this ProductInfo.
     */
    public HashMap<String, ProStoreInfo> getDeleteProStore() { return deleteProStore; }
    public void setDeleteProStore(HashMap<String, ProStoreInfo> deleteProStore) { this.deleteProStore = deleteProStore; }
    public HashMap<String, ProStoreInfo> getInsertProStore() { return insertProStore; }
    public void setInsertProStore(HashMap<String, ProStoreInfo> insertProStore) { this.insertProStore = insertProStore; }
    public HashMap<String, ProStoreInfo> getUpdateProStore() { return updateProStore; }
    public void setUpdateProStore(HashMap<String, ProStoreInfo> updateProStore) { this.updateProStore = updateProStore; }

    /**
     * Maps null to "" and returns any other string unchanged, including "" and whitespace.
     */
    private static String n(String s) {
        return s == null ? "" : s;
    }

    /** The saved columns except xgsj; null and "" count as the same value. */
    private Object[] key() {
        // Builds a fresh 31-element array on each call: 30 strings passed through n(), plus xl
        // autoboxed to an Integer. Besides xgsj, the fields xsjg and hyj through hyj9 are also
        // left out, so two products that differ only in those fields are equal. Example: tm is
        // null on one product and "" on the other; both become "", so that entry matches.
        return new Object[]{n(qnurl), n(xmbh), n(xmmc), n(tm), n(lbbm), n(lbmc), n(xmmcbm), n(py), n(dw),
                n(by1), n(by11), n(xslbbm), n(xslbmc), n(by9), n(by19), n(by20), n(sfxsxs),
                n(zqxz), n(ksrq), n(jsrq), n(zj), n(nt), n(sfqx), n(collectcups), n(by10),
                n(sftc), n(sfty), n(by5), n(by18), xl, n(progroup)};
    }

    /**
     * Compares the two key arrays element by element with Arrays.equals. A null argument or a
     * non-ProductInfo fails instanceof and gives false, and a subclass instance is compared on the
     * same key.
     */
    @Override
    public boolean equals(Object o) {
        return o instanceof ProductInfo && Arrays.equals(key(), ((ProductInfo) o).key());
    }

    /**
     * Hashes the same array that equals compares, so equal products share a hash. If any key field
     * changes after the object is placed in a HashSet or used as a HashMap key, its hash changes
     * and lookups no longer find that entry.
     */
    @Override
    public int hashCode() {
        return Arrays.hashCode(key());
    }

    /**
     * Prints only xmbh, xmmc, lbbm and xl, with null shown as "null", so two unequal products can
     * print identically.
     */
    @Override
    public String toString() {
        return "ProductInfo{xmbh=" + xmbh + ", xmmc=" + xmmc + ", lbbm=" + lbbm + ", xl=" + xl + "}";
    }
}
