/*
 * Declares both NFC fragments as dagger-android injection targets, each with its own
 * fragment-scoped subcomponent.
 */
package com.brivelia.mobileidlib.nfc;

import com.brivelia.mobileidlib.anotations.FragmentScoped;

import dagger.Module;
import dagger.android.ContributesAndroidInjector;

@Module
public abstract class NfcModule
{
    @FragmentScoped
    @ContributesAndroidInjector
    abstract NfcReaderFragment nfcReaderFragment();

    @FragmentScoped
    @ContributesAndroidInjector
    abstract NfcHelpFragment nfcHelpFragment();
}
