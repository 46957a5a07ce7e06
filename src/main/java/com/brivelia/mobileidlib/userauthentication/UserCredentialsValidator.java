package com.brivelia.mobileidlib.userauthentication;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.navigation.Navigation;

import com.brivelia.identity.identity.SignIdentity;
import com.brivelia.identity.password.Password;
import com.brivelia.mobileidlib.MainNavigationDirections;
import com.brivelia.mobileidlib.biometric.BiometricAuthentication;
import com.brivelia.mobileidlib.identitymanager.IdentityManagerOptions;
import com.brivelia.mobileidlib.identitymanager.IdentityManagerProvider;
import com.brivelia.mobileidlib.logs.Logger;
import com.brivelia.mobileidlib.operation.RetrievedOperation;
import com.brivelia.mobileidlib.pin.VerificationPinDialogFragment;
import com.brivelia.mobileidlib.pin.VerificationPinParameters;
import com.brivelia.mobileidlib.util.Holder;

import javax.inject.Inject;

import io.reactivex.rxjava3.core.Completable;

/**
 * Makes the user prove they hold the credentials: by biometrics where they chose that and the PIN
 * is not required, otherwise (or when they fall back) with the PIN on the PIN screen.
 */
public class UserCredentialsValidator {
    private static final String ComponentName = "UserCredentialsValidator";

    private final IdentityManagerProvider identityManagerProvider;
    private final Holder<VerificationPinParameters> parameters;
    private final BiometricAuthentication biometricAuthentication;
    private final Logger logger;

    @Inject
    public UserCredentialsValidator(IdentityManagerProvider identityManagerProvider,
                                    Holder<VerificationPinParameters> parameters,
                                    BiometricAuthentication biometricAuthentication,
                                    Logger logger) {
        this.identityManagerProvider = identityManagerProvider;
        this.parameters = parameters;
        this.biometricAuthentication = biometricAuthentication;
        this.logger = logger;
    }

    /**
     * Completes once the user passed the check. Fails with CredentialsValidationCanceledException
     * when the user cancels the PIN, or with the PIN screen's VerificationPinException.
     *
     * @param view       a view of the calling screen, whose navigation shows the PIN screen; the PIN
     *                   dialog is shown when it is null
     * @param forcePin   the PIN is required even where the user chose biometrics
     * @param passwordId the PIN to ask for; null picks it from the operation and sign identity
     */
    public Completable validate(FragmentActivity activity, View view, boolean forcePin, boolean checkExpiry,
                                @Nullable String passwordId, @Nullable RetrievedOperation operation,
                                @Nullable SignIdentity signIdentity) {
        if (!forcePin && biometricAuthentication.isUserPreferenceEnabled()) {
            logger.log(ComponentName, "AuthenticateWithBiometric");
            return biometricAuthentication.authenticate(activity)
                    .flatMapCompletable(passed -> {
                        if (passed) {
                            return Completable.complete();
                        }
                        logger.log(ComponentName, "AlternativeAuthenticationPin");
                        return validatePin(activity, view, passwordId, operation, signIdentity);
                    });
        }
        logger.log(ComponentName, "AuthenticateWithPin");
        return validatePin(activity, view, passwordId, operation, signIdentity);
    }

    private Completable validatePin(FragmentActivity activity, View view, @Nullable String passwordId,
                                    @Nullable RetrievedOperation operation, @Nullable SignIdentity signIdentity) {
        return Completable.create(emitter -> {
            IdentityManagerOptions.PasswordConfig config = passwordId != null
                    ? IdentityManagerOptions.PasswordConfig.byId(passwordId)
                    : identityManagerProvider.options().resolvePinConfiguration(identityManagerProvider.get(), operation, signIdentity);
            Password password = identityManagerProvider.get().passwords().get(config.id);
            // The PIN screens read the parameters and end the emitter.
            parameters.set(new VerificationPinParameters(emitter, password));
            if (view != null) {
                Navigation.findNavController(view).navigate(MainNavigationDirections.navGlobalToVerificationPin());
            } else {
                new VerificationPinDialogFragment().show(activity.getSupportFragmentManager(), VerificationPinDialogFragment.ComponentName);
            }
        });
    }
}
