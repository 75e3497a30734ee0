/*
 * Runs Retrofit calls with retries and builds the Retrofit instances they come from.
 * executeWithRetryCallback runs a fresh clone of the call for each attempt and returns the body of
 * the first successful response. Otherwise it throws an ApiException with the best error text
 * found, the last IOException and the last HTTP code. Builder gives one token and company to both
 * an auth-header interceptor and an authenticator, and falls back to the base URL that initBaseUrl
 * reads from a system property.
 */
package br.com.fentanix.ionsupervisor.api.client;

import br.com.fentanix.ionsupervisor.entity.system.IonCompanyEntry;
import br.com.fentanix.ionsupervisor.entity.system.IonToken;
import br.com.fentanix.ionsupervisor.network.authenticator.TokenAuthenticator;
import br.com.fentanix.ionsupervisor.network.interceptor.AuthHeadersInterceptor;
import br.com.fentanix.ionsupervisor.network3.HttpClientFactory;
import br.com.fentanix.libraries.ionutilities.ResultHolder;
import br.com.fentanix.libraries.ionutilities.json.GsonManager;



import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import okhttp3.OkHttpClient;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public final class ApiExecutor {

    /**
     * Set at class load and on each later initBaseUrl call; Builder.build reads it only when its
     * own base URL is unset.
     */
    private static String baseUrl;

    static {
        initBaseUrl();
    }


    public static <T> T executeWithRetry(Call<T> apiCall, int maxRetries) throws ApiException {
        return executeWithRetryCallback(apiCall, maxRetries, null);
    }


    /**
     * maxRetries counts total attempts, not extra ones. With 3, a call failing with 503 each time
     * runs three attempts and then throws; with 0 or 1, the first failure throws. A 4xx response
     * throws after that one attempt. executionCallback, if given, holds the latest response,
     * failed or not, and is not updated on an IOException.
     */
    public static <T> T executeWithRetryCallback(Call<T> apiCall , int maxRetries, ResultHolder<Response<T>> executionCallback) throws ApiException {
        Response<T> response = null;

        // Os dados de erro sao mantidos entre as tentativas
        String exceptionMessage = null, httpMessage = null;
        IOException ioException = null;
        int httpReturnCode = -1;

        int failures = 0;
        boolean failedAttempt = false;

        // The loop ends only through break on success or through the throw; continue jumps to the
        // while check, which is always true at that point.
        do {
            // Precisamos clonar a chamada para que tenhamos uma nova execucao
            Call<T> clonedCall = apiCall.clone();

            try {
                // Throws IOException on network failure; an HTTP error status still returns a
                // response.
                response = clonedCall.execute();

                // Temos um callback de resposta?
                if(executionCallback != null) {
                    executionCallback.value = response;
                }

                if(response != null && response.isSuccessful()) {
                    break;
                }
                else {
                    ++failures;

                    if(response != null) {
                        httpReturnCode = response.code();
                        httpMessage = response.message();

                        if(response.errorBody() != null) {
                            // string() consumes the error body, so a response handed out through
                            // executionCallback has an error body that was already read.
                            try {
                                // Tentando encontrar uma mensagem de erro customizada no corpo da resposta. Se nao houver uma mensagem customizada (como string)
                                // o sistema utilizara a mensagem de erro padrao
                                JsonObject jsonObject = new JsonParser().parse(response.errorBody().string()).getAsJsonObject();

                                // Later matches win. Message overrides ExceptionMessage, and
                                // error_description replaces it when Message is absent, so
                                // {"ExceptionMessage":"A","error_description":"B"} yields B.
                                if(jsonObject.has("ExceptionMessage")) {
                                    exceptionMessage = jsonObject.get("ExceptionMessage").getAsString();
                                }

                                // Podemos ter outra mensagem...
                                if(jsonObject.has("Message")) {
                                    exceptionMessage = jsonObject.get("Message").getAsString();
                                }

                                // Senao, usamos a error_description de um erro de oauth
                                else if(jsonObject.has("error_description")) {
                                    exceptionMessage = jsonObject.get("error_description").getAsString();
                                }
                            }
                            catch(Exception ex) {
                                // Não temos nenhuma ação a ser feita, pois nossa resposta é somente opcional.
                            }
                        }
                    }

                    // Erros 4xx nao sao repetidos
                    if(httpReturnCode >= 400 && httpReturnCode <= 499) {
                        // Only a non-null response updates httpReturnCode, so a null response is
                        // judged by the code of an earlier attempt.
                        failedAttempt = true;
                    }

                    // Precisamos ou não repetir a execução
                    failedAttempt |= failures >= maxRetries;
                }
            }
            catch(IOException ioEx) {
                // Only the latest IOException is kept; the code and messages from an earlier
                // failed response stay and go into the exception too.
                ioException = ioEx;

                ++failures;

                // Precisamos ou não repetir a execução
                failedAttempt |= failures >= maxRetries;
            }

            if(!failedAttempt) {
                continue;
            }

            // Prefers text parsed from the error body over the HTTP status message; both are null
            // when every attempt failed with an IOException.
            String buildedMessage = exceptionMessage != null ? exceptionMessage : httpMessage;

            throw new ApiException(buildedMessage, ioException, httpReturnCode);
        }
        while(!failedAttempt);

        return response.body();
    }


    /**
     * Calling this again after changing the ion.api.url property affects only Retrofit instances
     * built afterwards.
     */
    public static void initBaseUrl() {
        baseUrl = System.getProperty("ion.api.url", "https://apiv2.backend.example:443/");
    }



    /**
     * build fills null fields with defaults and keeps them, so a second build on the same Builder
     * reuses those values.
     */
    public static final class Builder {

        private String baseUrl;

        private IonToken token;
        private IonCompanyEntry company;

        private Gson gson;


        public Builder setCompany(IonCompanyEntry company) {
            this.company = company;
            return this;
        }


        public Builder setToken(IonToken token) {
            this.token = token;
            return this;
        }


        public Retrofit build() {
            if(baseUrl == null) {
                baseUrl = ApiExecutor.baseUrl;
            }

            if(token == null) {
                token = new IonToken();
            }

            if(company == null) {
                company = new IonCompanyEntry();
            }

            if(gson == null) {
                gson = GsonManager.getInstance().getGson().create();
            }

            // Interceptando as requisicoes para que sejam incluidos headers extras
            AuthHeadersInterceptor authHeadersInterceptor = new AuthHeadersInterceptor(token, company);
            // The interceptor and the authenticator receive the same token and company instances.
            TokenAuthenticator authenticator = new TokenAuthenticator(token, company);

            // Each call returns a new builder, so these settings stay with this client.
            final OkHttpClient.Builder builder = HttpClientFactory.createClientBuilder();
            builder.authenticator(authenticator);
            builder.addInterceptor(authHeadersInterceptor);
            builder.readTimeout(60L, TimeUnit.SECONDS);
            builder.connectTimeout(60L, TimeUnit.SECONDS);
            final OkHttpClient client = builder.build();

            return new Retrofit.Builder().baseUrl(baseUrl).addConverterFactory(GsonConverterFactory.create(gson)).client(client).build();
        }
    }
}
