/*
 * SignatureService for devices registered with an EC private key: each operation signs a bearer
 * token with that key, sends one request to the device URI through the HttpTransport, and maps the
 * status code onto the caller's SignatureServiceHandler. Success is reported with handle, while
 * any unexpected status, transport error or exception thrown before sending goes to the handler's
 * error method. The key is built once in the constructor and shared by all calls; parseDeeplink
 * makes no network call and only reads a challenge URL.
 */
package lv.synerix.mobileeid.device.service;

import static lv.synerix.mobileeid.device.service.HttpTransport.CONTENT_TYPE_JSON;
import static lv.synerix.mobileeid.device.service.HttpTransport.METHOD_DELETE;
import static lv.synerix.mobileeid.device.service.HttpTransport.METHOD_GET;
import static lv.synerix.mobileeid.device.service.HttpTransport.METHOD_PATCH;
import static lv.synerix.mobileeid.device.service.HttpTransport.METHOD_POST;
import static lv.synerix.mobileeid.device.service.HttpTransport.SC_NO_CONTENT;
import static lv.synerix.mobileeid.device.service.HttpTransport.SC_OK;

import java.security.KeyFactory;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Map;

import lv.synerix.mobileeid.device.card.RegisteredSignatureDevice;
import lv.synerix.mobileeid.device.service.HttpTransport.HttpTransportResponse;
import lv.synerix.mobileeid.device.service.HttpTransport.HttpTransportResponseHandler;
import lv.synerix.mobileeid.service.pojo.DevicePropertyUpdateRequest;
import lv.synerix.mobileeid.service.pojo.SigningTaskRequest;
import lv.synerix.mobileeid.service.pojo.SigningTaskResult;
import lv.synerix.mobileeid.util.HttpUtil;
import lv.synerix.mobileeid.util.JWTUtil;
import lv.synerix.mobileeid.util.Serializer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class NativeSignatureServiceImpl extends SignatureService{

	private static final Logger logger = LoggerFactory.getLogger(NativeSignatureServiceImpl.class);

	protected NativeSignatureServiceImpl(RegisteredSignatureDevice device, HttpTransport httpTransport)	throws Exception {
		super(device, httpTransport);
		// Decodes the stored PKCS#8 bytes into an EC private key; malformed bytes or a key of
		// another algorithm make the constructor throw, and getInstance passes that on.
		key = KeyFactory.getInstance("EC").generatePrivate(new PKCS8EncodedKeySpec(device.getPrivateKey()));

	}

	/**
	 * Only setSigningTaskResult and acquire pass a process id; the other operations pass null.
	 */
	private String createAuthorizationToken(String processId) {
		return JWTUtil.createNativeDeviceBearer(key, null, processId);
	}

	@Override
	public void update(DevicePropertyUpdateRequest request, SignatureServiceHandler<String> handler) {
		try {
			String token = createAuthorizationToken(null);

			httpTransport.execute(device.getUri(), METHOD_PATCH, CONTENT_TYPE_JSON, token, Serializer.toJson(request), new HttpTransportResponseHandler(){

				@Override
				public void handle(HttpTransportResponse response) {
					// Only 204 counts as success; any other status, 200 included, becomes an error
					// through this handler's own error method.
					if (response.code == SC_NO_CONTENT) {
						handler.handle(SignatureServiceHandler.RESULT_OK, false);
					} else {
						error(new Exception("Unexpected response code: " + response.code));
					}
				}

				@Override
				public void error(Exception e) {
					handler.error(e);
				}});

		} catch (Exception e) {
			handler.error(e);
		}
	}

	@Override
	public void getSigningTaskRequest(String processId, SignatureServiceHandler<SigningTaskRequest> handler) {
		try {
			String token = createAuthorizationToken(null);

			httpTransport.execute(device.getUri(), METHOD_GET, null, token, null, new HttpTransportResponseHandler() {

				@Override
				public void handle(HttpTransportResponse response) {
					// 204 means no task is waiting and is reported as a null result with finished
					// false; 200 carries the task JSON and is reported with finished true.
					if (response.code == SC_NO_CONTENT) {
						handler.handle(null, false);
					} else if (response.code == SC_OK){
						try {
							SigningTaskRequest signingTaskRequest = Serializer.fromJson(response.content, SigningTaskRequest.class);
							handler.handle(signingTaskRequest, true);
						} catch (Exception e) {
							// A body that fails to parse is reported as an error rather than
							// thrown out of the transport callback.
							handler.error(e);
						}
					} else {
						error(new Exception("Unexpected response code: " + response.code));
					}
				}

				@Override
				public void error(Exception e) {
					handler.error(e);
				}});

		} catch (Exception e) {
			handler.error(e);
		}
	}

	@Override
	public void unregister(SignatureServiceHandler<String> handler) {
		try {
			String token = createAuthorizationToken(null);

			httpTransport.execute(device.getUri(), METHOD_DELETE, null, token, null, new HttpTransportResponseHandler(){

				@Override
				public void handle(HttpTransportResponse response) {
					if (response.code == SC_NO_CONTENT) {
						handler.handle(SignatureServiceHandler.RESULT_OK, false);
					} else {
						error(new Exception("Unexpected response code: " + response.code));
					}
				}

				@Override
				public void error(Exception e) {
					handler.error(e);
				}});
		} catch (Exception e) {
			handler.error(e);
		}
	}

	@Override
	public void setSigningTaskResult(SigningTaskResult signingTaskResult, String processId, SignatureServiceHandler<String> handler) {
		try {
			String token = createAuthorizationToken(processId);
			// Serializing before execute means a failure lands in the outer catch and no request
			// is sent.
			String signingTaskResultJson = Serializer.toJson(signingTaskResult);

			httpTransport.execute(device.getUri(), METHOD_POST, CONTENT_TYPE_JSON, token, signingTaskResultJson, new HttpTransportResponseHandler() {

				@Override
				public void handle(HttpTransportResponse response) {

					if (response.code == SC_NO_CONTENT) {
						handler.handle(SignatureServiceHandler.RESULT_OK, false);
					} else {
						error(new Exception("Unexpected response code: " + response.code));
					}
				}

				@Override
				public void error(Exception e) {
					handler.error(e);
				}});

		} catch (Exception e) {
			handler.error(e);
		}
	}

	@Override
	public void acquire(String processId, SignatureServiceHandler<String> handler) {
		try {
			String token = createAuthorizationToken(processId);

			// The process is addressed as a sub-path, so device URI d and process p give d/p,
			// patched with no body.
			httpTransport.execute(device.getUri() + "/" + processId, METHOD_PATCH, null, token, null, new HttpTransportResponseHandler() {

				@Override
				public void handle(HttpTransportResponse response) {
					if (response.code == SC_NO_CONTENT) {
						handler.handle(SignatureServiceHandler.RESULT_OK, false);
					} else {
						error(new Exception("Unexpected response code: " + response.code));
					}
				}

				@Override
				public void error(Exception e) {
					handler.error(e);
				}});


		} catch (Exception e) {
			handler.error(e);
		}

	}

	@Override
	public ServiceDeepLink parseDeeplink(String deeplinkUrl) throws Exception {

		// The component at index 1 is compared with the scheme constants, which end in a colon; a
		// mismatch returns null rather than throwing.
		String scheme = HttpUtil.getUrlComponent(deeplinkUrl , 1) ;
		if ((!MOBILE_EID_SCHEME.equals(scheme) && !MOBILE_EID_DEV_SCHEME.equals(scheme))) {
			return null;
		}

		String path = HttpUtil.getUrlComponent(deeplinkUrl , 5);
		// Only the /challenge path is accepted; any other path also returns null.
		if (!"/challenge".equals(path)) {
			return null;
		}

		String queryString = HttpUtil.getUrlComponent(deeplinkUrl , 6);
		Map<String, String> queryParameters = HttpUtil.parseQueryString(queryString);
		// return_uri fills both the success and failure URLs; query parameters that are absent
		// become null fields.
		return new ServiceDeepLink(queryParameters.get("process_id"), queryParameters.get("return_uri"), queryParameters.get("return_uri"), queryParameters.get("browser"));
	}
}
