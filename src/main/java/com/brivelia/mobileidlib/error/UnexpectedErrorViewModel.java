/*
 * Holds the unexpected-error screen state as live data. It starts at Idle, moves to Restart when
 * restart is called and returns to Idle on reset. It also exposes the instance ID read from the
 * injected application options.
 */
package com.brivelia.mobileidlib.error;

import androidx.lifecycle.MutableLiveData;

import com.brivelia.mobileidlib.BaseViewModel;
import com.brivelia.mobileidlib.basedependencies.ApplicationOptions;

import javax.inject.Inject;

public class UnexpectedErrorViewModel extends BaseViewModel {
    @Inject
    ApplicationOptions applicationOptions;

    @Inject
    UnexpectedErrorViewModel() {
        state = new MutableLiveData<>();
        state.setValue(new UnexpectedErrorViewState.Idle());
    }
    public void restart() {
        state.setValue(new UnexpectedErrorViewState.Restart());
    }

    public void reset(){
        state.setValue(new UnexpectedErrorViewState.Idle());
    }

    public String getInstanceId(){
        return applicationOptions.getInstanceId();
    }
}
