/*
 * Collects string constants shared across the program: four proxy-related keys, a value that
 * matches any user, and eleven API error codes, plus an enum of four proxy operating systems. As
 * interface fields they are implicitly public, static and final, so the explicit modifiers change
 * nothing.
 */
package lv.synerix.mobileeid;

public interface MobileEidConstants {
	static public final String KEY_PROXY_NAME = "proxyName";
	static public final String KEY_PROXY_ENVIRONMENT = "proxyEnvironment";
	static public final String KEY_PROXY_SUBSCRIBER_TYPE = "proxySubscriberType";
	static public final String KEY_PROXY_SUBSCRIBER = "proxySubscriber";
	static public final String ANY_USER = "any";

	static public final String API_ERROR_INVALID_PARAMETERS = "invalid_parameters";
	static public final String API_ERROR_USER_DENIED = "user_denied";
	static public final String API_ERROR_CANCELLED = "cancelled";
	static public final String API_ERROR_BACKEND_ERROR = "backend_error";
	static public final String API_ERROR_UNAUTHORIZED = "unauthorized";
	static public final String API_ERROR_FORBIDDEN = "forbidden";
	static public final String API_ERROR_NOT_FOUND = "not_found";
	static public final String API_ERROR_INTERNAL_ERROR = "internal_error";
	static public final String API_ERROR_USER_FORBIDDEN = "user_forbidden";
	static public final String API_ERROR_USER_UNAVAILABLE = "user_unavailable";
	static public final String API_ERROR_INVALID_STATE = "invalid_state";

	/**
	 * Being nested in an interface, the enum is implicitly public and static. Its constants keep
	 * their mixed case, so valueOf needs the exact spelling, such as "iOS".
	 */
	enum ProxyOS {
		iOS, Android, Java, MacOS
	}
}
