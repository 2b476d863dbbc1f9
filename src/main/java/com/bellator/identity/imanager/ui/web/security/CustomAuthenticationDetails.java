package com.bellator.identity.imanager.ui.web.security;

import com.bellator.common.security.CertUtil;
import com.bellator.common.security.SecurityUtil;

import java.io.EOFException;
import java.io.IOException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.acegisecurity.ui.WebAuthenticationDetails;
import org.apache.commons.lang3.StringUtils;
import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1InputStream;
import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.ASN1OctetString;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.ASN1TaggedObject;
import org.bouncycastle.asn1.DERUTF8String;
import org.bouncycastle.asn1.x509.X509Extensions;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Custom authentication details object for capturing additional server authentication details.
 */
public class CustomAuthenticationDetails extends WebAuthenticationDetails {

    /**
     * Logger.
     */
    private static final Logger LOG = LoggerFactory.getLogger(CustomAuthenticationDetails.class);

    /**
     * Form domain ID attribute.
     */
    private static final String DOMAIN_ID_FORM_KEY = "j_domainid";

    /**
     * Product key/ID parameter name.
     */
    private static final String PRODUCT_KEY = "product";

    /**
     * Domain ID.
     */
    private int domainId;

    /**
     * Product ID, if any.
     */
    private String productId;

    /**
     * Client certificate, if any provided.
     */
    private X509Certificate clientCertificate;

    /**
     * User principal name, taken from the client certificate's subject alternative name, if present.
     */
    private String userPrincipalName;

    /**
     * The JWT token, if any.
     */
    private String jwtToken;
    
    /**
     * The User-Agent, if known.
     */
    private String userAgent;

    /**
     * @param request
     *            the HTTP servlet request.
     */
    public CustomAuthenticationDetails(HttpServletRequest request) {
        super(request);
    }

    protected Logger getLog() {
        return LOG;
    }

    /**
     * Reads the domain, product, User-Agent and optional client certificate from the request. Any
     * field not set here keeps its default: domainId 0, the strings and certificate null.
     */
    @Override
    protected void doPopulateAdditionalInformation(HttpServletRequest request) {
        String temp = request.getParameter(DOMAIN_ID_FORM_KEY);
        productId = request.getParameter(PRODUCT_KEY);
        userAgent = request.getHeader("User-Agent");
        
        // A missing or non-numeric domain parameter leaves domainId at 0, so the login only
        // matches the local domain if that domain's id is 0.
        if (temp != null) {
            try {
                domainId = Integer.parseInt(temp);
            } catch (NumberFormatException e) {
                // ignore
            }
        }
        String clientCertStr = request.getHeader("SSL_CLIENT_CERT");
        // Requires "CERTIFICATE" after the first character, as in a "-----BEGIN CERTIFICATE-----"
        // header where it starts at index 11. A header value without such text is ignored.
        if (StringUtils.isNotEmpty(clientCertStr) && (clientCertStr.indexOf("CERTIFICATE") > 0)) {
            try {
                // The header body is unwrapped and then rewrapped between fresh BEGIN/END markers
                // before decoding.
                clientCertificate = CertUtil.decodeCertificate(SecurityUtil.pemFormat(SecurityUtil.pemUnformat(clientCertStr),
                        "-----BEGIN CERTIFICATE-----", "-----END CERTIFICATE-----"));
                // The JDK returns the extension value still wrapped in a DER OCTET STRING, which
                // getOidValue unwraps through its octet-string branch.
                byte[] altSubjNameBytes = clientCertificate.getExtensionValue(X509Extensions.SubjectAlternativeName.getId());
                if (altSubjNameBytes != null) {
                    // Null when the OID is absent, when nothing follows it, or when decoding
                    // fails.
                    ASN1Encodable upn = getOidValue("1.3.6.1.4.1.311.20.2.3", toDERObject(altSubjNameBytes));
                    if (getLog().isDebugEnabled()) {
                        getLog().debug("Found user principal name: {}", upn);
                    }
                    if (upn != null) {
                        userPrincipalName = upn.toString();
                    }
                }
            } catch (CertificateException | IOException e) {
                // If the certificate decoded but parsing its extension failed, the certificate
                // stays set and appears in the log, and userPrincipalName stays null.
                getLog().error(
                        "Failed to decode client certificate: "
                                + (clientCertificate != null ? clientCertificate.toString() : null), e);
            }
        }
    }

    /**
     * Return an OID value from inside an encoded byte array.
     * 
     * @param oid
     *            the OID to look for.
     * @param source
     *            the DER object
     * @return the value
     * @throws IOException
     */
    private ASN1Encodable getOidValue(final String oid, final ASN1Encodable source) throws IOException {
        // Each search starts with an empty map, so no state carries over between lookups.
        Map<String, ASN1Encodable> valueMap = new HashMap<String, ASN1Encodable>();
        return getOidValue(oid, source, valueMap);
    }

