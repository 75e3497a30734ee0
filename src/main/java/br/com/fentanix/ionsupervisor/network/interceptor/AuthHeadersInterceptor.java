/*
 * OkHttp interceptor that adds a bearer token to each outgoing request for one customer and
 * company pair. It builds a database name from the held token and company entry through
 * TokensManager and asks AuthManager for an access token. It then forwards the request with the
 * Authorization header set. TokenAuthenticator covers responses that still demand authentication.
 */
package br.com.fentanix.ionsupervisor.network.interceptor;

import br.com.fentanix.ionsupervisor.managers.auth.AuthManager;
import br.com.fentanix.ionsupervisor.core.TokensManager;
import br.com.fentanix.ionsupervisor.entity.system.IonCompanyEntry;
import br.com.fentanix.ionsupervisor.entity.system.IonToken;
import br.com.fentanix.ionsupervisor.logging.LogManager;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;

public class AuthHeadersInterceptor implements Interceptor {
    private final IonToken token;
    private final IonCompanyEntry companyEntry;

    public AuthHeadersInterceptor(IonToken token, IonCompanyEntry companyEntry) {
        this.token = token;
        this.companyEntry = companyEntry;
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        // Both IDs zero means there is no account, so the request goes out unchanged.
        if (this.token.getCustomerID() == 0 && this.companyEntry.getCompanyID() == 0) {
            return chain.proceed(chain.request());
        }

        String databaseName = TokensManager.getInstance().buildDatabaseNameFromEntry(this.token, this.companyEntry);
        String accessToken;

        try {
            accessToken = AuthManager.getInstance().getAccessToken(null, databaseName, false);

        }catch(Exception e) {
            LogManager.logWarnExceptionWithTag(e, "AuthHeadersInterceptor", "Problemas durante a obtenção do token de autenticação");
            // A failure to get a token doesn't stop the call: the original request proceeds
            // without the header.
            return chain.proceed(chain.request());
        }

        Request.Builder requestBuilder = chain.request().newBuilder();
        requestBuilder.header("Authorization", "Bearer " + accessToken);
        return chain.proceed(requestBuilder.build());
    }
}
