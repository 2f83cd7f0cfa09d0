/*
 * Row of eight String fields, each with a getter and a setter and each null until set.
 */
package com.ixletia.headquarters.data.bean;

public class PayWaySyfwInfo {
    /**
     * Several names match fields of BuyGiftZsdpInfo (xh, bm, xmbh, dw, lbmc, qnurl), and nr and bz
     * match PayWayStoreInfo. Nothing here converts between these types, so a matching name does
     * not link two objects.
     */
    private String xh, bm, xmbh, nr, bz, dw, lbmc, qnurl;

    public String getXh() { return xh; }
    public void setXh(String xh) { this.xh = xh; }
    public String getBm() { return bm; }
    public void setBm(String bm) { this.bm = bm; }
    public String getXmbh() { return xmbh; }
    public void setXmbh(String xmbh) { this.xmbh = xmbh; }
    public String getNr() { return nr; }
    public void setNr(String nr) { this.nr = nr; }
    public String getBz() { return bz; }
    public void setBz(String bz) { this.bz = bz; }
    public String getDw() { return dw; }
    public void setDw(String dw) { this.dw = dw; }
    public String getLbmc() { return lbmc; }
    public void setLbmc(String lbmc) { this.lbmc = lbmc; }
    public String getQnurl() { return qnurl; }
    public void setQnurl(String qnurl) { this.qnurl = qnurl; }
}
