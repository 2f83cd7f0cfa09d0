/*
 * Holds three lists in data1 to data3, with getters only. data3 reuses the PayWayStoreInfo row
 * type also found in AllPayWayInfo.
 */
package com.ixletia.headquarters.data.bean;

import java.util.List;

public class AllTasteInfo {
    private List<TasteInfo> data1;
    private List<ProductInfo> data2;
    private List<PayWayStoreInfo> data3;

    public List<TasteInfo> getData1() { return data1; }
    public List<ProductInfo> getData2() { return data2; }
    public List<PayWayStoreInfo> getData3() { return data3; }
}
