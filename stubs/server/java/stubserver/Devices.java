// Stand-in for the app's servers (REST API, sign-in service, realtime server): not the real
// service. This class keeps the admitted devices, their key pairs and the issued tokens.
package stubserver;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.SecureRandom;
import java.security.interfaces.RSAPublicKey;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import javax.crypto.Cipher;

/**
 * Devices admitted with a code (each with its own RSA key pair, made at its first admission and
 * kept while the server runs), and the access and refresh tokens of the sign-in stand-in.
 * Thread-safe: every public method locks this object.
 */
public class Devices {

    /** One admission of a device: a code's customer, company and user. */
    public static final class Assignment {
        public final int code;
        public final int customerId;
        public final int companyId;
        public final int userId;
        public final Date assignDate;
        public final Date requestDate;

        Assignment(int code, int customerId, int companyId, int userId, Date assignDate, Date requestDate) {
            this.code = code;
            this.customerId = customerId;
            this.companyId = companyId;
            this.userId = userId;
            this.assignDate = assignDate;
            this.requestDate = requestDate;
        }
    }

    public static final class Device {
        public final String deviceId;
        public final KeyPair keyPair;
        /** Company key (customer-company) to assignment. */
        final Map<String, Assignment> assignments = new LinkedHashMap<>();

        Device(String deviceId, KeyPair keyPair) {
            this.deviceId = deviceId;
            this.keyPair = keyPair;
        }
    }

    /** Who a token was issued to. */
    public static final class Session {
        public final String deviceId;
        public final int customerId;
        public final int companyId;
        public final int userId;
        public final long expiresAtMillis;

        Session(String deviceId, int customerId, int companyId, int userId, long expiresAtMillis) {
            this.deviceId = deviceId;
            this.customerId = customerId;
            this.companyId = companyId;
            this.userId = userId;
            this.expiresAtMillis = expiresAtMillis;
        }

        Session renewed(long expiresAtMillis) {
            return new Session(deviceId, customerId, companyId, userId, expiresAtMillis);
        }
    }

    /** Thrown when credentials are refused; the message is the error_description. */
    public static final class Refused extends Exception {
        Refused(String message) {
            super(message);
        }
    }

    private final SecureRandom random = new SecureRandom();
    private final Map<String, Device> devices = new HashMap<>();
    /** Admission code to the device that holds it. */
    private final Map<Integer, String> codeHolders = new HashMap<>();
    private final Map<String, Session> accessTokens = new HashMap<>();
    private final Map<String, Session> refreshTokens = new HashMap<>();
    private long accessTokenSeconds = 3600;
    private long refreshTokenSeconds = 30L * 24 * 3600;
    private long maxClockSkewSeconds = 0;

    /** Lifetime of new access tokens (default one hour). */
    public synchronized void setAccessTokenSeconds(long seconds) {
        accessTokenSeconds = seconds;
    }

    public synchronized void setRefreshTokenSeconds(long seconds) {
        refreshTokenSeconds = seconds;
    }

    /**
     * How far the time inside a device secret may be from the server's clock; 0 (the default)
     * only checks its format, because the app's clock under Robolectric is not the real time.
     */
    public synchronized void setMaxClockSkewSeconds(long seconds) {
        maxClockSkewSeconds = seconds;
    }

    /**
     * Assigns the code's customer, company and user to the device; a code moves to the device that
     * uses it last. Makes the device's key pair at its first admission.
     */
    public synchronized Assignment assign(String deviceId, StubData.AdmissionCode code) throws GeneralSecurityException {
        Device d = devices.get(deviceId);
        if (d == null) {
            KeyPairGenerator gen = KeyPairGenerator.getInstance("RSA");
            gen.initialize(2048, random);
            d = new Device(deviceId, gen.generateKeyPair());
            devices.put(deviceId, d);
        }
        String previous = codeHolders.get(code.code);
        if (previous != null && !previous.equals(deviceId)) {
            Device old = devices.get(previous);
            if (old != null) old.assignments.values().removeIf(a -> a.code == code.code);
        }
        codeHolders.put(code.code, deviceId);
        Date now = new Date();
        Assignment a = new Assignment(code.code, code.customerId, code.companyId, code.userId, now, now);
        d.assignments.put(code.customerId + "-" + code.companyId, a);
        return a;
    }

    public synchronized Device getDevice(String deviceId) {
        return devices.get(deviceId);
    }

    /** The device that holds an admission code, or null. */
    public synchronized Device getCodeHolder(int code) {
        String id = codeHolders.get(code);
        return id == null ? null : devices.get(id);
    }

    public synchronized Assignment getAssignment(String deviceId, int customerId, int companyId) {
        Device d = devices.get(deviceId);
        return d == null ? null : d.assignments.get(customerId + "-" + companyId);
    }

    public synchronized List<Device> getDevices() {
        return new ArrayList<>(devices.values());
    }

