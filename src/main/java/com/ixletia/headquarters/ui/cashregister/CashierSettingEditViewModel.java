/*
 * Backs an edit screen for seven cashier setting lists kept in database tables, each edited
 * through hand-built SQL text. init turns the list's display name into a type code and sets the
 * screen title. For five of the types, when the caller passed no key, it also asks a stored
 * procedure for one and posts it on tableKeyLiveData. Each list has a save entry that picks insert
 * or update from isNew, plus a delete; every statement is wrapped by JsonUtil.strToJson and run
 * through a repository, and a write counts as successful only when rows_affected is above zero.
 * For the GKLX, TPYY and FJZYYSZ tables a select runs first and a conflicting match becomes an
 * ApiException, while the ZPYY, ZDDZYY, JZBZSZ and DWSZ writes go straight out, keyed by xh or bm;
 * outcomes reach the view through per-type SingleLiveEvent fields, finishLiveData and tipMsg.
 */
package com.ixletia.headquarters.ui.cashregister;

import android.annotation.SuppressLint;
import android.app.Application;

import com.ixletia.headquarters.R;
import com.ixletia.headquarters.base.BaseViewModel;
import com.ixletia.headquarters.data.bean.DwszInfo;
import com.ixletia.headquarters.data.bean.FjzyyInfo;
import com.ixletia.headquarters.data.bean.GklxInfo;
import com.ixletia.headquarters.data.bean.JzbzInfo;
import com.ixletia.headquarters.data.bean.Result;
import com.ixletia.headquarters.data.bean.TpyyInfo;
import com.ixletia.headquarters.data.bean.UnNameInfo;
import com.ixletia.headquarters.data.bean.ZddzyyInfo;
import com.ixletia.headquarters.data.bean.ZpyyInfo;
import com.ixletia.headquarters.data.repository.CashierRepository;
import com.ixletia.headquarters.network.exception.ApiException;
import com.ixletia.headquarters.network.exception.ErrorType;
import com.ixletia.headquarters.network.result.SimpleObserver;
import com.ixletia.headquarters.utils.Helper;
import com.ixletia.headquarters.utils.JsonUtil;
import com.ixletia.headquarters.utils.SingleLiveEvent;
import com.ixletia.headquarters.utils.StringUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * The public init, save and delete methods are the view's entry points; the private insert and
 * update methods and the statement builders are reached only through them.
 */
public class CashierSettingEditViewModel extends BaseViewModel {

    private static final String TAG = "CashierSettingEditViewModel";
    /**
     * Receives the first column of the first row returned by the key procedure in getTableKey;
     * nothing is posted when that result is null, empty or starts with a null element.
     */
    public final SingleLiveEvent<Integer> tableKeyLiveData = new SingleLiveEvent<>();
    /**
     * For every list type the update field of a pair is posted after a successful insert as well
     * as a successful update, carrying the caller's own info object, so the view tells the two
     * apart only by the isNew flag it passed; the delete field is posted only after a delete that
     * affected at least one row.
     */
    public final SingleLiveEvent<GklxInfo> updateGklxInfoLiveData = new SingleLiveEvent<>();
    public final SingleLiveEvent<GklxInfo> deleteGklxInfoLiveData = new SingleLiveEvent<>();
    public final SingleLiveEvent<TpyyInfo> updateTpyyInfoLiveData = new SingleLiveEvent<>();
    public final SingleLiveEvent<TpyyInfo> deleteTpyyInfoLiveData = new SingleLiveEvent<>();

    public final SingleLiveEvent<FjzyyInfo> updateFjzyyInfoLiveData = new SingleLiveEvent<>();
    public final SingleLiveEvent<FjzyyInfo> deleteFjzyyInfoLiveData = new SingleLiveEvent<>();
    public final SingleLiveEvent<ZpyyInfo> updateZpyyInfoLiveData = new SingleLiveEvent<>();
    public final SingleLiveEvent<ZpyyInfo> deleteZpyyInfoLiveData = new SingleLiveEvent<>();
    public final SingleLiveEvent<ZddzyyInfo> updateZddzyyInfoLiveData = new SingleLiveEvent<>();
    public final SingleLiveEvent<ZddzyyInfo> deleteZddzyyInfoLiveData = new SingleLiveEvent<>();
    public final SingleLiveEvent<JzbzInfo> updateJzbzInfoLiveData = new SingleLiveEvent<>();
    public final SingleLiveEvent<JzbzInfo> deleteJzbzInfoLiveData = new SingleLiveEvent<>();
    public final SingleLiveEvent<DwszInfo> updateDwszInfoLiveData = new SingleLiveEvent<>();
    public final SingleLiveEvent<DwszInfo> deleteDwszInfoLiveData = new SingleLiveEvent<>();

    /**
     * Posted with true after any successful insert or update, and also by updateGklx and
     * updateFjzyy when the edited text equals the old text and nothing is sent; deletes never post
     * it.
     */
    public final SingleLiveEvent<Boolean> finishLiveData = new SingleLiveEvent<>();
    /**
     * Used only for the duplicate-check selects on GKLX, TPYY and FJZYYSZ; inserts, updates,
     * deletes and the key procedure all go through the inherited mCommonRepository instead.
     */
    private CashierRepository mCashierRepository;

