/*
 * Builds ViewModelFactory the way the Dagger component does, from a map of view-model classes to
 * providers. It checks what a ViewModelProvider over that factory returns. A mapped class gives
 * one instance per store, a requested supertype is served by a mapped subclass, and an unmapped
 * class throws IllegalArgumentException.
 */
package com.brivelia.mobileidlib.viewmodel;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;


import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;

import com.brivelia.mobileidlib.document.DocumentFormViewModel;
import com.brivelia.mobileidlib.document.DocumentOcrViewModel;
import com.brivelia.mobileidlib.document.DocumentOcrViewModel_Factory;
import com.brivelia.mobileidlib.document.DocumentReaderViewModel;
import com.brivelia.mobileidlib.document.DocumentReaderViewModel_Factory;
import com.brivelia.mobileidlib.logs.ApplicationLoggerDispatcher;
import com.brivelia.mobileidlib.logs.Logger;
import com.brivelia.mobileidlib.mlkit.MlKitBaseViewModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import dagger.internal.MapProviderFactory;
import dagger.internal.Provider;

@RunWith(RobolectricTestRunner.class)
// The manifest's BaseApplication needs the identity library; the factory does not.
public class ViewModelFactoryTest {

    @Test
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void createsTheMappedViewModelAndRefusesOthers() {
        Logger logger = new ApplicationLoggerDispatcher(RuntimeEnvironment.getApplication(), "test");
        // Both generated factories take a logger provider; one logger serves both.
        Provider<Logger> loggerProvider = () -> logger;
        // Built as the component builds it: a MapProviderFactory handed to the generated factory.
        MapProviderFactory<Class<? extends ViewModel>, ViewModel> map = MapProviderFactory.<Class<? extends ViewModel>, ViewModel>builder(2)
                .put(DocumentReaderViewModel.class, (Provider) DocumentReaderViewModel_Factory.create(loggerProvider))
                .put(DocumentOcrViewModel.class, (Provider) DocumentOcrViewModel_Factory.create(loggerProvider))
                .build();
        // A fresh ViewModelStore keeps the cached instances local to this test.
        ViewModelProvider provider = new ViewModelProvider(new ViewModelStore(),
                ViewModelFactory_Factory.create((Provider) map).get());

        DocumentReaderViewModel reader = provider.get(DocumentReaderViewModel.class);
        // The second get returns the instance already held in the store, without asking the
        // factory again.
        assertSame(reader, provider.get(DocumentReaderViewModel.class));
        // MlKitBaseViewModel is not a key of the map, yet a DocumentOcrViewModel comes back.
        assertTrue(provider.get(MlKitBaseViewModel.class) instanceof DocumentOcrViewModel);
        // DocumentFormViewModel is not a key of the map and gets no instance.
        assertThrows(IllegalArgumentException.class, () -> provider.get(DocumentFormViewModel.class));
    }
}
