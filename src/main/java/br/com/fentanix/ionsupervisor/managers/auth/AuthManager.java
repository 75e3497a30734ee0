package br.com.fentanix.ionsupervisor.managers.auth;

import android.util.Base64;

import br.com.fentanix.ionsupervisor.IonApplication;
import br.com.fentanix.ionsupervisor.api.client.ApiExecutor;
import br.com.fentanix.ionsupervisor.network.auth.AuthApi;
import br.com.fentanix.ionsupervisor.network.join.JoinApi;
import br.com.fentanix.ionsupervisor.entity.system.IonCompanyEntry;
import br.com.fentanix.ionsupervisor.entity.system.IonToken;
import br.com.fentanix.ionsupervisor.exception.IonApplicationTokenException;
import br.com.fentanix.ionsupervisor.managers.common.exceptions.AppException;
import br.com.fentanix.ionsupervisor.managers.common.exceptions.WrappedAppException;
import br.com.fentanix.ionsupervisor.core.TokensManager;
import br.com.fentanix.ionsupervisor.logging.LogManager;
import br.com.fentanix.ionsupervisor.webapi.models.auth.AuthToken;
import br.com.fentanix.ionsupervisor.webapi.models.join.DeviceToken;
import br.com.fentanix.libraries.ionutilities.ResultHolder;

import br.com.fentanix.ionsupervisor.api.client.ApiException;
import br.com.fentanix.ionsupervisor.exception.PedidoNaoEncontradoException;

import java.io.StringReader;
import java.math.BigInteger;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.RSAPublicKeySpec;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.TimeZone;

import javax.crypto.Cipher;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

import retrofit2.Retrofit;

/**
 * Hands out access tokens per company key. It tries the cached refresh token first and falls back
 * to device credentials. Tokens are cached only in memory, for the life of this instance.
 */
public class AuthManager {

    private final Retrofit retrofit;

    private final AuthApi authApi;

    /**
     * Entries are added only after a successful authenticate and removed only in its
     * WrappedAppException branch.
     */
    private final HashMap<String, AuthToken> tokenCache;

    private static String TAG = "AuthManager";

    private static volatile AuthManager instance;

    public static AuthManager getInstance() {

        if (instance == null) {
            synchronized (AuthManager.class) {
                if (instance == null) {
                    instance = new AuthManager();
                }
            }
        }

        return instance;
    }

    public AuthManager() {
        retrofit = new ApiExecutor.Builder().build();
        authApi = retrofit.create(AuthApi.class);

        tokenCache = new HashMap<>();
    }

    /**
     * Inicia o processo de autenticação junto à plataforma do Supervisor utilizando os dados
     * do dispositivo e a resposta da plataforma
     *
     * @return Um objeto AuthToken válido ou null
     */
    private AuthToken authenticateByDeviceCredentials(String companyKey)
            throws AppException, WrappedAppException {

        LogManager.logInfoWithTag(TAG, "Iniciando autenticação por DeviceCredentials");

        // carrega token deste aplicativo
        IonToken token = TokensManager.getInstance().loadCurrentToken();

        // Missing application data gives a null return rather than an exception. authenticate then
        // yields null, and getAccessToken turns that into an AppException.
        if (token == null) {
            LogManager.logWarn(TAG, "Não foi possivel carregar o token da aplicacao");
            return null;
        }

        // carrega a Company relacionada à chave informada
        IonCompanyEntry company = token.getCompanies().get(companyKey);

        if (company == null) {
            LogManager.logWarn(TAG, "Não foi encontrada company relacionada à CompanyKey informada: " + companyKey);
            return null;
        }

        // sem chave publica salva, a mesma é obtida a partir do servidor
        if (token.getPublicKey() == null) {

            LogManager.logWarn(TAG, "A chave publica para o dispositivo " +  token.getDeviceID() +
                    " não esta definida. Tentaremos obter a mesma a partir do WebService");

            // obtem token do servidor e faz extração da chave publica
            try {

                LogManager.logInfoWithTag(TAG, "Obtendo chave publica para o token " + company.getTokenID());

                // Runs only while the stored token has no public key. Any ApiException here ends
                // the attempt with null.
                DeviceToken newDeviceToken = ApiExecutor.executeWithRetry(
                        retrofit.create(JoinApi.class).fetchJoinToken(
                                company.getTokenID(), "SmartDevice",
                                2), 3);

                LogManager.logInfoWithTag(TAG, "Chave publica obtida com sucesso");

                // atualiza token do dispositivo e persiste o mesmo
                // com a PublicKey para uso em autenticacoes futuras
                token.setPublicKey(newDeviceToken.getPublicKey());

                // The key is persisted so that later authentications skip this network call.
                TokensManager.getInstance().persistToken(token);

                LogManager.logInfoWithTag(TAG, "Token da aplicacao salvo com sucesso");

            } catch (ApiException ex) {
                LogManager.logWarnExceptionWithTag(ex, TAG, "Não foi possivel obter a chave publica para esse dispositivo.");
                return null;
            }
        }

        // Método de autenticação utilizando os dados do sistema
        try {

            // prepara dados para login
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
            // The time is formatted in GMT so that the literal 'Z' suffix matches the value.
            df.setTimeZone(TimeZone.getTimeZone("GMT"));
            String now = df.format(new Date(System.currentTimeMillis()));

            // The plain text is six '|'-separated fields: device id, customer id, user id, 2,
            // company id, timestamp. Reordering them changes the encrypted payload.
            String rawToken = String.format("%s|%s|%s|%s|%s|%s",
                    token.getDeviceID(),
                    token.getCustomerID(),
                    token.getUserID(),
                    2, company.getCompanyID(), now);

            // extrai chave publica salva no token
            PublicKey publicKey = parsePublicKey(token.getPublicKey());

            // encripta dados para autenticacao
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            // PKCS#1 v1.5 padding limits the plain text to the key length minus 11 bytes. A
            // 2048-bit key takes at most 245 bytes, so longer field values make doFinal fail,
            // which becomes an AppException.
            cipher.init(Cipher.ENCRYPT_MODE, publicKey);
            // Base64.DEFAULT inserts line breaks every 76 characters, and the value is sent with
            // them.
            String encrypted = Base64.encodeToString(cipher.doFinal(rawToken.getBytes("UTF-8")), Base64.DEFAULT);

            // autentica
            return ApiExecutor.executeWithRetry(
                    retrofit.create(AuthApi.class).login("smart_device", "password", "YOUR_CLIENT_SECRET",
                            2, token.getDeviceID(), encrypted,
                            String.valueOf(IonApplication.getInstance().getVersionCode())), 3);

        } catch (ApiException ex) {
            LogManager.logInfoException(ex, TAG, "Não foi autenticar o dispositivo junto ao WebService");

            // A 401 maps to WrappedAppException. Any other API failure maps to
            // AppException.
            if (ex.getStatusCode() == 401) {
                throw new WrappedAppException(ex);
            } else {
                throw new AppException(ex);
            }
        } catch (Exception ex) {
            // Non-API failures, including parsePublicKey's RuntimeException and cipher errors, are
            // reported as AppException.
            LogManager.logInfoException(ex, TAG, "Não foi possivel gerar o DeviceSecret utilizando a chave publica");
            throw new AppException(ex);
        }
    }

