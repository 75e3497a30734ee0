/*
 * Holds one appointment or visit on a seller's route: client, seller, date, order, start and
 * target locations, position in the route, finishing data, and a display state in Situacao. The
 * Situacao enum ties each state code to an icon and a colour resource. defineSituacao picks the
 * state from two flags and a code, falling back to the enum lookup, which throws on unknown codes.
 * getDataFinalizacaoCompromisso prefers the date in the attached finishing record, and isToday
 * compares the appointment date with today's date without the time of day.
 */
package br.com.fentanix.ionsupervisor.entity;

import br.com.fentanix.ionsupervisor.R;
import br.com.fentanix.ionsupervisor.entity.system.Location;

import br.com.fentanix.ionsupervisor.exception.PedidoNaoEncontradoException;

import org.joda.time.DateTimeComparator;
import org.joda.time.LocalDate;

import java.util.Date;
import java.util.List;

public class VendedorCompromisso extends EntityBase {
    private List<VendedorCompromissoAttendance> attendances;
    private Cliente cliente;
    private int codMotivo;
    private int codVendedor;
    private int codcli;
    /**
     * Exposed as getId and setId, not under its own name.
     */
    private String compromissoID;
    private VendedorCompromissoFinalizacao dadosFinalizacao;
    private Date dataCompromisso;
    /**
     * Fallback returned by getDataFinalizacaoCompromisso when the finishing record or its date is
     * missing.
     */
    private Date dataFinalizacao;
    private Location location;
    private String nomeVendedor;
    private String observacao;
    private String origem;
    private String pedidoID;
    private String requestData;
    /**
     * Position of this visit within the seller's route.
     */
    private int sequencia;
    /**
     * Set either by defineSituacao, which applies its rules, or directly by setSituacao, which
     * skips them; status below is a separate raw string and is not read by either.
     */
    private Situacao situacao;
    private String status;
    private Location targetLocation;

    /**
     * Each constant pairs a state code with a drawable and a colour resource id used when the
     * appointment is drawn.
     */
    public enum Situacao {
        VISITADO("F", R.drawable.ic_status_aceito, R.color.green_400),
        /**
         * No code maps to this constant in getStatus; it is only reached through the visiting-now
         * flag of defineSituacao or through setSituacao.
         */
        VISITANDO("V", R.drawable.ic_fab_order, R.color.green_400),
        VISITAR("A", R.drawable.ic_fab_order, R.color.light_blue_200),
        INATIVO("I", R.drawable.ic_fab_order, R.color.grey_300),
        JUSTIFICADO("J", R.drawable.ic_roteiro_justificado, R.color.yellow_800),
        AUTORIZACAO_PENDENTE("AP", R.drawable.ic_roteiro_aguardando, R.color.grey_600),
        AUTORIZACAO_NEGADA("AN", R.drawable.ic_fab_content_clear, R.color.red_300);

        private String id;
        private int resImage;
        private int cor;

        Situacao(String id, int resImage, int cor) {
            this.id = id;
            this.resImage = resImage;
            this.cor = cor;
        }

        /**
         * An unrecognised code, including "V", throws PedidoNaoEncontradoException instead of returning a default. A null
         * id throws a NullPointerException.
         */
        public static Situacao getStatus(String id) {
            switch (id) {
                case "F":
                    return VISITADO;
                case "A":
                    return VISITAR;
                case "I":
                    return INATIVO;
                case "J":
                    return JUSTIFICADO;
                case "AP":
                    return AUTORIZACAO_PENDENTE;
                case "AN":
                    return AUTORIZACAO_NEGADA;
                default:
                    // The message carries the rejected code so the failing value shows in logs.
                    throw new PedidoNaoEncontradoException("Não foi possível determinar o status para o id '" + id + "'");
            }

        }

        public int getCor() {
            return cor;
        }

        public String getId() {
            return id;
        }

        public int getResImage() {
            return resImage;
        }
    }

