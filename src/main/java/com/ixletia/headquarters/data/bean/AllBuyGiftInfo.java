/*
 * Holds four typed lists in data1 to data4, with getters only. data2 and data3 share the
 * BuyGiftZsdpInfo row type, and any of the four may be null.
 */
package com.ixletia.headquarters.data.bean;

import java.util.List;

public class AllBuyGiftInfo {
    private List<PromotionInfo> data1;
    private List<BuyGiftZsdpInfo> data2;
    private List<BuyGiftZsdpInfo> data3;
    private List<DepartModel> data4;

    public List<PromotionInfo> getData1() { return data1; }
    public List<BuyGiftZsdpInfo> getData2() { return data2; }
    public List<BuyGiftZsdpInfo> getData3() { return data3; }
    public List<DepartModel> getData4() { return data4; }
}
