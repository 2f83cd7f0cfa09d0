/*
 * Read-only pair from loadProductDetail, with ProductInfo rows in data1 and ProStoreInfo rows in
 * data2; either list stays null if it is not filled.
 */
package com.ixletia.headquarters.data.bean;

import java.util.List;

public class ProDetailInfo {
    private List<ProductInfo> data1;
    private List<ProStoreInfo> data2;

    public List<ProductInfo> getData1() { return data1; }
    public List<ProStoreInfo> getData2() { return data2; }
}
