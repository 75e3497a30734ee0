package br.com.fentanix.ionsupervisor.dao.base;

import android.annotation.SuppressLint;

import br.com.fentanix.ionsupervisor.api.client.ApiExecutor;
import br.com.fentanix.ionsupervisor.logging.LogManager;
import br.com.fentanix.ionsupervisor.core.TokensManager;
import br.com.fentanix.ionsupervisor.data.exception.DataAccessException;
import br.com.fentanix.ionsupervisor.entity.system.IonCompanyEntry;
import br.com.fentanix.ionsupervisor.entity.system.IonToken;
import br.com.fentanix.ionsupervisor.util.DateFormats;

import br.com.fentanix.libraries.ionutilities.ResultHolder;
import br.com.fentanix.libraries.ionutilities.json.GsonManager;

import app.db.connection.QueryStatement;
import br.com.fentanix.ionsupervisor.exception.PedidoNaoEncontradoException;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import okhttp3.ResponseBody;

import java.io.IOException;
import java.lang.reflect.Type;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import retrofit2.Call;
import retrofit2.Response;

/**
 * T is the REST interface that the service is created from. The inherited database session holds
 * the ION$REST_CACHE table used by executeCachedCall.
 */
public class RestDataAccess<T> extends SqlRepository {

    private static String logTag = "DataAccessLayerRestBase";
    private T service;
    private Class<T> serviceClass;
    /**
     * One builder per instance, so each instance keeps the date adapter built for its own time
     * zone.
     */
    private GsonBuilder gson;
    @SuppressLint("SimpleDateFormat")
    protected final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

    /**
     * Inicializa uma nova instância do acessador de dados para a API Rest genérica
     *
     * @param api Tipo da classe que representa a interface REST.
     */
    public RestDataAccess(Class<T> api) {
        this(api, DateFormats.getIonTimeZone());
    }

    /**
     * Inicializa uma nova instância do acessador de dados para a API Rest genérica
     *
     * @param api      Tipo da classe que representa a interface REST.
     * @param timeZone Fuso horário a ser considerado na conversão de datas
     */
    public RestDataAccess(Class<T> api, TimeZone timeZone) {
        serviceClass = api;

        gson = GsonManager.getInstance().createGson();
        // Registered on this instance's builder, so it applies to every Gson created later in
        // executeCachedCall.
        gson.registerTypeAdapter(Date.class, new DateAdapter(timeZone));
    }

