/*
 * Exposes one read-only content URI that reports, as a one-column cursor, whether the first stored
 * identity is valid. Dependencies are injected on the first query instead of in onCreate, and the
 * logger field doubles as the marker that injection has happened. Insert, delete and update change
 * nothing and return null or 0.
 */
package com.brivelia.mobileidlib;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.brivelia.identity.identity.Identity;
import com.brivelia.mobileidlib.identitymanager.IdentityManagerProvider;
import com.brivelia.mobileidlib.logs.Logger;

import dagger.android.AndroidInjection;

import java.util.List;

import javax.inject.Inject;

public class AppDataProvider extends ContentProvider {

    private static final String ComponentName = AppDataProvider.class.getSimpleName();

    public static final String AUTHORITY = "lv.galrolia.mobile.prep.provider";
    private static final int CONTENT_CODE_IDENTITY_STATUS = 1;

    /**
     * Only identity/status under AUTHORITY maps to code 1; every other URI gets NO_MATCH, so
     * getType and query both return null for it.
     */
    private static final UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
    static {
        uriMatcher.addURI(AUTHORITY, "identity/status", CONTENT_CODE_IDENTITY_STATUS);
    }

    @Inject
    protected IdentityManagerProvider identityManagerProvider;
    @Inject
    protected Logger logger;

    @Override
    public boolean onCreate() {
        // Reports a successful start without touching the injected fields, which are still null at
        // this point.
        return true;
    }

    @Nullable
    @Override
    public String getType(@NonNull Uri uri) {
        if (uriMatcher.match(uri) == CONTENT_CODE_IDENTITY_STATUS) {
            return "vnd.android.cursor.item/vnd.lv.galrolia.mobile.prep.provider.identity";
        }

        return null;
    }

    @Nullable
    @Override
    public Cursor query(@NonNull Uri uri, @Nullable String[] projection, @Nullable String selection, @Nullable String[] selectionArgs, @Nullable String sortOrder) {
        // Android creates content providers before Application.onCreate, so injection waits for
        // the first query, when the application's injector exists.
        injectIfNecessary();

        logger.log(ComponentName, "query: " + uri);

        if (uriMatcher.match(uri) == CONTENT_CODE_IDENTITY_STATUS) {
            MatrixCursor cursor = new MatrixCursor(new String[] { "valid" });

            List<Identity> identities = identityManagerProvider.get().identities().get();
            // With no identities the cursor has the column but zero rows. Otherwise it has exactly
            // one row: a first identity in state VALID gives "true", and any other state gives
            // "false".
            if (!identities.isEmpty()) {
                cursor.addRow(new String[] { String.valueOf(Identity.State.VALID.equals(identities.get(0).getState())) });
            }

            return cursor;
        }


        return null;
    }

    @Nullable
    @Override
    public Uri insert(@NonNull Uri uri, @Nullable ContentValues values) {
        return null;
    }

    @Override
    public int delete(@NonNull Uri uri, @Nullable String selection, @Nullable String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(@NonNull Uri uri, @Nullable ContentValues values, @Nullable String selection, @Nullable String[] selectionArgs) {
        return 0;
    }

    private void injectIfNecessary() {
        // Locking on the provider stops concurrent queries from injecting twice; a non-null logger
        // means the members are already set.
        synchronized (this) {
            if (logger == null) {
                AndroidInjection.inject(this);
            }
        }
    }
}
