/*
 * Application that builds its dependency component by hand in applicationInjector, which
 * DaggerApplication calls during super.onCreate before it injects the logger field from that
 * component. The method first gives secondary processes their own WebView data directory and
 * installs the crash screen. It then creates options, a logging dispatcher, the client store and
 * the identity manager provider, and passes them to the component builder. The static fields hold
 * state shared across the whole process.
 */
package com.brivelia.mobileidlib;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.os.StrictMode;
import android.view.View;
import android.webkit.WebView;

import cat.ereza.customactivityoncrash.config.CaocConfig;

import com.brivelia.mobileidlib.basedependencies.ApplicationComponent;
import com.brivelia.mobileidlib.basedependencies.ApplicationModule;
import com.brivelia.mobileidlib.basedependencies.ApplicationOptions;
import com.brivelia.mobileidlib.basedependencies.DaggerApplicationComponent;
import com.brivelia.mobileidlib.error.UnexpectedErrorActivity;
import com.brivelia.mobileidlib.identitymanager.IdentityManagerProvider;
import com.brivelia.mobileidlib.logs.ApplicationLoggerDispatcher;
import com.brivelia.mobileidlib.logs.LogMessageBuilder;
import com.brivelia.mobileidlib.logs.Logger;
import com.brivelia.mobileidlib.store.ApplicationStore;

import dagger.android.AndroidInjector;
import dagger.android.DaggerApplication;

import java.util.concurrent.atomic.AtomicBoolean;

import javax.inject.Inject;

public class BaseApplication extends DaggerApplication {

    private static final String ComponentName = BaseApplication.class.getSimpleName();

    /**
     * Three seconds, in milliseconds.
     */
    public static final long OPERATION_FINISHED_CLOSE_TIMER_DURATION = 3 * 1000;
    public static State appState = State.BACKGROUND;

    /**
     * Atomic, so reads and writes from different threads see a consistent value; initializing
     * starts true and the two credential flags start false.
     */
    public static AtomicBoolean initializing = new AtomicBoolean(true);
    public static AtomicBoolean credentialsFragmentActive = new AtomicBoolean(false);
    public static AtomicBoolean credentialsFragmentLocked = new AtomicBoolean(false);

    private ApplicationComponent applicationComponent;

    @Inject
    Logger logger;

    public static String getLayoutDirection(Context context) {
        return context.getResources().getConfiguration().getLayoutDirection()
                == View.LAYOUT_DIRECTION_RTL ? "rtl" : "ltr";
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // This must run after super.onCreate, which builds applicationComponent through
        // applicationInjector; calling debugWebView earlier would hit a null component.
        if (debugWebView()) {
            try {
                WebView.setWebContentsDebuggingEnabled(true);
            } catch (Exception e) {
                // A failure to enable WebView debugging is logged and startup continues.
                logger.log(e);
            }
        }

        logger.log(ComponentName, "ApplicationLaunched");
    }

    @Override
    protected AndroidInjector<? extends DaggerApplication> applicationInjector() {
        Context context = getApplicationContext();

        try {
            String processName = getProcessName(this);
            // Android requires each process that uses WebView to have its own data directory
            // suffix, set before the first WebView is created there; the main process, named after
            // the package, keeps the default.
            if (!getPackageName().equals(processName)) {
                WebView.setDataDirectorySuffix(processName);
            }

            // Crashes open UnexpectedErrorActivity, and crashes while the app is in the background
            // use the library's silent mode.
            CaocConfig.Builder.create()
                    .backgroundMode(CaocConfig.BACKGROUND_MODE_SILENT)
                    .errorActivity(UnexpectedErrorActivity.class)
                    .apply();

            ApplicationOptions options = new ApplicationOptions(context);

            // This local dispatcher shadows the injected field; the same instance is passed to the
            // identity manager provider and to the component builder, so both share it.
            ApplicationLoggerDispatcher logger = new ApplicationLoggerDispatcher(context, options.getInstanceId());
            logger.log(ComponentName, new LogMessageBuilder("InstanceId").put("instanceId", options.getInstanceId()).build());

            ApplicationStore clientStore = new ApplicationStore(context);

            // The demo-mode flag is read from the store once, here, when the provider is built.
            IdentityManagerProvider identityManagerProvider =
                    new IdentityManagerProvider(context, logger, clientStore.isAppDemoMode());

        applicationComponent = DaggerApplicationComponent
                    .builder()
                    .logger(logger)
                    .options(options)
                    .identityManagerProvider(identityManagerProvider)
                    .applicationModule(new ApplicationModule(context))
                    .build();

            return applicationComponent;
        } catch (Exception e) {
            // Runtime exceptions propagate unchanged and checked ones are wrapped, so any setup
            // failure aborts application start.
            if (e instanceof RuntimeException) {
                throw (RuntimeException)e;
            } else {
                throw new RuntimeException(e);
            }
        }
    }

    private String getProcessName(Context context) {
        if (context == null)
            return null;

        ActivityManager manager = (ActivityManager) context.getSystemService(ACTIVITY_SERVICE);
        // Finds this process's entry by matching its pid; the method returns null if no entry
        // matches or the context is null.
        for (ActivityManager.RunningAppProcessInfo processInfo : manager.getRunningAppProcesses()) {
            if (processInfo.pid == android.os.Process.myPid())
                return processInfo.processName;
        }

        return null;
    }

    protected boolean debugWebView() {
        return applicationComponent.getOptions().isDebug();
    }

    protected void setStrictMode() {
        StrictMode.setThreadPolicy(
                new StrictMode.ThreadPolicy.Builder()
                        .detectAll()
                        .permitDiskReads()
                        .permitDiskWrites()
                        .penaltyLog()
                        .penaltyDeath()
                        .build());

        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder()
                .detectFileUriExposure()
                .detectLeakedRegistrationObjects()
                .detectLeakedSqlLiteObjects();

        // Leaked closable detection is skipped on API 29 and 30 only, and unsafe intent launch
        // detection is added from API 31.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.Q && Build.VERSION.SDK_INT != Build.VERSION_CODES.R) {
            builder.detectLeakedClosableObjects();
        }

        builder.detectCleartextNetwork();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            builder.detectUnsafeIntentLaunch();
        }

        builder.detectContentUriWithoutPermission();

        // Any VM or thread policy violation is logged and then kills the process.
        StrictMode.setVmPolicy(builder.penaltyLog().penaltyDeath().build());
    }

    public enum State {
        FOREGROUND,
        BACKGROUND;
    }
}
