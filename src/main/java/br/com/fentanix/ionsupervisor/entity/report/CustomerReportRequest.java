/*
 * Holds one report request: its ids, request and processing dates, a status code string, the
 * parameters sent and a URL. The nested Status enum maps a two-letter status code to a label and
 * an Android color resource, falling back to DESCONHECIDO. The stored statusId stays a raw string,
 * so callers turn it into a Status with getStatus. The parameter list starts empty rather than
 * null.
 */
package br.com.fentanix.ionsupervisor.entity.report;

import br.com.fentanix.ionsupervisor.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CustomerReportRequest implements Serializable {

    public enum Status {
        PENDENTE("PD", "Processando", R.color.orange_500),
        DISPONIVEL("FN", "Disponível", R.color.green_500),
        ERRO("ER", "Erro", R.color.red_500),
        DESCONHECIDO("DS", "Desconhecido", R.color.grey_700);

        private String id;
        private String description;
        /**
         * Android color resource id, not a color value.
         */
        private int color;

        Status (String id, String description, int color) {
            this.id = id;
            this.description = description;
            this.color = color;
        }

        /**
         * Scans the constants in declaration order and returns the first whose id equals the
         * argument; an unknown or null id returns DESCONHECIDO, e.g. "FN" gives DISPONIVEL and
         * "XX" gives DESCONHECIDO.
         */
        public static Status getStatus(String id) {
            for(Status status : Status.values()) {
                if(status.getId().equals(id)) {
                    return status;
                }
            }

            return DESCONHECIDO;
        }

        public int getColor() {
            return color;
        }

        public String getDescription() {
            return description;
        }

        public String getId() {
            return id;
        }
    }

    private String description;
    private Date date;
    private String requestId;
    private Date dateProcessed;
    private String statusId;
    private String reportId;
    private List<RequestParameter> parameters;
    /**
     * This class never computes the hash, so it is only as current as the last setParamsHash call.
     */
    private int paramsHash;
    private String url;

    public CustomerReportRequest() {
        this.parameters = new ArrayList<>();
    }

    public Date getDate() {
        return date;
    }

    public Date getDateProcessed() {
        return dateProcessed;
    }

    public String getDescription() {
        return description;
    }

    public List<RequestParameter> getParameters() {
        return parameters;
    }

    public int getParamsHash() {
        return paramsHash;
    }

    public String getReportId() {
        return reportId;
    }

    public String getRequestId() {
        return requestId;
    }

    public String getStatusId() {
        return statusId;
    }

    public String getUrl() {
        return url;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public void setDateProcessed(Date dateProcessed) {
        this.dateProcessed = dateProcessed;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Replaces the list reference, so passing null undoes the empty list set by the constructor.
     */
    public void setParameters(List<RequestParameter> parameters) {
        this.parameters = parameters;
    }

    public void setParamsHash(int paramsHash) {
        this.paramsHash = paramsHash;
    }

    public void setReportId(String reportId) {
        this.reportId = reportId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public void setStatusId(String statusId) {
        this.statusId = statusId;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
