package lv.synerix.mobileeid.device.service.registration;

import java.util.Map;

import lv.synerix.mobileeid.device.card.Password;
import lv.synerix.mobileeid.device.card.RegisteredSignatureDevice;
import lv.synerix.mobileeid.device.card.TokenInfo;
import lv.synerix.mobileeid.device.service.HttpBrowser;
import lv.synerix.mobileeid.device.service.HttpTransport;
import lv.synerix.mobileeid.device.service.registration.tx.TxSignatureServiceRegistration;
import lv.synerix.mobileeid.service.pojo.SigningTaskRequest;
import lv.synerix.mobileeid.service.pojo.SigningTaskResult;

/*
 * Registration of a device at a signature service.
 */
public abstract class SignatureServiceRegistration {

	/**
	 * Configuration keys read by the registration flows.
	 */
	public static final String KEY_PROXY_OS = "proxyOS";
	public static final String KEY_REGISTRATION_URL = "registrationUrl";

	protected HttpTransport httpTransport;
	protected Map<String, String> configuration;
	
	protected SignatureServiceRegistration(HttpTransport httpTransport, Map<String, String> configuration) {
		this.httpTransport = httpTransport;
		this.configuration = configuration;
	}

	/**
	 * The mere presence of txDeviceType selects the Tx flow, whatever its value; otherwise the
	 * native flow, whose constructor needs registrationUrl.
	 */
	public static SignatureServiceRegistration getInstance(HttpTransport httpTransport, HttpBrowser httpBrowser, Map<String, String> configuration) throws Exception {
		return configuration.containsKey("txDeviceType") ?
				new TxSignatureServiceRegistration(httpTransport, httpBrowser, configuration)
			:
				new NativeSignatureServiceRegistration(httpTransport, configuration)
			;
	}

	/**
	 * The outcome is reported through the handler callbacks, not by return value or thrown
	 * exception.
	 */
	public abstract void register(TokenInfo tokenInfo, RegistrationHandler registrationHandler);

	public static interface PlatformDependentTasks {
		/*
		 * Generates a keypair and returns the corresponding public key.
		 */
		byte[] generateKeypair(int algorithm, String name, Integer size, String alias) throws Exception;
		
		/*
		 * Generates a new PIN
		 */
		boolean generatePin(int card_instance, final Password passwordHolder);
		
		/*
		 * Returns secret key for given key alias
		 */
		byte[] generateSecretKey(String keyAlias);
		
		/*
		 * GIVEN REQUEST PARAMETERS CALCULATE SIGNATURE
		 */
		void calculateSignature(final SigningTaskRequest taskRequest, ResultHandler<SigningTaskResult> taskResultHandler);
		
		/*
		 * ASK CODE from end-user
		 */
		void askCode(String deviceId, boolean loc, ResultHandler<String> resultHandler);

		/**
		 * Receives the result of an asynchronous platform task.
		 */
		static interface ResultHandler<T> {
			void handleResult(T result);
		}
	}
	
	/*
	 * Callback interface used in registration process.
	 */
	public static interface RegistrationHandler extends PlatformDependentTasks {
		/*
		 * Method that is called when registration is successful.
		 */
		void deviceRegistered(RegisteredSignatureDevice registeredSignatureDevice);
		
		/**
		 * Receives both transport failures and unexpected response codes.
		 */
		void registrationError(Exception e);
		
		/**
		 * Called when the user refuses one of the signing steps.
		 */
		void registrationCanceled();
	}

}
