/*
 * Lists the states a transfer can be in, each with a numeric index, a two-letter code, and Android
 * drawable, colour and string resource ids used to show it. Two static lookups map a code or an
 * index back to a constant, and both fall back to DESCONHECIDO for unknown input rather than
 * failing.
 */
package br.com.fentanix.ionsupervisor.entity;

import br.com.fentanix.ionsupervisor.R;

public enum TransferenciaStatus {
    PENDENTE_ENVIO(0, "PD", R.drawable.ic_history_white_24dp, R.color.orange_500, R.string.pendente_envio),
    ENVIANDO(1, "SD", R.drawable.ic_sync_white_24dp, R.color.orange_700, R.string.enviando),
    ENVIADO(2, "ST", R.drawable.ic_send_white_24dp, R.color.cyan_500, R.string.enviada),
    REALIZADA(3, "FN", R.drawable.ic_check_white_24dp, R.color.green_500, R.string.realizada),
    ERRO(4, "ER", R.drawable.ic_error_white_24dp, R.color.red_500, R.string.erro),
    DESCONHECIDO(5, "UN", R.drawable.ic_help_white_24dp, R.color.grey_500, R.string.desconhecido);

    private int index;
    private String id;
    private int resImage;
    /**
     * Holds a colour resource id from R.color, not the colour value itself; it must be resolved
     * through the Android resources before it is drawn.
     */
    private int cor;
    private int resDescription;

    TransferenciaStatus(int index, String id, int resImage, int cor, int resDescription ) {
        this.index = index;
        this.id = id;
        this.resImage = resImage;
        this.cor = cor;
        this.resDescription = resDescription;
    }

    /**
     * Matching is exact and case-sensitive, so "fn" or " FN" gives DESCONHECIDO. A null id makes
     * the string switch throw a NullPointerException.
     */
    public static TransferenciaStatus getStatus(String id) {
        switch (id) {
            case "PD":
                return PENDENTE_ENVIO;
            case "SD":
                return ENVIANDO;
            case "ST":
                return ENVIADO;
            case "FN":
                return REALIZADA;
            case "ER":
                return ERRO;
            default:
                return DESCONHECIDO;
        }

    }

    /**
     * Index 5 and any other unlisted number, such as -1 or 9, fall through to DESCONHECIDO; these
     * cases must match the index given to each constant above.
     */
    public static TransferenciaStatus getStatusByIndex(int index) {
        switch (index) {
            case 0:
                return PENDENTE_ENVIO;
            case 1:
                return ENVIANDO;
            case 2:
                return ENVIADO;
            case 3:
                return REALIZADA;
            case 4:
                return ERRO;
            default:
                return DESCONHECIDO;
        }

    }

    public int getCor() {
        return cor;
    }

    public String getId() {
        return id;
    }

    public int getIndex() {
        return index;
    }

    public int getResDescription() {
        return resDescription;
    }

    public int getResImage() {
        return resImage;
    }
}
