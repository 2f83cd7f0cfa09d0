/*
 * Same xh-plus-text shape, returned in lists by CashierRepository.loadZpyyList.
 */
package com.ixletia.headquarters.data.bean;

public class ZpyyInfo {
    private String xh, zpyy;

    public String getXh() { return xh; }
    public void setXh(String xh) { this.xh = xh; }
    public String getZpyy() { return zpyy; }
    public void setZpyy(String zpyy) { this.zpyy = zpyy; }
}
