/*
 * Loads ContaCorrente records using the FilterCriteria passed to the constructor, through a
 * ContaCorrenteService created for each load.
 */
package br.com.fentanix.ionsupervisor.loaders;

import android.content.Context;

import br.com.fentanix.ionsupervisor.entity.ContaCorrente;
import br.com.fentanix.ionsupervisor.loaders.base.BaseIonAsyncTaskLoader;
import br.com.fentanix.ionsupervisor.persistence.ContaCorrenteService;

import app.db.filter.FilterCriteria;

import java.util.List;

public class ContaCorrenteLoader extends BaseIonAsyncTaskLoader<List<ContaCorrente>> {

    private FilterCriteria filter;

    public ContaCorrenteLoader(Context context, FilterCriteria filter) {
        super(context);
        this.filter = filter;
    }

    @Override
    public List<ContaCorrente> loadInBackground() {

        ContaCorrenteService service = new ContaCorrenteService();
        List<ContaCorrente> contas;
        try {
            contas = service.getContasCorrentes(filter);
        } catch (Exception e) {
            // Any failure is rethrown unchecked, so it escapes loadInBackground instead of
            // producing an empty list; the finally block still releases the service first.
            throw new RuntimeException(e);
        } finally {
            service.releaseResources();
        }

        return contas;
    }
}
