/*
 * Base for a registered device's signing-service client: getInstance picks the concrete
 * implementation from the device's key material, and subclasses implement the asynchronous
 * operations that report through SignatureServiceHandler. The device, transport and key fields are
 * shared with subclasses, which set key themselves in their constructors.
 */
package lv.synerix.mobileeid.device.service;

import java.security.Key;

import lv.synerix.mobileeid.device.card.RegisteredSignatureDevice;
import lv.synerix.mobileeid.device.card.TokenInfo;
import lv.synerix.mobileeid.device.service.tx.TxSignatureServiceImpl;
import lv.synerix.mobileeid.service.pojo.DevicePropertyUpdateRequest;
import lv.synerix.mobileeid.service.pojo.SigningTaskRequest;
import lv.synerix.mobileeid.service.pojo.SigningTaskResult;

public abstract class SignatureService {

	public static final String MOBILE_EID_DEV_SCHEME = "mobile-eid-dev:";
	public static final String MOBILE_EID_SCHEME = "mobile-eid:";

	/**
	 * Left null by this class; NativeSignatureServiceImpl fills it in its constructor.
	 */
	protected Key key;
	protected RegisteredSignatureDevice device;
	protected HttpTransport httpTransport;

	public interface SignatureServiceHandler<T> {
		/**
		 * finished tells the caller whether the result ends the exchange; the native
		 * implementation, for example, sends true only with a fetched signing task.
		 */
		public void handle(T t, boolean finished);
		public void error(Exception e);

		public static final String RESULT_OK = "ok";
	}

	public static class InvalidTokenException extends Exception{
		public InvalidTokenException(String message) {
			super(message);
		}
	}

	/**
	 * Takes the device and transport as given; null is not checked here.
	 */
	protected SignatureService(RegisteredSignatureDevice data, HttpTransport httpTransport) {
		this.device = data;
		this.httpTransport = httpTransport;
	}

	public HttpTransport getHttpTransport() {
		return httpTransport;
	}
	public TokenInfo getTokenInfo() {
		return device.getTokenInfo();
	}
	public RegisteredSignatureDevice getDevice() {
		return device;
	}

	/**
	 * The private key takes precedence: a device holding both keys gets the native implementation,
	 * one with only a secret key gets the Tx one, and a device with neither makes this throw.
	 */
	public static SignatureService getInstance(RegisteredSignatureDevice data, HttpTransport httpTransport) throws Exception {
		if (data.getPrivateKey() != null) {
			return new NativeSignatureServiceImpl(data, httpTransport);
		} else if (data.getSecretKey() != null) {
			return new TxSignatureServiceImpl(data, httpTransport);
		} else {
			throw new Exception("Cannot instantiate AbstractSignatureService data: " + data);
		}

	}

	public abstract void update(DevicePropertyUpdateRequest devicePropertyUpdateRequest, SignatureServiceHandler<String> handler);
	public abstract void getSigningTaskRequest(String processId, SignatureServiceHandler<SigningTaskRequest> handler);

	public abstract void unregister(SignatureServiceHandler<String> signatureServiceHandler);
	public abstract void acquire(String processId, SignatureServiceHandler<String> handler);
	public abstract void setSigningTaskResult(SigningTaskResult signingTaskResult, String processId, SignatureServiceHandler<String> handler);

	public abstract ServiceDeepLink parseDeeplink(String deeplinkUrl) throws Exception;

	/**
	 * Plain value holder for a parsed deep link; any field may be null when the link lacked that
	 * parameter.
	 */
	public static class ServiceDeepLink{
		private String processId;
		private String successUrl;
		private String failureUrl;
		private String browser;

		public ServiceDeepLink(String processId, String successUrl, String failureUrl, String browser) {
			super();
			this.processId = processId;
			this.successUrl = successUrl;
			this.failureUrl = failureUrl;
			this.browser = browser;
		}

		public String getProcessId() {
			return processId;
		}
		public String getSuccessUrl() {
			return successUrl;
		}
		public String getFailureUrl() {
			return failureUrl;
		}
		public String getBrowser() {
			return browser;
		}

		@Override
		public String toString() {
			return "processId=" + processId + ", browser=" + browser + ", successUrl=" + successUrl + ", failureUrl=" + failureUrl;
		}
	}
}
