/*
 * Returned in lists by CashierRepository.loadZddzyyList: an xh string beside its zddzyy text.
 */
package com.ixletia.headquarters.data.bean;

public class ZddzyyInfo {
    private String xh, zddzyy;

    public String getXh() { return xh; }
    public void setXh(String xh) { this.xh = xh; }
    public String getZddzyy() { return zddzyy; }
    public void setZddzyy(String zddzyy) { this.zddzyy = zddzyy; }
}
