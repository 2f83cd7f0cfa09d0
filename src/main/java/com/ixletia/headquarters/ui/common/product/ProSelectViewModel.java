/*
 * Activity-wide state of the product picker. It loads all products through ProductRepository,
 * marks preselected ones, keeps them in allProductList, and turns their categories into tabs, each
 * backed by a ProSelectListFragment. It also holds the callback type and multi-select flag that
 * the tabs read, plus selectRefreshListLiveData, which the tabs observe to redraw after a
 * selection change. One init overload must run first, because it sets these values and starts the
 * load.
 */
package com.ixletia.headquarters.ui.common.product;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.MutableLiveData;

import com.ixletia.headquarters.R;
import com.ixletia.headquarters.base.BaseViewModel;
import com.ixletia.headquarters.data.bean.ProCateInfo;
import com.ixletia.headquarters.data.bean.ProductInfo;
import com.ixletia.headquarters.data.bean.TabInfo;
import com.ixletia.headquarters.data.repository.ProductRepository;
import com.ixletia.headquarters.network.exception.ApiException;
import com.ixletia.headquarters.network.result.SimpleObserver;
import com.ixletia.headquarters.utils.AppLog;
import com.ixletia.headquarters.utils.Helper;
import com.ixletia.headquarters.utils.JsonUtil;
import com.ixletia.headquarters.utils.SingleLiveEvent;
import com.ixletia.headquarters.utils.StringUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProSelectViewModel extends BaseViewModel {
    private static final String TAG = "ProSelectViewModel";
    public final SingleLiveEvent<List<ProductInfo>> productListLiveData = new SingleLiveEvent<>();
    public final MutableLiveData<Boolean> selectRefreshListLiveData = new MutableLiveData<>();
    public final SingleLiveEvent<TabInfo> tabList = new SingleLiveEvent<>();
    /**
     * This list instance is never replaced. Tabs get it by reference through getAllGoods, and taps
     * mutate the select flags of its rows in place.
     */
    private final List<ProductInfo> allProductList = new ArrayList<>();
    private ProductRepository mProductRepository;
    private int mCallBackType;
    private boolean isMore = false;
    private String bmbh;
    private String selectProducts;

    public ProSelectViewModel(@NonNull Application application) {
        super(application);
        mProductRepository = ProductRepository.getInstance(application);
    }

    /**
     * In multi-select mode the title also carries a save action. bmbh is reset to empty here.
     */
    public void init(int callBackType, boolean more, String selectProCodes) {
        this.bmbh = "";
        this.mCallBackType = callBackType;
        this.isMore = more;
        this.selectProducts = selectProCodes;
        if (more) {
            setTitleInfo("", Helper.getStringRes(getApplication(), R.string.dpxz), Helper.getStringRes(getApplication(), R.string.save));
        } else {
            setTitleInfo("", Helper.getStringRes(getApplication(), R.string.dpxz), "");
        }
        getProductData();
    }

    /**
     * isMore and selectProducts are left unchanged by this overload, so they keep their defaults
     * (false and null) or the values from an earlier init on the same instance.
     */
    public void init(int callBackType, String bmbh) {
        this.bmbh = bmbh;
        this.mCallBackType = callBackType;
        setTitleInfo("", Helper.getStringRes(getApplication(), R.string.dpxz), "");
        getProductData();
    }

    private void getProductData() {
        // Type 9 reads from the temporary table #JYXMMX that the sql script builds, then drops it.
        // Every other type reads JYXMSZ directly, ordered by XL.
        String proSql = mCallBackType == 9 ?
                "SELECT B.XMBH,B.XMMC,b.TM,B.PY,B.QNUrl,B.DW,B.LBBM,B.LBMC,C.NR progroup, A.XSJG,A.HYJ,A.HYJ2,A.HYJ3,A.HYJ4,A.HYJ5,A.HYJ6,A.HYJ7,A.HYJ8,A.HYJ9 " +
                        "FROM #JYXMMX A Left Join JYXMSZ B on A.XMBH = B.XMBH Left Join DPZSZ C on B.BY1 = C.BM " +
                        "WHERE IsNull(SFQX,'1') = '0' DROP TABLE #JYXMMX;" :
                "Select A.*,B.NR as proGroup from JYXMSZ A Left Join DPZSZ B on A.BY1 = B.BM order by XL;";

        // The script first copies the jyxmmx rows for bmbh into a temporary table. It then climbs
        // the fbmbh parent chain in jgsz, adding only rows whose xmbh is not already present, so
        // the nearest level wins. The loop stops when a level has no parent or names itself as its
        // parent. Only type 9 sends this script.
        final String sql = "declare @fbmbh varchar(10) " +
                "declare @bmbh varchar(10) " +
                "set @fbmbh = '' " +
                "select * into #jyxmmx from jyxmmx where bmbh=" + Helper.conventStringFiled(bmbh) + " " +
                "select @fbmbh=isnull(fbmbh,'') from jgsz where bmbh=" + Helper.conventStringFiled(bmbh) + " " +
                "while @fbmbh <> '' " +
                "begin " +
                "insert into #JYXMMX select * from jyxmmx where bmbh = @fbmbh and xmbh not in(select xmbh from #jyxmmx) " +
                "set @bmbh = @fbmbh " +
                "set @fbmbh = '' " +
                "select @fbmbh=fbmbh from jgsz where bmbh=@bmbh and bmbh <> fbmbh " +
                "end " +
                proSql;

        // The progress indicator is cleared in createTab, after a successful load.
        isShowProgress.setValue(true);
        mProductRepository.loadProductData(JsonUtil.strToJson(mCallBackType == 9 ? sql : proSql))
                .subscribe(new SimpleObserver<List<ProductInfo>>() {
                    @Override
                    protected void onError(ApiException e) {
                        super.onError(e);
                        tipMsg(e.getDisplayMessage());
                    }

                    @Override
                    public void onNext(List<ProductInfo> productInfoList) {
                        super.onNext(productInfoList);
                        for (ProductInfo info : productInfoList) {
                            // Marks preselected products before they are stored, so tabs show
                            // their checkboxes already ticked.
                            if (StringUtil.isNotNull(selectProducts) && selectProducts.contains("@" + info.getXmbh() + "@")) {
                                info.setSelect(true);
                            }
                        }
                        // Clearing and refilling keeps the same list instance that tabs already
                        // hold.
                        allProductList.clear();
                        allProductList.addAll(productInfoList);
                        productListLiveData.setValue(allProductList);
                        createTab(processProCate(allProductList));
                    }
                });
    }

    /**
     * 定义比较器，按照xl大小进行排序
     */
    Comparator<ProCateInfo> comparator = (o1, o2) -> o1.getXl() - o2.getXl();

    /**
     * 处理出单品分类
     */
    private List<ProCateInfo> processProCate(List<ProductInfo> productInfoList) {
        // The first product seen for each LBBM supplies that category's name and xl. HashMap order
        // is arbitrary, so the list is sorted by xl afterwards.
        List<ProCateInfo> proCateInfoArrayList = new ArrayList<>();
        Map<String, ProCateInfo> proCateMap = new HashMap<>();
        for (ProductInfo productInfo : productInfoList) {
            if (!proCateMap.containsKey(productInfo.getLbbm())) {
                proCateMap.put(productInfo.getLbbm(), new ProCateInfo(productInfo.getLbbm(), productInfo.getLbmc(), productInfo.getXl()));
            }
        }

        for (Map.Entry<String, ProCateInfo> entry : proCateMap.entrySet()) {
            proCateInfoArrayList.add(entry.getValue());
        }

        // 按xl排序
        Collections.sort(proCateInfoArrayList, comparator);

        return proCateInfoArrayList;
    }

    /**
     * 单品分类转成tab
     *
     * @param proCateInfoArrayList 单品分类列表
     */
    private void createTab(List<ProCateInfo> proCateInfoArrayList) {
        AppLog.debug(TAG, "createTab");
        // Prepends a pseudo-category with code RICH and the "all" label, which
        // ProSelectListViewModel treats as matching every product. This modifies the list passed
        // in.
        proCateInfoArrayList.add(0, new ProCateInfo("RICH", Helper.getStringRes(getApplication(), R.string.all), 0));
        int cateListSize = proCateInfoArrayList.size();
        String[] cateTitleList = new String[cateListSize];
        for (int i = 0; i < proCateInfoArrayList.size(); i++) {
            cateTitleList[i] = proCateInfoArrayList.get(i).getLbmc();
        }

        TabInfo tabInfo = new TabInfo();
        tabInfo.setTitles(cateTitleList);

        // 创建tab对应的fragment
        final List<Fragment> fragmentList = new ArrayList<>();

        // Fragment i gets category i's code and title, so fragments line up with the tab titles.
        for (int i = 0; i < cateListSize; i++) {
            fragmentList.add(ProSelectListFragment.newInstance(proCateInfoArrayList.get(i).getLbbm(), cateTitleList[i]));
        }

        tabInfo.setFragments(fragmentList);

        isShowProgress.setValue(false);
        tabList.setValue(tabInfo);
    }

    public List<ProductInfo> getAllGoods() {
        return allProductList;
    }

    public int getCallBackType() {
        return mCallBackType;
    }

    public boolean isMore() {
        return isMore;
    }

    /**
     * Sets true each time. LiveData dispatches every set to active observers even when the value
     * is unchanged.
     */
    public void refreshSelectData() {
        selectRefreshListLiveData.setValue(true);
    }
}
