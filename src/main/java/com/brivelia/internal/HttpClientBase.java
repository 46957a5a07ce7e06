/*
 * Gives subclasses an HTTP client builder preset with the configured timeout, TLS anchor
 * certificates, tracer and a cookie jar. The cookie jar reads and writes through Android's
 * process-wide WebView CookieManager. Cookies set during a web view flow therefore travel with API
 * calls, and cookies from API responses become visible to web views.
 */
package com.brivelia.internal;

import android.webkit.CookieManager;

import com.brivelia.identity.log.Tracer;

import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

/**
 * A base class to provide common HTTP client nuances.
 */
public abstract class HttpClientBase
{
    private X509Certificate[] certificates;
    private long timeoutMillis;
    private Tracer tracer;

    public HttpClientBase(X509Certificate[] certificates, long timeoutMillis, Tracer tracer)
    {
        this.certificates = certificates;
        this.timeoutMillis = timeoutMillis;
        this.tracer = tracer;
    }

    protected HttpClient.HttpClientBuilder newClientBuilder()
    {
        //cookies are shared with the web view's cookie manager
        return new HttpClient.HttpClientBuilder()
                .setTimeout(timeoutMillis)
                .setAnchorCertificates(this.certificates)
                .setTracer(tracer)
                .setCookieJar(new WebViewCookieJar());

    }

    /**
     * Each builder gets its own jar, but every jar reads and writes the same CookieManager
     * instance.
     */
    private static class WebViewCookieJar implements CookieJar
    {
        private CookieManager cookieManager;

        public WebViewCookieJar()
        {
            cookieManager = CookieManager.getInstance();
        }

        @Override
        public List<Cookie> loadForRequest(HttpUrl httpUrl)
        {
            String cookiestring = cookieManager.getCookie(httpUrl.toString());
            List<Cookie> cookies = new ArrayList<>();

            //parse the cookie string from the cookie mgr
            if(cookiestring != null)
            {
                // The manager returns a URL's cookies as one "a=1; b=2" string, so splitting on ";
                // " yields one entry per cookie, each parsed against the request URL.
                String[] cookiestrings = cookiestring.split("; ");
                for(String cookiestr : cookiestrings)
                    cookies.add(Cookie.parse(httpUrl, cookiestr));
            }

            //return the cookies we have parsed
            return cookies;
        }

        @Override
        public void saveFromResponse(HttpUrl httpUrl, List<Cookie> list)
        {
            //store all given cookies
            for(Cookie cookie : list)
                cookieManager.setCookie(httpUrl.toString(), cookie.toString());
        }
    }
}