    /**
     * Checks run in a fixed order: visiting now wins over everything, then pending authorization,
     * then the code lookup. Examples: (false, true, "J") gives VISITANDO; (true, false, "A") gives
     * INATIVO; (false, false, "J") gives JUSTIFICADO; (false, false, "X") throws from
     * Situacao.getStatus. A null code throws a NullPointerException unless the visiting flag is
     * true.
     */
    public void defineSituacao(boolean clientePendenteAutorizacaoCompromisso, boolean clienteVisitandoAgora, String situacaoCompromisso) {
        if (clienteVisitandoAgora) {
            situacao = Situacao.VISITANDO;
        } else if (clientePendenteAutorizacaoCompromisso && situacaoCompromisso.equals("A")) {
            situacao = Situacao.INATIVO;
        } else {
            situacao = Situacao.getStatus(situacaoCompromisso);
        }
    }

    public List<VendedorCompromissoAttendance> getAttendances() {
        return attendances;
    }

    public Cliente getCliente() {
        return cliente;
    }

    public int getCodMotivo() {
        return codMotivo;
    }

    public int getCodVendedor() {
        return codVendedor;
    }

    public int getCodcli() {
        return codcli;
    }

    public VendedorCompromissoFinalizacao getDadosFinalizacao() {
        return dadosFinalizacao;
    }

    public Date getDataCompromisso() {
        return dataCompromisso;
    }

    public Date getDataFinalizacao() {
        return dataFinalizacao;
    }

    /**
     * With a finishing record whose date is D, the result is D; with no record, or a record whose
     * date is null, the result is the dataFinalizacao field, which may itself be null.
     */
    public Date getDataFinalizacaoCompromisso() {
        if (getDadosFinalizacao() != null && getDadosFinalizacao().getData() != null)
            return getDadosFinalizacao().getData();

        return dataFinalizacao;
    }

    public String getId() {
        return compromissoID;
    }

    public Location getLocation() {
        return location;
    }

    public String getNomeVendedor() {
        return nomeVendedor;
    }

    public String getObservacao() {
        return observacao;
    }

    public String getOrigem() {
        return origem;
    }

    public String getPedidoID() {
        return pedidoID;
    }

    public String getRequestData() {
        return requestData;
    }

    public int getSequencia() {
        return sequencia;
    }

    public Situacao getSituacao() {
        return situacao;
    }

    public String getStatus() {
        return status;
    }

    public Location getTargetLocation() {
        return targetLocation;
    }

    public boolean isToday() {
        // The date-only comparator ignores the time of day, and LocalDate.toDate gives today at
        // midnight in the device's default time zone, so any time on the current local date counts
        // as today.
        return DateTimeComparator.getDateOnlyInstance().compare(getDataCompromisso(), new LocalDate().toDate()) == 0;
    }

    public void setAttendances(List<VendedorCompromissoAttendance> attendances) {
        this.attendances = attendances;
    }

    public void setCliente(Cliente cliente) {
        this.cliente = cliente;
    }

    public void setCodMotivo(int codMotivo) {
        this.codMotivo = codMotivo;
    }

    public void setCodVendedor(int codVendedor) {
        this.codVendedor = codVendedor;
    }

    public void setCodcli(int codcli) {
        this.codcli = codcli;
    }

    public void setDadosFinalizacao(VendedorCompromissoFinalizacao dadosFinalizacao) {
        this.dadosFinalizacao = dadosFinalizacao;
    }

    public void setDataCompromisso(Date dataCompromisso) {
        this.dataCompromisso = dataCompromisso;
    }

    public void setDataFinalizacao(Date dataFinalizacao) {
        this.dataFinalizacao = dataFinalizacao;
    }

    public void setId(String compromissoID) {
        this.compromissoID = compromissoID;
    }

    public void setLocation(Location location) {
        this.location = location;
    }

    public void setNomeVendedor(String nomeVendedor) {
        this.nomeVendedor = nomeVendedor;
    }

    public void setObservacao(String observacao) {
        this.observacao = observacao;
    }

    public void setOrigem(String origem) {
        this.origem = origem;
    }

    public void setPedidoID(String pedidoID) {
        this.pedidoID = pedidoID;
    }

    public void setRequestData(String requestData) {
        this.requestData = requestData;
    }

    public void setSequencia(int sequencia) {
        this.sequencia = sequencia;
    }

    /**
     * Bypasses the rules in defineSituacao; any constant, including VISITANDO, can be stored here.
     */
    public void setSituacao(Situacao situacao) {
        this.situacao = situacao;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTargetLocation(Location targetLocation) {
        this.targetLocation = targetLocation;
    }
}
