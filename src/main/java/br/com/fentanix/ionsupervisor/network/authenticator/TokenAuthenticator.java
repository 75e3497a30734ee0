/*
 * OkHttp authenticator that, when a response demands authentication, rebuilds the request with a
 * new bearer token for one customer and company pair. It derives a database name from the held
 * token and company entry through TokensManager and asks AuthManager for an access token. It then
 * returns the original request with its Authorization header replaced. Returning null makes OkHttp
 * give up and hand the failing response to the caller.
 */
package br.com.fentanix.ionsupervisor.network.authenticator;

import br.com.fentanix.ionsupervisor.managers.auth.AuthManager;
import br.com.fentanix.ionsupervisor.core.TokensManager;
import br.com.fentanix.ionsupervisor.entity.system.IonCompanyEntry;
import br.com.fentanix.ionsupervisor.entity.system.IonToken;
import br.com.fentanix.ionsupervisor.logging.LogManager;

import okhttp3.Authenticator;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Route;

import java.io.IOException;

public class TokenAuthenticator implements Authenticator {
    private final IonToken token;
    private final IonCompanyEntry companyEntry;

    public TokenAuthenticator(IonToken token, IonCompanyEntry companyEntry) {
        this.token = token;
        this.companyEntry = companyEntry;
    }

    @Override
    public Request authenticate(Route route, Response response) throws IOException {
        // Both IDs zero means there is no account to authenticate, so no retry is attempted.
        if (this.token.getCustomerID() == 0 && this.companyEntry.getCompanyID() == 0) {
            return null;
        }

        String databaseName = TokensManager.getInstance().buildDatabaseNameFromEntry(this.token, this.companyEntry);
        try {
            // Passes true here, where AuthHeadersInterceptor passes false for the same argument.
            String accessToken = AuthManager.getInstance().getAccessToken(null, databaseName, true);

            if (accessToken != null) {
                Request.Builder requestBuilder = response.request().newBuilder();
                requestBuilder.header("Authorization", "Bearer " + accessToken);
                return requestBuilder.build();
            }else {
                LogManager.logWarn("TokenAuthenticator", "Token authentication response is NULL");
                return null;
            }

        }catch (Exception e) {
            LogManager.logWarnExceptionWithTag(e, "TokenAuthenticator", "Problems while retrieving updated authentication token");
            return null;
        }
    }
}
