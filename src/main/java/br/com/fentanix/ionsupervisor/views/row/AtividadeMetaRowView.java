/*
 * Summary row for one VendedorMeta: bindMeta chooses between a vendor block and a description
 * title, shows only the target rows that MetaTargetResolver returns for the meta, fills each with
 * goal and achieved values, and, unless clicks are disabled, makes each shown row open
 * CurvaAbcDesafiosActivity_ for that target. The click handlers read dates and filiais from a
 * FiltroAttributesListener at click time, and the remaining setters let the owner attach handlers
 * to the three image buttons.
 */
package br.com.fentanix.ionsupervisor.views.row;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import br.com.fentanix.ionsupervisor.R;
import br.com.fentanix.ionsupervisor.activity.atividade.CurvaAbcDesafiosActivity_;
import br.com.fentanix.ionsupervisor.preferences.ActivityStats;
import br.com.fentanix.ionsupervisor.preferences.ThemeUtils;
import br.com.fentanix.ionsupervisor.entity.Filial;
import br.com.fentanix.ionsupervisor.entity.Vendedor;
import br.com.fentanix.ionsupervisor.entity.VendedorMeta;
import br.com.fentanix.ionsupervisor.util.MetaTargetResolver;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class AtividadeMetaRowView extends RowView<VendedorMeta> {

    /**
     * These view fields are assigned by the AtividadeMetaRowView_ subclass after inflation and are
     * null until then.
     */
    View dadosVendorView;

    TextView titleView;

    TextView vendedorTitleView;

    TextView supervisorTitleView;

    ImageButton openItemButton;

    ImageButton openChartButton;

    ImageButton vendedorViewButton;

    AtividadeMetaTableRowView vendasRow;

    AtividadeMetaTableRowView mixRow;

    AtividadeMetaTableRowView clientesRow;

    AtividadeMetaTableRowView qtVendasRow;

    AtividadeMetaTableRowView pesoRow;

    AtividadeMetaTableRowView volumeRow;


    /**
     * Read only inside the click handlers, so it may be set after bindMeta but must be set before
     * a shown row is clicked.
     */
    private FiltroAttributesListener filtroListener;

    public AtividadeMetaRowView(Context context) {
        super(context);
    }

    /**
     * Each call sets the visibility of all six target rows and the click handler of every shown
     * one, so nothing from an earlier bind stays; showTendencia adds a trend value to vendasRow
     * only.
     */
    public void bindMeta(final VendedorMeta meta, int position, boolean showTendencia, boolean titleClickDisabled) {
        super.bind(meta, position);

        final Vendedor vendedor = meta.getVendedor();
        // With a vendor, the names replace the title and getSupervisor is expected to be non-null
        // as well; without one, only the description title shows.
        if (vendedor != null) {
            this.vendedorTitleView.setText(meta.getVendedor().toString());
            this.supervisorTitleView.setText(meta.getSupervisor().toString());
            this.dadosVendorView.setVisibility(View.VISIBLE);
            this.titleView.setVisibility(View.GONE);
        } else {
            this.dadosVendorView.setVisibility(View.GONE);
            this.titleView.setVisibility(View.VISIBLE);
            this.titleView.setText(meta.getDescricao());
        }

        // openItemButton needs both a type with details and child entries; a type without details
        // also forces clicks off for the target rows below.
        this.openItemButton.setVisibility(meta.getTipoMeta().isPossuiDetalhes() && meta.isHaveChildren() ? View.VISIBLE : View.GONE);
        if (!meta.getTipoMeta().isPossuiDetalhes()) {
            titleClickDisabled = true;
        }

        // Pending and processed counts from the shared ActivityStats are passed as remaining and
        // worked days to getTendenciaVenda, and only matter when showTendencia is true.
        int diasUteisRestantes = ActivityStats.getInstance().getPendingCount();
        int diasUteisTrabalhados = ActivityStats.getInstance().getProcessedCount();

        // visibleRows collects the shown rows in the fixed order vendas, mix, clientes, qtVendas,
        // peso, volume, for the striping loop at the end.
        List<VendedorMeta.TypeTarget> visibleTargets = MetaTargetResolver.getTargetTypes(meta);
        List<AtividadeMetaTableRowView> visibleRows = new ArrayList<>();

        if (visibleTargets.contains(VendedorMeta.TypeTarget.VENDAS)) {
            this.vendasRow.setVisibility(View.VISIBLE);
            visibleRows.add(this.vendasRow);
            // Only this row gets a trend value; the other five always pass null.
            this.vendasRow.setValuesFromResource(R.string.vendas, meta.getMetaVenda(), meta.getVenda(), showTendencia ? meta.getTendenciaVenda(diasUteisTrabalhados, diasUteisRestantes) : null);
            if (!titleClickDisabled) {
                // Each row's handler sends its own quesito number, 0 here and 1 to 5 for the
                // following rows in order, with that target's goal and achieved values.
                this.vendasRow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CurvaAbcDesafiosActivity_.intentBuilder(getContext())
                                .withQuesito(0)
                                .withPrevisto(meta.getMetaVenda())
                                .withAlcancado(meta.getVenda())
                                .withVendedorMeta(meta)
                                .withDateStart(filtroListener.getStartDate())
                                .withDateEnd(filtroListener.getEndDate())
                                .withFiliais(filtroListener.getFiliais())
                                .start();
                    }
                });
            } else {
                // Clearing the handler matters when the same view was bound before with clicks
                // enabled; otherwise the old handler would still open the earlier meta.
                this.vendasRow.setOnClickListener(null);
            }
        } else {
            // Hidden rows are neither filled nor given a handler, and they stay out of
            // visibleRows.
            this.vendasRow.setVisibility(View.GONE);
        }

        if (visibleTargets.contains(VendedorMeta.TypeTarget.POSITIVACAO_MIX)) {
            this.mixRow.setVisibility(View.VISIBLE);
            visibleRows.add(this.mixRow);
            this.mixRow.setValuesFromResource(R.string.mix, meta.getMetaPositivacaoMix(), meta.getPositivacaoMix(), null);
            if (!titleClickDisabled) {
                this.mixRow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CurvaAbcDesafiosActivity_.intentBuilder(getContext())
                                .withQuesito(1)
                                .withPrevisto(meta.getMetaPositivacaoMix())
                                .withAlcancado(meta.getPositivacaoMix())
                                .withVendedorMeta(meta)
                                .withDateStart(filtroListener.getStartDate())
                                .withDateEnd(filtroListener.getEndDate())
                                .withFiliais(filtroListener.getFiliais())
                                .start();
                    }
                });
            } else {
                this.mixRow.setOnClickListener(null);
            }
        } else {
            this.mixRow.setVisibility(View.GONE);
        }

        if (visibleTargets.contains(VendedorMeta.TypeTarget.POSITIVACAO_CLIENTES)) {
            this.clientesRow.setVisibility(View.VISIBLE);
            visibleRows.add(this.clientesRow);
            this.clientesRow.setValuesFromResource(R.string.positivacao_clientes_abrev, meta.getMetaPositivacaoCliente(), meta.getPositivacaoCliente(), null);
            if (!titleClickDisabled) {
                this.clientesRow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CurvaAbcDesafiosActivity_.intentBuilder(getContext())
                                .withQuesito(2)
                                .withPrevisto(meta.getMetaPositivacaoCliente())
                                .withAlcancado(meta.getPositivacaoCliente())
                                .withVendedorMeta(meta)
                                .withDateStart(filtroListener.getStartDate())
                                .withDateEnd(filtroListener.getEndDate())
                                .withFiliais(filtroListener.getFiliais())
                                .start();
                    }
                });
            } else {
                this.clientesRow.setOnClickListener(null);
            }
        } else {
            this.clientesRow.setVisibility(View.GONE);
        }

        if (visibleTargets.contains(VendedorMeta.TypeTarget.QUANTIDADE_VENDAS)) {
            this.qtVendasRow.setVisibility(View.VISIBLE);
            visibleRows.add(this.qtVendasRow);
            this.qtVendasRow.setValuesFromResource(R.string.quantidade_vendas_abrev, meta.getMetaQuantidadeVenda(), meta.getQuantidadeVenda(), null);
            if (!titleClickDisabled) {
                this.qtVendasRow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CurvaAbcDesafiosActivity_.intentBuilder(getContext())
                                .withQuesito(3)
                                .withPrevisto(meta.getMetaQuantidadeVenda())
                                .withAlcancado(meta.getQuantidadeVenda())
                                .withVendedorMeta(meta)
                                .withDateStart(filtroListener.getStartDate())
                                .withDateEnd(filtroListener.getEndDate())
                                .withFiliais(filtroListener.getFiliais())
                                .start();
                    }
                });
            } else {
                this.qtVendasRow.setOnClickListener(null);
            }
        } else {
            this.qtVendasRow.setVisibility(View.GONE);
        }

        if (visibleTargets.contains(VendedorMeta.TypeTarget.PESO)) {
            this.pesoRow.setVisibility(View.VISIBLE);
            visibleRows.add(this.pesoRow);
            this.pesoRow.setValuesFromResource(R.string.peso_total, meta.getMetaPeso(), meta.getPeso(), null);
            if (!titleClickDisabled) {
                this.pesoRow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CurvaAbcDesafiosActivity_.intentBuilder(getContext())
                                .withQuesito(4)
                                .withPrevisto(meta.getMetaPeso())
                                .withAlcancado(meta.getPeso())
                                .withVendedorMeta(meta)
                                .withDateStart(filtroListener.getStartDate())
                                .withDateEnd(filtroListener.getEndDate())
                                .withFiliais(filtroListener.getFiliais())
                                .start();
                    }
                });
            } else {
                this.pesoRow.setOnClickListener(null);
            }
        } else {
            this.pesoRow.setVisibility(View.GONE);
        }

        if (visibleTargets.contains(VendedorMeta.TypeTarget.VOLUME)) {
            this.volumeRow.setVisibility(View.VISIBLE);
            visibleRows.add(this.volumeRow);
            this.volumeRow.setValuesFromResource(R.string.volume, meta.getMetaVolume(), meta.getVolume(), null);
            if (!titleClickDisabled) {
                this.volumeRow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CurvaAbcDesafiosActivity_.intentBuilder(getContext())
                                .withQuesito(5)
                                .withPrevisto(meta.getMetaVolume())
                                .withAlcancado(meta.getVolume())
                                .withVendedorMeta(meta)
                                .withDateStart(filtroListener.getStartDate())
                                .withDateEnd(filtroListener.getEndDate())
                                .withFiliais(filtroListener.getFiliais())
                                .start();
                    }
                });
            } else {
                this.volumeRow.setOnClickListener(null);
            }
        } else {
            this.volumeRow.setVisibility(View.GONE);
        }

        // rowIndex is threaded through the ThemeUtils calls starting at 0, so the alternation
        // counts only shown rows: with mix and clientes hidden, vendas, qtVendas, peso and volume
        // still alternate in sequence. Disabled clicks get a plain alternating background, enabled
        // ones the selectable variant.
        int rowIndex = 0;
        for (AtividadeMetaTableRowView row : visibleRows) {
            rowIndex = titleClickDisabled ?
                    ThemeUtils.applyAlternatingBackground(row, rowIndex)
                    : ThemeUtils.applyAlternatingSelectable(row, rowIndex);
        }
    }

    /**
     * Returns the listener the click handlers read; it is null if never set.
     */
    public FiltroAttributesListener getOnFiltroAttibutesListener() {
        return this.filtroListener;
    }

    /**
     * bindMeta never touches the chart and vendor buttons, so their handlers and visibility
     * persist across binds until changed here.
     */
    public void setOnButtonOpenChartClickListener(OnClickListener onlick) {
        this.openChartButton.setOnClickListener(onlick);
    }

    public void setOnClickOpenItemClickListener(OnClickListener onlick) {
        this.openItemButton.setOnClickListener(onlick);
    }

    /**
     * bindMeta also sets openItemButton's visibility, so a value set here is overwritten by the
     * next bind.
     */
    public void setOnClickOpenItemVisibility(int visibility) {
        this.openItemButton.setVisibility(visibility);
    }

    public void setOnFiltroAttibutesListener(FiltroAttributesListener filtroAttibutesListener) {
        this.filtroListener = filtroAttibutesListener;
    }

    public void setOnVendedorViewClickListener(OnClickListener onlick) {
        this.vendedorViewButton.setOnClickListener(onlick);
    }

    public void setOnVendedorViewVisibility(int visibility) {
        this.vendedorViewButton.setVisibility(visibility);
    }

    /**
     * Constructors for layout inflation; the AtividadeMetaRowView_ subclass registers its view
     * lookup in each of them.
     */
    public AtividadeMetaRowView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AtividadeMetaRowView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Supplies the filter state the click handlers pass on: the date range and the list of Filial,
     * fetched when a row is clicked.
     */
    public interface FiltroAttributesListener {
        Date getStartDate();

        Date getEndDate();

        ArrayList<Filial> getFiliais();
    }

}
