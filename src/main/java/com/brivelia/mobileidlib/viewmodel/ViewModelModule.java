/*
 * Wires view models into the graph for ViewModelFactory. Each @IntoMap binding adds a view model's
 * class as key and its provider as value. The factory binding makes ViewModelFactory the object
 * injected wherever a ViewModelProvider.Factory is asked for. Six view model entries carry
 * @Singleton and the others do not, and this decides whether create() returns a shared object or a
 * new one.
 */
package com.brivelia.mobileidlib.viewmodel;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.brivelia.mobileidlib.about.AboutViewModel;
import com.brivelia.mobileidlib.credentials.CredentialsViewModel;
import com.brivelia.mobileidlib.document.DocumentFormViewModel;
import com.brivelia.mobileidlib.document.DocumentOcrViewModel;
import com.brivelia.mobileidlib.document.DocumentReaderViewModel;
import com.brivelia.mobileidlib.error.ErrorReportingViewModel;
import com.brivelia.mobileidlib.error.UnexpectedErrorViewModel;
import com.brivelia.mobileidlib.nfc.NfcReaderViewModel;
import com.brivelia.mobileidlib.obtaincredentials.ObtainCredentialsViewModel;
import com.brivelia.mobileidlib.openURL.OpenURLViewModel;
import com.brivelia.mobileidlib.operationabstract.OperationViewModel;
import com.brivelia.mobileidlib.pin.DefinePinViewModel;
import com.brivelia.mobileidlib.pin.VerificationPinViewModel;
import com.brivelia.mobileidlib.qrreader.QRReaderViewModel;
import com.brivelia.mobileidlib.regapp.RegAppViewModel;
import com.brivelia.mobileidlib.settings.SettingsViewModel;
import com.brivelia.mobileidlib.splash.SplashScreenViewModel;
import com.brivelia.mobileidlib.welcome.WelcomeViewModel;

import javax.inject.Singleton;

import dagger.Binds;
import dagger.Module;
import dagger.multibindings.IntoMap;

/**
 * The view model factory and the view models it can create, keyed by class.
 */
@Module
public abstract class ViewModelModule {

    /**
     * Scoped, so every injection of ViewModelProvider.Factory receives the same ViewModelFactory
     * and its map.
     */
    @Binds
    @Singleton
    abstract ViewModelProvider.Factory bindViewModelFactory(ViewModelFactory factory);

    @Binds
    @IntoMap
    @Singleton
    @ViewModelKey(AboutViewModel.class)
    abstract ViewModel bindAboutViewModel(AboutViewModel viewModel);

    /**
     * Unscoped: each create() call gets a new object, and it is shared only through the
     * ViewModelStore that ViewModelProvider keeps it in.
     */
    @Binds
    @IntoMap
    @ViewModelKey(CredentialsViewModel.class)
    abstract ViewModel bindCredentialsViewModel(CredentialsViewModel viewModel);

    /**
     * One instance for the component, so every screen that creates a VerificationPinViewModel
     * through the factory works on the same state.
     */
    @Binds
    @IntoMap
    @Singleton
    @ViewModelKey(VerificationPinViewModel.class)
    abstract ViewModel bindVerificationPinViewModel(VerificationPinViewModel viewModel);

    /**
     * The key is the exact class, so the factory's subclass fallback is only reached by a request
     * for a supertype of this class.
     */
    @Binds
    @IntoMap
    @ViewModelKey(OperationViewModel.class)
    abstract ViewModel bindOperationViewModel(OperationViewModel viewModel);

    @Binds
    @IntoMap
    @ViewModelKey(WelcomeViewModel.class)
    abstract ViewModel bindWelcomeViewModel(WelcomeViewModel viewModel);

    @Binds
    @IntoMap
    @ViewModelKey(DefinePinViewModel.class)
    abstract ViewModel bindDefinePinViewModel(DefinePinViewModel viewModel);

    @Binds
    @IntoMap
    @ViewModelKey(ObtainCredentialsViewModel.class)
    abstract ViewModel bindObtainCredentialsViewModel(ObtainCredentialsViewModel viewModel);

    @Binds
    @IntoMap
    @ViewModelKey(QRReaderViewModel.class)
    abstract ViewModel bindQRReaderViewModel(QRReaderViewModel viewModel);

    @Binds
    @IntoMap
    @ViewModelKey(OpenURLViewModel.class)
    abstract ViewModel bindOpenURLViewModel(OpenURLViewModel viewModel);

    @Binds
    @IntoMap
    @Singleton
    @ViewModelKey(SettingsViewModel.class)
    abstract ViewModel bindSettingsViewModel(SettingsViewModel viewModel);

    /**
     * One instance for the whole component.
     */
    @Binds
    @IntoMap
    @Singleton
    @ViewModelKey(ErrorReportingViewModel.class)
    abstract ViewModel bindErrorReportingViewModel(ErrorReportingViewModel viewModel);

    @Binds
    @IntoMap
    @Singleton
    @ViewModelKey(UnexpectedErrorViewModel.class)
    abstract ViewModel bindUnexpectedErrorViewModel(UnexpectedErrorViewModel viewModel);

    /**
     * New per create() call, like the other unannotated entries.
     */
    @Binds
    @IntoMap
    @ViewModelKey(SplashScreenViewModel.class)
    abstract ViewModel bindSplashScreenViewModel(SplashScreenViewModel viewModel);

    @Binds
    @IntoMap
    @ViewModelKey(RegAppViewModel.class)
    abstract ViewModel bindRegAppViewModel(RegAppViewModel viewModel);

    @Binds
    @IntoMap
    @ViewModelKey(DocumentReaderViewModel.class)
    abstract ViewModel bindDocumentReaderViewModel(DocumentReaderViewModel viewModel);

    @Binds
    @IntoMap
    @ViewModelKey(DocumentOcrViewModel.class)
    abstract ViewModel bindDocumentOcrViewModel(DocumentOcrViewModel viewModel);

    @Binds
    @IntoMap
    @ViewModelKey(DocumentFormViewModel.class)
    abstract ViewModel bindDocumentFormViewModel(DocumentFormViewModel viewModel);

    @Binds
    @IntoMap
    @Singleton
    @ViewModelKey(NfcReaderViewModel.class)
    abstract ViewModel bindNfcReaderViewModel(NfcReaderViewModel viewModel);
}
