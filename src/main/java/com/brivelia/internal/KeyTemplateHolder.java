/*
 * JSON wrapper carrying a single key template under the "key_template" field.
 */
package com.brivelia.internal;

import com.google.gson.annotations.SerializedName;

public class KeyTemplateHolder {

    @Mandatory
    @SerializedName("key_template")
    KeyTemplate keyTemplate;

    public KeyTemplate getKeyTemplate() {
        return keyTemplate;
    }

}
