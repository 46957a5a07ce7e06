/*
 * Fills the injectable fields of a DefinePinFragment from four Dagger providers: first the Android
 * injector used by the DaggerFragment base, then the view-model factory, error-handler factory and
 * logger held by BaseFragment. Instances come only from create, and injectMembers fetches a fresh
 * value from every provider on each call.
 */
package com.brivelia.mobileidlib.pin;

import androidx.lifecycle.ViewModelProvider;

import com.brivelia.mobileidlib.BaseFragment_MembersInjector;
import com.brivelia.mobileidlib.dispacher.ErrorHandlerFactory;
import com.brivelia.mobileidlib.logs.Logger;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;
import dagger.internal.Provider;

public final class DefinePinFragment_MembersInjector implements MembersInjector<DefinePinFragment> {

    /**
     * Providers are kept rather than values, so each injectMembers call obtains its objects at
     * injection time.
     */
    private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;
    private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;
    private final Provider<ErrorHandlerFactory> errorHandlerFactoryProvider;
    private final Provider<Logger> loggerProvider;

    private DefinePinFragment_MembersInjector(Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
                                              Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
                                              Provider<ErrorHandlerFactory> errorHandlerFactoryProvider,
                                              Provider<Logger> loggerProvider) {
        this.androidInjectorProvider = androidInjectorProvider;
        this.viewModelFactoryProvider = viewModelFactoryProvider;
        this.errorHandlerFactoryProvider = errorHandlerFactoryProvider;
        this.loggerProvider = loggerProvider;
    }

    @Override
    public void injectMembers(DefinePinFragment instance) {
        // The Android injector is set first through the DaggerFragment helper. The other three
        // fields belong to BaseFragment and are set by its helpers, so this class writes no field
        // itself.
        DaggerFragment_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
        BaseFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
        BaseFragment_MembersInjector.injectErrorHandlerFactory(instance, errorHandlerFactoryProvider.get());
        BaseFragment_MembersInjector.injectLogger(instance, loggerProvider.get());
    }

    /**
     * Sole way to build the injector, since the constructor is private.
     */
    public static MembersInjector<DefinePinFragment> create(
            Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
            Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
            Provider<ErrorHandlerFactory> errorHandlerFactoryProvider,
            Provider<Logger> loggerProvider) {
        return new DefinePinFragment_MembersInjector(androidInjectorProvider, viewModelFactoryProvider, errorHandlerFactoryProvider, loggerProvider);
    }

}
