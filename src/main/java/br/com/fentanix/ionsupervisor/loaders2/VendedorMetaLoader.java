/*
 * Loads the daily goals for a filter and a parent meta through a VendedorMetaService that is
 * created per load and released in a finally block.
 */
package br.com.fentanix.ionsupervisor.loaders2;

import android.content.Context;

import br.com.fentanix.ionsupervisor.entity.VendedorMeta;
import br.com.fentanix.ionsupervisor.loaders.base.BaseIonAsyncTaskLoader;
import br.com.fentanix.ionsupervisor.persistence.VendedorMetaService;
import br.com.fentanix.libraries.ionutilities.LogUtils;

import app.db.filter.FilterCriteria;

import java.util.List;

public class VendedorMetaLoader extends BaseIonAsyncTaskLoader<List<VendedorMeta>> {
    private final FilterCriteria query;
    private VendedorMeta meta;

    public VendedorMetaLoader(Context context, FilterCriteria query, VendedorMeta meta) {
        super(context);
        this.query = query;
        this.meta = meta;
        LogUtils.debug("MetasAsyncTaskLoader","AtividadesDetailsVendedorMetaAsyncTaskLoader");
    }

    @Override
    public List<VendedorMeta> loadInBackground() {
        LogUtils.debug("MetasAsyncTaskLoader","loadInBackground");
        VendedorMetaService service = new VendedorMetaService();
        List<VendedorMeta> metas;
        // The finally block releases the service even when getMetasDiarias throws; the exception
        // then leaves loadInBackground with no result.
        try {
            metas = service.getMetasDiarias(query, meta);
        } finally {
            service.releaseResources();
        }
        // Returned only after the release has run, whatever the service gave back.
        return metas;
    }
}
