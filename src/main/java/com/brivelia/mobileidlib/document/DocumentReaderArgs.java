/*
 * Serializable arguments for the document reader screen: a request key plus a type code meant to
 * match TYPE_MRZ or TYPE_BAC_DOC_NUMBER, though the constructor accepts any int without checking
 * it.
 */
package com.brivelia.mobileidlib.document;

import java.io.Serializable;

public class DocumentReaderArgs implements Serializable {

    public static final int TYPE_MRZ            = 0;
    public static final int TYPE_BAC_DOC_NUMBER = 1;

    private final String requestKey;
    private final int type;

    public DocumentReaderArgs(String requestKey, int type) {
        this.requestKey = requestKey;
        this.type = type;
    }

    public String getRequestKey() {
        return requestKey;
    }

    public int getType() {
        return type;
    }
}
