/*
 * Authenticates web logins by handing the credential check to a backend service and then loading
 * the matching local user with its roles. authenticate only calls authenticateNats, which sends an
 * AuthenticationRequest through the injected AuthenticationUtil; authenticateHttp does the same
 * job by POSTing JSON to authUrl and reading the status code, a userId field and a bearer
 * Authorization header. Both run the check inside a Spring TransactionTemplate and carry any
 * AuthenticationException out of the callback through a one-element array, rethrowing it after
 * execute returns. A client certificate is sent when no domain was chosen (domainId 0); otherwise
 * name@domain and the password are sent. On success both return a new token holding the loaded
 * user, the original credentials, and the details updated with the JWT.
 */
package com.bellator.identity.imanager.ui.web.security;

import com.google.common.reflect.TypeToken;
import com.google.gson.Gson;
import com.bellator.identity.imanager.backend.auth.AuthenticationRequest;
import com.bellator.identity.imanager.backend.auth.AuthenticationResult;
import com.bellator.common.security.CertUtil;
import com.bellator.identity.common.data.Domain;
import com.bellator.identity.imanager.backend.auth.AuthenticationUtil;

import java.io.BufferedWriter;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.ProviderNotFoundException;
import java.util.List;
import java.util.Map;

import org.acegisecurity.Authentication;
import org.acegisecurity.AuthenticationException;
import org.acegisecurity.AuthenticationServiceException;
import org.acegisecurity.BadCredentialsException;
import org.acegisecurity.providers.UsernamePasswordAuthenticationToken;
import org.acegisecurity.userdetails.UserDetails;
import org.apache.commons.io.IOUtils;
import org.json.JSONObject;
import org.springframework.transaction.TransactionStatus;
import org.springframework.transaction.support.TransactionCallback;
import org.springframework.transaction.support.TransactionTemplate;

public class ApiAuthenticationProvider extends AbstractAuthenticationProvider {
    /**
     * Target URL for authenticateHttp; both paths also print it in their debug logs.
     */
    private String authUrl;
    /**
     * Gson instances are thread-safe, so one static instance is shared across all requests.
     */
    private final static Gson GSON = new Gson();
    /**
     * Must be injected before the first login, or authenticateNats throws
     * ProviderNotFoundException.
     */
    private AuthenticationUtil authenticationUtil;

    public AuthenticationUtil getAuthenticationUtil() {
        return authenticationUtil;
    }

    public void setAuthenticationUtil(AuthenticationUtil authenticationUtil) {
        this.authenticationUtil = authenticationUtil;
    }

    public String getAuthUrl() {
        return authUrl;
    }

    public void setAuthUrl(String authUrl) {
        this.authUrl = authUrl;
    }

    @Override
    public Authentication authenticate(final Authentication auth) throws AuthenticationException {
        return authenticateNats(auth);
    }

