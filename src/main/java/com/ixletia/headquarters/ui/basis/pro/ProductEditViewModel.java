/*
 * Loads and saves one product record for the add/edit screens. init must run first: it resets the
 * working store list, sets the title and tab, and then either fetches a table key for a new
 * product or the product detail for an existing one. The getAll* and getLimitSale calls each fill
 * their own one-shot LiveData from a repository query. saveProduct joins the product statement and
 * the per-store delete, insert and update statements into one batch. On success it fires
 * finishLiveData, which the product list screen observes to reload.
 */
package com.ixletia.headquarters.ui.basis.pro;

import android.app.Application;

import com.ixletia.headquarters.NetConstants;
import com.ixletia.headquarters.R;
import com.ixletia.headquarters.base.BaseViewModel;
import com.ixletia.headquarters.data.bean.*;
import com.ixletia.headquarters.data.repository.ProductRepository;
import com.ixletia.headquarters.utils.*;

import java.util.*;

public class ProductEditViewModel extends BaseViewModel {

    public final SingleLiveEvent<Integer> tabIndexLiveData = new SingleLiveEvent<>();
    public final SingleLiveEvent<Integer> tableKeyLiveData = new SingleLiveEvent<>();
    public final SingleLiveEvent<ProDetailInfo> proDetailInfoLiveData = new SingleLiveEvent<>();
    public final SingleLiveEvent<List<ProGroupInfo>> allProGroupListLiveData = new SingleLiveEvent<>();
    public final SingleLiveEvent<List<ProAttrInfo>> allProAttrListLiveData = new SingleLiveEvent<>();
    public final SingleLiveEvent<List<ProCateInfo>> allOnlineCateListLiveData = new SingleLiveEvent<>();
    public final SingleLiveEvent<List<LimitSaleInfo>> allLimitSaleListLiveData = new SingleLiveEvent<>();
    public final SingleLiveEvent<ProCateInfo> selectProCateLiveData = new SingleLiveEvent<>();
    public final SingleLiveEvent<List<ProStoreInfo>> proStoreListLiveData = new SingleLiveEvent<>();
    public final SingleLiveEvent<Boolean> finishLiveData = new SingleLiveEvent<>();

    private final ProductRepository mProductRepository;
    /**
     * Owned working copy of the product's store rows; getProStoreList hands out this same
     * instance, so callers see and can change the live list.
     */
    private final List<ProStoreInfo> proStoreList = new ArrayList<>();

    public ProductEditViewModel(Application application) {
        super(application);
        mProductRepository = ProductRepository.getInstance(application);
    }

    /**
     * A null or empty id selects add mode: the title switches to the add text and only a table key
     * is fetched instead of the product detail.
     */
    public void init(String id) {
        proStoreList.clear();
        setTitleInfo("", StringUtil.isNull(id) ? "新增" : "编辑单品",
                Helper.getStringRes(getApplication(), R.string.save));
        // Every init starts on tab 1, whether adding or editing.
        setTab(1);
        if (StringUtil.isNull(id)) {
            // Only the first row of the table-key result is read, so the query must return at
            // least one row.
            load(getTableKey("JYXMSZ", 1), list -> tableKeyLiveData.setValue(list.get(0).getUnnamed1()));
        } else {
            // The id is passed through Helper.conventStringFiled before it goes into the detail
            // SQL, where it is used for both format slots.
            id = Helper.conventStringFiled(id);
            load(mProductRepository.loadProductDetail(JsonUtil.strToJson(String.format(NetConstants.LOAD_PRODUCT_DETAIL_SQL, id, id))),
                    proDetailInfoLiveData::setValue);
        }
    }

    public void setTab(int index) {
        tabIndexLiveData.setValue(index);
    }

    public void getAllProGroup() {
        load(mProductRepository.loadAllProGroup(JsonUtil.strToJson(NetConstants.LOAD_ALL_PRO_GROUP_SQL)), allProGroupListLiveData::setValue);
    }

    public void getAllProAttr() {
        load(mProductRepository.loadAllProAttr(JsonUtil.strToJson(NetConstants.LOAD_ALL_PRO_ATTR_SQL)), allProAttrListLiveData::setValue);
    }

    public void getAllOnlineCate() {
        load(mCommonRepository.loadProCateData(JsonUtil.strToJson(NetConstants.LOAD_ALL_ONLINE_CATE_SQL)),
                allOnlineCateListLiveData::setValue);
    }

    public void getLimitSale() {
        load(mProductRepository.loadAllLimitSale(JsonUtil.strToJson(NetConstants.LOAD_LIMIT_SALE_SQL)), allLimitSaleListLiveData::setValue);
    }

    public List<ProStoreInfo> getProStoreList() {
        return proStoreList;
    }

    /**
     * Replaces the contents rather than the reference, so proStoreListLiveData always emits the
     * same list instance that getProStoreList returns.
     */
    public void setProStoreList(List<ProStoreInfo> list) {
        proStoreList.clear();
        proStoreList.addAll(list);
        proStoreListLiveData.setValue(proStoreList);
    }

    /**
     * The statement order is fixed: the product insert or update comes first, then store deletes,
     * then store inserts, then store updates. Each group is taken from the map values ProductInfo
     * keeps for that kind of change.
     */
    public void saveProduct(ProductInfo info, boolean isAddMode) {
        StringBuilder sql = new StringBuilder(Helper.fillSql(isAddMode ? NetConstants.INSERT_PRODUCT_SQL : NetConstants.UPDATE_PRODUCT_SQL, info, false));
        for (ProStoreInfo store : info.getDeleteProStore().values()) {
            sql.append(Helper.fillSql(NetConstants.DELETE_PRO_STORE_SQL, store, true));
        }
        for (ProStoreInfo store : info.getInsertProStore().values()) {
            sql.append(Helper.fillSql(NetConstants.INSERT_PRO_STORE_SQL, store, true));
        }
        for (ProStoreInfo store : info.getUpdateProStore().values()) {
            sql.append(Helper.fillSql(NetConstants.UPDATE_PRO_STORE_SQL, store, true));
        }
        // The whole batch is sent as one execute call, and the success tip and finishLiveData fire
        // only after it returns a result.
        load(mCommonRepository.execute(JsonUtil.strToJson(sql.toString())), result -> {
            tipMsg("保存成功");
            finishLiveData.setValue(true);
        });
    }
}
