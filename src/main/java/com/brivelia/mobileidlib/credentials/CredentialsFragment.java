/*
 * Shows the registered identity's credentials: the owner, the Mobile-ID expiry, and server-ID and
 * username rows. From here the user is routed to operations, the welcome screen, settings, RegApp
 * account pages and update or OTP dialogs. The fragment observes the CredentialsViewModel state,
 * and render dispatches on the concrete CredentialsViewState subtype to draw the identity, show a
 * dialog or navigate. Child dialogs report back through fragment results keyed by the request keys
 * registered in onCreate, and onFragmentResult rereads the current state to choose the next one.
 * The view model's accountInfoRequestMap links a RegApp request nonce to the token row that asked,
 * and showIdentity uses it when deciding what text each row gets.
 */
package com.brivelia.mobileidlib.credentials;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentManager;
import androidx.navigation.NavController;
import androidx.navigation.NavDirections;
import androidx.navigation.Navigation;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.brivelia.identity.CorruptedDataException;
import com.brivelia.identity.identity.Identity;
import com.brivelia.identity.operation.Operation;
import com.brivelia.mobileidlib.BaseApplication;
import com.brivelia.mobileidlib.BaseFragment;
import com.brivelia.mobileidlib.MainNavigationDirections;
import com.brivelia.mobileidlib.MessageDialogFragment;
import com.brivelia.mobileidlib.R;
import com.brivelia.mobileidlib.anotations.ActivityScoped;
import com.brivelia.mobileidlib.basedependencies.ApplicationOptions;
import com.brivelia.mobileidlib.fcm.MobileIdFcmListenerService;
import com.brivelia.mobileidlib.fcm.NotificationsHelper;
import com.brivelia.mobileidlib.identitymanager.IdentityManagerOptions;
import com.brivelia.mobileidlib.identitymanager.OperationStarterUrl;
import com.brivelia.mobileidlib.logs.LogMessageBuilder;
import com.brivelia.mobileidlib.operation.RetrievedOperation;
import com.brivelia.mobileidlib.operation.TxTransaction;
import com.brivelia.mobileidlib.operationabstract.OperationViewModel;
import com.brivelia.mobileidlib.regapp.AccountInfo;
import com.brivelia.mobileidlib.regapp.RegAppOtpData;
import com.brivelia.mobileidlib.regapp.RegAppOtpFragment;
import com.brivelia.mobileidlib.regapp.RegAppViewModel;
import com.brivelia.mobileidlib.settings.SettingsFragment;
import com.brivelia.mobileidlib.settings.SettingsMode;
import com.brivelia.mobileidlib.store.ApplicationStore;
import com.brivelia.mobileidlib.store.UserPreferences;
import com.brivelia.mobileidlib.upgrade.UpdateAvailableFragment;
import com.brivelia.mobileidlib.upgrade.UpdateHelper;
import com.brivelia.mobileidlib.viewmodel.ViewState;
import com.brivelia.mobileidlib.welcome.WelcomeViewModel;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;

import javax.inject.Inject;

import lv.galrolia.android.common.app.SettingsFragmentHelper;
import lv.galrolia.android.common.app.SettingsHelper;
import lv.galrolia.android.common.widget.CustomMenuAdapter;

/**
 * Serves both as the toolbar and custom-menu click listener and as the SettingsFragmentHelper
 * listener that receives the permission callbacks.
 */