    /**
     * The repository is obtained through CashierRepository.getInstance with the application and
     * kept for the duplicate-check queries.
     */
    public CashierSettingEditViewModel(Application application) {
        super(application);
        this.mCashierRepository = CashierRepository.getInstance(application);
    }


    /**
     * Sets the title and may start an asynchronous key request whose result arrives later on
     * tableKeyLiveData rather than as a return value. Trace: init("退品原因", null) gives type 1, the
     * edit_tpyy title, prefix "TPYY" and isNeedTableKey true, so getTableKey("TPYY") runs;
     * init("来客类型", null) gives type 0 and only sets the edit_gklx title.
     */
    public void init(String typeName, String tableKey) {
        int type;
        // The display name must match one of these seven literals exactly; any other text maps to
        // -1, which later yields an empty title and no key request.
        switch (typeName) {
            case "来客类型":
                type = 0;
                break;
            case "退品原因":
                type = 1;
                break;
            case "反结账原因":
                type = 2;
                break;
            case "结账备注":
                type = 3;
                break;
            case "赠送原因":
                type = 4;
                break;
            case "整单打折原因":
                type = 5;
                break;
            case "单位设置":
                type = 6;
                break;
            default:
                type = -1;
                break;
        }

        String title;
        // The flag starts false and the prefix null, so types 0 and 2 and the unknown case skip
        // the key request; every branch that sets a prefix also sets the flag, so getTableKey
        // never receives a null prefix from init.
        boolean isNeedTableKey = false;
        String tablePrefix = null;
        switch (type) {
            case 0:
                title = Helper.getStringRes(getApplication(), R.string.edit_gklx);
                break;
            case 1:
                title = Helper.getStringRes(getApplication(), R.string.edit_tpyy);
                tablePrefix = "TPYY";
                isNeedTableKey = true;
                break;
            case 2:
                title = Helper.getStringRes(getApplication(), R.string.edit_fjzyy);
                break;
            case 3:
                title = Helper.getStringRes(getApplication(), R.string.edit_jzbz);
                tablePrefix = "JZBZSZ";
                isNeedTableKey = true;
                break;
            case 4:
                title = Helper.getStringRes(getApplication(), R.string.edit_zpyy);
                tablePrefix = "ZPYY";
                isNeedTableKey = true;
                break;
            case 5:
                title = Helper.getStringRes(getApplication(), R.string.edit_zddzyy);
                tablePrefix = "ZDDZYY";
                isNeedTableKey = true;
                break;
            case 6:
                title = Helper.getStringRes(getApplication(), R.string.edit_dwsz);
                tablePrefix = "DWSZ";
                isNeedTableKey = true;
                break;
            default:
                title = "";
                break;

        }
        setTitleInfo(title);

        // A key is requested only when the type needs one and StringUtil.isNull reports the passed
        // key as null, so a key supplied by the caller is kept rather than replaced.
        if (isNeedTableKey && StringUtil.isNull(tableKey)) {

            getTableKey(tablePrefix);
        }
    }


    /**
     * Shows progress, runs the procedure through mCommonRepository and posts the first row's
     * getUnnamed1 on tableKeyLiveData; on failure the base observer handling runs and then tipMsg
     * shows the exception's display message.
     */
    private void getTableKey(String tableType) {
        showProgress(true);
        // With tableType "TPYY" the statement is exec prc_AADBPRK_001, then the prefix after
        // Helper.conventStringFiled, a comma, the literal 1 and a semicolon; only the prefix goes
        // through the helper.
        String sql = JsonUtil.strToJson(String.format("exec prc_AADBPRK_001 %s,%s;",
                Helper.conventStringFiled(tableType), 1));
        mCommonRepository.getUnNameInfo(sql).subscribe(new SimpleObserver<List<UnNameInfo>>() {
            @Override
            protected void onError(ApiException e) {
                super.onError(e);
                tipMsg(e.getDisplayMessage());
            }

            // Progress is hidden before the result is inspected, so it goes away even when no key
            // gets posted.
            @Override
            public void onNext(List<UnNameInfo> result) {
                super.onNext(result);
                showProgress(false);
                // The three checks guard against a null list, an empty list and a null first
                // element before reading it; rows after the first are ignored.
                if (result != null && !result.isEmpty() && result.get(0) != null)
                    tableKeyLiveData.setValue(result.get(0).getUnnamed1());
            }
        });
    }


    /**
     * isNew picks the insert path, which rejects any existing row with the same gklx, or the
     * update path, which renames the row matching getOldGklx.
     */
    public void saveGklxData(GklxInfo gklxInfo, boolean isNew) {
        if (isNew) {
            //insert
            insertGklx(gklxInfo);
        } else {
            //update
            updateGklx(gklxInfo);
        }
    }

