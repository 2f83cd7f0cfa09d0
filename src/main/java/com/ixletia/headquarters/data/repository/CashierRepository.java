/*
 * Each load method sends its SQL text through body() to the matching SystemService call and
 * unwraps the Result with request. Subscribers therefore get the data on the main thread, or an
 * ApiException. Only loadAllCashier yields a single AllCashierInfo; the other methods yield lists.
 */
package com.ixletia.headquarters.data.repository;

import android.app.Application;

import com.ixletia.headquarters.data.bean.AllCashierInfo;
import com.ixletia.headquarters.data.bean.FjzyyInfo;
import com.ixletia.headquarters.data.bean.GklxInfo;
import com.ixletia.headquarters.data.bean.JzbzInfo;
import com.ixletia.headquarters.data.bean.SbSettingInfo;
import com.ixletia.headquarters.data.bean.TasteInfo;
import com.ixletia.headquarters.data.bean.TpyyInfo;
import com.ixletia.headquarters.data.bean.ZddzyyInfo;
import com.ixletia.headquarters.data.bean.ZpyyInfo;

import io.reactivex.Observable;

import java.util.List;

public class CashierRepository extends BaseRepository {
    /**
     * Built once when the class loads; getInstance ignores its Application argument and returns
     * this same object every time.
     */
    private static final CashierRepository INSTANCE = new CashierRepository();

    public static CashierRepository getInstance(Application application) {
        return INSTANCE;
    }

    /**
     * Emits one AllCashierInfo object rather than a list, so the reply's data field must hold a
     * single object.
     */
    public Observable<AllCashierInfo> loadAllCashier(String data) {
        return request(service().loadAllCashier(body(data)));
    }

    public Observable<List<GklxInfo>> loadGklxList(String data) {
        return request(service().loadGklxList(body(data)));
    }

    public Observable<List<TpyyInfo>> loadTpyyList(String data) {
        return request(service().loadTpyyList(body(data)));
    }

    public Observable<List<FjzyyInfo>> loadFjzyyList(String data) {
        return request(service().loadFjzyyList(body(data)));
    }

    public Observable<List<JzbzInfo>> loadJzbzList(String data) {
        return request(service().loadJzbzList(body(data)));
    }

    public Observable<List<ZpyyInfo>> loadZpyyList(String data) {
        return request(service().loadZpyyList(body(data)));
    }

    public Observable<List<ZddzyyInfo>> loadZddzyyList(String data) {
        return request(service().loadZddzyyList(body(data)));
    }

    public Observable<List<TasteInfo>> loadTasteData(String data) {
        return request(service().loadTasteData(body(data)));
    }

    public Observable<List<SbSettingInfo>> loadSbSettingData(String data) {
        return request(service().loadSbSettingData(body(data)));
    }
}
