/*
 * Serializable data holder for one signing request: which signature process and certificate, the
 * domain and prompt to present, the digests to sign keyed by name, a verification code, and two
 * flags for forcing PIN entry and non-repudiation. It only stores and returns values, with no
 * validation.
 */
package lv.synerix.mobileeid.service.pojo;

import java.io.Serializable;
import java.util.Map;

public class SigningTaskRequest implements Serializable {
	/**
	 * Fixed so serialized instances stay compatible while the field set is unchanged.
	 */
	private static final long serialVersionUID = 7898733079003887544L;
	private String signatureProcessId;
	private String certificateId;
	private String domain;
	private String prompt;
	/**
	 * Keyed by string, with raw digest bytes as values; the map reference passed in is stored and
	 * returned as is, so later changes by the caller show through.
	 */
	private Map<String, byte[]> digests;
	private String verificationCode;
	private boolean forcePIN;
	private boolean nonRepudiation;
	
	/**
	 * No-argument constructor leaves every field null or false, for frameworks that fill the
	 * fields through setters.
	 */
	public SigningTaskRequest() {}

	public SigningTaskRequest(String signatureProcessId, String certificateId, String domain, String prompt, Map<String, byte[]> digests, String verificationCode, boolean forcePIN, boolean nonRepudiation) {
		this.signatureProcessId = signatureProcessId;
		this.certificateId = certificateId;
		this.domain = domain;
		this.prompt = prompt;
		this.digests = digests;
		this.verificationCode = verificationCode;
		this.forcePIN = forcePIN;
		this.nonRepudiation = nonRepudiation;
	}

	public String getCertificateId() {
		return certificateId;
	}

	public void setCertificateId(String certificateId) {
		this.certificateId = certificateId;
	}

	public String getDomain() {
		return domain;
	}

	public void setDomain(String domain) {
		this.domain = domain;
	}

	public String getPrompt() {
		return prompt;
	}

	public void setPrompt(String prompt) {
		this.prompt = prompt;
	}

	public Map<String, byte[]> getDigests() {
		return digests;
	}

	public void setDigests(Map<String, byte[]> digests) {
		this.digests = digests;
	}

	public String getSignatureProcessId() {
		return signatureProcessId;
	}

	public void setSignatureProcessId(String signatureProcessId) {
		this.signatureProcessId = signatureProcessId;
	}
	
	public String getVerificationCode() {
		return verificationCode;
	}

	public void setVerificationCode(String verificationCode) {
		this.verificationCode = verificationCode;
	}

	/**
	 * Named getForcePIN rather than isForcePIN; bean tools that expect the "is" prefix for boolean
	 * may not pick it up.
	 */
	public boolean getForcePIN() {
		return forcePIN;
	}

	public void setForcePIN(boolean forcePIN) {
		this.forcePIN = forcePIN;
	}

	public boolean getNonRepudiation() {
		return nonRepudiation;
	}

	public void setNonRepudiation(boolean nonRepudiation) {
		this.nonRepudiation = nonRepudiation;
	}
}