    //更新顾客类型
    @SuppressLint("CheckResult")
    private void updateGklx(GklxInfo gklxInfo) {
        // getOldGklx must be non-null because equals is called on it. When the new text equals the
        // old one, no query is sent and finishLiveData fires at once; this also keeps the strict
        // duplicate check below from finding the very row being edited and rejecting the save.
        if (gklxInfo.getOldGklx().equals(gklxInfo.getGklx())) {
            finishLiveData.setValue(true);
            return;
        }

        showProgress(true);
        //查询是否存在该顾客类型
        String sql = JsonUtil.strToJson(String.format("select * from GKLX where gklx =%s;", Helper.conventStringFiled(gklxInfo.getGklx())));
        // The select runs on the io scheduler, and flatMap turns its row list into either an
        // ApiException or the update statement, so the update is sent only after the check
        // completes.
        mCashierRepository.loadGklxList(sql)
                .subscribeOn(Schedulers.io())
                .flatMap(new Function<List<GklxInfo>, ObservableSource<Result>>() {
                    @Override
                    public ObservableSource<Result> apply(List<GklxInfo> modelInfos) throws Exception {
                        if (modelInfos == null) {
                            return Observable.just(null);
                        }
                        // Any matching row rejects the rename; the exception carries the display
                        // message set here, which onError below shows through tipMsg.
                        if (modelInfos.size() > 0) {

                            ApiException apiException = new ApiException(new Throwable(), ErrorType.UNKNOWN);
                            apiException.setDisplayMessage("顾客类型已存在");
                            return Observable.error(apiException);
                        }
                        // The update sets gklx to the new value on rows whose gklx equals the old
                        // value, so the old text must still be stored for rows_affected to exceed
                        // zero.
                        return updateGklxInfo(gklxInfo);
                    }
                }).subscribe(new SimpleObserver<Result>() {
            @Override
            protected void onError(ApiException e) {
                super.onError(e);
                tipMsg(e.getDisplayMessage());
            }

            @Override
            public void onNext(Result result) {
                super.onNext(result);
                // A count of zero means no row matched the old value; then only the failure tip
                // appears and finishLiveData is not posted, so the screen stays open.
                if (result.getRows_affected() > 0) {
                    tipMsg("更新成功");
                    updateGklxInfoLiveData.setValue(gklxInfo);
                    finishLiveData.setValue(true);
                } else {
                    tipMsg("更新失败:");
                }
            }
        });
    }

    /**
     * Insert path for GKLX, using the same select as the update path; with no old value to allow
     * for, any row whose gklx equals the new text is a duplicate and stops the insert.
     */
    @SuppressLint("CheckResult")
    private void insertGklx(GklxInfo gklxInfo) {
        showProgress(true);
        //查询是否存在该顾客类型
        String sql = JsonUtil.strToJson(String.format("select * from GKLX where gklx =%s;", Helper.conventStringFiled(gklxInfo.getGklx())));
        mCashierRepository.loadGklxList(sql)
                .subscribeOn(Schedulers.io())
                .flatMap(new Function<List<GklxInfo>, ObservableSource<Result>>() {
                    @Override
                    public ObservableSource<Result> apply(List<GklxInfo> modelInfos) throws Exception {
                        if (modelInfos == null) {
                            return Observable.just(null);
                        }
                        if (modelInfos.size() > 0) {

                            ApiException apiException = new ApiException(new Throwable(), ErrorType.UNKNOWN);
                            apiException.setDisplayMessage("顾客类型已存在");
                            return Observable.error(apiException);
                        }
                        return insertGklxInfo(gklxInfo);
                    }
                }).subscribe(new SimpleObserver<Result>() {
            @Override
            protected void onError(ApiException e) {
                super.onError(e);
                tipMsg(e.getDisplayMessage());
            }

            @Override
            public void onNext(Result result) {
                super.onNext(result);
                if (result.getRows_affected() > 0) {
                    tipMsg("保存成功");
                    // The insert is announced on updateGklxInfoLiveData, the same event a rename
                    // uses.
                    updateGklxInfoLiveData.setValue(gklxInfo);
                    finishLiveData.setValue(true);
                } else {
                    tipMsg("保存失败:");
                }
            }
        });

    }


    /**
     * Builds a single-column insert of gklx; the returned source is subscribed by the flatMap in
     * insertGklx, not here.
     */
    private ObservableSource<Result> insertGklxInfo(GklxInfo gklxInfo) {
        String sql = JsonUtil.strToJson(String.format("insert into GKLX(gklx) values(%s);", Helper.conventStringFiled(gklxInfo.getGklx())));
        return mCommonRepository.execute(sql);
    }

    /**
     * Argument order matters: the first placeholder gets the new gklx to write and the second the
     * old gklx that locates the row.
     */
    private ObservableSource<Result> updateGklxInfo(GklxInfo gklxInfo) {
        String sql = JsonUtil.strToJson(String.format("update GKLX set gklx = %s where gklx = %s;", Helper.conventStringFiled(gklxInfo.getGklx()), Helper.conventStringFiled(gklxInfo.getOldGklx())));
        return mCommonRepository.execute(sql);
    }

    /**
     * Deletes every GKLX row whose gklx equals the given text, with no lookup beforehand; success
     * posts deleteGklxInfoLiveData but never finishLiveData.
     */
    public void deleteGklx(GklxInfo gklxInfo) {
        showProgress(true);
        String sql = JsonUtil.strToJson(String.format("delete from GKLX where gklx = %s;", Helper.conventStringFiled(gklxInfo.getGklx())));
        mCommonRepository.execute(sql).subscribe(new SimpleObserver<Result>() {
            @Override
            protected void onError(ApiException e) {
                super.onError(e);

                tipMsg(e.getDisplayMessage());
            }

            @Override
            public void onNext(Result result) {
                super.onNext(result);
                // Any positive count is success, so a delete that removed several equal rows
                // reports the same as one that removed a single row.
                if (result.getRows_affected() > 0) {
                    tipMsg("删除成功");
                    deleteGklxInfoLiveData.setValue(gklxInfo);
                } else {
                    tipMsg("删除失败:");
                }
            }
        });

    }

