// Stand-in for the outside authentication service the console signs users in through
// (AuthenticationUtil over NATS request/reply, used by ApiAuthenticationProvider and ApiCookieFilter).
// It checks "user@domain" and password against the console's own tables (tnt_config): a user of the
// system domain by its password there, a user of a directory domain (imported, with its DN) by an
// LDAP bind as that DN to the domain's directory servers, the first that answers. It issues and
// verifies HS256 JWTs signed with a key made at start. Start it with stubs/auth/run.
//
// Settings (system properties): nats.url (or the first argument, default localhost:4223),
// auth.topic (vscenter.auth), auth.claimsKey (userId), auth.tokenSeconds (43200),
// db.url (jdbc:postgresql://localhost:5432/vscenter), db.user / db.password (vscenter).

import com.bellator.identity.imanager.backend.auth.AuthenticationRequest;
import com.bellator.identity.imanager.backend.auth.AuthenticationResult;
import com.bellator.identity.imanager.backend.auth.JwtClaim;
import com.bellator.identity.imanager.backend.auth.JwtVerifyRequest;
import com.bellator.identity.imanager.backend.auth.JwtVerifyResponse;
import com.google.protobuf.Any;

import io.nats.client.Connection;
import io.nats.client.Message;
import io.nats.client.Nats;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Timestamp;
import java.util.Base64;
import java.util.Hashtable;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import javax.naming.AuthenticationException;
import javax.naming.Context;
import javax.naming.NamingException;
import javax.naming.directory.InitialDirContext;

import org.json.JSONObject;
import org.springframework.security.crypto.bcrypt.BCrypt;

public class AuthService {

    private static final String USER_SQL = "SELECT pi.id, i.locked, p.password, p.expiration_time, d.system_object, pi.dn, d.id"
            + " FROM tnt_config.policyidentity pi"
            + " JOIN tnt_config.identity i ON i.id = pi.id"
            + " JOIN tnt_config.domain d ON d.id = pi.domain_id"
            + " LEFT JOIN tnt_config.password p ON p.id = (SELECT max(id) FROM tnt_config.password"
            + "   WHERE type = 'USER' AND associated_object_id = pi.id)"
            + " WHERE pi.name = ? AND d.name = ? AND pi.delete_time IS NULL AND d.delete_time IS NULL";

    private static final String CONTROLLER_SQL = "SELECT type, host_name, port, encrypted FROM tnt_config.domaincontroller"
            + " WHERE domain_id = ? ORDER BY controller_index";

    private static final Base64.Encoder B64 = Base64.getUrlEncoder().withoutPadding();
    private static final Base64.Decoder B64D = Base64.getUrlDecoder();

    private static String claimsKey;
    private static long tokenSeconds;
    private static byte[] key = new byte[32];

    public static void main(String[] args) throws Exception {
        String natsUrl = args.length > 0 ? args[0] : System.getProperty("nats.url", "localhost:4223");
        String topic = System.getProperty("auth.topic", "vscenter.auth");
        claimsKey = System.getProperty("auth.claimsKey", "userId");
        tokenSeconds = Long.parseLong(System.getProperty("auth.tokenSeconds", "43200"));
        new SecureRandom().nextBytes(key);

        Connection nats = Nats.connect(natsUrl);
        nats.createDispatcher(AuthService::handle).subscribe(topic);
        log("listening on " + natsUrl + ", subject " + topic);
        Thread.currentThread().join();
    }

    private static void handle(Message msg) {
        byte[] reply;
        try {
            Any any = Any.parseFrom(msg.getData());
            if (any.is(AuthenticationRequest.class)) {
                reply = authenticate(any.unpack(AuthenticationRequest.class)).toByteArray();
            } else if (any.is(JwtVerifyRequest.class)) {
                reply = verify(any.unpack(JwtVerifyRequest.class).getToken()).toByteArray();
            } else {
                log("unknown request type " + any.getTypeUrl());
                return;
            }
        } catch (Exception e) {
            log("request failed: " + e);
            return;
        }
        if (msg.getReplyTo() != null) {
            msg.getConnection().publish(msg.getReplyTo(), reply);
        }
    }

    private static AuthenticationResult authenticate(AuthenticationRequest req) throws Exception {
        String name = req.getName();
        int at = name.lastIndexOf('@');
        int userId = 0;
        String failure = "refused";
        try {
            userId = at > 0 ? checkUser(name.substring(0, at), name.substring(at + 1), req.getPass()) : 0;
        } catch (Exception e) {
            failure = "refused, database error: " + e.getMessage();
        }
        if (userId <= 0) {
            log("authenticate " + name + " from " + req.getRemoteIp() + ": " + failure);
            return AuthenticationResult.newBuilder().setSuccess(false).build();
        }
        log("authenticate " + name + " from " + req.getRemoteIp() + ": user " + userId);
        return AuthenticationResult.newBuilder().setSuccess(true).setUserId(userId)
                .setJwtToken(issue(userId)).build();
    }

