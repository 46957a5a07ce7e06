/*
 * Contract for the device's identities: creation driven through a WebView, a synchronous list of
 * the current ones, and server synchronization reporting IdentityInfo. Both asynchronous calls
 * return cancellable handles.
 */
package com.brivelia.identity.identity;

import android.webkit.WebView;

import com.brivelia.identity.action.ActionListener;
import com.brivelia.identity.action.AsyncAction;

import java.util.List;

/**
 * The identities of this device.
 */
public interface Identities {
    AsyncAction create(WebView view, IdentityCreationListener listener);

    List<Identity> get();

    AsyncAction synchronize(ActionListener<Iterable<IdentityInfo>> listener);
}
