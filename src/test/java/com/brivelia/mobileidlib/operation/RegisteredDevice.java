package com.brivelia.mobileidlib.operation;

import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.webkit.WebView;

import com.brivelia.identity.action.ActionListener;
import com.brivelia.identity.identity.Identity;
import com.brivelia.identity.identity.IdentityCreationListener;
import com.brivelia.identity.identity.ResourceRequest;
import com.brivelia.identity.identity.WebViewListener;
import com.brivelia.mobileidlib.BaseApplication;
import com.brivelia.mobileidlib.MainScreens;
import com.brivelia.mobileidlib.basedependencies.ApplicationComponent;
import com.brivelia.mobileidlib.identitymanager.IdentityManagerProvider;
import com.brivelia.mobileidlib.registration.RegisteredIdentity;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import keystore.AndroidKeyStoreProvider;
import server.IdentityServer;

/** Test fixture: the stand-in server started, and a device registered through the identity library with PIN1 and PIN2 set. */
final class RegisteredDevice {
    static final int[] PIN1 = {1, 2, 3, 4};
    static final int[] PIN2 = {1, 2, 3, 4, 5, 6};

    final IdentityServer server;
    final IdentityManagerProvider provider;
    final String deviceId;
    final ApplicationComponent component;

    RegisteredDevice() throws Exception {
        AndroidKeyStoreProvider.install();
        server = RegisteredIdentity.startServer();
        Application app = RuntimeEnvironment.getApplication();
        Field field = BaseApplication.class.getDeclaredField("applicationComponent");
        field.setAccessible(true);
        component = (ApplicationComponent) field.get(app);
        provider = component.getIdentityManagerProvider();
        AtomicReference<Object> done = new AtomicReference<>();
        provider.get().identities().create(new WebView(app), IdentityCreationListener.build(new WebViewListener() {
            public boolean shouldOverrideUrlLoading(WebView view, ResourceRequest request) {
                return false;
            }

            public void onWebViewFinished(WebView view, String url) {
            }

            public void onPageStarted(WebView view, ResourceRequest request, Bitmap favicon) {
            }

            public void onPageFinished(WebView view, ResourceRequest request) {
            }
        }, ActionListener.build(done::set, done::set)));
        await(() -> done.get() != null);
        if (!(done.get() instanceof Identity)) {
            throw new AssertionError("registration failed", (Throwable) done.get());
        }
        provider.resetIdentityManager();
        provider.setPassword("PIN1", PIN1);
        provider.setPassword("PIN2", PIN2);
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
