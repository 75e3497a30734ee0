/*
 * Loads one Cliente by id through ClienteDataAccess on a background thread and delivers it as the
 * loader result. A DataAccessException is logged and shown as a toast, and the loader then
 * delivers null. The base class does not cache a null result, so the next start forces a new load.
 */
package br.com.fentanix.ionsupervisor.loaders.cliente;

import android.content.Context;
import android.widget.Toast;

import br.com.fentanix.ionsupervisor.IonApplication;
import br.com.fentanix.ionsupervisor.data.exception.DataAccessException;
import br.com.fentanix.ionsupervisor.data.service.ClienteDataAccess;
import br.com.fentanix.ionsupervisor.entity.Cliente;
import br.com.fentanix.ionsupervisor.loaders.base.BaseIonAsyncTaskLoader;
import br.com.fentanix.libraries.ionutilities.LogUtils;

public class ClienteAsyncTaskLoader extends BaseIonAsyncTaskLoader<Cliente> {

    private int clienteId;

    public ClienteAsyncTaskLoader(Context context, int clienteId) {
        super(context);
        this.clienteId = clienteId;
    }

    @Override
    public Cliente loadInBackground() {

        LogUtils.debug("ClienteAsyncTaskLoader", "loadInBackground()");

        final ClienteDataAccess clienteDataAccess = new ClienteDataAccess();

        try {
            // The finally block still closes the data access object after this return runs.
            return clienteDataAccess.findCliente(clienteId, 4194207L, false);
        } catch (final DataAccessException e) {
            // Logging and the toast are posted to the main handler because this method runs on a
            // worker thread.
            IonApplication.getInstance().getMainHandler().post(new Runnable() {
                @Override
                public void run() {

                    LogUtils.error("ClienteAsyncTaskLoader", "Erro ao carregar cliente em loadInBackground()", e.getCause());

                    Toast.makeText(getContext(), "Erro ao carregar cliente", Toast.LENGTH_SHORT).show();
                }
            });
        } finally {
            clienteDataAccess.close();
        }

        return null;
    }
}
