/*
 * Query menu screen in the navigation drawer, where each view method opens one query activity
 * through its intent builder. hideRoutesIfRestricted hides the routes entry when the permission
 * menu disables ionRoutesSecond, and then decides whether the reports entry is visible.
 * updateReportsVisibility asks the report store whether report type "AD" or "R" exists and posts
 * the result to the UI thread. ConsultasActivity_ runs that method on BackgroundExecutor, which is
 * why the view change goes through runOnUiThread.
 */
package br.com.fentanix.ionsupervisor.activity.menu;

import android.view.View;

import br.com.fentanix.ionsupervisor.activity.base.BaseDrawerActivity;
import br.com.fentanix.ionsupervisor.activity.consultas.ConsultaProdutosActivity_;
import br.com.fentanix.ionsupervisor.activity.consultas.RotasVendedoresActivity_;
import br.com.fentanix.ionsupervisor.activity.consultas.TitulosActivity_;
import br.com.fentanix.ionsupervisor.activity.consultas.politicas.ConsultaPoliticasActivity_;
import br.com.fentanix.ionsupervisor.activity.consultas.relatorios.ConsultaRelatoriosActivity_;
import br.com.fentanix.ionsupervisor.logging.LogManager;
import br.com.fentanix.ionsupervisor.permissions.PermissionManager;
import br.com.fentanix.ionsupervisor.facade.ReportFacade;

public class ConsultasActivity extends BaseDrawerActivity {

    /**
     * Assigned by ConsultasActivity_.onViewChanged from R.id.viewConsultaRelatorios. Its
     * visibility is set by updateReportsVisibility.
     */
    View viewConsultaRelatorios;

    /**
     * Assigned by ConsultasActivity_.onViewChanged. It is hidden when routes are not permitted.
     */
    View viewConsultaRotas;

    void viewConsultaPoliticas() {
        ConsultaPoliticasActivity_.intentBuilder(this).start();
    }

    void viewConsultaProdutos() {
        ConsultaProdutosActivity_.createIntentBuilder(this).start();
    }

    void viewConsultaTitulos() {
        TitulosActivity_.intentBuilder(this).start();
    }

    void viewConsultaRotas() {
        RotasVendedoresActivity_.intentBuilder(this).start();
    }

    void viewConsultaRelatorios() {
        ConsultaRelatoriosActivity_.intentBuilder(this).start();
    }

    void hideRoutesIfRestricted() {
        if (!PermissionManager.getInstance().getMenu().ionRoutesSecond.isEnabled()) viewConsultaRotas.setVisibility(View.GONE);

        updateReportsVisibility();
    }

    void updateReportsVisibility() {
        // A new facade is opened on each call and closed in finally, so it is released whether
        // exists succeeds or throws.
        ReportFacade reportFacade = new ReportFacade();
        try {
            // Either type is enough to show the entry. With no "AD" and no "R" report it is set to
            // GONE.
            final boolean exist = reportFacade.exists("AD") || reportFacade.exists("R");

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    viewConsultaRelatorios.setVisibility(exist ? View.VISIBLE : View.GONE);
                }
            });
        } catch (Exception e) {
            // On failure the visibility is left unchanged and only the error is logged.
            LogManager.logErrorException(e, "Erro ao tentar verificar existência de tipo de relatório");
        } finally {
            reportFacade.close();
        }
    }
}
