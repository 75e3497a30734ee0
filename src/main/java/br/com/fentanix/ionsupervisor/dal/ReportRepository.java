/*
 * Reads report definitions, report parameters and report requests from the local database of the
 * current token, and posts report requests to the remote report API. Each instance opens its own
 * session when it is built, and all methods share that session until close commits and closes it.
 * Parameters and request parameters are stored as JSON columns and decoded with Gson. saveRequest,
 * updateRequestStatus and deleteRequest write the requests table that findRequests, listRequests
 * and getRequest read back newest first.
 */
package br.com.fentanix.ionsupervisor.dal;

import android.text.TextUtils;

import app.db.connection.CursorWrapper;
import app.db.connection.DatabaseSession;
import app.db.connection.QueryStatement;
import br.com.fentanix.ionsupervisor.api.client.ApiExecutor;
import br.com.fentanix.ionsupervisor.network.reports.ReportApi;
import br.com.fentanix.ionsupervisor.core.TokensManager;
import br.com.fentanix.ionsupervisor.entity.report.BaseReportParam;
import br.com.fentanix.ionsupervisor.entity.report.BooleanReportParam;
import br.com.fentanix.ionsupervisor.entity.report.BuiltinReportParam;
import br.com.fentanix.ionsupervisor.entity.report.CustomerReportRequest;
import br.com.fentanix.ionsupervisor.entity.report.DateReportParam;
import br.com.fentanix.ionsupervisor.entity.report.ListReportParam;
import br.com.fentanix.ionsupervisor.entity.report.NumberReportParam;
import br.com.fentanix.ionsupervisor.entity.report.RequestParameter;
import br.com.fentanix.ionsupervisor.entity.report.TextReportParam;
import br.com.fentanix.ionsupervisor.entity.system.resource.CustomerResource;
import br.com.fentanix.ionsupervisor.util.FileUtil;
import br.com.fentanix.ionsupervisor.webapi.models.reports.ReportRequestModel;
import br.com.fentanix.ionsupervisor.webapi.models.reports.ReportRequestResult;
import br.com.fentanix.libraries.ionutilities.json.GsonManager;
import org.joda.time.DateTime;
import retrofit2.Retrofit;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ReportRepository {

    /**
     * Opened in the constructor and used by every query method; it stays open until close is
     * called.
     */
    private DatabaseSession database;

    /**
     * The database path comes from TokensManager at construction time, so a repository built
     * before the current database changes keeps using the old one.
     */
    public ReportRepository() {
        String databasePath = TokensManager.getInstance().getCurrentDatabasePath();
        this.database = new DatabaseSession(databasePath);
        this.database.getDatabase();
    }

    public DatabaseSession getSession() {
        return database;
    }

    public void close() {
        // Commits pending writes as it closes the session; the null check means a repository whose
        // field was never set can still be closed without error.
        if (database != null) database.commitAndClose();
    }

    /**
     * The "AD" type counts rows in IONS_REPORTS directly, matching the "AD" type that listReports
     * assigns; every other type goes through the HasResources asset query filtered by type.
     */
    public boolean hasResources(String resourceType) {
        if (resourceType.equals("AD")) {
            QueryStatement statement = getSession().newQuery();
            statement.setSql("SELECT COUNT(1) FROM IONS_REPORTS");
            return statement.executeInt() > 0;
        }
        else {
            QueryStatement statement = getSession().newQuery();
            statement.setSql(FileUtil.readAssetFile(new String[] { "SQL", "System", "Resources" }, "HasResources.sql"));
            statement.bindString("ResourceType", resourceType);

            return statement.executeInt() > 0;
        }
    }

    /**
     * Each row's resource_specs column holds a whole CustomerResource as JSON, so the list is
     * built by decoding rather than by mapping columns.
     */
    public List<CustomerResource> listResources(String resourceType) {

        List<CustomerResource> result = new ArrayList<>();

        QueryStatement statement = getSession().newQuery();
        statement.setSql(FileUtil.readAssetFile(new String[] { "SQL", "System", "Resources" }, "ListResources.sql"));
        statement.bindString("ResourceType", resourceType);

        CursorWrapper cursor = getSession().wrapQuery(statement);
        while (cursor.moveToNextOrFirst()) {
            String resourceSpecs = cursor.getStringByName("resource_specs");

            CustomerResource resource = GsonManager.getInstance().fromJson(resourceSpecs, CustomerResource.class);
            result.add(resource);
        }

        cursor.close();

        return result;
    }

    /**
     * Returns the report's parameters ordered by position; each row's param_type picks the
     * subclass that Gson decodes param_metainf into.
     */
    public ArrayList<BaseReportParam> listReportParams(String reportID) {

        ArrayList<BaseReportParam> result = new ArrayList<>();

        QueryStatement statement = getSession().newQuery();
        statement.setSql(FileUtil.readAssetFile(new String[] { "SQL", "System", "Resources" }, "ListReportParams.sql"));
        statement.bindString(":report_id", reportID);

        CursorWrapper cursor = getSession().wrapQuery(statement);
        while (cursor.moveToNextOrFirst()) {

            // Stays null for a param_type not listed below, so such rows are skipped rather than
            // added.
            Class<? extends BaseReportParam> paramClass = null;
            String paramType = cursor.getStringByName("param_type");
            switch (paramType) {
                case "LIST":
                    paramClass = ListReportParam.class;
                    break;
                case "DATE":
                    paramClass = DateReportParam.class;
                    break;
                case "NUMBER":
                    paramClass = NumberReportParam.class;
                    break;
                case "TEXT":
                    paramClass = TextReportParam.class;
                    break;
                case "BUILTIN":
                    paramClass = BuiltinReportParam.class;
                    break;
                case "BOOLEAN":
                    paramClass = BooleanReportParam.class;
                    break;
            }

            if (paramClass != null) {
                String paramJson = cursor.getStringByName("param_metainf");

                BaseReportParam param = GsonManager.getInstance().fromJson(paramJson, paramClass);
                // The name comes from the param_id column, not from the JSON, and
                // onProcessAttributes runs only after the name is set.
                param.setName(cursor.getStringByName("param_id"));
                param.onProcessAttributes();

                result.add(param);
            }
        }

        // Integer.compareTo avoids the overflow a subtraction could give; positions 3, 1, 2 come
        // out as 1, 2, 3.
        Collections.sort(result, new Comparator<BaseReportParam>() {
            @Override
            public int compare(BaseReportParam reportParam, BaseReportParam otherParam) {
                return Integer.valueOf(reportParam.getPosition()).compareTo(otherParam.getPosition());
            }
        });

        cursor.close();

        return result;
    }

    public List<CustomerReportRequest> listRequests(String reportId, String statusId) {
        return findRequests(reportId, statusId, null);
    }

    /**
     * Any null or empty argument is left out of the filter, so passing all three as null returns
     * every row the asset query yields.
     */
    public List<CustomerReportRequest> findRequests(String reportId, String statusId, String requestId) {
        List<CustomerReportRequest> result = new ArrayList<>();

        QueryStatement statement = getSession().newQuery();

        String sql = FileUtil.readAssetFile(new String[] { "SQL", "System", "Resources" }, "ListReportRequests.sql");
        // The clauses start with AND, so the asset SQL must end inside a WHERE clause. With only
        // statusId "PD" set, the text ends "AND status_id = :status_id ORDER BY request_date
        // DESC".
        if (!TextUtils.isEmpty(statusId))
            sql += " AND status_id = :status_id";

        if (!TextUtils.isEmpty(requestId))
            sql += " AND request_id = :request_id";

        if (!TextUtils.isEmpty(reportId))
            sql += " AND report_id = :report_id";

        // Appended after every filter so that it comes last in the statement, and newest requests
        // come first.
        sql += " ORDER BY request_date DESC";

        statement.setSql(sql);

        // Each value is bound under the same condition that added its clause, so no placeholder is
        // left unbound and no parameter is bound without one.
        if (!TextUtils.isEmpty(statusId))
            statement.bindString(":status_id", statusId);

        if (!TextUtils.isEmpty(requestId))
            statement.bindString(":request_id", requestId);

        if (!TextUtils.isEmpty(reportId))
            statement.bindString(":report_id", reportId);

        CursorWrapper cursor = getSession().wrapQuery(statement);
        while (cursor.moveToNextOrFirst()) {
            CustomerReportRequest item = new CustomerReportRequest();
            item.setStatusId(cursor.getStringByName("request_status"));
            item.setRequestId(cursor.getStringByName("request_id"));
            item.setReportId(cursor.getStringByName("report_id"));
            item.setDate(cursor.getDateByName("request_date"));
            // request_finish_date is read as nullable because updateRequestStatus sets it on an
            // update and it may not be set yet.
            item.setDateProcessed(cursor.getDateOrNullByName("request_finish_date"));
            item.setDescription(cursor.getStringByName("request_description"));
            // request_params holds the JSON array written by saveRequest.
            item.setParameters(Arrays.asList(GsonManager.getInstance().fromJson(cursor.getStringByName("request_params"), RequestParameter[].class)));
            item.setParamsHash(cursor.getIntByName("report_params_hash"));

            result.add(item);
        }

        cursor.close();

        return result;
    }

    /**
     * Builds each resource from the report columns and marks it with type "AD", the type
     * hasResources checks against IONS_REPORTS.
     */
    public List<CustomerResource> listReports() {

        List<CustomerResource> result = new ArrayList<>();

        QueryStatement statement = getSession().newQuery();
        statement.setSql(FileUtil.readAssetFile(new String[] { "SQL", "System", "Resources" }, "ListReports.sql"));

        CursorWrapper cursor = getSession().wrapQuery(statement);
        while (cursor.moveToNextOrFirst()) {
            CustomerResource resource = new CustomerResource();
            resource.setResourceType("AD");
            resource.setResourceID(cursor.getStringByName("report_id"));
            resource.setResourceDetail(cursor.getStringByName("report_description"));
            resource.setResourceName(cursor.getStringByName("report_name"));

            result.add(resource);
        }

        cursor.close();

        return result;
    }

    /**
     * Runs the parameter's own SQL as is; its first column becomes the option key and its second
     * the shown text, so the query must return at least two columns.
     */
    public List<ListReportParam.ListOption> listOptions(ListReportParam param) {
        List<ListReportParam.ListOption> result = new ArrayList<>();

        CursorWrapper cursor = getSession().rawQuery(param.getQuery());
        while (cursor.moveToNextOrFirst()) {
            ListReportParam.ListOption item = new ListReportParam.ListOption();
            item.setKey(cursor.getString(0));
            item.setText(cursor.getString(1));

            result.add(item);
        }

        cursor.close();

        return result;
    }

    public CustomerReportRequest getRequest(String requestId) {

        List<CustomerReportRequest> requestList = findRequests(null, null, requestId);
        // Falls back to null when no request has this id; if several match, the newest one is
        // returned.
        return requestList.isEmpty() ? null : requestList.get(0);
    }

    public void deleteRequest(String requestId) {
        QueryStatement statement = getSession().newQuery();
        statement.setSql("DELETE FROM IONS_REPORTS_REQUESTS WHERE request_id = :request_id");
        statement.bindString(":request_id", requestId);
        statement.execute();
    }

    /**
     * Builds a Retrofit client with the current token and company, sends only the report id and
     * the parameters, and returns the API result; any failure is thrown to the caller.
     */
    public ReportRequestResult sendReportRequest(CustomerReportRequest reportRequest) throws Exception {
        ApiExecutor.Builder apiBuilder = new ApiExecutor.Builder();
        apiBuilder.setToken(TokensManager.getInstance().loadCurrentToken());
        apiBuilder.setCompany(TokensManager.getInstance().getCurrentCompany());
        Retrofit retrofit = apiBuilder.build();

        ReportApi reportApi = retrofit.create(ReportApi.class);

        ReportRequestModel requestModel = new ReportRequestModel();
        requestModel.setReportId(reportRequest.getReportId());
        requestModel.setParameters(reportRequest.getParameters());

        return ApiExecutor.executeWithRetry(reportApi.requestReport(requestModel), 1);
    }

    public void saveRequest(CustomerReportRequest item, String requestId) {
        // A saved request always starts with status "PD", whatever status the item had before.
        item.setStatusId("PD");

        // The same JSON string is both stored and hashed, so its hashCode is the key that later
        // saves match on.
        String jsonParameters = GsonManager.getInstance().toJson(item.getParameters());

        // Drop earlier requests of this report with the same parameters or the given id
        QueryStatement statement = getSession().newQuery();
        statement.setSql("DELETE FROM IONS_REPORTS_REQUESTS WHERE (report_params_hash = :hash OR request_id = :request_id) AND report_id = :report_id");

        statement.bindString(":report_id", item.getReportId());
        // The delete uses the requestId argument, but the insert below uses item.getRequestId(),
        // so the row being replaced and the new row can have different ids.
        statement.bindString(":request_id", requestId);
        statement.bindInt(":hash", jsonParameters.hashCode());
        statement.execute();

        statement = getSession().newQuery();
        statement.setSql(FileUtil.readAssetFile(new String[] { "SQL", "System", "Resources" }, "SaveReportRequest.sql"));
        statement.bindString(":report_id", item.getReportId());
        statement.bindString(":request_id", item.getRequestId());
        statement.bindString(":request_description", item.getDescription());
        statement.bindString(":request_status", item.getStatusId());
        statement.bindString(":request_params", jsonParameters);
        statement.bindInt(":report_params_hash", jsonParameters.hashCode());
        // request_finish_date is not bound here; it is first written by updateRequestStatus.
        statement.bindDate(":request_date", item.getDate());

        statement.execute();
    }

    /**
     * Stamps the finish date with the current time on every status change, not only on a final
     * one.
     */
    public void updateRequestStatus(String requestId, String statusId) {

        QueryStatement statement = getSession().newQuery();
        statement.setSql("UPDATE IONS_REPORTS_REQUESTS SET request_status = :request_status, request_finish_date = :request_finish_date WHERE request_id = :request_id");

        statement.bindString(":request_id", requestId);
        statement.bindString(":request_status", statusId);
        statement.bindDate(":request_finish_date", DateTime.now().toDate());
        statement.execute();
    }
}
