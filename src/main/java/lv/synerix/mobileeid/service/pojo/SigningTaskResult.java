package lv.synerix.mobileeid.service.pojo;

import java.io.Serializable;
import java.util.Map;

/**
 * Answer to a {@link SigningTaskRequest}: the status and, on ok, the signatures under the keys of
 * the request's digests.
 */
public class SigningTaskResult implements Serializable {
	private static final long serialVersionUID = -2305813375124560921L;

	public enum Status {
		ok, error, user_refused, user_canceled
	}

	private Status status;
	private Map<String, byte[]> signatures;
	private String error;

	public SigningTaskResult(Status status, Map<String, byte[]> signatures, String error) {
		this.status = status;
		this.signatures = signatures;
		this.error = error;
	}

	public Status getStatus() {
		return status;
	}

	public Map<String, byte[]> getSignatures() {
		return signatures;
	}

	public String getError() {
		return error;
	}
}
