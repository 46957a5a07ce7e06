/*
 * Runs the welcome screen. It lets the user start registration, a QR-based start, or an eID scan,
 * switch language, and confirm a demo-mode switch or an app update. Clicks either navigate
 * straight to the registration flow with a start URI built by RegAppViewModel, or go through
 * WelcomeViewModel. The view model's LiveData state is drawn by render, which may turn one state
 * into the next. Dialog answers come back through child fragment results handled in
 * onFragmentResult. That handler resets the state to Idle so the same dialog is not shown again.
 */
package com.brivelia.mobileidlib.welcome;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import com.brivelia.mobileidlib.BaseFragment;
import com.brivelia.mobileidlib.MainNavigationDirections;
import com.brivelia.mobileidlib.MessageDialogFragment;
import com.brivelia.mobileidlib.R;
import com.brivelia.mobileidlib.basedependencies.WebViewMutableContext;
import com.brivelia.mobileidlib.eidscan.EidScanInfoFragment;
import com.brivelia.mobileidlib.logs.LogMessageBuilder;
import com.brivelia.mobileidlib.obtaincredentials.ObtainCredentialsViewModel;
import com.brivelia.mobileidlib.obtaincredentials.ObtainCredentialsWebView;
import com.brivelia.mobileidlib.regapp.RegAppViewModel;
import com.brivelia.mobileidlib.upgrade.UpdateAvailableFragment;
import com.brivelia.mobileidlib.upgrade.UpdateHelper;
import com.brivelia.mobileidlib.viewmodel.ViewState;
import com.brivelia.mobileidlib.widget.LayoutHelper;

import javax.inject.Inject;

public class WelcomeFragment extends BaseFragment<WelcomeViewModel> {

    /**
     * Used as the log tag and as the prefix of this fragment's own dialog request key.
     */
    private static final String ComponentName = "WelcomeFragment";

    /**
     * Request key for the demo-mode confirmation dialog; onFragmentResult matches on this exact
     * string.
     */
    private static final String REQUEST_KEY_MESSAGE_DEMO_MODE = ComponentName + ".demoMode";

    private Button startQrButton;
    private Button eidScanButton;
    private Button startButton;

    /**
     * Package-visible rather than private, because WelcomeFragment_MembersInjector assigns it
     * directly. It is used only to start the update flow after the user confirms.
     */
    @Inject
    UpdateHelper updateHelper;

    /**
     * No-argument constructor used by WelcomeFragment_Factory.newInstance; the fields are injected
     * afterwards.
     */
    @Inject
    public WelcomeFragment() {}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Back on this screen closes the whole task instead of popping the back stack, so the user
        // cannot go back past the welcome screen.
        overrideOnBackPressed(() -> requireActivity().finishAffinity());

        FragmentManager fm = getChildFragmentManager();
        // All three keys go to one handler, which tells them apart by the key string. Registering
        // in onCreate with this fragment as owner keeps the listeners bound to the fragment's
        // lifecycle rather than the view's.
        fm.setFragmentResultListener("EidScanInfoFragment.requestKey", this, this::onFragmentResult);
        fm.setFragmentResultListener(REQUEST_KEY_MESSAGE_DEMO_MODE, this, this::onFragmentResult);
        fm.setFragmentResultListener("UpdateAvailableFragment.requestKey", this, this::onFragmentResult);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        View layout = inflater.inflate(R.layout.welcome_frag, container, false);
        Context ctx = requireContext();

        //Help
        final String[] helpLines = getString(R.string.welcomeViewTextHelp).split("\n");
        // The first line of the help string becomes the title. The full, unsplit string is passed
        // to LayoutHelper to build the bulleted item list.
        final TextView helpTitleText = layout.findViewById(R.id.viewHelpTitle);
        helpTitleText.setText(helpLines[0]);
        LayoutHelper.createListGroup(ctx, inflater, container, layout.findViewById(R.id.viewHelpItems),
            R.layout.layout_list_item_bullet_oval, 4, getString(R.string.welcomeViewTextHelp), 1, false);

        // view model
        viewModel = support.getViewModel(WelcomeViewModel.class);
        // Both observers are bound to the view lifecycle, so they are dropped when the view is
        // destroyed and re-attached with the latest value when it is recreated.
        viewModel.getState().observe(getViewLifecycleOwner(), this::render);
        viewModel.getSynchronizationError().observe(getViewLifecycleOwner(), this::onSynchronizationError);

