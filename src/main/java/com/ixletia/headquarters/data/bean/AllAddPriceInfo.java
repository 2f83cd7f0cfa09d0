/*
 * Holds three lists of different row types in data1 to data3. There are getters only, and each
 * list is null until assigned.
 */
package com.ixletia.headquarters.data.bean;

import java.util.List;

public class AllAddPriceInfo {
    private List<PromotionInfo> data1;
    private List<BuyGiftZsdpInfo> data2;
    private List<DepartModel> data3;

    public List<PromotionInfo> getData1() { return data1; }
    public List<BuyGiftZsdpInfo> getData2() { return data2; }
    public List<DepartModel> getData3() { return data3; }
}
