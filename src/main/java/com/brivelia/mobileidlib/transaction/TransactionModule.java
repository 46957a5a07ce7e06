/*
 * Asks Dagger to build an injector subcomponent for TransactionFragment, scoped with
 * FragmentScoped.
 */
package com.brivelia.mobileidlib.transaction;

import com.brivelia.mobileidlib.anotations.FragmentScoped;

import dagger.Module;
import dagger.android.ContributesAndroidInjector;

@Module
public abstract class TransactionModule {

    @FragmentScoped
    @ContributesAndroidInjector()
    abstract TransactionFragment fragment();

}
