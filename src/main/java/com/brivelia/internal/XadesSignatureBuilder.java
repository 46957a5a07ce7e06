/*
 * Builds an XAdES XML signature over up to three content objects (base64 message bytes, a service
 * description and a signature-process description), plus signed properties that carry the
 * certificate digest and an optional signature policy. Use comes in two phases. After the setters,
 * sign() fixes the element Ids, the algorithm URIs and the MessageDigest, then builds SignedInfo
 * and returns its digest. getDocumentDataToSign or getTransactionDataToSign then take the
 * signature value and assemble the full XML. Fragments are cached in fields, and the second phase
 * clears only the content and envelope caches, so the embedded SignedInfo is the exact string
 * whose digest sign() returned.
 */
package com.brivelia.internal;

import android.util.Base64;

import com.brivelia.identity.operation.InvalidKeyException;
import com.brivelia.identity.operation.UnknownHashAlgorithmException;

import java.io.IOException;
import java.security.MessageDigest;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class XadesSignatureBuilder {
    /**
     * Each entry is keyed by a DigestAlgorithm name and holds four values in fixed positions: [0]
     * the MessageDigest name, [1] the digest method URI, [2] the RSA signature method URI and [3]
     * the ECDSA one. sign() reads all four and the policy hash reads [1], so a digest algorithm
     * missing here cannot be used.
     */
    private static final Map<String, String[]> ALGORITHM_URIS = new HashMap<String, String[]>() {{
        put(DigestAlgorithm.SHA1.toString(), new String[]{
                "SHA-1",
                "http://www.w3.org/2000/09/xmldsig#sha1",
                "http://www.w3.org/2000/09/xmldsig#rsa-sha1",
                "http://www.w3.org/2001/04/xmldsig-more#ecdsa-sha1"
        });
        put(DigestAlgorithm.SHA256.toString(), new String[]{
                "SHA-256",
                "http://www.w3.org/2001/04/xmlenc#sha256",
                "http://www.w3.org/2001/04/xmldsig-more#rsa-sha256",
                "http://www.w3.org/2001/04/xmldsig-more#ecdsa-sha256"

        });
        put(DigestAlgorithm.SHA384.toString(), new String[]{
                "SHA-384",
                "http://www.w3.org/2001/04/xmldsig-more#sha384",
                "http://www.w3.org/2001/04/xmldsig-more#rsa-sha384",
                "http://www.w3.org/2001/04/xmldsig-more#ecdsa-sha384"
        });
        put(DigestAlgorithm.SHA512.toString(), new String[]{
                "SHA-512",
                "http://www.w3.org/2001/04/xmlenc#sha512",
                "http://www.w3.org/2001/04/xmldsig-more#rsa-sha512",
                "http://www.w3.org/2001/04/xmldsig-more#ecdsa-sha512"
        });
    }};

    private String digestAlgorithm;
    private String keyAlgorithm;
    private X509Certificate certificate;
    /**
     * sign() sets this from ALGORITHM_URIS. Every Reference and the certificate digest use this
     * URI, so all digests in one signature share one algorithm.
     */
    private String digestMethodUri;
    private String signatureMethodUri;
    private String signingTime;
    /**
     * sign() creates this; while it is still null, sign() has not run, and the get...DataToSign
     * methods reject that state with SignatureStateException.
     */
    private MessageDigest digest;
    private byte[] data;
    private Map<String, Object> serviceData;
    private Map<String, Object> signatureProcessData;
    private Map<String, Object> xadesData;

    /**
     * Each cache holds one built fragment, and null means it is not yet built. Fragments are
     * digested as exact strings, so a cached copy keeps the text that was digested identical to
     * the text that is emitted.
     */
    private String cachedDocumentXml;
    private String cachedSignedProperties;
    private String cachedSignedInfo;
    private String cachedMessageXml;
    private String cachedPolicyXml;
    private String cachedServiceXml;
    private String cachedSignatureProcessXml;
    private String cachedSignatureXml;

    /**
     * sign() assigns these fixed Ids. Every builder dereferences this map, so sign() must run
     * before any of them.
     */
    private Map<String, String> elementIds;

    private String buildMessageContent() {
        if (cachedMessageXml != null) {
            return cachedMessageXml;
        }

        // NO_WRAP keeps the base64 on one line, so the string digested in SignedInfo and the
        // string written into the document match byte for byte.
        cachedMessageXml = "<Content Encoding=\"http://www.w3.org/2000/09/xmldsig#base64\"" +
                " Id=\"" + elementIds.get("message") + "\" MimeType=\"text/html\">" +
                Base64.encodeToString(data, Base64.NO_WRAP) +
                "</Content>";
        return cachedMessageXml;
    }

    private String buildServiceContent() {
        if (cachedServiceXml != null) {
            return cachedServiceXml;
        }

        PathTree serviceTree = new PathTree(serviceData);
        String domain = (String) serviceTree.getValue("domain");
        String serviceId = (String) serviceTree.getValue("id");
        String serviceName = (String) serviceTree.getValue("name");
        // Values are concatenated as read, with no escaping at this point; setServiceData stored
        // the map through XmlEscaper.copyOf.
        cachedServiceXml = "<Content Id=\"" + elementIds.get("service") + "\" MimeType=\"text/xml\">" +
                "<Service Domain=\"" + domain + "\" Id=\"" + serviceId + "\" Name=\"" + serviceName + "\">" +
                "</Service>" +
                "</Content>";
        return cachedServiceXml;
    }

    private String buildSignaturePolicy() {
        if (cachedPolicyXml != null) {
            return cachedPolicyXml;
        }

        PathTree policyTree = new PathTree(xadesData);

        // Without xades/signature_policy_identifier, the cached empty string leaves
        // SignedProperties with no policy element; all later paths are relative to that subtree.
        if (policyTree.getValue("xades/signature_policy_identifier") == null) {
            cachedPolicyXml = "";
            return "";
        } else {
            policyTree = new PathTree((Map<String, Object>)policyTree.getValue("xades/signature_policy_identifier"));
        }

        StringBuilder signaturePolicy = new StringBuilder();
        signaturePolicy.append("<xades:SignaturePolicyIdentifier>");
        signaturePolicy.append("<xades:SignaturePolicyId>");
        signaturePolicy.append("<xades:SigPolicyId>");

        // The Qualifier attribute is written only when a qualifier is given; the identifier value
        // is written either way.
        if (policyTree.getValue("signature_policy_id/sig_policy_id/identifier/qualifier") != null) {
            signaturePolicy.append("<xades:Identifier Qualifier=\"");
            signaturePolicy.append(XmlEscaper.escapeAttribute((String)policyTree.getValue("signature_policy_id/sig_policy_id/identifier/qualifier")));
            signaturePolicy.append("\">");
            signaturePolicy.append(XmlEscaper.escapeText((String)policyTree.getValue("signature_policy_id/sig_policy_id/identifier/value")));
            signaturePolicy.append("</xades:Identifier>");
        } else {
            signaturePolicy.append("<xades:Identifier>");
            signaturePolicy.append(XmlEscaper.escapeText((String)policyTree.getValue("signature_policy_id/sig_policy_id/identifier/value")));
            signaturePolicy.append("</xades:Identifier>");
        }

        if (policyTree.getValue("signature_policy_id/sig_policy_id/description") != null) {
            signaturePolicy.append("<xades:Description>");
            signaturePolicy.append(XmlEscaper.escapeText((String)policyTree.getValue("signature_policy_id/sig_policy_id/description")));
            signaturePolicy.append("</xades:Description>");
        }

        List<String> documentationRefs = (List<String>)policyTree.getValue("signature_policy_id/sig_policy_id/documentation_references");

        // DocumentationReferences is emitted only for a non-empty list, with one element per entry
        // in list order.
        if (documentationRefs != null && documentationRefs.size() > 0) {
            signaturePolicy.append("<xades:DocumentationReferences>");
            for (String reference : documentationRefs) {
                signaturePolicy.append("<xades:DocumentationReference>");
                signaturePolicy.append(XmlEscaper.escapeText(reference));
                signaturePolicy.append("</xades:DocumentationReference>");
            }
            signaturePolicy.append("</xades:DocumentationReferences>");
        }

        signaturePolicy.append("</xades:SigPolicyId>");
        signaturePolicy.append("<xades:SigPolicyHash>");
        // The ds namespace is declared on each element because this fragment sits inside
        // SignedProperties, which is digested on its own and declares only xades.
        signaturePolicy.append("<ds:DigestMethod xmlns:ds=\"http://www.w3.org/2000/09/xmldsig#\" Algorithm=\"");
        // digest_method must be a key of ALGORITHM_URIS and yields its [1] URI; for example, the
        // SHA256 entry gives the xmlenc#sha256 URI. An unknown name makes get() return null, and
        // the indexing then throws NullPointerException.
        signaturePolicy.append(XmlEscaper.escapeAttribute(ALGORITHM_URIS.get(policyTree.getValue("signature_policy_id/sig_policy_hash/digest_method"))[1]));
        signaturePolicy.append("\"></ds:DigestMethod>");
        signaturePolicy.append("<ds:DigestValue xmlns:ds=\"http://www.w3.org/2000/09/xmldsig#\">");
        // digest_value is written as given after text escaping; nothing here computes or checks
        // it.
        signaturePolicy.append(XmlEscaper.escapeText((String)policyTree.getValue("signature_policy_id/sig_policy_hash/digest_value")));
        signaturePolicy.append("</ds:DigestValue>");
        signaturePolicy.append("</xades:SigPolicyHash>");

        List<Map<String, String>> policyQualifiers = (List<Map<String, String>>) policyTree.getValue("signature_policy_id/sig_policy_qualifiers");

        if (policyQualifiers != null && policyQualifiers.size() > 0) {
            signaturePolicy.append("<xades:SigPolicyQualifiers>");
            // Each qualifier map contributes only its sp_uri value.
            for (Map<String, String> qualifier : policyQualifiers) {
                signaturePolicy.append("<xades:SigPolicyQualifier>");
                signaturePolicy.append("<xades:SPURI>");
                signaturePolicy.append(XmlEscaper.escapeText(qualifier.get("sp_uri")));
                signaturePolicy.append("</xades:SPURI>");
                signaturePolicy.append("</xades:SigPolicyQualifier>");
            }
            signaturePolicy.append("</xades:SigPolicyQualifiers>");
        }

        signaturePolicy.append("</xades:SignaturePolicyId>");
        signaturePolicy.append("</xades:SignaturePolicyIdentifier>");
        cachedPolicyXml = signaturePolicy.toString();
        return cachedPolicyXml;
    }

    private String buildSignatureProcessContent() {
        if (cachedSignatureProcessXml != null) {
            return cachedSignatureProcessXml;
        }

        PathTree signatureProcessTree = new PathTree(signatureProcessData);
        String domain = (String) signatureProcessTree.getValue("domain");
        String processId = (String) signatureProcessTree.getValue("id");
        String operationType = (String) signatureProcessTree.getValue("operation_type");
        // This has the same shape as the service content: domain, id and operation_type are
        // concatenated unescaped from the map that setSignatureProcessData passed through
        // XmlEscaper.copyOf.
        cachedSignatureProcessXml = "<Content Id=\"" + elementIds.get("signatureProcess") + "\" MimeType=\"text/xml\">" +
                "<SignatureProcess Domain=\"" + domain + "\" Id=\"" + processId + "\" OperationType=\"" + operationType + "\">" +
                "</SignatureProcess>" +
                "</Content>";
        return cachedSignatureProcessXml;
    }

    private String buildSignedInfo() throws Exception {
        if (cachedSignedInfo != null) {
            return cachedSignedInfo;
        }

        String dataReference = "";

        // There is one Reference per present content object, in the order message, service,
        // signature process, which is the same order buildDocumentXml writes them. Each
        // DigestValue is the base64 digest of the fragment string exactly as built. With data and
        // serviceData set and no process data, SignedInfo holds three References:
        // Reference-Message, Reference-Service and the SignedProperties one.
        if (data != null) {
            String messageDigest = Base64.encodeToString(
                    digestString(buildMessageContent()),
                    Base64.NO_WRAP
            );
            // The Reference Id has the form Reference-<id>, which is what the DataObjectFormat
            // ObjectReference in SignedProperties points at; URI=#<id> points at the Content
            // element's Id.
            dataReference +=
                    String.format("<ds:Reference Id=\"Reference-%s\" URI=\"#%s\">" +
                            "<ds:Transforms><ds:Transform Algorithm=\"http://www.w3.org/2001/10/xml-exc-c14n#\"></ds:Transform></ds:Transforms>" +
                                    "<ds:DigestMethod Algorithm=\"%s\"></ds:DigestMethod>" +
                                    "<ds:DigestValue>%s</ds:DigestValue>" +
                                    "</ds:Reference>",
                            elementIds.get("message"),
                            elementIds.get("message"),
                            digestMethodUri,
                            messageDigest);
        }

        if (serviceData != null) {
            String serviceDigest = Base64.encodeToString(
                    digestString(buildServiceContent()),
                    Base64.NO_WRAP
            );
            dataReference +=
                    String.format("<ds:Reference Id=\"Reference-%s\" URI=\"#%s\">" +
                            "<ds:Transforms><ds:Transform Algorithm=\"http://www.w3.org/2001/10/xml-exc-c14n#\"></ds:Transform></ds:Transforms>" +
                                    "<ds:DigestMethod Algorithm=\"%s\"></ds:DigestMethod>" +
                                    "<ds:DigestValue>%s</ds:DigestValue>" +
                                    "</ds:Reference>",
                            elementIds.get("service"),
                            elementIds.get("service"),
                            digestMethodUri,
                            serviceDigest);
        }

        if (signatureProcessData != null) {
            String signatureProcessDigest = Base64.encodeToString(
                    digestString(buildSignatureProcessContent()),
                    Base64.NO_WRAP
            );
            dataReference +=
                    String.format("<ds:Reference Id=\"Reference-%s\" URI=\"#%s\">" +
                            "<ds:Transforms><ds:Transform Algorithm=\"http://www.w3.org/2001/10/xml-exc-c14n#\"></ds:Transform></ds:Transforms>" +
                                    "<ds:DigestMethod Algorithm=\"%s\"></ds:DigestMethod>" +
                                    "<ds:DigestValue>%s</ds:DigestValue>" +
                                    "</ds:Reference>",
                            elementIds.get("signatureProcess"),
                            elementIds.get("signatureProcess"),
                            digestMethodUri,
                            signatureProcessDigest);
        }

        // SignedProperties is built, or taken from the cache, before SignedInfo is assembled,
        // because its digest goes into the last Reference.
        String signedPropertiesDigest = Base64.encodeToString(
                digestString(buildSignedProperties()),
                Base64.NO_WRAP
        );
        // SignedInfo declares the ds namespace itself because sign() digests this string alone,
        // outside any ds:Signature element.
        cachedSignedInfo = "<ds:SignedInfo xmlns:ds=\"http://www.w3.org/2000/09/xmldsig#\">" +
                "<ds:CanonicalizationMethod Algorithm=\"http://www.w3.org/2001/10/xml-exc-c14n#\"></ds:CanonicalizationMethod>" +
                "<ds:SignatureMethod Algorithm=\"" + signatureMethodUri + "\"></ds:SignatureMethod>" +
                dataReference +
                "<ds:Reference Type=\"http://uri.etsi.org/01903#SignedProperties\" URI=\"#" + elementIds.get("xades") + "\">" +
                "<ds:Transforms><ds:Transform Algorithm=\"http://www.w3.org/2001/10/xml-exc-c14n#\"></ds:Transform></ds:Transforms>" +
                "<ds:DigestMethod Algorithm=\"" + digestMethodUri + "\"></ds:DigestMethod>" +
                "<ds:DigestValue>" +
                signedPropertiesDigest +
                "</ds:DigestValue>" +
                "</ds:Reference>" +
                "</ds:SignedInfo>";
        return cachedSignedInfo;
    }

    private String buildSignedProperties() throws Exception {
        if (cachedSignedProperties != null) {
            return cachedSignedProperties;
        }

        // The certificate digest uses the same algorithm as every Reference and is taken over the
        // DER encoding; a null certificate throws NullPointerException here.
        byte[] digestBytes = digest(certificate.getEncoded());
        String certificateDigest = Base64.encodeToString(digestBytes, Base64.NO_WRAP);
        // getName() gives the RFC 2253 form of the issuer, escaped for XML text; the serial is the
        // BigInteger written in decimal.
        String issuerName = XmlEscaper.escapeText(certificate.getIssuerX500Principal().getName());
        String serialNumber = certificate.getSerialNumber().toString();

        String signaturePolicy = "";

        if (xadesData != null) {
            signaturePolicy = buildSignaturePolicy();
        }

        String dataObjectFormat = "";

        if (data != null) {
            // The message is declared as base64-encoded text/html, matching the MimeType and
            // Encoding on its Content element; the service and process objects are declared as
            // text/xml.
            dataObjectFormat += "<xades:DataObjectFormat ObjectReference=\"#Reference-" + elementIds.get("message") + "\">";
            dataObjectFormat += "<xades:MimeType>text/html</xades:MimeType>";
            dataObjectFormat += "<xades:Encoding>http://www.w3.org/2000/09/xmldsig#base64</xades:Encoding>";
            dataObjectFormat += "</xades:DataObjectFormat>";
        }

        if (serviceData != null) {
            dataObjectFormat +=
                    String.format("<xades:DataObjectFormat ObjectReference=\"#Reference-%s\">" +
                            "<xades:MimeType>%s</xades:MimeType>" +
                            "</xades:DataObjectFormat>",
                            elementIds.get("service"),
                            "text/xml");
        }

        if (signatureProcessData != null) {
            dataObjectFormat +=
                    String.format("<xades:DataObjectFormat ObjectReference=\"#Reference-%s\">" +
                                    "<xades:MimeType>%s</xades:MimeType>" +
                                    "</xades:DataObjectFormat>",
                            elementIds.get("signatureProcess"),
                            "text/xml");
        }

        // Inside SignedSignatureProperties the order is signing time, signing certificate, then
        // policy; signingTime is inserted as set, without escaping or formatting.
        cachedSignedProperties = "<xades:SignedProperties xmlns:xades=\"http://uri.etsi.org/01903/v1.3.2#\" Id=\"" + elementIds.get("xades") + "\">" +
                "<xades:SignedSignatureProperties>" +
                "<xades:SigningTime>" + signingTime + "</xades:SigningTime>" +
                "<xades:SigningCertificate>" +
                "<xades:Cert>" +
                "<xades:CertDigest>" +
                "<ds:DigestMethod xmlns:ds=\"http://www.w3.org/2000/09/xmldsig#\" Algorithm=\"" + digestMethodUri + "\"></ds:DigestMethod>" +
                "<ds:DigestValue xmlns:ds=\"http://www.w3.org/2000/09/xmldsig#\">" +
                certificateDigest +
                "</ds:DigestValue>" +
                "</xades:CertDigest>" +
                "<xades:IssuerSerial>" +
                "<ds:X509IssuerName xmlns:ds=\"http://www.w3.org/2000/09/xmldsig#\">" + issuerName + "</ds:X509IssuerName>" +
                "<ds:X509SerialNumber xmlns:ds=\"http://www.w3.org/2000/09/xmldsig#\">" + serialNumber + "</ds:X509SerialNumber>" +
                "</xades:IssuerSerial>" +
                "</xades:Cert>" +
                "</xades:SigningCertificate>" +
                signaturePolicy +
                "</xades:SignedSignatureProperties>" +
                "<xades:SignedDataObjectProperties>" +
                dataObjectFormat +
                "</xades:SignedDataObjectProperties>" +
                "</xades:SignedProperties>";
        return cachedSignedProperties;
    }

    public void setCertificate(X509Certificate certificate) {
        this.certificate = certificate;
    }

    public Certificate getCertificate() {
        return certificate;
    }

    public void setKeyAlgorithm(String keyAlgorithm) {
        this.keyAlgorithm = keyAlgorithm;
    }

    public String getDigestAlgorithm() {
        return digestAlgorithm;
    }

    public String getKeyAlgorithm() {
        return keyAlgorithm;
    }

    public byte[] getData() {
        return data;
    }

    public Map<String, Object> getServiceData() {
        return serviceData;
    }

    public Map<String, Object> getSignatureProcessData() {
        return signatureProcessData;
    }

    public Map<String, Object> getXadesData() {
        return xadesData;
    }

    public String getSigningTime() {
        return signingTime;
    }

    public void setServiceData(Map<String, Object> serviceData) {
        // This stores what XmlEscaper.copyOf returns instead of the argument, so the service
        // Content reads its values from that result.
        this.serviceData = XmlEscaper.copyOf(serviceData);
    }

    public void setDigestAlgorithm(String digestAlgorithm) {
        this.digestAlgorithm = digestAlgorithm;
    }

    public void setXadesData(Map<String, Object> xadesData) {
        // The map is stored as given; the policy builder escapes each value itself as it writes
        // it.
        this.xadesData = xadesData;
    }

    public void setSigningTime(String signingTime) {
        this.signingTime = signingTime;
    }

    public byte[] getTransactionDataToSign(byte[] paramsDigest) throws Exception {
        // sign() must have run first. paramsDigest is the signature value from the external
        // signer: raw bytes for RSA and DER-encoded for EC. Clearing the caches lets a second call
        // embed a different value, while SignedInfo and SignedProperties stay as sign() built
        // them.
        if (digest == null) {
            throw new SignatureStateException("getDataToSign");
        }
        clearCache();
        // getBytes() uses the platform default charset, which is UTF-8 on Android and matches the
        // XML declaration.
        return buildDocumentXml("Transaction", paramsDigest).getBytes();
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    private void clearCache() {
        // cachedSignedInfo, cachedSignedProperties and cachedPolicyXml are left alone here,
        // because SignedInfo must stay the exact string whose digest sign() returned.
        cachedDocumentXml = null;
        cachedSignatureXml = null;
        cachedMessageXml = null;
        cachedServiceXml = null;
        cachedSignatureProcessXml = null;
    }

    public void setSignatureProcessData(Map<String, Object> signatureProcessData) {
        this.signatureProcessData = XmlEscaper.copyOf(signatureProcessData);
    }

    public byte[] sign() throws Exception {
        // Dropping these two caches makes a repeated sign() rebuild SignedInfo and
        // SignedProperties from the current settings.
        cachedSignedInfo = null;
        cachedSignedProperties = null;

        elementIds = new HashMap<String, String>() {{
            put("signature", "Signature");
            put("xades", "Xades");
            put("message", "Message");
            put("service", "Service");
            put("signatureProcess", "SignatureProcess");
        }};

        // An unknown digest algorithm fails before the URIs or the digest are changed; only the
        // two cleared caches and elementIds have been touched by then.
        String[] algorithmAttrs = ALGORITHM_URIS.get(digestAlgorithm);
        if (algorithmAttrs == null) {
            throw new UnknownHashAlgorithmException(digestAlgorithm);
        }

        // Key algorithm names are matched exactly: "RSA" selects [2] and "EC" selects [3]. Any
        // other name throws InvalidKeyException, and null throws NullPointerException.
        if (keyAlgorithm.equals("RSA")) {
            signatureMethodUri = algorithmAttrs[2];
        } else if (keyAlgorithm.equals("EC")) {
            signatureMethodUri = algorithmAttrs[3];
        } else {
            throw new InvalidKeyException(keyAlgorithm);
        }
        digestMethodUri = algorithmAttrs[1];

        // The digest must exist before buildSignedInfo, which digests every fragment with it; [0]
        // is the name that MessageDigest.getInstance expects.
        digest = MessageDigest.getInstance(algorithmAttrs[0]);

        String signedInfo = buildSignedInfo();
        // This returns the digest of the SignedInfo string; the get...DataToSign methods later
        // expect the signature value as paramsDigest.
        return digestString(signedInfo);
    }

    public byte[] getDocumentDataToSign(byte[] paramsDigest) throws Exception {
        if (digest == null) {
            throw new SignatureStateException("getDataToSign");
        }
        clearCache();
        // This works like getTransactionDataToSign, except that the root element is Document.
        return buildDocumentXml("Document", paramsDigest).getBytes();
    }

    private byte[] digest(byte[] data) {
        // reset() drops any partial input so each call digests only its argument; this one
        // MessageDigest instance serves every digest the builder takes.
        digest.reset();
        return digest.digest(data);
    }

    private String buildDocumentXml(String type, byte[] paramsDigest) throws Exception {
        // If cached, returns cached document
        if (cachedDocumentXml != null) {
            return cachedDocumentXml;
        }

        // The layout is the XML declaration, the <type> root, each present content object on its
        // own line in message, service, process order, then the ds:Signature and the closing tag.
        // With only data set, the root holds the Message Content line and the Signature line.
        cachedDocumentXml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n";
        cachedDocumentXml += "<" + type + ">\n";

        if (data != null) {
            cachedDocumentXml += buildMessageContent() + "\n";
        }

        if (serviceData != null) {
            cachedDocumentXml += buildServiceContent() + "\n";
        }

        if (signatureProcessData != null) {
            cachedDocumentXml += buildSignatureProcessContent() + "\n";
        }

        cachedDocumentXml += buildSignatureXml(paramsDigest) + "\n";
        cachedDocumentXml += "</" + type + ">";

        return cachedDocumentXml;
    }

    /**
     * Converts a DER-encoded ECDSA signature into the concatenated r||s form.
     *
     * @param derEncodedCipher the DER-encoded signature
     * @return the concatenated signature
     */
    private byte[] derToConcatenatedSignature(byte[] derEncodedCipher) throws IOException {
        // Byte 48 (0x30) is the DER SEQUENCE tag. Eight bytes is the shortest input accepted, a
        // two-byte header plus two one-byte INTEGERs.
        if (derEncodedCipher.length < 8 || derEncodedCipher[0] != 48)
            throw new IOException("Invalid ASN.1 format of ECDSA signature");
        int offset;
        // A positive length byte (1 to 127, since byte is signed) is the short form with a
        // two-byte header. 0x81 means one more length byte follows, giving a three-byte header for
        // sequences of 128 bytes or more. offset ends up at the first INTEGER tag.
        if (derEncodedCipher[1] > 0) {
            offset = 2;
        } else if (derEncodedCipher[1] == (byte) 0x81) {
            offset = 3;
        } else {
            throw new IOException("Invalid ASN.1 format of ECDSA signature");
        }
        // r's length sits right after its tag. i then counts r's bytes after skipping leading
        // zeros, such as the 0x00 that DER adds when the top bit is set.
        byte rLength = derEncodedCipher[offset + 1];

        int i = rLength;
        while ((i > 0) && (derEncodedCipher[(offset + 2 + rLength - i)] == 0))
            i--;

        // s's length follows r's tag, r's length and r's bytes; j counts s's bytes without leading
        // zeros.
        byte sLength = derEncodedCipher[offset + 2 + rLength + 1];

        int j = sLength;
        while ((j > 0) && (derEncodedCipher[(offset + 2 + rLength + 2 + sLength - j)] == 0))
            j--;

        int partsLength = Math.max(i, j);
        int baLength = (derEncodedCipher[offset - 1] & 0xff);
        int derLength = derEncodedCipher.length - offset;

        // The sequence length must equal the bytes after the header and also the two INTEGER
        // headers plus their contents, and both tags must be 2 (INTEGER).
        if ((baLength != derLength)
                || (baLength != (2 + rLength + 2 + sLength))
                || (derEncodedCipher[offset] != 2)
                || (derEncodedCipher[offset + 2 + rLength] != 2))
            throw new IOException("Invalid ASN.1 format of ECDSA signature");

        // Worked example: 30 45 02 21 00 <32 bytes r> 02 20 <32 bytes s> is 71 bytes long. offset
        // is 2, rLength 33 drops to i 32 (r's byte after the 00 being non-zero), j is 32 and
        // partsLength is 32. The result is 64 bytes, with r in 0 to 31 and s in 32 to 63. A
        // shorter value is right-aligned in its half, with zero padding in front.
        byte[] cipher = new byte[2 * partsLength];

        System.arraycopy(derEncodedCipher, offset + 2 + rLength - i, cipher, partsLength - i, i);
        System.arraycopy(derEncodedCipher, offset + 2 + rLength + 2 + sLength - j, cipher, 2 * partsLength - j, j);
        return cipher;
    }

    private String buildSignatureXml(byte[] paramsDigest) throws Exception {
        // If cached, returns cached signature
        if (cachedSignatureXml != null) {
            return cachedSignatureXml;
        }
        String signatureId = elementIds.get("signature");
        // EC signatures are turned into fixed-width r||s form for SignatureValue; RSA values are
        // embedded as received.
        byte[] signatureValue = keyAlgorithm.equals("EC") ? derToConcatenatedSignature(paramsDigest) : paramsDigest;

        cachedSignatureXml = "<ds:Signature xmlns:ds=\"http://www.w3.org/2000/09/xmldsig#\" Id=\"" + signatureId + "\">" +

                // SignedInfo
                buildSignedInfo() +
                // SignatureValue
                "<ds:SignatureValue>" +
                Base64.encodeToString(signatureValue, Base64.NO_WRAP) +
                "</ds:SignatureValue>" +

                // KeyInfo
                "<ds:KeyInfo>" +
                "<ds:X509Data>" +
                "<ds:X509Certificate>" +
                Base64.encodeToString(certificate.getEncoded(), Base64.NO_WRAP) +
                "</ds:X509Certificate>" +
                "</ds:X509Data>" +
                "</ds:KeyInfo>" +

                // Object
                "<ds:Object>" +
                "<xades:QualifyingProperties xmlns:xades=\"http://uri.etsi.org/01903/v1.3.2#\" Target=\"#" + signatureId + "\">" +
                buildSignedProperties() + "</xades:QualifyingProperties></ds:Object></ds:Signature>";

        return cachedSignatureXml;
    }

    private byte[] digestString(String data) {
        // This uses the platform default charset, UTF-8 on Android, the same as the document
        // bytes.
        return digest(data.getBytes());
    }
}
