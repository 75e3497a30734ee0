/*
 * Loads the VendedorCompromisso entries of one Vendedor for a given Date through CompromissoDao on
 * a background thread, with includeCompleted passed on to the query. A DataAccessException is
 * shown as a toast on the main thread and yields an empty list. The DAO is closed in finally
 * either way.
 */
package br.com.fentanix.ionsupervisor.loaders.comercial;

import android.content.Context;
import android.widget.Toast;

import br.com.fentanix.ionsupervisor.IonApplication;
import br.com.fentanix.ionsupervisor.data.exception.DataAccessException;
import br.com.fentanix.ionsupervisor.data.service.CompromissoDao;
import br.com.fentanix.ionsupervisor.entity.Vendedor;
import br.com.fentanix.ionsupervisor.entity.VendedorCompromisso;
import br.com.fentanix.ionsupervisor.loaders.base.BaseIonAsyncTaskLoader;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class VendedorCompromissoLoader extends BaseIonAsyncTaskLoader<List<VendedorCompromisso>> {

    private Vendedor vendedor;

    private Date date;

    private boolean includeCompleted;

    public VendedorCompromissoLoader(Context context, Vendedor vendedor, Date date, boolean includeCompleted) {
        super(context);
        this.vendedor = vendedor;
        this.date = date;
        this.includeCompleted = includeCompleted;
    }

    @Override
    public List<VendedorCompromisso> loadInBackground() {

        List<VendedorCompromisso> vendedorCompromisso = new ArrayList<VendedorCompromisso>();

        CompromissoDao compromissoDao = new CompromissoDao();

        try {
            // The DAO result replaces the empty default as it is, so a null from listCompromissos
            // reaches the caller as null.
            vendedorCompromisso = compromissoDao.listCompromissos(vendedor,
                    date, includeCompleted);
        } catch (final DataAccessException e) {
            // The toast is posted to the main handler because toasts are created on the UI thread,
            // while loadInBackground runs on a worker thread.
            IonApplication.getInstance().getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(getContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            });
        } finally {
            compromissoDao.close();
        }

        return vendedorCompromisso;
    }
}
