/*
 * Gathers the per-screen dependency modules into one module and declares injectors for two
 * fragments directly. Each abstract method marked as a contributed injector gives that fragment a
 * subcomponent whose factory is keyed by the fragment's class in the injector map, and that map is
 * how the fragment gets injected. The application component lists this module, so every binding
 * pulled in here is visible there.
 */
package com.brivelia.mobileidlib.basedependencies;

import com.brivelia.mobileidlib.MessageDialogFragment;
import com.brivelia.mobileidlib.about.AboutModule;
import com.brivelia.mobileidlib.anotations.FragmentScoped;
import com.brivelia.mobileidlib.authentication.AuthenticationModule;
import com.brivelia.mobileidlib.credentials.CredentialsModule;
import com.brivelia.mobileidlib.document.DocumentModule;
import com.brivelia.mobileidlib.eidscan.EidScanModule;
import com.brivelia.mobileidlib.error.ErrorModule;
import com.brivelia.mobileidlib.nfc.NfcModule;
import com.brivelia.mobileidlib.obtaincredentials.ObtainCredentialsModule;
import com.brivelia.mobileidlib.openURL.OpenURLModule;
import com.brivelia.mobileidlib.operationfinished.OperationFinishedModule;
import com.brivelia.mobileidlib.pin.DefinePinModule;
import com.brivelia.mobileidlib.pin.VerificationPinModule;
import com.brivelia.mobileidlib.qrreader.QRReaderModule;
import com.brivelia.mobileidlib.regapp.RegAppModule;
import com.brivelia.mobileidlib.settings.SettingsModule;
import com.brivelia.mobileidlib.signpdf.SignPdfModule;
import com.brivelia.mobileidlib.splash.SplashScreenModule;
import com.brivelia.mobileidlib.transaction.TransactionModule;
import com.brivelia.mobileidlib.upgrade.UpdateAvailableFragment;
import com.brivelia.mobileidlib.viewmodel.ViewModelModule;
import com.brivelia.mobileidlib.welcome.WelcomeModule;

import dagger.Module;
import dagger.android.ContributesAndroidInjector;

/**
 * Each included module is installed together with this one; dropping an entry removes that
 * screen's bindings, and any injection that needs them then fails to resolve when the graph is
 * built.
 */
@Module(includes = {
        ViewModelModule.class,
        AboutModule.class,
        AuthenticationModule.class,
        SplashScreenModule.class,
        CredentialsModule.class,
        DefinePinModule.class,
        DocumentModule.class,
        NfcModule.class,
        ObtainCredentialsModule.class,
        OpenURLModule.class,
        OperationFinishedModule.class,
        QRReaderModule.class,
        SettingsModule.class,
        SignPdfModule.class,
        TransactionModule.class,
        VerificationPinModule.class,
        WelcomeModule.class,
        RegAppModule.class,
        EidScanModule.class,
        ErrorModule.class,
})
public abstract class ActivityBindingModule {
    // The fragment scope belongs to the subcomponent built for each injected dialog, so
    // fragment-scoped bindings are shared within one dialog and not across dialogs.
    @FragmentScoped
    @ContributesAndroidInjector
    abstract MessageDialogFragment messageDialogFragment();

    // Declared in the same way as the dialog above, with the same fragment scope.
    @FragmentScoped
    @ContributesAndroidInjector
    abstract UpdateAvailableFragment updateAvailableFragment();
}
