/*
 * Defines the states the registration view model can publish, each a small immutable class nested
 * in this interface. An observer tells them apart by type and reads the values they carry. Some
 * carry a target such as a URL, a Uri or an operation starter. Some carry a result such as account
 * info, a retrieved operation, an error or an SMS code. Others, such as Idle, Cancelled and
 * HandleEidScanInfo, only signal a step.
 */
package com.brivelia.mobileidlib.regapp;

import android.net.Uri;

import com.brivelia.identity.identity.Identity;
import com.brivelia.mobileidlib.identitymanager.OperationStarterUrl;
import com.brivelia.mobileidlib.operation.RetrievedOperation;
import com.brivelia.mobileidlib.viewmodel.ViewState;

public interface RegAppViewState extends ViewState {
    /**
     * Interface fields are implicitly public static final, so every state class shares this
     * constant.
     */
    final String WEB_PAGE_BLANK = "about:blank";

    /**
     * Every use in RegAppViewModel passes busy true and securePage false.
     */
    class RegAppLoading implements RegAppViewState {
        private final boolean busy;
        private final boolean securePage;

        public RegAppLoading(boolean busy, boolean securePage) {
            this.busy = busy;
            this.securePage = securePage;
        }

        public boolean isBusy() {
            return busy;
        }

        public boolean isSecurePage() {
            return securePage;
        }
    }

    class LoadUrl implements RegAppViewState {
        private final String url;
        /**
         * When true, RegAppViewModel.onLoadUrl may install the stored session cookie before
         * loading.
         */
        private final boolean loadSession;

        public LoadUrl(String url, boolean loadSession) {
            this.url = url;
            this.loadSession = loadSession;
        }

        public String getUrl() {
            return url;
        }

        public boolean isLoadSession() {
            return loadSession;
        }
    }

    class HandleEidScan implements RegAppViewState {
        public final Uri uri;

        public HandleEidScan(Uri uri) {
            this.uri = uri;
        }
    }

    class HandleEidScanInfo implements RegAppViewState {
    }

    /**
     * Also implements WithError, so code that only knows that interface can read the throwable
     * through getError.
     */
    class HandleError implements RegAppViewState, WithError {
        private final Throwable error;

        public HandleError(Throwable error) {
            this.error = error;
        }

        @Override
        public Throwable getError() {
            return error;
        }
    }

    class HandleAccount implements RegAppViewState {
        /**
         * Null when an operation lookup completed without producing an operation.
         */
        private final AccountInfo accountInfo;

        public HandleAccount(AccountInfo accountInfo) {
            this.accountInfo = accountInfo;
        }

        public AccountInfo getAccountInfo() {
            return accountInfo;
        }
    }

    class HandleMobileIdReissue implements RegAppViewState {
        private final OperationStarterUrl osu;

        public HandleMobileIdReissue(OperationStarterUrl osu) {
            this.osu = osu;
        }

        public OperationStarterUrl getOsu() {
            return osu;
        }
    }

    class HandleOperation implements RegAppViewState {
        private final OperationStarterUrl osu;

        public HandleOperation(OperationStarterUrl osu) {
            this.osu = osu;
        }

        public OperationStarterUrl getOsu() {
            return osu;
        }
    }

    /**
     * Pairs the identity passed to loadOperation with the operation it retrieved.
     */
    class HandleRetrievedOperation implements RegAppViewState {
        public final Identity identity;

        public final RetrievedOperation operation;

        public HandleRetrievedOperation(Identity identity, RetrievedOperation operation) {
            this.identity = identity;
            this.operation = operation;
        }
    }

    class DownloadFile implements RegAppViewState {
        public final Uri uri;
        public final String userAgent;
        public final String contentDisposition;
        public final String mimetype;
        /**
         * All fields are public and final, set once in the constructor.
         */
        public final long contentLength;

        public DownloadFile(Uri uri, String userAgent, String contentDisposition, String mimetype, long contentLength) {
            this.uri = uri;
            this.userAgent = userAgent;
            this.contentDisposition = contentDisposition;
            this.mimetype = mimetype;
            this.contentLength = contentLength;
        }
    }

    class OpenInBrowser implements RegAppViewState {
        public final Uri uri;

        public OpenInBrowser(Uri uri) {
            this.uri = uri;
        }
    }

    class Idle implements RegAppViewState {
    }

    class Cancelled implements RegAppViewState {
    }

    // SMS

    class SmsAuthenticate implements RegAppViewState {
    }

    /**
     * Emitted by onSmsCode only while the current state is SmsAuthenticate.
     */
    class SmsCode implements RegAppViewState {
        private final String code;

        public SmsCode(String code) {
            this.code = code;
        }

        public String getCode() {
            return code;
        }
    }

    // ICAO

    class IcaoReadDocument implements RegAppViewState {
        public final String message;

        public IcaoReadDocument(String message) {
            this.message = message;
        }
    }
}
