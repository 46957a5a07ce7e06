package lv.synerix.mobileeid.util;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class HttpUtil {

	/**
	 * RFC 3986 appendix B: 1 = "scheme:", 2 = scheme, 3 = "//authority", 4 = authority, 5 = path,
	 * 6 = "?query", 7 = query, 8 = "#fragment", 9 = fragment.
	 */
	private static final Pattern URI_PATTERN = Pattern.compile("^(([^:/?#]+):)?(//([^/?#]*))?([^?#]*)(\\?([^#]*))?(#(.*))?");

	private HttpUtil() {}

	/** Group n of the RFC 3986 regex, or null when that part is absent. */
	public static String getUrlComponent(String url, int n) {
		Matcher m = URI_PATTERN.matcher(url);
		return m.find() ? m.group(n) : null;
	}

	/**
	 * Parameters of a query string, with or without its leading '?', URL-decoded as UTF-8 and in
	 * order. Null gives an empty map.
	 */
	public static Map<String, String> parseQueryString(String query) throws UnsupportedEncodingException {
		Map<String, String> result = new LinkedHashMap<>();
		if (query == null)
			return result;
		if (query.startsWith("?"))
			query = query.substring(1);
		for (String pair : query.split("&")) {
			if (pair.isEmpty())
				continue;
			int idx = pair.indexOf('=');
			String key = idx < 0 ? pair : pair.substring(0, idx);
			String value = idx < 0 ? "" : pair.substring(idx + 1);
			result.put(URLDecoder.decode(key, StandardCharsets.UTF_8.name()), URLDecoder.decode(value, StandardCharsets.UTF_8.name()));
		}
		return result;
	}

	/** k=v&amp;... URL-encoded as UTF-8; with questionMark the result starts with '?'. */
	public static String formatQueryString(Map<String, String> parameters, boolean questionMark) throws UnsupportedEncodingException {
		StringBuilder sb = new StringBuilder();
		for (Map.Entry<String, String> e : parameters.entrySet()) {
			sb.append(sb.length() == 0 ? (questionMark ? "?" : "") : "&");
			sb.append(URLEncoder.encode(e.getKey(), StandardCharsets.UTF_8.name())).append('=')
					.append(URLEncoder.encode(e.getValue(), StandardCharsets.UTF_8.name()));
		}
		return sb.toString();
	}
}
