/*
 * Authenticates gateways that have no stored password. A gateway presents its SID as the username
 * and a Base64 signature as the credentials. Under the base provider, retrieveUser parses the SID,
 * loads the gateway and wraps it. additionalAuthenticationChecks then left-pads the SID to a fixed
 * width and verifies the signature with the public key of the gateway's certificate.
 * createSuccessAuthentication grants the admin role. The portal record is read on each check and
 * decides whether a failed signature rejects the request or is only logged. An unknown SID can
 * also write an event log record.
 */
package com.bellator.identity.imanager.backend.dao.auth.impl;

import com.bellator.common.logging.LoggingObject;
import com.bellator.common.security.SecurityUtil;
import com.bellator.common.util.StringUtil;
import com.bellator.identity.common.data.DataObjectFactory;
import com.bellator.identity.common.data.Gateway;
import com.bellator.identity.common.data.LogRecord;
import com.bellator.identity.common.data.Portal;
import com.bellator.identity.imanager.backend.dao.data.GatewayDao;
import com.bellator.identity.imanager.backend.dao.data.LogRecordDao;
import com.bellator.identity.imanager.backend.dao.data.PortalDao;
import com.bellator.identity.imanager.backend.util.CidConstants;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.SignatureException;
import java.util.Date;

import org.acegisecurity.Authentication;
import org.acegisecurity.AuthenticationException;
import org.acegisecurity.AuthenticationServiceException;
import org.acegisecurity.BadCredentialsException;
import org.acegisecurity.GrantedAuthority;
import org.acegisecurity.GrantedAuthorityImpl;
import org.acegisecurity.providers.UsernamePasswordAuthenticationToken;
import org.acegisecurity.providers.dao.AbstractUserDetailsAuthenticationProvider;
import org.acegisecurity.ui.WebAuthenticationDetails;
import org.acegisecurity.userdetails.UserDetails;
import org.acegisecurity.userdetails.UsernameNotFoundException;
import org.apache.commons.codec.binary.Base64;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.support.DefaultTransactionDefinition;

/**
 * Due to not having registered credentials, authentication needs to be performed in
 * this non-standard manner, simply cross-check that the user is found and the signature
 * is valid.
 */
public class GatewaySignatureAuthenticationProvider extends AbstractUserDetailsAuthenticationProvider {

    /**
     * The only authority any gateway gets, both from the wrapped details and in each success
     * token.
     */
    private static final GrantedAuthority[] GW_AUTHS = new GrantedAuthority[] { new GrantedAuthorityImpl(
            "ROLE_ADMIN") };

    private static final LoggingObject LOG = LoggingObject.createLog(GatewaySignatureAuthenticationProvider.class);

    private GatewayDao<Gateway> gatewayDao;

    /**
     * Width the SID is left-padded to before verification. A SID already this long or longer is
     * used as it is, not cut.
     */
    private int maximumSidDigits;

    /**
     * Character inserted in front of the SID until it reaches maximumSidDigits.
     */
    private char sidPadCharacter;

    private LogRecordDao logRecordDao;

    private DataObjectFactory dataObjectFactory;

    private PortalDao portalDao;

    public PortalDao getPortalDao() {
        return portalDao;
    }

    public void setPortalDao(PortalDao portalDao) {
        this.portalDao = portalDao;
    }

    public DataObjectFactory getDataObjectFactory() {
        return dataObjectFactory;
    }

    public void setDataObjectFactory(DataObjectFactory dataObjectFactory) {
        this.dataObjectFactory = dataObjectFactory;
    }

    public LogRecordDao getLogRecordDao() {
        return logRecordDao;
    }

    public void setLogRecordDao(LogRecordDao logRecordDao) {
        this.logRecordDao = logRecordDao;
    }

    public char getSidPadCharacter() {
        return sidPadCharacter;
    }

    public void setSidPadCharacter(char sidPadCharacter) {
        this.sidPadCharacter = sidPadCharacter;
    }

