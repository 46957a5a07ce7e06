/*
 * Contract for registering an identity through a WebView: register and finishRegistration each
 * return a Completable bound to the same identity session.
 */
package com.brivelia.internal;

import android.webkit.WebView;

import com.brivelia.identity.identity.WebViewListener;

import io.reactivex.rxjava3.core.Completable;

public interface WebViewRegistrar {
    Completable register(WebView webView, WebViewListener listener, SignIdentityImpl2.IdentitySession identitySession);
    Completable finishRegistration(SignIdentityImpl2.IdentitySession identitySession);
}