        //buttons
        startButton = layout.findViewById(R.id.start_button);
        startButton.setOnClickListener(v -> onClickStartButton());

        startQrButton = layout.findViewById(R.id.start_qr_button);
        startQrButton.setOnClickListener(v -> onClickStartQrButton());

        eidScanButton = layout.findViewById(R.id.start_eid_scan);
        eidScanButton.setOnClickListener(v -> onClickButtonEidScan());

        Button btnSwitchLang = layout.findViewById(R.id.lang_button);
        // Captures the context from onCreateView; the language switch itself is left to support.
        btnSwitchLang.setOnClickListener(v -> support.switchLanguage(ctx));

        return layout;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Done in onViewCreated because the toolbar is looked up in the already inflated view.
        setupToolbarWithNavController(view, R.id.welcome_toolbar, false);
    }

    private void onFragmentResult(String requestKey, Bundle result) {
        logger.log(ComponentName, "onFragmentResult: " + requestKey);
        switch (requestKey) {
            // The eID scan info dialog result is only logged; no state change follows.
            case "EidScanInfoFragment.requestKey":
                break;
            case REQUEST_KEY_MESSAGE_DEMO_MODE:
                // The state goes back to Idle whatever the answer, so a later render does not
                // re-show the dialog. The mode is switched only on the positive button.
                viewModel.setState(new WelcomeViewState.Idle());
                if (MessageDialogFragment.isPositiveButtonResult(result)) {
                    viewModel.switchDemoMode();
                }
                break;
            case "UpdateAvailableFragment.requestKey":
                if (UpdateAvailableFragment.isUpdateNowButtonResult(result)) {
                    // The update info is read back from the current state rather than from the
                    // result bundle. If the state is no longer UpdateAvailable by then, no update
                    // flow starts.
                    var value = viewModel.getState().getValue();
                    if (value instanceof WelcomeViewState.UpdateAvailable) {
                        var state = (WelcomeViewState.UpdateAvailable) value;
                        updateHelper.startUpdateFlow(this, state.getUpdateInfo());
                    }
                }
                // The state is reset even after "update now", so the dialog is not shown again
                // when the state is re-rendered.
                viewModel.setState(new WelcomeViewState.Idle());
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clearing the cache flag forces a fresh identity check on every resume, so an eID
        // identity created on another screen is seen here.
        viewModel.eidScanStatusChecked = false;
        viewModel.checkEidScanStatusIfNecessary(requireContext());
        // Sets Loading first, which shows the loading indicator in render until the check
        // finishes.
        viewModel.checkForUpdate();
    }

    @Override
    protected void render(ViewState state) {
        logger.log(ComponentName, "render: " + state);

        // Loading returns early so the indicator stays up; every other state dismisses it first.
        if (state instanceof WelcomeViewState.Loading) {
            support.getLoadingIndicator().show();
            return;
        }
        support.getLoadingIndicator().dismiss();

        if (state instanceof WelcomeViewState.Idle) {
            // Only Idle re-enables the start button. The demo-mode branch leaves it as it was, and
            // every remaining state disables it.
            startButton.setEnabled(true);

        } else if (state instanceof WelcomeViewState.StartDemoMode) {
            WelcomeViewState.StartDemoMode demoModeState = (WelcomeViewState.StartDemoMode) state;

            // The second format argument is the target mode, not the current one. For example,
            // currentIsDemoMode true gives "PRODUCTION" and false gives "DEMO".
            String msg = getString(R.string.welcomeViewDemoModeMessage,
                getString(R.string.actionContinue), (demoModeState.currentIsDemoMode ? "PRODUCTION" : "DEMO"));
            MessageDialogFragment.show(this, REQUEST_KEY_MESSAGE_DEMO_MODE,
                MessageDialogFragment.LAYOUT_STYLE_CUSTOM_DIALOG, getString(R.string.welcomeViewDemoModeTitle), msg,
                getString(R.string.actionContinue), getString(R.string.actionCancel));

        } else {
            startButton.setEnabled(false);

            if (state instanceof WelcomeViewState.StartRegAppWelcomeUrc) {
                // The state is reset to Idle before navigating, so returning to this screen does
                // not replay the request and navigate again.
                viewModel.setState(new WelcomeViewState.Idle());
                startRegAppWelcomeUrc();

            } else if (state instanceof WelcomeViewState.StartRegAppReissue) {
                // Converts the reissue state into RegisterIdentityRequest through the view model.
                // That state arrives here on the next render.
                viewModel.startRegistration();

            } else if (state instanceof ViewState.WithError) {
                // The error handler calls errorProcessed when done, which puts the view model back
                // to Idle.
                support.getErrorHandler().handle(((ViewState.WithError) state).getError(), viewModel::errorProcessed);

            } else if (state instanceof WelcomeViewState.RegisterIdentityRequest) {
                // Set base context for the credentials web view
                ObtainCredentialsViewModel obtainCredentialsViewModel = support.getViewModel(ObtainCredentialsViewModel.class);
                // The base context must be set before getMutableContext is read on the next line,
                // so the credentials web view is built on the current activity.
                WebViewMutableContext.getInstance().setBaseContext(requireActivity());
                RegAppViewModel regAppViewModel = support.getViewModel(RegAppViewModel.class);
                obtainCredentialsViewModel.registration(new ObtainCredentialsWebView(WebViewMutableContext.getInstance().getMutableContext()),
                    regAppViewModel.getCurrentOperation());
                NavController navCtrl = Navigation.findNavController(requireView());
                navCtrl.navigate(WelcomeFragmentDirections.navWelcomeToObtainCredentials());
                // Both view models are reset after navigating. The Idle state replayed to a later
                // observer then does not repeat the registration and navigation.
                regAppViewModel.reset();
                viewModel.reset();

            } else if (state instanceof WelcomeViewState.UpdateAvailable) {
                // Only the force flag is passed to the dialog. The full update info stays in the
                // state for onFragmentResult to read.
                UpdateAvailableFragment.show(this, ((WelcomeViewState.UpdateAvailable) state).getUpdateInfo().isUpdateTypeForce());
            }
        }
    }

    private void onClickButtonEidScan() {
        logger.log(ComponentName, "onClickButtonEidScan");
        // Uses the cached result when onResume has already checked in this resume cycle; otherwise
        // it checks now.
        boolean validIdentityExists = viewModel.checkEidScanStatusIfNecessary(requireContext());

        if (validIdentityExists) {
            Context ctx = requireContext();
            RegAppViewModel regAppViewModel = support.getViewModel(RegAppViewModel.class);
            String startUri = regAppViewModel.getActionUriMobileIdNew(ctx, "eidscan").toString();
            NavController navCtrl = Navigation.findNavController(requireView());
            // The System.nanoTime() id is time-based, so it differs between navigations. false is
            // passed for loadDemoRules.
            navCtrl.navigate(MainNavigationDirections.navGlobalToRegApp(System.nanoTime(), startUri, false));
        } else { // no eidscan identity
            // Without a valid eID identity, the info dialog is shown instead. Its result is only
            // logged by onFragmentResult.
            EidScanInfoFragment.show(this, false);
        }
    }

    private void onClickStartQrButton() {
        logger.log(ComponentName, "ProvisioningStartPressed");
        startRegAppWelcomeUrc();
    }

    /**
     * Shared by the QR button and the StartRegAppWelcomeUrc state; it builds the start URI from
     * getActionUriWelcomeUrc.
     */
    private void startRegAppWelcomeUrc() {
        Context ctx = requireContext();
        RegAppViewModel regAppViewModel = support.getViewModel(RegAppViewModel.class);
        String startUri = regAppViewModel.getActionUriWelcomeUrc(ctx).toString();
        NavController navCtrl = Navigation.findNavController(requireView());
        navCtrl.navigate(MainNavigationDirections.navGlobalToRegApp(System.nanoTime(), startUri, false));
    }

    private void onClickStartButton() {
        logger.log(ComponentName, "RegAppStartPressed");
        Context ctx = requireContext();
        RegAppViewModel regAppViewModel = support.getViewModel(RegAppViewModel.class);
        // Passing null instead of "eidscan" is what separates the plain start from the eID scan
        // start, though both use getActionUriMobileIdNew.
        String startUri = regAppViewModel.getActionUriMobileIdNew(ctx, null).toString();
        NavController navCtrl = Navigation.findNavController(requireView());
        navCtrl.navigate(MainNavigationDirections.navGlobalToRegApp(System.nanoTime(), startUri, false));
    }

    private void onSynchronizationError(Throwable e) {
        // synchronizationErrorProcessed sets the LiveData to null, which calls this observer
        // again. The null check stops that second call from logging or clearing again.
        if (e == null) {
            return;
        }
        logger.log(ComponentName,
            new LogMessageBuilder("Synchronization error").put("exception", e.getMessage()).build());
        viewModel.synchronizationErrorProcessed();
    }
}
