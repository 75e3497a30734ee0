/*
 * Holds a customer's licence registrations as a number string plus a due date for each of seven
 * kinds, and answers validity questions about them. The Valido checks pass a kind that has neither
 * number nor date; otherwise they need a non-empty number and a due date not before today. The
 * InsercaoProduto checks, present for three kinds, fail whenever the number is empty.
 * getDataAlvara picks one due date by TipoAlvara and formats it for display. Every check builds
 * today's date fresh on each call, so the same object can change from valid to invalid as days
 * pass.
 */
package br.com.fentanix.ionsupervisor.entity;

import android.text.TextUtils;

import org.joda.time.LocalDate;

import java.text.SimpleDateFormat;
import java.util.Date;

public class ClienteAlvara extends EntityBase {

    private int codcli;
    private Date dtvencAlvaraAnvisa;
    private Date dtvencAlvaraCrf;
    private Date dtvencAlvaraFuncionamento;
    private Date dtvencAlvaraPsicotropicos;
    private Date dtvencAlvaraRetinoico;
    private Date dtvencAlvaraSus;
    private Date dtvencRegistroIbama;
    private String numAlvaraAnvisa;
    private String numAlvaraCrf;
    private String numAlvaraFuncionamento;
    private String numAlvaraPsicotropicos;
    private String numAlvaraRetinoico;
    private String numAlvaraSus;
    private String numRegistroIbama;

    public int getCodcli() {
        return codcli;
    }

    /**
     * Maps each TipoAlvara constant to its due-date field. A null tipoAlvara throws
     * NullPointerException at the switch itself. Each of the seven constants has its own case, so
     * no current constant reaches default.
     */
    public String getDataAlvara(TipoAlvara tipoAlvara) {
        Date data;
        switch (tipoAlvara) {
            case IBAMA:
                data = getDtvencRegistroIbama();
                break;
            case FUNCIONAMENTO:
                data = getDtvencAlvaraFuncionamento();
                break;
            case PSICOTROPICO:
                data = getDtvencAlvaraPsicotropicos();
                break;
            case ANVISA:
                data = getDtvencAlvaraAnvisa();
                break;
            case SUS:
                data = getDtvencAlvaraSus();
                break;
            case CRF:
                data = getDtvencAlvaraCrf();
                break;
            case RETINOICO:
                data = getDtvencAlvaraRetinoico();
                break;
            default:
                data = null;
        }
        // A kind with no due date returns a fixed message instead of a date, so callers always get
        // displayable text and never null.
        if (data == null) {
            return "Vencimento não cadastrado";
        } else {
            // Creates a new formatter per call, using the default locale and time zone. Output is
            // a two-digit day and month and a four-digit year joined by slashes: day 7 of month 3
            // prints as "07/03/" followed by the year.
            SimpleDateFormat s = new SimpleDateFormat("dd/MM/yyyy");
            return s.format(data);
        }
    }

    public Date getDtvencAlvaraAnvisa() {
        return dtvencAlvaraAnvisa;
    }

    public Date getDtvencAlvaraCrf() {
        return dtvencAlvaraCrf;
    }

    public Date getDtvencAlvaraFuncionamento() {
        return dtvencAlvaraFuncionamento;
    }

    public Date getDtvencAlvaraPsicotropicos() {
        return dtvencAlvaraPsicotropicos;
    }

    public Date getDtvencAlvaraRetinoico() {
        return dtvencAlvaraRetinoico;
    }

    public Date getDtvencAlvaraSus() {
        return dtvencAlvaraSus;
    }

    public Date getDtvencRegistroIbama() {
        return dtvencRegistroIbama;
    }

    public String getNumAlvaraAnvisa() {
        return numAlvaraAnvisa;
    }

    public String getNumAlvaraCrf() {
        return numAlvaraCrf;
    }

    public String getNumAlvaraFuncionamento() {
        return numAlvaraFuncionamento;
    }

    public String getNumAlvaraPsicotropicos() {
        return numAlvaraPsicotropicos;
    }

    public String getNumAlvaraRetinoico() {
        return numAlvaraRetinoico;
    }

    public String getNumAlvaraSus() {
        return numAlvaraSus;
    }

    public String getNumRegistroIbama() {
        return numRegistroIbama;
    }

    /**
     * Stricter than isAlvaraAnvisaValido: an empty or null number gives false even when no date is
     * stored either. With a number but no date, the fixed minimum date stands in, which is before
     * today, so the result is false.
     */
    public boolean isAlvaraAnvisaInsercaoProduto() {
        if (TextUtils.isEmpty(numAlvaraAnvisa)) {
            return false;
        } else {
            LocalDate dataMinimavalida = new LocalDate(1900, 1, 1);
            LocalDate dataVencimento = dtvencAlvaraAnvisa == null ? dataMinimavalida : new LocalDate(dtvencAlvaraAnvisa);
            // compareTo <= 0 holds when today is the same day as the due date or earlier. A
            // licence therefore still passes on its due day and fails from the next day.
            return new LocalDate().compareTo(dataVencimento) <= 0;
        }
    }

