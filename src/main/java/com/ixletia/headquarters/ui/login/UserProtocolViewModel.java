/*
 * Loads the agreement text for UserProtocolAndPrivacyActivity. init sets the title and fetches the
 * text from UserProtocolRepository as a Single, with progress shown while it runs. Success
 * publishes the text through userProtocolContent, and failure shows the error message as a tip.
 */
package com.ixletia.headquarters.ui.login;

import android.app.Application;

import com.ixletia.headquarters.R;
import com.ixletia.headquarters.base.BaseViewModel;
import com.ixletia.headquarters.data.repository.UserProtocolRepository;
import com.ixletia.headquarters.utils.Helper;
import com.ixletia.headquarters.utils.SingleLiveEvent;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

public class UserProtocolViewModel extends BaseViewModel {

    private final UserProtocolRepository userProtocolRepository;

    public UserProtocolViewModel(Application application) {
        super(application);
        userProtocolRepository = UserProtocolRepository.getInstance(application);
    }

    public final SingleLiveEvent<String> userProtocolContent = new SingleLiveEvent<>();

    /**
     * Kept from onSubscribe so onCleared can cancel a request that is still running.
     */
    private Disposable disposable;

    public void init() {
        setTitleInfo(Helper.getStringRes(getApplication(),R.string.privacy_policy_and_user_agreement));
        getUserProtocolData();
    }

    /**
     * Each call replaces the stored disposable, so onCleared cancels only the latest request.
     */
    public void getUserProtocolData() {
        showProgress(true);
        userProtocolRepository.getUserProtocolData()
                .subscribe(new SingleObserver<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                    }
                    @Override
                    public void onSuccess(String s) {
                        // Progress is hidden on both outcomes before the result or the tip is
                        // shown.
                        showProgress(false);
                        userProtocolContent.setValue(s);
                    }

                    @Override
                    public void onError(Throwable e) {
                        showProgress(false);
                        tipMsg(e.getMessage());
                    }
                });
    }

    @Override
    protected void onCleared() {
        if (disposable != null) {
            disposable.dispose();
        }
    }
}
