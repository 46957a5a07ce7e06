/*
 * JSON-mapped signing process whose accessors dig typed values out of nested maps. The input,
 * service, result and links fields and sign_identity_selectors must be present for their
 * accessors.
 */
package lv.synerix.mobileeid.device.service.tx;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

import lv.synerix.mobileeid.util.ByteUtil;
import lv.synerix.mobileeid.util.Serializer;

public class TxSignatureProcessData {
	public String id;
	public String self;
	public String domain;
	public Map<String, String> service;
	public Map<String, Object> input;
	public List<Map<String, Object>> sign_identity_selectors;
	public String device_configuration_url;
	public Map<String, String> links;
	public String operation_type;
	public Map<String, Object> result;
	
	TxSignatureServiceImpl.OperationType getOperationType() {
		// Colons become underscores before the enum lookup, so an operation_type of "a:b" must
		// match a constant named a_b. An unknown value throws IllegalArgumentException.
		return TxSignatureServiceImpl.OperationType.valueOf(operation_type.replace(":", "_"));
	}
	
	/**
	 * Replace {device_type} and return device configuration url
	 */
	String getDeviceConfigurationUrl(String deviceType) {
		return device_configuration_url.replace("{device_type}", deviceType);
	}
	
	byte[] getInputDigestValue() {
		return ByteUtil.fromBase64MIMEString((String) this.input.get("digest_value"));
	}
	
	String getInputDigestAlgorithm() {
		return (String) this.input.get("digest_algorithm");
	}
	
	String getResultStatus() {
		return (String) this.result.get("status");
	}
	
	String getInputServiceId() {
		// The three input service accessors cast the nested "service" entry to a map.
		return (String) ((Map<String, Object>) this.input.get("service")).get("id");
	}
	
	String getInputServiceName() {
		return (String) ((Map<String, Object>) this.input.get("service")).get("name");
	}
	
	String getInputServiceDomain() {
		return (String) ((Map<String, Object>) this.input.get("service")).get("domain");
	}
	
	RawData getInputRawData() throws Exception {
		String base64MIME = (String) ((Map<String, Object>) this.input.get("data_info")).get("html");
		// Drops the first character of the html value before Base64 decoding. The decoded bytes
		// are read as UTF-8 JSON into RawData.
		byte[] bytes = ByteUtil.fromBase64MIMEString(base64MIME.substring(1));
		String rawData = new String(bytes, StandardCharsets.UTF_8);
		return Serializer.fromJson(rawData, RawData.class, false);
	}
	
	String getServiceId() {
		return this.service.get("id");
	}
	
	String getServiceName() {
		return this.service.get("name");
	}
	
	String getServiceDomain() {
		return this.service.get("domain");
	}
	
	String getDomain() {
		return this.domain;
	}
	
	byte[] getCertificate() {
		// Returns the certificate of the first selector that has "details", in list order, and
		// null when none does.
		for(Map<String, Object> selector : sign_identity_selectors ) {
			if (selector.containsKey("details")) {
				return ByteUtil.fromBase64MIMEString((String)((Map<String, Object>) selector.get("details")).get("certificate"));
			}
		}
		return null;
	}
	
	String getFinishUrl() {
		return this.links.get("finish");
	}
	
	String getCancelUrl() {
		return this.links.get("cancel");
	}
	
	String getFailUrl() {
		return this.links.get("fail");
	}
}