    /**
     * Same insert-or-update dispatch as the GKLX entry, for TPYY rows carrying tpyy and by1.
     */
    public void saveTpyyData(TpyyInfo tpyyInfo, boolean isNew) {
        if (isNew) {
            //insert
            insertTpyy(tpyyInfo);
        } else {
            //update
            updateTpyy(tpyyInfo);
        }
    }

    //退品原因
    @SuppressLint("CheckResult")
    private void updateTpyy(TpyyInfo tpyyInfo) {
        // Unlike GKLX there is no early return, because the duplicate rule below tolerates the row
        // being edited; an unchanged tpyy with a new by1 therefore still gets written.
        showProgress(true);
        //查询是否存在
        String sql = JsonUtil.strToJson(String.format("select * from TPYY where tpyy =%s;", Helper.conventStringFiled(tpyyInfo.getTpyy())));
        mCashierRepository.loadTpyyList(sql)
                .subscribeOn(Schedulers.io())
                .flatMap(new Function<List<TpyyInfo>, ObservableSource<Result>>() {
                    @Override
                    public ObservableSource<Result> apply(List<TpyyInfo> modelInfos) throws Exception {
                        if (modelInfos == null) {
                            return Observable.just(null);
                        }
                        // Only the first returned row is compared, and its getTpyy must be
                        // non-null. Trace: old "A" and new "A" returns row "A", equal to the old
                        // value, so the update proceeds; old "A" and new "B" with "B" already
                        // stored returns row "B", which differs from "A", so the error is raised.
                        if (modelInfos.size() > 0 && !modelInfos.get(0).getTpyy().equals(tpyyInfo.getOldTpyy())) {

                            ApiException apiException = new ApiException(new Throwable(), ErrorType.UNKNOWN);
                            apiException.setDisplayMessage("退品原因已存在");
                            return Observable.error(apiException);
                        }
                        // The update writes both tpyy and by1 and locates the row by getOldTpyy,
                        // so the old value must be set even when the text is unchanged.
                        return updateTpyyInfo(tpyyInfo);
                    }
                }).subscribe(new SimpleObserver<Result>() {
            @Override
            protected void onError(ApiException e) {
                super.onError(e);
                tipMsg(e.getDisplayMessage());
            }

            @Override
            public void onNext(Result result) {
                super.onNext(result);
                if (result.getRows_affected() > 0) {
                    tipMsg("更新成功");
                    updateTpyyInfoLiveData.setValue(tpyyInfo);
                    finishLiveData.setValue(true);
                } else {
                    tipMsg("更新失败:");
                }
            }
        });
    }

    /**
     * Insert path for TPYY: any existing row with the same tpyy rejects the insert with the same
     * message as the update path.
     */
    @SuppressLint("CheckResult")
    private void insertTpyy(TpyyInfo tpyyInfo) {
        showProgress(true);
        //查询是否存在该退品原因
        String sql = JsonUtil.strToJson(String.format("select * from TPYY where tpyy =%s;", Helper.conventStringFiled(tpyyInfo.getTpyy())));
        mCashierRepository.loadTpyyList(sql)
                .subscribeOn(Schedulers.io())
                .flatMap(new Function<List<TpyyInfo>, ObservableSource<Result>>() {
                    @Override
                    public ObservableSource<Result> apply(List<TpyyInfo> modelInfos) throws Exception {
                        if (modelInfos == null) {
                            return Observable.just(null);
                        }
                        if (modelInfos.size() > 0) {

                            ApiException apiException = new ApiException(new Throwable(), ErrorType.UNKNOWN);
                            apiException.setDisplayMessage("退品原因已存在");
                            return Observable.error(apiException);
                        }
                        return insertTpyyInfo(tpyyInfo);
                    }
                }).subscribe(new SimpleObserver<Result>() {
            @Override
            protected void onError(ApiException e) {
                super.onError(e);
                tipMsg(e.getDisplayMessage());
            }

            @Override
            public void onNext(Result result) {
                super.onNext(result);
                if (result.getRows_affected() > 0) {
                    tipMsg("保存成功");
                    // As with GKLX, a successful insert is announced on the update event for TPYY.
                    updateTpyyInfoLiveData.setValue(tpyyInfo);
                    finishLiveData.setValue(true);
                } else {
                    tipMsg("保存失败:");
                }
            }
        });

    }

    /**
     * Writes tpyy then by1, matching the order of the column list.
     */
    private ObservableSource<Result> insertTpyyInfo(TpyyInfo tpyyInfo) {
        String sql = JsonUtil.strToJson(String.format("insert into TPYY(tpyy,by1) values(%s,%s);", Helper.conventStringFiled(tpyyInfo.getTpyy()), Helper.conventStringFiled(tpyyInfo.getBy1())));
        return mCommonRepository.execute(sql);
    }

