/*
 * Row of twelve String fields and an int xl. The accessors are uneven: fklb, fkfs, dyqmz, by2, by7
 * and dyjejf can only be read here, xgsj can only be written, and bm, nr, by4, by5, by9 and xl
 * have both.
 */
package com.ixletia.headquarters.data.bean;

public class PayWayInfo {
    private String bm, nr, fklb, fkfs, dyqmz, by4, by5, by2, by7, dyjejf, by9, xgsj;
    /**
     * Primitive, so it reads 0 rather than null when never set.
     */
    private int xl;

    public String getBm() { return bm; }
    public void setBm(String bm) { this.bm = bm; }
    public String getNr() { return nr; }
    public void setNr(String nr) { this.nr = nr; }
    public String getFklb() { return fklb; }
    public String getFkfs() { return fkfs; }
    public String getDyqmz() { return dyqmz; }
    public String getBy4() { return by4; }
    public void setBy4(String by4) { this.by4 = by4; }
    public String getBy5() { return by5; }
    public void setBy5(String by5) { this.by5 = by5; }
    public String getBy2() { return by2; }
    public String getBy7() { return by7; }
    public String getDyjejf() { return dyjejf; }
    public String getBy9() { return by9; }
    public void setBy9(String by9) { this.by9 = by9; }
    public int getXl() { return xl; }
    public void setXl(int xl) { this.xl = xl; }
    public void setXgsj(String xgsj) { this.xgsj = xgsj; }
}
