/*
 * Runs the product add-and-edit screen. It loads a product through ProductEditViewModel, spreads
 * its fields over four tabs of inputs, and on save builds a fresh ProductInfo from the views and
 * passes it back to the view model. Most user actions become view-model calls whose results return
 * as LiveData; initObserve routes that LiveData to setter methods, pickers or dialogs. Several
 * TextViews show a name and keep the matching code in their view tag, which getProductInfo reads
 * back. Store rows live in the view model's list, while three maps keyed by bmbh record inserts,
 * updates and deletes for the save.
 */
package com.ixletia.headquarters.ui.basis.pro;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.constraintlayout.widget.Group;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.ixletia.headquarters.R;
import com.ixletia.headquarters.UserConstants;
import com.ixletia.headquarters.base.BaseFragment;
import com.ixletia.headquarters.data.bean.LimitSaleInfo;
import com.ixletia.headquarters.data.bean.ProAttrInfo;
import com.ixletia.headquarters.data.bean.ProCateInfo;
import com.ixletia.headquarters.data.bean.ProDetailInfo;
import com.ixletia.headquarters.data.bean.ProGroupInfo;
import com.ixletia.headquarters.data.bean.ProStoreInfo;
import com.ixletia.headquarters.data.bean.ProductInfo;
import com.ixletia.headquarters.dialog.ConfirmDialog;
import com.ixletia.headquarters.dialog.LimitSaleDialog;
import com.ixletia.headquarters.dialog.ProAttrDialog;
import com.ixletia.headquarters.interfaces.impl.PickListenImpl;
import com.ixletia.headquarters.ui.common.depart.DepartmentFragment;
import com.ixletia.headquarters.ui.common.procate.ProCateFragment;
import com.ixletia.headquarters.ui.main.MainViewModel;
import com.ixletia.headquarters.utils.ActivityUtils;
import com.ixletia.headquarters.utils.AppLog;
import com.ixletia.headquarters.utils.DateUtils;
import com.ixletia.headquarters.utils.DeviceUtils;
import com.ixletia.headquarters.utils.DoubleClickHelper;
import com.ixletia.headquarters.utils.GlideRoundTransform;
import com.ixletia.headquarters.utils.Helper;
import com.ixletia.headquarters.utils.ListUtil;
import com.ixletia.headquarters.utils.PickViewUtil;
import com.ixletia.headquarters.utils.PinYinUtil;
import com.ixletia.headquarters.utils.StringUtil;
import com.ixletia.headquarters.utils.UserAuthorityHelper;
import com.ixletia.headquarters.widget.AutoLinearLayout;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class ProductEditFragment extends BaseFragment {
    private final static String TAG = "ProductEditFragment";
    private ProductEditViewModel mProductEditViewModel;
    private MainViewModel mMainViewModel;
    private ProStoreViewModel mProStoreViewModel;

    private ImageView ivProductCover;
    private String pictureUrl;
    private EditText etTm;
    private EditText etProductName;
    private TextView tvCateNameValue;
    private EditText actvUnit;// 单位
    private AutoCompleteTextView actvProductAlias;// 商品别名
    private EditText etZjf;// 助记符
    private TextView tvProCateNameOnlineValue;// 商品线上类别
    private ArrayList<String> allCateList = new ArrayList<>();
    /**
     * These name lists feed the pickers, and their index lines up with the list that filled them.
     * That is how a picked position finds its code in the original list.
     */
    private ArrayList<String> allProGroupList = new ArrayList<>();
    private ArrayList<String> allProAttrList = new ArrayList<>();
    private ArrayList<String> allOnlineCateList = new ArrayList<>();
    private TextView tvProAttrValue;// 商品属性
    /**
     * Passed to ProAttrDialog as the current selection each time it opens, and replaced as a whole
     * when the dialog is confirmed.
     */
    private List<ProAttrInfo> mSelectProAttrList = new ArrayList<>();
    /**
     * Same role as mSelectProAttrList, for LimitSaleDialog.
     */
    private List<LimitSaleInfo> mSelectLimitSaleList = new ArrayList<>();
    private TextView tvProGroupValue;
    private TextView tvLimitedTimeSaleValue;// 限时特卖
    private RadioButton rbUnlimitedTime;// 不限时间
    private RadioButton rbCustomTime;// 自定义时间
    private EditText etStandardProductionTime;// 标准出品时间
    private TextView tvCycleSelectionValue;// 周期选择
    /**
     * Order matters: index 0 becomes the default when custom time is picked with no cycle set.
     * displayCycle matches the second and third entries by their text.
     */
    private ArrayList<String> cycleSelectList = new ArrayList<>(Arrays.asList("每天", "每周", "每月"));
    private TextView tvStartDate;// 开始日期
    private TextView tvEndDate;// 结束日期
    private Group baseGroup;
    private View baseTab;
    private Group everyGroup;
    private AutoLinearLayout llWeek;
    private AutoLinearLayout llMonth;
    private ToggleButton toggleTs;
    private ToggleButton toggleJb;// 商品是否参与集杯
    private ToggleButton toggleYx;
    private ToggleButton toggleTczx;
    private ToggleButton toggleBxkw;
    private ToggleButton toggleCzcp;
    private ToggleButton toggleCkxf;
    private RecyclerView rvStore;
    private StoreAdapter mStoreAdapter;
    private View addBtn;
    private ImageView ivNoData;
    private View clStore;
    private TextView tvLimitedTimeSale;
    private View limitedTimeSaleTab;
    private View clLimitedTimeSaleContent;
    private TextView tvParameterSettings;
    private View parameterSettingsTab;
    private View clParameterSettingContent;
    private TextView tvStoreSettings;
    private View storeSettingsTab;
    private ConfirmDialog mConfirmDialog;
    private ConfirmDialog mExitConfirmDialog;
    private ProAttrDialog mProAttrDialog;
    private LimitSaleDialog mLimitSaleDialog;
    private View line3;
    private TextView tvBaseSetting;
    private TextView tvCycleSelection;
    private RadioGroup rgSaleTime;
    private String id;
    /**
     * True when no product id arrived. getProductInfo's xmbh and the save call both depend on it.
     */
    private boolean isAddMode;
    /**
     * Baseline the back button compares the rebuilt form against. In add mode it is a blank
     * ProductInfo; in edit mode it stays null until setProductDetail fills it.
     */
    private ProductInfo mOldProductInfo;

    /**
     * Holds the row index from the delete click until the confirm dialog's onSure uses it.
     */
    private int mDelProStorePosition;
    /**
     * Keyed by bmbh, so a second put for the same store replaces the first entry. getProductInfo
     * hands all three maps to the saved ProductInfo.
     */
    private HashMap<String, ProStoreInfo> mProStoreDeleteMap = new HashMap<>();
    private HashMap<String, ProStoreInfo> mProStoreInsertMap = new HashMap<>();
    private HashMap<String, ProStoreInfo> mProStoreUpdateMap = new HashMap<>();

    /**
     * Sets no arguments, so initArgument leaves id null and the screen opens in add mode.
     */
    public static ProductEditFragment newInstance() {
        return new ProductEditFragment();
    }

    /**
     * The "product_id" key written here is the one initArgument reads back.
     */
    public static ProductEditFragment newInstance(String id) {
        Bundle bundle = new Bundle();
        bundle.putString("product_id", id);
        ProductEditFragment fragment = new ProductEditFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int setLayout() {
        return R.layout.fragment_product_edit;
    }

    @Override
    protected String setTag() {
        return TAG;
    }

    @Override
    protected void initArgument() {
        if (getArguments() != null) {
            id = getArguments().getString("product_id", "");
        }
        // TextUtils.isEmpty is true for both null and "", so a missing bundle and an empty id both
        // select add mode.
        isAddMode = TextUtils.isEmpty(id);
        if (isAddMode) {
            mOldProductInfo = new ProductInfo();
        }
    }

    @Override
    protected void initView() {
        // tvTitle, tvLeftTitle and tvRightTitle are not declared in this class; they are inherited
        // from BaseFragment.
        tvTitle = findViewById(R.id.title);
        tvLeftTitle = findViewById(R.id.left_title);
        tvRightTitle = findViewById(R.id.right_title);
        ivProductCover = findViewById(R.id.ivProductCover);
        etTm = findViewById(R.id.etTm);
        etProductName = findViewById(R.id.etProductName);
        tvBaseSetting = findViewById(R.id.tvBaseSetting);
        baseTab = findViewById(R.id.baseTab);
        baseGroup = findViewById(R.id.baseGroup);
        actvProductAlias = findViewById(R.id.actvProductAlias);
        tvCateNameValue = findViewById(R.id.tvCateNameValue);
        actvUnit = findViewById(R.id.actvUnit);
        etZjf = findViewById(R.id.etZjf);
        etStandardProductionTime = findViewById(R.id.etStandardProductionTime);
        tvProGroupValue = findViewById(R.id.tvProGroupValue);
        tvProAttrValue = findViewById(R.id.tvProAttrValue);
    tvProCateNameOnlineValue=findViewById(R.id.tvProCateNameOnlineValue);
        tvLimitedTimeSale = findViewById(R.id.tvLimitedTimeSale);
        limitedTimeSaleTab = findViewById(R.id.limitedTimeSaleTab);
        clLimitedTimeSaleContent = findViewById(R.id.clLimitedTimeSaleContent);
        llMonth = findViewById(R.id.llMouth);
        tvLimitedTimeSaleValue = findViewById(R.id.tvLimitedTimeSaleValue);
        rgSaleTime = findViewById(R.id.rgSaleTime);
        tvCycleSelectionValue = findViewById(R.id.tvCycleSelectionValue);
        tvStartDate = findViewById(R.id.tvStartDate);
        tvEndDate = findViewById(R.id.tvEndDate);
        everyGroup = findViewById(R.id.everyGroup);
        llWeek = findViewById(R.id.llWeek);
        tvCycleSelection = findViewById(R.id.tvCycleSelection);
        line3 = findViewById(R.id.line3);

        rbUnlimitedTime = findViewById(R.id.rbUnlimitedTime);
        rbCustomTime = findViewById(R.id.rbCustomTime);
        tvParameterSettings = findViewById(R.id.tvParameterSettings);
        parameterSettingsTab = findViewById(R.id.parameterSettingsTab);
        clParameterSettingContent = findViewById(R.id.clParameterSettingContent);

        toggleTs = findViewById(R.id.toggleTs);
        toggleJb = findViewById(R.id.toggleJb);
        toggleYx = findViewById(R.id.toggleYx);
        toggleTczx = findViewById(R.id.toggleTczx);
        toggleBxkw = findViewById(R.id.toggleBxkw);
        toggleCzcp = findViewById(R.id.toggleCzcp);
        toggleCkxf = findViewById(R.id.toggleCkxf);
        tvStoreSettings = findViewById(R.id.tvStoreSettings);
        storeSettingsTab = findViewById(R.id.storeSettingsTab);
        rvStore = findViewById(R.id.rvStore);

        addBtn = findViewById(R.id.addBtn);
        ivNoData = findViewById(R.id.ivNoData);
        clStore = findViewById(R.id.clStore);

    }

    @Override
    protected void initDialog() {
        // Each dialog callback hides its dialog first. The attribute and limit-sale confirms then
        // store the selection and write names and codes to the value view.
        mProAttrDialog = new ProAttrDialog(getContext(), new ProAttrDialog.OnListener() {
            @Override
            public void onCancel() {
                ActivityUtils.displayDialog(mProAttrDialog, false);
            }

            @Override
            public void onSure(List<ProAttrInfo> list) {
                ActivityUtils.displayDialog(mProAttrDialog, false);
                // Keeping the list means the next open of the dialog starts from this selection.
                mSelectProAttrList = list;
                setAllProAttr(list);
            }
        });
        mLimitSaleDialog = new LimitSaleDialog(getContext(), new LimitSaleDialog.OnListener() {
            @Override
            public void onCancel() {
                ActivityUtils.displayDialog(mLimitSaleDialog, false);
            }

            @Override
            public void onSure(List<LimitSaleInfo> list) {
                ActivityUtils.displayDialog(mLimitSaleDialog, false);
                mSelectLimitSaleList = list;
                setAllLimitSale(list);
            }
        });
        mConfirmDialog = new ConfirmDialog(getContext(), new ConfirmDialog.OnListener() {
            @Override
            public void onCancel() {
                ActivityUtils.displayDialog(mConfirmDialog, false);
            }

            @Override
            public void onSure() {
                ActivityUtils.displayDialog(mConfirmDialog, false);

                // Reads the row from the adapter at the saved position. refreshProStore gives the
                // adapter the view model's list, so that index also points at the row removed
                // below.
                ProStoreInfo proStoreInfo = mStoreAdapter.getItems().get(mDelProStorePosition);
                // The store goes into the delete map and out of the insert and update maps. It is
                // therefore sent only as a deletion.
                mProStoreDeleteMap.put(proStoreInfo.getBmbh(), proStoreInfo);
                mProStoreInsertMap.remove(proStoreInfo.getBmbh());
                mProStoreUpdateMap.remove(proStoreInfo.getBmbh());
                mProductEditViewModel.getProStoreList().remove(mDelProStorePosition);
                // Pushes the shortened list into the adapter and switches between the list and the
                // no-data image.
                refreshProStore();
            }
        });
        mExitConfirmDialog = new ConfirmDialog(getContext(), new ConfirmDialog.OnListener() {
            @Override
            public void onCancel() {
                ActivityUtils.displayDialog(mExitConfirmDialog, false);
            }

            @Override
            public void onSure() {
                ActivityUtils.displayDialog(mExitConfirmDialog, false);

                // Leaves without saving; this dialog is shown only from the back-title branch in
                // MyClick.
                popBack();
            }
        });
    }

    @Override
    protected void initAdapter() {

        // Starts empty; rows appear once refreshProStore passes in the view model's list.
        mStoreAdapter = new StoreAdapter(new ArrayList<>(), new StoreAdapter.MenuItemClickListener() {
            @Override
            public void onItemClicked(ProStoreInfo proStoreInfo, int position) {

                // Opens ProStoreFragment with the row serialized to JSON by Gson, plus false.
                addFragment(R.id.contentFrame, ProStoreFragment.newInstance(new Gson().toJson(proStoreInfo),
                        false), true);
            }

            @Override
            public void onItemDeleteClicked(ProStoreInfo proStoreInfo, int position) {
                mDelProStorePosition = position;
                // Deletion happens only in mConfirmDialog's onSure, using the position saved here.
                mConfirmDialog.show("确定删除对应门店？");
            }
        });
        rvStore.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        rvStore.setAdapter(mStoreAdapter);
    }

    @Override
    protected void initViewModel() {
        // Providers scoped to requireActivity return one instance per class for the host activity.
        // Any fragment of that activity asking for the same class shares these objects and their
        // LiveData.
        mProductEditViewModel = new ViewModelProvider(requireActivity()).get(ProductEditViewModel.class);
        mMainViewModel = new ViewModelProvider(requireActivity()).get(MainViewModel.class);
        mProStoreViewModel = new ViewModelProvider(requireActivity()).get(ProStoreViewModel.class);

    }

    /**
     * Limit in width units: a char below 128 counts 1, any other char counts 2.
     */
    final private int maxDwLen = 6;
    /**
     * Caps the unit field at maxDwLen width units. Example with "ab" present (width 2) and "中文字"
     * typed: width goes to 4, then 6, then 8 at index 3. Because 8 exceeds 6, keepLength is 2, so
     * only "中文" is inserted.
     */
    private InputFilter filter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            int width = 0;// 原内容字符中字节数累计 ，英文1 中文2
            int destIndex;
            for (destIndex = 0; width <= maxDwLen && destIndex < dest.length(); destIndex++) {
                if (dest.charAt(destIndex) < 128) {
                    width += 1;
                } else {
                    width += 2;
                }
            }
            // Reached only when the existing text alone already exceeds the limit.
            if (width > maxDwLen) {
//若 大于限制字节数量 则进行里面的处理
                return dest.subSequence(0, destIndex - 1).toString();
            } else {
                int nSourceIndex;
                // Continues from the width of the existing text, so only the part of the inserted
                // text that fits is kept. If everything fits, keepLength equals source.length() and
                // the whole input is accepted.
                for (nSourceIndex = 0; width <= maxDwLen && nSourceIndex < source.length(); nSourceIndex++) {
                    if (source.charAt(nSourceIndex) < 128) {
                        width += 1;
                    } else {
                        width += 2;
                    }
                }
                // Example: "abc" present and "def" typed reaches exactly 6 with the whole source
                // scanned, so all 3 chars are kept.
                int keepLength;
                if (width > maxDwLen) {
                    keepLength = nSourceIndex - 1;
                } else {
                    keepLength = nSourceIndex;
                }
                return source.subSequence(0, keepLength);

            }
        }
    };

    @Override
    protected void initViewCreateData() {
        // Applies the width filter to the unit field only; the other inputs keep their layout
        // settings.
        actvUnit.setFilters(new InputFilter[]{filter});

        // id is null or empty in add mode and the loaded product's id in edit mode.
        mProductEditViewModel.init(id);
        // Without the product-audit right every input, toggle, the add button and the store
        // adapter are disabled. checkParams repeats the same right check on save.
        setViewEnable(UserAuthorityHelper.hasProductAudit(UserConstants.USER_INFO));
    }

    /**
     * Keeps the id field and the code input in step; getProductInfo later uses id for xmbh and for
     * the xl value.
     */
    private void setId(Integer tableKey) {
        id = Helper.getTmId(tableKey, 5);
        etTm.setText(id);
    }

    @Override
    protected void initObserve() {

        mProductEditViewModel.tvTitle.observe(getViewLifecycleOwner(), info -> setTitleInfo(tvTitle, info));
        mProductEditViewModel.tvLeftTitle.observe(getViewLifecycleOwner(), info -> setTitleInfo(tvLeftTitle, info));
        mProductEditViewModel.tvRightTitle.observe(getViewLifecycleOwner(), info -> setTitleInfo(tvRightTitle, info));
        mProductEditViewModel.tipMsgLiveData.observe(getViewLifecycleOwner(), this::tipMsg);
        // Shows or hides the inherited waitDialog whenever the view model reports progress.
        mProductEditViewModel.isShowProgress.observe(getViewLifecycleOwner(), aBoolean -> ActivityUtils.displayDialog(waitDialog, aBoolean));
        mProductEditViewModel.tabIndexLiveData.observe(getViewLifecycleOwner(), this::showTabByIndex);
        mProductEditViewModel.tableKeyLiveData.observe(getViewLifecycleOwner(), this::setId);
        mProductEditViewModel.allProGroupListLiveData.observe(getViewLifecycleOwner(), this::setAllProGroup);
        // The attribute dialog opens only when this list arrives, with the current selection
        // passed in.
        mProductEditViewModel.allProAttrListLiveData.observe(getViewLifecycleOwner(), list -> mProAttrDialog.show(list, mSelectProAttrList));
        mProductEditViewModel.allOnlineCateListLiveData.observe(getViewLifecycleOwner(), this::setAllOnlineCate);
        mProductEditViewModel.allLimitSaleListLiveData.observe(getViewLifecycleOwner(), list -> mLimitSaleDialog.show(list, mSelectLimitSaleList));
        mProductEditViewModel.proDetailInfoLiveData.observe(getViewLifecycleOwner(), this::setProductDetail);
        // The view model signals completion here, and the screen closes without the exit check.
        mProductEditViewModel.finishLiveData.observe(getViewLifecycleOwner(), aVoid -> popBack());

        // The category code goes in the tag and the name in the text; getProductInfo reads them as
        // lbbm and lbmc.
        mProductEditViewModel.selectProCateLiveData.observe(getViewLifecycleOwner(), info -> {
            tvCateNameValue.setText(info.getLbmc());
            tvCateNameValue.setTag(info.getLbbm());
        });
        mProductEditViewModel.proStoreListLiveData.observe(getViewLifecycleOwner(), list -> {
            refreshProStore();
        });
        mMainViewModel.picturePathLiveData.observe(getViewLifecycleOwner(), this::onLoadPictureSuccess);

        // Merges a store row pushed to the shared ProStoreViewModel into this screen's list.
        mProStoreViewModel.updateProStoreLiveData.observe(getViewLifecycleOwner(), new Observer<ProStoreInfo>() {
            @Override
            public void onChanged(ProStoreInfo proStoreInfo) {
                int index = -1;
                for (int i = 0; i < mProductEditViewModel.getProStoreList().size(); i++) {
                    ProStoreInfo storeInfo = mProductEditViewModel.getProStoreList().get(i);
                    // A row counts as the same store only when both xmbh and bmbh match.
                    if (storeInfo.getXmbh().equals(proStoreInfo.getXmbh()) && storeInfo.getBmbh().equals(proStoreInfo.getBmbh())) {
                        index = i;
                        break;
                    }
                }
                // An unmatched row is appended and recorded as an insert. A matched row replaces
                // the entry in place and is recorded as an update.
                if (index < 0) {
                    mProductEditViewModel.getProStoreList().add(proStoreInfo);
                    mProStoreInsertMap.put(proStoreInfo.getBmbh(), proStoreInfo);

                } else {
                    mProductEditViewModel.getProStoreList().set(index, proStoreInfo);
                    mProStoreUpdateMap.put(proStoreInfo.getBmbh(), proStoreInfo);
                }
                refreshProStore();
            }
        });
    }

    /**
     * The adapter and the no-data switch both read the view model's list, so edits to that list
     * appear only after this call.
     */
    private void refreshProStore() {
        mStoreAdapter.setItems(mProductEditViewModel.getProStoreList());
        displayStore(mProductEditViewModel.getProStoreList());
    }

    /**
     * Fills every tab from a loaded product and hands its store rows to the view model.
     */
    private void setProductDetail(ProDetailInfo info) {
        // Reads only the first element of getData1(), so that list must hold at least one product.
        ProductInfo productInfo = info.getData1().get(0);
        mOldProductInfo = info.getData1().get(0);
        // From here on id is the loaded xmbh, used by the save, the add-store button and the xl
        // value.
        id = productInfo.getXmbh();
        etProductName.setText(productInfo.getXmmc());
        etTm.setText(productInfo.getTm());
        onLoadPictureSuccess(StringUtil.returnNotNull(productInfo.getQnurl()));
        tvCateNameValue.setTag(productInfo.getLbbm());
        tvCateNameValue.setText(productInfo.getLbmc());
        // Set after the name, so the stored mnemonic replaces whatever the name's text watcher
        // generated.
        etZjf.setText(productInfo.getPy());
        actvProductAlias.setText(productInfo.getXmmcbm());
        actvUnit.setText(productInfo.getDw());
        tvProGroupValue.setText(productInfo.getProgroup());
        tvProGroupValue.setTag(productInfo.getBy1());
        tvProAttrValue.setText(productInfo.getBy11());
    tvProCateNameOnlineValue.setText(productInfo.getXslbmc());
    tvProCateNameOnlineValue.setTag(productInfo.getXslbbm());
        etStandardProductionTime.setText(productInfo.getBy9());
        tvLimitedTimeSaleValue.setText(productInfo.getBy19());
        tvLimitedTimeSaleValue.setTag(productInfo.getBy20());
        // Only the string "2" selects custom time; null or any other value selects unlimited. This
        // mirrors the "1"/"2" written in getProductInfo.
        rgSaleTime.check(productInfo.getSfxsxs() != null && productInfo.getSfxsxs().equals("2") ? R.id.rbCustomTime : R.id.rbUnlimitedTime);
        tvCycleSelectionValue.setText(productInfo.getZqxz());
        tvStartDate.setText(DateUtils.utcToString(productInfo.getKsrq(), DateUtils.YYYYMMDD));
        tvEndDate.setText(DateUtils.utcToString(productInfo.getJsrq(), DateUtils.YYYYMMDD));
        // The week and month boxes are filled before displayCycle, so the visible panel matches
        // the loaded cycle.
        fillWeek(productInfo.getZj());
        fillMonth(productInfo.getNt());
        displayCycle();
        toggleTs.setChecked(Helper.stringToBoolean(productInfo.getSfqx()));
        toggleJb.setChecked(Helper.stringToBoolean(productInfo.getCollectcups()));
        toggleYx.setChecked(Helper.stringToBoolean(productInfo.getBy10()));
        toggleTczx.setChecked(Helper.stringToBoolean(productInfo.getSftc()));
        toggleBxkw.setChecked(Helper.stringToBoolean(productInfo.getSfty()));
        toggleCzcp.setChecked(Helper.stringToBoolean(productInfo.getBy5()));
        toggleCkxf.setChecked(Helper.stringToBoolean(productInfo.getBy18()));
        // Store rows come from getData2() and go to the view model's list rather than straight to
        // the adapter.
        mProductEditViewModel.setProStoreList(info.getData2());

    }

    /**
     * Called both for a loaded product and when MainViewModel reports a new picture path.
     */
    private void onLoadPictureSuccess(String url) {
        // A value starting with "image/" is treated as a relative path and prefixed with the media
        // host. Any other value is loaded as given, with pic_add as the error image, so an empty
        // url shows the add placeholder.
        if (url.startsWith("image/")) {
            Glide.with(getContext())
                    .load("http://media.example/" + url)
                    .transform(new GlideRoundTransform(getContext(), DeviceUtils.dip2px(getContext(), 3)))
                    .into(ivProductCover);
        } else {
            Glide.with(getContext())
                    .load(url)
                    .error(R.drawable.pic_add)
                    .transform(new GlideRoundTransform(getContext(), DeviceUtils.dip2px(getContext(), 3)))
                    .into(ivProductCover);
        }
        // The url is stored as received, without the host prefix, and getProductInfo sends it as
        // qnurl.
        this.pictureUrl = url;
    }

    /**
     * Every entry is followed by a comma, including the last. Two entries with nr A and B and bm 1
     * and 2 give text "A," + "B," and tag "1," + "2,". An empty list gives empty text and tag.
     */
    private void setAllLimitSale(List<LimitSaleInfo> list) {
        StringBuilder allName = new StringBuilder();
        StringBuilder allBm = new StringBuilder();
        for (LimitSaleInfo limitSaleInfo : list) {
            allName.append(limitSaleInfo.getNr()).append(",");
            allBm.append(limitSaleInfo.getBm()).append(",");
        }
        tvLimitedTimeSaleValue.setText(allName.toString());
        tvLimitedTimeSaleValue.setTag(allBm.toString());
    }

    /**
     * Rebuilds the name list and opens a picker on the online category view. On confirm, the
     * picked index selects both the shown name and, through the same index in list, the code.
     */
    private void setAllOnlineCate(List<ProCateInfo> list) {
        allOnlineCateList.clear();
        for (ProCateInfo info : list) {
            allOnlineCateList.add(info.getLbmc());
        }
    PickViewUtil.showStatePicker(tvProCateNameOnlineValue, allOnlineCateList, new PickListenImpl() {
      @Override
      public void onStateSure(int options1, int option2, int options3) {
        super.onStateSure(options1, option2, options3);
                tvProCateNameOnlineValue.setText(allOnlineCateList.get(options1));
                tvProCateNameOnlineValue.setTag(list.get(options1).getLbbm());
      }
    });
    }

    /**
     * Same comma-after-each format as setAllLimitSale, for product attributes.
     */
    private void setAllProAttr(List<ProAttrInfo> list) {
        StringBuilder allName = new StringBuilder();
        StringBuilder allBm = new StringBuilder();
        for (ProAttrInfo attrInfo : list) {
            allName.append(attrInfo.getNr()).append(",");
            allBm.append(attrInfo.getBm()).append(",");
        }
        tvProAttrValue.setText(allName.toString());
        tvProAttrValue.setTag(allBm.toString());
    }

    /**
     * Opens a single-column picker of group names and writes the chosen group's bm into the tag,
     * which getProductInfo reads as by1.
     */
    private void setAllProGroup(List<ProGroupInfo> list) {
        allProGroupList.clear();
        for (ProGroupInfo info : list) {
            allProGroupList.add(info.getNr());
        }

        PickViewUtil.showStatePicker(tvProGroupValue, allProGroupList, new PickListenImpl() {
            @Override
            public void onStateSure(int options1, int option2, int options3) {
                super.onStateSure(options1, option2, options3);
                tvProGroupValue.setText(allProGroupList.get(options1));
                tvProGroupValue.setTag(list.get(options1).getBm());
            }
        });
    }

    /**
     * Resets all four tab headers and bodies to unchecked and hidden, then reveals only the chosen
     * one. An index outside 1–4 leaves every tab hidden.
     */
    private void showTabByIndex(Integer tabIndex) {
        tvBaseSetting.setTextAppearance(getContext(), R.style.Pro_Tab_Un_Check);
        baseTab.setVisibility(View.GONE);
        tvLimitedTimeSale.setTextAppearance(getContext(), R.style.Pro_Tab_Un_Check);
        limitedTimeSaleTab.setVisibility(View.GONE);
        tvParameterSettings.setTextAppearance(getContext(), R.style.Pro_Tab_Un_Check);
        parameterSettingsTab.setVisibility(View.GONE);
        tvStoreSettings.setTextAppearance(getContext(), R.style.Pro_Tab_Un_Check);
        storeSettingsTab.setVisibility(View.GONE);

        baseGroup.setVisibility(View.GONE);
        clLimitedTimeSaleContent.setVisibility(View.GONE);
        clParameterSettingContent.setVisibility(View.GONE);
        // The list and no-data image are hidden here too; for tab 4, displayStore shows exactly
        // one of them again.
        rvStore.setVisibility(View.GONE);
        addBtn.setVisibility(View.GONE);
        ivNoData.setVisibility(View.GONE);
        clStore.setVisibility(View.GONE);

        switch (tabIndex) {
            case 1:
                tvBaseSetting.setTextAppearance(getContext(), R.style.Pro_Tab_Check);
                baseTab.setVisibility(View.VISIBLE);
                baseGroup.setVisibility(View.VISIBLE);
                break;
            case 2:
                tvLimitedTimeSale.setTextAppearance(getContext(), R.style.Pro_Tab_Check);
                limitedTimeSaleTab.setVisibility(View.VISIBLE);
                clLimitedTimeSaleContent.setVisibility(View.VISIBLE);
                break;
            case 3:
                tvParameterSettings.setTextAppearance(getContext(), R.style.Pro_Tab_Check);
                parameterSettingsTab.setVisibility(View.VISIBLE);
                clParameterSettingContent.setVisibility(View.VISIBLE);
                break;
            case 4:
                tvStoreSettings.setTextAppearance(getContext(), R.style.Pro_Tab_Check);
                storeSettingsTab.setVisibility(View.VISIBLE);

                addBtn.setVisibility(View.VISIBLE);
                clStore.setVisibility(View.VISIBLE);
                // Uses the adapter's items, which refreshProStore keeps equal to the view model's
                // list.
                displayStore(mStoreAdapter.getItems());
                break;
        }
    }

    /**
     * Shows the no-data image when ListUtil.isNull is true for the list, otherwise the store list.
     */
    private void displayStore(List<ProStoreInfo> proStoreList) {
        boolean isNull = ListUtil.isNull(proStoreList);
        if (isNull) {
            ivNoData.setVisibility(View.VISIBLE);
            rvStore.setVisibility(View.GONE);
        } else {
            rvStore.setVisibility(View.VISIBLE);
            ivNoData.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initListener() {
        // Click listeners go through DoubleClickHelper to a MyClick bound to the same view, and
        // MyClick dispatches on the view id.
        DoubleClickHelper.click(tvLeftTitle, new MyClick(tvLeftTitle));
        DoubleClickHelper.click(tvRightTitle, new MyClick(tvRightTitle));
        DoubleClickHelper.click(ivProductCover, new MyClick(ivProductCover));
        etProductName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every change to the name regenerates the mnemonic from the name's initials,
                // overwriting anything typed into etZjf.
                etZjf.setText(PinYinUtil.getPinYinHeadChar(s.toString()));
            }
        });
        DoubleClickHelper.click(tvBaseSetting, new MyClick(tvBaseSetting));
        DoubleClickHelper.click(tvCateNameValue, new MyClick(tvCateNameValue));
        DoubleClickHelper.click(tvProGroupValue, new MyClick(tvProGroupValue));
        DoubleClickHelper.click(tvProAttrValue, new MyClick(tvProAttrValue));
    DoubleClickHelper.click(tvProCateNameOnlineValue, new MyClick(tvProCateNameOnlineValue));
        DoubleClickHelper.click(tvLimitedTimeSale, new MyClick(tvLimitedTimeSale));
        DoubleClickHelper.click(tvLimitedTimeSaleValue, new MyClick(tvLimitedTimeSaleValue));
        // Unlimited time hides the cycle row, its divider and all three cycle panels. Custom time
        // shows the cycle row and lets displayCycle pick the panel.
        rgSaleTime.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {

                    case R.id.rbUnlimitedTime:
                        tvCycleSelection.setVisibility(View.GONE);
                        tvCycleSelectionValue.setVisibility(View.GONE);
                        line3.setVisibility(View.GONE);
                        everyGroup.setVisibility(View.GONE);
                        llWeek.setVisibility(View.GONE);
                        llMonth.setVisibility(View.GONE);
                        break;
                    case R.id.rbCustomTime:
                        tvCycleSelection.setVisibility(View.VISIBLE);
                        tvCycleSelectionValue.setVisibility(View.VISIBLE);
                        line3.setVisibility(View.VISIBLE);
                        // An empty cycle defaults to cycleSelectList's first entry, so the daily
                        // panel appears.
                        if (StringUtil.isNull(tvCycleSelectionValue.getText().toString())) {
                            tvCycleSelectionValue.setText(cycleSelectList.get(0));
                        }
                        displayCycle();
                        break;
                }
            }
        });
        DoubleClickHelper.click(tvCycleSelectionValue, new MyClick(tvCycleSelectionValue));
        DoubleClickHelper.click(tvStartDate, new MyClick(tvStartDate));
        DoubleClickHelper.click(tvEndDate, new MyClick(tvEndDate));
        DoubleClickHelper.click(tvParameterSettings, new MyClick(tvParameterSettings));
        DoubleClickHelper.click(tvStoreSettings, new MyClick(tvStoreSettings));
        DoubleClickHelper.click(addBtn, new MyClick(addBtn));
    }

    /**
     * Hides all three panels first, so at most one panel is visible afterwards.
     */
    private void displayCycle() {
        everyGroup.setVisibility(View.GONE);
        llWeek.setVisibility(View.GONE);
        llMonth.setVisibility(View.GONE);
        if (rgSaleTime.getCheckedRadioButtonId() == R.id.rbUnlimitedTime) {
            return;
        }
        // Matches the displayed text against the weekly and monthly entries; any other text,
        // including the first entry, shows everyGroup.
        if (tvCycleSelectionValue.getText().equals("每周")) {
            llWeek.setVisibility(View.VISIBLE);
        } else if (tvCycleSelectionValue.getText().equals("每月")) {
            llMonth.setVisibility(View.VISIBLE);
        } else {
            everyGroup.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void removeListener() {
        // Clears the click listeners on the views initListener wired and the radio group's change
        // listener.
        tvLeftTitle.setOnClickListener(null);
        tvRightTitle.setOnClickListener(null);
        tvBaseSetting.setOnClickListener(null);
        tvLimitedTimeSale.setOnClickListener(null);
        tvParameterSettings.setOnClickListener(null);
        tvStoreSettings.setOnClickListener(null);
        ivProductCover.setOnClickListener(null);
        tvCateNameValue.setOnClickListener(null);
        tvProGroupValue.setOnClickListener(null);
        tvProAttrValue.setOnClickListener(null);
    tvProCateNameOnlineValue.setOnClickListener(null);
        tvLimitedTimeSaleValue.setOnClickListener(null);
        rgSaleTime.setOnCheckedChangeListener(null);
        tvCycleSelectionValue.setOnClickListener(null);
        tvStartDate.setOnClickListener(null);
        tvEndDate.setOnClickListener(null);
        addBtn.setOnClickListener(null);
    }

    /**
     * Validation must pass before anything is built or sent.
     */
    private void saveProduct() {
        if (!checkParams()) {
            return;
        }
        ProductInfo info = getProductInfo();
        AppLog.debug(TAG, info.toString());
        // isAddMode is passed along with the built product.
        mProductEditViewModel.saveProduct(info, isAddMode);
    }

    /**
     * Builds a new ProductInfo from the current view state. The back-title branch also uses it to
     * compare against mOldProductInfo.
     */
    private ProductInfo getProductInfo() {
        ProductInfo info = new ProductInfo();
        info.setXmbh(id);
        info.setQnurl(pictureUrl);
        // Spaces are removed from the name, the same form checkParams tests for emptiness.
        info.setXmmc(etProductName.getText().toString().replace(" ", ""));
        info.setTm(etTm.getText().toString());

        // Codes come from view tags and fall back to "" when no tag has been set.
        info.setLbbm(tvCateNameValue.getTag() == null ? "" : tvCateNameValue.getTag().toString());
        info.setLbmc(tvCateNameValue.getText().toString());
        info.setPy(etZjf.getText().toString());
        info.setXmmcbm(actvProductAlias.getText().toString());
        info.setDw(actvUnit.getText().toString());

        info.setBy1(tvProGroupValue.getTag() == null ? "" : tvProGroupValue.getTag().toString());
        info.setProgroup(tvProGroupValue.getText().toString());
        info.setBy11(tvProAttrValue.getText().toString());

    info.setXslbbm(tvProCateNameOnlineValue.getTag() == null ? "" : tvProCateNameOnlineValue.getTag().toString());
    info.setXslbmc(tvProCateNameOnlineValue.getText().toString());


        info.setBy9(etStandardProductionTime.getText().toString());

        info.setBy19(tvLimitedTimeSaleValue.getText().toString());
        info.setBy20(tvLimitedTimeSaleValue.getTag() == null ? "" : tvLimitedTimeSaleValue.getTag().toString());

        // "1" for unlimited time and "2" for custom time, the same values setProductDetail reads
        // back.
        info.setSfxsxs(rgSaleTime.getCheckedRadioButtonId() == R.id.rbUnlimitedTime ? "1" : "2");
        info.setZqxz(tvCycleSelectionValue.getText().toString());
        info.setKsrq(tvStartDate.getText().toString());
        info.setJsrq(tvEndDate.getText().toString());

        // Week and month flags are always written, even when unlimited time is selected.
        info.setZj(getWeekStatus());
        info.setNt(getMonthStatus());

        info.setSfqx(Helper.booleanToString(toggleTs.isChecked()));
        info.setCollectcups(Helper.booleanToString(toggleJb.isChecked()));
        info.setBy10(Helper.booleanToString(toggleYx.isChecked()));
        info.setSftc(Helper.booleanToString(toggleTczx.isChecked()));
        info.setSfty(Helper.booleanToString(toggleBxkw.isChecked()));
        info.setBy5(Helper.booleanToString(toggleCzcp.isChecked()));
        info.setBy18(Helper.booleanToString(toggleCkxf.isChecked()));

        // The three change maps are handed to the saved product as they are.
        info.setDeleteProStore(mProStoreDeleteMap);
        info.setInsertProStore(mProStoreInsertMap);
        info.setUpdateProStore(mProStoreUpdateMap);


        // Stamps the current date, so a rebuilt product differs from the baseline in this field
        // unless equals ignores it.
        info.setXgsj(DateUtils.getCurrentDateFormat());
        // The order value is id × 10000, e.g. "00012" gives 120000, and 0 while the id is empty. An
        // id above 214748 exceeds the int range once multiplied.
        info.setXl(StringUtil.isNull(id) ? 0 : Integer.parseInt(id) * 10000);
        return info;
    }

    /**
     * Checks run in this order and stop at the first failure: permission, product code, name with
     * spaces removed, category. The weekly or monthly day check applies only to custom time.
     */
    private boolean checkParams() {

        // Shows the tip and stops before any other check.
        if (!UserAuthorityHelper.hasProductAudit(UserConstants.USER_INFO)) {
            tipMsg("你没有操作的权限");
            return false;
        }
        if (StringUtil.isNull(id)) {
            tipMsg("无效的项目编号，请返回重试");
            return false;
        }
        if (StringUtil.isNull(etProductName.getText().toString().replace(" ", ""))) {
            tipMsg("单品名称不能为空");
            // Focus moves to the name field so the user lands on the empty input.
            etProductName.requestFocus();
            return false;
        }

        if (StringUtil.isNull(tvCateNameValue.getText().toString())) {
            tipMsg("类别名称不能为空");
            return false;
        }

        if (rgSaleTime.getCheckedRadioButtonId() == R.id.rbUnlimitedTime) {
            return true;
        }
        if (!StringUtil.isNull(tvCycleSelectionValue.getText().toString()) &&
                tvCycleSelectionValue.getText().toString().equals("每周")) {
            if (!checkWeekSelect()) {
                tipMsg("请选择周几销售");
                return false;
            }
        }
        if (!StringUtil.isNull(tvCycleSelectionValue.getText().toString()) &&
                tvCycleSelectionValue.getText().toString().equals("每月")) {
            if (!checkMonthSelect()) {
                tipMsg("请选择月份中的哪一天进行销售");
                return false;
            }
        }
        return true;
    }

    /**
     * Writes one W entry per child, in child order, each followed by ";". With three boxes and
     * only the first checked this gives "W1=1;W2=0;W3=0;".
     */
    private String getWeekStatus() {
        StringBuilder status = new StringBuilder();
        for (int i = 0; i < llWeek.getChildCount(); i++) {
            // Every child of llWeek must be a CheckBox, or this cast throws.
            CheckBox checkBox = (CheckBox) llWeek.getChildAt(i);
            status.append("W" + (i + 1)).append("=").append(checkBox.isChecked() ? "1" : "0").append(";");
        }
        return status.toString();
    }

    /**
     * Reverses getWeekStatus. Null or empty input, or an entry count that differs from the box
     * count, leaves the boxes unchanged.
     */
    private void fillWeek(String weekStatus) {
        if (StringUtil.isNull(weekStatus)) {
            return;
        }
        // String.split drops the trailing empty string after the final ";", so "W1=1;W2=0;" splits
        // into 2 entries.
        String[] weekArray = weekStatus.split(";");
        if (weekArray.length != llWeek.getChildCount()) {
            return;
        }
        for (int i = 0; i < llWeek.getChildCount(); i++) {
            CheckBox checkBox = (CheckBox) llWeek.getChildAt(i);
            // Only the text after the last "=" is used, so the W keys are not checked against box
            // positions.
            checkBox.setChecked(Helper.stringToBoolean(weekArray[i].substring(weekArray[i].lastIndexOf("=") + 1)));
        }
    }

    /**
     * Same rules as fillWeek, applied to the monthly boxes and their D entries.
     */
    private void fillMonth(String nt) {
        if (StringUtil.isNull(nt)) {
            return;
        }
        String[] monthArray = nt.split(";");
        if (monthArray.length != llMonth.getChildCount()) {
            return;
        }
        for (int i = 0; i < llMonth.getChildCount(); i++) {
            CheckBox checkBox = (CheckBox) llMonth.getChildAt(i);
            checkBox.setChecked(Helper.stringToBoolean(monthArray[i].substring(monthArray[i].lastIndexOf("=") + 1)));
        }
    }

    /**
     * True as soon as any weekly box is checked; with no children it is false.
     */
    private boolean checkWeekSelect() {
        boolean isSelect = false;
        for (int i = 0; i < llWeek.getChildCount(); i++) {
            CheckBox checkBox = (CheckBox) llWeek.getChildAt(i);
            if (checkBox.isChecked()) {
                isSelect = true;
                break;
            }
        }
        return isSelect;
    }

    /**
     * Same layout as getWeekStatus with D keys, e.g. "D1=0;D2=1;" for two boxes with the second
     * checked.
     */
    private String getMonthStatus() {
        StringBuilder status = new StringBuilder();
        for (int i = 0; i < llMonth.getChildCount(); i++) {
            CheckBox checkBox = (CheckBox) llMonth.getChildAt(i);
            status.append("D" + (i + 1)).append("=").append(checkBox.isChecked() ? "1" : "0").append(";");
        }
        return status.toString();
    }

    /**
     * True as soon as any monthly box is checked.
     */
    private boolean checkMonthSelect() {
        boolean isSelect = false;
        for (int i = 0; i < llMonth.getChildCount(); i++) {
            CheckBox checkBox = (CheckBox) llMonth.getChildAt(i);
            if (checkBox.isChecked()) {
                isSelect = true;
                break;
            }
        }
        return isSelect;
    }

    /**
     * A Runnable bound to one view. run() decides the action from that view's id, so one class
     * serves every clickable view wired in initListener.
     */
    private class MyClick implements Runnable {
        View v;

        public MyClick(View v) {
            this.v = v;
        }

        @Override
        public void run() {
            switch (v.getId()) {
                case R.id.left_title:
                    // Leaves without asking only when the form rebuilds into something equal to
                    // the loaded or blank baseline and no store was inserted, deleted or edited.
                    // Otherwise, also while no product has loaded, it asks for confirmation first.
                    if (getProductInfo().equals(mOldProductInfo)
                            && mProStoreInsertMap.isEmpty()
                            && mProStoreDeleteMap.isEmpty()
                            && mProStoreUpdateMap.isEmpty()) {
                        popBack();
                        return;
                    }
                    mExitConfirmDialog.show("还存在尚未保存的操作，确定退出吗？");
                    break;
                case R.id.right_title:
                    // Validation and the save both go through saveProduct.
                    saveProduct();
                    break;
                case R.id.ivProductCover:
                    // The chosen picture returns through picturePathLiveData to
                    // onLoadPictureSuccess.
                    mMainViewModel.showPictureDialog();
                    break;
                case R.id.tvBaseSetting:

                    // Tab changes go through the view model; tabIndexLiveData then calls
                    // showTabByIndex.
                    mProductEditViewModel.setTab(1);
                    break;
                case R.id.tvLimitedTimeSale:
                    mProductEditViewModel.setTab(2);
                    break;
                case R.id.tvParameterSettings:
                    mProductEditViewModel.setTab(3);
                    break;
                case R.id.tvStoreSettings:
                    mProductEditViewModel.setTab(4);
                    break;
                case R.id.tvCateNameValue:
                    // Opens ProCateFragment with arguments 2 and false.
                    addFragment(R.id.contentFrame, ProCateFragment.newInstance(2, false), true);
                    break;
                case R.id.tvProGroupValue:
                    // The group picker opens from setAllProGroup once allProGroupListLiveData
                    // emits.
                    mProductEditViewModel.getAllProGroup();


                    break;
                case R.id.tvProAttrValue:
                    mProductEditViewModel.getAllProAttr();
                    break;
        case R.id.tvProCateNameOnlineValue:
            mProductEditViewModel.getAllOnlineCate();
          break;
                case R.id.tvLimitedTimeSaleValue:
                    mProductEditViewModel.getLimitSale();
                    break;
                case R.id.tvCycleSelectionValue:
                    // Choosing a cycle updates the text and then displayCycle, so the matching
                    // panel appears at once.
                    PickViewUtil.showStatePicker(tvCycleSelectionValue, cycleSelectList, new PickListenImpl() {
                        @Override
                        public void onStateSure(int options1, int option2, int options3) {
                            super.onStateSure(options1, option2, options3);
                            tvCycleSelectionValue.setText(cycleSelectList.get(options1));
                            displayCycle();
                        }
                    });
                    break;
                case R.id.tvStartDate:
                    // The date picker starts at today when the field is empty; otherwise it parses
                    // the shown text in YYYYMMDD format.
                    PickViewUtil.showDatePicker(tvStartDate, new PickListenImpl(), "选择开始售卖日期", StringUtil.isNull(tvStartDate.getText().toString()) ? new Date() : DateUtils.stringToDate(tvStartDate.getText().toString(), DateUtils.YYYYMMDD));
                    break;
                case R.id.tvEndDate:
                    PickViewUtil.showDatePicker(tvEndDate, new PickListenImpl(), "选择结束售卖日期", StringUtil.isNull(tvEndDate.getText().toString()) ? new Date() : DateUtils.stringToDate(tvEndDate.getText().toString(), DateUtils.YYYYMMDD));
                    break;
                case R.id.addBtn:
                    // A store cannot be added until the product has an id, whether loaded or set
                    // through tableKeyLiveData.
                    if (StringUtil.isNull(id)) {
                        tipMsg("无效的商品编号");
                        return;
                    }
                    // Opens DepartmentFragment with arguments 1 and the product id.
                    addFragment(R.id.contentFrame, DepartmentFragment.newInstance(1, id), true);
                    break;
            }
        }
    }

    /**
     * Turns every editable control on or off together, including the store adapter's rows.
     */
    private void setViewEnable(boolean isEnable) {
        ivProductCover.setEnabled(isEnable);
        etProductName.setEnabled(isEnable);
        etTm.setEnabled(isEnable);

        tvCateNameValue.setEnabled(isEnable);
        actvProductAlias.setEnabled(isEnable);
        etZjf.setEnabled(isEnable);
        actvUnit.setEnabled(isEnable);

        tvProGroupValue.setEnabled(isEnable);
        tvProAttrValue.setEnabled(isEnable);
    tvProCateNameOnlineValue.setEnabled(isEnable);
        etStandardProductionTime.setEnabled(isEnable);

        tvLimitedTimeSaleValue.setEnabled(isEnable);
        rbUnlimitedTime.setEnabled(isEnable);
        rbCustomTime.setEnabled(isEnable);
        tvCycleSelectionValue.setEnabled(isEnable);
        tvStartDate.setEnabled(isEnable);
        tvEndDate.setEnabled(isEnable);
        // Each weekly and monthly box is switched one by one, because they are separate children
        // of the layouts.
        for (int i = 0; i < llWeek.getChildCount(); i++) {
            llWeek.getChildAt(i).setEnabled(isEnable);
        }
        for (int i = 0; i < llMonth.getChildCount(); i++) {
            llMonth.getChildAt(i).setEnabled(isEnable);
        }


        toggleTs.setEnabled(isEnable);
        toggleJb.setEnabled(isEnable);
        toggleYx.setEnabled(isEnable);
        toggleTczx.setEnabled(isEnable);
        toggleBxkw.setEnabled(isEnable);
        toggleCzcp.setEnabled(isEnable);
        toggleCkxf.setEnabled(isEnable);
        addBtn.setEnabled(isEnable);
        mStoreAdapter.setIsEnable(isEnable);
    }
}