    /**
     * Has three outcomes: it returns an authenticated token, returns null (the backend rejected
     * the login, or the loaded user is not a CustomUserDetails), or throws an
     * AuthenticationException.
     */
    private Authentication authenticateNats(final Authentication auth) throws AuthenticationException {
        // This check runs before the try block, so its exception reaches the caller unwrapped
        // rather than as an AuthenticationException.
        if (authenticationUtil == null) {
            throw new ProviderNotFoundException("Auth util not available");
        }

        final CustomAuthenticationDetails details = (CustomAuthenticationDetails) auth.getDetails();

        //Local final, so we can use it in the callback to
        //find the exception that occured, if any.
        final AuthenticationException[] authExceptionHolder = new AuthenticationException[1];
        TransactionTemplate tt = new TransactionTemplate(getTransactionManager());

        try {
            Authentication authAttempt = tt.execute(new TransactionCallback<Authentication>() {
                @Override
                public Authentication doInTransaction(TransactionStatus status) {
                    Authentication token = null;
                    try {
                        Domain domain = null;
                        AuthenticationRequest.Builder authBuilder = AuthenticationRequest.newBuilder();
                        authBuilder = authBuilder.setApiOnly(Boolean.FALSE);
                        authBuilder = authBuilder.setLegacySessionId(details.getSessionId());
                        authBuilder = authBuilder.setUserAgent(details.getUserAgent());
                        authBuilder = authBuilder.setRemoteIp(details.getRemoteAddress());
                        // The certificate path is taken only when no domain was chosen and a
                        // certificate is present. With domainId 0 and a certificate, no name or
                        // password is sent; with domainId 5 and a certificate, the password path
                        // below is used and the certificate is ignored.
                        if (details.getDomainId() == 0 && details.getClientCertificate() != null) {
                            authBuilder = authBuilder.setClientCert(CertUtil.encodeCertificate(details.getClientCertificate()));
                            if (details.getUserPrincipalName() != null) {
                                authBuilder = authBuilder.setClientCertPrincipalName(details.getUserPrincipalName());
                            }

                            getLog().debug("Making cert auth request, info: {} to {}", authBuilder.toString(), getAuthUrl());
                        } else {
                            // May throw AuthenticationServiceException when no domain can be
                            // resolved; the catch below stores it in the holder.
                            domain = getSelectedDomain(details);
                            String userName = auth.getName();
                            // The backend gets a qualified name, for example "alice" in domain
                            // "corp" becomes "alice@corp".
                            authBuilder = authBuilder.setName(userName + "@" + domain.getName());
                            if (getLog().isDebugEnabled()) {
                                getLog().debug("Making user auth request, info: {} to {}", authBuilder.toString(), getAuthUrl());
                            }

                            // The password is added only after the debug log, so the logged
                            // builder text never contains it.
                            authBuilder = authBuilder.setPass(auth.getCredentials().toString());
                        }


                        AuthenticationResult authResult = getAuthenticationUtil().authenticate(authBuilder.build());
                        if (authResult.getSuccess()) {
                            // A user id of 0 counts as missing. The IllegalStateException reaches
                            // the generic catch and is reported as AuthenticationServiceException.
                            if (authResult.getUserId() == 0) {
                                throw new IllegalStateException("Auth succeeded but no user ID retrieved");
                            }

                            getLog().trace("Auth succeeded");
                            //Use the Spring security UserDetailsService to
                            // to load the proper user object.
                            // Otherwise, no roles for the admin UI get loaded.
                            UserDetails user = getCustomUserDetailsService().loadUserById(authResult.getUserId());
                            if (user != null) {
                                // Built with the loaded user's authorities so the returned token
                                // carries the user's roles; the same details object, now holding
                                // the backend's JWT, is attached to the new token.
                                token = new UsernamePasswordAuthenticationToken(user, auth.getCredentials(), user.getAuthorities());
                                ((CustomAuthenticationDetails) auth.getDetails()).setJwtToken(authResult.getJwtToken());
                                ((UsernamePasswordAuthenticationToken) token).setDetails(auth.getDetails());

                                // A user that is not a CustomUserDetails cannot go through
                                // onLoginSuccess, so the caller receives null instead of a token.
                                if (user instanceof CustomUserDetails) {
                                    // doLog is false, so no audit record is written; only the
                                    // product string and the just-authenticated flag are set.
                                    onLoginSuccess((CustomUserDetails) user, auth, details.getRemoteAddress(), false);
                                } else {
                                    token = null;
                                }
                            } else {
                                getLog().debug("Failed to find user {} post auth", details);
                                throw new BadCredentialsException("Bad credentials");
                            }

                        } else {
                            // A certificate that matched no user leaves token null so the user can
                            // fall back to a login form. Every other rejection also ends with a
                            // null token rather than an exception.
                            if (details.getDomainId() == 0 && details.getClientCertificate() != null
                                    && authResult.getUserId() == 0) {
                                //We could find no one with the cert.
                                //Un-authenticate them, so they get
                                // a login form so they can login as UI user
                                getLog().debug("Certificate presented but no user found, allowing UI login");
                                token = null;

                            }
                            getLog().warn("Auth failed via API call");
                            // With doLog false this call writes nothing, so the null domain passed
                            // on the certificate path is never dereferenced.
                            onLoginFailure(auth, domain, details.getRemoteAddress(), null, false);
                            token = null;
                        }
                    } catch (AuthenticationException e) {
                        authExceptionHolder[0] = e;
                    } catch (Exception e) {
                        getLog().error("Authenticated failed for unknown reason", e);
                        // Wraps unexpected failures, such as IllegalStateException or a DAO error,
                        // so callers only ever see AuthenticationException from inside the
                        // callback.
                        authExceptionHolder[0] = new AuthenticationServiceException("Authentication failed", e);
                    }
                    return token;
                }
            });

            // Rethrown here, outside the transaction, after TransactionTemplate has already
            // committed.
            if (authExceptionHolder[0] != null) {
                throw authExceptionHolder[0];
            }

            return authAttempt;
        } catch (AuthenticationException ae) {
            // Rethrown unchanged so the generic catch below does not wrap it a second time.
            throw ae;
        } catch (Exception e) {
            // AuthenticationException is abstract, hence the empty anonymous subclass. This wraps
            // failures raised by the template itself, such as a failed commit.
            throw new AuthenticationException("Authentication failed", e) {
            };
        }
    }

