/*
 * Record returned in lists by loadAllSetMeal and carried in SetMealDetailInfo.data1; every field
 * is a string except xl, an int that stays 0 until set.
 */
package com.ixletia.headquarters.data.bean;

public class SetMealInfo {
    /**
     * by8, packprice, the is_ fields and mdbmbh have no accessors, so only reflection reaches
     * them.
     */
    private String xmbh, xmmc, bmbh, tm, lbmc, by9, by8, kssj, jssj, by4, packprice, z1, z2, z3, z4, z5, z6,
            z7, is_nei, is_wai, is_zt, is_rxc, is_tjc, xgsj, py, mdbmbh, qnurl;
    private int xl;

    public String getXmbh() { return xmbh; }
    public void setXmbh(String xmbh) { this.xmbh = xmbh; }
    public String getXmmc() { return xmmc; }
    public void setXmmc(String xmmc) { this.xmmc = xmmc; }
    public String getBmbh() { return bmbh; }
    public void setBmbh(String bmbh) { this.bmbh = bmbh; }
    public String getTm() { return tm; }
    public void setTm(String tm) { this.tm = tm; }
    public String getLbmc() { return lbmc; }
    public void setLbmc(String lbmc) { this.lbmc = lbmc; }
    public String getBy9() { return by9; }
    public void setBy9(String by9) { this.by9 = by9; }
    public String getKssj() { return kssj; }
    public void setKssj(String kssj) { this.kssj = kssj; }
    public String getJssj() { return jssj; }
    public void setJssj(String jssj) { this.jssj = jssj; }
    public String getBy4() { return by4; }
    public void setBy4(String by4) { this.by4 = by4; }
    /**
     * z1 through z7 are seven separate fields, so code that treats them as a set has to call each
     * accessor by name.
     */
    public String getZ1() { return z1; }
    public void setZ1(String z1) { this.z1 = z1; }
    public String getZ2() { return z2; }
    public void setZ2(String z2) { this.z2 = z2; }
    public String getZ3() { return z3; }
    public void setZ3(String z3) { this.z3 = z3; }
    public String getZ4() { return z4; }
    public void setZ4(String z4) { this.z4 = z4; }
    public String getZ5() { return z5; }
    public void setZ5(String z5) { this.z5 = z5; }
    public String getZ6() { return z6; }
    public void setZ6(String z6) { this.z6 = z6; }
    public String getZ7() { return z7; }
    public void setZ7(String z7) { this.z7 = z7; }
    /**
     * xgsj can be set but not read back through this class.
     */
    public void setXgsj(String xgsj) { this.xgsj = xgsj; }
    public String getPy() { return py; }
    public void setPy(String py) { this.py = py; }
    public int getXl() { return xl; }
    public void setXl(int xl) { this.xl = xl; }
    public String getQnurl() { return qnurl; }
    public void setQnurl(String qnurl) { this.qnurl = qnurl; }
}
