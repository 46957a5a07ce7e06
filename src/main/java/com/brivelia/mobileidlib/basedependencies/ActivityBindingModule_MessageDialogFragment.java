/*
 * Registers how a MessageDialogFragment is injected: the subcomponent's factory is bound into the
 * class-keyed injector map, so a lookup by the fragment's class yields a factory that builds a
 * fresh fragment-scoped subcomponent and injects that instance.
 */
package com.brivelia.mobileidlib.basedependencies;

import com.brivelia.mobileidlib.MessageDialogFragment;
import com.brivelia.mobileidlib.anotations.FragmentScoped;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * This module binds the injector factory for {@link MessageDialogFragment} into the injector map.
 */
@Module(
        subcomponents = ActivityBindingModule_MessageDialogFragment.MessageDialogFragmentSubcomponent.class)
public abstract class ActivityBindingModule_MessageDialogFragment {
    /**
     * The module is never instantiated; it holds only abstract bindings.
     */
    private ActivityBindingModule_MessageDialogFragment() {}

    /**
     * The class key is what a lookup uses to find this factory; a second entry with the same key
     * would stop the graph from building.
     */
    @Binds
    @IntoMap
    @ClassKey(MessageDialogFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
            MessageDialogFragmentSubcomponent.Factory builder);

    /** Subcomponent for the specific fragment binding. */
    @Subcomponent
    @FragmentScoped
    public interface MessageDialogFragmentSubcomponent extends AndroidInjector<MessageDialogFragment> {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<MessageDialogFragment> {}
    }
}
