/*
 * Runs an OAuth authorization-code login through an HttpBrowser and then fetches the user's
 * profile over HttpTransport. beginAuthentication opens the authorization URL and reports pages
 * matching the mobile-eid citizen-signatures pattern; the caller later passes a URL to
 * completeAuthentication, which waits for the mobile-eid return page, checks the state against the
 * nonce, trades the code for a token and fetches user info. The nonce is fixed per instance, so
 * both calls must use the same object.
 */
package lv.synerix.mobileeid.device.service;

import static lv.synerix.mobileeid.device.service.HttpTransport.METHOD_GET;
import static lv.synerix.mobileeid.device.service.HttpTransport.METHOD_POST;
import static lv.synerix.mobileeid.device.service.HttpTransport.SC_OK;

import com.fasterxml.jackson.core.type.TypeReference;

import java.math.BigInteger;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

import lv.synerix.mobileeid.device.service.HttpBrowser.ResponseListener;
import lv.synerix.mobileeid.device.service.HttpTransport.HttpTransportResponse;
import lv.synerix.mobileeid.device.service.HttpTransport.HttpTransportResponseHandler;
import lv.synerix.mobileeid.device.service.SignatureService.SignatureServiceHandler;
import lv.synerix.mobileeid.util.HttpUtil;
import lv.synerix.mobileeid.util.JWTUtil;
import lv.synerix.mobileeid.util.Serializer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class StandaloneOAuthMobileEidClient {

	public static final String CALLBACK_URL = "mobile-eid://return";
	private static final Logger logger = LoggerFactory.getLogger(StandaloneOAuthMobileEidClient.class);

	private String authServerUrl;
	private String resourceServerUrl;
	private String clientId;
	private String scope;
	public static final String FLOW_MOBILE_EID = "urn:galrolia:authentication:flow:mobile-eid";
	public static final String MOBILE_EID_AUTHN_PATTERN = "^mobile-eid(|-dev):\\/\\/citizen\\/signatures\\/.*";
	public static final String MOBILE_EID_RETURN_PATTERN = "^mobile-eid(|-dev):\\/\\/return\\?.*";


	private HttpBrowser browser;
	private HttpTransport httpClient;

	private String nonce;

	public StandaloneOAuthMobileEidClient(String authServerUrl, String resourceServerUrl, String clientId, String scope, HttpBrowser browser, HttpTransport httpClient) {
		// 130 random bits printed in base 32 give at most 26 characters; the value serves as the
		// OAuth state, so it must survive until completeAuthentication.
		this.nonce = new BigInteger(130, new SecureRandom()).toString(32);
		this.authServerUrl = authServerUrl;
		this.resourceServerUrl = resourceServerUrl;
		this.clientId = clientId;
		this.scope = scope;
		this.browser = browser;
		this.httpClient = httpClient;
	}

	public void beginAuthentication(SignatureServiceHandler<String> callback) {
		String url = getAuthenticationCodeUrl();

		browser.loadUrl(url, new ResponseListener() {
			@Override
			public void loaded(String url) {
				try {
					// Pages not matching the pattern are ignored, so the callback fires only for
					// matching URLs, each time with finished false, and it may fire more than once
					// if several match.
					if (url.matches(MOBILE_EID_AUTHN_PATTERN)) {
						callback.handle(url, false);
					}
				} catch (Exception e) {
					logger.error(e.getMessage(), e);
					this.error(url, e);
				}
			}

			@Override
			public void error(String url, Throwable e) {
				callback.error((Exception)e);
			}
		});
	}

	public void completeAuthentication(String url, SignatureServiceHandler<Map<String, Object>> callback) {

		browser.loadUrl(url, new ResponseListener() {

			@Override
			public void loaded(String url) {
				System.out.println("completeAuthentication loaded: " + url);
				// Other loaded pages are ignored; only the return URL drives the exchange.
				if (url.matches(MOBILE_EID_RETURN_PATTERN)) {
					String queryString = HttpUtil.getUrlComponent(url , 6);
					try {
						Map<String, String> queryParameters = HttpUtil.parseQueryString(queryString);

						String state = queryParameters.get("state");
						// A missing or different state stops the flow before the code is used.
						if (!nonce.equals(state)) {
							throw new RuntimeException("wrong state: " + state);
						}
						String authorizationCode = queryParameters.get("code");
						// Without a code, the server's error parameter becomes the exception
						// message, which may be null.
						if (authorizationCode == null) {
							// error flow
							String error = queryParameters.get("error");
							throw new RuntimeException(error);

						}
						apiGetAccessToken(authorizationCode, callback);

					} catch (Exception e) {
						logger.error(e.getMessage(), e);
						this.error(url, e);
					}
				}
			}

			@Override
			public void error(String url, Throwable e) {
				callback.error((Exception)e);
			}
		});
	}

	private void apiGetAccessToken(String authorizationCode, SignatureServiceHandler<Map<String, Object>> callback) throws Exception {

		// The client id alone builds the token endpoint's Authorization header, with an empty
		// second argument.
		String token = JWTUtil.createAuthorizationHeaderFromClientId(clientId, "");
		Map<String, String> form = new HashMap<>();
		form.put("grant_type", "authorization_code");
		form.put("code", authorizationCode);
		// redirect_uri must equal the one sent in the authorization URL, which is CALLBACK_URL in
		// both places.
		form.put("redirect_uri", CALLBACK_URL);

		String url = authServerUrl + "/token";

		String content = HttpUtil.formatQueryString(form, false);

		httpClient.execute(url, METHOD_POST, "application/x-www-form-urlencoded; charset=UTF-8", token, content, new HttpTransportResponseHandler() {

			@Override
			public void handle(HttpTransportResponse response) {
				if (response.code == SC_OK) {
					try {
						Map<String, String> accessTokenResponse = Serializer.jsonToStringValueMap(response.content);
						// token_type and access_token join into a header value such as Bearer abc;
						// a missing field appears as the word null.
						String accessToken = accessTokenResponse.get("token_type") + " " + accessTokenResponse.get("access_token");

						String url = resourceServerUrl + "/openid/v1/users/me";

						httpClient.execute(url, METHOD_GET, null, accessToken, null, new HttpTransportResponseHandler() {

							@Override
							public void handle(HttpTransportResponse response) {
								if (response.code == SC_OK) {
									try {
										// The profile is delivered once with finished false; parse
										// failures go to this handler's error and from there to
										// the callback.
										Map<String, Object> userInfo = Serializer.fromJson(response.content, new TypeReference<Map<String,Object>>(){}, false);
										callback.handle(userInfo, false);
									} catch (Exception e) {
										logger.error(e.getMessage(), e);
										this.error(e);
									}
								} else {
									this.error(new Exception("Unexpected response code: " + response.code));
								}
							}

							@Override
							public void error(Exception e) {
								callback.error(e);
							}
						});
					} catch (Exception e) {
						logger.error(e.getMessage(), e);
						this.error(e);
					}
				} else {
					this.error(new Exception("Unexpected response code: " + response.code));
				}
			}

			@Override
			public void error(Exception e) {
				callback.error(e);

			}
		});
	}

	private String getAuthenticationCodeUrl() {
		try {
			// client_id is appended without encoding, while the other values are URL-encoded.
			String query = authServerUrl +
					"?client_id=" + clientId +
					"&response_type=code" +
					"&redirect_uri=" + URLEncoder.encode(CALLBACK_URL, StandardCharsets.UTF_8.name()) +
					"&state=" + URLEncoder.encode(nonce, StandardCharsets.UTF_8.name()) +
					"&scope=" + URLEncoder.encode(scope, StandardCharsets.UTF_8.name());

			String locale = "en";
			query += "&ui_locales=" + URLEncoder.encode(locale, StandardCharsets.UTF_8.name());

			// FLOW_MOBILE_EID is a non-empty constant, so acr_values is always added.
			if (!FLOW_MOBILE_EID.isEmpty()) {
				query += "&acr_values=" + URLEncoder.encode(FLOW_MOBILE_EID, StandardCharsets.UTF_8.name());
			}

			return query;
		} catch (Exception e) {
			// Wraps the checked encoding exception, so a failure surfaces as a RuntimeException
			// from beginAuthentication.
			throw new RuntimeException(e);
		}
	}
}
