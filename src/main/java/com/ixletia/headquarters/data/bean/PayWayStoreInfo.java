/*
 * Row of nine String fields. fklb, fkfs and dyqmz can only be read here, while the other six also
 * have setters. It carries bmbh and bmmc alongside the bm and nr that also appear in PayWayInfo.
 */
package com.ixletia.headquarters.data.bean;

public class PayWayStoreInfo {
    private String xh, bmbh, bm, nr, fklb, bz, fkfs, dyqmz, bmmc;

    public String getXh() { return xh; }
    public void setXh(String xh) { this.xh = xh; }
    public String getBmbh() { return bmbh; }
    public void setBmbh(String bmbh) { this.bmbh = bmbh; }
    public String getBm() { return bm; }
    public void setBm(String bm) { this.bm = bm; }
    public String getNr() { return nr; }
    public void setNr(String nr) { this.nr = nr; }
    public String getFklb() { return fklb; }
    public String getBz() { return bz; }
    public void setBz(String bz) { this.bz = bz; }
    public String getFkfs() { return fkfs; }
    public String getDyqmz() { return dyqmz; }
    public String getBmmc() { return bmmc; }
    public void setBmmc(String bmmc) { this.bmmc = bmmc; }
}
