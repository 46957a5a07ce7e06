/*
 * Shows an HTML about text in a WebView. The text is a string resource formatted with the
 * activity's layout direction and the year taken from the injected ApplicationOptions, and it is
 * loaded once the view has been created.
 */
package com.brivelia.mobileidlib.about;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.brivelia.mobileidlib.BaseApplication;
import com.brivelia.mobileidlib.BaseFragment;
import com.brivelia.mobileidlib.BaseViewModel;
import com.brivelia.mobileidlib.R;
import com.brivelia.mobileidlib.anotations.ActivityScoped;
import com.brivelia.mobileidlib.basedependencies.ApplicationOptions;
import com.brivelia.mobileidlib.viewmodel.ViewState;

import javax.inject.Inject;

/**
 * Shows the about text in a web view.
 */
@ActivityScoped
public class AboutFragmentInfo extends BaseFragment<BaseViewModel> {

    private static final String LOG_TAG = AboutFragmentInfo.class.getSimpleName();

    /**
     * Filled by injection; onViewCreated reads the year from it, so it must be set before the view
     * is created.
     */
    @Inject
    ApplicationOptions applicationOptions;

    @Inject
    public AboutFragmentInfo() {
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.about_fragment_info, container, false);
    }

    @Override
    protected void render(ViewState state) {
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        logger.debug(LOG_TAG, "onViewCreated");
        super.onViewCreated(view, savedInstanceState);

        BaseFragment.setupToolbarWithNavController(view, R.id.about_info_toolbar, true)
                .setTitle(R.string.infoPreference);

        WebView webview = view.findViewById(R.id.about_text);
        // The resource string must hold format specifiers that match these two arguments in this
        // order, layout direction first and year second; String.format throws if the string asks
        // for more arguments than are given.
        String sData =
                String.format(
                        getResources().getString(R.string.aboutText),
                        BaseApplication.getLayoutDirection(requireActivity()),
                        applicationOptions.getCurrentYear());

        // A transparent background lets the fragment's own layout show behind the page.
        webview.setBackgroundColor(Color.TRANSPARENT);
        // A null base URL and a null history URL load the formatted string as an inline UTF-8 HTML
        // page.
        webview.loadDataWithBaseURL(null, sData, "text/html", "UTF-8", null);
    }
}
