/*
 * Turns the current client's license record into a list of cards and shows them in a ListView,
 * with an empty view when no card qualifies. start sets the log tag, turns the loading state on
 * and calls loadData. loadData reads the client held by the base class, builds the cards, installs
 * a new adapter and turns loading off. listView and emptyView must already be bound before start
 * runs.
 */
package br.com.fentanix.ionsupervisor.cliente.detalhes;

import android.text.TextUtils;
import android.widget.ListView;

import br.com.fentanix.ionsupervisor.R;
import br.com.fentanix.ionsupervisor.clients.adapter.AlvaraAdapter;
import br.com.fentanix.ionsupervisor.entity.ClienteAlvara;
import br.com.fentanix.ionsupervisor.entity.ClienteAlvaraCard;
import br.com.fentanix.ionsupervisor.views.EmptyView;

import java.util.ArrayList;
import java.util.List;

public class AlvarasListFragment extends ClienteDetalhesBaseFragment {

    ListView listView;

    EmptyView emptyView;

    @Override
    public void loadData(){

        // Without a live activity or a client nothing is built, and the loading state stays on as
        // start left it.
        if (!isActivityAlive() || getCliente() == null) return;

        final List<ClienteAlvaraCard> itens = new ArrayList<>();
        ClienteAlvara alvaras = getCliente().getAlvaras();

        // Each license type yields a card only when its number is non-empty and its expiry date is
        // set; for example, a CRF number with a null date is skipped. The seven checks run in a
        // fixed order, which is the order the cards appear in.
        if (!TextUtils.isEmpty(alvaras.getNumAlvaraCrf()) && alvaras.getDtvencAlvaraCrf() != null) {
            itens.add(new ClienteAlvaraCard(
                    getContext().getString(R.string.ALVARA_CRF),
                    alvaras.getDtvencAlvaraCrf(),
                    alvaras.getNumAlvaraCrf()));
        }
        if (!TextUtils.isEmpty(alvaras.getNumAlvaraAnvisa()) && alvaras.getDtvencAlvaraAnvisa() != null) {
            itens.add(new ClienteAlvaraCard(
                    getContext().getString(R.string.ALVARA_ANVISA),
                    alvaras.getDtvencAlvaraAnvisa(),
                    alvaras.getNumAlvaraAnvisa()));
        }
        if (!TextUtils.isEmpty(alvaras.getNumAlvaraFuncionamento()) && alvaras.getDtvencAlvaraFuncionamento() != null) {
            itens.add(new ClienteAlvaraCard(
                    getContext().getString(R.string.ALVARA_FUNCIONAMENTO),
                    alvaras.getDtvencAlvaraFuncionamento(),
                    alvaras.getNumAlvaraFuncionamento()));
        }
        if (!TextUtils.isEmpty(alvaras.getNumAlvaraPsicotropicos()) && alvaras.getDtvencAlvaraPsicotropicos() != null) {
            itens.add(new ClienteAlvaraCard(
                    getContext().getString(R.string.ALVARA_PSICOTROPICO),
                    alvaras.getDtvencAlvaraPsicotropicos(),
                    alvaras.getNumAlvaraPsicotropicos()));
        }
        if (!TextUtils.isEmpty(alvaras.getNumAlvaraRetinoico()) && alvaras.getDtvencAlvaraRetinoico() != null) {
            itens.add(new ClienteAlvaraCard(
                    getContext().getString(R.string.ALVARA_RETINOICO),
                    alvaras.getDtvencAlvaraRetinoico(),
                    alvaras.getNumAlvaraRetinoico()));
        }
        if (!TextUtils.isEmpty(alvaras.getNumAlvaraSus()) && alvaras.getDtvencAlvaraSus() != null) {
            itens.add(new ClienteAlvaraCard(
                    getContext().getString(R.string.ALVARA_SUS),
                    alvaras.getDtvencAlvaraSus(),
                    alvaras.getNumAlvaraSus()));
        }
        if (!TextUtils.isEmpty(alvaras.getNumRegistroIbama()) && alvaras.getDtvencRegistroIbama() != null) {
            itens.add(new ClienteAlvaraCard(
                    getContext().getString(R.string.ALVARA_IBAMA),
                    alvaras.getDtvencRegistroIbama(),
                    alvaras.getNumRegistroIbama()));
        }

        // A fresh adapter is built on every call, so a reload replaces the list rather than
        // appending to it.
        adapter = new AlvaraAdapter(getRootActivity(), itens);
        listView.setAdapter((AlvaraAdapter) adapter);

        // When no check passed, the list is empty and the ListView shows emptyView in its place.
        listView.setEmptyView(emptyView);

        setLoading(false);
    }

    public void start(){
        logTag = "ClienteDetalhesAlvarasPagerFragment";

        setLoading(true);
        loadData();
    }

}