    /**
     * Three placeholders in order: new tpyy, new by1, then the old tpyy in the where clause.
     */
    private ObservableSource<Result> updateTpyyInfo(TpyyInfo tpyyInfo) {
        String sql = JsonUtil.strToJson(String.format("update TPYY set tpyy = %s,by1=%s where tpyy = %s;", Helper.conventStringFiled(tpyyInfo.getTpyy()), Helper.conventStringFiled(tpyyInfo.getBy1()), Helper.conventStringFiled(tpyyInfo.getOldTpyy())));
        return mCommonRepository.execute(sql);
    }

    /**
     * Removes TPYY rows by tpyy text alone, so by1 plays no part in choosing what is deleted.
     */
    public void deleteTpyy(TpyyInfo tpyyInfo) {
        showProgress(true);
        String sql = JsonUtil.strToJson(String.format("delete from TPYY where tpyy = %s;", Helper.conventStringFiled(tpyyInfo.getTpyy())));
        mCommonRepository.execute(sql).subscribe(new SimpleObserver<Result>() {
            @Override
            protected void onError(ApiException e) {
                super.onError(e);
                tipMsg(e.getDisplayMessage());
            }

            @Override
            public void onNext(Result result) {
                super.onNext(result);
                if (result.getRows_affected() > 0) {
                    tipMsg("删除成功");
                    deleteTpyyInfoLiveData.setValue(tpyyInfo);
                } else {
                    tipMsg("删除失败:");
                }
            }
        });

    }


    /**
     * Same dispatch for FJZYYSZ rows, which carry only the fjzyy column in these statements.
     */
    public void saveFjzyyData(FjzyyInfo fjzyyInfo, boolean isNew) {
        if (isNew) {
            //insert
            insertFjzyy(fjzyyInfo);
        } else {
            //update
            updateFjzyy(fjzyyInfo);
        }
    }

    //反结账原因
    @SuppressLint("CheckResult")
    private void updateFjzyy(FjzyyInfo fjzyyInfo) {
        // Mirrors the GKLX early return, but equals is called on the new value, so getFjzyy must
        // be non-null; an unchanged value finishes without a query, which also keeps the strict
        // duplicate check below from matching the row itself.
        if (fjzyyInfo.getFjzyy().equals(fjzyyInfo.getOldFjzyy())) {
            finishLiveData.setValue(true);
            return;
        }

        showProgress(true);
        //查询是否存在该反结账原因
        String sql = JsonUtil.strToJson(String.format("select * from FJZYYSZ where fjzyy =%s;", Helper.conventStringFiled(fjzyyInfo.getFjzyy())));
        mCashierRepository.loadFjzyyList(sql)
                .subscribeOn(Schedulers.io())
                .flatMap(new Function<List<FjzyyInfo>, ObservableSource<Result>>() {
                    @Override
                    public ObservableSource<Result> apply(List<FjzyyInfo> modelInfos) throws Exception {
                        if (modelInfos == null) {
                            return Observable.just(null);
                        }
                        // Any row matching the new text is a conflict, so a rename can only target
                        // text that is not stored yet.
                        if (modelInfos.size() > 0) {

                            ApiException apiException = new ApiException(new Throwable(), ErrorType.UNKNOWN);
                            apiException.setDisplayMessage("反结账原因已存在");
                            return Observable.error(apiException);
                        }
                        // The update locates the row by getOldFjzyy and replaces its fjzyy with
                        // the new text.
                        return updateFjzyyInfo(fjzyyInfo);
                    }
                }).subscribe(new SimpleObserver<Result>() {
            @Override
            protected void onError(ApiException e) {
                super.onError(e);
                tipMsg(e.getDisplayMessage());
            }

            @Override
            public void onNext(Result result) {
                super.onNext(result);
                if (result.getRows_affected() > 0) {
                    tipMsg("更新成功");
                    updateFjzyyInfoLiveData.setValue(fjzyyInfo);
                    finishLiveData.setValue(true);
                } else {
                    tipMsg("更新失败:");
                }
            }
        });
    }

    /**
     * Insert path for FJZYYSZ, with the same select-then-write chain on the io scheduler as the
     * update path.
     */
    @SuppressLint("CheckResult")
    private void insertFjzyy(FjzyyInfo fjzyyInfo) {
        showProgress(true);
        //查询是否存在该反结账原因
        String sql = JsonUtil.strToJson(String.format("select * from FJZYYSZ where fjzyy =%s;", Helper.conventStringFiled(fjzyyInfo.getFjzyy())));
        mCashierRepository.loadFjzyyList(sql)
                .subscribeOn(Schedulers.io())
                .flatMap(new Function<List<FjzyyInfo>, ObservableSource<Result>>() {
                    @Override
                    public ObservableSource<Result> apply(List<FjzyyInfo> modelInfos) throws Exception {
                        if (modelInfos == null) {
                            return Observable.just(null);
                        }
                        if (modelInfos.size() > 0) {

                            ApiException apiException = new ApiException(new Throwable(), ErrorType.UNKNOWN);
                            apiException.setDisplayMessage("反结账原因已存在");
                            return Observable.error(apiException);
                        }
                        return insertFjzyyInfo(fjzyyInfo);
                    }
                }).subscribe(new SimpleObserver<Result>() {
            @Override
            protected void onError(ApiException e) {
                super.onError(e);
                tipMsg(e.getDisplayMessage());
            }

            @Override
            public void onNext(Result result) {
                super.onNext(result);
                if (result.getRows_affected() > 0) {
                    tipMsg("保存成功");
                    // Successful inserts share updateFjzyyInfoLiveData with updates.
                    updateFjzyyInfoLiveData.setValue(fjzyyInfo);
                    finishLiveData.setValue(true);
                } else {
                    tipMsg("保存失败:");
                }
            }
        });

    }

