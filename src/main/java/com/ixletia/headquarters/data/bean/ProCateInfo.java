package com.ixletia.headquarters.data.bean;

public class ProCateInfo {
    private String lbbm, lbmc;
    private int xl;
    private transient boolean select;

    public ProCateInfo() {
    }

    public ProCateInfo(String lbbm, String lbmc, int xl) {
        this.lbbm = lbbm;
        this.lbmc = lbmc;
        this.xl = xl;
    }

    public String getLbbm() { return lbbm; }
    public void setLbbm(String lbbm) { this.lbbm = lbbm; }
    public String getLbmc() { return lbmc; }
    public void setLbmc(String lbmc) { this.lbmc = lbmc; }
    public int getXl() { return xl; }
    public void setXl(int xl) { this.xl = xl; }

    public boolean isSelect() { return select; }
    public void setSelect(boolean select) { this.select = select; }
}
