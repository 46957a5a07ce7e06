/*
 * Declares injectors for three platform components (AppDataProvider, the FCM listener service and
 * the SMS broadcast receiver), each added to the class-keyed injector map. Unlike the fragment
 * injectors, these carry no scope annotation.
 */
package com.brivelia.mobileidlib.basedependencies;

import com.brivelia.mobileidlib.AppDataProvider;
import com.brivelia.mobileidlib.fcm.MobileIdFcmListenerService;
import com.brivelia.mobileidlib.sms.SmsBroadcastReceiver;

import dagger.Module;
import dagger.android.ContributesAndroidInjector;

@Module
public abstract class ServicesModule {

    @ContributesAndroidInjector
    abstract AppDataProvider appDataProvider();

    @ContributesAndroidInjector
    abstract MobileIdFcmListenerService fcmListenerService();

    @ContributesAndroidInjector
    abstract SmsBroadcastReceiver smsBroadcastReceiver();

}