    /**
     * Single-column insert, subscribed only after the select in insertFjzyy has returned an empty
     * list.
     */
    private ObservableSource<Result> insertFjzyyInfo(FjzyyInfo fjzyyInfo) {
        String sql = JsonUtil.strToJson(String.format("insert into FJZYYSZ(fjzyy) values(%s);", Helper.conventStringFiled(fjzyyInfo.getFjzyy())));
        return mCommonRepository.execute(sql);
    }

    /**
     * New value first, old value second, matching the set and where clauses.
     */
    private ObservableSource<Result> updateFjzyyInfo(FjzyyInfo fjzyyInfo) {
        String sql = JsonUtil.strToJson(String.format("update FJZYYSZ set fjzyy = %s where fjzyy = %s;", Helper.conventStringFiled(fjzyyInfo.getFjzyy()), Helper.conventStringFiled(fjzyyInfo.getOldFjzyy())));
        return mCommonRepository.execute(sql);
    }

    /**
     * Removes FJZYYSZ rows by fjzyy text, posting deleteFjzyyInfoLiveData only when a row was
     * removed.
     */
    public void deleteFjzyy(FjzyyInfo fjzyyInfo) {
        showProgress(true);
        String sql = JsonUtil.strToJson(String.format("delete from FJZYYSZ where fjzyy = %s;", Helper.conventStringFiled(fjzyyInfo.getFjzyy())));
        mCommonRepository.execute(sql).subscribe(new SimpleObserver<Result>() {
            @Override
            protected void onError(ApiException e) {
                super.onError(e);
                tipMsg(e.getDisplayMessage());
            }

            @Override
            public void onNext(Result result) {
                super.onNext(result);
                if (result.getRows_affected() > 0) {
                    tipMsg("删除成功");
                    deleteFjzyyInfoLiveData.setValue(fjzyyInfo);
                } else {
                    tipMsg("删除失败:");
                }
            }
        });

    }


    /**
     * ZPYY rows are addressed by xh rather than by their text, so neither save path checks for
     * duplicate zpyy text.
     */
    public void saveZpyyData(ZpyyInfo zpyyInfo, boolean isNew) {
        if (isNew) {
            //insert
            insertZpyy(zpyyInfo);
        } else {
            //update
            updateZpyy(zpyyInfo);
        }
    }

    //赠送原因
    @SuppressLint("CheckResult")
    private void updateZpyy(ZpyyInfo zpyyInfo) {
        // No lookup precedes the write and the row is found only by getXh, so renaming to text
        // another row already holds is not rejected here.
        showProgress(true);

        // Only zpyy changes while xh stays fixed and identifies the row; an xh that matches no row
        // gives a zero count and the failure tip.
        String sql = JsonUtil.strToJson(String.format("update ZPYY set zpyy = %s where xh = %s;", Helper.conventStringFiled(zpyyInfo.getZpyy()), Helper.conventStringFiled(zpyyInfo.getXh())));
        mCommonRepository.execute(sql).subscribe(new SimpleObserver<Result>() {
            @Override
            protected void onError(ApiException e) {
                super.onError(e);
                tipMsg(e.getDisplayMessage());
            }

            @Override
            public void onNext(Result result) {
                super.onNext(result);
                if (result.getRows_affected() > 0) {
                    tipMsg("更新成功");
                    updateZpyyInfoLiveData.setValue(zpyyInfo);
                    finishLiveData.setValue(true);
                } else {
                    tipMsg("更新失败:");
                }
            }
        });
    }

    /**
     * Inserts xh and zpyy in one statement with no prior check; the caller supplies xh, and this
     * method does not test whether it is already used.
     */
    private void insertZpyy(ZpyyInfo zpyyInfo) {
        showProgress(true);
        // Column order xh then zpyy matches the argument order.
        String sql = JsonUtil.strToJson(String.format("insert into ZPYY(xh,zpyy) values(%s,%s);", Helper.conventStringFiled(zpyyInfo.getXh()), Helper.conventStringFiled(zpyyInfo.getZpyy())));
        mCommonRepository.execute(sql).subscribe(new SimpleObserver<Result>() {
            @Override
            protected void onError(ApiException e) {
                super.onError(e);
                tipMsg(e.getDisplayMessage());
            }

            @Override
            public void onNext(Result result) {
                super.onNext(result);
                if (result.getRows_affected() > 0) {
                    tipMsg("保存成功");
                    updateZpyyInfoLiveData.setValue(zpyyInfo);
                    finishLiveData.setValue(true);
                } else {
                    tipMsg("保存失败:");
                }
            }
        });
    }

    /**
     * The statement names the table in lower case and matches on xh only.
     */
    public void deleteZpyy(ZpyyInfo zpyyInfo) {
        showProgress(true);
        String sql = JsonUtil.strToJson(String.format("delete from zpyy where xh = %s;", Helper.conventStringFiled(zpyyInfo.getXh())));
        mCommonRepository.execute(sql).subscribe(new SimpleObserver<Result>() {
            @Override
            protected void onError(ApiException e) {
                super.onError(e);
                tipMsg(e.getDisplayMessage());
            }

            @Override
            public void onNext(Result result) {
                super.onNext(result);
                if (result.getRows_affected() > 0) {
                    tipMsg("删除成功");
                    deleteZpyyInfoLiveData.setValue(zpyyInfo);
                } else {
                    tipMsg("删除失败:");
                }
            }
        });
    }