    /**
     * The public key in the XML form the app's AuthManager reads: RSAKeyValue with Modulus and
     * Exponent as Base64 of the unsigned big-endian integers.
     */
    public static String publicKeyXml(Device d) {
        RSAPublicKey pub = (RSAPublicKey) d.keyPair.getPublic();
        return "<RSAKeyValue><Modulus>" + unsigned(pub.getModulus()) + "</Modulus><Exponent>"
                + unsigned(pub.getPublicExponent()) + "</Exponent></RSAKeyValue>";
    }

    private static String unsigned(BigInteger v) {
        byte[] b = v.toByteArray();
        if (b.length > 1 && b[0] == 0) {
            byte[] t = new byte[b.length - 1];
            System.arraycopy(b, 1, t, 0, t.length);
            b = t;
        }
        return Base64.getEncoder().encodeToString(b);
    }

    /**
     * Password grant: decrypts deviceSecret (Base64 of RSA/ECB/PKCS1 over
     * "deviceID|customerID|userID|2|companyID|yyyy-MM-ddTHH:mm:ssZ") with the device's private key
     * and checks it against the device's admissions. Returns the session to issue tokens for.
     */
    public synchronized Session checkDeviceSecret(String deviceId, String deviceSecret, int productId) throws Refused {
        Device d = devices.get(deviceId);
        if (d == null) throw new Refused("Dispositivo não registrado");
        if (productId != 2) throw new Refused("Produto inválido");
        String plain;
        try {
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, d.keyPair.getPrivate());
            plain = new String(cipher.doFinal(Base64.getMimeDecoder().decode(deviceSecret)), StandardCharsets.UTF_8);
        } catch (GeneralSecurityException | IllegalArgumentException ex) {
            throw new Refused("Credenciais do dispositivo inválidas");
        }
        String[] f = plain.split("\\|", -1);
        if (f.length != 6) throw new Refused("Credenciais do dispositivo inválidas");
        if (!f[0].equals(deviceId)) throw new Refused("Credenciais do dispositivo inválidas");
        if (!f[3].equals("2")) throw new Refused("Produto inválido");
        int customerId, userId, companyId;
        try {
            customerId = Integer.parseInt(f[1]);
            userId = Integer.parseInt(f[2]);
            companyId = Integer.parseInt(f[4]);
        } catch (NumberFormatException ex) {
            throw new Refused("Credenciais do dispositivo inválidas");
        }
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.ROOT);
        df.setTimeZone(TimeZone.getTimeZone("GMT"));
        df.setLenient(false);
        Date when;
        try {
            when = df.parse(f[5]);
        } catch (ParseException ex) {
            throw new Refused("Credenciais do dispositivo inválidas");
        }
        if (maxClockSkewSeconds > 0 && Math.abs(when.getTime() - System.currentTimeMillis()) > maxClockSkewSeconds * 1000) {
            throw new Refused("Credenciais do dispositivo expiradas");
        }
        Assignment a = d.assignments.get(customerId + "-" + companyId);
        if (a == null || a.userId != userId) throw new Refused("Dispositivo não associado a esta empresa e usuário");
        return new Session(deviceId, customerId, companyId, userId, 0L);
    }

    /** Issues a new access and refresh token pair for the session: {access, refresh}. */
    public synchronized String[] issue(Session who) {
        long now = System.currentTimeMillis();
        String access = newToken();
        String refresh = newToken();
        accessTokens.put(access, who.renewed(now + accessTokenSeconds * 1000));
        refreshTokens.put(refresh, who.renewed(now + refreshTokenSeconds * 1000));
        return new String[]{access, refresh};
    }

    /** Refresh grant: the refresh token is used up and a new pair is issued. */
    public synchronized String[] refresh(String refreshToken) throws Refused {
        Session s = refreshToken == null ? null : refreshTokens.remove(refreshToken);
        if (s == null || s.expiresAtMillis < System.currentTimeMillis()) throw new Refused("Refresh token inválido ou expirado");
        Assignment a = getAssignment(s.deviceId, s.customerId, s.companyId);
        if (a == null || a.userId != s.userId) throw new Refused("Dispositivo não associado a esta empresa e usuário");
        return issue(s);
    }

    /** The session of a valid access token, or null. */
    public synchronized Session checkAccessToken(String token) {
        Session s = token == null ? null : accessTokens.get(token);
        if (s == null) return null;
        if (s.expiresAtMillis < System.currentTimeMillis()) {
            accessTokens.remove(token);
            return null;
        }
        return s;
    }

    /** Ends every access and refresh token (the app then signs in again). */
    public synchronized void revokeAllTokens() {
        accessTokens.clear();
        refreshTokens.clear();
    }

    private String newToken() {
        byte[] b = new byte[32];
        random.nextBytes(b);
        return Base64.getUrlEncoder().withoutPadding().encodeToString(b);
    }
}