    /** @return the user id when the user may sign in with this password, else 0 */
    private static int checkUser(String user, String domain, String pass) throws Exception {
        try (java.sql.Connection db = DriverManager.getConnection(
                System.getProperty("db.url", "jdbc:postgresql://localhost:5432/vscenter"),
                System.getProperty("db.user", "vscenter"), System.getProperty("db.password", "vscenter"));
                PreparedStatement st = db.prepareStatement(USER_SQL)) {
            st.setString(1, user);
            st.setString(2, domain);
            try (ResultSet rs = st.executeQuery()) {
                if (!rs.next() || rs.getBoolean(2)) {
                    return 0;
                }
                if (!rs.getBoolean(5)) {
                    return bind(db, rs.getInt(7), rs.getString(6), pass) ? rs.getInt(1) : 0;
                }
                String hash = rs.getString(3);
                Timestamp expires = rs.getTimestamp(4);
                if (hash == null || (expires != null && expires.getTime() < System.currentTimeMillis())) {
                    return 0;
                }
                try {
                    return BCrypt.checkpw(pass, hash) ? rs.getInt(1) : 0;
                } catch (IllegalArgumentException e) {
                    return 0;
                }
            }
        }
    }

    /** @return whether one of the domain's directory servers, the first that answers, takes the DN and password */
    private static boolean bind(java.sql.Connection db, int domainId, String dn, String pass) throws Exception {
        if (dn == null || pass.isEmpty()) {
            return false; // with no password, a bind is anonymous
        }
        try (PreparedStatement st = db.prepareStatement(CONTROLLER_SQL)) {
            st.setInt(1, domainId);
            try (ResultSet rs = st.executeQuery()) {
                while (rs.next()) {
                    if (rs.getInt(1) != 1 && rs.getInt(1) != 2) {
                        continue;
                    }
                    boolean ssl = rs.getBoolean(4);
                    Hashtable<String, String> env = new Hashtable<>();
                    env.put(Context.INITIAL_CONTEXT_FACTORY, "com.sun.jndi.ldap.LdapCtxFactory");
                    env.put(Context.PROVIDER_URL, (ssl ? "ldaps://" : "ldap://") + rs.getString(2) + ":"
                            + (rs.getInt(3) > 0 ? rs.getInt(3) : ssl ? 636 : 389));
                    env.put(Context.SECURITY_AUTHENTICATION, "simple");
                    env.put(Context.SECURITY_PRINCIPAL, dn);
                    env.put(Context.SECURITY_CREDENTIALS, pass);
                    try {
                        new InitialDirContext(env).close();
                        return true;
                    } catch (AuthenticationException e) {
                        return false;
                    } catch (NamingException e) {
                        log("directory server " + rs.getString(2) + " failed: " + e);
                    }
                }
            }
        }
        return false;
    }

    private static String issue(int userId) throws Exception {
        long now = System.currentTimeMillis() / 1000;
        JSONObject claims = new JSONObject().put(claimsKey, userId).put("iat", now).put("exp", now + tokenSeconds);
        String body = b64(new JSONObject().put("alg", "HS256").put("typ", "JWT").toString()) + "." + b64(claims.toString());
        return body + "." + B64.encodeToString(sign(body));
    }

    private static JwtVerifyResponse verify(String token) {
        JwtVerifyResponse.Builder res = JwtVerifyResponse.newBuilder().setValid(false);
        try {
            String[] parts = token.split("\\.");
            JSONObject claims = parts.length == 3 ? new JSONObject(new String(B64D.decode(parts[1]), StandardCharsets.UTF_8)) : null;
            if (claims == null || !MessageDigest.isEqual(sign(parts[0] + "." + parts[1]), B64D.decode(parts[2]))
                    || claims.optLong("exp", 0) <= System.currentTimeMillis() / 1000) {
                log("verify: invalid token");
                return res.build();
            }
            res.setValid(true).setToken(token);
            for (String k : claims.keySet()) {
                if (claims.get(k) instanceof Number) {
                    res.addClaims(JwtClaim.newBuilder().setKey(k).setNumValue(claims.getLong(k)));
                }
            }
            log("verify: valid, " + claimsKey + " " + claims.opt(claimsKey));
        } catch (Exception e) {
            log("verify: invalid token (" + e.getClass().getSimpleName() + ")");
        }
        return res.build();
    }

    private static byte[] sign(String data) throws Exception {
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(key, "HmacSHA256"));
        return mac.doFinal(data.getBytes(StandardCharsets.UTF_8));
    }

    private static String b64(String s) {
        return B64.encodeToString(s.getBytes(StandardCharsets.UTF_8));
    }

    private static void log(String line) {
        System.out.println(java.time.LocalDateTime.now() + " auth-standin: " + line);
    }
}
