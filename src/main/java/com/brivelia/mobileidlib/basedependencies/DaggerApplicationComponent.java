/*
 * Builds and wires the application's dependency graph. A builder collects four required objects,
 * and the component stores them and creates one provider per binding, most of them memoized with
 * DoubleCheck. inject(BaseApplication) installs a dispatching injector backed by a map from 37
 * target classes to subcomponent factory providers. Each Android object later routed through it by
 * class gets its own small subcomponent, which copies shared singletons and some per-injection
 * objects into its fields. View models reach screens through one shared ViewModelFactory fed by an
 * 18-entry map from view model class to provider.
 */
package com.brivelia.mobileidlib.basedependencies;

import android.content.Context;
import android.nfc.NfcAdapter;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.google.common.collect.ImmutableMap;
import com.brivelia.mobileidlib.AppDataProvider;
import com.brivelia.mobileidlib.AppDataProvider_MembersInjector;
import com.brivelia.mobileidlib.ApplicationInitializer;
import com.brivelia.mobileidlib.ApplicationInitializer_Factory;
import com.brivelia.mobileidlib.BaseActivity_MembersInjector;
import com.brivelia.mobileidlib.BaseApplication;
import com.brivelia.mobileidlib.BaseApplication_MembersInjector;
import com.brivelia.mobileidlib.BaseDialogFragment_MembersInjector;
import com.brivelia.mobileidlib.BaseFragment_MembersInjector;
import com.brivelia.mobileidlib.MessageDialogFragment;
import com.brivelia.mobileidlib.MessageDialogFragment_MembersInjector;
import com.brivelia.mobileidlib.about.AboutFragment;
import com.brivelia.mobileidlib.about.AboutFragmentAck;
import com.brivelia.mobileidlib.about.AboutFragmentInfo;
import com.brivelia.mobileidlib.about.AboutFragmentInfo_MembersInjector;
import com.brivelia.mobileidlib.about.AboutModule_AboutFragment;
import com.brivelia.mobileidlib.about.AboutModule_AboutFragmentAck;
import com.brivelia.mobileidlib.about.AboutModule_AboutFragmentInfo;
import com.brivelia.mobileidlib.about.AboutViewModel;
import com.brivelia.mobileidlib.about.AboutViewModel_Factory;
import com.brivelia.mobileidlib.authentication.AuthenticationFragment;
import com.brivelia.mobileidlib.authentication.AuthenticationModule_AuthenticationFragment;
import com.brivelia.mobileidlib.biometric.BiometricAuthentication;
import com.brivelia.mobileidlib.biometric.BiometricAuthentication_Factory;
import com.brivelia.mobileidlib.credentials.CredentialsFragment;
import com.brivelia.mobileidlib.credentials.CredentialsFragment_MembersInjector;
import com.brivelia.mobileidlib.credentials.CredentialsModule_CredentialsFragment;
import com.brivelia.mobileidlib.credentials.CredentialsViewModel;
import com.brivelia.mobileidlib.credentials.CredentialsViewModel_Factory;
import com.brivelia.mobileidlib.dispacher.ErrorHandlerFactory;
import com.brivelia.mobileidlib.document.DocumentFormFragment;
import com.brivelia.mobileidlib.document.DocumentFormViewModel;
import com.brivelia.mobileidlib.document.DocumentFormViewModel_Factory;
import com.brivelia.mobileidlib.document.DocumentModule_DocumentFormFragment;
import com.brivelia.mobileidlib.document.DocumentModule_DocumentOcrFragment;
import com.brivelia.mobileidlib.document.DocumentModule_DocumentReaderFragment;
import com.brivelia.mobileidlib.document.DocumentOcrFragment;
import com.brivelia.mobileidlib.document.DocumentOcrViewModel;
import com.brivelia.mobileidlib.document.DocumentOcrViewModel_Factory;
import com.brivelia.mobileidlib.document.DocumentReaderFragment;
import com.brivelia.mobileidlib.document.DocumentReaderViewModel;
import com.brivelia.mobileidlib.document.DocumentReaderViewModel_Factory;
import com.brivelia.mobileidlib.eidscan.EidScanInfoFragment;
import com.brivelia.mobileidlib.eidscan.EidScanInfoFragment_MembersInjector;
import com.brivelia.mobileidlib.eidscan.EidScanModule_EidScanInfoFragment;
import com.brivelia.mobileidlib.error.ErrorModule_ErrorReportingFragment;
import com.brivelia.mobileidlib.error.ErrorModule_UnexpectedErrorActivity;
import com.brivelia.mobileidlib.error.ErrorModule_UnexpectedErrorFragment;
import com.brivelia.mobileidlib.error.ErrorReportingFragment;
import com.brivelia.mobileidlib.error.ErrorReportingViewModel;
import com.brivelia.mobileidlib.error.ErrorReportingViewModel_Factory;
import com.brivelia.mobileidlib.error.UnexpectedErrorActivity;
import com.brivelia.mobileidlib.error.UnexpectedErrorFragment;
import com.brivelia.mobileidlib.error.UnexpectedErrorViewModel;
import com.brivelia.mobileidlib.error.UnexpectedErrorViewModel_Factory;
import com.brivelia.mobileidlib.fcm.FCMClient;
import com.brivelia.mobileidlib.fcm.FCMClient_Factory;
import com.brivelia.mobileidlib.fcm.MobileIdFcmListenerService;
import com.brivelia.mobileidlib.fcm.MobileIdFcmListenerService_MembersInjector;
import com.brivelia.mobileidlib.identitymanager.IdentitiesSynchronizer;
import com.brivelia.mobileidlib.identitymanager.IdentitiesSynchronizer_Factory;
import com.brivelia.mobileidlib.identitymanager.IdentityDeleter;
import com.brivelia.mobileidlib.identitymanager.IdentityDeleter_Factory;
import com.brivelia.mobileidlib.identitymanager.IdentityManagerProvider;
import com.brivelia.mobileidlib.logs.Logger;
import com.brivelia.mobileidlib.mlkit.MlKitBaseFragment_MembersInjector;
import com.brivelia.mobileidlib.nfc.NfcHelpFragment;
import com.brivelia.mobileidlib.nfc.NfcHelpFragment_MembersInjector;
import com.brivelia.mobileidlib.nfc.NfcModule_NfcHelpFragment;
import com.brivelia.mobileidlib.nfc.NfcModule_NfcReaderFragment;
import com.brivelia.mobileidlib.nfc.NfcReaderFragment;
import com.brivelia.mobileidlib.nfc.NfcReaderFragment_MembersInjector;
import com.brivelia.mobileidlib.nfc.NfcReaderViewModel;
import com.brivelia.mobileidlib.nfc.NfcReaderViewModel_Factory;
import com.brivelia.mobileidlib.obtaincredentials.DefaultCameraPermissions;
import com.brivelia.mobileidlib.obtaincredentials.DefaultCameraPermissions_Factory;
import com.brivelia.mobileidlib.obtaincredentials.ObtainCredentialsConfirmFragment;
import com.brivelia.mobileidlib.obtaincredentials.ObtainCredentialsConfirmFragment_MembersInjector;
import com.brivelia.mobileidlib.obtaincredentials.ObtainCredentialsFragment;
import com.brivelia.mobileidlib.obtaincredentials.ObtainCredentialsFragment_MembersInjector;
import com.brivelia.mobileidlib.obtaincredentials.ObtainCredentialsModule_ObtainCredentialsConfirmFragment;
import com.brivelia.mobileidlib.obtaincredentials.ObtainCredentialsModule_ObtainCredentialsFragment;
import com.brivelia.mobileidlib.obtaincredentials.ObtainCredentialsViewModel;
import com.brivelia.mobileidlib.obtaincredentials.ObtainCredentialsViewModel_Factory;
import com.brivelia.mobileidlib.openURL.OpenURLActivity;
import com.brivelia.mobileidlib.openURL.OpenURLFragment;
import com.brivelia.mobileidlib.openURL.OpenURLModule_Fragment;
import com.brivelia.mobileidlib.openURL.OpenURLModule_OpenURLActivity;
import com.brivelia.mobileidlib.openURL.OpenURLViewModel;
import com.brivelia.mobileidlib.openURL.OpenURLViewModel_Factory;
import com.brivelia.mobileidlib.operation.DefaultOperationManager;
import com.brivelia.mobileidlib.operation.DefaultOperationManager_Factory;
import com.brivelia.mobileidlib.operationabstract.OperationAbstractFragment_MembersInjector;
import com.brivelia.mobileidlib.operationabstract.OperationViewModel;
import com.brivelia.mobileidlib.operationabstract.OperationViewModel_Factory;
import com.brivelia.mobileidlib.operationfinished.OperationFinishedFragment;
import com.brivelia.mobileidlib.operationfinished.OperationFinishedFragment_MembersInjector;
import com.brivelia.mobileidlib.operationfinished.OperationFinishedModule_FragmentInjector;
import com.brivelia.mobileidlib.pin.DefinePinFragment;
import com.brivelia.mobileidlib.pin.DefinePinModule_DefinePinFragment;
import com.brivelia.mobileidlib.pin.DefinePinViewModel;
import com.brivelia.mobileidlib.pin.DefinePinViewModel_Factory;
import com.brivelia.mobileidlib.pin.ForgotPinFragment;
import com.brivelia.mobileidlib.pin.ForgotPinFragment_MembersInjector;
import com.brivelia.mobileidlib.pin.VerificationPinDialogFragment;
import com.brivelia.mobileidlib.pin.VerificationPinDialogFragment_MembersInjector;
import com.brivelia.mobileidlib.pin.VerificationPinFragment;
import com.brivelia.mobileidlib.pin.VerificationPinFragment_MembersInjector;
import com.brivelia.mobileidlib.pin.VerificationPinModule_DialogFragmentInjector;
import com.brivelia.mobileidlib.pin.VerificationPinModule_ForgotPinFragment;
import com.brivelia.mobileidlib.pin.VerificationPinModule_FragmentInjector;
import com.brivelia.mobileidlib.pin.VerificationPinParameters;
import com.brivelia.mobileidlib.pin.VerificationPinViewModel;
import com.brivelia.mobileidlib.pin.VerificationPinViewModel_Factory;
import com.brivelia.mobileidlib.pin.pinquality.DefaultPinQualityVerifier;
import com.brivelia.mobileidlib.pin.pinquality.DefaultPinQualityVerifier_Factory;
import com.brivelia.mobileidlib.qrreader.QRReaderFragment;
import com.brivelia.mobileidlib.qrreader.QRReaderModule_FragmentInjector;
import com.brivelia.mobileidlib.qrreader.QRReaderViewModel;
import com.brivelia.mobileidlib.qrreader.QRReaderViewModel_Factory;
import com.brivelia.mobileidlib.regapp.RegAppFragment;
import com.brivelia.mobileidlib.regapp.RegAppModule_RegAppFragment;
import com.brivelia.mobileidlib.regapp.RegAppModule_RegAppOtpFragment;
import com.brivelia.mobileidlib.regapp.RegAppOtpFragment;
import com.brivelia.mobileidlib.regapp.RegAppOtpFragment_MembersInjector;
import com.brivelia.mobileidlib.regapp.RegAppOtpHelper;
import com.brivelia.mobileidlib.regapp.RegAppOtpHelper_Factory;
import com.brivelia.mobileidlib.regapp.RegAppViewModel;
import com.brivelia.mobileidlib.regapp.RegAppViewModel_Factory;
import com.brivelia.mobileidlib.settings.SettingsFragment;
import com.brivelia.mobileidlib.settings.SettingsFragment_MembersInjector;
import com.brivelia.mobileidlib.settings.SettingsModule_Fragment;
import com.brivelia.mobileidlib.settings.SettingsViewModel;
import com.brivelia.mobileidlib.settings.SettingsViewModel_Factory;
import com.brivelia.mobileidlib.signpdf.SignPdfFragment;
import com.brivelia.mobileidlib.signpdf.SignPdfModule_Fragment;
import com.brivelia.mobileidlib.sms.SmsBroadcastReceiver;
import com.brivelia.mobileidlib.sms.SmsBroadcastReceiver_MembersInjector;
import com.brivelia.mobileidlib.splash.SplashScreenActivity;
import com.brivelia.mobileidlib.splash.SplashScreenFragment;
import com.brivelia.mobileidlib.splash.SplashScreenModule_SplashScreenActivity;
import com.brivelia.mobileidlib.splash.SplashScreenModule_SplashScreenFragment;
import com.brivelia.mobileidlib.splash.SplashScreenViewModel;
import com.brivelia.mobileidlib.splash.SplashScreenViewModel_Factory;
import com.brivelia.mobileidlib.store.ApplicationStore;
import com.brivelia.mobileidlib.store.ApplicationStore_Factory;
import com.brivelia.mobileidlib.store.UserPreferences;
import com.brivelia.mobileidlib.store.UserPreferences_Factory;
import com.brivelia.mobileidlib.transaction.TransactionFragment;
import com.brivelia.mobileidlib.transaction.TransactionModule_Fragment;
import com.brivelia.mobileidlib.upgrade.UpdateAvailableFragment;
import com.brivelia.mobileidlib.upgrade.UpdateAvailableFragment_MembersInjector;
import com.brivelia.mobileidlib.upgrade.UpdateHelper;
import com.brivelia.mobileidlib.upgrade.UpdateHelper_Factory;
import com.brivelia.mobileidlib.upgrade.Upgrade;
import com.brivelia.mobileidlib.upgrade.Upgrade_Factory;
import com.brivelia.mobileidlib.userauthentication.UserCredentialsValidator;
import com.brivelia.mobileidlib.util.Holder;
import com.brivelia.mobileidlib.viewmodel.ViewModelFactory;
import com.brivelia.mobileidlib.viewmodel.ViewModelFactory_Factory;
import com.brivelia.mobileidlib.welcome.WelcomeFragment;
import com.brivelia.mobileidlib.welcome.WelcomeFragment_MembersInjector;
import com.brivelia.mobileidlib.welcome.WelcomeModule_WelcomeFragment;
import com.brivelia.mobileidlib.welcome.WelcomeViewModel;
import com.brivelia.mobileidlib.welcome.WelcomeViewModel_Factory;
import com.brivelia.mobileidlib.widget.DeadlineTimerHelper;

import dagger.android.AndroidInjector;
import dagger.android.DaggerApplication_MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;
import dagger.android.support.DaggerDialogFragment_MembersInjector;
import dagger.android.support.DaggerFragment_MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.MapProviderFactory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import java.util.Map;
import java.util.concurrent.Executor;

import okhttp3.OkHttpClient;

