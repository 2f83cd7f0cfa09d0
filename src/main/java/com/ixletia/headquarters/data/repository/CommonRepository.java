/*
 * Shared queries and statements: each method wraps its SQL with body() and unwraps the reply
 * through request. Unlike the other repositories, getInstance takes no Application, and
 * loadProCateData makes the same call as ProCateRepository.
 */
package com.ixletia.headquarters.data.repository;

import com.ixletia.headquarters.data.bean.DepartModel;
import com.ixletia.headquarters.data.bean.ProCateInfo;
import com.ixletia.headquarters.data.bean.Result;
import com.ixletia.headquarters.data.bean.UnNameInfo;

import io.reactivex.Observable;

import java.util.List;

public class CommonRepository extends BaseRepository {
    /**
     * One instance for the whole process, created when the class loads.
     */
    private static final CommonRepository INSTANCE = new CommonRepository();

    public static CommonRepository getInstance() {
        return INSTANCE;
    }

    /** Runs statements through execsql; the answer carries {@code rows_affected}. */
    public Observable<Result> execute(String data) {
        return request(service().execute(body(data)));
    }

    public Observable<List<UnNameInfo>> getUnNameInfo(String data) {
        return request(service().getUnNameInfo(body(data)));
    }

    public Observable<List<DepartModel>> loadDepartment(String data) {
        return request(service().loadDepartment(body(data)));
    }

    public Observable<List<ProCateInfo>> loadProCateData(String data) {
        return request(service().loadProCateData(body(data)));
    }
}
