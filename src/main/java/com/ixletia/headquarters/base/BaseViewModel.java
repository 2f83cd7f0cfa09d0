/*
 * Shared state and helpers for screen view models. It holds LiveData for the three title slots,
 * one-off tip messages and the wait-dialog flag, which the base screens observe. Requests go
 * through the CommonRepository instance. load raises the wait flag, then either clears it and
 * passes the data on, or posts the error text as a tip. All LiveData writes use setValue, so these
 * methods and the observable's callbacks must run on the main thread.
 */
package com.ixletia.headquarters.base;

import android.app.Application;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.ixletia.headquarters.NetConstants;
import com.ixletia.headquarters.R;
import com.ixletia.headquarters.data.bean.TitleInfo;
import com.ixletia.headquarters.data.bean.UnNameInfo;
import com.ixletia.headquarters.data.repository.CommonRepository;
import com.ixletia.headquarters.network.exception.ApiException;
import com.ixletia.headquarters.network.result.SimpleObserver;
import com.ixletia.headquarters.utils.Helper;
import com.ixletia.headquarters.utils.JsonUtil;
import com.ixletia.headquarters.utils.SingleLiveEvent;

import java.util.List;

import io.reactivex.Observable;

public class BaseViewModel extends AndroidViewModel {

    public final MutableLiveData<TitleInfo> tvTitle = new MutableLiveData<>();
    public final MutableLiveData<TitleInfo> tvLeftTitle = new MutableLiveData<>();
    public final MutableLiveData<TitleInfo> tvRightTitle = new MutableLiveData<>();
    /**
     * Carries tip texts. tipMsg also clears the progress flag each time it posts one.
     */
    public final SingleLiveEvent<String> tipMsgLiveData = new SingleLiveEvent<>();
    public final MutableLiveData<Boolean> isShowProgress = new MutableLiveData<>();

    protected CommonRepository mCommonRepository;

    public BaseViewModel(@NonNull Application application) {
        super(application);
        mCommonRepository = CommonRepository.getInstance();
    }

    /** The title with the back arrow on the left and no right text. */
    public void setTitleInfo(String title) {
        setTitleInfo("", title, "");
    }

    /** The left text always carries the back arrow. */
    public void setTitleInfo(String left, String title, String right) {
        // Bounds are set from the intrinsic size because applyTitleInfo uses setCompoundDrawables,
        // which needs them. If the drawable can't be loaded, the left title shows text only.
        Drawable back = ContextCompat.getDrawable(getApplication(), R.drawable.ic_back);
        if (back != null) {
            back.setBounds(0, 0, back.getIntrinsicWidth(), back.getIntrinsicHeight());
        }
        // Each call replaces all three slots, so setTitleInfo("X") also empties any right text
        // left by an earlier call.
        tvLeftTitle.setValue(new TitleInfo(left, back, null));
        tvTitle.setValue(new TitleInfo(title, null, null));
        tvRightTitle.setValue(new TitleInfo(right, null, null));
    }

    public void tipMsg(String msg) {
        // Posting a tip ends the wait, so error paths need no separate showProgress(false).
        showProgress(false);
        tipMsgLiveData.setValue(msg);
    }

    public void showProgress(boolean show) {
        isShowProgress.setValue(show);
    }

    /** Runs prc_AADBPRK_001 for the table; the answer's unnamed1 holds the key. */
    public Observable<List<UnNameInfo>> getTableKey(String table, int count) {
        // The table name goes through Helper.conventStringFiled before being put into the format
        // string. The finished string is wrapped by JsonUtil.strToJson for the repository.
        String sql = String.format(NetConstants.GET_TABLE_KEY_SQL, Helper.conventStringFiled(table), count);
        return mCommonRepository.getUnNameInfo(JsonUtil.strToJson(sql));
    }

    /** Runs the request with the wait dialog; its data goes to onData, its error to the tip. */
    protected <T> void load(Observable<T> observable, Observer<T> onData) {
        showProgress(true);
        // Unlike ListViewModel.init, neither override here calls the SimpleObserver super method;
        // only the display message reaches the screen.
        observable.subscribe(new SimpleObserver<T>() {
            @Override
            protected void onError(ApiException e) {
                tipMsg(e.getDisplayMessage());
            }

            @Override
            public void onNext(T t) {
                // The flag is cleared before the data is handed on, for each item the observable
                // emits.
                showProgress(false);
                onData.onChanged(t);
            }
        });
    }
}