@ActivityScoped
public class CredentialsFragment extends BaseFragment<CredentialsViewModel> implements Toolbar.OnMenuItemClickListener,
    SettingsFragmentHelper.SettingsFragmentHelperListener {

    /**
     * Tag passed with every logger call in this fragment.
     */
    private static final String ComponentName = "CredentialsFragment";

    /**
     * Request keys for the unregister confirmation and the OTP connection-error dialog. Each must
     * match both the key given when the dialog is shown and the listener registered in onCreate.
     */
    private static final String DIALOG_REQUEST_KEY_UNREGISTER = "CredentialsFragment.requestKeyUnregister";
    private static final String REQUEST_KEY_OTP_ERROR = "CredentialsFragment.requestKeyOtpError";

    // Arbitrary request code
    private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;

    @Inject
    ApplicationOptions applicationOptions;

    /**
     * Supplies the RegApp token statuses ("none", "pending" or anything else). Rendering and the
     * loading overlay read them.
     */
    @Inject
    ApplicationStore applicationStore;

    @Inject
    UpdateHelper updateHelper;

    @Inject
    UserPreferences userPreferences;

    /**
     * View references bound in onCreateView; they are valid only while the view exists.
     */
    private TextView profileTextView;
    private View layoutTokenInfoMobileid;
    private View layoutTokenInfoServerid;
    private View layoutTokenInfoUsername;
    private SwipeRefreshLayout swipeRefresh;
    private View loadingView;
    /**
     * Created in onCreate and used by checkNotificationsPermission to ask for the notifications
     * permission.
     */
    private SettingsFragmentHelper settingsFragmentHelper;

    @Inject
    public CredentialsFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Back on this screen finishes the whole activity instead of popping the navigation stack.
        overrideOnBackPressed(() -> requireActivity().finish());

        // Listeners live on the child fragment manager, so only dialogs shown with this fragment
        // as parent deliver here, all into onFragmentResult. The two literal keys must equal the
        // keys used by RegAppOtpFragment and UpdateAvailableFragment.
        FragmentManager childFragmentManager = getChildFragmentManager();
        childFragmentManager.setFragmentResultListener(REQUEST_KEY_OTP_ERROR, this, this::onFragmentResult);
        childFragmentManager.setFragmentResultListener(DIALOG_REQUEST_KEY_UNREGISTER, this, this::onFragmentResult);
        childFragmentManager.setFragmentResultListener("RegAppOtpFragment.requestKey", this, this::onFragmentResult);
        childFragmentManager.setFragmentResultListener("UpdateAvailableFragment.requestKey", this, this::onFragmentResult);

        // The helper receives this fragment twice, as host and as listener, so its results arrive
        // in doneSwitchNotificationsPermission and doneSwitchAppearOnTopPermission.
        settingsFragmentHelper = new SettingsFragmentHelper(logger, this, this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.credentials_frag, container, false);

        // Observers are tied to the view lifecycle, so they detach when the view is destroyed and
        // re-deliver the current state when it is recreated.
        viewModel = support.getViewModel(CredentialsViewModel.class);
        viewModel.getState().observe(getViewLifecycleOwner(), this::render);
        viewModel.getNotificationRegistrationError().observe(getViewLifecycleOwner(), this::onNotificationRegistrationError);

        DataBindingUtil.bind(view);

        loadingView = view.findViewById(R.id.credentials_loading);

        swipeRefresh = view.findViewById(R.id.credentialsSwipe);
        // Pull-to-refresh forces a resync; the spinner is cleared by the next render, not here.
        swipeRefresh.setOnRefreshListener(this::checkOperations);
        swipeRefresh.setColorSchemeResources(R.color.v2023_primary);

        // Each row's three buttons report the row id and the button id, so one handler serves all
        // nine buttons.
        layoutTokenInfoMobileid = bindTokenInfo(view, R.id.credentials_token_info_mobileid);
        layoutTokenInfoServerid = bindTokenInfo(view, R.id.credentials_token_info_serverid);
        layoutTokenInfoUsername = bindTokenInfo(view, R.id.credentials_token_info_username);

        profileTextView = view.findViewById(R.id.profile_text);

        // The username row reuses the shared row layout, so only its info button label is changed.
        Button layoutTokenInfoUsernameInfoButton = layoutTokenInfoUsername.findViewById(R.id.token_info_button);
        layoutTokenInfoUsernameInfoButton.setText(R.string.actionViewUsernameText);

        // Reset only when no state exists yet. A recreated view, for example after rotation, keeps
        // the existing state and simply re-renders it through the observer.
        if (viewModel.getState().getValue() == null) {
            viewModel.reset();
        }

        return view;
    }

    /**
     * Looks up the row by id and wires its info, action and warning buttons to onClickActionButton
     * with that row id.
     */
    private View bindTokenInfo(View parent, int id) {
        View infoView = parent.findViewById(id);
        infoView.findViewById(R.id.token_info_button).setOnClickListener(v -> onClickActionButton(id, v.getId()));
        infoView.findViewById(R.id.token_action_button).setOnClickListener(v -> onClickActionButton(id, v.getId()));
        infoView.findViewById(R.id.token_warning_button).setOnClickListener(v -> onClickActionButton(id, v.getId()));
        return infoView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Toolbar toolbar = setupToolbarWithNavController(view, R.id.credentials_toolbar, false);
        // Toolbar menu clicks arrive in onMenuItemClick.
        toolbar.setOnMenuItemClickListener(this);
    }

    /**
     * Each result is checked against the state current at that moment. If the state is not the one
     * the dialog was opened for, the result is treated as stale and a full resync runs instead.
     */
    private void onFragmentResult(@NonNull String requestKey, @NonNull Bundle result) {
        logger.log(ComponentName, "onFragmentResult: " + requestKey);

        if ("UpdateAvailableFragment.requestKey".equals(requestKey)) {
            // UpdateAvailableFragment

            ViewState currentState = viewModel.getState().getValue();
            if (currentState instanceof CredentialsViewState.UpdateAvailable) {
                CredentialsViewState.UpdateAvailable viewState = (CredentialsViewState.UpdateAvailable) currentState;

                // "Update now" first returns the screen to ShowCredentials and then starts the
                // update flow. Any other choice moves on to the state stored in UpdateAvailable.
                if (UpdateAvailableFragment.isUpdateNowButtonResult(result)) {
                    viewModel.setState(new CredentialsViewState.ShowCredentials(viewState.getIdentity()));
                    updateHelper.startUpdateFlow(this, viewState.getUpdateInfo());
                }
                else {
                    viewModel.setState(viewState.getNextState());
                }
            }
            else {
                // unexpected state
                checkOperations();
            }
        }
        else if ("RegAppOtpFragment.requestKey".equals(requestKey) || REQUEST_KEY_OTP_ERROR.equals(requestKey)) {
            // RegAppOtpFragment, OTP Error dialog

            ViewState currentState = viewModel.getState().getValue();
            if (currentState instanceof CredentialsViewState.RegAppOtp) {
                CredentialsViewState.RegAppOtp otpState = (CredentialsViewState.RegAppOtp) currentState;

                // A ShowCredentials next state after the OTP fragment itself closes the app's task
                // via finishAffinity. After the error dialog, or for any other next state, the
                // view model just moves to that state. Example: next state ShowCredentials with
                // the OTP fragment's key closes the task, while the same next state with
                // REQUEST_KEY_OTP_ERROR is rendered.
                CredentialsViewState.WithIdentity nextState = otpState.getNextState();
                if (nextState instanceof CredentialsViewState.ShowCredentials && !REQUEST_KEY_OTP_ERROR.equals(requestKey)) {
                    requireActivity().finishAffinity();
                }
                else {
                    viewModel.setState(nextState);
                }
            }
            else {
                // unexpected state
                checkOperations();
            }
        }
        else if (DIALOG_REQUEST_KEY_UNREGISTER.equals(requestKey)) {
            // unregister confirmation dialog

            if (MessageDialogFragment.isPositiveButtonResult(result)) {
                ViewState currentState = viewModel.getState().getValue();
                if (currentState instanceof CredentialsViewState.WithIdentity) {
                    CredentialsViewState.WithIdentity identityState = (CredentialsViewState.WithIdentity) currentState;
                    // Passes false, unlike the reissue confirmation in render, which passes true.
                    viewModel.deleteIdentity(identityState.getIdentity(), false);
                }
                else {
                    // unexpected state
                    checkOperations();
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Flag is true only between onResume and onPause. Queued operations are handled each time
        // the screen returns to the foreground.
        BaseApplication.credentialsFragmentActive.set(true);
        viewModel.processPendingOperations();
    }

    @Override
    public void onPause() {
        BaseApplication.credentialsFragmentActive.set(false);
        // Clearing account info means showIdentity later finds no account info, so the server-ID
        // expiry and the username are not drawn from it until a new RegApp request is made.
        viewModel.setAccountInfo(null);
        super.onPause();
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        int itemId = item.getItemId();

        if (itemId == R.id.custom_menu_more) {
            // Opens the custom overflow menu anchored to the toolbar's "more" item view.
            showCustomMenu(requireView().findViewById(R.id.custom_menu_more));

            return true;
        } else if (itemId == R.id.main_menu_refresh) {
            logger.log(ComponentName, "Refresh");
            checkOperations();

            return true;
        } else if (itemId == R.id.main_menu_pin_management) {
            NavController navController = Navigation.findNavController(requireView());
            NavDirections navDirections = MainNavigationDirections.navGlobalToSettings(SettingsMode.PIN_MANAGEMENT);
            navController.navigate(navDirections);

            return true;
        } else if (itemId == R.id.main_menu_preferences) {
            logger.log(ComponentName, "LoadSettings");

            NavController navController = Navigation.findNavController(requireView());
            NavDirections navDirections = MainNavigationDirections.navGlobalToSettings(SettingsMode.MAIN);
            navController.navigate(navDirections);

            return true;
        } else if (itemId == R.id.main_menu_about) {
            NavController navController = Navigation.findNavController(requireView());
            NavDirections navDirections = MainNavigationDirections.navGlobalToAbout();
            navController.navigate(navDirections);

            return true;
        } else if (itemId == R.id.main_menu_unregister) {
            // The answer returns through DIALOG_REQUEST_KEY_UNREGISTER to onFragmentResult.
            SettingsFragment.confirmUnregister(this, DIALOG_REQUEST_KEY_UNREGISTER);

            return true;
        }

        // Unknown items return false so other handlers may process them.
        return false;
    }

    private void showCustomMenu(View view) {
        Context context = requireContext();

        // LinkedHashMap keeps the menu resource order. Passing this fragment as the listener gives
        // the custom menu this class's click handling.
        LinkedHashMap menuMap = CustomMenuAdapter.loadMenuItems(context, R.menu.credentials);
        List menuItemList = new ArrayList<>(menuMap.values());

        CustomMenuAdapter.showCustomMenu(context, menuItemList, view, this);
    }

    /**
     * Cancels any pending operation notification before forcing an identity sync; the outcome
     * arrives later as new states through render.
     */
    private void checkOperations() {
        logger.log(ComponentName, "checkOperations");

        NotificationsHelper.cancelNotification(requireContext(), MobileIdFcmListenerService.OPERATION_NOTIFICATION_ID);

        viewModel.forceSyncIdentity(true);
    }

    @Override
    protected void render(ViewState viewStateGeneric) {
        // Every render first clears modals, the refresh spinner, the initializing flag and the
        // loading indicator. A branch that needs a dialog shows it again afterwards.
        logger.log(ComponentName, "render: " + viewStateGeneric);

        support.modalDialogDismiss();
        swipeRefresh.setRefreshing(false);
        BaseApplication.initializing.set(false);
        support.getLoadingIndicator().dismiss();

        // Branch order matters. Loading and operation states are handled before the loading view
        // is hidden. GetIdentityError and ApiLevelError are tested before the generic WithError
        // branch, so they get their own handling if they also carry an error.
        if (viewStateGeneric instanceof CredentialsViewState.LoadingIdentity) {
            setLoadingViewVisible();
        } else if (viewStateGeneric instanceof CredentialsViewState.LoadingOperation) {
            CredentialsViewState.LoadingOperation viewState = (CredentialsViewState.LoadingOperation) viewStateGeneric;

            showIdentity(viewState.getIdentity());
            setLoadingViewVisible();
        } else if (viewStateGeneric instanceof CredentialsViewState.OperationLoaded) {
            CredentialsViewState.OperationLoaded viewState = (CredentialsViewState.OperationLoaded) viewStateGeneric;

            openOperationActivity(viewState);
        } else if (viewStateGeneric instanceof CredentialsViewState.ShowCredentials && viewModel.isAfterIdentityRegistered(true) &&
            "none".equals(applicationStore.getRegAppServeridStatus())) {
            final boolean allowBack = true;
            openRegAppAccount(allowBack, R.id.credentials_token_info_serverid, R.id.token_action_button);
        } else {
            loadingView.setVisibility(View.GONE);

            if (viewStateGeneric instanceof CredentialsViewState.Welcome) {
                NavController navController = Navigation.findNavController(requireView());
                navController.navigate(MainNavigationDirections.navGlobalToWelcome());
            } else if (viewStateGeneric instanceof CredentialsViewState.GetIdentityError) {
                CredentialsViewState.GetIdentityError viewState = (CredentialsViewState.GetIdentityError) viewStateGeneric;

                renderGetIdentityFailure(viewState);
            } else if (viewStateGeneric instanceof CredentialsViewState.ApiLevelError) {
                CredentialsViewState.ApiLevelError viewState = (CredentialsViewState.ApiLevelError) viewStateGeneric;

                // The lock flag stays set while the update-required modal is open and is cleared
                // on dismissal. If the operation's onFailure returns false, the identity is
                // resynced.
                BaseApplication.credentialsFragmentLocked.set(true);
                //noinspection CodeBlock2Expr
                support.showModal(
                    support.getModalDialog().show(getString(R.string.rawErrorUpdateRequiredTitle), getString(R.string.rawErrorUpdateRequiredMessage), null),
                    () -> {
                        BaseApplication.credentialsFragmentLocked.set(false);
                        if (!viewState.getOperation().onFailure(getActivity(), Navigation.findNavController(requireView()))) {
                            checkOperations();
                        }
                    });
            } else if (viewStateGeneric instanceof ViewState.WithError) {
                ViewState.WithError viewState = (ViewState.WithError) viewStateGeneric;

                // Generic errors reset the view model once the error is dismissed.
                support.getErrorHandler().handle(viewState.getError(), viewModel::reset);
            } else if (viewStateGeneric instanceof CredentialsViewState.ShowCredentials) {
                CredentialsViewState.ShowCredentials viewState = (CredentialsViewState.ShowCredentials) viewStateGeneric;

                showIdentity(viewState.getIdentity());
                // The permission check runs on every ShowCredentials render but only prompts while
                // the preference says it was never requested.
                checkNotificationsPermission();
            } else if (viewStateGeneric instanceof CredentialsViewState.StartRegAppReissue) {
                CredentialsViewState.StartRegAppReissue viewState = (CredentialsViewState.StartRegAppReissue) viewStateGeneric;

                Identity identity = viewState.getIdentity();
                showIdentity(identity);
                //noinspection CodeBlock2Expr
                support.showModal(support.getModalDialog().show(
                    getString(R.string.defaultTitle),
                    getString(R.string.reissueConfirmationDialog),
                    getString(R.string.reissueDialogConfirmButton),
                    getString(R.string.reissueDialogCancelButton), null),
                    b -> {
                        // Confirming deletes the identity with the reissue flag set; cancelling
                        // tells the view model the loaded state has been handled.
                        if (b) {
                            viewModel.deleteIdentity(identity, true);
                        } else {
                            viewModel.operationLoadedProcessed(viewState);
                        }
                    });
            } else if (viewStateGeneric instanceof CredentialsViewState.DeletingIdentity) {
                setLoadingViewVisible();
            } else if (viewStateGeneric instanceof CredentialsViewState.IdentityDeleted) {
                CredentialsViewState.IdentityDeleted viewState = (CredentialsViewState.IdentityDeleted) viewStateGeneric;

                Toast.makeText(getContext(), getString(R.string.credentialDeletedDialog), Toast.LENGTH_SHORT).show();

                // WelcomeViewModel is told to start the reissue before navigating, so the flag is
                // set before the welcome screen is shown.
                if (viewState.startRegAppReissue) {
                    WelcomeViewModel welcomeViewModel = support.getViewModel(WelcomeViewModel.class);
                    welcomeViewModel.startRegAppReissue();
                }

                NavController navController = Navigation.findNavController(requireView());
                navController.navigate(MainNavigationDirections.navGlobalToWelcome());

                viewModel.operationLoadedProcessed(viewState);
            } else if (viewStateGeneric instanceof CredentialsViewState.UpdateAvailable) {
                CredentialsViewState.UpdateAvailable viewState = (CredentialsViewState.UpdateAvailable) viewStateGeneric;

                // The force flag from the update info decides which kind of update dialog is
                // shown; its result comes back under "UpdateAvailableFragment.requestKey".
                boolean updateTypeForce = viewState.getUpdateInfo().isUpdateTypeForce();
                UpdateAvailableFragment.show(this, updateTypeForce);
            } else if (viewStateGeneric instanceof CredentialsViewState.RegAppOtp) {
                CredentialsViewState.RegAppOtp viewState = (CredentialsViewState.RegAppOtp) viewStateGeneric;

                // RegAppOtpData.ERROR shows a connection-error dialog under REQUEST_KEY_OTP_ERROR;
                // any other OTP data opens the OTP fragment. Both paths end in the OTP branch of
                // onFragmentResult.
                if (RegAppOtpData.ERROR.equals(viewState.getOtpData())) {
                    MessageDialogFragment.show(
                        this,
                        REQUEST_KEY_OTP_ERROR,
                        MessageDialogFragment.LAYOUT_STYLE_CUSTOM_DIALOG,
                        getString(R.string.ConnectionException_title),
                        getString(R.string.ConnectionException_message),
                        getString(R.string.actionOk),
                        null);
                } else {
                    RegAppOtpFragment.show(this, viewState.getOtpData());
                }
            }
        }
    }

    private void setLoadingViewVisible() {
        // While the server ID is still missing after registration, the overlay gets the opaque
        // main background and covers the credentials. Otherwise it stays transparent.
        boolean isServeridPending = viewModel.isAfterIdentityRegistered(false) && "none".equals(applicationStore.getRegAppServeridStatus());
        loadingView.setBackgroundColor(isServeridPending ? getResources().getColor(R.color.v2023_background_main, null) : Color.TRANSPARENT);
        loadingView.setVisibility(View.VISIBLE);
    }

    private void checkNotificationsPermission() {
        // The helper asks only until the preference is set. Later renders go straight to the done
        // callback with false, which only logs.
        if (!userPreferences.isNotificationsPermissionRequested()) {
            // Ask for notifications permission immediately
            settingsFragmentHelper.startSwitchNotificationsPermission(false, false);
        } else {
            doneSwitchNotificationsPermission(false);
        }
    }

    @Override
    public void doneSwitchNotificationsPermission(boolean needResult) {
        logger.log(ComponentName, "doneSwitchNotificationsPermission: " + needResult);

        // Only log user consent for notifications permission for this fragment
        if (needResult) {
            userPreferences.edit(editor -> editor.setNotificationsPermissionRequested(true));

            boolean isNotificationsPermissionGranted = SettingsHelper.isNotificationsPermissionGranted(requireContext());
            logger.log(ComponentName, new LogMessageBuilder("NotificationsPermissionStatus")
                .put("isGranted", String.valueOf(isNotificationsPermissionGranted))
                .build());
        }
    }

    @Override
    public void doneSwitchAppearOnTopPermission(boolean needResult) {
        logger.debug(ComponentName, "doneSwitchAppearOnTopPermission: " + needResult);
    }

    /**
     * Deleted or corrupted identities lead to the welcome screen on dismissal, plus the failure
     * actions of a starting operation URL when it exists and is not an internal RegApp one. Other
     * errors only tell the view model they were processed.
     */
    private void renderGetIdentityFailure(CredentialsViewState.GetIdentityError viewState) {
        Throwable error = viewState.getError();

        Runnable onDismiss;
        if (error instanceof DeletedIdentityException || error instanceof CorruptedDataException) {
            onDismiss = () -> {
                NavController navController = Navigation.findNavController(requireView());
                navController.navigate(MainNavigationDirections.navGlobalToWelcome());

                OperationStarterUrl operationUrl = viewState.getOperationUrl();
                if (operationUrl != null && !operationUrl.isInternalRegAppOperation()) {
                    operationUrl.failureActions(getActivity(), navController, logger);
                }
            };
        } else {
            onDismiss = viewModel::errorProcessed;
        }

        support.getErrorHandler().handle(error, onDismiss);
    }

    private void showIdentity(Identity identity) {
        Resources res = getResources();

        // Only the "mobileidVersion2" result adds the level line above the expiry.
        boolean mobileidVersion2 = "mobileidVersion2".equals(IdentityManagerOptions.resolveIdentityVersion(identity, logger));

        AccountInfo accountInfo = viewModel.getAccountInfo();
        // Starts empty and is replaced by the nonce of the fetched account info when there is one.
        String accountInfoNonce = "";
        if (accountInfo != null) {
            accountInfoNonce = accountInfo.getNonce();
        }

        profileTextView.setText(identity.getOwner());

        String mobileidLevelText = res.getString(R.string.levelHighText);
        // Passing a null date makes formatExpirationDate fall back to the identity's own
        // expiration.
        String mobileidExpirationText = res.getString(R.string.mobileidExpirationText, formatExpirationDate(null, identity));

        String mobileidInfo = mobileidExpirationText;
        if (mobileidVersion2) {
            mobileidInfo = res.getString(R.string.mobileidLevelText, mobileidLevelText) + "\n" +
                    mobileidExpirationText;
        }

        String mobileidStatus = applicationStore.getRegAppMobileidStatus();
        applyTokenInfo(layoutTokenInfoMobileid, mobileidInfo, mobileidStatus);

        String serveridInfo = null;
        // Server-ID expiry is shown only when the fetched account info's nonce equals the nonce
        // stored for this row by openRegAppAccount. Example: tapping the server-ID info button
        // stores nonce N under that row; account info returned with nonce N shows its server-ID
        // date, and any other nonce leaves the row without text.
        if (accountInfo != null && accountInfoNonce.equals(viewModel.accountInfoRequestMap.get(R.id.credentials_token_info_serverid))) {
            serveridInfo = res.getString(R.string.serveridExpirationText, formatExpirationDate(accountInfo.getServeridValidityDate(), identity));
        }

        String serveridStatus = applicationStore.getRegAppServeridStatus();
        applyTokenInfo(layoutTokenInfoServerid, serveridInfo, serveridStatus);

        String usernameInfo = null;
        // Same nonce match as the server-ID row, but keyed by the username row id.
        if (accountInfo != null && accountInfoNonce.equals(viewModel.accountInfoRequestMap.get(R.id.credentials_token_info_username))) {
            usernameInfo = accountInfo.username;
        }

        // A fixed "active" status means this row never shows the warning or action buttons, only
        // the info button or the username label.
        applyTokenInfo(layoutTokenInfoUsername, usernameInfo, "active");
    }

    private void applyTokenInfo(View layoutTokenInfo, @Nullable String text, @NonNull String status) {
        // Status rules: "pending" shows only the warning icon and button, and "none" shows only
        // the action button. Any other status shows the label when the text is non-blank,
        // otherwise the info button. Example: status "active" with null text shows just the info
        // button.
        boolean pending = "pending".equals(status);

        layoutTokenInfo.findViewById(R.id.token_warning_icon).setVisibility(pending ? View.VISIBLE : View.GONE);
        layoutTokenInfo.findViewById(R.id.token_warning_button).setVisibility(pending ? View.VISIBLE : View.GONE);

        boolean noToken = "none".equals(status);
        layoutTokenInfo.findViewById(R.id.token_action_button).setVisibility(noToken ? View.VISIBLE : View.GONE);

        boolean otherStatus = !pending && !noToken;
        boolean display = text != null && !text.isBlank();
        layoutTokenInfo.findViewById(R.id.token_info_button).setVisibility(otherStatus && !display ? View.VISIBLE : View.GONE);

        TextView layoutTokenInfoTextView = layoutTokenInfo.findViewById(R.id.token_info_label);
        layoutTokenInfoTextView.setVisibility(otherStatus && display ? View.VISIBLE : View.GONE);
        // Blank text leaves the old label text in place, but the label is hidden in that case.
        if (display) {
            layoutTokenInfoTextView.setText(text);
        }
    }

    /**
     * An explicit date wins over the identity's expiration. With no date, or any exception while
     * reading or formatting it, the result is an empty string. Example: 5 March 2030 renders as
     * "05.03.2030.", with the trailing dot from the pattern.
     */
    private CharSequence formatExpirationDate(@Nullable Date expiryDate, @Nullable Identity identity) {
        try {
            if (expiryDate == null && identity != null) {
                expiryDate = identity.getExpiration();
            }

            if (expiryDate != null) {
                return DateFormat.format("dd.MM.yyyy.", expiryDate);
            }
        }
        catch (Exception e) {
        }

        return "";
    }

    private void openOperationActivity(CredentialsViewState.OperationLoaded viewState) {
        RetrievedOperation value = viewState.getOperation();

        Operation operation = value.getOperation();
        Operation.Type operationType = operation.getType();
        logger.log(ComponentName, new LogMessageBuilder("OperationRetrieved")
            .put("operationType", operationType.toString())
            .build());

        NavDirections navDirections;
        // Authentication and PdfSignature have their own screens; every other type goes to the
        // transaction screen after an API level check.
        if (Operation.Type.Authentication == operationType) {
            navDirections = CredentialsFragmentDirections.navCredentialsToAuthentication();
        } else if (Operation.Type.PdfSignature == operationType) {
            navDirections = CredentialsFragmentDirections.navCredentialsToSignPdf();
        } else {
            navDirections = CredentialsFragmentDirections.navCredentialsToTransaction();

            TxTransaction tx = TxTransaction.fromJson(value.getTransactionData(), logger);
            // Transaction data declaring a higher API level than this app supports is turned into
            // an ApiLevelError and does not navigate. If the data cannot be parsed into a
            // TxTransaction, navigation goes ahead.
            if (tx != null && tx.apiLevel > TxTransaction.API_LEVEL) {
                viewModel.apiLevelError(viewState.getIdentity(), value);
                return;
            }
        }

        // The operation is stored in the activity-shared OperationViewModel before navigating, so
        // it is already set when the destination opens.
        support.getViewModel(OperationViewModel.class).setOperation(value);
        NavController navController = Navigation.findNavController(requireView());
        navController.navigate(navDirections);

        viewModel.operationLoadedProcessed(viewState);
    }

    private void onNotificationRegistrationError(@Nullable Throwable throwable) {
        // A null value is ignored and nothing is marked processed.
        if (throwable == null) {
            return;
        }

        logger.log(throwable);

        if (throwable instanceof GooglePlayServicesNotAvailableException) {
            GooglePlayServicesNotAvailableException playServicesNotAvailableException = (GooglePlayServicesNotAvailableException) throwable;
            // Play Services errors show Google's resolution dialog when one exists; its dismissal
            // marks the error processed again.
            Dialog errorDialog = GoogleApiAvailability.getInstance().getErrorDialog(requireActivity(),
                playServicesNotAvailableException.errorCode, PLAY_SERVICES_RESOLUTION_REQUEST);
            if (errorDialog != null) {
                errorDialog.setOnDismissListener(dialog -> viewModel.notificationRegistrationErrorProcessed());
                errorDialog.show();
            }
        }

        // Runs for every non-null error, including the Play Services case, without waiting for the
        // dialog.
        viewModel.notificationRegistrationErrorProcessed();
    }

    private void onClickActionButton(int tokenId, int buttonId) {
        logger.log(ComponentName, "RegAppAccountPressed");
        // Username row buttons open RegApp with back disallowed; the other rows allow back.
        openRegAppAccount(tokenId != R.id.credentials_token_info_username, tokenId, buttonId);
    }

    private void openRegAppAccount(boolean allowBack, int tokenId, int buttonId) {
        boolean isInfoButton = buttonId == R.id.token_info_button;
        boolean isActionButton = buttonId == R.id.token_action_button;

        // The Mobile-ID action button only goes to the welcome screen and stores no nonce.
        if (tokenId == R.id.credentials_token_info_mobileid && isActionButton) {
            // Welcome screen for Mobile-ID renewal
            NavController navController = Navigation.findNavController(requireView());
            navController.navigate(MainNavigationDirections.navGlobalToWelcome());
            return;
        }

        boolean serveridReissue = tokenId == R.id.credentials_token_info_serverid && isActionButton;

        Context context = requireContext();
        RegAppViewModel regAppViewModel = support.getViewModel(RegAppViewModel.class);

        Uri uri;
        // Info buttons open account info, the server-ID action opens reissue, and everything else
        // (warning buttons, username action) opens the account page.
        if (isInfoButton) {
            uri = regAppViewModel.getActionUriAccountInfo(context);
        }
        else if (serveridReissue) {
            uri = regAppViewModel.getActionUriServerIdReissue(context);
        }
        else {
            uri = regAppViewModel.getActionUriAccount(context);
        }

        // Stores the request nonce under the row id; showIdentity later uses it to match returned
        // account info to that row.
        viewModel.accountInfoRequestMap.put(tokenId, regAppViewModel.getCurrentNonce());
        NavController navController = Navigation.findNavController(requireView());
        // A new System.nanoTime value is passed with each navigation to RegApp.
        navController.navigate(MainNavigationDirections.navGlobalToRegApp(System.nanoTime(), uri.toString(), allowBack));
    }

}
