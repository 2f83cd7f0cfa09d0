/*
 * Row of nine String fields, all of which can be set. xgsj, cjsj and sswr have no getter, so code
 * using this class can store them but cannot read them back through it.
 */
package com.ixletia.headquarters.data.bean;

public class PriceDateInfo {
    /**
     * cxdh also appears in PriceDateStoreInfo and PriceDateProInfo, the other two row types held
     * by AllPriceDateInfo.
     */
    private String cxdh, bmbh, bmmc, xgsj, djzjm, cjsj, jsr, sswr, time_type;

    public String getCxdh() { return cxdh; }
    public void setCxdh(String cxdh) { this.cxdh = cxdh; }
    public String getBmbh() { return bmbh; }
    public void setBmbh(String bmbh) { this.bmbh = bmbh; }
    public String getBmmc() { return bmmc; }
    public void setBmmc(String bmmc) { this.bmmc = bmmc; }
    public void setXgsj(String xgsj) { this.xgsj = xgsj; }
    public String getDjzjm() { return djzjm; }
    public void setDjzjm(String djzjm) { this.djzjm = djzjm; }
    public void setCjsj(String cjsj) { this.cjsj = cjsj; }
    public String getJsr() { return jsr; }
    public void setJsr(String jsr) { this.jsr = jsr; }
    public void setSswr(String sswr) { this.sswr = sswr; }
    public String getTime_type() { return time_type; }
    public void setTime_type(String time_type) { this.time_type = time_type; }
}
