/*
 * Shows the settings screen either as the main menu or as the PIN management section, chosen by
 * the SettingsMode navigation argument, and wires its switches and buttons to SettingsViewModel.
 * User actions call into the view model, which answers with SettingsViewState values observed by
 * render. render then opens prompts, dialogs, navigation or toasts, and some branches reset the
 * state to Idle once it is consumed. Confirmation dialogs and the PIN definition screen report
 * back as fragment results under three request keys, all handled in onFragmentResult. The view
 * model must be fetched in onCreateView before onViewCreated runs the configure methods, and the
 * permission switches are re-read from the system on every resume.
 */
package com.brivelia.mobileidlib.settings;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.navigation.Navigation;

import com.google.android.material.materialswitch.MaterialSwitch;
import com.brivelia.mobileidlib.BaseApplication;
import com.brivelia.mobileidlib.BaseFragment;
import com.brivelia.mobileidlib.MainNavigationDirections;
import com.brivelia.mobileidlib.MessageDialogFragment;
import com.brivelia.mobileidlib.R;
import com.brivelia.mobileidlib.biometric.BiometricAuthentication;
import com.brivelia.mobileidlib.credentials.CredentialsViewModel;
import com.brivelia.mobileidlib.identitymanager.IdentityManagerOptions;
import com.brivelia.mobileidlib.logs.LogMessageBuilder;
import com.brivelia.mobileidlib.pin.DefinePinArgs;
import com.brivelia.mobileidlib.pin.DefinePinFragment;
import com.brivelia.mobileidlib.pin.DefinePinState;
import com.brivelia.mobileidlib.regapp.RegAppViewModel;
import com.brivelia.mobileidlib.userauthentication.UserCredentialsValidator;
import com.brivelia.mobileidlib.viewmodel.ViewState;
import com.brivelia.mobileidlib.widget.InterceptableMaterialSwitch;

import javax.inject.Inject;

import lv.galrolia.android.common.app.SettingsFragmentHelper;
import lv.galrolia.android.common.app.SettingsHelper;

public class SettingsFragment extends BaseFragment<SettingsViewModel> implements SettingsFragmentHelper.SettingsFragmentHelperListener {

    private static final String ComponentName = "SettingsFragment";

    /**
     * Keys are prefixed with ComponentName so this screen's dialog and PIN results are told apart
     * from results of other fragments.
     */
    private static final String REQUEST_KEY_DISABLE_BIOMETRIC = ComponentName + ".disableBiometric";
    private static final String REQUEST_KEY_PIN = ComponentName + ".requestKeyPin";
    private static final String REQUEST_KEY_UNREGISTER = ComponentName + ".requestKeyUnregister";

    private MaterialSwitch notificationsSwitch;
    private MaterialSwitch appearOnTopSwitch;
    /**
     * Kept as a field because the biometric flow callbacks and changePin read or set it after
     * onViewCreated.
     */
    private InterceptableMaterialSwitch biometricSwitch;
    /**
     * Disabled while the unregister confirmation is open; it is re-enabled on that dialog's result
     * or on a delete error.
     */
    private Button unregisterButton;
    private SettingsFragmentHelper settingsFragmentHelper;

    @Inject
    UserCredentialsValidator credentialsValidator;
    @Inject
    BiometricAuthentication biometricAuthentication;

