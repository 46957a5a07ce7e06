/*
 * Registers a device with a signature service in a fixed chain of asynchronous steps. It builds a
 * registration request carrying a fresh ES256 public key, the token's authentication and signing
 * certificates and optional proxy properties, and POSTs it with an HMAC-signed bearer. The
 * server's challenge is then signed first with the authentication key and then with the signing
 * key, each through the handler's calculateSignature. The signed response is POSTed back, and a
 * 201 reply yields the registered device. Every outcome ends in exactly one of the handler's
 * deviceRegistered, registrationCanceled or registrationError callbacks.
 */
package lv.synerix.mobileeid.device.service.registration;

import io.jsonwebtoken.SignatureAlgorithm;
import io.jsonwebtoken.security.Keys;

import java.net.URL;
import java.security.KeyPair;
import java.util.AbstractMap;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import lv.synerix.mobileeid.MobileEidConstants;
import lv.synerix.mobileeid.device.card.RegisteredSignatureDevice;
import lv.synerix.mobileeid.device.card.TokenCertificate;
import lv.synerix.mobileeid.device.card.TokenInfo;
import lv.synerix.mobileeid.device.service.HttpTransport;
import lv.synerix.mobileeid.service.pojo.SigningTaskRequest;
import lv.synerix.mobileeid.service.pojo.SigningTaskResult;
import lv.synerix.mobileeid.service.registration.DeviceRegistrationEndpoint;
import lv.synerix.mobileeid.service.registration.pojo.RegistrationChallengeResponse;
import lv.synerix.mobileeid.service.registration.pojo.RegistrationChallengeResponseRequest;
import lv.synerix.mobileeid.service.registration.pojo.RegistrationRequest;
import lv.synerix.mobileeid.util.ByteUtil;
import lv.synerix.mobileeid.util.JWTUtil;
import lv.synerix.mobileeid.util.Serializer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/*
 * Native registration procedure
 */
public class NativeSignatureServiceRegistration extends SignatureServiceRegistration {

	private static final Logger logger = LoggerFactory.getLogger(NativeSignatureServiceRegistration.class);

	protected NativeSignatureServiceRegistration(HttpTransport httpTransport, Map<String, String> configuration) {
		super(httpTransport, configuration);
		// register later reads the endpoint's static registration URI and secret, so the endpoint
		// is initialized here with the configured URL before any registration can run.
		DeviceRegistrationEndpoint.init(configuration.get(KEY_REGISTRATION_URL));
	}