    /**
     * ZDDZYY follows the ZPYY pattern: rows keyed by xh, written without a duplicate check.
     */
    public void saveZddzyyData(ZddzyyInfo zddzyyInfo, boolean isNew) {
        if (isNew) {
            //insert
            insertZddzyy(zddzyyInfo);
        } else {
            //update
            updateZddzyy(zddzyyInfo);
        }
    }

    //整单打折原因
    @SuppressLint("CheckResult")
    private void updateZddzyy(ZddzyyInfo zddzyyInfo) {
        // Updates the zddzyy text of the row with the given xh; when no row has that xh the count
        // is zero and only the failure tip appears.
        showProgress(true);

        String sql = JsonUtil.strToJson(String.format("update ZDDZYY set zddzyy = %s where xh = %s;", Helper.conventStringFiled(zddzyyInfo.getZddzyy()), Helper.conventStringFiled(zddzyyInfo.getXh())));
        mCommonRepository.execute(sql).subscribe(new SimpleObserver<Result>() {
            @Override
            protected void onError(ApiException e) {
                super.onError(e);
                tipMsg(e.getDisplayMessage());
            }

            @Override
            public void onNext(Result result) {
                super.onNext(result);
                if (result.getRows_affected() > 0) {
                    tipMsg("更新成功");
                    updateZddzyyInfoLiveData.setValue(zddzyyInfo);
                    finishLiveData.setValue(true);
                } else {
                    tipMsg("更新失败:");
                }
            }
        });

    }


    /**
     * Inserts xh and zddzyy in that order with no lookup first; success posts
     * updateZddzyyInfoLiveData and finishes the screen.
     */
    private void insertZddzyy(ZddzyyInfo zddzyyInfo) {
        showProgress(true);
        String sql = JsonUtil.strToJson(String.format("insert into ZDDZYY(xh,zddzyy) values(%s,%s);", Helper.conventStringFiled(zddzyyInfo.getXh()), Helper.conventStringFiled(zddzyyInfo.getZddzyy())));
        mCommonRepository.execute(sql).subscribe(new SimpleObserver<Result>() {
            @Override
            protected void onError(ApiException e) {
                super.onError(e);
                tipMsg(e.getDisplayMessage());
            }

            @Override
            public void onNext(Result result) {
                super.onNext(result);
                if (result.getRows_affected() > 0) {
                    tipMsg("保存成功");
                    updateZddzyyInfoLiveData.setValue(zddzyyInfo);
                    finishLiveData.setValue(true);
                } else {
                    tipMsg("保存失败:");
                }
            }
        });
    }

    /**
     * Deletes by xh alone, so two entries with equal text but different xh values are removed
     * independently.
     */
    public void deleteZddzyy(ZddzyyInfo zddzyyInfo) {
        showProgress(true);
        String sql = JsonUtil.strToJson(String.format("delete from zddzyy where xh = %s;", Helper.conventStringFiled(zddzyyInfo.getXh())));
        mCommonRepository.execute(sql).subscribe(new SimpleObserver<Result>() {
            @Override
            protected void onError(ApiException e) {
                super.onError(e);
                tipMsg(e.getDisplayMessage());
            }

            @Override
            public void onNext(Result result) {
                super.onNext(result);
                if (result.getRows_affected() > 0) {
                    tipMsg("删除成功");
                    deleteZddzyyInfoLiveData.setValue(zddzyyInfo);
                } else {
                    tipMsg("删除失败:");
                }
            }
        });
    }

    /**
     * JZBZSZ rows are keyed by bm and carry their text in bz; isNew chooses between inserting a
     * new bm and changing the bz of an existing one.
     */
    public void saveJzbzData(JzbzInfo jzbzInfo, boolean isNew) {

        if (isNew) {
            //insert
            insertJzbz(jzbzInfo);
        } else {
            //update
            updateJzbz(jzbzInfo);
        }
    }

    //结账备注
    @SuppressLint("CheckResult")
    private void updateJzbz(JzbzInfo jzbzInfo) {
        // No lookup runs before the write, so equal bz text in several rows is not rejected; rows
        // are found by bm.
        showProgress(true);

        // bm appears only in the where clause, so the key of an existing row never changes through
        // this path.
        String sql = JsonUtil.strToJson(String.format("update JZBZSZ set bz = %s where bm = %s;", Helper.conventStringFiled(jzbzInfo.getBz()), Helper.conventStringFiled(jzbzInfo.getBm())));
        mCommonRepository.execute(sql).subscribe(new SimpleObserver<Result>() {
            @Override
            protected void onError(ApiException e) {
                super.onError(e);
                tipMsg(e.getDisplayMessage());
            }

            @Override
            public void onNext(Result result) {
                super.onNext(result);
                if (result.getRows_affected() > 0) {
                    tipMsg("更新成功");
                    updateJzbzInfoLiveData.setValue(jzbzInfo);
                    finishLiveData.setValue(true);
                } else {
                    tipMsg("更新失败:");
                }
            }
        });

    }


