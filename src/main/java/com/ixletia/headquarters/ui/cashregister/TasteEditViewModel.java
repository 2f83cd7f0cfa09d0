/*
 * Holds one dycp string in LiveData so observers of this view model get the latest value set
 * through setDycpValueData.
 */
package com.ixletia.headquarters.ui.cashregister;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import com.ixletia.headquarters.base.BaseViewModel;

public class TasteEditViewModel extends BaseViewModel {
    public final MutableLiveData<String> dycpLiveData = new MutableLiveData<>();

    public TasteEditViewModel(Application application) {
        super(application);
    }

    public void setDycpValueData(String dycp) {
        dycpLiveData.setValue(dycp);
    }
}
