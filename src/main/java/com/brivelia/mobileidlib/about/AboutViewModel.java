/*
 * Holds the about screen's state, which starts as Idle, and counts taps that unlock version
 * details.
 */
package com.brivelia.mobileidlib.about;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;

import com.brivelia.mobileidlib.BaseViewModel;
import com.brivelia.mobileidlib.viewmodel.ViewState;

import javax.inject.Inject;

public class AboutViewModel extends BaseViewModel {

  private static final String LOG_TAG = AboutViewModel.class.getSimpleName();
  private int versionPreferenceClickCount = 0;

  @Inject
  public AboutViewModel() {
    state = new MutableLiveData<>(new ViewState.Idle());
  }

  /**
   * Counts every call on this instance: calls one to six return false and the seventh returns
   * true, so the caller can reveal version details after seven taps.
   */
  public boolean showVersionDetails(){
    versionPreferenceClickCount++;
    return versionPreferenceClickCount >= 7;
  }

  public void load(Context context) {}
}
