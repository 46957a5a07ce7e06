/*
 * Wraps a property-name-to-value map for a device update, holding the caller's map as given.
 */
package lv.synerix.mobileeid.service.pojo;

import java.util.Map;

public class DevicePropertyUpdateRequest {
	private Map<String, String> properties;

	public DevicePropertyUpdateRequest(Map<String, String> properties) {
		this.properties = properties;
	}

	public Map<String, String> getProperties() {
		return properties;
	}
}
