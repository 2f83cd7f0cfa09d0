/*
 * Row of 55 String fields. 32 of them have a getter and a setter and 23 have neither. The
 * accessible ones are xh, cxdh, the kssj/jssj and ksrq/jsrq pairs, the item fields from xmbh to
 * xsjg, hyj and hyj2 to hyj9, bz, z1 to z7, by1, time_type and qnurl.
 */
package com.ixletia.headquarters.data.bean;

public class PriceDateProInfo {
    /**
     * xsjg and each of hyj to hyj9 has a zkl and a zhj companion; for example, hyj3 goes with
     * hyj3zkl and hyj3zhj. That makes ten base fields and twenty companions. Only the base fields
     * have accessors. The companions, together with every_day1, every_day2 and rlbmc, can't be
     * read or written through any method of this class.
     */
    private String xh, cxdh, kssj, jssj, ksrq, jsrq, xmbh, xmmc, dw, lbbm, lbmc, xsjg, xsjgzkl, xsjgzhj, hyj,
            hyjzkl, hyjzhj, hyj2, hyj2zkl, hyj2zhj, hyj3, hyj3zkl, hyj3zhj, hyj4, hyj4zkl, hyj4zhj, hyj5,
            hyj5zkl, hyj5zhj, hyj6, hyj6zkl, hyj6zhj, hyj7, hyj7zkl, hyj7zhj, hyj8, hyj8zkl, hyj8zhj, hyj9,
            hyj9zkl, hyj9zhj, bz, z1, z2, z3, z4, z5, z6, z7, by1, time_type, every_day1, every_day2, qnurl,
            rlbmc;

    /**
     * Each accessor here copies the String straight in or out, with no conversion, default or null
     * check.
     */
    public String getXh() { return xh; }
    public void setXh(String xh) { this.xh = xh; }
    public String getCxdh() { return cxdh; }
    public void setCxdh(String cxdh) { this.cxdh = cxdh; }
    /**
     * kssj/jssj and ksrq/jsrq are kept as separate plain Strings. This class neither parses nor
     * compares them, so nothing here checks that a start comes before its end.
     */
    public String getKssj() { return kssj; }
    public void setKssj(String kssj) { this.kssj = kssj; }
    public String getJssj() { return jssj; }
    public void setJssj(String jssj) { this.jssj = jssj; }
    public String getKsrq() { return ksrq; }
    public void setKsrq(String ksrq) { this.ksrq = ksrq; }
    public String getJsrq() { return jsrq; }
    public void setJsrq(String jsrq) { this.jsrq = jsrq; }
    public String getXmbh() { return xmbh; }
    public void setXmbh(String xmbh) { this.xmbh = xmbh; }
    public String getXmmc() { return xmmc; }
    public void setXmmc(String xmmc) { this.xmmc = xmmc; }
    public String getDw() { return dw; }
    public void setDw(String dw) { this.dw = dw; }
    public String getLbbm() { return lbbm; }
    public void setLbbm(String lbbm) { this.lbbm = lbbm; }
    public String getLbmc() { return lbmc; }
    public void setLbmc(String lbmc) { this.lbmc = lbmc; }
    public String getXsjg() { return xsjg; }
    public void setXsjg(String xsjg) { this.xsjg = xsjg; }
    /**
     * Each hyj getter returns its stored String unchanged, or null if it was never set. The
     * numbered variants work the same way.
     */
    public String getHyj() { return hyj; }
    public void setHyj(String hyj) { this.hyj = hyj; }
    public String getHyj2() { return hyj2; }
    public void setHyj2(String hyj2) { this.hyj2 = hyj2; }
    public String getHyj3() { return hyj3; }
    public void setHyj3(String hyj3) { this.hyj3 = hyj3; }
    public String getHyj4() { return hyj4; }
    public void setHyj4(String hyj4) { this.hyj4 = hyj4; }
    public String getHyj5() { return hyj5; }
    public void setHyj5(String hyj5) { this.hyj5 = hyj5; }
    public String getHyj6() { return hyj6; }
    public void setHyj6(String hyj6) { this.hyj6 = hyj6; }
    public String getHyj7() { return hyj7; }
    public void setHyj7(String hyj7) { this.hyj7 = hyj7; }
    public String getHyj8() { return hyj8; }
    public void setHyj8(String hyj8) { this.hyj8 = hyj8; }
    public String getHyj9() { return hyj9; }
    public void setHyj9(String hyj9) { this.hyj9 = hyj9; }
    public String getBz() { return bz; }
    public void setBz(String bz) { this.bz = bz; }
    /**
     * z1 to z7 are seven parallel String fields with identical accessors, and nothing in this
     * class ties them to each other.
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
    public String getBy1() { return by1; }
    public void setBy1(String by1) { this.by1 = by1; }
    /**
     * PriceDateInfo also has a time_type field; the two are separate fields on different objects.
     */
    public String getTime_type() { return time_type; }
    public void setTime_type(String time_type) { this.time_type = time_type; }
    public String getQnurl() { return qnurl; }
    public void setQnurl(String qnurl) { this.qnurl = qnurl; }
}
