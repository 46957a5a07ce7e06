/*
 * OkHttp interceptor that records the server clock from each response's Date header, together with
 * the device's elapsed realtime at that moment. With the pair, current server time can be
 * estimated as serverTimeMillis plus the time elapsed since lastSyncElapsed.
 */
package com.brivelia.internal;

import android.os.SystemClock;

import java.io.IOException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import okhttp3.Interceptor;
import okhttp3.Response;

public class ServerTimeInterceptor implements Interceptor {
    private static final String DATE_HEADER = "Date";
    private long serverTimeMillis;
    private long lastSyncElapsed;

    public ServerTimeInterceptor() {
        lastSyncElapsed = SystemClock.elapsedRealtime();
        // Until a Date header is parsed, both fields hold this elapsed-realtime reading.
        this.serverTimeMillis = lastSyncElapsed;
    }

    public synchronized long getLastSyncElapsed() {
        return lastSyncElapsed;
    }

    public synchronized long getServerTimeMillis() {
        return serverTimeMillis;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());
        String dateHeader = response.header(DATE_HEADER);
        if (dateHeader != null) {
            updateFromDateHeader(dateHeader);
        }
        return response;
    }

    private void updateFromDateHeader(String serverTimeHeader) {
        // A new formatter is built per call because SimpleDateFormat is not thread-safe; Locale.US
        // lets English day and month names parse whatever the device locale is.
        DateFormat serverDateFormat = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss zzz", Locale.US);
        Date date;
        try {
            date = serverDateFormat.parse(serverTimeHeader);
        } catch (ParseException e) {
            // An unparseable header leaves the last values in place.
            return;
        }
        synchronized (this) {
            lastSyncElapsed = SystemClock.elapsedRealtime();
            serverTimeMillis = date.getTime();
        }
    }
}