    private AuthToken authenticateByRefreshToken(String companyKey)
            throws AppException, WrappedAppException {

        LogManager.logInfoWithTag(TAG, "Iniciando autenticação por RefreshToken");

        String refreshToken;

        try {

            // A missing cached token or refresh token ends in a null return, so authenticate falls
            // back to device credentials.
            refreshToken = null;

            // carrega o refresh token a partir do cache de autenticacao
            if (tokenCache.containsKey(companyKey) && tokenCache.get(companyKey) != null) {
                refreshToken = tokenCache.get(companyKey).getRefresh_token();
            }

            // valida se o token foi encontrado, caso negativo retorna imediatamente
            if (refreshToken == null) {
                throw new PedidoNaoEncontradoException("Não foi possivel encontrar o refreshToken no cache do aplicativo");
            }

        } catch (Exception ex) {
            LogManager.logInfoWithTag(TAG, "Não foi encontrado um RefreshToken valido");
            return null;
        }

        try {

            LogManager.logInfoWithTag(TAG, "Utilizando RefreshToken para autenticação junto à plataforma");

            return ApiExecutor.executeWithRetry(
                    authApi.refreshToken("refresh_token", "YOUR_CLIENT_SECRET",
                            refreshToken), 3);

        } catch (ApiException ex) {

            LogManager.logInfoException(ex, TAG, "RefreshToken não aprovado para autenticacao");

            // Same mapping as device authentication: 401 becomes WrappedAppException, anything
            // else AppException.
            if (ex.getStatusCode() == 401) {
                throw new WrappedAppException(ex);
            } else {
                throw new AppException(ex);
            }
        }
    }