    /**
     * Three cases: no number and no date counts as nothing to check and passes. A number is judged
     * by its due date, exactly as in the InsercaoProduto check. A date without a number fails.
     */
    public boolean isAlvaraAnvisaValido() {
        if (TextUtils.isEmpty(numAlvaraAnvisa) && dtvencAlvaraAnvisa == null) {
            return true;
        } else if (!TextUtils.isEmpty(numAlvaraAnvisa)) {
            LocalDate dataMinimavalida = new LocalDate(1900, 1, 1);
            LocalDate dataVencimento = dtvencAlvaraAnvisa == null ? dataMinimavalida : new LocalDate(dtvencAlvaraAnvisa);
            return new LocalDate().compareTo(dataVencimento) <= 0;
        } else {
            return false;
        }
    }

    /**
     * Same three-way rule as isAlvaraAnvisaValido, applied to numAlvaraCrf and dtvencAlvaraCrf.
     */
    public boolean isAlvaraCrfValido() {
        if (TextUtils.isEmpty(numAlvaraCrf) && dtvencAlvaraCrf == null) {
            return true;
        } else if (!TextUtils.isEmpty(numAlvaraCrf)) {
            LocalDate dataMinimavalida = new LocalDate(1900, 1, 1);
            LocalDate dataVencimento = dtvencAlvaraCrf == null ? dataMinimavalida : new LocalDate(dtvencAlvaraCrf);
            return new LocalDate().compareTo(dataVencimento) <= 0;
        } else {
            return false;
        }
    }

    /**
     * Same number-required rule as isAlvaraAnvisaInsercaoProduto, applied to the Funcionamento
     * number and due date.
     */
    public boolean isAlvaraFuncionamentoInsercaoProduto() {
        if (TextUtils.isEmpty(numAlvaraFuncionamento)) {
            return false;
        } else {
            LocalDate dataMinimavalida = new LocalDate(1900, 1, 1);
            LocalDate dataVencimento = dtvencAlvaraFuncionamento == null ? dataMinimavalida : new LocalDate(dtvencAlvaraFuncionamento);
            return new LocalDate().compareTo(dataVencimento) <= 0;
        }
    }

    /**
     * Same three-way rule, applied to the Funcionamento pair. An empty number with a stored date
     * is false here but passes nothing in the other checks either.
     */
    public boolean isAlvaraFuncionamentoValido() {
        if (TextUtils.isEmpty(numAlvaraFuncionamento) && dtvencAlvaraFuncionamento == null) {
            return true;
        } else if (!TextUtils.isEmpty(numAlvaraFuncionamento)) {
            LocalDate dataMinimavalida = new LocalDate(1900, 1, 1);
            LocalDate dataVencimento = dtvencAlvaraFuncionamento == null ? dataMinimavalida : new LocalDate(dtvencAlvaraFuncionamento);
            return new LocalDate().compareTo(dataVencimento) <= 0;
        } else {
            return false;
        }
    }

    /**
     * Same three-way rule, applied to numRegistroIbama and dtvencRegistroIbama, the only pair
     * named Registro rather than Alvara.
     */
    public boolean isAlvaraIbamaValido() {
        if (TextUtils.isEmpty(numRegistroIbama) && dtvencRegistroIbama == null) {
            return true;
        } else if (!TextUtils.isEmpty(numRegistroIbama)) {
            LocalDate dataMinimavalida = new LocalDate(1900, 1, 1);
            LocalDate dataVencimento = dtvencRegistroIbama == null ? dataMinimavalida : new LocalDate(dtvencRegistroIbama);
            return new LocalDate().compareTo(dataVencimento) <= 0;
        } else {
            return false;
        }
    }

    /**
     * Same number-required rule, applied to the Psicotropicos pair. A missing due date with a
     * present number yields false through the minimum-date fallback.
     */
    public boolean isAlvaraPsicotropicosInsercaoProduto() {
        if (TextUtils.isEmpty(numAlvaraPsicotropicos)) {
            return false;
        } else {
            LocalDate dataMinimavalida = new LocalDate(1900, 1, 1);
            LocalDate dataVencimento = dtvencAlvaraPsicotropicos == null ? dataMinimavalida : new LocalDate(dtvencAlvaraPsicotropicos);
            return new LocalDate().compareTo(dataVencimento) <= 0;
        }
    }