    /**
     * Return an OID value from inside an encoded byte array.
     * 
     * @param oid
     *            the OID to look for.
     * @param source
     *            the DER object
     * @param valueMap
     *            map of values of interest
     * @return the value
     * @throws IOException
     */
    private ASN1Encodable getOidValue(final String oid, final ASN1Encodable source, final Map<String, ASN1Encodable> valueMap)
            throws IOException {
        // The map is shared by every level of the recursion. A key mapped to null means the OID
        // was seen and its value is pending; a non-null entry is the found value.
        if (LOG.isTraceEnabled()) {
            LOG.trace("Looking for oid {} in source {}, type {}",
                    new Object[] { oid, source, (source != null ? source.getClass() : null) });
        }
        ASN1Encodable oidValue = null;

        // The octet content is itself DER, so it is decoded and searched in place.
        if (source instanceof ASN1OctetString) {
            oidValue = getOidValue(oid, toDERObject(((ASN1OctetString) source).getOctets()), valueMap);
        } else {
            if (source instanceof ASN1Sequence) {
                // descend
                for (int i = 0; i < ((ASN1Sequence) source).size(); i++) {
                    // A deeper call may already have recorded the value, so stop scanning
                    // siblings.
                    oidValue = valueMap.get(oid);
                    if (oidValue != null) {
                        break;
                    }
                    try {
                        oidValue = getOidValue(oid, ((ASN1Sequence) source).getObjectAt(i), valueMap);
                        if (oidValue != null) {
                            // first time we find the oid itself, mark it in the map;
                            // the next value after the marker is the one we want
                            if ((oidValue instanceof ASN1ObjectIdentifier)
                                    && ((ASN1ObjectIdentifier) oidValue).toString().equals(oid)) {
                                valueMap.put(oid, null);
                            } else if (valueMap.containsKey(oid) && (valueMap.get(oid) == null)) {
                                // The value is the first non-null leaf after the marker, whether a
                                // string or another OID. Because the marker persists in the map,
                                // it may lie in a later sibling at any higher level. Example: in
                                // SEQUENCE { OID, [0] UTF8String "a" } the OID sets the marker,
                                // then the tagged element yields "a".
                                valueMap.put(oid, oidValue);
                                break;
                            }
                        }
                    } catch (EOFException e) {
                        // ignore
                    }
                }
                // Returns null while only the marker is set, which lets the parent keep scanning.
                oidValue = valueMap.get(oid);
            } else if (source instanceof ASN1TaggedObject) {
                oidValue = getOidValue(oid, ((ASN1TaggedObject) source).getBaseObject(), valueMap);
            } else if (source instanceof DERUTF8String) {
                // shortcut for common case
                return source;
            } else if (source instanceof ASN1ObjectIdentifier) {
                // shortcut for common case
                return source;
            } else {
                // Any other type, including a null source from a failed decode, contributes null.
                System.err.println("Unhandled type " + source);
                LOG.debug("Unhandled source type {}", source != null ? source.getClass() : source);
            }
        }
        return oidValue;
    }

    /**
     * Decode a blob into an ASN.1 object.
     * 
     * @param data
     *            the data to decode.
     * @return the ASN1 object.
     * @throws IOException
     */
    private ASN1Primitive toDERObject(final byte[] data) throws IOException {
        // Only the first object is read and trailing bytes are not examined. Returns null after
        // logging when the data does not decode.
        ASN1InputStream asnInputStream = new ASN1InputStream(data);
        try {
            return asnInputStream.readObject();
        } catch (IOException e) {
            LOG.warn("Failed to decode: {}", Arrays.toString(data), e);
        } finally {
            if (asnInputStream != null) {
                asnInputStream.close();
            }
        }
        return null;
    }

    /**
     * @return the clientCertificate
     */
    public X509Certificate getClientCertificate() {
        return clientCertificate;
    }

    /**
     * @return the userPrincipalName
     */
    public String getUserPrincipalName() {
        return userPrincipalName;
    }

    /**
     * @return the domainId the domain ID
     */
    public int getDomainId() {
        return domainId;
    }

    /**
     * @return the productId as a string
     */
    public String getProductString() {
        return productId;
    }

    /**
     * @param jwtToken
     *            the jwtToken to set
     */
    public void setJwtToken(String jwtToken) {
        this.jwtToken = jwtToken;
    }

    /**
     * @return the jwtToken
     */
    public String getJwtToken() {
        return jwtToken;
    }

    /**
     * @return the userAgent
     */
    public String getUserAgent() {
        return userAgent;
    }
}
