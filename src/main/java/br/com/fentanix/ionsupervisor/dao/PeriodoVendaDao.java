/*
 * Loads PeriodoVenda rows through the base repository helpers rather than FileUtil. loadSqlFile
 * resolves the script by name and executeQuery runs it and hands back a cursor. Each row becomes a
 * PeriodoVenda holding its id and its start and end dates.
 */
package br.com.fentanix.ionsupervisor.dao;

import br.com.fentanix.ionsupervisor.dao.base.SqlRepository;
import br.com.fentanix.ionsupervisor.entity.PeriodoVenda;

import app.db.connection.CursorWrapper;

import java.util.ArrayList;
import java.util.List;

public class PeriodoVendaDao extends SqlRepository {

    /**
     * Overrides the folder name that the base repository reports for this DAO's scripts.
     */
    @Override
    public String getSqlRootPath() {

        return "PeriodosVenda";
    }

    public List<PeriodoVenda> listPeriodos() {

        List<PeriodoVenda> periodos = new ArrayList<>();
        PeriodoVenda periodo;

        CursorWrapper cursor = executeQuery( loadSqlFile("LoadPeriodosVendaCompare") );

        while ( cursor.moveToNextOrFirst() ) {

            periodo = new PeriodoVenda();
            periodo.setPeriodoID( cursor.getStringByName("periodo_id") );
            // Both dates are read with the date accessor, not as strings.
            periodo.setDataInicio( cursor.getDateByName("data_inicio") );
            periodo.setDataTermino( cursor.getDateByName("data_termino") );
            periodos.add( periodo );
        }

        cursor.close();

        return periodos;
    }
}
