/*
 * Searches PoliticaComercial entries for a ConsultaPoliticaSearch on a background thread and caps
 * what is delivered. Unlike the other policy loaders, it catches any Exception and shows its
 * message as a toast. A result of 1000 or more entries is discarded: an empty list is delivered
 * with a warning toast.
 */
package br.com.fentanix.ionsupervisor.loaders.comercial.consulta;

import android.content.Context;
import android.widget.Toast;

import br.com.fentanix.ionsupervisor.IonApplication;
import br.com.fentanix.ionsupervisor.R;
import br.com.fentanix.ionsupervisor.data.service.PoliticaComercialDataAccess;
import br.com.fentanix.ionsupervisor.entity.PoliticaComercial;
import br.com.fentanix.ionsupervisor.entity.container.ConsultaPoliticaSearch;
import br.com.fentanix.ionsupervisor.loaders.base.BaseIonAsyncTaskLoader;

import java.util.ArrayList;
import java.util.List;

public class ConsultaPoliticaLoader extends BaseIonAsyncTaskLoader<List<PoliticaComercial>> {

    private ConsultaPoliticaSearch search;

    private boolean flag;

    public ConsultaPoliticaLoader(Context context, ConsultaPoliticaSearch search, boolean flag) {
        super(context);
        this.flag = flag;
        this.search = search;
    }

    @Override
    public List<PoliticaComercial> loadInBackground() {

        List<PoliticaComercial> politicaComercials = new ArrayList<>();

        PoliticaComercialDataAccess politicaComercialDataAccess = new PoliticaComercialDataAccess();

        try {
            politicaComercials = politicaComercialDataAccess.searchPoliticas(search, flag);
        } catch (final Exception e) {
            // Any failure, not only a DataAccessException, ends up here and leaves the empty
            // default list.
            IonApplication.getInstance().getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(getContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            });
        } finally {
            politicaComercialDataAccess.close();
        }

        // The cap is checked after the close. For example, 999 rows are delivered as they are,
        // while 1000 or 1200 rows give an empty list and the retornou_muitos_dados message.
        if (politicaComercials.size() >= 1000) {
            IonApplication.getInstance().getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(getContext(), R.string.retornou_muitos_dados, Toast.LENGTH_SHORT).show();
                }
            });

            politicaComercials = new ArrayList<>();
        }

        return politicaComercials;
    }
}