    /**
     * Inserts bm and bz as given; the caller must supply bm because nothing in this method
     * generates it.
     */
    private void insertJzbz(JzbzInfo jzbzInfo) {
        showProgress(true);
        String sql = JsonUtil.strToJson(String.format("insert into JZBZSZ(bm,bz) values(%s,%s);", Helper.conventStringFiled(jzbzInfo.getBm()), Helper.conventStringFiled(jzbzInfo.getBz())));
        mCommonRepository.execute(sql).subscribe(new SimpleObserver<Result>() {
            @Override
            protected void onError(ApiException e) {
                super.onError(e);
                tipMsg(e.getDisplayMessage());
            }

            @Override
            public void onNext(Result result) {
                super.onNext(result);
                if (result.getRows_affected() > 0) {
                    tipMsg("保存成功");
                    updateJzbzInfoLiveData.setValue(jzbzInfo);
                    finishLiveData.setValue(true);
                } else {
                    tipMsg("保存失败:");
                }
            }
        });
    }

    /**
     * Removes the JZBZSZ row by bm and posts deleteJzbzInfoLiveData with the caller's object when
     * a row was removed.
     */
    public void deleteJzbz(JzbzInfo jzbzInfo) {
        showProgress(true);
        String sql = JsonUtil.strToJson(String.format("delete from JZBZSZ where bm = %s;", Helper.conventStringFiled(jzbzInfo.getBm())));
        mCommonRepository.execute(sql).subscribe(new SimpleObserver<Result>() {
            @Override
            protected void onError(ApiException e) {
                super.onError(e);
                tipMsg(e.getDisplayMessage());
            }

            @Override
            public void onNext(Result result) {
                super.onNext(result);
                if (result.getRows_affected() > 0) {
                    tipMsg("删除成功");
                    deleteJzbzInfoLiveData.setValue(jzbzInfo);
                } else {
                    tipMsg("删除失败:");
                }
            }
        });
    }


    /**
     * DWSZ rows pair a bm key with an nr value; same insert-or-update dispatch as the other
     * bm-keyed list.
     */
    public void saveDwszData(DwszInfo dwszInfo, boolean isNew) {
        if (isNew) {
            //insert
            insertDwsz(dwszInfo);
        } else {
            //update
            updateDwsz(dwszInfo);
        }
    }

    //单位设置
    @SuppressLint("CheckResult")
    private void updateDwsz(DwszInfo dwszInfo) {
        // Updates nr for the given bm directly, without a select beforehand.
        showProgress(true);

        // The first placeholder is the new nr, the second the bm that selects the row.
        String sql = JsonUtil.strToJson(String.format("update DWSZ set nr = %s where bm = %s;", Helper.conventStringFiled(dwszInfo.getNr()), Helper.conventStringFiled(dwszInfo.getBm())));
        mCommonRepository.execute(sql).subscribe(new SimpleObserver<Result>() {
            @Override
            protected void onError(ApiException e) {
                super.onError(e);
                tipMsg(e.getDisplayMessage());
            }

            @Override
            public void onNext(Result result) {
                super.onNext(result);
                if (result.getRows_affected() > 0) {
                    tipMsg("更新成功");
                    updateDwszInfoLiveData.setValue(dwszInfo);
                    finishLiveData.setValue(true);
                } else {
                    tipMsg("更新失败:");
                }
            }
        });

    }


    /**
     * Inserts bm then nr; success is announced on updateDwszInfoLiveData like every other insert
     * here.
     */
    private void insertDwsz(DwszInfo dwszInfo) {
        showProgress(true);
        String sql = JsonUtil.strToJson(String.format("insert into DWSZ(bm,nr) values(%s,%s);", Helper.conventStringFiled(dwszInfo.getBm()), Helper.conventStringFiled(dwszInfo.getNr())));
        mCommonRepository.execute(sql).subscribe(new SimpleObserver<Result>() {
            @Override
            protected void onError(ApiException e) {
                super.onError(e);
                tipMsg(e.getDisplayMessage());
            }

            @Override
            public void onNext(Result result) {
                super.onNext(result);
                if (result.getRows_affected() > 0) {
                    tipMsg("保存成功");
                    updateDwszInfoLiveData.setValue(dwszInfo);
                    finishLiveData.setValue(true);
                } else {
                    tipMsg("保存失败:");
                }
            }
        });
    }

    /**
     * Deletes by bm, with the table named in lower case here; finishLiveData is not posted, as
     * with every other delete.
     */
    public void deleteDwsz(DwszInfo dwszInfo) {
        showProgress(true);
        String sql = JsonUtil.strToJson(String.format("delete from dwsz where bm = %s;", Helper.conventStringFiled(dwszInfo.getBm())));
        mCommonRepository.execute(sql).subscribe(new SimpleObserver<Result>() {
            @Override
            protected void onError(ApiException e) {
                super.onError(e);
                tipMsg(e.getDisplayMessage());
            }

            @Override
            public void onNext(Result result) {
                super.onNext(result);
                if (result.getRows_affected() > 0) {
                    tipMsg("删除成功");
                    deleteDwszInfoLiveData.setValue(dwszInfo);
                } else {
                    tipMsg("删除失败:");
                }
            }
        });
    }


}
