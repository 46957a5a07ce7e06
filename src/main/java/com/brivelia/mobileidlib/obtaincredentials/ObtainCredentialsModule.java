/*
 * Registers the two credential fragments for Android injection, each in its own fragment-scoped
 * subcomponent, and binds the CameraPermissions interface to DefaultCameraPermissions.
 */
package com.brivelia.mobileidlib.obtaincredentials;

import com.brivelia.mobileidlib.anotations.FragmentScoped;

import dagger.Binds;
import dagger.android.ContributesAndroidInjector;

@dagger.Module
public abstract class ObtainCredentialsModule {
    @FragmentScoped
    @ContributesAndroidInjector
    abstract ObtainCredentialsFragment obtainCredentialsFragment();

    @FragmentScoped
    @ContributesAndroidInjector
    abstract ObtainCredentialsConfirmFragment obtainCredentialsConfirmFragment();

    /**
     * Any request for CameraPermissions receives the DefaultCameraPermissions binding.
     */
    @Binds
    abstract CameraPermissions cameraPermissions(DefaultCameraPermissions cameraPermissions);
}
