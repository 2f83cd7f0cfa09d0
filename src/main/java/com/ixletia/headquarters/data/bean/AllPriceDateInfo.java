/*
 * Read-only holder of three lists, data1 to data3, of PriceDateInfo, PriceDateStoreInfo and
 * PriceDateProInfo rows. Each list is null until assigned.
 */
package com.ixletia.headquarters.data.bean;

import java.util.List;

public class AllPriceDateInfo {
    private List<PriceDateInfo> data1;
    private List<PriceDateStoreInfo> data2;
    private List<PriceDateProInfo> data3;

    public List<PriceDateInfo> getData1() { return data1; }
    public List<PriceDateStoreInfo> getData2() { return data2; }
    public List<PriceDateProInfo> getData3() { return data3; }
}