    /**
     * Converte o xml que descreve a chave publica (Modulus e Exponent) em uma chave RSA
     */
    private PublicKey parsePublicKey(String xml) {
        // Expects XML whose Modulus and Exponent elements hold Base64 big-endian integers. Every
        // failure is rethrown as RuntimeException.
        try {
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            factory.setNamespaceAware(true);
            XmlPullParser pullParser = factory.newPullParser();
            pullParser.setInput(new StringReader(xml));

            int eventType = pullParser.getEventType();

            String currentTag = null, modulus = null, exponent = null;

            while (eventType != XmlPullParser.END_DOCUMENT) {

                switch (eventType) {
                    case XmlPullParser.START_TAG:

                        // The last start tag decides which field the following text is written to.
                        currentTag = pullParser.getName();

                        break;

                    case XmlPullParser.END_TAG:

                        currentTag = null;

                        break;

                    case XmlPullParser.TEXT:

                        if (currentTag != null) {
                            if (currentTag.equals("Modulus")) {
                                modulus = pullParser.getText();
                            } else if (currentTag.equals("Exponent")) {
                                exponent = pullParser.getText();
                            }
                        }

                        break;
                }

                eventType = pullParser.next();
            }

            if (modulus != null && exponent != null) {
                byte[] modulusData = Base64.decode(modulus, Base64.DEFAULT);
                byte[] exponentData = Base64.decode(exponent, Base64.DEFAULT);

                // Signum 1 keeps a leading byte of 0x80 or more from being read as a sign bit. For
                // example, bytes 01 00 01 give exponent 65537.
                BigInteger bigModulus = new BigInteger(1, modulusData);
                BigInteger bigExponent = new BigInteger(1, exponentData);

                RSAPublicKeySpec rsaPublicKeySpec = new RSAPublicKeySpec(bigModulus, bigExponent);
                KeyFactory keyFactory = KeyFactory.getInstance("RSA");

                return keyFactory.generatePublic(rsaPublicKeySpec);
            }

            throw new RuntimeException("Could't get PublicKey data");
        } catch (Exception e) {
            throw new RuntimeException("Não foi possivel gerar a chave primaria.", e);
        }
    }

    /**
     * Both paths run under this instance's lock, so one company key is never authenticated twice
     * at the same time by this object.
     */
    private synchronized AuthToken authenticate(String companyKey)
            throws AppException, WrappedAppException {

        AuthToken authToken;

        // tenta autenticar utilizando o refresh token
        try {
            // The refresh token is tried first. Device credentials are used only when this yields
            // null.
            authToken = authenticateByRefreshToken(companyKey);
            if (authToken != null) {
                LogManager.logInfoWithTag(TAG, "Autenticação via refreshToken bem sucedida");
            }
        } catch (WrappedAppException ex) {

            // remove da lista de tokens validos
            tokenCache.remove(companyKey);

            LogManager.logWarn(TAG, "Não foi possivel autenticar via Refresh Token");

            authToken = null;
        }

        // apenas continua se não conseguir autenticar pelo refreshToken
        if (authToken == null) {
            authToken = authenticateByDeviceCredentials(companyKey);
            if (authToken != null) {
                LogManager.logInfoWithTag(TAG, "Autenticação via DeviceCredentials bem sucedida");
            }
        }

        // adiciona o token a lista para ser utilizado em futuras requisicoes
        if (authToken != null) {
            // A successful token replaces any cached entry. A failed attempt leaves the previous
            // entry in place.
            tokenCache.put(companyKey, authToken);
        }

        return authToken;
    }

    /**
     * The holder receives companyKey before any check, even if authentication later fails. Expiry
     * is not checked here. forceRefresh is the only way to replace a cached access token that is
     * still present.
     */
    public synchronized String getAccessToken(ResultHolder<String> companyKeyHolder, String companyKey, boolean forceRefresh)
            throws AppException, WrappedAppException {

        // informa a chave da empresa utilizada
        if (companyKeyHolder != null) companyKeyHolder.value = companyKey;

        String accessToken = null;

        // verifica se o token nao deve ser atualizado
        if (!forceRefresh && tokenCache.containsKey(companyKey)
                && tokenCache.get(companyKey) != null) {

            // obtem o token de acesso a partir do cache
            accessToken = tokenCache.get(companyKey).getAccess_token();
        }

        // exige um novo accesstoken
        if (forceRefresh || accessToken == null) {
            AuthToken newToken = authenticate(companyKey);

            if (newToken != null) {
                // atualiza versao atual do token de acesso
                accessToken = newToken.getAccess_token();
            }
        }

        // no caso de erro ao tentar gerar o token, lanca excecao
        if (accessToken == null) throw new AppException("Não foi possivel obter um token de autenticacao válido");

        return accessToken;
    }

    /**
     * The database name built from the current token and company is used as the company key, so
     * the cache is keyed by database name.
     */
    public synchronized String getCurrentAccessToken(ResultHolder<String> companyKeyHolder, boolean forceRefresh)
            throws AppException, WrappedAppException, IonApplicationTokenException {

        // obtem template do token atual
        IonToken applicationToken = TokensManager.getInstance().loadCurrentToken();

        // validação dos dados
        if (applicationToken == null) {
            String error = "Não foi possivel carregar o ApplicationToken atual";
            // Without an application token, this exception is raised before any authentication is
            // attempted.
            throw new IonApplicationTokenException(error);
        }

        // obtem a empresa Atual
        IonCompanyEntry company = TokensManager.getInstance().getCurrentCompany();

        // validação dos dados
        if (company == null) {
            String error = "Não foi possivel carregar a empresa selecionada atualmente a partir do ApplicationToken";
            throw new IonApplicationTokenException(error);
        }

        // carrega o nome do banco de dados baseado nos dados atuais
        return getAccessToken(companyKeyHolder,
                TokensManager.getInstance().buildDatabaseNameFromEntry(applicationToken, company), forceRefresh);
    }
}