    @Inject
    public SettingsFragment() {
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The PIN screen is reached by navigation rather than added as a child, so its result is
        // listened for on the parent manager; with this fragment as lifecycle owner, results
        // arrive only while it is started.
        getParentFragmentManager().setFragmentResultListener(
                REQUEST_KEY_PIN, this, this::onFragmentResult);

        FragmentManager childFragmentManager = getChildFragmentManager();

        // The two confirmation dialogs are shown with this fragment, and their results are taken
        // from the child manager.
        childFragmentManager.setFragmentResultListener(
                REQUEST_KEY_DISABLE_BIOMETRIC, this, this::onFragmentResult);

        childFragmentManager.setFragmentResultListener(
                REQUEST_KEY_UNREGISTER, this, this::onFragmentResult);

        // The helper gets this fragment as its listener and reports permission switch outcomes
        // back through doneSwitchNotificationsPermission and doneSwitchAppearOnTopPermission.
        settingsFragmentHelper = new SettingsFragmentHelper(logger, this, this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View root = inflater.inflate(R.layout.settings_fragment, container, false);

        // Assigned here, before onViewCreated, because configureChangePinPreference and the click
        // handlers use viewModel; observing with the view lifecycle owner stops render calls once
        // the view is destroyed.
        viewModel = support.getViewModel(SettingsViewModel.class);
        viewModel.getState().observe(getViewLifecycleOwner(), this::render);

        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // By default, open settings main menu
        SettingsMode mode = SettingsMode.MAIN;
        // Without arguments the screen stays in MAIN; otherwise the mode comes from
        // SettingsFragmentArgs.
        Bundle args = getArguments();
        if (args != null) {
            mode = SettingsFragmentArgs.fromBundle(args).getSettingsMode();
        }

        setupToolbarWithNavController(view, R.id.settings_toolbar, true)
        .setTitle(SettingsMode.MAIN.equals(mode) ?
                  R.string.settingsTitle : R.string.menuPinManagement);

        // Only one section is visible and the other is GONE, but the configure calls below still
        // run for both sections.
        view.findViewById(R.id.settings_layout_main)
        .setVisibility(SettingsMode.MAIN.equals(mode) ? View.VISIBLE : View.GONE);

        view.findViewById(R.id.settings_layout_pin_management)
        .setVisibility(SettingsMode.PIN_MANAGEMENT.equals(mode) ? View.VISIBLE : View.GONE);

        // Main settings screen
        configureBiometricPreference(view);
        configureChangePinPreference(view);
        configureDeletePreference(view);
        configureReissuePreference(view);
        configureAppearOnTopPreference(view);
        configureNotificationsPreference(view);
        configureLanguagePreference(view);
    }

    /**
     * Handles the three request keys; any other key is only logged.
     */
    private void onFragmentResult(String requestKey, Bundle result) {
        logger.log(ComponentName, "onFragmentResult: " + requestKey);
        if (REQUEST_KEY_PIN.equals(requestKey)) {
            viewModel.onPinResult(getFragmentResult(DefinePinState.DefinePinResult.class, result));

        } else if (REQUEST_KEY_DISABLE_BIOMETRIC.equals(requestKey)) {
            // The state returns to Idle whatever the answer, but only the positive button turns
            // biometrics off; on cancel the switch keeps its current checked value.
            viewModel.setState(new SettingsViewState.Idle());
            if (MessageDialogFragment.isPositiveButtonResult(result)) {
                doneSwitchBiometricPreference(false);
            }
        } else if (REQUEST_KEY_UNREGISTER.equals(requestKey)) {
            // The button is re-enabled first, so a cancelled dialog leaves it usable; deletion
            // starts only on the positive button.
            unregisterButton.setEnabled(true);
            viewModel.setState(new SettingsViewState.Idle());
            if (MessageDialogFragment.isPositiveButtonResult(result)) {
                viewModel.deleteIdentity();
            }
        }
    }


    @Override
    protected void render(ViewState vs) {
        logger.log(ComponentName, "render: " + vs);

        // Every render clears the initializing flag and dismisses the loading indicator, so
        // DeletingIdentity is the only state that leaves an indicator on screen.
        BaseApplication.initializing.set(false);
        support.getLoadingIndicator().dismiss();

        if (vs instanceof SettingsViewState.DeleteIdentityError) {
            SettingsViewState.DeleteIdentityError state = (SettingsViewState.DeleteIdentityError) vs;
            unregisterButton.setEnabled(true);
            support.getErrorHandler().handle(state.getError(), viewModel::errorProcessed);

        } else if (vs instanceof SettingsViewState.DefinePinError) {
            support.getErrorHandler().handle(((SettingsViewState.DefinePinError) vs).getError(), viewModel::errorProcessed);

        } else if (vs instanceof SettingsViewState.CredentialsRequest) {
            credentialsRequest((SettingsViewState.CredentialsRequest) vs);

        } else if (vs instanceof SettingsViewState.EnableBiometricAuthPrompt) {
            // The state is set to Idle before the prompt starts so that observing the LiveData
            // again does not launch a second prompt; the prompt's outcome goes to
            // enableBiometricAuthResult.
            viewModel.setState(new SettingsViewState.Idle());
            biometricAuthentication.enable(requireActivity())
            .subscribe(viewModel::enableBiometricAuthResult);

        } else if (vs instanceof SettingsViewState.EnableBiometricCompleted) {
            SettingsViewState.EnableBiometricCompleted state = (SettingsViewState.EnableBiometricCompleted) vs;
            viewModel.setState(new SettingsViewState.Idle());
            // The stored preference and the switch follow the completed result rather than the
            // original tap.
            doneSwitchBiometricPreference(state.enabled);

        } else if (vs instanceof SettingsViewState.DisableBiometric) {
            // The answer comes back under REQUEST_KEY_DISABLE_BIOMETRIC, and the state is reset to
            // Idle there.
            MessageDialogFragment.show(this, REQUEST_KEY_DISABLE_BIOMETRIC,
                                       MessageDialogFragment.LAYOUT_STYLE_CUSTOM_DIALOG,
                                       getString(R.string.biometricPreferenceDisableDialogTitle),
                                       getString(R.string.biometricPreferenceDisableDialogMessage),
                                       getString(R.string.actionContinue),
                                       getString(R.string.actionCancel));

        } else if (vs instanceof SettingsViewState.DefiningPin) {
            definingPin((SettingsViewState.DefiningPin) vs);

        } else if (vs instanceof SettingsViewState.DeletingIdentity) {
            support.getLoadingIndicator().show();

        } else if (vs instanceof SettingsViewState.IdentityDeleted) {
            identityDeleted((SettingsViewState.IdentityDeleted) vs);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        logger.debug(ComponentName, "onResume");

        // System permissions may change while the screen is away, so both switches are re-read on
        // resume; the false argument is only logged.
        doneSwitchNotificationsPermission(false);
        doneSwitchAppearOnTopPermission(false);
    }

    private void credentialsRequest(SettingsViewState.CredentialsRequest state) {
        FragmentActivity activity = getActivity();
        View view = getView();

        // Validate before the operation, without expiry check
        boolean forcePin = true;
        boolean checkExpiry = false;

        // On success the same request state is handed back to credentialsRequestProcessed;
        // failures go to credentialsRequestError.
        credentialsValidator
        .validate(activity,
                  view,
                  forcePin,
                  checkExpiry,
                  state.passwordId,
                  null,
                  null)
        .subscribe(() -> viewModel.credentialsRequestProcessed(state), viewModel::credentialsRequestError);
    }

    private void definingPin(SettingsViewState.DefiningPin state) {
        switch (state.status) {
            case NewPinRequest: {
                // The PIN screen gets REQUEST_KEY_PIN so its result comes back to
                // onFragmentResult; statuses other than these two cases are ignored here.
                DefinePinArgs definePinArgs = new DefinePinArgs(REQUEST_KEY_PIN, state.passwordId, false);
                Navigation.findNavController(requireView()).navigate(MainNavigationDirections.navGlobalToDefinePin(definePinArgs));
                break;
            }
            case Terminated:
                Toast.makeText(getContext(), getString(R.string.pinChangedDialog), Toast.LENGTH_SHORT).show();
                viewModel.definePinTerminationProcessed();
                break;
        }
    }

    private void identityDeleted(SettingsViewState.IdentityDeleted state) {
        // Final step shared by all three outcomes: navigate to the welcome screen, then report the
        // deletion as processed to the view model.
        Runnable handleDeleted = () -> {
            Navigation.findNavController(requireView()).navigate(MainNavigationDirections.navGlobalToWelcome());
            viewModel.identityDeletedProcessed();
        };
        // pinLocked takes precedence over pinForgot and waits for the modal to close before
        // navigating; pinForgot navigates at once without a message, and any other deletion shows
        // a short toast first.
        if (state.pinLocked) {
            String title = getString(R.string.attemptsExceededDialogTitle);
            String message = getString(R.string.attemptsExceededDialogMessage);
            support.showModal(support.getModalDialog().show(title, message, null), handleDeleted::run);

        } else if (state.pinForgot) {
            handleDeleted.run();

        } else {
            Toast.makeText(getContext(), getString(R.string.credentialDeletedDialog), Toast.LENGTH_SHORT).show();
            handleDeleted.run();
        }
    }

    private void configureBiometricPreference(View root) {

        // All values go into a single log line.
        LogMessageBuilder logMessage = new LogMessageBuilder("BiometricOnSettingsLoad");

        View biometricLayout = root.findViewById(R.id.settings_layout_item_biometric);
        biometricSwitch = root.findViewById(R.id.settings_switch_biometric);

        // The preference is read at tap time, so an enabled preference leads to the disable
        // confirmation and a disabled one starts the enable flow. The returned false goes back to
        // InterceptableMaterialSwitch, and the checked state is later set by
        // doneSwitchBiometricPreference.
        biometricSwitch.setOnToggleListener(() -> {
            boolean useBiometric = biometricAuthentication.isUserPreferenceEnabled();
            if (useBiometric) {
                viewModel.setState(new SettingsViewState.DisableBiometric());
            } else {
                viewModel.enableBiometricBegin();
            }
            return false;
        });

        // Without biometric hardware the whole row is hidden; with hardware but no enrolment the
        // switch is shown disabled and unchecked, with an explanation text.
        boolean isHardwareAvailable = biometricAuthentication.isHardwareAvailable();
        logMessage.put("isHardwareAvailable", String.valueOf(isHardwareAvailable));

        if (isHardwareAvailable) {
            biometricLayout.setVisibility(View.VISIBLE);
            boolean isEnrolled = biometricAuthentication.isDeviceEnrolled();
            boolean useBiometric = biometricAuthentication.isUserPreferenceEnabled();
            logMessage.put("isEnrolled", String.valueOf(isEnrolled));
            logMessage.put("useBiometric", String.valueOf(useBiometric));
            if (isEnrolled) {
                biometricSwitch.setEnabled(true);
                biometricSwitch.setChecked(useBiometric);

            } else {
                biometricSwitch.setEnabled(false);
                biometricSwitch.setChecked(false);
                biometricSwitch.setText(getString(R.string.biometricPreferenceSwitchNotEnrolledSummary));
            }
        } else {
            biometricLayout.setVisibility(View.GONE);
        }

        logger.log(ComponentName, logMessage.build());
    }

    private void doneSwitchBiometricPreference(boolean enable) {
        // Persists the preference before mirroring it on the switch; it is called with false after
        // a confirmed disable and with the completed result after enabling.
        biometricAuthentication.setUserPreferenceEnabled(enable);
        biometricSwitch.setChecked(enable);
    }

    private void configureAppearOnTopPreference(View root) {
        appearOnTopSwitch = root.findViewById(R.id.settings_switch_on_top);
        appearOnTopSwitch.setOnClickListener((v) -> {
            // The helper owns the permission request and reports back through
            // doneSwitchAppearOnTopPermission; the notifications switch below works the same way.
            settingsFragmentHelper.startSwitchAppearOnTopPermission();
        });
    }

    private void configureNotificationsPreference(View root) {
        notificationsSwitch = root.findViewById(R.id.settings_switch_not);
        notificationsSwitch.setOnClickListener((v) -> {
            settingsFragmentHelper.startSwitchNotificationsPermission();
        });
    }

    private void configureLanguagePreference(View root) {
        Button btnLanguage = root.findViewById(R.id.settings_button_lang);
        btnLanguage.setOnClickListener((v) -> {
            Context context = requireContext();
            support.switchLanguage(context);
        });
    }

    private void configureChangePinPreference(View root) {
        final String template = getString(R.string.changePinButton); // contains PIN string

        // One button is shown per PIN in the current configuration; rows for PINs not listed keep
        // the visibility set in the layout.
        for (IdentityManagerOptions.PasswordConfig passwordConfig : viewModel.getIdentityManagerProvider().getCurrentPinConfiguration()) {
            LinearLayout buttonLayout = root.findViewById(passwordConfig.changePinPreferenceKey);
            buttonLayout.setVisibility(View.VISIBLE);

            // Each row's first child must be a Button, otherwise the cast throws.
            Button button = (Button) buttonLayout.getChildAt(0);
            // String.replace changes every occurrence of PIN in the template to the label text;
            // for example, a template "Change PIN" with label text "PUK" gives "Change PUK".
            String text = template.replace("PIN", DefinePinFragment.getPinLabelText(getContext(), passwordConfig.label));
            button.setText(text);
            // The handler captures this config's id, so each button changes its own PIN.
            button.setOnClickListener((v) -> changePin(passwordConfig.id));
        }
    }

    private void changePin(String pwd) {
        LogMessageBuilder logMessage = new LogMessageBuilder("ChangePin").put("pinId", pwd);
        // The null check covers calls made before configureBiometricPreference has stored the
        // switch; in that case the log omits useBiometric.
        if (biometricSwitch != null) {
            logMessage.put("useBiometric", String.valueOf(biometricSwitch.isChecked()));
        }
        logger.log(ComponentName, logMessage.build());
        viewModel.changePin(pwd);
    }

    private void configureDeletePreference(View root) {
        unregisterButton = root.findViewById(R.id.settings_button_unregister);
        unregisterButton.setOnClickListener((v) -> {
            logger.log(ComponentName, "DeletePressed");
            // Disabling the button stops a second confirmation dialog from opening while one is
            // already shown.
            unregisterButton.setEnabled(false);
            confirmUnregister(SettingsFragment.this, REQUEST_KEY_UNREGISTER);
        });
    }

    /**
     * Being static and taking the fragment as a parameter, it can show the same confirmation for
     * any fragment. The answer is delivered under the given request key and tested with
     * isPositiveButtonResult, as onFragmentResult does.
     */
    public static void confirmUnregister(Fragment fragment, String requestKey) {
        MessageDialogFragment.show(
            fragment, new MessageDialogFragment.MessageDialogArguments(requestKey, MessageDialogFragment.LAYOUT_STYLE_CUSTOM_DIALOG)
                        .setTitle(    fragment.getString(R.string.menuUnregister))
                        .setMessage(  fragment.getString(R.string.deleteConfirmationDialog))
                        .setPositiveButton(fragment.getString(R.string.deleteDialogConfirmButton))
                        .setNegativeButton(fragment.getString(R.string.actionCancel))
                        .setButtonOrientation(LinearLayout.VERTICAL));
    }

    private void configureReissuePreference(View root) {
        Button reissueButton = root.findViewById(R.id.settings_button_reissue);
        reissueButton.setOnClickListener((v) -> {
            logger.log(ComponentName, "ReissuePressed");

            Context context = requireContext();
            RegAppViewModel regAppViewModel = support.getViewModel(RegAppViewModel.class);
            String appRedirectUri = regAppViewModel.getActionUriServerIdReissue(context).toString();

            // Store the current nonce for the ServerId token info request
            CredentialsViewModel credentialsViewModel = support.getViewModel(CredentialsViewModel.class);
            // The nonce is stored under R.id.credentials_token_info_serverid before navigating,
            // and it is read after the redirect URI has been built.
            credentialsViewModel.accountInfoRequestMap.put(R.id.credentials_token_info_serverid,
                                                           regAppViewModel.getCurrentNonce());

            Navigation.findNavController(requireView()).navigate(
                MainNavigationDirections.navGlobalToRegApp(System.nanoTime(), appRedirectUri, false));
        });
    }

    @Override
    public void doneSwitchNotificationsPermission(boolean granted) {
        logger.debug(ComponentName, "doneSwitchNotificationsPermission: " + granted);
        if(notificationsSwitch != null) {
            // The checked state comes from the real permission, not from granted; the null check
            // covers calls made before configureNotificationsPreference has run.
            notificationsSwitch.setChecked(SettingsHelper.isNotificationsPermissionGranted(requireContext()));
        }
    }

    @Override
    public void doneSwitchAppearOnTopPermission(boolean granted) {
        logger.debug(ComponentName, "doneSwitchAppearOnTopPermission: " + granted);
        if(appearOnTopSwitch != null) {
            // Like the notifications switch, it reflects the actual overlay permission rather than
            // the granted argument.
            appearOnTopSwitch.setChecked(SettingsHelper.canAppearOnTop(requireContext()));
        }
    }
}
