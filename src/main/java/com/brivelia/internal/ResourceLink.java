/*
 * JSON link whose name is the text after the URL's last slash, e.g. "/api/Devices" gives
 * "Devices"; a URL without a slash gives itself.
 */
package com.brivelia.internal;

import com.google.gson.annotations.SerializedName;

public class ResourceLink {

    @SerializedName("url")
    @OptionalField
    private String url;

    public String getName() {
        return url.substring(url.lastIndexOf('/') + 1);
    }

    public String getUrl() {
        return url;
    }
}
