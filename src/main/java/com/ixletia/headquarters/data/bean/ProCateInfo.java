/*
 * Record returned in lists by loadProCateData in CommonRepository and ProCateRepository. Only
 * lbbm, lbmc, xl and select have accessors here, and the constructors prefill a new instance.
 */
package com.ixletia.headquarters.data.bean;

public class ProCateInfo {
    private String lbbm, lbmc, py, flbbm, xgsj, sfxs, sfty, ppmc, qnurl;
    private int xl, lblx;
    /**
     * Transient, so serialization that honours the modifier skips it; it starts false.
     */
    private transient boolean select;

    public ProCateInfo() {
    }

    /**
     * Leaves every other String field null and lblx at 0; the five-argument constructor starts
     * from here.
     */
    public ProCateInfo(String lbbm, String lbmc, int xl) {
        this.lbbm = lbbm;
        this.lbmc = lbmc;
        this.xl = xl;
    }

    /** A new category as 新增 saves it: shown, in use, no parent, brand or picture. */
    public ProCateInfo(String lbbm, String lbmc, String py, String xgsj, int xl) {
        this(lbbm, lbmc, xl);
        this.py = py;
        this.xgsj = xgsj;
        sfxs = "1";
        sfty = "0";
        flbbm = ppmc = qnurl = "";
    }

    public String getLbbm() { return lbbm; }
    public void setLbbm(String lbbm) { this.lbbm = lbbm; }
    public String getLbmc() { return lbmc; }
    public void setLbmc(String lbmc) { this.lbmc = lbmc; }
    public int getXl() { return xl; }
    public void setXl(int xl) { this.xl = xl; }

    public boolean isSelect() { return select; }
    public void setSelect(boolean select) { this.select = select; }
}
