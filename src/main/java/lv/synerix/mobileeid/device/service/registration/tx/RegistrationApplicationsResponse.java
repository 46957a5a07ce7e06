/*
 * Holds a decoded list of registration application entries, each a map read by index for its url
 * string and ssl_certificates list; an index outside the list makes List.get throw.
 */
package lv.synerix.mobileeid.device.service.registration.tx;

import java.util.List;
import java.util.Map;

public class RegistrationApplicationsResponse {

    public List<Map<String, Object>> registration_applications;

    public String getURL(int index) {
        return (String) registration_applications.get(index).get("url");
    }

    public List<String> getSSLCertificates(int index) {
        return ((List<String>) registration_applications.get(index).get("ssl_certificates"));
    }

    public int getRegistrationApplicationCount() {
        return registration_applications.size();
    }

}
