/*
 * Returned in lists by CashierRepository.loadSbSettingData; mc is readable but not writable here,
 * and the int pxh, 0 by default, has no accessor.
 */
package com.ixletia.headquarters.data.bean;

public class SbSettingInfo {
    private String xh, mc, kssj, jssj;
    private int pxh;

    public String getXh() { return xh; }
    public void setXh(String xh) { this.xh = xh; }
    public String getMc() { return mc; }
    public String getKssj() { return kssj; }
    public void setKssj(String kssj) { this.kssj = kssj; }
    public String getJssj() { return jssj; }
    public void setJssj(String jssj) { this.jssj = jssj; }
}
