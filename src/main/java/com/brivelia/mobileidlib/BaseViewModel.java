/*
 * Abstract view model that holds a LiveData of ViewState, which subclasses must create before
 * either setter is used.
 */
package com.brivelia.mobileidlib;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.brivelia.mobileidlib.viewmodel.ViewState;

public abstract class BaseViewModel extends ViewModel {
    protected MutableLiveData<ViewState> state;

    public MutableLiveData<ViewState> getState() {
        return state;
    }

    public void setState(ViewState viewState) {
        // setValue must be called on the main thread and notifies observers immediately.
        state.setValue(viewState);
    }

    public void postState(ViewState viewState) {
        // postValue may be called from any thread. If several posts arrive before dispatch, only
        // the last value is delivered.
        state.postValue(viewState);
    }
}
