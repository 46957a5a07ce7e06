/*
 * Abstract browser that callers drive asynchronously: loadUrl or loadContent report each loaded
 * page URL or a failure to a ResponseListener, and evaluateJavaScript reports a result or
 * exception to a JsExecutionListener.
 */
package lv.synerix.mobileeid.device.service;

public abstract class HttpBrowser {

	public interface ResponseListener{
		/**
		 * Called with the URL of a page that has been loaded
		 * @param url
		 */
		public void loaded(String url);
		public void error(String url, Throwable e);
	}
	public interface JsExecutionListener{
		public void error(Exception e);
		public void result(Object resultJson);
	}

	public abstract void loadUrl(String url, ResponseListener listener);
	public abstract void loadContent(String content, ResponseListener listener);
	public abstract void evaluateJavaScript(String javascript, JsExecutionListener listener);
	public abstract void setUserAgent(String userAgent);
	public abstract String getUserAgent();
}
