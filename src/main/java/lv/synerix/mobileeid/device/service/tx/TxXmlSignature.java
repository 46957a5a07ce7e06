/*
 * Builds a small XML transaction naming a service and a signature process, and wraps it in an
 * enveloped XAdES-style XML signature whose signing step is routed through
 * InjectedSignatureProvider. The constructor does all the work: createTransaction fills the
 * document, createQualifiedPropertiesElement adds the signed XAdES properties, and three
 * references (two Content blocks plus SignedProperties) are signed with an injected key built from
 * the certificate. Callers then read the digest captured by that key with getDigest, write the
 * externally produced value back with setSignatureValue, and serialize the result with
 * getSignedDocument, in that order.
 */
package lv.synerix.mobileeid.device.service.tx;

import java.io.ByteArrayOutputStream;
import java.io.OutputStreamWriter;
import java.security.MessageDigest;
import java.security.Provider;
import java.security.cert.X509Certificate;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import javax.xml.crypto.dom.DOMStructure;
import javax.xml.crypto.dsig.SignedInfo;
import javax.xml.crypto.dsig.XMLObject;
import javax.xml.crypto.dsig.keyinfo.KeyInfo;
import javax.xml.crypto.dsig.spec.C14NMethodParameterSpec;
import javax.xml.crypto.dsig.spec.TransformParameterSpec;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import lv.synerix.mobileeid.util.ByteUtil;
import lv.synerix.mobileeid.util.CertUtil;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class TxXmlSignature {
	/**
	 * Shared by every instance; when null, a fresh default factory is created per signature. Must
	 * be set before construction to take effect.
	 */
	static DocumentBuilderFactory DBF;
	/**
	 * XML signature provider used for the "DOM" mechanism factory; null falls back to the platform
	 * default lookup.
	 */
	static Provider PROVIDER;

	public static void setDOMProvider(Provider provider) {
		PROVIDER = provider;
	}

	public static void setDocumentBuilderFactory(DocumentBuilderFactory dbf) {
		DBF = dbf;
	}

	private static final String XADES_NS = "http://uri.etsi.org/01903/v1.3.2#";
	/**
	 * SimpleDateFormat is not thread-safe, so it is only used inside a synchronized block; the 'Z'
	 * suffix is a literal, valid only because the zone is forced to UTC below.
	 */
	private static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
	static {
		DATE_FORMAT.setTimeZone(TimeZone.getTimeZone("UTC"));
	}

	/**
	 * Lowercase algorithm token appended to the xmlenc, xmldsig-more and MessageDigest names.
	 */
	public String digestAlgorithm;
	public Document document;
	public javax.xml.crypto.dsig.XMLSignature signature;
	/**
	 * Digest read from the injected key after sign() has run; null before the constructor
	 * finishes.
	 */
	public byte[] digestValue;

	public TxXmlSignature(String digestAlgorithm, X509Certificate certificate, Date signingTime, String serviceId, String serviceName, String serviceDomain, String signatureProcessId, String signatureProcessDomain)
			throws Exception {
		this.digestAlgorithm = digestAlgorithm;
		DocumentBuilderFactory documentBuilderFactory;
		if (DBF != null) {
			documentBuilderFactory = DBF;
		} else {
			documentBuilderFactory = DocumentBuilderFactory.newInstance();
		}
		// Namespace awareness is also switched on for a shared factory set through
		// setDocumentBuilderFactory, since the xades and ds elements are created with namespaces.
		documentBuilderFactory.setNamespaceAware(true);
		DocumentBuilder documentBuilder = documentBuilderFactory.newDocumentBuilder();
		document = documentBuilder.newDocument();
		document.setXmlStandalone(false);

		/* The transaction XML file */
		createTransaction(document, serviceId, serviceName, serviceDomain, signatureProcessId, signatureProcessDomain);

		/* Signature algorithm */
		javax.xml.crypto.dsig.XMLSignatureFactory xmlSignatureFactory;
		if (PROVIDER != null) {
			xmlSignatureFactory = javax.xml.crypto.dsig.XMLSignatureFactory.getInstance("DOM", PROVIDER);
		} else {
			xmlSignatureFactory = javax.xml.crypto.dsig.XMLSignatureFactory.getInstance("DOM");
		}
		// An "EC" key gives "ecdsa", any other key type "rsa"; with digestAlgorithm "sha256" and
		// an RSA certificate this yields "rsa-sha256", so the method URI ends in
		// xmldsig-more#rsa-sha256.
		String token = CertUtil.getKeyAlgorithm(certificate).equals("EC") ? "ecdsa" : "rsa";
		String signatureAlgorithm = token + "-" + digestAlgorithm;

		/* Required algorithm parameters */
		javax.xml.crypto.dsig.DigestMethod digestMethod = xmlSignatureFactory.newDigestMethod("http://www.w3.org/2001/04/xmlenc#" + digestAlgorithm, null);
		javax.xml.crypto.dsig.CanonicalizationMethod canonicalizationMethod = xmlSignatureFactory.newCanonicalizationMethod("http://www.w3.org/2001/10/xml-exc-c14n#", (C14NMethodParameterSpec) null);
		javax.xml.crypto.dsig.SignatureMethod signatureMethod = xmlSignatureFactory.newSignatureMethod("http://www.w3.org/2001/04/xmldsig-more#" + signatureAlgorithm, null);
		// The same exclusive-canonicalization transform is shared by all three references.
		java.util.List transforms = java.util.Collections.singletonList(xmlSignatureFactory.newTransform("http://www.w3.org/2001/10/xml-exc-c14n#", (TransformParameterSpec) null));

		/* Create reference list */
		java.util.List references = new java.util.ArrayList();
		// The reference Ids "Reference-Service" and "Reference-SignatureProcess" are what the
		// DataObjectFormat ObjectReference attributes in the XAdES properties point to.
		references.add(xmlSignatureFactory.newReference("#Service", digestMethod, transforms, null, "Reference-Service"));
		references.add(xmlSignatureFactory.newReference("#SignatureProcess", digestMethod, transforms, null, "Reference-SignatureProcess"));
		// The type URI marks this third reference as covering the XAdES SignedProperties element
		// with Id "Xades".
		references.add(xmlSignatureFactory.newReference("#Xades", digestMethod, transforms,"http://uri.etsi.org/01903#SignedProperties", null));

		/* Create the signature info */
		SignedInfo signedInfo = xmlSignatureFactory.newSignedInfo(canonicalizationMethod, signatureMethod, references);
		// The QualifyingProperties element is built before signing so it can be placed into a
		// ds:Object and digested as part of the signature.
		Element elementQualifyingProperties = createQualifiedPropertiesElement(document, certificate, signingTime, digestAlgorithm);
		XMLObject xmlObject = xmlSignatureFactory.newXMLObject(java.util.Collections.singletonList(new DOMStructure(elementQualifyingProperties)), null, null, null);

		/* Prepare key info with the signing certificate */
		javax.xml.crypto.dsig.keyinfo.KeyInfoFactory keyInfoFactory = xmlSignatureFactory.getKeyInfoFactory();
		Element elementX509Data = document.createElement("ds:X509Data");
		Element elementX509Certificate = document.createElement("ds:X509Certificate");
		elementX509Certificate.appendChild(document.createTextNode(ByteUtil.toBase64MIMENoLFString(certificate.getEncoded())));
		elementX509Data.appendChild(elementX509Certificate);
		KeyInfo keyInfo = keyInfoFactory.newKeyInfo(java.util.Collections.singletonList(new DOMStructure(elementX509Data)));
		// The private key object is derived from the certificate alone; after signing it is also
		// the source of digestValue.
		InjectedSignatureProvider.InjectedPrivateKey injectedPrivateKey = InjectedSignatureProvider.InjectedPrivateKey.getInstace(certificate);

		/* Set the signature context and provider */
		javax.xml.crypto.dsig.dom.DOMSignContext domSignContext = new javax.xml.crypto.dsig.dom.DOMSignContext(injectedPrivateKey, document.getDocumentElement());
		// Routes the signature computation through InjectedSignatureProvider instead of a normal
		// JCA provider.
		domSignContext.setProperty("org.jcp.xml.dsig.internal.dom.SignatureProvider", new InjectedSignatureProvider());
		domSignContext.setDefaultNamespacePrefix("ds");
		// The Id attributes are plain attributes with no DTD, so they must be registered here or
		// "#Service", "#SignatureProcess" and "#Xades" cannot be dereferenced. Only Content
		// elements are searched because the inner Service element also carries an Id attribute
		// (the service id).
		domSignContext.setIdAttributeNS(getFirstElement(document.getElementsByTagName("Content"), "Service"), null, "Id");
		domSignContext.setIdAttributeNS(getFirstElement(document.getElementsByTagName("Content"), "SignatureProcess"), null, "Id");
		domSignContext.setIdAttributeNS(getFirstElement(elementQualifyingProperties.getElementsByTagNameNS(XADES_NS, "SignedProperties"), "Xades"), null, "Id");

		/* Create the XMLSignature and sign */
		signature = xmlSignatureFactory.newXMLSignature(signedInfo, keyInfo, java.util.Collections.singletonList(xmlObject), "Signature", null);
		signature.sign(domSignContext);
		digestValue = injectedPrivateKey.getDigestValue();
	}

	public String getDigestAlgorithm() {
		return digestAlgorithm;
	}

	public byte[] getDigest() {
		return digestValue;
	}

	/**
	 * Overwrites the text of ds:SignatureValue with the Base64 of the supplied bytes; it only
	 * works after the constructor has produced the signature element with Id "Signature".
	 */
	public void setSignatureValue(byte[] value) {
		NodeList nodeList = document.getElementById("Signature").getChildNodes();
		for (int n = 0; n < nodeList.getLength(); n++) {
			Element child = (Element) nodeList.item(n);
			if (child.getLocalName().equals("SignatureValue")) {
				child.setTextContent(ByteUtil.toBase64MIMENoLFString(value));
			}
		}
	}

	/**
	 * Serializes the whole document, signature included, as UTF-8 bytes with default Transformer
	 * settings, so call it after setSignatureValue.
	 */
	public byte[] getSignedDocument() throws Exception {
		TransformerFactory transformerFactory = TransformerFactory.newInstance();
		Transformer transformer = transformerFactory.newTransformer();
		ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
		OutputStreamWriter streamWriter = new OutputStreamWriter(byteArrayOutputStream, "UTF-8");
		transformer.transform(new DOMSource(document), new StreamResult(streamWriter));
		return byteArrayOutputStream.toByteArray();
	}

	/**
	 * Returns the first element whose Id attribute equals id, or null when none matches or id is
	 * null.
	 */
	private static Element getFirstElement(NodeList nodeList, String id) {
		for (int n = 0; n < nodeList.getLength(); n++) {
			Element element = (Element) nodeList.item(n);
			if (id != null && id.equals(element.getAttribute("Id")))
				return element;
		}
		return null;
	}

	/**
	 * Produces Transaction with two Content children (Id "Service" and "SignatureProcess",
	 * MimeType text/xml), each wrapping one element that carries the caller's domain and id
	 * values. OperationType is fixed to "authentication".
	 */
	private void createTransaction(Document document, String serviceId, String serviceName, String serviceDomain, String signatureProcessId, String signatureProcessDomain) throws Exception {
		Element elementTransaction = document.createElement("Transaction");
		document.appendChild(elementTransaction);

		/* Service content */
		Element elementContentService = document.createElement("Content");
		elementContentService.setAttribute("Id", "Service");
		elementContentService.setAttribute("MimeType", "text/xml");
		elementTransaction.appendChild(elementContentService);

		Element elementService = document.createElement("Service");
		elementService.setAttribute("Domain", serviceDomain);
		elementService.setAttribute("Id", serviceId);
		elementService.setAttribute("Name", serviceName);
		elementContentService.appendChild(elementService);

		/* Signature process content */
		Element elementContentSignatureProcess = document.createElement("Content");
		elementContentSignatureProcess.setAttribute("Id", "SignatureProcess");
		elementContentSignatureProcess.setAttribute("MimeType", "text/xml");
		elementTransaction.appendChild(elementContentSignatureProcess);

		Element elementSignatureProcess = document.createElement("SignatureProcess");
		elementSignatureProcess.setAttribute("Domain", signatureProcessDomain);
		elementSignatureProcess.setAttribute("Id", signatureProcessId);
		elementSignatureProcess.setAttribute("OperationType", "authentication");
		elementContentSignatureProcess.appendChild(elementSignatureProcess);
	}

	/* XAdES qualifying properties */
	private Element createQualifiedPropertiesElement(Document document, X509Certificate certificate, Date signingTime, String digestAlgorithm)
			throws Exception {
		// The digestAlgorithm string must also be accepted as a MessageDigest name, because the
		// certificate digest uses the same algorithm as the references.
		MessageDigest messageDigest = MessageDigest.getInstance(digestAlgorithm);
		byte[] digest = messageDigest.digest(certificate.getEncoded());

		Element elementQualifyingProperties = document.createElementNS(XADES_NS, "xades:QualifyingProperties");
		// Ties these properties to the signature element created with Id "Signature".
		elementQualifyingProperties.setAttribute("Target", "#Signature");

		Element elementSignedProperties = document.createElementNS(XADES_NS, "xades:SignedProperties");
		elementQualifyingProperties.appendChild(elementSignedProperties);
		// This Id is what the "#Xades" reference and the setIdAttributeNS call in the constructor
		// resolve.
		elementSignedProperties.setAttribute("Id", "Xades");

		Element elementSignedSignatureProperties = document.createElementNS(XADES_NS, "xades:SignedSignatureProperties");
		elementSignedProperties.appendChild(elementSignedSignatureProperties);
		Element elementSigningTime = document.createElementNS(XADES_NS, "xades:SigningTime");
		elementSignedSignatureProperties.appendChild(elementSigningTime);
		String signingTimeText;
		synchronized (DATE_FORMAT) {
			signingTimeText = DATE_FORMAT.format(signingTime);
		}
		elementSigningTime.appendChild(document.createTextNode(signingTimeText));

		Element elementSigningCertificate = document.createElementNS(XADES_NS, "xades:SigningCertificate");
		elementSignedSignatureProperties.appendChild(elementSigningCertificate);
		Element elementCert = document.createElementNS(XADES_NS, "xades:Cert");
		elementSigningCertificate.appendChild(elementCert);
		Element elementCertDigest = document.createElementNS(XADES_NS, "xades:CertDigest");
		elementCert.appendChild(elementCertDigest);
		Element elementDigestMethod = document.createElementNS("http://www.w3.org/2000/09/xmldsig#", "ds:DigestMethod");
		elementCertDigest.appendChild(elementDigestMethod);
		elementDigestMethod.setAttribute("Algorithm", "http://www.w3.org/2001/04/xmlenc#" + digestAlgorithm);
		Element elementDigestValue = document.createElementNS("http://www.w3.org/2000/09/xmldsig#", "ds:DigestValue");
		elementDigestValue.appendChild(document.createTextNode(ByteUtil.toBase64MIMENoLFString(digest)));
		elementCertDigest.appendChild(elementDigestValue);
		Element elementIssuerSerial = document.createElementNS(XADES_NS, "xades:IssuerSerial");
		elementCert.appendChild(elementIssuerSerial);
		Element elementX509IssuerName = document.createElementNS("http://www.w3.org/2000/09/xmldsig#", "ds:X509IssuerName");
		// The issuer is written in the format returned by X500Principal.getName(), and the serial
		// number below is written in decimal.
		elementX509IssuerName.appendChild(document.createTextNode(certificate.getIssuerX500Principal().getName()));
		elementIssuerSerial.appendChild(elementX509IssuerName);
		Element elementX509SerialNumber = document.createElementNS("http://www.w3.org/2000/09/xmldsig#", "ds:X509SerialNumber");
		elementX509SerialNumber.appendChild(document.createTextNode(certificate.getSerialNumber().toString()));
		elementIssuerSerial.appendChild(elementX509SerialNumber);

		// One DataObjectFormat per content reference, each declaring its content as text/xml.
		Element elementDataObjectProperties = document.createElementNS(XADES_NS, "xades:SignedDataObjectProperties");
		elementSignedProperties.appendChild(elementDataObjectProperties);

		/* Service being accessed */
		Element elementDataObjectServiceFormat = document.createElementNS(XADES_NS, "xades:DataObjectFormat");
		elementDataObjectServiceFormat.setAttribute("ObjectReference", "#Reference-Service");

		Element elementDataObjectServiceMimeType = document.createElementNS(XADES_NS, "xades:MimeType");
		elementDataObjectServiceMimeType.appendChild(document.createTextNode("text/xml"));
		elementDataObjectServiceFormat.appendChild(elementDataObjectServiceMimeType);

		elementDataObjectProperties.appendChild(elementDataObjectServiceFormat);

		/* Signature process */
		Element elementDataObjectSignatureProcessFormat = document.createElementNS(XADES_NS, "xades:DataObjectFormat");
		elementDataObjectSignatureProcessFormat.setAttribute("ObjectReference", "#Reference-SignatureProcess");
		Element elementDataObjectSignatureProcessMimeType = document.createElementNS(XADES_NS, "xades:MimeType");
		elementDataObjectSignatureProcessMimeType.appendChild(document.createTextNode("text/xml"));
		elementDataObjectSignatureProcessFormat.appendChild(elementDataObjectSignatureProcessMimeType);
		elementDataObjectProperties.appendChild(elementDataObjectSignatureProcessFormat);
		return elementQualifyingProperties;
	}
}
