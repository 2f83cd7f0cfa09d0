/*
 * Flat record of String fields with no logic, carried in ProDetailInfo.data2 and as the values of
 * ProductInfo's String-keyed maps. Only some fields have accessors. The rest, such as the is_
 * fields, card_order_status and discount_val, are private with none, so only reflection can read
 * or set them.
 */
package com.ixletia.headquarters.data.bean;

public class ProStoreInfo {
    /**
     * No constructor fills these, so each field stays null until set.
     */
    private String xmbh, bmbh, bmmc, ysjg, zkd, hyzk, sfjf, sfcp, dybmbh, dybmmc, hlbmbh, hlbmmc, xgsj, yhj,
            yhqtm, hyj, zpsl, tpsl, fpsl, xsjg, hyj2, hyj3, hyj4, hyj5, hyj6, hyj7, hyj8, hyj9, ckbmbh, xsme,
            sfwx, by1, xcxwmj, is_nei, is_wai, is_zt, is_rxc, is_tjc, card_order_status, discount_val;

    public String getXmbh() { return xmbh; }
    public void setXmbh(String xmbh) { this.xmbh = xmbh; }
    public String getBmbh() { return bmbh; }
    public void setBmbh(String bmbh) { this.bmbh = bmbh; }
    public String getBmmc() { return bmmc; }
    public void setBmmc(String bmmc) { this.bmmc = bmmc; }
    public String getYsjg() { return ysjg; }
    public void setYsjg(String ysjg) { this.ysjg = ysjg; }
    public String getZkd() { return zkd; }
    public void setZkd(String zkd) { this.zkd = zkd; }
    public String getSfjf() { return sfjf; }
    public void setSfjf(String sfjf) { this.sfjf = sfjf; }
    public String getSfcp() { return sfcp; }
    public void setSfcp(String sfcp) { this.sfcp = sfcp; }
    /**
     * xgsj has a setter but no getter, so code can stamp it but cannot read it back through this
     * class.
     */
    public void setXgsj(String xgsj) { this.xgsj = xgsj; }
    /**
     * hyj and hyj2 through hyj9 are nine separate fields with no shared lookup, so code that
     * handles all of them must name each accessor.
     */
    public String getHyj() { return hyj; }
    public void setHyj(String hyj) { this.hyj = hyj; }
    public String getXsjg() { return xsjg; }
    public void setXsjg(String xsjg) { this.xsjg = xsjg; }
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
    public String getXsme() { return xsme; }
    public void setXsme(String xsme) { this.xsme = xsme; }
    public String getSfwx() { return sfwx; }
    public void setSfwx(String sfwx) { this.sfwx = sfwx; }
    public String getBy1() { return by1; }
    public void setBy1(String by1) { this.by1 = by1; }
}
