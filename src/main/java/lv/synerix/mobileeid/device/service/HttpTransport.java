/*
 * Interface for an asynchronous HTTP call: execute sends a request and delivers either an
 * HttpTransportResponse or an exception to the given handler. The constants supply the status
 * codes, method names and content type that callers compare against and pass in.
 */
package lv.synerix.mobileeid.device.service;

import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public interface HttpTransport {

	public static final int SC_OK = 200;
	public static final int SC_CREATED = 201;
	public static final int SC_NO_CONTENT = 204;
	public static final int SC_UNAUTHORIZED = 401;
	public static final int SC_NOT_FOUND = 404;

	public static final String LOCATION = "Location";

	public static final String METHOD_GET = "GET";
	public static final String METHOD_POST = "POST";
	public static final String METHOD_PUT = "PUT";
	public static final String METHOD_PATCH = "PATCH";
	public static final String METHOD_DELETE = "DELETE";

	public static final String CONTENT_TYPE_JSON = "application/json";


	public interface HttpTransportResponseHandler {

		public abstract void handle(HttpTransportResponse response);
		public abstract void error(Exception e);
	}

	public static class HttpTransportResponse{

		private static final Logger logger = LoggerFactory.getLogger(HttpTransportResponse.class);

		public final int code;
		public final Map<String, String> headers;
		public final String contentType;
		public final String content;

		/**
		 * Holds the status, headers, content type and body as given, then logs each of them at
		 * debug level, so the full body reaches the log whenever debug logging is on.
		 */
		public HttpTransportResponse(int code, Map<String, String> headers, String contentType, String content) {
			super();
			this.code = code;
			this.headers = headers;
			this.contentType = contentType;
			this.content = content;

			logger.debug("*************** HttpTransportResponse begin ***************");
			logger.debug("code: " + code);
			logger.debug("contentType: " + contentType);
			logger.debug("content: " + content);
			logger.debug("headers: " + headers);
			logger.debug("*************** HttpTransportResponse end *****************");
		}
	}

	/**
	 * Callers in this package pass the complete request URL as path and a ready Authorization
	 * value; contentType and body are null for requests without a payload.
	 */
	public abstract void execute(String path, String method, String contentType, String authorization, String body, HttpTransportResponseHandler handler);
}
