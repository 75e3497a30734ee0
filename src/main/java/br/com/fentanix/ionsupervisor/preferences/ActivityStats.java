/*
 * Holds two counts for a period, both read from VendaCountService: all vendas, and the cancelled
 * ones, which are kept in pendingCount. One lazily created instance keeps them. Until refresh,
 * refreshPeriod or load runs, both getters return zero.
 */
package br.com.fentanix.ionsupervisor.preferences;

import br.com.fentanix.ionsupervisor.persistence.VendaCountService;

import org.joda.time.LocalDate;

import java.util.Date;

public class ActivityStats {

    private static ActivityStats instance ;

    private int processedCount;

    private int pendingCount;

    private ActivityStats() {

    }

    public static ActivityStats getInstance() {
        if (instance == null) {
            instance = new ActivityStats();
        }
        return instance;
    }

    public int getProcessedCount() {
        return processedCount;
    }

    public int getPendingCount() {
        return pendingCount;
    }

    public void refresh() {
        // Covers the calendar month containing today, from its first day to its last day.
        final LocalDate initialDate = LocalDate.now();
        // Both refresh variants pass the fixed supervisor id "1".
        load(
                "1",
                initialDate.dayOfMonth().withMinimumValue().toDate(),
                initialDate.dayOfMonth().withMaximumValue().toDate());
    }

    public void refreshPeriod(Date start, Date end) {
        load(
                "1",
                start,
                end);
    }

    public void load(String supervisorId, Date start, Date end) {
        // A new service is made on every load. If either count throws, releaseResources is not
        // reached.
        VendaCountService vendaCountService = new VendaCountService();
        processedCount = vendaCountService.countVendas(supervisorId, start, end);
        pendingCount = vendaCountService.countVendasCanceladas(supervisorId, start, end);
        vendaCountService.releaseResources();
    }
}
