/*
 * Dagger members injector for MlKitBaseFragment. injectMembers fills the fields declared up the
 * class chain: the Android injector first, then the base fragment's view model factory, error
 * handler factory and logger, and finally this class's background executor. The providers are
 * captured once by create and read on every injection.
 */
package com.brivelia.mobileidlib.mlkit;

import androidx.lifecycle.ViewModelProvider;

import com.brivelia.mobileidlib.BaseFragment_MembersInjector;
import com.brivelia.mobileidlib.dispacher.ErrorHandlerFactory;
import com.brivelia.mobileidlib.logs.Logger;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Provider;

import java.util.concurrent.Executor;

import javax.inject.Named;

public final class MlKitBaseFragment_MembersInjector<V extends MlKitBaseViewModel> implements MembersInjector<MlKitBaseFragment<V>> {
    private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

    private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

    private final Provider<ErrorHandlerFactory> errorHandlerFactoryProvider;

    private final Provider<Logger> loggerProvider;

    private final Provider<Executor> backgroundExecutorProvider;

    /**
     * The constructor arguments map in order to the five injected fields, so create and this list
     * must keep the same order.
     */
    private MlKitBaseFragment_MembersInjector(Provider<DispatchingAndroidInjector<Object>> provider, Provider<ViewModelProvider.Factory> provider2, Provider<ErrorHandlerFactory> provider3, Provider<Logger> provider4, Provider<Executor> provider5) {
        this.androidInjectorProvider = provider;
        this.viewModelFactoryProvider = provider2;
        this.errorHandlerFactoryProvider = provider3;
        this.loggerProvider = provider4;
        this.backgroundExecutorProvider = provider5;
    }

    public static <V extends MlKitBaseViewModel> MembersInjector<MlKitBaseFragment<V>> create(Provider<DispatchingAndroidInjector<Object>> provider, Provider<ViewModelProvider.Factory> provider2, Provider<ErrorHandlerFactory> provider3, Provider<Logger> provider4, Provider<Executor> provider5) {
        return new MlKitBaseFragment_MembersInjector<>(provider, provider2, provider3, provider4, provider5);
    }

    @Override
    public void injectMembers(MlKitBaseFragment<V> fragment) {
        DaggerFragment_MembersInjector.injectAndroidInjector(fragment, this.androidInjectorProvider.get());
        BaseFragment_MembersInjector.injectViewModelFactory(fragment, this.viewModelFactoryProvider.get());
        BaseFragment_MembersInjector.injectErrorHandlerFactory(fragment, this.errorHandlerFactoryProvider.get());
        BaseFragment_MembersInjector.injectLogger(fragment, this.loggerProvider.get());
        // DoubleCheck.lazy wraps the provider so the executor is fetched only on the first get,
        // and the same instance is returned afterwards. The fragment makes that first get when it
        // binds the camera.
        injectBackgroundExecutor(fragment, DoubleCheck.lazy(this.backgroundExecutorProvider));
    }

    @Named("BackgroundExecutor")
    public static <V extends MlKitBaseViewModel> void injectBackgroundExecutor(MlKitBaseFragment<V> fragment, Lazy<Executor> backgroundExecutor) {
        fragment.backgroundExecutor = backgroundExecutor;
    }
}
