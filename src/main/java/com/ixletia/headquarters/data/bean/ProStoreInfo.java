package com.ixletia.headquarters.data.bean;

public class ProStoreInfo {
    private String xmbh, bmbh, bmmc, ysjg, zkd, hyzk, sfjf, sfcp, dybmbh, dybmmc, hlbmbh, hlbmmc, xgsj, yhj,
            yhqtm, hyj, zpsl, tpsl, fpsl, xsjg, hyj2, hyj3, hyj4, hyj5, hyj6, hyj7, hyj8, hyj9, ckbmbh, xsme,
            sfwx, by1, xcxwmj, is_nei, is_wai, is_zt, is_rxc, is_tjc, card_order_status, discount_val;

    public String getXmbh() { return xmbh; }
    public void setXmbh(String xmbh) { this.xmbh = xmbh; }
    public String getBmbh() { return bmbh; }
    public void setBmbh(String bmbh) { this.bmbh = bmbh; }
    public String getBmmc() { return bmmc; }
    public void setBmmc(String bmmc) { this.bmmc = bmmc; }
    public String getYsjg() { return ysjg; }
    public void setYsjg(String ysjg) { this.ysjg = ysjg; }
    public String getZkd() { return zkd; }
    public void setZkd(String zkd) { this.zkd = zkd; }
    public String getHyzk() { return hyzk; }
    public void setHyzk(String hyzk) { this.hyzk = hyzk; }
    public String getSfjf() { return sfjf; }
    public void setSfjf(String sfjf) { this.sfjf = sfjf; }
    public String getSfcp() { return sfcp; }
    public void setSfcp(String sfcp) { this.sfcp = sfcp; }
    public String getDybmbh() { return dybmbh; }
    public void setDybmbh(String dybmbh) { this.dybmbh = dybmbh; }
    public String getDybmmc() { return dybmmc; }
    public void setDybmmc(String dybmmc) { this.dybmmc = dybmmc; }
    public String getHlbmbh() { return hlbmbh; }
    public void setHlbmbh(String hlbmbh) { this.hlbmbh = hlbmbh; }
    public String getHlbmmc() { return hlbmmc; }
    public void setHlbmmc(String hlbmmc) { this.hlbmmc = hlbmmc; }
    public String getXgsj() { return xgsj; }
    public void setXgsj(String xgsj) { this.xgsj = xgsj; }
    public String getYhj() { return yhj; }
    public void setYhj(String yhj) { this.yhj = yhj; }
    public String getYhqtm() { return yhqtm; }
    public void setYhqtm(String yhqtm) { this.yhqtm = yhqtm; }
    public String getHyj() { return hyj; }
    public void setHyj(String hyj) { this.hyj = hyj; }
    public String getZpsl() { return zpsl; }
    public void setZpsl(String zpsl) { this.zpsl = zpsl; }
    public String getTpsl() { return tpsl; }
    public void setTpsl(String tpsl) { this.tpsl = tpsl; }
    public String getFpsl() { return fpsl; }
    public void setFpsl(String fpsl) { this.fpsl = fpsl; }
    public String getXsjg() { return xsjg; }
    public void setXsjg(String xsjg) { this.xsjg = xsjg; }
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
    public String getCkbmbh() { return ckbmbh; }
    public void setCkbmbh(String ckbmbh) { this.ckbmbh = ckbmbh; }
    public String getXsme() { return xsme; }
    public void setXsme(String xsme) { this.xsme = xsme; }
    public String getSfwx() { return sfwx; }
    public void setSfwx(String sfwx) { this.sfwx = sfwx; }
    public String getBy1() { return by1; }
    public void setBy1(String by1) { this.by1 = by1; }
    public String getXcxwmj() { return xcxwmj; }
    public void setXcxwmj(String xcxwmj) { this.xcxwmj = xcxwmj; }
    public String getIs_nei() { return is_nei; }
    public void setIs_nei(String is_nei) { this.is_nei = is_nei; }
    public String getIs_wai() { return is_wai; }
    public void setIs_wai(String is_wai) { this.is_wai = is_wai; }
    public String getIs_zt() { return is_zt; }
    public void setIs_zt(String is_zt) { this.is_zt = is_zt; }
    public String getIs_rxc() { return is_rxc; }
    public void setIs_rxc(String is_rxc) { this.is_rxc = is_rxc; }
    public String getIs_tjc() { return is_tjc; }
    public void setIs_tjc(String is_tjc) { this.is_tjc = is_tjc; }
    public String getCard_order_status() { return card_order_status; }
    public void setCard_order_status(String card_order_status) { this.card_order_status = card_order_status; }
    public String getDiscount_val() { return discount_val; }
    public void setDiscount_val(String discount_val) { this.discount_val = discount_val; }
}