    /**
     * Executa uma chamada para a API informada e cacheia o resultado para consultas futuras enquanto
     * estiver dentro da validade de 15 minutos. Após vencido esse prazo, nova consulta será realizada
     * para obter os dados atualizados.
     *
     * @param resultType Tipo do objeto que será gerado a partir do resultado da chamada para a API
     * @param call       Instância da chamada local
     * @param force      Flag que indica se a chamada deve ser forçada (se forçada, atualiza o cache
     *                   independente se este está vencido ou não)
     * @param <E>        Tipo do objeto resultante das chamada para a API
     * @return Instância do tipo especificado em E, com os dados da chamada, ou null se não houver
     * resultado. Pode acarretar em exceção, em caso de problemas ou na desserialização do objeto, ou
     * na execução da chamada.
     */
    synchronized protected <E> E executeCachedCall(Class<E> resultType, final Call<ResponseBody> call, boolean force) throws DataAccessException {
        // Synchronized so that the cache read, the remote call and the cache write run as one unit
        // per instance.
        String resultJson = null;
        // Cache rows are keyed by the encoded path and the encoded query string.
        String callPath = call.request().url().encodedPath();
        String callParams = call.request().url().encodedQuery();
        Exception callException = null;
        boolean fromApi = false;
        // se solicitado, os dados em cache são ignorados, gerando-se uma nova requisição.
        // apenas dados com menos de 15 minutos são válidos e utilizáveis. Se existir algum com mais tempo, esse é ignorado.
        if (force) {
            // Deletes every cached row for this path, whatever its parameters, so other parameter
            // sets for the same endpoint are fetched again too.
            QueryStatement cleanupQuery = this.getDatabase().newQuery();
            cleanupQuery.setSql("DELETE FROM ION$REST_CACHE WHERE req_path = :path");
            cleanupQuery.bindString("path", callPath);
            cleanupQuery.executeUpdate();
        } else {
            QueryStatement cacheQuery = this.getDatabase().newQuery();
            // Both sides use SQLite datetime('now'), so the 15-minute window compares
            // consistently.
            cacheQuery.setSql("SELECT req_result FROM ION$REST_CACHE WHERE req_path = :path AND req_params = :params and req_date > datetime('now', '-15 minutes')");
            cacheQuery.bindString("path", callPath);
            cacheQuery.bindString("params", callParams);
            resultJson = cacheQuery.fetchString();
            // A cached literal "null" body is treated as a miss, so the API is called again.
            if (resultJson != null && resultJson.equals("null")) resultJson = null;
        }

        // se não tem resultado em cache, executa a chamada para o webservice e tem em cache o resultado
        if (resultJson == null) {
            fromApi = true;
            ResultHolder<Response<ResponseBody>> result = new ResultHolder<>(null);
            try {
                ApiExecutor.executeWithRetryCallback(call, 1, result);
            } catch (Exception ex) {
                // The exception is kept rather than rethrown here, so the response check below
                // still runs before the single throw at the end.
                callException = ex;
                LogManager.logWarnFormat(logTag, "Problemas durante a execução da chamada", callException);
            }

            // A response other than 200, with no exception, leaves resultJson null: nothing is
            // cached and the method returns null.
            if (result.value != null && result.value.code() == 200) {
                try {
                    ResponseBody apiBody = result.value.body();
                    resultJson = apiBody.string();
                } catch (IOException ex) {
                    callException = ex;
                    LogManager.logWarnFormat(logTag, "Problemas durante a obtencao do corpo da mensagem", callException);
                }
            }

            // Failures in either the call or the body read end up here as one DataAccessException.
            if (callException != null) {
                throw new DataAccessException("Não foi possivel obter dados atualizados", callException);
            }
        }

        // salva o resultado na base de cache (apenas o resultado atual, obtido da API)
        if (resultJson != null) {
            E parsed;
            //tenta desserializar o resultado
            try {
                // A new Gson is built on each call from this instance's builder and its date
                // adapter.
                Gson apiGson = gson.create();
                parsed = apiGson.fromJson(resultJson, resultType);
            } catch (Exception e) {
                // Nothing has been written yet, so JSON that cannot be parsed is not cached.
                throw new DataAccessException("Não foi possivel desserializar o resultado obtido.\nErro: " + e.getMessage(), e);
            }

            // Only fresh results are saved, so req_date keeps the time of the last fetch.
            if (fromApi) {
                QueryStatement cacheSaveQuery = this.getDatabase().newQuery();
                cacheSaveQuery.setSql("INSERT OR REPLACE INTO ION$REST_CACHE(req_path, req_params, req_date, req_result) VALUES (:path, :params ,datetime('now'), :result)");
                cacheSaveQuery.bindString("path", callPath);
                cacheSaveQuery.bindString("params", callParams);
                cacheSaveQuery.bindString("result", resultJson);
                cacheSaveQuery.executeUpdate();
            }
            return parsed;
        }

        return null;
    }

    /**
     * A valid token and the current company are required on every call, but the service is built
     * only once, with the token and company present at that time.
     */
    protected T getService() {
        synchronized (this) {
            IonToken tokens = TokensManager.getInstance().loadValidToken(true);
            IonCompanyEntry company = TokensManager.getInstance().getCurrentCompany();

            if (tokens == null || company == null)
                throw new PedidoNaoEncontradoException("Tokens de autenticação não puderam ser iniciados");

            if (service == null) {
                ApiExecutor.Builder apiBuilder = new ApiExecutor.Builder();
                apiBuilder.setToken(tokens);
                apiBuilder.setCompany(company);
                service = apiBuilder.build().create(this.serviceClass);
            }
        }
        return service;
    }

    /**
     * Every method is synchronized because a single SimpleDateFormat instance is shared by all
     * calls.
     */
    public static class DateAdapter implements JsonSerializer<Date>, JsonDeserializer<Date> {
        private final DateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault());

        DateAdapter(TimeZone timeZone) {
            format.setTimeZone(timeZone);
        }

        @Override
        public synchronized Date deserialize(final JsonElement json, final Type typeOfT, final JsonDeserializationContext context) {
            try {
                // parse(String) reads only a leading match, so trailing text such as fractional
                // seconds or an offset is ignored. Text that does not match throws
                // JsonParseException.
                return format.parse(json.getAsString());
            } catch (final ParseException e) {
                throw new JsonParseException(e);
            }
        }

        @Override
        public synchronized JsonElement serialize(final Date src, final Type typeOfSrc, final JsonSerializationContext context) {
            // The output has no milliseconds and no zone offset.
            return new JsonPrimitive(format.format(src));
        }
    }
}
