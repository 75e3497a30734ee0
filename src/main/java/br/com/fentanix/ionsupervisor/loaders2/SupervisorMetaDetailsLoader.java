/*
 * Loads the monthly goals for a filter and a parent meta through a VendedorMetaService that is
 * created and released within each load.
 */
package br.com.fentanix.ionsupervisor.loaders2;

import android.content.Context;

import br.com.fentanix.ionsupervisor.entity.VendedorMeta;
import br.com.fentanix.ionsupervisor.loaders.base.BaseIonAsyncTaskLoader;
import br.com.fentanix.ionsupervisor.persistence.VendedorMetaService;
import br.com.fentanix.libraries.ionutilities.LogUtils;

import app.db.filter.FilterCriteria;

import java.util.List;

public class SupervisorMetaDetailsLoader extends BaseIonAsyncTaskLoader<List<VendedorMeta>> {
    private final FilterCriteria query;
    private VendedorMeta meta;

    public SupervisorMetaDetailsLoader(Context context, FilterCriteria query, VendedorMeta meta) {
        super(context);
        this.query = query;
        // Query and meta are kept as given and reused unchanged on every reload of this loader.
        this.meta = meta;
        LogUtils.debug("AtividadesDetailsSupervisorMetaAsyncTaskLoader","constructor");
    }

    @Override
    public List<VendedorMeta> loadInBackground() {
        LogUtils.debug("AtividadesDetailsSupervisorMetaAsyncTaskLoader","loadInBackground");
        // A fresh service on each load means the loader holds no open resources between loads.
        VendedorMetaService service = new VendedorMetaService();
        List<VendedorMeta> metas = service.getMetasMensais(query,meta);
        // Released before returning, so the list handed back must not depend on the service
        // staying open.
        service.releaseResources();
        return metas;
    }
}
