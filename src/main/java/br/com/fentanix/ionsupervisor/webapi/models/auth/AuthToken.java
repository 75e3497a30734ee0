package br.com.fentanix.ionsupervisor.webapi.models.auth;

/**
 * OAuth token response. The field names are the JSON names of the token endpoint.
 */
public class AuthToken {

    private String access_token;
    private String refresh_token;

    public String getAccess_token() {
        return access_token;
    }

    public String getRefresh_token() {
        return refresh_token;
    }
}