    /**
     * Same three-way rule, applied to the Psicotropicos number and due date.
     */
    public boolean isAlvaraPsicotropicosValido() {
        if (TextUtils.isEmpty(numAlvaraPsicotropicos) && dtvencAlvaraPsicotropicos == null) {
            return true;
        } else if (!TextUtils.isEmpty(numAlvaraPsicotropicos)) {
            LocalDate dataMinimavalida = new LocalDate(1900, 1, 1);
            LocalDate dataVencimento = dtvencAlvaraPsicotropicos == null ? dataMinimavalida : new LocalDate(dtvencAlvaraPsicotropicos);
            return new LocalDate().compareTo(dataVencimento) <= 0;
        } else {
            return false;
        }
    }

    /**
     * Same three-way rule, applied to the Retinoico pair. This kind has no InsercaoProduto
     * variant.
     */
    public boolean isAlvaraRetinoicoValido() {
        if (TextUtils.isEmpty(numAlvaraRetinoico) && dtvencAlvaraRetinoico == null) {
            return true;
        } else if (!TextUtils.isEmpty(numAlvaraRetinoico)) {
            LocalDate dataMinimavalida = new LocalDate(1900, 1, 1);
            LocalDate dataVencimento = dtvencAlvaraRetinoico == null ? dataMinimavalida : new LocalDate(dtvencAlvaraRetinoico);
            return new LocalDate().compareTo(dataVencimento) <= 0;
        } else {
            return false;
        }
    }

    /**
     * Same three-way rule, applied to numAlvaraSus and dtvencAlvaraSus. This kind also has no
     * InsercaoProduto variant.
     */
    public boolean isAlvaraSUSValido() {
        if (TextUtils.isEmpty(numAlvaraSus) && dtvencAlvaraSus == null) {
            return true;
        } else if (!TextUtils.isEmpty(numAlvaraSus)) {
            LocalDate dataMinimavalida = new LocalDate(1900, 1, 1);
            LocalDate dataVencimento = dtvencAlvaraSus == null ? dataMinimavalida : new LocalDate(dtvencAlvaraSus);
            return new LocalDate().compareTo(dataVencimento) <= 0;
        } else {
            return false;
        }
    }

    public void setCodcli(int codcli) {
        this.codcli = codcli;
    }

    public void setDtvencAlvaraAnvisa(Date dtvencAlvaraAnvisa) {
        this.dtvencAlvaraAnvisa = dtvencAlvaraAnvisa;
    }

    public void setDtvencAlvaraCrf(Date dtvencAlvaraCrf) {
        this.dtvencAlvaraCrf = dtvencAlvaraCrf;
    }

    public void setDtvencAlvaraFuncionamento(Date dtvencAlvaraFuncionamento) {
        this.dtvencAlvaraFuncionamento = dtvencAlvaraFuncionamento;
    }

    public void setDtvencAlvaraPsicotropicos(Date dtvencAlvaraPsicotropicos) {
        this.dtvencAlvaraPsicotropicos = dtvencAlvaraPsicotropicos;
    }

    public void setDtvencAlvaraRetinoico(Date dtvencAlvaraRetinoico) {
        this.dtvencAlvaraRetinoico = dtvencAlvaraRetinoico;
    }

    public void setDtvencAlvaraSus(Date dtvencAlvaraSus) {
        this.dtvencAlvaraSus = dtvencAlvaraSus;
    }

    public void setDtvencRegistroIbama(Date dtvencRegistroIbama) {
        this.dtvencRegistroIbama = dtvencRegistroIbama;
    }

    /**
     * TextUtils.isEmpty only tests null or zero length, so a number made of spaces counts as
     * registered in every check.
     */
    public void setNumAlvaraAnvisa(String numAlvaraAnvisa) {
        this.numAlvaraAnvisa = numAlvaraAnvisa;
    }

    public void setNumAlvaraCrf(String numAlvaraCrf) {
        this.numAlvaraCrf = numAlvaraCrf;
    }

    public void setNumAlvaraFuncionamento(String numAlvaraFuncionamento) {
        this.numAlvaraFuncionamento = numAlvaraFuncionamento;
    }

    public void setNumAlvaraPsicotropicos(String numAlvaraPsicotropicos) {
        this.numAlvaraPsicotropicos = numAlvaraPsicotropicos;
    }

    public void setNumAlvaraRetinoico(String numAlvaraRetinoico) {
        this.numAlvaraRetinoico = numAlvaraRetinoico;
    }

    public void setNumAlvaraSus(String numAlvaraSus) {
        this.numAlvaraSus = numAlvaraSus;
    }

    public void setNumRegistroIbama(String numRegistroIbama) {
        this.numRegistroIbama = numRegistroIbama;
    }

    /**
     * Selects which due date getDataAlvara returns. The constant names differ slightly from the
     * field names, for example PSICOTROPICO maps to the Psicotropicos date.
     */
    public enum TipoAlvara {

        IBAMA,
        FUNCIONAMENTO,
        PSICOTROPICO,
        ANVISA,
        SUS,
        CRF,
        RETINOICO;
    }
}
