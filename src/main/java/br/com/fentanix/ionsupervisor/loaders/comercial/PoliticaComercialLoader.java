/*
 * Lists PoliticaComercial entries that match a PoliticaComercialSearch and a flag, using
 * PoliticaComercialDataAccess on a background thread. On a DataAccessException the message is
 * shown as a toast on the main thread and an empty list is delivered. The data access object is
 * closed in both cases.
 */
package br.com.fentanix.ionsupervisor.loaders.comercial;

import android.content.Context;
import android.widget.Toast;

import br.com.fentanix.ionsupervisor.IonApplication;
import br.com.fentanix.ionsupervisor.data.exception.DataAccessException;
import br.com.fentanix.ionsupervisor.data.service.PoliticaComercialDataAccess;
import br.com.fentanix.ionsupervisor.entity.PoliticaComercial;
import br.com.fentanix.ionsupervisor.entity.container.PoliticaComercialSearch;
import br.com.fentanix.ionsupervisor.loaders.base.BaseIonAsyncTaskLoader;

import java.util.ArrayList;
import java.util.List;

public class PoliticaComercialLoader extends BaseIonAsyncTaskLoader<List<PoliticaComercial>> {

    private PoliticaComercialSearch search;

    /**
     * Passed unchanged as the second argument of listPoliticas.
     */
    private boolean flag;

    public PoliticaComercialLoader(Context context, PoliticaComercialSearch search, boolean flag) {
        super(context);
        this.flag = flag;
        this.search = search;
    }

    @Override
    public List<PoliticaComercial> loadInBackground() {

        List<PoliticaComercial> politicaComercials = new ArrayList<PoliticaComercial>();

        PoliticaComercialDataAccess politicaComercialDataAccess = new PoliticaComercialDataAccess();

        try {
            // Whatever listPoliticas returns replaces the empty default, including null. A null
            // result is not cached by the base loader, so the next start loads again.
            politicaComercials = politicaComercialDataAccess.listPoliticas(search, flag);
        } catch (final DataAccessException e) {
            IonApplication.getInstance().getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(getContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            });
        } finally {
            politicaComercialDataAccess.close();
        }

        return politicaComercials;
    }
}
