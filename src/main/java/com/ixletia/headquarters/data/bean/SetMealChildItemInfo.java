package com.ixletia.headquarters.data.bean;

public class SetMealChildItemInfo {
    private String xh, xmbh, xmbh1, xmmc1, dw1, sl, sfxz, tm, dj, bz, lbbm, nbbm, mxby1, mxby2, mxby3, mxby4,
            xgsj, qnurl;

    public String getXh() { return xh; }
    public void setXh(String xh) { this.xh = xh; }
    public String getXmbh() { return xmbh; }
    public void setXmbh(String xmbh) { this.xmbh = xmbh; }
    public String getXmbh1() { return xmbh1; }
    public void setXmbh1(String xmbh1) { this.xmbh1 = xmbh1; }
    public String getXmmc1() { return xmmc1; }
    public void setXmmc1(String xmmc1) { this.xmmc1 = xmmc1; }
    public String getDw1() { return dw1; }
    public void setDw1(String dw1) { this.dw1 = dw1; }
    public String getSl() { return sl; }
    public void setSl(String sl) { this.sl = sl; }
    public String getSfxz() { return sfxz; }
    public void setSfxz(String sfxz) { this.sfxz = sfxz; }
    public String getTm() { return tm; }
    public void setTm(String tm) { this.tm = tm; }
    public String getDj() { return dj; }
    public void setDj(String dj) { this.dj = dj; }
    public String getBz() { return bz; }
    public void setBz(String bz) { this.bz = bz; }
    public String getLbbm() { return lbbm; }
    public void setLbbm(String lbbm) { this.lbbm = lbbm; }
    public String getNbbm() { return nbbm; }
    public void setNbbm(String nbbm) { this.nbbm = nbbm; }
    public String getMxby1() { return mxby1; }
    public void setMxby1(String mxby1) { this.mxby1 = mxby1; }
    public String getMxby2() { return mxby2; }
    public void setMxby2(String mxby2) { this.mxby2 = mxby2; }
    public String getMxby3() { return mxby3; }
    public void setMxby3(String mxby3) { this.mxby3 = mxby3; }
    public String getMxby4() { return mxby4; }
    public void setMxby4(String mxby4) { this.mxby4 = mxby4; }
    public String getXgsj() { return xgsj; }
    public void setXgsj(String xgsj) { this.xgsj = xgsj; }
    public String getQnurl() { return qnurl; }
    public void setQnurl(String qnurl) { this.qnurl = qnurl; }
}
