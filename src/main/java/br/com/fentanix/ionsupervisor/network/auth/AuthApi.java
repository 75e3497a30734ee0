/*
 * Retrofit declarations for the OAuth2 token endpoint, which both methods post to as form-encoded
 * fields. Login sends device credentials, product ID and the current app version, while refresh
 * sends only the grant type, the audience and the refresh token.
 */
package br.com.fentanix.ionsupervisor.network.auth;

import br.com.fentanix.ionsupervisor.webapi.models.auth.AuthToken;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface AuthApi {
    @FormUrlEncoded
    @POST("auth/oauth2/token")
    Call<AuthToken> login(@Field("access_type") String accessType,
                                @Field("grant_type") String grantType,
                                @Field("audienceID") String audience,
                                @Field("productID") int productID,
                                @Field("deviceID") String deviceID,
                                @Field("deviceSecret") String deviceSecret,
                                @Field("currentVersion") String currentVersion);


    /**
     * Same URL as login, so only the posted fields tell a refresh apart from a login.
     */
    @FormUrlEncoded
    @POST("auth/oauth2/token")
    Call<AuthToken> refreshToken(@Field("grant_type") String grantType,
                                       @Field("audienceID") String audience,
                                       @Field("refresh_token") String refresh_token);
}
