/*
 * Holds one one-shot event stream that carries a ProStoreInfo; the class adds nothing beyond the
 * base view model's constructor.
 */
package com.ixletia.headquarters.ui.basis.pro;

import android.app.Application;

import com.ixletia.headquarters.base.BaseViewModel;
import com.ixletia.headquarters.data.bean.ProStoreInfo;
import com.ixletia.headquarters.utils.SingleLiveEvent;

public class ProStoreViewModel extends BaseViewModel {

    public final SingleLiveEvent<ProStoreInfo> updateProStoreLiveData = new SingleLiveEvent<>();

    public ProStoreViewModel(Application application) {
        super(application);
    }
}
