/*
 * Loads the VendedorMetaQuesito list for one meta, code and type under a filter, using a
 * VendedorMetaDao that each load opens and closes around a single findQuesitos call.
 */
package br.com.fentanix.ionsupervisor.loaders2;

import android.content.Context;

import br.com.fentanix.ionsupervisor.dao.VendedorMetaDao;
import br.com.fentanix.ionsupervisor.entity.VendedorMeta;
import br.com.fentanix.ionsupervisor.entity.VendedorMetaQuesito;
import br.com.fentanix.ionsupervisor.loaders.base.BaseIonAsyncTaskLoader;

import app.db.filter.FilterCriteria;

import java.util.List;

public class MetaQuesitosLoader extends BaseIonAsyncTaskLoader<List<VendedorMetaQuesito>> {
    private int codigo;
    private VendedorMeta meta;
    private int tipo;
    private FilterCriteria query;

    /**
     * All four values are stored unchanged and passed as they are to findQuesitos on every load.
     */
    public MetaQuesitosLoader(Context context, int codigo, VendedorMeta meta, int tipo, FilterCriteria query) {
        super(context);
        this.codigo = codigo;
        this.meta = meta;
        this.tipo = tipo;
        this.query = query;
    }

    @Override
    public List<VendedorMetaQuesito> loadInBackground() {
        // Created per call rather than held in a field, so each load works with its own DAO.
        VendedorMetaDao repository = new VendedorMetaDao();
        List<VendedorMetaQuesito> quesitos = repository.findQuesitos(query, meta, codigo, tipo);
        repository.close();
        return quesitos;
    }
}