    public int getMaximumSidDigits() {
        return maximumSidDigits;
    }

    public void setMaximumSidDigits(int maximumSidDigits) {
        this.maximumSidDigits = maximumSidDigits;
    }

    /**
     * Ignores the authorities on the details and uses GW_AUTHS directly. The presented signature
     * is kept as the credentials.
     */
    protected Authentication createSuccessAuthentication(Object principal, Authentication authentication,
            UserDetails user) {
        return new UsernamePasswordAuthenticationToken(principal, authentication.getCredentials(), GW_AUTHS);
    }

    /**
     * With failures ignored, a verification exception only logs a warning and authentication goes
     * on. Otherwise it becomes an AuthenticationServiceException that ends authentication.
     */
    private void handleSignatureException(String gwName, Exception e, boolean ignoreSignatureFailures)
            throws AuthenticationException {
        if (ignoreSignatureFailures) {
            LOG.warn("Ignoring failed signature for gateway " + gwName, e);

        } else {
            LOG.error("Failed to verify signature for gateway " + gwName, e);
            throw new AuthenticationServiceException("Failed to verify gateway signature", e);
        }
    }

    /**
     * Runs after retrieveUser has supplied a GatewayUserDetails, which the casts below rely on.
     * For example, SID 42 with a width of 5 and pad character '0' gives "00042". The bytes of that
     * text must match the Base64-decoded signature under the certificate's public key and the
     * algorithm from CidConstants.
     */
    protected void additionalAuthenticationChecks(UserDetails user, UsernamePasswordAuthenticationToken token)
            throws AuthenticationException {
        // this is expensive, so only execute if logging is enabled
        if (LOG.isDebugEnabled()) {
            LOG.debug("additionalAuthenticationChecks: gateway = " + user.getUsername() + ", data/signature = "
                    + token.getCredentials());
        }

        // generate check string from SID (padded) and verify signature against it
        StringBuffer paddedSid = new StringBuffer(Integer.toString(((GatewayUserDetails) user).getGateway().getSid()
                .intValue()));
        while (paddedSid.length() < getMaximumSidDigits()) {
            paddedSid.insert(0, getSidPadCharacter());
        }
        // Fetched on every call, so a change to the ignore flag applies from the next request.
        Portal portal = getPortalDao().getPortal();
        if (LOG.isTraceEnabled()) {
            LOG.trace("additionalAuthenticationChecks: sid padded to " + paddedSid
                    + ", will verify signature on this value: " + (!portal.isIgnoreSignatureFailures()));
        }

        try {
            if (!SecurityUtil.verifySignature(paddedSid.toString().getBytes(),
                    Base64.decodeBase64(token.getCredentials().toString().getBytes()),
                    ((GatewayUserDetails) user).getGateway().getIHostCertificate().getPublicKey(),
                    CidConstants.getSignatureAlgorithm())) {
                // A signature that simply does not match is rejected only when the portal does not
                // ignore failures. Otherwise the gateway passes with a warning.
                if (!portal.isIgnoreSignatureFailures()) {
                    LOG.error("Gateway signature failed for gateway " + user.getUsername());
                    throw new BadCredentialsException("Gateway signature failed");
                } else {
                    LOG.warn("Gateway signature failure ignored for gateway " + user.getUsername());
                }
            }
        } catch (SignatureException e) {
            // Only a SignatureException honours the portal flag. The key and algorithm cases below
            // always pass false, so they always fail.
            handleSignatureException(user.getUsername(), e, portal.isIgnoreSignatureFailures());
        } catch (InvalidKeyException e) {
            handleSignatureException(user.getUsername(), e, false);

        } catch (NoSuchAlgorithmException e) {
            handleSignatureException(user.getUsername(), e, false);
        }

        if (LOG.isDebugEnabled()) {
            LOG.debug("Verified gateway signature");
        }
    }

