/*
 * Supplies URL stream handlers for the registration and mobile-eid schemes so java.net.URL can
 * open them. A registration URL is answered locally: its connection turns the query string into a
 * JSON body without any network access. mobile-eid and mobile-eid-dev URLs get a connection whose
 * connect only prints the URL.
 */
package lv.synerix.mobileeid.device.service;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.net.URLStreamHandler;
import java.net.URLStreamHandlerFactory;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

import lv.synerix.mobileeid.util.Serializer;

public class RegistrationURLStreamHandlerFactory implements URLStreamHandlerFactory {

    public static String REGISTRATION_PROTOCOL = "registration";
    public static String MOBILE_EID_PROTOCOL = "mobile-eid";
    public static String MOBILE_EID_DEV_PROTOCOL = "mobile-eid-dev";

    @Override
    public URLStreamHandler createURLStreamHandler(String protocol) {
        if (REGISTRATION_PROTOCOL.equals(protocol)){
            return new RegistrationURLStreamHandler();
        } else if (MOBILE_EID_PROTOCOL.equals(protocol) || MOBILE_EID_DEV_PROTOCOL.equals(protocol)){
            return new MobileEidURLStreamHandler();
        }
        // Returning null for other protocols lets the JVM fall back to its built-in handlers.
        return null;
    }

    public static class RegistrationURLStreamHandler extends URLStreamHandler{

        @Override
        protected URLConnection openConnection(URL url) throws IOException {
            return new RegistrationURLConnection(url);
        }

    }

    public static class MobileEidURLStreamHandler extends URLStreamHandler{

        @Override
        protected URLConnection openConnection(URL url) throws IOException {
            return new MobileEidURLConnection(url);
        }

    }

    public static class MobileEidURLConnection extends URLConnection{

        protected MobileEidURLConnection(URL url) {
            super(url);
        }

        @Override
        public void connect() throws IOException {
            System.out.println("UUURL: " + getURL());
        }
    }


    /**
     * Serves the query of a registration URL as a JSON object, so "registration:x?a=1&b=2" gives
     * {"a":"1","b":"2"}. connect() must run before the length is read, because json
     * stays null until then.
     */
    public static class RegistrationURLConnection extends URLConnection{

        private String json = null;

        public RegistrationURLConnection(URL url) {
            super(url);
        }

        @Override
        public void connect() throws IOException {
            // Each call recomputes json from the URL, so repeated connects give the same result.
            Map<String, String> parameters = splitQuery(getURL());
            json =  Serializer.toJson(parameters);
        }

        @Override
        public int getContentLength() {
            // Counts UTF-8 bytes, not characters, so for non-ASCII values the length still equals
            // what getInputStream returns.
            return json.getBytes(StandardCharsets.UTF_8).length;
        }

        @Override
        public String getContentType() {
            return "application/json";
        }

        @Override
        public Object getContent() throws IOException {
            // Returns the stream itself rather than parsed content, so getContent also connects on
            // demand.
            return getInputStream();
        }

        public InputStream getInputStream() throws IOException {
            // Connects lazily, so reading the stream works without an explicit connect call.
            if (json == null) {
                connect();
            }
            return new ByteArrayInputStream(json.getBytes(StandardCharsets.UTF_8));
        }

        private static Map<String, String> splitQuery(URL url) throws UnsupportedEncodingException {
            // LinkedHashMap keeps keys in query order; a repeated key keeps its first position but
            // takes the last value.
            Map<String, String> query_pairs = new LinkedHashMap<String, String>();
            String query = url.getQuery();
            // A URL with no query yields an empty map.
            if (query == null) {
                return query_pairs;
            }
            String[] pairs = query.split("&");
            for (String pair : pairs) {
                int idx = pair.indexOf("=");
                // A pair without = maps to an empty value, so a=1&flag gives flag mapped to an
                // empty string; keys and values are URL-decoded, turning + into a space and %41
                // into A.
                query_pairs.put(URLDecoder.decode(idx < 0 ? pair : pair.substring(0, idx), StandardCharsets.UTF_8.name()), URLDecoder.decode(idx < 0 ? "" : pair.substring(idx + 1), StandardCharsets.UTF_8.name()));
            }
            return query_pairs;
        }
    }
}
