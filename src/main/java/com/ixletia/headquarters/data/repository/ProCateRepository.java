/*
 * Single-call repository: loadProCateData posts SQL through body() and unwraps the Result, and
 * getInstance ignores its Application argument and returns one shared instance.
 */
package com.ixletia.headquarters.data.repository;

import android.app.Application;

import com.ixletia.headquarters.data.bean.ProCateInfo;

import io.reactivex.Observable;

import java.util.List;

public class ProCateRepository extends BaseRepository {
    private static final ProCateRepository INSTANCE = new ProCateRepository();

    public static ProCateRepository getInstance(Application application) {
        return INSTANCE;
    }

    public Observable<List<ProCateInfo>> loadProCateData(String data) {
        return request(service().loadProCateData(body(data)));
    }
}
