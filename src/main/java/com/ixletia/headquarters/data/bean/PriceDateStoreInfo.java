/*
 * Row of three String fields, cxdh, bmbh and bmmc, each with a getter and a setter and each null
 * until set.
 */
package com.ixletia.headquarters.data.bean;

public class PriceDateStoreInfo {
    private String cxdh, bmbh, bmmc;

    public String getCxdh() { return cxdh; }
    public void setCxdh(String cxdh) { this.cxdh = cxdh; }
    public String getBmbh() { return bmbh; }
    public void setBmbh(String bmbh) { this.bmbh = bmbh; }
    public String getBmmc() { return bmmc; }
    public void setBmmc(String bmmc) { this.bmmc = bmmc; }
}
