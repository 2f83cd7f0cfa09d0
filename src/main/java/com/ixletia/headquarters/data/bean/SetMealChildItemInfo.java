/*
 * String-only record carried in SetMealDetailInfo.data2; no constructor fills it, so every field
 * stays null until it is set.
 */
package com.ixletia.headquarters.data.bean;

public class SetMealChildItemInfo {
    private String xh, xmbh, xmbh1, xmmc1, dw1, sl, sfxz, tm, dj, bz, lbbm, nbbm, mxby1, mxby2, mxby3, mxby4,
            xgsj, qnurl;

    public String getXh() { return xh; }
    public void setXh(String xh) { this.xh = xh; }
    public String getXmbh() { return xmbh; }
    public void setXmbh(String xmbh) { this.xmbh = xmbh; }
    /**
     * xmbh1, and xgsj further down, can be written but not read through this class; sfxz, nbbm and
     * mxby1 to mxby4 have no accessors at all.
     */
    public void setXmbh1(String xmbh1) { this.xmbh1 = xmbh1; }
    public String getXmmc1() { return xmmc1; }
    public void setXmmc1(String xmmc1) { this.xmmc1 = xmmc1; }
    public String getDw1() { return dw1; }
    public void setDw1(String dw1) { this.dw1 = dw1; }
    public String getSl() { return sl; }
    public void setSl(String sl) { this.sl = sl; }
    public String getTm() { return tm; }
    public void setTm(String tm) { this.tm = tm; }
    public String getDj() { return dj; }
    public void setDj(String dj) { this.dj = dj; }
    public String getBz() { return bz; }
    public void setBz(String bz) { this.bz = bz; }
    public String getLbbm() { return lbbm; }
    public void setLbbm(String lbbm) { this.lbbm = lbbm; }
    public void setXgsj(String xgsj) { this.xgsj = xgsj; }
    public String getQnurl() { return qnurl; }
    public void setQnurl(String qnurl) { this.qnurl = qnurl; }
}
