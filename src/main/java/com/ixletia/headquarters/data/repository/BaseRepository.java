/*
 * Subclasses call service() for the Retrofit API and wrap their SQL with body(). They then pass
 * the call to request() when the reply is a Result envelope, or to schedule() when it is raw.
 * service() and body() run when the repository method is called, so companySno is read at that
 * moment, not when someone subscribes.
 */
package com.ixletia.headquarters.data.repository;

import com.ixletia.headquarters.data.bean.Result;
import com.ixletia.headquarters.data.database.SpDataManager;
import com.ixletia.headquarters.network.api.SystemService;
import com.ixletia.headquarters.network.exception.ApiException;
import com.ixletia.headquarters.network.exception.ExceptionEngine;
import com.ixletia.headquarters.network.exception.ServerException;
import com.ixletia.headquarters.network.main.RetrofitManager;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import okhttp3.FormBody;
import okhttp3.RequestBody;

/**
 * What every repository shares: the RestDB form body, unwrapping {@link Result}, mapping errors to
 * {@link ApiException} and running on io, observed on the main thread.
 */
abstract class BaseRepository {

    protected SystemService service() {
        return RetrofitManager.getInstance().getService();
    }

    /** @param data the SQL as {@code JsonUtil.strToJson} gives it */
    protected static RequestBody body(String data) {
        // A null data string or companySno is sent as an empty field rather than left out.
        String dbName = SpDataManager.getInstance().getCompanySno();
        return new FormBody.Builder()
                .add("data", data == null ? "" : data)
                .add("db_name", dbName == null ? "" : dbName)
                .add("version", "1")
                .build();
    }

    protected static <T> Observable<T> request(Observable<Result<T>> call) {
        // Runs before schedule's error mapping, so a ServerException thrown here passes through
        // that mapping too. If code is 0 but data is null, RxJava 2 rejects the null from map with
        // a NullPointerException, which ExceptionEngine then converts.
        return schedule(call.map(result -> {
            if (result.getCode() != 0) {
                throw new ServerException(result.getCode(), result.getMsg());
            }
            return result.getData();
        }));
    }

    protected static <T> Observable<T> schedule(Observable<T> call) {
        return call
                .onErrorResumeNext((Throwable e) -> Observable.error(
                        e instanceof ApiException ? e : ExceptionEngine.handleException(e)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
