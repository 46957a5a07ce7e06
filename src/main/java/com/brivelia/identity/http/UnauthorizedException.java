/*
 * A 401 response exception that parses each WWW-Authenticate header value into AuthenticateHeader
 * entries, each a scheme with ordered name-value parameters. The constructor feeds every header
 * string through parse(). parse() first splits the value on commas outside double quotes with
 * splitOutsideQuotes(), then decides for each piece whether it opens a new challenge or adds a
 * parameter to the current one. Challenges from all headers collect in one list, in header order.
 */
package com.brivelia.identity.http;

import android.net.Uri;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A 401 answer. The WWW-Authenticate headers are parsed into their challenges.
 */
public class UnauthorizedException extends UnexpectedHTTPCodeResponseException {
    private final List<AuthenticateHeader> authenticateHeaders = new ArrayList<>();

    /**
     * An empty header list leaves no challenges; a null list throws NullPointerException in the
     * loop.
     */
    public UnauthorizedException(Uri uri, List<String> wwwAuthenticate) {
        super(uri, HttpURLConnection.HTTP_UNAUTHORIZED, 1);
        for (String value : wwwAuthenticate) {
            parse(value);
        }
    }

    public List<AuthenticateHeader> getAuthenticateHeaders() {
        return authenticateHeaders;
    }

    /**
     * Reads challenges of the form {@code scheme name=value, name="quoted value", ...}; a part
     * without '=' or with a token before its name starts a new challenge.
     */
    private void parse(String value) {
        // Starts at null for every header value. A parameter met before any scheme has no
        // challenge to join and is dropped by the null check below.
        AuthenticateHeader current = null;
        for (String part : splitOutsideQuotes(value)) {
            part = part.trim();
            if (part.isEmpty()) {
                continue;
            }
            int eq = part.indexOf('=');
            int space = part.indexOf(' ');
            // A piece with no '=', or with a space before its first '=', opens a challenge. For
            // example, 'Bearer realm="x"' gives scheme Bearer, and its remainder realm="x" then
            // becomes its first parameter. A piece such as 'error="e"' alone is a parameter of the
            // current challenge.
            if (eq < 0 || (space >= 0 && space < eq)) {
                String scheme = space < 0 ? part : part.substring(0, space);
                current = new AuthenticateHeader(scheme);
                authenticateHeaders.add(current);
                if (space < 0) {
                    continue;
                }
                // Looks for '=' again in the remainder, since the earlier index referred to the
                // whole piece.
                part = part.substring(space + 1).trim();
                eq = part.indexOf('=');
                if (eq < 0) {
                    continue;
                }
            }
            if (current != null) {
                String paramValue = part.substring(eq + 1).trim();
                // A quoted value loses its outer quotes and its backslash escapes, so "a\"b"
                // becomes a"b. The length check stops a lone quote character from counting as both
                // ends.
                if (paramValue.length() >= 2 && paramValue.startsWith("\"") && paramValue.endsWith("\"")) {
                    paramValue = paramValue.substring(1, paramValue.length() - 1).replaceAll("\\\\(.)", "$1");
                }
                // LinkedHashMap keeps parameter order; a repeated name overwrites its earlier
                // value.
                current.params.put(part.substring(0, eq).trim(), paramValue);
            }
        }
    }

    /**
     * A quote flips the quoted state unless the character before it is a backslash, and commas
     * inside quotes stay in the piece. For example, 'a="x,y", b=1' splits into 'a="x,y"' and '
     * b=1'. A trailing comma yields a final empty piece, which parse() skips.
     */
    private static List<String> splitOutsideQuotes(String value) {
        List<String> parts = new ArrayList<>();
        StringBuilder part = new StringBuilder();
        boolean quoted = false;
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            if (c == '"' && (i == 0 || value.charAt(i - 1) != '\\')) {
                quoted = !quoted;
            }
            if (c == ',' && !quoted) {
                parts.add(part.toString());
                part.setLength(0);
            } else {
                part.append(c);
            }
        }
        // Adds the last piece; an empty input yields a single empty piece.
        parts.add(part.toString());
        return parts;
    }

    /**
     * One challenge: its scheme and the parameters that followed it. Only parse() fills params,
     * and getParams() returns that same live map.
     */
    public static class AuthenticateHeader {
        private final String scheme;
        private final Map<String, String> params = new LinkedHashMap<>();

        AuthenticateHeader(String scheme) {
            this.scheme = scheme;
        }

        public String getScheme() {
            return scheme;
        }

        public Map<String, String> getParams() {
            return params;
        }
    }
}