    /**
     * Writes the first message to the backend log and saves the second as a LogRecord stamped with
     * the current time. Either one is skipped when StringUtil.defined rejects it, so a null event
     * message produces only the backend line.
     */
    private void logError(String backendLogMsg, String eventLogMsg) {
        if (StringUtil.defined(backendLogMsg)) {
            LOG.error(backendLogMsg);
        }
        if (StringUtil.defined(eventLogMsg)) {
            LogRecord record = getDataObjectFactory().createLogRecord();
            record.setLevel(0);
            record.setType(0);
            record.setTime(new Date());
            record.setMessage(eventLogMsg);
            getLogRecordDao().save(record);
        }
    }

    @Transactional
    protected UserDetails retrieveUser(String username, UsernamePasswordAuthenticationToken token)
            throws AuthenticationException {
        if (LOG.isDebugEnabled()) {
            LOG.debug("retrieveUser(): name = " + username + ", token = " + token);
        }

        DefaultTransactionDefinition td = new DefaultTransactionDefinition();
        td.setReadOnly(true);
        int sid = -1;
        try {
            // The username must be the SID in decimal, such as "1234". Text such as "gw1" is
            // reported as an unknown user, not as bad credentials.
            sid = Integer.parseInt(username);
        } catch (NumberFormatException e) {
            throw new UsernameNotFoundException("Invalid username format: " + username);
        }

        if (LOG.isDebugEnabled()) {
            LOG.debug("Checking for gateway with SID " + sid);
        }
        final Gateway gw = getGatewayDao().getBySid(sid);
        if (gw == null) {
            // The event message names the caller's IP address only when the token carries
            // WebAuthenticationDetails. Otherwise it is null and only the backend log line is
            // written.
            logError("No gatway found for SID: " + sid,
                    ((token.getDetails() != null && token.getDetails() instanceof WebAuthenticationDetails) ? "Unknown station at IP address "
                            + ((WebAuthenticationDetails) token.getDetails()).getRemoteAddress() + " attempted to send data"
                            : null));
            throw new UsernameNotFoundException("No gateway found for presented SID");
        } else if (LOG.isDebugEnabled()) {
            LOG.debug("Found gateway: " + gw.getName());
        }
        // Without a certificate there is no public key to verify against, so the gateway is
        // refused here, before the signature check.
        if (gw.getIHostCertificate() == null) {
            throw new UsernameNotFoundException("Gateway does not have a certificate");
        }
        return new GatewayUserDetails(gw);
    }

    public GatewayDao<Gateway> getGatewayDao() {
        return gatewayDao;
    }

    public void setGatewayDao(GatewayDao<Gateway> gatewayDao) {
        this.gatewayDao = gatewayDao;
    }

    /**
     * Adapts a Gateway to the UserDetails the base provider expects. The username is the gateway
     * name, not the SID used to find it. The password is null because the signature takes its
     * place. All four status flags depend only on the delete time, so a deleted gateway fails the
     * base class's account checks.
     */
    private class GatewayUserDetails implements UserDetails {
        private Gateway gw;

        public GatewayUserDetails(Gateway gw) {
            this.gw = gw;
        }

        public Gateway getGateway() {
            return gw;
        }

        public GrantedAuthority[] getAuthorities() {
            return GW_AUTHS;
        }

        public String getPassword() {
            return null;
        }

        public String getUsername() {
            return gw.getName();
        }

        public boolean isAccountNonExpired() {
            // valid only while the gateway is not deleted
            return gw.getDeleteTime() == null;
        }

        public boolean isAccountNonLocked() {
            // valid only while the gateway is not deleted
            return gw.getDeleteTime() == null;
        }

        public boolean isCredentialsNonExpired() {
            // valid only while the gateway is not deleted
            return gw.getDeleteTime() == null;
        }

        public boolean isEnabled() {
            // valid only while the gateway is not deleted
            return gw.getDeleteTime() == null;
        }

    }
}
