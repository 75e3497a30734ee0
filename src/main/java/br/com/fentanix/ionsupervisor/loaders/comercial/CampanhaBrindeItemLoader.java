/*
 * Loads the CampanhaBrindeItem list of one PoliticaComercial, found by politicaId and the
 * onlyActive flag, on a background thread. The result starts as an empty list and is replaced only
 * when the policy and its items are found. A DataAccessException is shown as a toast, and the
 * empty list is still delivered.
 */
package br.com.fentanix.ionsupervisor.loaders.comercial;

import android.content.Context;
import android.widget.Toast;

import br.com.fentanix.ionsupervisor.IonApplication;
import br.com.fentanix.ionsupervisor.data.exception.DataAccessException;
import br.com.fentanix.ionsupervisor.data.service.PoliticaComercialDataAccess;
import br.com.fentanix.ionsupervisor.entity.CampanhaBrindeItem;
import br.com.fentanix.ionsupervisor.entity.PoliticaComercial;
import br.com.fentanix.ionsupervisor.loaders.base.BaseIonAsyncTaskLoader;

import java.util.ArrayList;
import java.util.List;

public class CampanhaBrindeItemLoader extends BaseIonAsyncTaskLoader<List<CampanhaBrindeItem>> {

    private int politicaId;

    private boolean onlyActive;

    public CampanhaBrindeItemLoader(Context context, int politicaId, boolean onlyActive) {
        super(context);
        this.onlyActive = onlyActive;
        this.politicaId = politicaId;
    }

    @Override
    public List<CampanhaBrindeItem> loadInBackground() {

        List<CampanhaBrindeItem> campanhaBrindeItems = new ArrayList<CampanhaBrindeItem>();

        PoliticaComercialDataAccess politicaComercialDataAccess = new PoliticaComercialDataAccess();

        try {

            PoliticaComercial politicaComercial = politicaComercialDataAccess.findPoliticaComercial(
                    politicaId, onlyActive);

            // A missing policy or a null items list leaves the empty default in place.
            if (politicaComercial != null && politicaComercial.getItems() != null) {
                campanhaBrindeItems = politicaComercial.getItems();
            }

        } catch (final DataAccessException e) {
            // The toast is posted to the main handler because loadInBackground runs off the UI
            // thread. The data access object is still closed in finally on both the success and
            // the error path.
            IonApplication.getInstance().getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(getContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            });
        } finally {
            politicaComercialDataAccess.close();
        }

        return campanhaBrindeItems;
    }
}