    /**
     * Does the same check over plain HTTP. Unlike the other path, a 401 or 403 throws
     * BadCredentialsException, except when a certificate matched no user, which returns null. Any
     * other status code throws AuthenticationServiceException.
     */
    private Authentication authenticateHttp(final Authentication auth) throws AuthenticationException {
        final CustomAuthenticationDetails details = (CustomAuthenticationDetails) auth.getDetails();
        //Local final, so we can use it in the callback to
        //find the exception that occured, if any.
        final AuthenticationException[] authExceptionHolder = new AuthenticationException[1];
        TransactionTemplate tt = new TransactionTemplate(getTransactionManager());

        try {
            Authentication authAttempt = tt.execute(new TransactionCallback<Authentication>() {
                @Override
                public Authentication doInTransaction(TransactionStatus status) {
                    Authentication token = null;
                    try {
                        JSONObject requestObj = new JSONObject();
                        Domain domain = null;
                        requestObj.put("apiOnly", Boolean.FALSE);
                        requestObj.put("legacySessionId", details.getSessionId());
                        if (details.getDomainId() == 0 && details.getClientCertificate() != null) {
                            requestObj.put("clientCert", CertUtil.encodeCertificate(details.getClientCertificate()));
                            if (details.getUserPrincipalName() != null) {
                                requestObj.put("clientCertPrincipalName", details.getUserPrincipalName());
                            }

                            getLog().debug("Making auth request, info: {} to {}", requestObj, getAuthUrl());
                        } else {
                            domain = getSelectedDomain(details);
                            String userName = auth.getName();
                            requestObj.put("name", userName + "@" + domain.getName());
                            // Logged at trace level before "pass" is added, so the password never
                            // reaches the log.
                            getLog().trace("Making auth request, info: {} to {}", requestObj, getAuthUrl());
                            requestObj.put("pass", auth.getCredentials().toString());
                        }

                        URL authUrl = new URL(getAuthUrl());
                        // A new connection is opened for each login attempt and disconnected once
                        // the response has been read.
                        HttpURLConnection conn = (HttpURLConnection) authUrl.openConnection();
                        conn.setRequestProperty("Content-Type", "application/json");
                        // Passes the browser's address to the auth service, since the request
                        // itself comes from this server.
                        conn.setRequestProperty("X-Forwarded-For", details.getRemoteAddress());
                        if (details.getUserAgent() != null) {
                            conn.setRequestProperty("User-Agent", details.getUserAgent());
                        }
                        conn.setRequestMethod("POST");
                        conn.setDoInput(true);
                        conn.setDoOutput(true);
                        OutputStream os = conn.getOutputStream();
                        // The JSON body is written as UTF-8 to match the application/json content
                        // type set above.
                        BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, "UTF-8"));
                        requestObj.write(writer);
                        writer.flush();
                        writer.close();
                        // The status is read only after the body has been written and the writer
                        // closed.
                        int responseCode = conn.getResponseCode();
                        Map<String, List<String>> headerMap = conn.getHeaderFields();

                        Type type = new TypeToken<Map<String, String>>(){}.getType();
                        // A 200 body is read from the input stream and any other status from the
                        // error stream. Either body is parsed as a flat map of strings.
                        Map<String, String> responseMap = GSON.fromJson(IOUtils.toString(responseCode == 200 ?
                                conn.getInputStream() : conn.getErrorStream()), type);
                        getLog().debug("Auth API response code: {}, value {}", responseCode, responseMap);

                        String jwtToken = null;
                        List<String> authHeaders = headerMap.get("Authorization");
                        if (authHeaders != null && !authHeaders.isEmpty()) {
                            // Takes the first Authorization header and splits it on whitespace.
                            // "Bearer abc.def" gives two parts, so jwtToken becomes "abc.def". A
                            // header with any other number of parts leaves jwtToken null.
                            String[] bearerToken = authHeaders.get(0).split("\\s+");
                            if (bearerToken != null && bearerToken.length == 2) {
                                jwtToken = bearerToken[1];
                                if (getLog().isTraceEnabled()) {
                                    getLog().trace("Auth JWT token received");
                                }
                            }
                        }

                        String userIdStr = responseMap.get("userId");
                        conn.disconnect();
                        switch (responseCode) {
                            case 200: //Successful login
                                // A non-numeric userId makes Integer.parseInt throw
                                // NumberFormatException, which is reported as
                                // AuthenticationServiceException.
                                if (userIdStr != null) {
                                    getLog().trace("Auth succeeded");
                                    //Use the Spring security UserDetailsService to
                                    // to load the proper user object.
                                    // Otherwise, no roles for the admin UI get loaded.
                                    UserDetails user = getCustomUserDetailsService().loadUserById(Integer.parseInt(userIdStr));
                                    if (user != null) {
                                        token = new UsernamePasswordAuthenticationToken(user, auth.getCredentials(), user.getAuthorities());
                                        ((CustomAuthenticationDetails) auth.getDetails()).setJwtToken(jwtToken);
                                        ((UsernamePasswordAuthenticationToken) token).setDetails(auth.getDetails());

                                        if (user instanceof CustomUserDetails) {
                                            onLoginSuccess((CustomUserDetails) user, auth, details.getRemoteAddress(), false);
                                        } else {
                                            token = null;
                                        }
                                    } else {
                                        getLog().debug("Failed to find user {} post auth", details);
                                        throw new BadCredentialsException("Bad credentials");
                                    }
                                } else {
                                    throw new IllegalStateException("Auth succeeded but no user ID retrieved");
                                }
                                break;
                            case 401: //Unauthorized, login failure
                                // Fall through to 403
                            case 403: //Forbidden, login failure
                                // Same certificate fallback as authenticateNats: only this case
                                // returns null; every other 401 or 403 becomes a
                                // BadCredentialsException.
                                if (details.getDomainId() == 0 && details.getClientCertificate() != null
                                        && userIdStr == null) {
                                    //We could find no one with the cert.
                                    //Un-authenticate them, so they get
                                    // a login form so they can login as UI user
                                    getLog().debug("Certificate presented but no user found, allowing UI login");

                                } else {
                                    getLog().warn("Auth failed via API call");
                                    onLoginFailure(auth, domain, details.getRemoteAddress(), null, false);
                                    throw new BadCredentialsException("Invalid username/password");
                                }
                                break;
                            // For example, a 500 from the auth service ends here and is reported
                            // as a service failure, not as bad credentials.
                            default: //Other failures, treat as a service failure
                                throw new AuthenticationServiceException("Invalid auth response: " + responseCode);
                        }
                    } catch (AuthenticationException e) {
                        authExceptionHolder[0] = e;
                    } catch (Exception e) {
                        getLog().error("Authenticated failed for unknown reason", e);
                        authExceptionHolder[0] = new AuthenticationServiceException("Authentication failed", e);
                    }
                    return token;
                }
            });

            if (authExceptionHolder[0] != null) {
                throw authExceptionHolder[0];
            }

            return authAttempt;
        } catch (AuthenticationException ae) {
            throw ae;
        } catch (Exception e) {
            throw new AuthenticationException("Authentication failed", e) {
            };
        }
    }


}