/**
 * Both suppressions are needed for the raw Provider and Map casts used throughout. The class has
 * only a private constructor and static nested types, so builder() is the only way in.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DaggerApplicationComponent {
  private DaggerApplicationComponent() {
  }

  // Every call returns a new Builder, so two builds produce two independent graphs, each with its
  // own set of DoubleCheck singletons.
  public static ApplicationComponent.Builder builder() {
    return new Builder();
  }

  // Holds the four inputs the graph cannot create itself. Setters may be called in any order, and
  // calling one twice keeps the later value.
  private static final class Builder implements ApplicationComponent.Builder {
    private Logger logger;

    private ApplicationOptions options;

    private IdentityManagerProvider identityManagerProvider;

    private ApplicationModule applicationModule;

    @Override
    public Builder logger(Logger logger) {
      // checkNotNull throws NullPointerException right away for a null logger, so a missing value
      // shows up at the setter rather than during a later injection.
      this.logger = Preconditions.checkNotNull(logger);
      return this;
    }

    @Override
    public Builder options(ApplicationOptions options) {
      // Same null rule as the logger setter. The exact instance is kept, later returned by
      // getOptions, and also wrapped in a provider for factories that need it.
      this.options = Preconditions.checkNotNull(options);
      return this;
    }

    @Override
    public Builder identityManagerProvider(IdentityManagerProvider identityManagerProvider) {
      // Stored unwrapped. The component both returns this object directly and wraps it in an
      // InstanceFactory for factories that take providers.
      this.identityManagerProvider = Preconditions.checkNotNull(identityManagerProvider);
      return this;
    }

    @Override
    public Builder applicationModule(ApplicationModule applicationModule) {
      // The module supplies the context, HTTP client, background executor, NFC adapter and error
      // handler factory bindings, so it must be set even though the other three inputs are plain
      // values.
      this.applicationModule = Preconditions.checkNotNull(applicationModule);
      return this;
    }

    @Override
    public ApplicationComponent build() {
      // checkBuilderRequirement throws IllegalStateException naming the class of an unset input,
      // so build() fails before any provider exists. With options left unset, for example, the
      // logger check passes and the options check throws.
      Preconditions.checkBuilderRequirement(logger, Logger.class);
      Preconditions.checkBuilderRequirement(options, ApplicationOptions.class);
      Preconditions.checkBuilderRequirement(identityManagerProvider, IdentityManagerProvider.class);
      Preconditions.checkBuilderRequirement(applicationModule, ApplicationModule.class);
      // The module comes first here, matching the component constructor, even though it was the
      // last setter. All four values are already known to be non-null.
      return new ApplicationComponentImpl(applicationModule, logger, options, identityManagerProvider);
    }
  }

  // Holds every application-wide provider. The constructor runs four initialize steps in a fixed
  // order because later steps pass fields set by earlier ones into factories. A field read before
  // it is assigned would be captured as null inside a factory.
  private static final class ApplicationComponentImpl implements ApplicationComponent {
    /**
     * Self-reference captured by the anonymous subcomponent factory providers. Every factory they
     * create gets this component and can read its providers and plain fields.
     */
    private final ApplicationComponentImpl applicationComponentImpl = this;

    /**
     * This field and the next three keep the builder's exact objects. Subcomponents read them
     * directly where a target needs the value itself, while the matching provider fields wrap the
     * same objects for factories.
     */
    private final Logger logger;

    private final IdentityManagerProvider identityManagerProvider;

    private final ApplicationOptions options;

    private final ApplicationModule applicationModule;

    /**
     * This and the next 36 fields of the same kind each hold an anonymous provider whose get()
     * builds a new subcomponent factory. They are filled in initialize and initialize2 and read
     * only when the AndroidInjector map is built.
     */
    Provider<AboutModule_AboutFragment.AboutFragmentSubcomponent.Factory> aboutFragmentSubcomponentFactoryProvider;

    Provider<AboutModule_AboutFragmentAck.AboutFragmentAckSubcomponent.Factory> aboutFragmentAckSubcomponentFactoryProvider;

    Provider<AboutModule_AboutFragmentInfo.AboutFragmentInfoSubcomponent.Factory> aboutFragmentInfoSubcomponentFactoryProvider;

    Provider<AuthenticationModule_AuthenticationFragment.AuthenticationFragmentSubcomponent.Factory> authenticationFragmentSubcomponentFactoryProvider;

    Provider<SplashScreenModule_SplashScreenActivity.SplashScreenActivitySubcomponent.Factory> splashScreenActivitySubcomponentFactoryProvider;

    Provider<SplashScreenModule_SplashScreenFragment.SplashScreenFragmentSubcomponent.Factory> splashScreenFragmentSubcomponentFactoryProvider;

    Provider<CredentialsModule_CredentialsFragment.CredentialsFragmentSubcomponent.Factory> credentialsFragmentSubcomponentFactoryProvider;

    Provider<DefinePinModule_DefinePinFragment.DefinePinFragmentSubcomponent.Factory> definePinFragmentSubcomponentFactoryProvider;

    Provider<DocumentModule_DocumentReaderFragment.DocumentReaderFragmentSubcomponent.Factory> documentReaderFragmentSubcomponentFactoryProvider;

    Provider<DocumentModule_DocumentOcrFragment.DocumentOcrFragmentSubcomponent.Factory> documentOcrFragmentSubcomponentFactoryProvider;

    Provider<DocumentModule_DocumentFormFragment.DocumentFormFragmentSubcomponent.Factory> documentFormFragmentSubcomponentFactoryProvider;

    Provider<NfcModule_NfcReaderFragment.NfcReaderFragmentSubcomponent.Factory> nfcReaderFragmentSubcomponentFactoryProvider;

    Provider<NfcModule_NfcHelpFragment.NfcHelpFragmentSubcomponent.Factory> nfcHelpFragmentSubcomponentFactoryProvider;

    Provider<ObtainCredentialsModule_ObtainCredentialsFragment.ObtainCredentialsFragmentSubcomponent.Factory> obtainCredentialsFragmentSubcomponentFactoryProvider;

    Provider<ObtainCredentialsModule_ObtainCredentialsConfirmFragment.ObtainCredentialsConfirmFragmentSubcomponent.Factory> obtainCredentialsConfirmFragmentSubcomponentFactoryProvider;

    Provider<OpenURLModule_OpenURLActivity.OpenURLActivitySubcomponent.Factory> openURLActivitySubcomponentFactoryProvider;

    Provider<OpenURLModule_Fragment.OpenURLFragmentSubcomponent.Factory> openURLFragmentSubcomponentFactoryProvider;

    Provider<OperationFinishedModule_FragmentInjector.OperationFinishedFragmentSubcomponent.Factory> operationFinishedFragmentSubcomponentFactoryProvider;

    Provider<QRReaderModule_FragmentInjector.QRReaderFragmentSubcomponent.Factory> qRReaderFragmentSubcomponentFactoryProvider;

    Provider<SettingsModule_Fragment.SettingsFragmentSubcomponent.Factory> settingsFragmentSubcomponentFactoryProvider;

    Provider<SignPdfModule_Fragment.SignPdfFragmentSubcomponent.Factory> signPdfFragmentSubcomponentFactoryProvider;

    Provider<TransactionModule_Fragment.TransactionFragmentSubcomponent.Factory> transactionFragmentSubcomponentFactoryProvider;

    Provider<VerificationPinModule_FragmentInjector.VerificationPinFragmentSubcomponent.Factory> verificationPinFragmentSubcomponentFactoryProvider;

    Provider<VerificationPinModule_DialogFragmentInjector.VerificationPinDialogFragmentSubcomponent.Factory> verificationPinDialogFragmentSubcomponentFactoryProvider;

    Provider<VerificationPinModule_ForgotPinFragment.ForgotPinFragmentSubcomponent.Factory> forgotPinFragmentSubcomponentFactoryProvider;

    Provider<WelcomeModule_WelcomeFragment.WelcomeFragmentSubcomponent.Factory> welcomeFragmentSubcomponentFactoryProvider;

    Provider<RegAppModule_RegAppFragment.RegAppFragmentSubcomponent.Factory> regAppFragmentSubcomponentFactoryProvider;

    Provider<RegAppModule_RegAppOtpFragment.RegAppOtpFragmentSubcomponent.Factory> regAppOtpFragmentSubcomponentFactoryProvider;

    Provider<EidScanModule_EidScanInfoFragment.EidScanInfoFragmentSubcomponent.Factory> eidScanInfoFragmentSubcomponentFactoryProvider;

    Provider<ErrorModule_ErrorReportingFragment.ErrorReportingFragmentSubcomponent.Factory> errorReportingFragmentSubcomponentFactoryProvider;

    Provider<ErrorModule_UnexpectedErrorActivity.UnexpectedErrorActivitySubcomponent.Factory> unexpectedErrorActivitySubcomponentFactoryProvider;

    Provider<ErrorModule_UnexpectedErrorFragment.UnexpectedErrorFragmentSubcomponent.Factory> unexpectedErrorFragmentSubcomponentFactoryProvider;

    Provider<ActivityBindingModule_MessageDialogFragment.MessageDialogFragmentSubcomponent.Factory> messageDialogFragmentSubcomponentFactoryProvider;

    Provider<ActivityBindingModule_UpdateAvailableFragment.UpdateAvailableFragmentSubcomponent.Factory> updateAvailableFragmentSubcomponentFactoryProvider;

    Provider<ServicesModule_FcmListenerService.MobileIdFcmListenerServiceSubcomponent.Factory> mobileIdFcmListenerServiceSubcomponentFactoryProvider;

    Provider<ServicesModule_SmsBroadcastReceiver.SmsBroadcastReceiverSubcomponent.Factory> smsBroadcastReceiverSubcomponentFactoryProvider;

    Provider<ServicesModule_AppDataProvider.AppDataProviderSubcomponent.Factory> appDataProviderSubcomponentFactoryProvider;

    /**
     * Typed as a plain ViewModel provider, unlike its neighbours, because it is a DoubleCheck
     * wrapped around a raw-cast factory with no dependencies.
     */
    Provider<ViewModel> aboutViewModelProvider;

    /**
     * View model providers from here on are either DoubleCheck wrappers, which hand out one
     * instance for the life of the component, or bare factories, which build a new instance on
     * each get().
     */
    Provider<CredentialsViewModel> credentialsViewModelProvider;

    Provider<VerificationPinViewModel> verificationPinViewModelProvider;

    Provider<OperationViewModel> operationViewModelProvider;

    Provider<WelcomeViewModel> welcomeViewModelProvider;

    Provider<DefinePinViewModel> definePinViewModelProvider;

    Provider<ObtainCredentialsViewModel> obtainCredentialsViewModelProvider;

    Provider<QRReaderViewModel> qRReaderViewModelProvider;

    Provider<OpenURLViewModel> openURLViewModelProvider;

    Provider<SettingsViewModel> settingsViewModelProvider;

    Provider<ErrorReportingViewModel> errorReportingViewModelProvider;

    Provider<UnexpectedErrorViewModel> unexpectedErrorViewModelProvider;

    Provider<SplashScreenViewModel> splashScreenViewModelProvider;

    Provider<RegAppViewModel> regAppViewModelProvider;

    Provider<DocumentReaderViewModel> documentReaderViewModelProvider;

    Provider<DocumentOcrViewModel> documentOcrViewModelProvider;

    Provider<DocumentFormViewModel> documentFormViewModelProvider;

    Provider<NfcReaderViewModel> nfcReaderViewModelProvider;

    /**
     * Raw type holding the MapProviderFactory from view model class to provider. It is the only
     * dependency passed to ViewModelFactory_Factory.
     */
    Provider mapOfClassOfAndProviderOfViewModelProvider;

    Provider<ViewModelFactory> viewModelFactoryProvider;

    /**
     * The view model fields ending in 2 wrap the same-named bare factory in DoubleCheck. The map
     * uses these wrapped versions, so these five view models are created once.
     */
    Provider<ViewModel> verificationPinViewModelProvider2;

    Provider<ViewModel> settingsViewModelProvider2;

    Provider<ViewModel> errorReportingViewModelProvider2;

    Provider<ViewModel> unexpectedErrorViewModelProvider2;

    Provider<ViewModel> nfcReaderViewModelProvider2;

    /**
     * DoubleCheck over viewModelFactoryProvider, seen through the AndroidX factory interface.
     * Every activity, fragment and dialog that takes a view model factory receives this one
     * instance.
     */
    Provider<ViewModelProvider.Factory> viewModelFactoryProvider2;

    /**
     * One error handler factory for the graph, created from the module on first use and then given
     * to every fragment with BaseFragment or BaseDialogFragment fields.
     */
    Provider<ErrorHandlerFactory> errorHandlerFactoryProvider;

    /**
     * One executor, shared by the NFC reader view model and by the lazy executors given to the QR
     * reader and OCR fragments.
     */
    Provider<Executor> provideBackgroundExecutorProvider;

    Provider<Context> provideContextProvider;

    /**
     * Created once by the module and shared by UpdateHelper and RegAppOtpHelper.
     */
    Provider<OkHttpClient> provideOkHttpClientProvider;

    Provider<FCMClient> fCMClientProvider;

    /**
     * InstanceFactory over the builder's logger, for factories that take a provider. Subcomponents
     * read the plain logger field instead.
     */
    Provider<Logger> loggerProvider;

    Provider<ApplicationOptions> optionsProvider;

    Provider<DefaultOperationManager> defaultOperationManagerProvider;

    Provider<UpdateHelper> updateHelperProvider;

    Provider<IdentitiesSynchronizer> identitiesSynchronizerProvider;

    Provider<IdentityDeleter> identityDeleterProvider;

    Provider<RegAppOtpHelper> regAppOtpHelperProvider;

    /**
     * One holder shared by both PIN verification fragments and by every UserCredentialsValidator,
     * so parameters placed in it through one are visible to the others.
     */
    Provider<Holder<VerificationPinParameters>> verificationPinProvider;

    Provider<BiometricAuthentication> biometricAuthenticationProvider;

    Provider<DefaultCameraPermissions> defaultCameraPermissionsProvider;

    /**
     * Wraps the builder-supplied identity manager provider so factories can take it as a
     * dependency. get() always returns that same object.
     */
    Provider<IdentityManagerProvider> identityManagerProvider2;

    Provider<DefaultPinQualityVerifier> defaultPinQualityVerifierProvider;

    Provider<ApplicationStore> applicationStoreProvider;

    Provider<UserPreferences> userPreferencesProvider;

    Provider<NfcAdapter> provideNfcAdapterProvider;

    /**
     * Left unscoped. A new Upgrade is made only when the ApplicationInitializer singleton is first
     * created, because nothing else reads this provider.
     */
    Provider<Upgrade> upgradeProvider;

    Provider<ApplicationInitializer> applicationInitializerProvider;

    /**
     * Inputs are stored before wiring so getters and direct-use sites never see null. The wiring
     * is split into four calls, and their order follows the dependencies between fields.
     */
    ApplicationComponentImpl(ApplicationModule applicationModuleParam,
        Logger loggerParam, ApplicationOptions optionsParam,
        IdentityManagerProvider identityManagerProviderParam) {
      this.logger = loggerParam;
      this.identityManagerProvider = identityManagerProviderParam;
      this.options = optionsParam;
      this.applicationModule = applicationModuleParam;
      initialize(applicationModuleParam, loggerParam, optionsParam, identityManagerProviderParam);
      initialize2(applicationModuleParam, loggerParam, optionsParam, identityManagerProviderParam);
      initialize3(applicationModuleParam, loggerParam, optionsParam, identityManagerProviderParam);
      initialize4(applicationModuleParam, loggerParam, optionsParam, identityManagerProviderParam);
    }

    /**
     * Builds the class-to-injector-factory map anew on each call. The size hint of 37 equals the
     * number of entries, and ImmutableMap's build() throws on a duplicate key. A class absent from
     * the map cannot be injected through the dispatching injector.
     */
    ImmutableMap<Class<?>, Provider<AndroidInjector.Factory<?>>> mapOfClassOfAndProviderOfAndroidInjectorFactoryOfBuilder(
        ) {
      // Raw casts let each field, typed to its own subcomponent factory interface, fit the map's
      // common value type. Entries are providers, so no factory is created until a lookup calls
      // get().
      return ImmutableMap.<Class<?>, Provider<AndroidInjector.Factory<?>>>builderWithExpectedSize(37).put(AboutFragment.class, (Provider) aboutFragmentSubcomponentFactoryProvider).put(AboutFragmentAck.class, (Provider) aboutFragmentAckSubcomponentFactoryProvider).put(AboutFragmentInfo.class, (Provider) aboutFragmentInfoSubcomponentFactoryProvider).put(AuthenticationFragment.class, (Provider) authenticationFragmentSubcomponentFactoryProvider).put(SplashScreenActivity.class, (Provider) splashScreenActivitySubcomponentFactoryProvider).put(SplashScreenFragment.class, (Provider) splashScreenFragmentSubcomponentFactoryProvider).put(CredentialsFragment.class, (Provider) credentialsFragmentSubcomponentFactoryProvider).put(DefinePinFragment.class, (Provider) definePinFragmentSubcomponentFactoryProvider).put(DocumentReaderFragment.class, (Provider) documentReaderFragmentSubcomponentFactoryProvider).put(DocumentOcrFragment.class, (Provider) documentOcrFragmentSubcomponentFactoryProvider).put(DocumentFormFragment.class, (Provider) documentFormFragmentSubcomponentFactoryProvider).put(NfcReaderFragment.class, (Provider) nfcReaderFragmentSubcomponentFactoryProvider).put(NfcHelpFragment.class, (Provider) nfcHelpFragmentSubcomponentFactoryProvider).put(ObtainCredentialsFragment.class, (Provider) obtainCredentialsFragmentSubcomponentFactoryProvider).put(ObtainCredentialsConfirmFragment.class, (Provider) obtainCredentialsConfirmFragmentSubcomponentFactoryProvider).put(OpenURLActivity.class, (Provider) openURLActivitySubcomponentFactoryProvider).put(OpenURLFragment.class, (Provider) openURLFragmentSubcomponentFactoryProvider).put(OperationFinishedFragment.class, (Provider) operationFinishedFragmentSubcomponentFactoryProvider).put(QRReaderFragment.class, (Provider) qRReaderFragmentSubcomponentFactoryProvider).put(SettingsFragment.class, (Provider) settingsFragmentSubcomponentFactoryProvider).put(SignPdfFragment.class, (Provider) signPdfFragmentSubcomponentFactoryProvider).put(TransactionFragment.class, (Provider) transactionFragmentSubcomponentFactoryProvider).put(VerificationPinFragment.class, (Provider) verificationPinFragmentSubcomponentFactoryProvider).put(VerificationPinDialogFragment.class, (Provider) verificationPinDialogFragmentSubcomponentFactoryProvider).put(ForgotPinFragment.class, (Provider) forgotPinFragmentSubcomponentFactoryProvider).put(WelcomeFragment.class, (Provider) welcomeFragmentSubcomponentFactoryProvider).put(RegAppFragment.class, (Provider) regAppFragmentSubcomponentFactoryProvider).put(RegAppOtpFragment.class, (Provider) regAppOtpFragmentSubcomponentFactoryProvider).put(EidScanInfoFragment.class, (Provider) eidScanInfoFragmentSubcomponentFactoryProvider).put(ErrorReportingFragment.class, (Provider) errorReportingFragmentSubcomponentFactoryProvider).put(UnexpectedErrorActivity.class, (Provider) unexpectedErrorActivitySubcomponentFactoryProvider).put(UnexpectedErrorFragment.class, (Provider) unexpectedErrorFragmentSubcomponentFactoryProvider).put(MessageDialogFragment.class, (Provider) messageDialogFragmentSubcomponentFactoryProvider).put(UpdateAvailableFragment.class, (Provider) updateAvailableFragmentSubcomponentFactoryProvider).put(MobileIdFcmListenerService.class, (Provider) mobileIdFcmListenerServiceSubcomponentFactoryProvider).put(SmsBroadcastReceiver.class, (Provider) smsBroadcastReceiverSubcomponentFactoryProvider).put(AppDataProvider.class, (Provider) appDataProviderSubcomponentFactoryProvider).build();
    }

    /**
     * Re-types the map for DispatchingAndroidInjector, whose parameter uses javax.inject
     * providers.
     */
    Map<Class<?>, javax.inject.Provider<AndroidInjector.Factory<?>>> mapOfClassOfAndProviderOfAndroidInjectorFactoryOf(
        ) {
      // Generic types are erased at run time, so the double cast through raw Map changes only the
      // compile-time type and returns the same map object without copying.
      return (Map<Class<?>, javax.inject.Provider<AndroidInjector.Factory<?>>>) (Map) mapOfClassOfAndProviderOfAndroidInjectorFactoryOfBuilder();
    }

    /**
     * Each call makes a new map and a new dispatching injector. Every injected activity or
     * fragment holds its own injector object, but all of them share the same 37 providers.
     */
    DispatchingAndroidInjector<Object> dispatchingAndroidInjectorOfObject() {
      // The second map would hold injector factories keyed by class name. It is empty, so routing
      // is by class object only.
      return DispatchingAndroidInjector_Factory.newInstance(mapOfClassOfAndProviderOfAndroidInjectorFactoryOf(), ImmutableMap.of());
    }

    /**
     * Assigns the first 25 subcomponent factory providers. They capture only
     * applicationComponentImpl and read no other field, so they can be created before any other
     * binding exists.
     */
    private void initialize(final ApplicationModule applicationModuleParam,
        final Logger loggerParam, final ApplicationOptions optionsParam,
        final IdentityManagerProvider identityManagerProviderParam) {
      // get() is not memoized. Each call returns a new factory, which is cheap because the factory
      // holds only the parent reference.
      this.aboutFragmentSubcomponentFactoryProvider = new Provider<AboutModule_AboutFragment.AboutFragmentSubcomponent.Factory>() {
        @Override
        public AboutModule_AboutFragment.AboutFragmentSubcomponent.Factory get() {
          return new AboutFragmentSubcomponentFactory(applicationComponentImpl);
        }
      };
      this.aboutFragmentAckSubcomponentFactoryProvider = new Provider<AboutModule_AboutFragmentAck.AboutFragmentAckSubcomponent.Factory>() {
        @Override
        public AboutModule_AboutFragmentAck.AboutFragmentAckSubcomponent.Factory get() {
          return new AboutFragmentAckSubcomponentFactory(applicationComponentImpl);
        }
      };
      this.aboutFragmentInfoSubcomponentFactoryProvider = new Provider<AboutModule_AboutFragmentInfo.AboutFragmentInfoSubcomponent.Factory>() {
        @Override
        public AboutModule_AboutFragmentInfo.AboutFragmentInfoSubcomponent.Factory get() {
          return new AboutFragmentInfoSubcomponentFactory(applicationComponentImpl);
        }
      };
      this.authenticationFragmentSubcomponentFactoryProvider = new Provider<AuthenticationModule_AuthenticationFragment.AuthenticationFragmentSubcomponent.Factory>() {
        @Override
        public AuthenticationModule_AuthenticationFragment.AuthenticationFragmentSubcomponent.Factory get(
            ) {
          return new AuthenticationFragmentSubcomponentFactory(applicationComponentImpl);
        }
      };
      // Activity entries follow the same pattern. The subcomponent they lead to fills BaseActivity
      // members rather than BaseFragment ones.
      this.splashScreenActivitySubcomponentFactoryProvider = new Provider<SplashScreenModule_SplashScreenActivity.SplashScreenActivitySubcomponent.Factory>() {
        @Override
        public SplashScreenModule_SplashScreenActivity.SplashScreenActivitySubcomponent.Factory get(
            ) {
          return new SplashScreenActivitySubcomponentFactory(applicationComponentImpl);
        }
      };
      this.splashScreenFragmentSubcomponentFactoryProvider = new Provider<SplashScreenModule_SplashScreenFragment.SplashScreenFragmentSubcomponent.Factory>() {
        @Override
        public SplashScreenModule_SplashScreenFragment.SplashScreenFragmentSubcomponent.Factory get(
            ) {
          return new SplashScreenFragmentSubcomponentFactory(applicationComponentImpl);
        }
      };
      this.credentialsFragmentSubcomponentFactoryProvider = new Provider<CredentialsModule_CredentialsFragment.CredentialsFragmentSubcomponent.Factory>() {
        @Override
        public CredentialsModule_CredentialsFragment.CredentialsFragmentSubcomponent.Factory get(
            ) {
          return new CredentialsFragmentSubcomponentFactory(applicationComponentImpl);
        }
      };
      this.definePinFragmentSubcomponentFactoryProvider = new Provider<DefinePinModule_DefinePinFragment.DefinePinFragmentSubcomponent.Factory>() {
        @Override
        public DefinePinModule_DefinePinFragment.DefinePinFragmentSubcomponent.Factory get() {
          return new DefinePinFragmentSubcomponentFactory(applicationComponentImpl);
        }
      };
      this.documentReaderFragmentSubcomponentFactoryProvider = new Provider<DocumentModule_DocumentReaderFragment.DocumentReaderFragmentSubcomponent.Factory>() {
        @Override
        public DocumentModule_DocumentReaderFragment.DocumentReaderFragmentSubcomponent.Factory get(
            ) {
          return new DocumentReaderFragmentSubcomponentFactory(applicationComponentImpl);
        }
      };
      this.documentOcrFragmentSubcomponentFactoryProvider = new Provider<DocumentModule_DocumentOcrFragment.DocumentOcrFragmentSubcomponent.Factory>() {
        @Override
        public DocumentModule_DocumentOcrFragment.DocumentOcrFragmentSubcomponent.Factory get(
            ) {
          return new DocumentOcrFragmentSubcomponentFactory(applicationComponentImpl);
        }
      };
      this.documentFormFragmentSubcomponentFactoryProvider = new Provider<DocumentModule_DocumentFormFragment.DocumentFormFragmentSubcomponent.Factory>() {
        @Override
        public DocumentModule_DocumentFormFragment.DocumentFormFragmentSubcomponent.Factory get(
            ) {
          return new DocumentFormFragmentSubcomponentFactory(applicationComponentImpl);
        }
      };
      // The NFC reader's subcomponent is the one that later takes the NFC adapter binding, wrapped
      // in a Lazy.
      this.nfcReaderFragmentSubcomponentFactoryProvider = new Provider<NfcModule_NfcReaderFragment.NfcReaderFragmentSubcomponent.Factory>() {
        @Override
        public NfcModule_NfcReaderFragment.NfcReaderFragmentSubcomponent.Factory get() {
          return new NfcReaderFragmentSubcomponentFactory(applicationComponentImpl);
        }
      };
      this.nfcHelpFragmentSubcomponentFactoryProvider = new Provider<NfcModule_NfcHelpFragment.NfcHelpFragmentSubcomponent.Factory>() {
        @Override
        public NfcModule_NfcHelpFragment.NfcHelpFragmentSubcomponent.Factory get() {
          return new NfcHelpFragmentSubcomponentFactory(applicationComponentImpl);
        }
      };
      this.obtainCredentialsFragmentSubcomponentFactoryProvider = new Provider<ObtainCredentialsModule_ObtainCredentialsFragment.ObtainCredentialsFragmentSubcomponent.Factory>() {
        @Override
        public ObtainCredentialsModule_ObtainCredentialsFragment.ObtainCredentialsFragmentSubcomponent.Factory get(
            ) {
          return new ObtainCredentialsFragmentSubcomponentFactory(applicationComponentImpl);
        }
      };
      this.obtainCredentialsConfirmFragmentSubcomponentFactoryProvider = new Provider<ObtainCredentialsModule_ObtainCredentialsConfirmFragment.ObtainCredentialsConfirmFragmentSubcomponent.Factory>() {
        @Override
        public ObtainCredentialsModule_ObtainCredentialsConfirmFragment.ObtainCredentialsConfirmFragmentSubcomponent.Factory get(
            ) {
          return new ObtainCredentialsConfirmFragmentSubcomponentFactory(applicationComponentImpl);
        }
      };
      this.openURLActivitySubcomponentFactoryProvider = new Provider<OpenURLModule_OpenURLActivity.OpenURLActivitySubcomponent.Factory>() {
        @Override
        public OpenURLModule_OpenURLActivity.OpenURLActivitySubcomponent.Factory get() {
          return new OpenURLActivitySubcomponentFactory(applicationComponentImpl);
        }
      };
      this.openURLFragmentSubcomponentFactoryProvider = new Provider<OpenURLModule_Fragment.OpenURLFragmentSubcomponent.Factory>() {
        @Override
        public OpenURLModule_Fragment.OpenURLFragmentSubcomponent.Factory get() {
          return new OpenURLFragmentSubcomponentFactory(applicationComponentImpl);
        }
      };
      this.operationFinishedFragmentSubcomponentFactoryProvider = new Provider<OperationFinishedModule_FragmentInjector.OperationFinishedFragmentSubcomponent.Factory>() {
        @Override
        public OperationFinishedModule_FragmentInjector.OperationFinishedFragmentSubcomponent.Factory get(
            ) {
          return new OperationFinishedFragmentSubcomponentFactory(applicationComponentImpl);
        }
      };
      this.qRReaderFragmentSubcomponentFactoryProvider = new Provider<QRReaderModule_FragmentInjector.QRReaderFragmentSubcomponent.Factory>() {
        @Override
        public QRReaderModule_FragmentInjector.QRReaderFragmentSubcomponent.Factory get() {
          return new QRReaderFragmentSubcomponentFactory(applicationComponentImpl);
        }
      };
      this.settingsFragmentSubcomponentFactoryProvider = new Provider<SettingsModule_Fragment.SettingsFragmentSubcomponent.Factory>() {
        @Override
        public SettingsModule_Fragment.SettingsFragmentSubcomponent.Factory get() {
          return new SettingsFragmentSubcomponentFactory(applicationComponentImpl);
        }
      };
      this.signPdfFragmentSubcomponentFactoryProvider = new Provider<SignPdfModule_Fragment.SignPdfFragmentSubcomponent.Factory>() {
        @Override
        public SignPdfModule_Fragment.SignPdfFragmentSubcomponent.Factory get() {
          return new SignPdfFragmentSubcomponentFactory(applicationComponentImpl);
        }
      };
      this.transactionFragmentSubcomponentFactoryProvider = new Provider<TransactionModule_Fragment.TransactionFragmentSubcomponent.Factory>() {
        @Override
        public TransactionModule_Fragment.TransactionFragmentSubcomponent.Factory get() {
          return new TransactionFragmentSubcomponentFactory(applicationComponentImpl);
        }
      };
      // The PIN fragment and the PIN dialog below get separate factories but inject the same
      // shared parameters holder.
      this.verificationPinFragmentSubcomponentFactoryProvider = new Provider<VerificationPinModule_FragmentInjector.VerificationPinFragmentSubcomponent.Factory>() {
        @Override
        public VerificationPinModule_FragmentInjector.VerificationPinFragmentSubcomponent.Factory get(
            ) {
          return new VerificationPinFragmentSubcomponentFactory(applicationComponentImpl);
        }
      };
      this.verificationPinDialogFragmentSubcomponentFactoryProvider = new Provider<VerificationPinModule_DialogFragmentInjector.VerificationPinDialogFragmentSubcomponent.Factory>() {
        @Override
        public VerificationPinModule_DialogFragmentInjector.VerificationPinDialogFragmentSubcomponent.Factory get(
            ) {
          return new VerificationPinDialogFragmentSubcomponentFactory(applicationComponentImpl);
        }
      };
      this.forgotPinFragmentSubcomponentFactoryProvider = new Provider<VerificationPinModule_ForgotPinFragment.ForgotPinFragmentSubcomponent.Factory>() {
        @Override
        public VerificationPinModule_ForgotPinFragment.ForgotPinFragmentSubcomponent.Factory get(
            ) {
          return new ForgotPinFragmentSubcomponentFactory(applicationComponentImpl);
        }
      };
    }

    /**
     * Finishes the remaining 12 subcomponent providers, then builds the core singletons in
     * dependency order: the wrapped builder inputs first, then identity services, then
     * context-based clients and stores.
     */
    private void initialize2(final ApplicationModule applicationModuleParam,
        final Logger loggerParam, final ApplicationOptions optionsParam,
        final IdentityManagerProvider identityManagerProviderParam) {
      this.welcomeFragmentSubcomponentFactoryProvider = new Provider<WelcomeModule_WelcomeFragment.WelcomeFragmentSubcomponent.Factory>() {
        @Override
        public WelcomeModule_WelcomeFragment.WelcomeFragmentSubcomponent.Factory get() {
          return new WelcomeFragmentSubcomponentFactory(applicationComponentImpl);
        }
      };
      this.regAppFragmentSubcomponentFactoryProvider = new Provider<RegAppModule_RegAppFragment.RegAppFragmentSubcomponent.Factory>() {
        @Override
        public RegAppModule_RegAppFragment.RegAppFragmentSubcomponent.Factory get() {
          return new RegAppFragmentSubcomponentFactory(applicationComponentImpl);
        }
      };
      this.regAppOtpFragmentSubcomponentFactoryProvider = new Provider<RegAppModule_RegAppOtpFragment.RegAppOtpFragmentSubcomponent.Factory>() {
        @Override
        public RegAppModule_RegAppOtpFragment.RegAppOtpFragmentSubcomponent.Factory get() {
          return new RegAppOtpFragmentSubcomponentFactory(applicationComponentImpl);
        }
      };
      this.eidScanInfoFragmentSubcomponentFactoryProvider = new Provider<EidScanModule_EidScanInfoFragment.EidScanInfoFragmentSubcomponent.Factory>() {
        @Override
        public EidScanModule_EidScanInfoFragment.EidScanInfoFragmentSubcomponent.Factory get() {
          return new EidScanInfoFragmentSubcomponentFactory(applicationComponentImpl);
        }
      };
      this.errorReportingFragmentSubcomponentFactoryProvider = new Provider<ErrorModule_ErrorReportingFragment.ErrorReportingFragmentSubcomponent.Factory>() {
        @Override
        public ErrorModule_ErrorReportingFragment.ErrorReportingFragmentSubcomponent.Factory get(
            ) {
          return new ErrorReportingFragmentSubcomponentFactory(applicationComponentImpl);
        }
      };
      this.unexpectedErrorActivitySubcomponentFactoryProvider = new Provider<ErrorModule_UnexpectedErrorActivity.UnexpectedErrorActivitySubcomponent.Factory>() {
        @Override
        public ErrorModule_UnexpectedErrorActivity.UnexpectedErrorActivitySubcomponent.Factory get(
            ) {
          return new UnexpectedErrorActivitySubcomponentFactory(applicationComponentImpl);
        }
      };
      this.unexpectedErrorFragmentSubcomponentFactoryProvider = new Provider<ErrorModule_UnexpectedErrorFragment.UnexpectedErrorFragmentSubcomponent.Factory>() {
        @Override
        public ErrorModule_UnexpectedErrorFragment.UnexpectedErrorFragmentSubcomponent.Factory get(
            ) {
          return new UnexpectedErrorFragmentSubcomponentFactory(applicationComponentImpl);
        }
      };
      this.messageDialogFragmentSubcomponentFactoryProvider = new Provider<ActivityBindingModule_MessageDialogFragment.MessageDialogFragmentSubcomponent.Factory>() {
        @Override
        public ActivityBindingModule_MessageDialogFragment.MessageDialogFragmentSubcomponent.Factory get(
            ) {
          return new MessageDialogFragmentSubcomponentFactory(applicationComponentImpl);
        }
      };
      this.updateAvailableFragmentSubcomponentFactoryProvider = new Provider<ActivityBindingModule_UpdateAvailableFragment.UpdateAvailableFragmentSubcomponent.Factory>() {
        @Override
        public ActivityBindingModule_UpdateAvailableFragment.UpdateAvailableFragmentSubcomponent.Factory get(
            ) {
          return new UpdateAvailableFragmentSubcomponentFactory(applicationComponentImpl);
        }
      };
      // The three service-side entries from here lead to subcomponents that inject no dispatching
      // injector, only direct fields.
      this.mobileIdFcmListenerServiceSubcomponentFactoryProvider = new Provider<ServicesModule_FcmListenerService.MobileIdFcmListenerServiceSubcomponent.Factory>() {
        @Override
        public ServicesModule_FcmListenerService.MobileIdFcmListenerServiceSubcomponent.Factory get(
            ) {
          return new MobileIdFcmListenerServiceSubcomponentFactory(applicationComponentImpl);
        }
      };
      this.smsBroadcastReceiverSubcomponentFactoryProvider = new Provider<ServicesModule_SmsBroadcastReceiver.SmsBroadcastReceiverSubcomponent.Factory>() {
        @Override
        public ServicesModule_SmsBroadcastReceiver.SmsBroadcastReceiverSubcomponent.Factory get(
            ) {
          return new SmsBroadcastReceiverSubcomponentFactory(applicationComponentImpl);
        }
      };
      this.appDataProviderSubcomponentFactoryProvider = new Provider<ServicesModule_AppDataProvider.AppDataProviderSubcomponent.Factory>() {
        @Override
        public ServicesModule_AppDataProvider.AppDataProviderSubcomponent.Factory get() {
          return new AppDataProviderSubcomponentFactory(applicationComponentImpl);
        }
      };
      // AboutViewModel_Factory.create() takes no dependencies. The raw cast lets DoubleCheck wrap
      // it as a ViewModel provider, and every lookup gets the same instance.
      this.aboutViewModelProvider = DoubleCheck.provider((Provider) AboutViewModel_Factory.create());
      // Must come before the operation manager, synchronizer and deleter lines, because their
      // factories capture this field when they are created.
      this.identityManagerProvider2 = InstanceFactory.create(identityManagerProviderParam);
      this.loggerProvider = InstanceFactory.create(loggerParam);
      // Created on first get() and then shared by CredentialsViewModel and RegAppViewModel.
      this.defaultOperationManagerProvider = DoubleCheck.provider(DefaultOperationManager_Factory.create(identityManagerProvider2, loggerProvider));
      // One synchronizer, shared by every IdentityDeleter and by CredentialsViewModel and
      // WelcomeViewModel.
      this.identitiesSynchronizerProvider = DoubleCheck.provider(IdentitiesSynchronizer_Factory.create(identityManagerProvider2, loggerProvider));
      // Unscoped, so each get() makes a new IdentityDeleter, all using the single synchronizer.
      // CredentialsViewModel, OperationViewModel and SettingsViewModel each get one when they are
      // built.
      this.identityDeleterProvider = IdentityDeleter_Factory.create(identityManagerProvider2, identitiesSynchronizerProvider);
      // Unscoped, so each get() asks the module again. It must exist before FCMClient,
      // UpdateHelper, the stores, the OTP helper, camera permissions, Upgrade and
      // BiometricAuthentication are wired.
      this.provideContextProvider = ApplicationModule_ProvideContextFactory.create(applicationModuleParam);
      // Wraps the builder's options for factories. Through it they reach FCMClient, the PIN
      // quality verifier, and the error reporting, unexpected error and splash screen view models.
      this.optionsProvider = InstanceFactory.create(optionsParam);
      // Singleton FCM client. The FCM listener service's injection receives this same instance.
      this.fCMClientProvider = DoubleCheck.provider(FCMClient_Factory.create(provideContextProvider, optionsProvider, loggerProvider));
      // One OkHttpClient for the whole graph. The module method runs only on the first get().
      this.provideOkHttpClientProvider = DoubleCheck.provider(ApplicationModule_ProvideOkHttpClientFactory.create(applicationModuleParam));
      // Singleton, reused by CredentialsViewModel, WelcomeViewModel and the welcome, credentials
      // and update-available screens.
      this.updateHelperProvider = DoubleCheck.provider(UpdateHelper_Factory.create(provideContextProvider, loggerProvider, provideOkHttpClientProvider));
      // Single ApplicationStore. It must exist before RegAppOtpHelper here and before the welcome
      // and reg app view models in initialize3.
      this.applicationStoreProvider = DoubleCheck.provider(ApplicationStore_Factory.create(provideContextProvider));
      // Takes five dependencies, all assigned above in this method. Moving this line earlier would
      // capture null providers.
      this.regAppOtpHelperProvider = DoubleCheck.provider(RegAppOtpHelper_Factory.create(provideContextProvider, loggerProvider, applicationStoreProvider, identityManagerProvider2, provideOkHttpClientProvider));
    }

    /**
     * Builds the view model providers and their helpers. Every provider read here was assigned in
     * initialize2 or earlier in this method, and initialize4 needs all of them set before it
     * builds the view model map.
     */
    private void initialize3(final ApplicationModule applicationModuleParam,
        final Logger loggerParam, final ApplicationOptions optionsParam,
        final IdentityManagerProvider identityManagerProviderParam) {
      // Eight dependencies, all singletons except the deleter factory. The raw cast passes the
      // DefaultOperationManager provider to a parameter whose declared provider type differs. This
      // single instance also goes straight to the FCM listener service, which therefore shares it
      // with any screen using the map.
      this.credentialsViewModelProvider = DoubleCheck.provider(CredentialsViewModel_Factory.create((Provider) defaultOperationManagerProvider, identityManagerProvider2, identitiesSynchronizerProvider, identityDeleterProvider, fCMClientProvider, updateHelperProvider, regAppOtpHelperProvider, loggerProvider));
      // Bare factory: each get() would build a new view model. It serves only as the input to the
      // DoubleCheck on the next line.
      this.verificationPinViewModelProvider = VerificationPinViewModel_Factory.create(loggerProvider);
      // Only this wrapped provider goes into the map, so every lookup shares one
      // VerificationPinViewModel.
      this.verificationPinViewModelProvider2 = DoubleCheck.provider((Provider) verificationPinViewModelProvider);
      // Singleton that gets one IdentityDeleter when first created and keeps that same deleter
      // afterwards.
      this.operationViewModelProvider = DoubleCheck.provider(OperationViewModel_Factory.create(identityDeleterProvider));
      // Singleton sharing the identity synchronizer, the application store and the update helper
      // with their other users.
      this.welcomeViewModelProvider = DoubleCheck.provider(WelcomeViewModel_Factory.create(loggerProvider, identityManagerProvider2, identitiesSynchronizerProvider, applicationStoreProvider, updateHelperProvider));
      // Singleton configured from logger and options. DefinePinViewModel gets it through a raw
      // cast on the next line.
      this.defaultPinQualityVerifierProvider = DoubleCheck.provider(DefaultPinQualityVerifier_Factory.create(loggerProvider, optionsProvider));
      // Unscoped, so each map lookup builds a new DefinePinViewModel, while the quality verifier
      // inside is shared.
      this.definePinViewModelProvider = DefinePinViewModel_Factory.create((Provider) defaultPinQualityVerifierProvider, identityManagerProvider2);
      // Unscoped permissions object. Since ObtainCredentialsViewModel below is a singleton, only
      // one is ever taken from here.
      this.defaultCameraPermissionsProvider = DefaultCameraPermissions_Factory.create(provideContextProvider);
      // Singleton preferences, later shared by the error handler factory, BiometricAuthentication
      // and the credentials screen.
      this.userPreferencesProvider = DoubleCheck.provider(UserPreferences_Factory.create(provideContextProvider));
      // Singleton. The SMS receiver is injected with this same instance, so the receiver and
      // screens that get it from the map share it.
      this.obtainCredentialsViewModelProvider = DoubleCheck.provider(ObtainCredentialsViewModel_Factory.create(identityManagerProvider2, (Provider) defaultCameraPermissionsProvider, userPreferencesProvider, loggerProvider));
      // Unscoped: each map lookup for QRReaderViewModel returns a new one.
      this.qRReaderViewModelProvider = QRReaderViewModel_Factory.create(loggerProvider);
      this.upgradeProvider = Upgrade_Factory.create(provideContextProvider, loggerProvider);
      // Singleton initializer, shared by the OpenURL and splash screen view models, so both use
      // the same initializer object.
      this.applicationInitializerProvider = DoubleCheck.provider(ApplicationInitializer_Factory.create(upgradeProvider, identityManagerProvider2));
      // Unscoped: a new OpenURLViewModel per lookup, each holding the shared initializer.
      this.openURLViewModelProvider = OpenURLViewModel_Factory.create(applicationInitializerProvider, identityManagerProvider2, loggerProvider);
      // Bare settings factory. A new deleter is taken whenever it builds, but only the DoubleCheck
      // on the next line ever calls it.
      this.settingsViewModelProvider = SettingsViewModel_Factory.create(identityManagerProvider2, identityDeleterProvider, loggerProvider);
      this.settingsViewModelProvider2 = DoubleCheck.provider((Provider) settingsViewModelProvider);
      // Bare factory over logger and options, wrapped on the next line so a single
      // ErrorReportingViewModel is used.
      this.errorReportingViewModelProvider = ErrorReportingViewModel_Factory.create(loggerProvider, optionsProvider);
      this.errorReportingViewModelProvider2 = DoubleCheck.provider((Provider) errorReportingViewModelProvider);
      // Depends only on options. Made single by the following wrapper.
      this.unexpectedErrorViewModelProvider = UnexpectedErrorViewModel_Factory.create(optionsProvider);
      this.unexpectedErrorViewModelProvider2 = DoubleCheck.provider((Provider) unexpectedErrorViewModelProvider);
      // Unscoped: each lookup builds a new SplashScreenViewModel around the shared initializer,
      // options, identity manager provider and logger.
      this.splashScreenViewModelProvider = SplashScreenViewModel_Factory.create(applicationInitializerProvider, optionsProvider, identityManagerProvider2, loggerProvider);
      // Singleton that is also handed to the SMS receiver. The operation manager is passed raw, as
      // for CredentialsViewModel.
      this.regAppViewModelProvider = DoubleCheck.provider(RegAppViewModel_Factory.create(loggerProvider, identityManagerProvider2, applicationStoreProvider, (Provider) defaultOperationManagerProvider));
      // This and the next two document view models are singletons depending only on the logger.
      this.documentReaderViewModelProvider = DoubleCheck.provider(DocumentReaderViewModel_Factory.create(loggerProvider));
      this.documentOcrViewModelProvider = DoubleCheck.provider(DocumentOcrViewModel_Factory.create(loggerProvider));
      this.documentFormViewModelProvider = DoubleCheck.provider(DocumentFormViewModel_Factory.create(loggerProvider));
    }

    /**
     * Runs last because the view model map reads every view model provider. The error handler
     * factory, PIN holder, biometric and NFC bindings are also set here, before the constructor
     * returns.
     */
    private void initialize4(final ApplicationModule applicationModuleParam,
        final Logger loggerParam, final ApplicationOptions optionsParam,
        final IdentityManagerProvider identityManagerProviderParam) {
      // Must precede NfcReaderViewModel_Factory, which captures this provider. Its DoubleCheck
      // makes the executor a single shared instance.
      this.provideBackgroundExecutorProvider = DoubleCheck.provider(ApplicationModule_ProvideBackgroundExecutorFactory.create(applicationModuleParam));
      // Bare NFC factory over logger and executor. Only the wrapper on the next line goes into the
      // map.
      this.nfcReaderViewModelProvider = NfcReaderViewModel_Factory.create(loggerProvider, provideBackgroundExecutorProvider);
      this.nfcReaderViewModelProvider2 = DoubleCheck.provider((Provider) nfcReaderViewModelProvider);
      // The ViewModel map is built only once every ViewModel provider above exists
      this.mapOfClassOfAndProviderOfViewModelProvider = mapOfClassOfAndProviderOfViewModelBuilder(applicationModuleParam, loggerParam, optionsParam, identityManagerProviderParam);
      // The factory receives the map provider, not the view models, so building it creates no view
      // model.
      this.viewModelFactoryProvider = ViewModelFactory_Factory.create(mapOfClassOfAndProviderOfViewModelProvider);
      // Raw cast so the ViewModelFactory provider fits the AndroidX factory type. DoubleCheck
      // makes it a single instance.
      this.viewModelFactoryProvider2 = DoubleCheck.provider((Provider) viewModelFactoryProvider);
      // Built from the module with the shared preferences and logger. Created on the first
      // fragment injection that asks for it.
      this.errorHandlerFactoryProvider = DoubleCheck.provider(ApplicationModule_ErrorHandlerFactoryFactory.create(applicationModuleParam, userPreferencesProvider, loggerProvider));
      // The holder comes from ActivityParametersModule and is created once.
      this.verificationPinProvider = DoubleCheck.provider(ActivityParametersModule_VerificationPinFactory.create());
      // Singleton shared by the settings and obtain credentials screens and by each
      // UserCredentialsValidator.
      this.biometricAuthenticationProvider = DoubleCheck.provider(BiometricAuthentication_Factory.create(provideContextProvider, userPreferencesProvider, loggerProvider));
      // Singleton NFC adapter binding. The NFC reader fragment gets it through a Lazy, so the
      // module is asked only when the adapter is first needed.
      this.provideNfcAdapterProvider = DoubleCheck.provider(ApplicationModule_ProvideNfcAdapterFactory.create(applicationModuleParam));
    }

    /**
     * Returns the view model map provider with 18 entries, matching the capacity passed to
     * builder(18). Values are providers, so a view model is built only when a lookup calls get().
     * The four unscoped entries, DefinePin, QRReader, OpenURL and SplashScreen, return a new
     * instance per get(); the rest return one shared instance.
     */
    MapProviderFactory<Class<? extends ViewModel>, ViewModel> mapOfClassOfAndProviderOfViewModelBuilder(
        ApplicationModule applicationModuleParam, Logger loggerParam,
        ApplicationOptions optionsParam, IdentityManagerProvider identityManagerProviderParam) {
      return MapProviderFactory.<Class<? extends ViewModel>, ViewModel>builder(18).put(AboutViewModel.class, (Provider) aboutViewModelProvider).put(CredentialsViewModel.class, (Provider) credentialsViewModelProvider).put(VerificationPinViewModel.class, (Provider) verificationPinViewModelProvider2).put(OperationViewModel.class, (Provider) operationViewModelProvider).put(WelcomeViewModel.class, (Provider) welcomeViewModelProvider).put(DefinePinViewModel.class, (Provider) definePinViewModelProvider).put(ObtainCredentialsViewModel.class, (Provider) obtainCredentialsViewModelProvider).put(QRReaderViewModel.class, (Provider) qRReaderViewModelProvider).put(OpenURLViewModel.class, (Provider) openURLViewModelProvider).put(SettingsViewModel.class, (Provider) settingsViewModelProvider2).put(ErrorReportingViewModel.class, (Provider) errorReportingViewModelProvider2).put(UnexpectedErrorViewModel.class, (Provider) unexpectedErrorViewModelProvider2).put(SplashScreenViewModel.class, (Provider) splashScreenViewModelProvider).put(RegAppViewModel.class, (Provider) regAppViewModelProvider).put(DocumentReaderViewModel.class, (Provider) documentReaderViewModelProvider).put(DocumentOcrViewModel.class, (Provider) documentOcrViewModelProvider).put(DocumentFormViewModel.class, (Provider) documentFormViewModelProvider).put(NfcReaderViewModel.class, (Provider) nfcReaderViewModelProvider2).build();
    }

    /**
     * Injects only the application. Every other object is reached through the subcomponents behind
     * the injector installed here.
     */
    @Override
    public void inject(BaseApplication application) {
      injectBaseApplication(application);
    }

    /**
     * Returns the builder's own object, not its InstanceFactory wrapper. Both lead to the same
     * instance.
     */
    @Override
    public IdentityManagerProvider getIdentityManagerProvider() {
      return identityManagerProvider;
    }

    /**
     * Returns the options instance given to the builder. Nothing in the graph replaces it.
     */
    @Override
    public ApplicationOptions getOptions() {
      return options;
    }

    @Override
    public Logger getLogger() {
      return logger;
    }

    /**
     * Builds a new dispatching injector, and with it the 37-entry map, at each call. It writes
     * that injector, then the logger, into the application and returns the same object.
     */
    private BaseApplication injectBaseApplication(BaseApplication instance) {
      DaggerApplication_MembersInjector.injectAndroidInjector(instance, dispatchingAndroidInjectorOfObject());
      BaseApplication_MembersInjector.injectLogger(instance, logger);
      return instance;
    }
  }

  // Looked up by the dispatching injector for SplashScreenActivity. Its provider makes a new one
  // on each lookup, and create() throws NullPointerException for a null activity.
  private static final class SplashScreenActivitySubcomponentFactory implements SplashScreenModule_SplashScreenActivity.SplashScreenActivitySubcomponent.Factory {
    private final ApplicationComponentImpl applicationComponentImpl;

    private SplashScreenActivitySubcomponentFactory(ApplicationComponentImpl applicationComponentImpl) {
      this.applicationComponentImpl = applicationComponentImpl;
    }

    @Override
    public SplashScreenModule_SplashScreenActivity.SplashScreenActivitySubcomponent create(
        SplashScreenActivity activity) {
      Preconditions.checkNotNull(activity);
      return new SplashScreenActivitySubcomponentImpl(applicationComponentImpl, activity);
    }
  }

  // The activity argument is not kept, only the parent. All injected values come from the parent,
  // so subcomponents for two activities inject the same singletons.
  private static final class SplashScreenActivitySubcomponentImpl implements SplashScreenModule_SplashScreenActivity.SplashScreenActivitySubcomponent {
    private final SplashScreenActivitySubcomponentImpl splashScreenActivitySubcomponentImpl = this;

    private final ApplicationComponentImpl applicationComponentImpl;

    SplashScreenActivitySubcomponentImpl(
        ApplicationComponentImpl applicationComponentImpl,
        SplashScreenActivity activity) {
      this.applicationComponentImpl = applicationComponentImpl;
    }

    @Override
    public void inject(SplashScreenActivity activity) {
      injectSplashScreenActivity(activity);
    }

    /**
     * Activities get the dispatching injector, so their fragments can be routed by class, plus the
     * shared ViewModelFactory and the logger. Unlike fragments, they get no error handler factory.
     */
    private SplashScreenActivity injectSplashScreenActivity(SplashScreenActivity instance) {
      DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, applicationComponentImpl.dispatchingAndroidInjectorOfObject());
      BaseActivity_MembersInjector.injectViewModelFactory(instance, applicationComponentImpl.viewModelFactoryProvider2.get());
      BaseActivity_MembersInjector.injectLogger(instance, applicationComponentImpl.logger);
      return instance;
    }
  }

  // Factory for SplashScreenFragment. Each create() returns a new subcomponent after a null check
  // on the fragment.
  private static final class SplashScreenFragmentSubcomponentFactory implements SplashScreenModule_SplashScreenFragment.SplashScreenFragmentSubcomponent.Factory {
    private final ApplicationComponentImpl applicationComponentImpl;

    private SplashScreenFragmentSubcomponentFactory(
        ApplicationComponentImpl applicationComponentImpl) {
      this.applicationComponentImpl = applicationComponentImpl;
    }

    @Override
    public SplashScreenModule_SplashScreenFragment.SplashScreenFragmentSubcomponent create(
        SplashScreenFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new SplashScreenFragmentSubcomponentImpl(applicationComponentImpl, fragment);
    }
  }

  // Holds only the parent. The fragment passed to the constructor is dropped, and inject receives
  // it again.
  private static final class SplashScreenFragmentSubcomponentImpl implements SplashScreenModule_SplashScreenFragment.SplashScreenFragmentSubcomponent {
    private final SplashScreenFragmentSubcomponentImpl splashScreenFragmentSubcomponentImpl = this;

    private final ApplicationComponentImpl applicationComponentImpl;

    SplashScreenFragmentSubcomponentImpl(ApplicationComponentImpl applicationComponentImpl,
        SplashScreenFragment fragment) {
      this.applicationComponentImpl = applicationComponentImpl;
    }

    @Override
    public void inject(SplashScreenFragment fragment) {
      injectSplashScreenFragment(fragment);
    }

    /**
     * The standard fragment set: dispatching injector, the one ViewModelFactory, the one error
     * handler factory and the logger. Each call only writes fields, so injecting the same fragment
     * twice sets the same values again.
     */
    private SplashScreenFragment injectSplashScreenFragment(SplashScreenFragment instance) {
      DaggerFragment_MembersInjector.injectAndroidInjector(instance, applicationComponentImpl.dispatchingAndroidInjectorOfObject());
      BaseFragment_MembersInjector.injectViewModelFactory(instance, applicationComponentImpl.viewModelFactoryProvider2.get());
      BaseFragment_MembersInjector.injectErrorHandlerFactory(instance, applicationComponentImpl.errorHandlerFactoryProvider.get());
      BaseFragment_MembersInjector.injectLogger(instance, applicationComponentImpl.logger);
      return instance;
    }
  }

  // Factory for NfcHelpFragment, whose subcomponent injects it through the dialog fragment member
  // injector.
  private static final class NfcHelpFragmentSubcomponentFactory implements NfcModule_NfcHelpFragment.NfcHelpFragmentSubcomponent.Factory {
    private final ApplicationComponentImpl applicationComponentImpl;

    private NfcHelpFragmentSubcomponentFactory(ApplicationComponentImpl applicationComponentImpl) {
      this.applicationComponentImpl = applicationComponentImpl;
    }

    @Override
    public NfcModule_NfcHelpFragment.NfcHelpFragmentSubcomponent create(NfcHelpFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new NfcHelpFragmentSubcomponentImpl(applicationComponentImpl, fragment);
    }
  }

  // Dialog-style subcomponent. It keeps the parent reference only.
  private static final class NfcHelpFragmentSubcomponentImpl implements NfcModule_NfcHelpFragment.NfcHelpFragmentSubcomponent {
    private final NfcHelpFragmentSubcomponentImpl nfcHelpFragmentSubcomponentImpl = this;

    private final ApplicationComponentImpl applicationComponentImpl;

    NfcHelpFragmentSubcomponentImpl(ApplicationComponentImpl applicationComponentImpl,
        NfcHelpFragment fragment) {
      this.applicationComponentImpl = applicationComponentImpl;
    }

    @Override
    public void inject(NfcHelpFragment fragment) {
      injectNfcHelpFragment(fragment);
    }

    /**
     * Receives the dispatching injector and its own logger field only: no view model factory or
     * error handler factory.
     */
    private NfcHelpFragment injectNfcHelpFragment(NfcHelpFragment instance) {
      DaggerDialogFragment_MembersInjector.injectAndroidInjector(instance, applicationComponentImpl.dispatchingAndroidInjectorOfObject());
      NfcHelpFragment_MembersInjector.injectLogger(instance, applicationComponentImpl.logger);
      return instance;
    }
  }

  // Factory for NfcReaderFragment. A null fragment is rejected before the subcomponent is built.
  private static final class NfcReaderFragmentSubcomponentFactory implements NfcModule_NfcReaderFragment.NfcReaderFragmentSubcomponent.Factory {
    private final ApplicationComponentImpl applicationComponentImpl;

    private NfcReaderFragmentSubcomponentFactory(
        ApplicationComponentImpl applicationComponentImpl) {
      this.applicationComponentImpl = applicationComponentImpl;
    }

    @Override
    public NfcModule_NfcReaderFragment.NfcReaderFragmentSubcomponent create(NfcReaderFragment fragment
        ) {
      Preconditions.checkNotNull(fragment);
      return new NfcReaderFragmentSubcomponentImpl(applicationComponentImpl, fragment);
    }
  }

  // Subcomponent for the NFC reader screen. Besides the base fragment fields, it adds the NFC
  // adapter binding.
  private static final class NfcReaderFragmentSubcomponentImpl implements NfcModule_NfcReaderFragment.NfcReaderFragmentSubcomponent {
    private final NfcReaderFragmentSubcomponentImpl nfcReaderFragmentSubcomponentImpl = this;

    private final ApplicationComponentImpl applicationComponentImpl;

    NfcReaderFragmentSubcomponentImpl(ApplicationComponentImpl applicationComponentImpl,
        NfcReaderFragment fragment) {
      this.applicationComponentImpl = applicationComponentImpl;
    }

    @Override
    public void inject(NfcReaderFragment fragment) {
      injectNfcReaderFragment(fragment);
    }

    /**
     * Base fragment fields first, then the adapter wrapped in DoubleCheck.lazy. The underlying
     * provider is itself a DoubleCheck, so the module's adapter method runs at most once in total,
     * on the first Lazy.get() from any holder.
     */
    private NfcReaderFragment injectNfcReaderFragment(NfcReaderFragment instance) {
      DaggerFragment_MembersInjector.injectAndroidInjector(instance, applicationComponentImpl.dispatchingAndroidInjectorOfObject());
      BaseFragment_MembersInjector.injectViewModelFactory(instance, applicationComponentImpl.viewModelFactoryProvider2.get());
      BaseFragment_MembersInjector.injectErrorHandlerFactory(instance, applicationComponentImpl.errorHandlerFactoryProvider.get());
      BaseFragment_MembersInjector.injectLogger(instance, applicationComponentImpl.logger);
      NfcReaderFragment_MembersInjector.injectNfcAdapter(instance, DoubleCheck.lazy(applicationComponentImpl.provideNfcAdapterProvider));
      return instance;
    }
  }

  // Factory for ObtainCredentialsConfirmFragment. It returns a new dialog-style subcomponent per
  // call.
  private static final class ObtainCredentialsConfirmFragmentSubcomponentFactory implements ObtainCredentialsModule_ObtainCredentialsConfirmFragment.ObtainCredentialsConfirmFragmentSubcomponent.Factory {
    private final ApplicationComponentImpl applicationComponentImpl;

    private ObtainCredentialsConfirmFragmentSubcomponentFactory(
        ApplicationComponentImpl applicationComponentImpl) {
      this.applicationComponentImpl = applicationComponentImpl;
    }

    @Override
    public ObtainCredentialsModule_ObtainCredentialsConfirmFragment.ObtainCredentialsConfirmFragmentSubcomponent create(
        ObtainCredentialsConfirmFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new ObtainCredentialsConfirmFragmentSubcomponentImpl(applicationComponentImpl, fragment);
    }
  }

  // Keeps the parent only. The injected values are the dispatching injector and the logger.
  private static final class ObtainCredentialsConfirmFragmentSubcomponentImpl implements ObtainCredentialsModule_ObtainCredentialsConfirmFragment.ObtainCredentialsConfirmFragmentSubcomponent {
    private final ObtainCredentialsConfirmFragmentSubcomponentImpl obtainCredentialsConfirmFragmentSubcomponentImpl = this;

    private final ApplicationComponentImpl applicationComponentImpl;

    ObtainCredentialsConfirmFragmentSubcomponentImpl(
        ApplicationComponentImpl applicationComponentImpl,
        ObtainCredentialsConfirmFragment fragment) {
      this.applicationComponentImpl = applicationComponentImpl;
    }

    @Override
    public void inject(ObtainCredentialsConfirmFragment fragment) {
      injectObtainCredentialsConfirmFragment(fragment);
    }

    /**
     * Like the NFC help dialog, this receives no view model factory from the graph, only the
     * injector and the logger.
     */
    private ObtainCredentialsConfirmFragment injectObtainCredentialsConfirmFragment(
        ObtainCredentialsConfirmFragment instance) {
      DaggerDialogFragment_MembersInjector.injectAndroidInjector(instance, applicationComponentImpl.dispatchingAndroidInjectorOfObject());
      ObtainCredentialsConfirmFragment_MembersInjector.injectLogger(instance, applicationComponentImpl.logger);
      return instance;
    }
  }

  // Factory for ObtainCredentialsFragment. Each create() yields a subcomponent that adds two
  // shared services on top of the base fields.
  private static final class ObtainCredentialsFragmentSubcomponentFactory implements ObtainCredentialsModule_ObtainCredentialsFragment.ObtainCredentialsFragmentSubcomponent.Factory {
    private final ApplicationComponentImpl applicationComponentImpl;

    private ObtainCredentialsFragmentSubcomponentFactory(
        ApplicationComponentImpl applicationComponentImpl) {
      this.applicationComponentImpl = applicationComponentImpl;
    }

    @Override
    public ObtainCredentialsModule_ObtainCredentialsFragment.ObtainCredentialsFragmentSubcomponent create(
        ObtainCredentialsFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new ObtainCredentialsFragmentSubcomponentImpl(applicationComponentImpl, fragment);
    }
  }

  // Subcomponent for the obtain credentials screen. The fragment argument is not retained.
  private static final class ObtainCredentialsFragmentSubcomponentImpl implements ObtainCredentialsModule_ObtainCredentialsFragment.ObtainCredentialsFragmentSubcomponent {
    private final ObtainCredentialsFragmentSubcomponentImpl obtainCredentialsFragmentSubcomponentImpl = this;

    private final ApplicationComponentImpl applicationComponentImpl;

    ObtainCredentialsFragmentSubcomponentImpl(
        ApplicationComponentImpl applicationComponentImpl, ObtainCredentialsFragment fragment) {
      this.applicationComponentImpl = applicationComponentImpl;
    }

    @Override
    public void inject(ObtainCredentialsFragment fragment) {
      injectObtainCredentialsFragment(fragment);
    }

    /**
     * After the base fields it gets the ApplicationStore and BiometricAuthentication singletons.
     * Any change made through them is visible to every other holder, such as the credentials and
     * settings screens.
     */
    private ObtainCredentialsFragment injectObtainCredentialsFragment(
        ObtainCredentialsFragment instance) {
      DaggerFragment_MembersInjector.injectAndroidInjector(instance, applicationComponentImpl.dispatchingAndroidInjectorOfObject());
      BaseFragment_MembersInjector.injectViewModelFactory(instance, applicationComponentImpl.viewModelFactoryProvider2.get());
      BaseFragment_MembersInjector.injectErrorHandlerFactory(instance, applicationComponentImpl.errorHandlerFactoryProvider.get());
      BaseFragment_MembersInjector.injectLogger(instance, applicationComponentImpl.logger);
      ObtainCredentialsFragment_MembersInjector.injectApplicationStore(instance, applicationComponentImpl.applicationStoreProvider.get());
      ObtainCredentialsFragment_MembersInjector.injectBiometricAuthentication(instance, applicationComponentImpl.biometricAuthenticationProvider.get());
      return instance;
    }
  }

  // Factory for OpenURLActivity. It throws NullPointerException on a null activity and otherwise
  // builds a new activity subcomponent.
  private static final class OpenURLActivitySubcomponentFactory implements OpenURLModule_OpenURLActivity.OpenURLActivitySubcomponent.Factory {
    private final ApplicationComponentImpl applicationComponentImpl;

    private OpenURLActivitySubcomponentFactory(ApplicationComponentImpl applicationComponentImpl) {
      this.applicationComponentImpl = applicationComponentImpl;
    }

    @Override
    public OpenURLModule_OpenURLActivity.OpenURLActivitySubcomponent create(OpenURLActivity activity) {
      Preconditions.checkNotNull(activity);
      return new OpenURLActivitySubcomponentImpl(applicationComponentImpl, activity);
    }
  }

  // Activity subcomponent with no state of its own beyond the parent reference.
  private static final class OpenURLActivitySubcomponentImpl implements OpenURLModule_OpenURLActivity.OpenURLActivitySubcomponent {
    private final OpenURLActivitySubcomponentImpl openURLActivitySubcomponentImpl = this;

    private final ApplicationComponentImpl applicationComponentImpl;

    OpenURLActivitySubcomponentImpl(ApplicationComponentImpl applicationComponentImpl,
        OpenURLActivity activity) {
      this.applicationComponentImpl = applicationComponentImpl;
    }

    @Override
    public void inject(OpenURLActivity activity) {
      injectOpenURLActivity(activity);
    }

    /**
     * Same activity set as the splash screen activity: dispatching injector, shared view model
     * factory and logger.
     */
    private OpenURLActivity injectOpenURLActivity(OpenURLActivity instance) {
      DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, applicationComponentImpl.dispatchingAndroidInjectorOfObject());
      BaseActivity_MembersInjector.injectViewModelFactory(instance, applicationComponentImpl.viewModelFactoryProvider2.get());
      BaseActivity_MembersInjector.injectLogger(instance, applicationComponentImpl.logger);
      return instance;
    }
  }

  // Factory for OpenURLFragment. It creates a new subcomponent per call.
  private static final class OpenURLFragmentSubcomponentFactory implements OpenURLModule_Fragment.OpenURLFragmentSubcomponent.Factory {
    private final ApplicationComponentImpl applicationComponentImpl;

    private OpenURLFragmentSubcomponentFactory(ApplicationComponentImpl applicationComponentImpl) {
      this.applicationComponentImpl = applicationComponentImpl;
    }

    @Override
    public OpenURLModule_Fragment.OpenURLFragmentSubcomponent create(OpenURLFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new OpenURLFragmentSubcomponentImpl(applicationComponentImpl, fragment);
    }
  }

  // Fragment subcomponent keeping the parent only.
  private static final class OpenURLFragmentSubcomponentImpl implements OpenURLModule_Fragment.OpenURLFragmentSubcomponent {
    private final OpenURLFragmentSubcomponentImpl openURLFragmentSubcomponentImpl = this;

    private final ApplicationComponentImpl applicationComponentImpl;

    OpenURLFragmentSubcomponentImpl(ApplicationComponentImpl applicationComponentImpl,
        OpenURLFragment fragment) {
      this.applicationComponentImpl = applicationComponentImpl;
    }

    @Override
    public void inject(OpenURLFragment fragment) {
      injectOpenURLFragment(fragment);
    }

    /**
     * Gets only the standard fragment set, all of it singletons or plain instances, so nothing
     * injected here is unique to this fragment.
     */
    private OpenURLFragment injectOpenURLFragment(OpenURLFragment instance) {
      DaggerFragment_MembersInjector.injectAndroidInjector(instance, applicationComponentImpl.dispatchingAndroidInjectorOfObject());
      BaseFragment_MembersInjector.injectViewModelFactory(instance, applicationComponentImpl.viewModelFactoryProvider2.get());
      BaseFragment_MembersInjector.injectErrorHandlerFactory(instance, applicationComponentImpl.errorHandlerFactoryProvider.get());
      BaseFragment_MembersInjector.injectLogger(instance, applicationComponentImpl.logger);
      return instance;
    }
  }

  // Factory for OperationFinishedFragment.
  private static final class OperationFinishedFragmentSubcomponentFactory implements OperationFinishedModule_FragmentInjector.OperationFinishedFragmentSubcomponent.Factory {
    private final ApplicationComponentImpl applicationComponentImpl;

    private OperationFinishedFragmentSubcomponentFactory(
        ApplicationComponentImpl applicationComponentImpl) {
      this.applicationComponentImpl = applicationComponentImpl;
    }

    @Override
    public OperationFinishedModule_FragmentInjector.OperationFinishedFragmentSubcomponent create(
        OperationFinishedFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new OperationFinishedFragmentSubcomponentImpl(applicationComponentImpl, fragment);
    }
  }

  // Subcomponent for the operation finished screen. It builds one value of its own during
  // injection.
  private static final class OperationFinishedFragmentSubcomponentImpl implements OperationFinishedModule_FragmentInjector.OperationFinishedFragmentSubcomponent {
    private final OperationFinishedFragmentSubcomponentImpl operationFinishedFragmentSubcomponentImpl = this;

    private final ApplicationComponentImpl applicationComponentImpl;

    OperationFinishedFragmentSubcomponentImpl(
        ApplicationComponentImpl applicationComponentImpl,
        OperationFinishedFragment fragment) {
      this.applicationComponentImpl = applicationComponentImpl;
    }

    @Override
    public void inject(OperationFinishedFragment fragment) {
      injectOperationFinishedFragment(fragment);
    }

    /**
     * After the base fields it gets a new OperationFinishedFragment.Actions. Its context comes
     * from the static module call, which asks the module directly instead of going through
     * provideContextProvider, with the same result.
     */
    private OperationFinishedFragment injectOperationFinishedFragment(
        OperationFinishedFragment instance) {
      DaggerFragment_MembersInjector.injectAndroidInjector(instance, applicationComponentImpl.dispatchingAndroidInjectorOfObject());
      BaseFragment_MembersInjector.injectViewModelFactory(instance, applicationComponentImpl.viewModelFactoryProvider2.get());
      BaseFragment_MembersInjector.injectErrorHandlerFactory(instance, applicationComponentImpl.errorHandlerFactoryProvider.get());
      BaseFragment_MembersInjector.injectLogger(instance, applicationComponentImpl.logger);
      OperationFinishedFragment_MembersInjector.injectActions(instance, new OperationFinishedFragment.Actions(ApplicationModule_ProvideContextFactory.provideContext(applicationComponentImpl.applicationModule)));
      return instance;
    }
  }

  // Factory for QRReaderFragment. Null check, then a new subcomponent.
  private static final class QRReaderFragmentSubcomponentFactory implements QRReaderModule_FragmentInjector.QRReaderFragmentSubcomponent.Factory {
    private final ApplicationComponentImpl applicationComponentImpl;

    private QRReaderFragmentSubcomponentFactory(ApplicationComponentImpl applicationComponentImpl) {
      this.applicationComponentImpl = applicationComponentImpl;
    }

    @Override
    public QRReaderModule_FragmentInjector.QRReaderFragmentSubcomponent create(QRReaderFragment fragment
        ) {
      Preconditions.checkNotNull(fragment);
      return new QRReaderFragmentSubcomponentImpl(applicationComponentImpl, fragment);
    }
  }

  // Subcomponent for the QR reader. It adds the background executor to the base fields.
  private static final class QRReaderFragmentSubcomponentImpl implements QRReaderModule_FragmentInjector.QRReaderFragmentSubcomponent {
    private final QRReaderFragmentSubcomponentImpl qRReaderFragmentSubcomponentImpl = this;

    private final ApplicationComponentImpl applicationComponentImpl;

    QRReaderFragmentSubcomponentImpl(ApplicationComponentImpl applicationComponentImpl,
        QRReaderFragment fragment) {
      this.applicationComponentImpl = applicationComponentImpl;
    }

    @Override
    public void inject(QRReaderFragment fragment) {
      injectQRReaderFragment(fragment);
    }

    /**
     * The executor arrives as a Lazy over the shared DoubleCheck provider, so the fragment and the
     * OCR screen end up with the same executor instance, created on first use.
     */
    private QRReaderFragment injectQRReaderFragment(QRReaderFragment instance) {
      DaggerFragment_MembersInjector.injectAndroidInjector(instance, applicationComponentImpl.dispatchingAndroidInjectorOfObject());
      BaseFragment_MembersInjector.injectViewModelFactory(instance, applicationComponentImpl.viewModelFactoryProvider2.get());
      BaseFragment_MembersInjector.injectErrorHandlerFactory(instance, applicationComponentImpl.errorHandlerFactoryProvider.get());
      BaseFragment_MembersInjector.injectLogger(instance, applicationComponentImpl.logger);
      MlKitBaseFragment_MembersInjector.injectBackgroundExecutor(instance, DoubleCheck.lazy(applicationComponentImpl.provideBackgroundExecutorProvider));
      return instance;
    }
  }

  // Factory for SettingsFragment.
  private static final class SettingsFragmentSubcomponentFactory implements SettingsModule_Fragment.SettingsFragmentSubcomponent.Factory {
    private final ApplicationComponentImpl applicationComponentImpl;

    private SettingsFragmentSubcomponentFactory(ApplicationComponentImpl applicationComponentImpl) {
      this.applicationComponentImpl = applicationComponentImpl;
    }

    @Override
    public SettingsModule_Fragment.SettingsFragmentSubcomponent create(SettingsFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new SettingsFragmentSubcomponentImpl(applicationComponentImpl, fragment);
    }
  }

  // Subcomponent for settings. It builds a credentials validator of its own at injection time.
  private static final class SettingsFragmentSubcomponentImpl implements SettingsModule_Fragment.SettingsFragmentSubcomponent {
    private final SettingsFragmentSubcomponentImpl settingsFragmentSubcomponentImpl = this;

    private final ApplicationComponentImpl applicationComponentImpl;

    SettingsFragmentSubcomponentImpl(ApplicationComponentImpl applicationComponentImpl,
        SettingsFragment fragment) {
      this.applicationComponentImpl = applicationComponentImpl;
    }

    @Override
    public void inject(SettingsFragment fragment) {
      injectSettingsFragment(fragment);
    }

    /**
     * Base fields, then the shared BiometricAuthentication, then a validator created just for this
     * injection.
     */
    private SettingsFragment injectSettingsFragment(SettingsFragment instance) {
      DaggerFragment_MembersInjector.injectAndroidInjector(instance, applicationComponentImpl.dispatchingAndroidInjectorOfObject());
      BaseFragment_MembersInjector.injectViewModelFactory(instance, applicationComponentImpl.viewModelFactoryProvider2.get());
      BaseFragment_MembersInjector.injectErrorHandlerFactory(instance, applicationComponentImpl.errorHandlerFactoryProvider.get());
      BaseFragment_MembersInjector.injectLogger(instance, applicationComponentImpl.logger);
      SettingsFragment_MembersInjector.injectBiometricAuthentication(instance, applicationComponentImpl.biometricAuthenticationProvider.get());
      SettingsFragment_MembersInjector.injectCredentialsValidator(instance, userCredentialsValidator());
      return instance;
    }

    /**
     * A new validator on each call. It takes the plain identity manager provider, the single PIN
     * parameters holder, the shared BiometricAuthentication and the logger, so separate validators
     * reach the same underlying objects.
     */
    UserCredentialsValidator userCredentialsValidator() {
      return new UserCredentialsValidator(applicationComponentImpl.identityManagerProvider, applicationComponentImpl.verificationPinProvider.get(), applicationComponentImpl.biometricAuthenticationProvider.get(), applicationComponentImpl.logger);
    }
  }

  // Factory for SignPdfFragment.
  private static final class SignPdfFragmentSubcomponentFactory implements SignPdfModule_Fragment.SignPdfFragmentSubcomponent.Factory {
    private final ApplicationComponentImpl applicationComponentImpl;

    private SignPdfFragmentSubcomponentFactory(ApplicationComponentImpl applicationComponentImpl) {
      this.applicationComponentImpl = applicationComponentImpl;
    }

    @Override
    public SignPdfModule_Fragment.SignPdfFragmentSubcomponent create(SignPdfFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new SignPdfFragmentSubcomponentImpl(applicationComponentImpl, fragment);
    }
  }

  // Subcomponent for the PDF signing screen. It creates three per-injection objects besides the
  // shared base fields.
  private static final class SignPdfFragmentSubcomponentImpl implements SignPdfModule_Fragment.SignPdfFragmentSubcomponent {
    private final SignPdfFragmentSubcomponentImpl signPdfFragmentSubcomponentImpl = this;

    private final ApplicationComponentImpl applicationComponentImpl;

    SignPdfFragmentSubcomponentImpl(ApplicationComponentImpl applicationComponentImpl,
        SignPdfFragment fragment) {
      this.applicationComponentImpl = applicationComponentImpl;
    }

    @Override
    public void inject(SignPdfFragment fragment) {
      injectSignPdfFragment(fragment);
    }

    /**
     * Base fragment fields first, then the operation fields: a new timer helper, a new credentials
     * validator and a new Actions over the module's context.
     */
    private SignPdfFragment injectSignPdfFragment(SignPdfFragment instance) {
      DaggerFragment_MembersInjector.injectAndroidInjector(instance, applicationComponentImpl.dispatchingAndroidInjectorOfObject());
      BaseFragment_MembersInjector.injectViewModelFactory(instance, applicationComponentImpl.viewModelFactoryProvider2.get());
      BaseFragment_MembersInjector.injectErrorHandlerFactory(instance, applicationComponentImpl.errorHandlerFactoryProvider.get());
      BaseFragment_MembersInjector.injectLogger(instance, applicationComponentImpl.logger);
      OperationAbstractFragment_MembersInjector.injectDeadlineTimerHelper(instance, deadlineTimerHelper());
      OperationAbstractFragment_MembersInjector.injectSetCredentialsValidator(instance, userCredentialsValidator());
      OperationAbstractFragment_MembersInjector.injectSetFinishActions(instance, new OperationFinishedFragment.Actions(ApplicationModule_ProvideContextFactory.provideContext(applicationComponentImpl.applicationModule)));
      return instance;
    }

    /**
     * Built the same way as the settings validator. Each operation fragment gets a validator
     * object of its own.
     */
    UserCredentialsValidator userCredentialsValidator() {
      return new UserCredentialsValidator(applicationComponentImpl.identityManagerProvider, applicationComponentImpl.verificationPinProvider.get(), applicationComponentImpl.biometricAuthenticationProvider.get(), applicationComponentImpl.logger);
    }

    /**
     * A new helper per call, so each fragment holds its own DeadlineTimerHelper object.
     */
    DeadlineTimerHelper deadlineTimerHelper() {
      return new DeadlineTimerHelper(applicationComponentImpl.logger);
    }
  }

  // Factory for SmsBroadcastReceiver. It rejects a null receiver before creating the subcomponent.
  private static final class SmsBroadcastReceiverSubcomponentFactory implements ServicesModule_SmsBroadcastReceiver.SmsBroadcastReceiverSubcomponent.Factory {
    private final ApplicationComponentImpl applicationComponentImpl;

    private SmsBroadcastReceiverSubcomponentFactory(
        ApplicationComponentImpl applicationComponentImpl) {
      this.applicationComponentImpl = applicationComponentImpl;
    }

    @Override
    public ServicesModule_SmsBroadcastReceiver.SmsBroadcastReceiverSubcomponent create(
        SmsBroadcastReceiver receiver) {
      Preconditions.checkNotNull(receiver);
      return new SmsBroadcastReceiverSubcomponentImpl(applicationComponentImpl, receiver);
    }
  }

  // Receiver subcomponent. It keeps only the parent.
  private static final class SmsBroadcastReceiverSubcomponentImpl implements ServicesModule_SmsBroadcastReceiver.SmsBroadcastReceiverSubcomponent {
    private final SmsBroadcastReceiverSubcomponentImpl smsBroadcastReceiverSubcomponentImpl = this;

    private final ApplicationComponentImpl applicationComponentImpl;

    SmsBroadcastReceiverSubcomponentImpl(ApplicationComponentImpl applicationComponentImpl,
        SmsBroadcastReceiver receiver) {
      this.applicationComponentImpl = applicationComponentImpl;
    }

    @Override
    public void inject(SmsBroadcastReceiver receiver) {
      injectSmsBroadcastReceiver(receiver);
    }

    /**
     * No dispatching injector here. The receiver gets the logger and the RegAppViewModel and
     * ObtainCredentialsViewModel singletons, the same instances the view model map returns, so the
     * receiver and those screens share them.
     */
    private SmsBroadcastReceiver injectSmsBroadcastReceiver(SmsBroadcastReceiver instance) {
      SmsBroadcastReceiver_MembersInjector.injectLogger(instance, applicationComponentImpl.logger);
      SmsBroadcastReceiver_MembersInjector.injectRegAppViewModel(instance, applicationComponentImpl.regAppViewModelProvider.get());
      SmsBroadcastReceiver_MembersInjector.injectObtainCredentialsViewModel(instance, applicationComponentImpl.obtainCredentialsViewModelProvider.get());
      return instance;
    }
  }

  // Factory for TransactionFragment. It creates a new subcomponent per call after a null check.
  private static final class TransactionFragmentSubcomponentFactory implements TransactionModule_Fragment.TransactionFragmentSubcomponent.Factory {
    private final ApplicationComponentImpl applicationComponentImpl;

    private TransactionFragmentSubcomponentFactory(
        ApplicationComponentImpl applicationComponentImpl) {
      this.applicationComponentImpl = applicationComponentImpl;
    }

    @Override
    public TransactionModule_Fragment.TransactionFragmentSubcomponent create(TransactionFragment fragment
        ) {
      Preconditions.checkNotNull(fragment);
      return new TransactionFragmentSubcomponentImpl(applicationComponentImpl, fragment);
    }
  }

  // Subcomponent for the transaction screen, built on the same operation fragment pattern as the
  // PDF signing screen.
  private static final class TransactionFragmentSubcomponentImpl implements TransactionModule_Fragment.TransactionFragmentSubcomponent {
    private final TransactionFragmentSubcomponentImpl transactionFragmentSubcomponentImpl = this;

    private final ApplicationComponentImpl applicationComponentImpl;

    TransactionFragmentSubcomponentImpl(ApplicationComponentImpl applicationComponentImpl,
        TransactionFragment fragment) {
      this.applicationComponentImpl = applicationComponentImpl;
    }

    @Override
    public void inject(TransactionFragment fragment) {
      injectTransactionFragment(fragment);
    }

    /**
     * The injection order is base fragment members, then operation members. Every call creates a
     * new timer helper, validator and Actions.
     */
    private TransactionFragment injectTransactionFragment(TransactionFragment instance) {
      DaggerFragment_MembersInjector.injectAndroidInjector(instance, applicationComponentImpl.dispatchingAndroidInjectorOfObject());
      BaseFragment_MembersInjector.injectViewModelFactory(instance, applicationComponentImpl.viewModelFactoryProvider2.get());
      BaseFragment_MembersInjector.injectErrorHandlerFactory(instance, applicationComponentImpl.errorHandlerFactoryProvider.get());
      BaseFragment_MembersInjector.injectLogger(instance, applicationComponentImpl.logger);
      OperationAbstractFragment_MembersInjector.injectDeadlineTimerHelper(instance, deadlineTimerHelper());
      OperationAbstractFragment_MembersInjector.injectSetCredentialsValidator(instance, userCredentialsValidator());
      OperationAbstractFragment_MembersInjector.injectSetFinishActions(instance, new OperationFinishedFragment.Actions(ApplicationModule_ProvideContextFactory.provideContext(applicationComponentImpl.applicationModule)));
      return instance;
    }

    /**
     * Separate validator for the transaction screen. The PIN holder inside is the shared one, so
     * parameters set elsewhere are seen here.
     */
    UserCredentialsValidator userCredentialsValidator() {
      return new UserCredentialsValidator(applicationComponentImpl.identityManagerProvider, applicationComponentImpl.verificationPinProvider.get(), applicationComponentImpl.biometricAuthenticationProvider.get(), applicationComponentImpl.logger);
    }

    /**
     * Timer helper that belongs only to this fragment and is created anew on each injection.
     */
    DeadlineTimerHelper deadlineTimerHelper() {
      return new DeadlineTimerHelper(applicationComponentImpl.logger);
    }
  }

  // Factory for UnexpectedErrorActivity.
  private static final class UnexpectedErrorActivitySubcomponentFactory implements ErrorModule_UnexpectedErrorActivity.UnexpectedErrorActivitySubcomponent.Factory {
    private final ApplicationComponentImpl applicationComponentImpl;

    private UnexpectedErrorActivitySubcomponentFactory(
        ApplicationComponentImpl applicationComponentImpl) {
      this.applicationComponentImpl = applicationComponentImpl;
    }

    @Override
    public ErrorModule_UnexpectedErrorActivity.UnexpectedErrorActivitySubcomponent create(
        UnexpectedErrorActivity activity) {
      Preconditions.checkNotNull(activity);
      return new UnexpectedErrorActivitySubcomponentImpl(applicationComponentImpl, activity);
    }
  }

  // Activity subcomponent for the unexpected error screen. It keeps only the parent.
  private static final class UnexpectedErrorActivitySubcomponentImpl implements ErrorModule_UnexpectedErrorActivity.UnexpectedErrorActivitySubcomponent {
    private final UnexpectedErrorActivitySubcomponentImpl unexpectedErrorActivitySubcomponentImpl = this;

    private final ApplicationComponentImpl applicationComponentImpl;

    UnexpectedErrorActivitySubcomponentImpl(
        ApplicationComponentImpl applicationComponentImpl,
        UnexpectedErrorActivity activity) {
      this.applicationComponentImpl = applicationComponentImpl;
    }

    @Override
    public void inject(UnexpectedErrorActivity activity) {
      injectUnexpectedErrorActivity(activity);
    }

    /**
     * Activity set only. The error handler factory is not part of activity injection.
     */
    private UnexpectedErrorActivity injectUnexpectedErrorActivity(UnexpectedErrorActivity instance) {
      DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, applicationComponentImpl.dispatchingAndroidInjectorOfObject());
      BaseActivity_MembersInjector.injectViewModelFactory(instance, applicationComponentImpl.viewModelFactoryProvider2.get());
      BaseActivity_MembersInjector.injectLogger(instance, applicationComponentImpl.logger);
      return instance;
    }
  }

  // Factory for UnexpectedErrorFragment.
  private static final class UnexpectedErrorFragmentSubcomponentFactory implements ErrorModule_UnexpectedErrorFragment.UnexpectedErrorFragmentSubcomponent.Factory {
    private final ApplicationComponentImpl applicationComponentImpl;

    private UnexpectedErrorFragmentSubcomponentFactory(
        ApplicationComponentImpl applicationComponentImpl) {
      this.applicationComponentImpl = applicationComponentImpl;
    }

    @Override
    public ErrorModule_UnexpectedErrorFragment.UnexpectedErrorFragmentSubcomponent create(
        UnexpectedErrorFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new UnexpectedErrorFragmentSubcomponentImpl(applicationComponentImpl, fragment);
    }
  }

  // Fragment subcomponent that keeps only the parent.
  private static final class UnexpectedErrorFragmentSubcomponentImpl implements ErrorModule_UnexpectedErrorFragment.UnexpectedErrorFragmentSubcomponent {
    private final UnexpectedErrorFragmentSubcomponentImpl unexpectedErrorFragmentSubcomponentImpl = this;

    private final ApplicationComponentImpl applicationComponentImpl;

    UnexpectedErrorFragmentSubcomponentImpl(
        ApplicationComponentImpl applicationComponentImpl, UnexpectedErrorFragment fragment) {
      this.applicationComponentImpl = applicationComponentImpl;
    }

    @Override
    public void inject(UnexpectedErrorFragment fragment) {
      injectUnexpectedErrorFragment(fragment);
    }

    /**
     * Standard fragment set. Any UnexpectedErrorViewModel it later gets through the factory is the
     * single wrapped instance.
     */
    private UnexpectedErrorFragment injectUnexpectedErrorFragment(UnexpectedErrorFragment instance
        ) {
      DaggerFragment_MembersInjector.injectAndroidInjector(instance, applicationComponentImpl.dispatchingAndroidInjectorOfObject());
      BaseFragment_MembersInjector.injectViewModelFactory(instance, applicationComponentImpl.viewModelFactoryProvider2.get());
      BaseFragment_MembersInjector.injectErrorHandlerFactory(instance, applicationComponentImpl.errorHandlerFactoryProvider.get());
      BaseFragment_MembersInjector.injectLogger(instance, applicationComponentImpl.logger);
      return instance;
    }
  }

  // Factory for UpdateAvailableFragment.
  private static final class UpdateAvailableFragmentSubcomponentFactory implements ActivityBindingModule_UpdateAvailableFragment.UpdateAvailableFragmentSubcomponent.Factory {
    private final ApplicationComponentImpl applicationComponentImpl;

    private UpdateAvailableFragmentSubcomponentFactory(
        ApplicationComponentImpl applicationComponentImpl) {
      this.applicationComponentImpl = applicationComponentImpl;
    }

    @Override
    public ActivityBindingModule_UpdateAvailableFragment.UpdateAvailableFragmentSubcomponent create(
        UpdateAvailableFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new UpdateAvailableFragmentSubcomponentImpl(applicationComponentImpl, fragment);
    }
  }

  // Dialog-style subcomponent for the update prompt.
  private static final class UpdateAvailableFragmentSubcomponentImpl implements ActivityBindingModule_UpdateAvailableFragment.UpdateAvailableFragmentSubcomponent {
    private final UpdateAvailableFragmentSubcomponentImpl updateAvailableFragmentSubcomponentImpl = this;

    private final ApplicationComponentImpl applicationComponentImpl;

    UpdateAvailableFragmentSubcomponentImpl(
        ApplicationComponentImpl applicationComponentImpl, UpdateAvailableFragment fragment) {
      this.applicationComponentImpl = applicationComponentImpl;
    }

    @Override
    public void inject(UpdateAvailableFragment fragment) {
      injectUpdateAvailableFragment(fragment);
    }

    /**
     * Dispatching injector and logger, plus the UpdateHelper singleton that the welcome and
     * credentials screens also receive.
     */
    private UpdateAvailableFragment injectUpdateAvailableFragment(UpdateAvailableFragment instance
        ) {
      DaggerDialogFragment_MembersInjector.injectAndroidInjector(instance, applicationComponentImpl.dispatchingAndroidInjectorOfObject());
      UpdateAvailableFragment_MembersInjector.injectLogger(instance, applicationComponentImpl.logger);
      UpdateAvailableFragment_MembersInjector.injectUpdateHelper(instance, applicationComponentImpl.updateHelperProvider.get());
      return instance;
    }
  }

  // Factory for MobileIdFcmListenerService. It throws NullPointerException on a null service.
  private static final class MobileIdFcmListenerServiceSubcomponentFactory implements ServicesModule_FcmListenerService.MobileIdFcmListenerServiceSubcomponent.Factory {
    private final ApplicationComponentImpl applicationComponentImpl;

    private MobileIdFcmListenerServiceSubcomponentFactory(
        ApplicationComponentImpl applicationComponentImpl) {
      this.applicationComponentImpl = applicationComponentImpl;
    }

    @Override
    public ServicesModule_FcmListenerService.MobileIdFcmListenerServiceSubcomponent create(
        MobileIdFcmListenerService service) {
      Preconditions.checkNotNull(service);
      return new MobileIdFcmListenerServiceSubcomponentImpl(applicationComponentImpl, service);
    }
  }

  // Subcomponent for the FCM listener service. It keeps only the parent.
  private static final class MobileIdFcmListenerServiceSubcomponentImpl implements ServicesModule_FcmListenerService.MobileIdFcmListenerServiceSubcomponent {
    private final MobileIdFcmListenerServiceSubcomponentImpl mobileIdFcmListenerServiceSubcomponentImpl = this;

    private final ApplicationComponentImpl applicationComponentImpl;

    MobileIdFcmListenerServiceSubcomponentImpl(
        ApplicationComponentImpl applicationComponentImpl, MobileIdFcmListenerService service) {
      this.applicationComponentImpl = applicationComponentImpl;
    }

    @Override
    public void inject(MobileIdFcmListenerService service) {
      injectMobileIdFcmListenerService(service);
    }

    /**
     * No dispatching injector. The service gets five direct fields: logger, FCM client, the single
     * CredentialsViewModel, the plain identity manager provider and the application store, all
     * shared with the rest of the graph.
     */
    private MobileIdFcmListenerService injectMobileIdFcmListenerService(
        MobileIdFcmListenerService instance) {
      MobileIdFcmListenerService_MembersInjector.injectLogger(instance, applicationComponentImpl.logger);
      MobileIdFcmListenerService_MembersInjector.injectFcmClient(instance, applicationComponentImpl.fCMClientProvider.get());
      MobileIdFcmListenerService_MembersInjector.injectCredentialsViewModel(instance, applicationComponentImpl.credentialsViewModelProvider.get());
      MobileIdFcmListenerService_MembersInjector.injectIdentityManagerProvider(instance, applicationComponentImpl.identityManagerProvider);
      MobileIdFcmListenerService_MembersInjector.injectApplicationStore(instance, applicationComponentImpl.applicationStoreProvider.get());
      return instance;
    }
  }

  // Factory for MessageDialogFragment.
  private static final class MessageDialogFragmentSubcomponentFactory implements ActivityBindingModule_MessageDialogFragment.MessageDialogFragmentSubcomponent.Factory {
    private final ApplicationComponentImpl applicationComponentImpl;

    private MessageDialogFragmentSubcomponentFactory(
        ApplicationComponentImpl applicationComponentImpl) {
      this.applicationComponentImpl = applicationComponentImpl;
    }

    @Override
    public ActivityBindingModule_MessageDialogFragment.MessageDialogFragmentSubcomponent create(
        MessageDialogFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new MessageDialogFragmentSubcomponentImpl(applicationComponentImpl, fragment);
    }
  }

  // Dialog subcomponent that keeps only the parent.
  private static final class MessageDialogFragmentSubcomponentImpl implements ActivityBindingModule_MessageDialogFragment.MessageDialogFragmentSubcomponent {
    private final MessageDialogFragmentSubcomponentImpl messageDialogFragmentSubcomponentImpl = this;

    private final ApplicationComponentImpl applicationComponentImpl;

    MessageDialogFragmentSubcomponentImpl(
        ApplicationComponentImpl applicationComponentImpl, MessageDialogFragment fragment) {
      this.applicationComponentImpl = applicationComponentImpl;
    }

    @Override
    public void inject(MessageDialogFragment fragment) {
      injectMessageDialogFragment(fragment);
    }

    /**
     * Minimal dialog injection: the dispatching injector and the logger.
     */
    private MessageDialogFragment injectMessageDialogFragment(MessageDialogFragment instance) {
      DaggerDialogFragment_MembersInjector.injectAndroidInjector(instance, applicationComponentImpl.dispatchingAndroidInjectorOfObject());
      MessageDialogFragment_MembersInjector.injectLogger(instance, applicationComponentImpl.logger);
      return instance;
    }
  }

  // Factory for ForgotPinFragment.
  private static final class ForgotPinFragmentSubcomponentFactory implements VerificationPinModule_ForgotPinFragment.ForgotPinFragmentSubcomponent.Factory {
    private final ApplicationComponentImpl applicationComponentImpl;

    private ForgotPinFragmentSubcomponentFactory(
        ApplicationComponentImpl applicationComponentImpl) {
      this.applicationComponentImpl = applicationComponentImpl;
    }

    @Override
    public VerificationPinModule_ForgotPinFragment.ForgotPinFragmentSubcomponent create(
        ForgotPinFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new ForgotPinFragmentSubcomponentImpl(applicationComponentImpl, fragment);
    }
  }

  // Dialog-style subcomponent for the forgot PIN screen.
  private static final class ForgotPinFragmentSubcomponentImpl implements VerificationPinModule_ForgotPinFragment.ForgotPinFragmentSubcomponent {
    private final ForgotPinFragmentSubcomponentImpl forgotPinFragmentSubcomponentImpl = this;

    private final ApplicationComponentImpl applicationComponentImpl;

    ForgotPinFragmentSubcomponentImpl(ApplicationComponentImpl applicationComponentImpl,
        ForgotPinFragment fragment) {
      this.applicationComponentImpl = applicationComponentImpl;
    }

    @Override
    public void inject(ForgotPinFragment fragment) {
      injectForgotPinFragment(fragment);
    }

    /**
     * Dispatching injector and logger only. It receives no PIN parameters holder, unlike the two
     * PIN verification screens.
     */
    private ForgotPinFragment injectForgotPinFragment(ForgotPinFragment instance) {
      DaggerDialogFragment_MembersInjector.injectAndroidInjector(instance, applicationComponentImpl.dispatchingAndroidInjectorOfObject());
      ForgotPinFragment_MembersInjector.injectLogger(instance, applicationComponentImpl.logger);
      return instance;
    }
  }

  // Factory for VerificationPinDialogFragment.
  private static final class VerificationPinDialogFragmentSubcomponentFactory implements VerificationPinModule_DialogFragmentInjector.VerificationPinDialogFragmentSubcomponent.Factory {
    private final ApplicationComponentImpl applicationComponentImpl;

    private VerificationPinDialogFragmentSubcomponentFactory(
        ApplicationComponentImpl applicationComponentImpl) {
      this.applicationComponentImpl = applicationComponentImpl;
    }

    @Override
    public VerificationPinModule_DialogFragmentInjector.VerificationPinDialogFragmentSubcomponent create(
        VerificationPinDialogFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new VerificationPinDialogFragmentSubcomponentImpl(applicationComponentImpl, fragment);
    }
  }

  // Subcomponent for the PIN dialog. It uses the BaseDialogFragment member injectors.
  private static final class VerificationPinDialogFragmentSubcomponentImpl implements VerificationPinModule_DialogFragmentInjector.VerificationPinDialogFragmentSubcomponent {
    private final VerificationPinDialogFragmentSubcomponentImpl verificationPinDialogFragmentSubcomponentImpl = this;

    private final ApplicationComponentImpl applicationComponentImpl;

    VerificationPinDialogFragmentSubcomponentImpl(
        ApplicationComponentImpl applicationComponentImpl,
        VerificationPinDialogFragment fragment) {
      this.applicationComponentImpl = applicationComponentImpl;
    }

    @Override
    public void inject(VerificationPinDialogFragment fragment) {
      injectVerificationPinDialogFragment(fragment);
    }

    /**
     * The BaseDialogFragment fields mirror the fragment set, then the shared parameters holder is
     * added. Each call to the holder provider returns the same Holder object.
     */
    private VerificationPinDialogFragment injectVerificationPinDialogFragment(
        VerificationPinDialogFragment instance) {
      DaggerDialogFragment_MembersInjector.injectAndroidInjector(instance, applicationComponentImpl.dispatchingAndroidInjectorOfObject());
      BaseDialogFragment_MembersInjector.injectViewModelFactory(instance, applicationComponentImpl.viewModelFactoryProvider2.get());
      BaseDialogFragment_MembersInjector.injectErrorHandlerFactory(instance, applicationComponentImpl.errorHandlerFactoryProvider.get());
      BaseDialogFragment_MembersInjector.injectLogger(instance, applicationComponentImpl.logger);
      VerificationPinDialogFragment_MembersInjector.injectParameters(instance, applicationComponentImpl.verificationPinProvider.get());
      return instance;
    }
  }

  // Factory for VerificationPinFragment.
  private static final class VerificationPinFragmentSubcomponentFactory implements VerificationPinModule_FragmentInjector.VerificationPinFragmentSubcomponent.Factory {
    private final ApplicationComponentImpl applicationComponentImpl;

    private VerificationPinFragmentSubcomponentFactory(
        ApplicationComponentImpl applicationComponentImpl) {
      this.applicationComponentImpl = applicationComponentImpl;
    }

    @Override
    public VerificationPinModule_FragmentInjector.VerificationPinFragmentSubcomponent create(
        VerificationPinFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new VerificationPinFragmentSubcomponentImpl(applicationComponentImpl, fragment);
    }
  }

  // Subcomponent for the full-screen PIN verification.
  private static final class VerificationPinFragmentSubcomponentImpl implements VerificationPinModule_FragmentInjector.VerificationPinFragmentSubcomponent {
    private final VerificationPinFragmentSubcomponentImpl verificationPinFragmentSubcomponentImpl = this;

    private final ApplicationComponentImpl applicationComponentImpl;

    VerificationPinFragmentSubcomponentImpl(
        ApplicationComponentImpl applicationComponentImpl, VerificationPinFragment fragment) {
      this.applicationComponentImpl = applicationComponentImpl;
    }

    @Override
    public void inject(VerificationPinFragment fragment) {
      injectVerificationPinFragment(fragment);
    }

    /**
     * Standard fragment set plus the same parameters holder the dialog variant and the validators
     * receive.
     */
    private VerificationPinFragment injectVerificationPinFragment(VerificationPinFragment instance) {
      DaggerFragment_MembersInjector.injectAndroidInjector(instance, applicationComponentImpl.dispatchingAndroidInjectorOfObject());
      BaseFragment_MembersInjector.injectViewModelFactory(instance, applicationComponentImpl.viewModelFactoryProvider2.get());
      BaseFragment_MembersInjector.injectErrorHandlerFactory(instance, applicationComponentImpl.errorHandlerFactoryProvider.get());
      BaseFragment_MembersInjector.injectLogger(instance, applicationComponentImpl.logger);
      VerificationPinFragment_MembersInjector.injectParameters(instance, applicationComponentImpl.verificationPinProvider.get());
      return instance;
    }
  }

  // Factory for WelcomeFragment.
  private static final class WelcomeFragmentSubcomponentFactory implements WelcomeModule_WelcomeFragment.WelcomeFragmentSubcomponent.Factory {
    private final ApplicationComponentImpl applicationComponentImpl;

    private WelcomeFragmentSubcomponentFactory(ApplicationComponentImpl applicationComponentImpl) {
      this.applicationComponentImpl = applicationComponentImpl;
    }

    @Override
    public WelcomeModule_WelcomeFragment.WelcomeFragmentSubcomponent create(WelcomeFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new WelcomeFragmentSubcomponentImpl(applicationComponentImpl, fragment);
    }
  }

  // Subcomponent for the welcome screen.
  private static final class WelcomeFragmentSubcomponentImpl implements WelcomeModule_WelcomeFragment.WelcomeFragmentSubcomponent {
    private final WelcomeFragmentSubcomponentImpl welcomeFragmentSubcomponentImpl = this;

    private final ApplicationComponentImpl applicationComponentImpl;

    WelcomeFragmentSubcomponentImpl(ApplicationComponentImpl applicationComponentImpl,
        WelcomeFragment fragment) {
      this.applicationComponentImpl = applicationComponentImpl;
    }

    @Override
    public void inject(WelcomeFragment fragment) {
      injectWelcomeFragment(fragment);
    }

    /**
     * Base fields, then the UpdateHelper singleton, the same object WelcomeViewModel was built
     * with.
     */
    private WelcomeFragment injectWelcomeFragment(WelcomeFragment instance) {
      DaggerFragment_MembersInjector.injectAndroidInjector(instance, applicationComponentImpl.dispatchingAndroidInjectorOfObject());
      BaseFragment_MembersInjector.injectViewModelFactory(instance, applicationComponentImpl.viewModelFactoryProvider2.get());
      BaseFragment_MembersInjector.injectErrorHandlerFactory(instance, applicationComponentImpl.errorHandlerFactoryProvider.get());
      BaseFragment_MembersInjector.injectLogger(instance, applicationComponentImpl.logger);
      WelcomeFragment_MembersInjector.injectUpdateHelper(instance, applicationComponentImpl.updateHelperProvider.get());
      return instance;
    }
  }

  // Factory for RegAppFragment.
  private static final class RegAppFragmentSubcomponentFactory implements RegAppModule_RegAppFragment.RegAppFragmentSubcomponent.Factory {
    private final ApplicationComponentImpl applicationComponentImpl;

    private RegAppFragmentSubcomponentFactory(ApplicationComponentImpl applicationComponentImpl) {
      this.applicationComponentImpl = applicationComponentImpl;
    }

    @Override
    public RegAppModule_RegAppFragment.RegAppFragmentSubcomponent create(RegAppFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new RegAppFragmentSubcomponentImpl(applicationComponentImpl, fragment);
    }
  }

  // Fragment subcomponent that keeps only the parent.
  private static final class RegAppFragmentSubcomponentImpl implements RegAppModule_RegAppFragment.RegAppFragmentSubcomponent {
    private final RegAppFragmentSubcomponentImpl regAppFragmentSubcomponentImpl = this;

    private final ApplicationComponentImpl applicationComponentImpl;

    RegAppFragmentSubcomponentImpl(ApplicationComponentImpl applicationComponentImpl,
        RegAppFragment fragment) {
      this.applicationComponentImpl = applicationComponentImpl;
    }

    @Override
    public void inject(RegAppFragment fragment) {
      injectRegAppFragment(fragment);
    }

    /**
     * Standard fragment set only. Any RegAppViewModel it gets from the factory is the singleton
     * the SMS receiver also holds.
     */
    private RegAppFragment injectRegAppFragment(RegAppFragment instance) {
      DaggerFragment_MembersInjector.injectAndroidInjector(instance, applicationComponentImpl.dispatchingAndroidInjectorOfObject());
      BaseFragment_MembersInjector.injectViewModelFactory(instance, applicationComponentImpl.viewModelFactoryProvider2.get());
      BaseFragment_MembersInjector.injectErrorHandlerFactory(instance, applicationComponentImpl.errorHandlerFactoryProvider.get());
      BaseFragment_MembersInjector.injectLogger(instance, applicationComponentImpl.logger);
      return instance;
    }
  }

  // Factory for RegAppOtpFragment.
  private static final class RegAppOtpFragmentSubcomponentFactory implements RegAppModule_RegAppOtpFragment.RegAppOtpFragmentSubcomponent.Factory {
    private final ApplicationComponentImpl applicationComponentImpl;

    private RegAppOtpFragmentSubcomponentFactory(
        ApplicationComponentImpl applicationComponentImpl) {
      this.applicationComponentImpl = applicationComponentImpl;
    }

    @Override
    public RegAppModule_RegAppOtpFragment.RegAppOtpFragmentSubcomponent create(RegAppOtpFragment fragment
        ) {
      Preconditions.checkNotNull(fragment);
      return new RegAppOtpFragmentSubcomponentImpl(applicationComponentImpl, fragment);
    }
  }

  // Dialog-style subcomponent that makes a timer helper of its own.
  private static final class RegAppOtpFragmentSubcomponentImpl implements RegAppModule_RegAppOtpFragment.RegAppOtpFragmentSubcomponent {
    private final RegAppOtpFragmentSubcomponentImpl regAppOtpFragmentSubcomponentImpl = this;

    private final ApplicationComponentImpl applicationComponentImpl;

    RegAppOtpFragmentSubcomponentImpl(ApplicationComponentImpl applicationComponentImpl,
        RegAppOtpFragment fragment) {
      this.applicationComponentImpl = applicationComponentImpl;
    }

    @Override
    public void inject(RegAppOtpFragment fragment) {
      injectRegAppOtpFragment(fragment);
    }

    /**
     * Dispatching injector, logger, then a new DeadlineTimerHelper. It receives no view model
     * factory.
     */
    private RegAppOtpFragment injectRegAppOtpFragment(RegAppOtpFragment instance) {
      DaggerDialogFragment_MembersInjector.injectAndroidInjector(instance, applicationComponentImpl.dispatchingAndroidInjectorOfObject());
      RegAppOtpFragment_MembersInjector.injectLogger(instance, applicationComponentImpl.logger);
      RegAppOtpFragment_MembersInjector.injectDeadlineTimerHelper(instance, deadlineTimerHelper());
      return instance;
    }

    /**
     * Same construction as in the operation fragments: a new helper per injection, holding only
     * the logger.
     */
    DeadlineTimerHelper deadlineTimerHelper() {
      return new DeadlineTimerHelper(applicationComponentImpl.logger);
    }
  }

  // Factory for EidScanInfoFragment.
  private static final class EidScanInfoFragmentSubcomponentFactory implements EidScanModule_EidScanInfoFragment.EidScanInfoFragmentSubcomponent.Factory {
    private final ApplicationComponentImpl applicationComponentImpl;

    private EidScanInfoFragmentSubcomponentFactory(
        ApplicationComponentImpl applicationComponentImpl) {
      this.applicationComponentImpl = applicationComponentImpl;
    }

    @Override
    public EidScanModule_EidScanInfoFragment.EidScanInfoFragmentSubcomponent create(
        EidScanInfoFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new EidScanInfoFragmentSubcomponentImpl(applicationComponentImpl, fragment);
    }
  }

  // Dialog-style subcomponent for the scan information screen.
  private static final class EidScanInfoFragmentSubcomponentImpl implements EidScanModule_EidScanInfoFragment.EidScanInfoFragmentSubcomponent {
    private final EidScanInfoFragmentSubcomponentImpl eidScanInfoFragmentSubcomponentImpl = this;

    private final ApplicationComponentImpl applicationComponentImpl;

    EidScanInfoFragmentSubcomponentImpl(ApplicationComponentImpl applicationComponentImpl,
        EidScanInfoFragment fragment) {
      this.applicationComponentImpl = applicationComponentImpl;
    }

    @Override
    public void inject(EidScanInfoFragment fragment) {
      injectEidScanInfoFragment(fragment);
    }

    /**
     * Injector and logger only.
     */
    private EidScanInfoFragment injectEidScanInfoFragment(EidScanInfoFragment instance) {
      DaggerDialogFragment_MembersInjector.injectAndroidInjector(instance, applicationComponentImpl.dispatchingAndroidInjectorOfObject());
      EidScanInfoFragment_MembersInjector.injectLogger(instance, applicationComponentImpl.logger);
      return instance;
    }
  }

  // Factory for ErrorReportingFragment.
  private static final class ErrorReportingFragmentSubcomponentFactory implements ErrorModule_ErrorReportingFragment.ErrorReportingFragmentSubcomponent.Factory {
    private final ApplicationComponentImpl applicationComponentImpl;

    private ErrorReportingFragmentSubcomponentFactory(
        ApplicationComponentImpl applicationComponentImpl) {
      this.applicationComponentImpl = applicationComponentImpl;
    }

    @Override
    public ErrorModule_ErrorReportingFragment.ErrorReportingFragmentSubcomponent create(
        ErrorReportingFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new ErrorReportingFragmentSubcomponentImpl(applicationComponentImpl, fragment);
    }
  }

  // Fragment subcomponent for error reporting.
  private static final class ErrorReportingFragmentSubcomponentImpl implements ErrorModule_ErrorReportingFragment.ErrorReportingFragmentSubcomponent {
    private final ErrorReportingFragmentSubcomponentImpl errorReportingFragmentSubcomponentImpl = this;

    private final ApplicationComponentImpl applicationComponentImpl;

    ErrorReportingFragmentSubcomponentImpl(
        ApplicationComponentImpl applicationComponentImpl, ErrorReportingFragment fragment) {
      this.applicationComponentImpl = applicationComponentImpl;
    }

    @Override
    public void inject(ErrorReportingFragment fragment) {
      injectErrorReportingFragment(fragment);
    }

    /**
     * Standard fragment set. The ErrorReportingViewModel reached through the factory is the single
     * wrapped instance.
     */
    private ErrorReportingFragment injectErrorReportingFragment(ErrorReportingFragment instance) {
      DaggerFragment_MembersInjector.injectAndroidInjector(instance, applicationComponentImpl.dispatchingAndroidInjectorOfObject());
      BaseFragment_MembersInjector.injectViewModelFactory(instance, applicationComponentImpl.viewModelFactoryProvider2.get());
      BaseFragment_MembersInjector.injectErrorHandlerFactory(instance, applicationComponentImpl.errorHandlerFactoryProvider.get());
      BaseFragment_MembersInjector.injectLogger(instance, applicationComponentImpl.logger);
      return instance;
    }
  }

  // Factory for AboutFragment.
  private static final class AboutFragmentSubcomponentFactory implements AboutModule_AboutFragment.AboutFragmentSubcomponent.Factory {
    private final ApplicationComponentImpl applicationComponentImpl;

    private AboutFragmentSubcomponentFactory(ApplicationComponentImpl applicationComponentImpl) {
      this.applicationComponentImpl = applicationComponentImpl;
    }

    @Override
    public AboutModule_AboutFragment.AboutFragmentSubcomponent create(AboutFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new AboutFragmentSubcomponentImpl(applicationComponentImpl, fragment);
    }
  }

  // Subcomponent for the About screen.
  private static final class AboutFragmentSubcomponentImpl implements AboutModule_AboutFragment.AboutFragmentSubcomponent {
    private final AboutFragmentSubcomponentImpl aboutFragmentSubcomponentImpl = this;

    private final ApplicationComponentImpl applicationComponentImpl;

    AboutFragmentSubcomponentImpl(ApplicationComponentImpl applicationComponentImpl,
        AboutFragment fragment) {
      this.applicationComponentImpl = applicationComponentImpl;
    }

    @Override
    public void inject(AboutFragment fragment) {
      injectAboutFragment(fragment);
    }

    /**
     * Standard fragment set. AboutViewModel from the map is a singleton, so repeated lookups give
     * the same object.
     */
    private AboutFragment injectAboutFragment(AboutFragment instance) {
      DaggerFragment_MembersInjector.injectAndroidInjector(instance, applicationComponentImpl.dispatchingAndroidInjectorOfObject());
      BaseFragment_MembersInjector.injectViewModelFactory(instance, applicationComponentImpl.viewModelFactoryProvider2.get());
      BaseFragment_MembersInjector.injectErrorHandlerFactory(instance, applicationComponentImpl.errorHandlerFactoryProvider.get());
      BaseFragment_MembersInjector.injectLogger(instance, applicationComponentImpl.logger);
      return instance;
    }
  }

  // Factory whose target parameter is named ack. It is checked for null like the others.
  private static final class AboutFragmentAckSubcomponentFactory implements AboutModule_AboutFragmentAck.AboutFragmentAckSubcomponent.Factory {
    private final ApplicationComponentImpl applicationComponentImpl;

    private AboutFragmentAckSubcomponentFactory(ApplicationComponentImpl applicationComponentImpl) {
      this.applicationComponentImpl = applicationComponentImpl;
    }

    @Override
    public AboutModule_AboutFragmentAck.AboutFragmentAckSubcomponent create(AboutFragmentAck ack) {
      Preconditions.checkNotNull(ack);
      return new AboutFragmentAckSubcomponentImpl(applicationComponentImpl, ack);
    }
  }

  // Subcomponent for AboutFragmentAck. It keeps only the parent.
  private static final class AboutFragmentAckSubcomponentImpl implements AboutModule_AboutFragmentAck.AboutFragmentAckSubcomponent {
    private final AboutFragmentAckSubcomponentImpl aboutFragmentAckSubcomponentImpl = this;

    private final ApplicationComponentImpl applicationComponentImpl;

    AboutFragmentAckSubcomponentImpl(ApplicationComponentImpl applicationComponentImpl,
        AboutFragmentAck ack) {
      this.applicationComponentImpl = applicationComponentImpl;
    }

    @Override
    public void inject(AboutFragmentAck ack) {
      injectAboutFragmentAck(ack);
    }

    /**
     * Standard fragment set with nothing added.
     */
    private AboutFragmentAck injectAboutFragmentAck(AboutFragmentAck instance) {
      DaggerFragment_MembersInjector.injectAndroidInjector(instance, applicationComponentImpl.dispatchingAndroidInjectorOfObject());
      BaseFragment_MembersInjector.injectViewModelFactory(instance, applicationComponentImpl.viewModelFactoryProvider2.get());
      BaseFragment_MembersInjector.injectErrorHandlerFactory(instance, applicationComponentImpl.errorHandlerFactoryProvider.get());
      BaseFragment_MembersInjector.injectLogger(instance, applicationComponentImpl.logger);
      return instance;
    }
  }

  // Factory for AboutFragmentInfo.
  private static final class AboutFragmentInfoSubcomponentFactory implements AboutModule_AboutFragmentInfo.AboutFragmentInfoSubcomponent.Factory {
    private final ApplicationComponentImpl applicationComponentImpl;

    private AboutFragmentInfoSubcomponentFactory(ApplicationComponentImpl applicationComponentImpl) {
      this.applicationComponentImpl = applicationComponentImpl;
    }

    @Override
    public AboutModule_AboutFragmentInfo.AboutFragmentInfoSubcomponent create(AboutFragmentInfo info
        ) {
      Preconditions.checkNotNull(info);
      return new AboutFragmentInfoSubcomponentImpl(applicationComponentImpl, info);
    }
  }

  // Subcomponent for AboutFragmentInfo.
  private static final class AboutFragmentInfoSubcomponentImpl implements AboutModule_AboutFragmentInfo.AboutFragmentInfoSubcomponent {
    private final AboutFragmentInfoSubcomponentImpl aboutFragmentInfoSubcomponentImpl = this;

    private final ApplicationComponentImpl applicationComponentImpl;

    AboutFragmentInfoSubcomponentImpl(ApplicationComponentImpl applicationComponentImpl,
        AboutFragmentInfo info) {
      this.applicationComponentImpl = applicationComponentImpl;
    }

    @Override
    public void inject(AboutFragmentInfo info) {
      injectAboutFragmentInfo(info);
    }

    /**
     * Base fields, then the builder's options instance itself rather than its provider wrapper.
     */
    private AboutFragmentInfo injectAboutFragmentInfo(AboutFragmentInfo instance) {
      DaggerFragment_MembersInjector.injectAndroidInjector(instance, applicationComponentImpl.dispatchingAndroidInjectorOfObject());
      BaseFragment_MembersInjector.injectViewModelFactory(instance, applicationComponentImpl.viewModelFactoryProvider2.get());
      BaseFragment_MembersInjector.injectErrorHandlerFactory(instance, applicationComponentImpl.errorHandlerFactoryProvider.get());
      BaseFragment_MembersInjector.injectLogger(instance, applicationComponentImpl.logger);
      AboutFragmentInfo_MembersInjector.injectApplicationOptions(instance, applicationComponentImpl.options);
      return instance;
    }
  }

  // Factory for AuthenticationFragment.
  private static final class AuthenticationFragmentSubcomponentFactory implements AuthenticationModule_AuthenticationFragment.AuthenticationFragmentSubcomponent.Factory {
    private final ApplicationComponentImpl applicationComponentImpl;

    private AuthenticationFragmentSubcomponentFactory(
        ApplicationComponentImpl applicationComponentImpl) {
      this.applicationComponentImpl = applicationComponentImpl;
    }

    @Override
    public AuthenticationModule_AuthenticationFragment.AuthenticationFragmentSubcomponent create(
        AuthenticationFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new AuthenticationFragmentSubcomponentImpl(applicationComponentImpl, fragment);
    }
  }

  // Subcomponent for the authentication screen, built on the operation fragment pattern.
  private static final class AuthenticationFragmentSubcomponentImpl implements AuthenticationModule_AuthenticationFragment.AuthenticationFragmentSubcomponent {
    private final AuthenticationFragmentSubcomponentImpl authenticationFragmentSubcomponentImpl = this;

    private final ApplicationComponentImpl applicationComponentImpl;

    AuthenticationFragmentSubcomponentImpl(
        ApplicationComponentImpl applicationComponentImpl, AuthenticationFragment fragment) {
      this.applicationComponentImpl = applicationComponentImpl;
    }

    @Override
    public void inject(AuthenticationFragment fragment) {
      injectAuthenticationFragment(fragment);
    }

    /**
     * Same member order as the other operation fragments. Three objects are created fresh here,
     * and everything else is shared.
     */
    private AuthenticationFragment injectAuthenticationFragment(AuthenticationFragment instance) {
      DaggerFragment_MembersInjector.injectAndroidInjector(instance, applicationComponentImpl.dispatchingAndroidInjectorOfObject());
      BaseFragment_MembersInjector.injectViewModelFactory(instance, applicationComponentImpl.viewModelFactoryProvider2.get());
      BaseFragment_MembersInjector.injectErrorHandlerFactory(instance, applicationComponentImpl.errorHandlerFactoryProvider.get());
      BaseFragment_MembersInjector.injectLogger(instance, applicationComponentImpl.logger);
      OperationAbstractFragment_MembersInjector.injectDeadlineTimerHelper(instance, deadlineTimerHelper());
      OperationAbstractFragment_MembersInjector.injectSetCredentialsValidator(instance, userCredentialsValidator());
      OperationAbstractFragment_MembersInjector.injectSetFinishActions(instance, new OperationFinishedFragment.Actions(ApplicationModule_ProvideContextFactory.provideContext(applicationComponentImpl.applicationModule)));
      return instance;
    }

    /**
     * Validator for the authentication screen. It is constructed exactly like the settings and
     * transaction validators, yet it is a separate object.
     */
    UserCredentialsValidator userCredentialsValidator() {
      return new UserCredentialsValidator(applicationComponentImpl.identityManagerProvider, applicationComponentImpl.verificationPinProvider.get(), applicationComponentImpl.biometricAuthenticationProvider.get(), applicationComponentImpl.logger);
    }

    /**
     * Fresh timer helper for this fragment only.
     */
    DeadlineTimerHelper deadlineTimerHelper() {
      return new DeadlineTimerHelper(applicationComponentImpl.logger);
    }
  }

  // Factory for AppDataProvider. A null target throws NullPointerException.
  private static final class AppDataProviderSubcomponentFactory implements ServicesModule_AppDataProvider.AppDataProviderSubcomponent.Factory {
    private final ApplicationComponentImpl applicationComponentImpl;

    private AppDataProviderSubcomponentFactory(
        ApplicationComponentImpl applicationComponentImpl) {
      this.applicationComponentImpl = applicationComponentImpl;
    }

    @Override
    public ServicesModule_AppDataProvider.AppDataProviderSubcomponent create(AppDataProvider provider) {
      Preconditions.checkNotNull(provider);
      return new AppDataProviderSubcomponentImpl(applicationComponentImpl, provider);
    }
  }

  // Subcomponent for AppDataProvider. It keeps only the parent.
  private static final class AppDataProviderSubcomponentImpl implements ServicesModule_AppDataProvider.AppDataProviderSubcomponent {
    private final AppDataProviderSubcomponentImpl appDataProviderSubcomponentImpl = this;

    private final ApplicationComponentImpl applicationComponentImpl;

    AppDataProviderSubcomponentImpl(ApplicationComponentImpl applicationComponentImpl,
        AppDataProvider provider) {
      this.applicationComponentImpl = applicationComponentImpl;
    }

    @Override
    public void inject(AppDataProvider provider) {
      injectAppDataProvider(provider);
    }

    /**
     * No dispatching injector. It gets the logger and the plain identity manager provider object.
     */
    private AppDataProvider injectAppDataProvider(AppDataProvider instance) {
      AppDataProvider_MembersInjector.injectLogger(instance, applicationComponentImpl.logger);
      AppDataProvider_MembersInjector.injectIdentityManagerProvider(instance, applicationComponentImpl.identityManagerProvider);
      return instance;
    }
  }

  // Factory for CredentialsFragment.
  private static final class CredentialsFragmentSubcomponentFactory implements CredentialsModule_CredentialsFragment.CredentialsFragmentSubcomponent.Factory {
    private final ApplicationComponentImpl applicationComponentImpl;

    private CredentialsFragmentSubcomponentFactory(
        ApplicationComponentImpl applicationComponentImpl) {
      this.applicationComponentImpl = applicationComponentImpl;
    }

    @Override
    public CredentialsModule_CredentialsFragment.CredentialsFragmentSubcomponent create(
        CredentialsFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new CredentialsFragmentSubcomponentImpl(applicationComponentImpl, fragment);
    }
  }

  // Subcomponent for the credentials screen. It injects the largest set of extra fields among the
  // fragments.
  private static final class CredentialsFragmentSubcomponentImpl implements CredentialsModule_CredentialsFragment.CredentialsFragmentSubcomponent {
    private final CredentialsFragmentSubcomponentImpl credentialsFragmentSubcomponentImpl = this;

    private final ApplicationComponentImpl applicationComponentImpl;

    CredentialsFragmentSubcomponentImpl(ApplicationComponentImpl applicationComponentImpl,
        CredentialsFragment fragment) {
      this.applicationComponentImpl = applicationComponentImpl;
    }

    @Override
    public void inject(CredentialsFragment fragment) {
      injectCredentialsFragment(fragment);
    }

    /**
     * Base fields, then options, the application store, user preferences and the update helper.
     * All are the single shared instances.
     */
    private CredentialsFragment injectCredentialsFragment(CredentialsFragment instance) {
      DaggerFragment_MembersInjector.injectAndroidInjector(instance, applicationComponentImpl.dispatchingAndroidInjectorOfObject());
      BaseFragment_MembersInjector.injectViewModelFactory(instance, applicationComponentImpl.viewModelFactoryProvider2.get());
      BaseFragment_MembersInjector.injectErrorHandlerFactory(instance, applicationComponentImpl.errorHandlerFactoryProvider.get());
      BaseFragment_MembersInjector.injectLogger(instance, applicationComponentImpl.logger);
      CredentialsFragment_MembersInjector.injectApplicationOptions(instance, applicationComponentImpl.options);
      CredentialsFragment_MembersInjector.injectApplicationStore(instance, applicationComponentImpl.applicationStoreProvider.get());
      CredentialsFragment_MembersInjector.injectUserPreferences(instance, applicationComponentImpl.userPreferencesProvider.get());
      CredentialsFragment_MembersInjector.injectUpdateHelper(instance, applicationComponentImpl.updateHelperProvider.get());
      return instance;
    }
  }

  // Factory for DefinePinFragment.
  private static final class DefinePinFragmentSubcomponentFactory implements DefinePinModule_DefinePinFragment.DefinePinFragmentSubcomponent.Factory {
    private final ApplicationComponentImpl applicationComponentImpl;

    private DefinePinFragmentSubcomponentFactory(
        ApplicationComponentImpl applicationComponentImpl) {
      this.applicationComponentImpl = applicationComponentImpl;
    }

    @Override
    public DefinePinModule_DefinePinFragment.DefinePinFragmentSubcomponent create(
        DefinePinFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new DefinePinFragmentSubcomponentImpl(applicationComponentImpl, fragment);
    }
  }

  // Subcomponent for the PIN definition screen.
  private static final class DefinePinFragmentSubcomponentImpl implements DefinePinModule_DefinePinFragment.DefinePinFragmentSubcomponent {
    private final DefinePinFragmentSubcomponentImpl definePinFragmentSubcomponentImpl = this;

    private final ApplicationComponentImpl applicationComponentImpl;

    DefinePinFragmentSubcomponentImpl(ApplicationComponentImpl applicationComponentImpl,
        DefinePinFragment fragment) {
      this.applicationComponentImpl = applicationComponentImpl;
    }

    @Override
    public void inject(DefinePinFragment fragment) {
      injectDefinePinFragment(fragment);
    }

    /**
     * Standard fragment set. DefinePinViewModel from the map is unscoped, so each factory lookup
     * builds a new one.
     */
    private DefinePinFragment injectDefinePinFragment(DefinePinFragment instance) {
      DaggerFragment_MembersInjector.injectAndroidInjector(instance, applicationComponentImpl.dispatchingAndroidInjectorOfObject());
      BaseFragment_MembersInjector.injectViewModelFactory(instance, applicationComponentImpl.viewModelFactoryProvider2.get());
      BaseFragment_MembersInjector.injectErrorHandlerFactory(instance, applicationComponentImpl.errorHandlerFactoryProvider.get());
      BaseFragment_MembersInjector.injectLogger(instance, applicationComponentImpl.logger);
      return instance;
    }
  }

  // Factory for DocumentFormFragment.
  private static final class DocumentFormFragmentSubcomponentFactory implements DocumentModule_DocumentFormFragment.DocumentFormFragmentSubcomponent.Factory {
    private final ApplicationComponentImpl applicationComponentImpl;

    private DocumentFormFragmentSubcomponentFactory(
        ApplicationComponentImpl applicationComponentImpl) {
      this.applicationComponentImpl = applicationComponentImpl;
    }

    @Override
    public DocumentModule_DocumentFormFragment.DocumentFormFragmentSubcomponent create(
        DocumentFormFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new DocumentFormFragmentSubcomponentImpl(applicationComponentImpl, fragment);
    }
  }

  // Fragment subcomponent that keeps only the parent.
  private static final class DocumentFormFragmentSubcomponentImpl implements DocumentModule_DocumentFormFragment.DocumentFormFragmentSubcomponent {
    private final DocumentFormFragmentSubcomponentImpl documentFormFragmentSubcomponentImpl = this;

    private final ApplicationComponentImpl applicationComponentImpl;

    DocumentFormFragmentSubcomponentImpl(ApplicationComponentImpl applicationComponentImpl,
        DocumentFormFragment fragment) {
      this.applicationComponentImpl = applicationComponentImpl;
    }

    @Override
    public void inject(DocumentFormFragment fragment) {
      injectDocumentFormFragment(fragment);
    }

    /**
     * Standard fragment set only.
     */
    private DocumentFormFragment injectDocumentFormFragment(DocumentFormFragment instance) {
      DaggerFragment_MembersInjector.injectAndroidInjector(instance, applicationComponentImpl.dispatchingAndroidInjectorOfObject());
      BaseFragment_MembersInjector.injectViewModelFactory(instance, applicationComponentImpl.viewModelFactoryProvider2.get());
      BaseFragment_MembersInjector.injectErrorHandlerFactory(instance, applicationComponentImpl.errorHandlerFactoryProvider.get());
      BaseFragment_MembersInjector.injectLogger(instance, applicationComponentImpl.logger);
      return instance;
    }
  }

  // Factory for DocumentOcrFragment.
  private static final class DocumentOcrFragmentSubcomponentFactory implements DocumentModule_DocumentOcrFragment.DocumentOcrFragmentSubcomponent.Factory {
    private final ApplicationComponentImpl applicationComponentImpl;

    private DocumentOcrFragmentSubcomponentFactory(
        ApplicationComponentImpl applicationComponentImpl) {
      this.applicationComponentImpl = applicationComponentImpl;
    }

    @Override
    public DocumentModule_DocumentOcrFragment.DocumentOcrFragmentSubcomponent create(
        DocumentOcrFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new DocumentOcrFragmentSubcomponentImpl(applicationComponentImpl, fragment);
    }
  }

  // Subcomponent for the OCR screen. It adds the background executor.
  private static final class DocumentOcrFragmentSubcomponentImpl implements DocumentModule_DocumentOcrFragment.DocumentOcrFragmentSubcomponent {
    private final DocumentOcrFragmentSubcomponentImpl documentOcrFragmentSubcomponentImpl = this;

    private final ApplicationComponentImpl applicationComponentImpl;

    DocumentOcrFragmentSubcomponentImpl(ApplicationComponentImpl applicationComponentImpl,
        DocumentOcrFragment fragment) {
      this.applicationComponentImpl = applicationComponentImpl;
    }

    @Override
    public void inject(DocumentOcrFragment fragment) {
      injectDocumentOcrFragment(fragment);
    }

    /**
     * Base fields, then the executor as a Lazy over the shared DoubleCheck provider, as for the QR
     * reader.
     */
    private DocumentOcrFragment injectDocumentOcrFragment(DocumentOcrFragment instance) {
      DaggerFragment_MembersInjector.injectAndroidInjector(instance, applicationComponentImpl.dispatchingAndroidInjectorOfObject());
      BaseFragment_MembersInjector.injectViewModelFactory(instance, applicationComponentImpl.viewModelFactoryProvider2.get());
      BaseFragment_MembersInjector.injectErrorHandlerFactory(instance, applicationComponentImpl.errorHandlerFactoryProvider.get());
      BaseFragment_MembersInjector.injectLogger(instance, applicationComponentImpl.logger);
      MlKitBaseFragment_MembersInjector.injectBackgroundExecutor(instance, DoubleCheck.lazy(applicationComponentImpl.provideBackgroundExecutorProvider));
      return instance;
    }
  }

  // Factory for DocumentReaderFragment.
  private static final class DocumentReaderFragmentSubcomponentFactory implements DocumentModule_DocumentReaderFragment.DocumentReaderFragmentSubcomponent.Factory {
    private final ApplicationComponentImpl applicationComponentImpl;

    private DocumentReaderFragmentSubcomponentFactory(
        ApplicationComponentImpl applicationComponentImpl) {
      this.applicationComponentImpl = applicationComponentImpl;
    }

    @Override
    public DocumentModule_DocumentReaderFragment.DocumentReaderFragmentSubcomponent create(
        DocumentReaderFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new DocumentReaderFragmentSubcomponentImpl(applicationComponentImpl, fragment);
    }
  }

  // Fragment subcomponent that keeps only the parent.
  private static final class DocumentReaderFragmentSubcomponentImpl implements DocumentModule_DocumentReaderFragment.DocumentReaderFragmentSubcomponent {
    private final DocumentReaderFragmentSubcomponentImpl documentReaderFragmentSubcomponentImpl = this;

    private final ApplicationComponentImpl applicationComponentImpl;

    DocumentReaderFragmentSubcomponentImpl(ApplicationComponentImpl applicationComponentImpl,
        DocumentReaderFragment fragment) {
      this.applicationComponentImpl = applicationComponentImpl;
    }

    @Override
    public void inject(DocumentReaderFragment fragment) {
      injectDocumentReaderFragment(fragment);
    }

    /**
     * Standard fragment set. DocumentReaderViewModel from the map is a singleton depending only on
     * the logger.
     */
    private DocumentReaderFragment injectDocumentReaderFragment(DocumentReaderFragment instance) {
      DaggerFragment_MembersInjector.injectAndroidInjector(instance, applicationComponentImpl.dispatchingAndroidInjectorOfObject());
      BaseFragment_MembersInjector.injectViewModelFactory(instance, applicationComponentImpl.viewModelFactoryProvider2.get());
      BaseFragment_MembersInjector.injectErrorHandlerFactory(instance, applicationComponentImpl.errorHandlerFactoryProvider.get());
      BaseFragment_MembersInjector.injectLogger(instance, applicationComponentImpl.logger);
      return instance;
    }
  }
}
