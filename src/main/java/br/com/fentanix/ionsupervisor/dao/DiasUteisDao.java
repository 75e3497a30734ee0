/*
 * Counts business days between two dates for a branch by running one of two SQL files that return
 * a single integer. Both methods truncate the dates to the calendar day and bind them with the
 * branch code, and turn a null count into zero.
 */
package br.com.fentanix.ionsupervisor.dao;

import app.db.connection.QueryStatement;

import br.com.fentanix.ionsupervisor.dao.base.SqlRepository;

import org.joda.time.LocalDate;

public class DiasUteisDao extends SqlRepository {
    public DiasUteisDao() {
    }

    /**
     * Runs CountdiasUteisPassados.sql, while countBusinessDays runs CountdiasUteis.sql with the
     * same parameters.
     */
    public int countBusinessDaysElapsed(String codcob, java.util.Date dataInicio, java.util.Date dataFim) {
        QueryStatement query = createQuery(loadSqlFile("CountdiasUteisPassados.sql"));

        // Converting through LocalDate drops the time of day, so both bounds are bound as midnight
        // of their date.
        query.bindDate(":inicio", LocalDate.fromDateFields(dataInicio).toDate());
        query.bindDate(":fim", LocalDate.fromDateFields(dataFim).toDate());
        // The parameter named codcob is bound to :codfilial.
        query.bindString(":codfilial",codcob);

        // A null count, such as from a query that returned no row, becomes 0.
        Integer value = query.executeForInteger();

        return value == null ? 0 : value;
    }

    public int countBusinessDays(String codcob, java.util.Date dataInicio, java.util.Date dataFim) {
        QueryStatement query = createQuery(loadSqlFile("CountdiasUteis.sql"));

        query.bindDate(":inicio", LocalDate.fromDateFields(dataInicio).toDate());
        query.bindDate(":fim", LocalDate.fromDateFields(dataFim).toDate());
        query.bindString(":codfilial",codcob);

        Integer value = query.executeForInteger();

        return value == null ? 0 : value;
    }

    @Override
    public String getSqlRootPath() {
        return "DiasUteis";
    }
}
