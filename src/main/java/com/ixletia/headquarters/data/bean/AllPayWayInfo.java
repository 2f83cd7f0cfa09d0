/*
 * Holds three typed lists in data1 to data3, with getters only, each null until assigned. data3
 * uses PayWayStoreInfo rows.
 */
package com.ixletia.headquarters.data.bean;

import java.util.List;

public class AllPayWayInfo {
    private List<PayWayInfo> data1;
    private List<PayWaySyfwInfo> data2;
    private List<PayWayStoreInfo> data3;

    public List<PayWayInfo> getData1() { return data1; }
    public List<PayWaySyfwInfo> getData2() { return data2; }
    public List<PayWayStoreInfo> getData3() { return data3; }
}
