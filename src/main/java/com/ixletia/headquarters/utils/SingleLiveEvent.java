package com.ixletia.headquarters.utils;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

/**
 * A LiveData that hands each value once to each observer. An observer that comes later gets the
 * current value only when no observer has taken it yet.
 */
public class SingleLiveEvent<T> extends MutableLiveData<T> {

    private int version;
    private boolean taken;

    @MainThread
    @Override
    public void observe(@NonNull LifecycleOwner owner, @NonNull Observer<? super T> observer) {
        final int[] seen = {taken ? version : version - 1};
        super.observe(owner, value -> {
            if (seen[0] < version) {
                seen[0] = version;
                taken = true;
                observer.onChanged(value);
            }
        });
    }

    @MainThread
    @Override
    public void setValue(T value) {
        version++;
        taken = false;
        super.setValue(value);
    }
}
