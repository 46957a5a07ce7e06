package lv.synerix.mobileeid.device.service.registration.tx;

import java.util.Map;

/*
 * Response of Registration API discovery path. 
 * Take into account that only subset of "standard" paths supported. 
 */
@SuppressWarnings({ "rawtypes" })
public class DiscoveryResponse {
	public String rootUrl;
	public String servicePath;
	public Map<String, Map> resources;
	
	// Walks nested maps by "/"-separated keys; a missing last key gives null, while a missing or
	// non-map middle segment throws.
	public Object getResourceValue(String pathExpression) {
		// RegistrationApplications/methods/list/path
		Object value = resources;
		for(String path : pathExpression.split("/")) value = ((Map)value).get(path);
		return value;
	}
	
	public String getRegAppPath() { 
		// Parts are joined with no separator, so rootUrl and servicePath must carry their own
		// slashes.
		return rootUrl + servicePath + getResourceValue("RegistrationApplications/methods/list/path");
	}
	
	public String getSyncProcessesPath() { 
		return rootUrl + servicePath + getResourceValue("SynchronizationProcesses/methods/create/path");
	}
	
	public String getRootUrl() {
		return rootUrl;
	}
}