	@Override
	public void register(TokenInfo tokenInfo, RegistrationHandler registrationHandler) {
		try {
			// Enum.valueOf throws when the configured OS name is missing (null) or unknown; the
			// outer catch turns that into registrationError before any network call.
			MobileEidConstants.ProxyOS proxyOS = MobileEidConstants.ProxyOS.valueOf(configuration.get(KEY_PROXY_OS));
			// A new key pair is made on every registration; its private half is kept only in
			// memory until it is stored on the device object after the final 201.
			KeyPair keyPair = Keys.keyPairFor(SignatureAlgorithm.ES256);
			TokenCertificate authCert = tokenInfo.getAuthCert();
			Map.Entry<String, byte[]> authCertPair = new AbstractMap.SimpleImmutableEntry<>(authCert.getId(), authCert.getCertEncoded());
			TokenCertificate signCert = tokenInfo.getSignCert();
			Map.Entry<String, byte[]> signCertPair = new AbstractMap.SimpleImmutableEntry<>(signCert.getId(), signCert.getCertEncoded());
			Map<String, String> deviceProperties = new HashMap<>();
			// Only these two keys are copied, and only when present, so an absent setting is left
			// out of the request rather than sent as null.
			for(String key : new String[] { "proxySubscriber", "proxyEnvironment" }) if(configuration.containsKey(key)) deviceProperties.put(key, configuration.get(key));
			RegistrationRequest registrationRequest = new RegistrationRequest(proxyOS, keyPair.getPublic(), authCertPair, signCertPair, deviceProperties);
			String registrationURI = DeviceRegistrationEndpoint.getRegistrationURI();
			String requestJson = Serializer.toJson(registrationRequest);
			// The bearer is keyed from the shared registration secret; jjwt's hmacShaKeyFor
			// rejects keys shorter than 256 bits, which also lands in the outer catch.
			String authJws = JWTUtil.createNativeDeviceBearer(Keys.hmacShaKeyFor(DeviceRegistrationEndpoint.registrationSecret), null, null);
			// COMMUNICATE with Registration API
			httpTransport.execute(registrationURI, "POST", "application/json", authJws, requestJson, new HttpTransport.HttpTransportResponseHandler() {
				@Override
				public void handle(HttpTransport.HttpTransportResponse response) {
					// Only 200 moves on to the challenge; any other status, including other 2xx
					// codes, goes to registrationError.
					if(response.code == 200) {
						try {
							RegistrationChallengeResponse registrationChallengeResponse = Serializer.fromJson(response.content, RegistrationChallengeResponse.class);
							RegistrationChallengeResponseRequest registrationChallengeResponseRequest = new RegistrationChallengeResponseRequest();
							registrationChallengeResponseRequest.setChallenge(registrationChallengeResponse.getChallenge());
							// The server names which certificate must sign, so it is looked up by
							// the returned id rather than reusing the certificate sent in the
							// request.
							TokenCertificate authCert = tokenInfo.getCert(registrationChallengeResponse.getAuthCertId());
							// The registration host goes into the authentication task, while the
							// signing task below passes an empty string in that position.
							String host = new URL(registrationURI).getHost();
							SigningTaskRequest authTaskRequest = new SigningTaskRequest(null, authCert.getId(), host, "pop_auth_key", Collections.singletonMap("digest", registrationChallengeResponseRequest.getChallenge()), "", true, false);
							// get signature (task client)
							registrationHandler.calculateSignature(authTaskRequest, new SignatureServiceRegistration.PlatformDependentTasks.ResultHandler<SigningTaskResult>() {
								@Override
								public void handleResult(SigningTaskResult signingTaskResult) {
									// ok stores the signature under "digest" and carries on;
									// user_refused cancels; any other status reports the result's
									// error text; each return ends the chain.
									switch (signingTaskResult.getStatus()) {
									case ok:
										registrationChallengeResponseRequest.setResponseAuth(signingTaskResult.getSignatures().get("digest"));
										break;
									case user_refused:
										registrationHandler.registrationCanceled();
										return;
									default:
										registrationHandler.registrationError(new Exception(signingTaskResult.getError()));
										return;
									}
									
									// The signing-key proof is requested only after the
									// authentication signature succeeds, because it is started
									// from inside that callback.
									TokenCertificate signCert = tokenInfo.getCert(registrationChallengeResponse.getSignCertId());
									SigningTaskRequest signTaskRequest = new SigningTaskRequest(null, signCert.getId(), "", "pop_sign_key", Collections.singletonMap("digest", registrationChallengeResponseRequest.getChallenge()), "", true, true);
									// get signature (task client)
									registrationHandler.calculateSignature(signTaskRequest, new SignatureServiceRegistration.PlatformDependentTasks.ResultHandler<SigningTaskResult>() {
										@Override
										public void handleResult(SigningTaskResult signingTaskResult) {
											switch (signingTaskResult.getStatus()) {
											case ok:
												registrationChallengeResponseRequest.setResponseSign(signingTaskResult.getSignatures().get("digest"));
												break;
											case user_refused:
												registrationHandler.registrationCanceled();
												return;
											default:
												registrationHandler.registrationError(new Exception(signingTaskResult.getError()));
												return;
											}
											
											String requestJson = Serializer.toJson(registrationChallengeResponseRequest);
											// The challenge response goes to a URI built from the
											// challenge's hex form, so the server can match it to
											// the first request.
											String requestURI = DeviceRegistrationEndpoint.getRegistrationURI(ByteUtil.toHexString(registrationChallengeResponseRequest.getChallenge()));
											String authJWS = JWTUtil.createNativeDeviceBearer(Keys.hmacShaKeyFor(DeviceRegistrationEndpoint.registrationSecret), null, null);
											httpTransport.execute(requestURI, "POST", "application/json", authJWS, requestJson, new HttpTransport.HttpTransportResponseHandler() {
												@Override
												public void handle(HttpTransport.HttpTransportResponse response) {
													// The device counts as created only on 201, and its
													// id is taken from the Location header.
													if(response.code == 201) {
														String deviceId = response.headers.get("Location");
														RegisteredSignatureDevice registeredSignatureDevice = new RegisteredSignatureDevice(deviceId, tokenInfo);
														registeredSignatureDevice.setPublicKey(registrationRequest.getProxyPublicKey());
														registeredSignatureDevice.setPrivateKey(keyPair.getPrivate().getEncoded());
														registrationHandler.deviceRegistered(registeredSignatureDevice);
													} else {
														// Routes through this handler's error method, so the
														// outcome still reaches registrationError.
														this.error(new Exception("Unexpected response code: " + response.code));
													}
												}
												
												@Override
												public void error(Exception e) {
													registrationHandler.registrationError(e);
												}
											});
										}
									});
								}
							});
						} catch (Exception e) {
							// Failures while parsing the challenge, finding a certificate or
							// parsing the URL are reported through the same error path as a bad
							// status code.
							this.error(e);
						}
					} else {
						this.error(new Exception("Unexpected response code: " + response.code));
					}
				}
				@Override
				public void error(Exception e) {
					registrationHandler.registrationError(e);
				}
			});
		} catch (Exception e) {
			// Catches failures during synchronous setup, before the first request is sent.
			registrationHandler.registrationError(e);
		}
	}

}
