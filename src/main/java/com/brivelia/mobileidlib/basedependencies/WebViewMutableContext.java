package com.brivelia.mobileidlib.basedependencies;

import android.content.Context;
import android.content.MutableContextWrapper;

/**
 * One context for the WebViews that singleton view models keep across screens. Each screen that
 * shows such a WebView re-bases it on its current activity; the base must be set before the first
 * WebView is built.
 */
public final class WebViewMutableContext {
    private static final WebViewMutableContext INSTANCE = new WebViewMutableContext();

    private final MutableContextWrapper mutableContext = new MutableContextWrapper(null);

    private WebViewMutableContext() {
    }

    public static WebViewMutableContext getInstance() {
        return INSTANCE;
    }

    public void setBaseContext(Context base) {
        mutableContext.setBaseContext(base);
    }

    public Context getMutableContext() {
        return mutableContext;
    }
}
