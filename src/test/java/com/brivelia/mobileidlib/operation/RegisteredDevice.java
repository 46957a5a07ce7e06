package com.brivelia.mobileidlib.operation;

import static org.junit.Assert.assertNotNull;

import com.brivelia.mobileidlib.MainScreens;
import com.brivelia.mobileidlib.identitymanager.IdentityManagerProvider;
import com.brivelia.mobileidlib.registration.RegisteredIdentity;
import com.brivelia.mobileidlib.settings.SettingsViewModel;

import java.util.function.BooleanSupplier;

import server.IdentityServer;

/** Test fixture: the stand-in server started, and a device registered through the app's screens with PIN1 and PIN2; the user then left the app. */
final class RegisteredDevice {
    static final int[] PIN1 = RegisteredIdentity.PIN1;
    static final int[] PIN2 = RegisteredIdentity.PIN2;

    final IdentityServer server;
    final IdentityManagerProvider provider;
    final String deviceId;

    RegisteredDevice() throws Exception {
        server = RegisteredIdentity.startServer();
        RegisteredIdentity app = RegisteredIdentity.register();
        provider = app.viewModel(SettingsViewModel.class).getIdentityManagerProvider();
        app.controller.pause().stop().destroy();
        deviceId = provider.get().store().getDeviceId();
        assertNotNull(deviceId);
    }

    void stop() {
        server.stop();
    }

    /** Runs the main looper until the condition holds (background work posts its results there). */
    static void await(BooleanSupplier condition) {
        assertNotNull("timed out", MainScreens.waitFor(() -> condition.getAsBoolean() ? true : null));
    }
}
