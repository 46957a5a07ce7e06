/*
 * Static acknowledgements page: it sets up its toolbar through the navigation controller and loads
 * the license report HTML bundled in the app assets into a WebView. It has no state of its own, so
 * render ignores every state.
 */
package com.brivelia.mobileidlib.about;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.brivelia.mobileidlib.BaseFragment;
import com.brivelia.mobileidlib.BaseViewModel;
import com.brivelia.mobileidlib.R;
import com.brivelia.mobileidlib.anotations.ActivityScoped;
import com.brivelia.mobileidlib.viewmodel.ViewState;

import javax.inject.Inject;

@ActivityScoped
public class AboutFragmentAck extends BaseFragment<BaseViewModel> {

    private static final String LOG_TAG = "AboutFragmentAck";

    @Inject
    public AboutFragmentAck() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Returns the inflated layout directly; no view model is fetched or observed on this
        // screen.
        return inflater.inflate(R.layout.about_fragment_ack, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        logger.debug(LOG_TAG, "onViewCreated");
        super.onViewCreated(view, savedInstanceState);

        BaseFragment.setupToolbarWithNavController(view, R.id.about_ack_toolbar, true).setTitle(R.string.ackTitle);

        ((WebView) view.findViewById(R.id.licenses_text)).loadUrl("file:///android_asset/report_license.html");
    }

    /**
     * Nothing to render, since this screen never observes a state.
     */
    @Override
    protected void render(@NonNull ViewState state) {}
}
