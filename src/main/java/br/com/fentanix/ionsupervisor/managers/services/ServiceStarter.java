/*
 * Starts the realtime service with ResetConnection set to false whenever this receiver gets a
 * broadcast. The intent's action is never checked, and the start runs on a background thread, so
 * the last log line means only that the start was dispatched.
 */
package br.com.fentanix.ionsupervisor.managers.services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import br.com.fentanix.ionsupervisor.logging.LogManager;

public class ServiceStarter extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        LogManager.logInfo("Iniciando Serviços durante BOOT da aplicação");

        Bundle settings = new Bundle();
        settings.putBoolean("ResetConnection", false);

        ServicesManager.getInstance().startService(ServicesManager.ServiceType.RealtimeServices, settings);

        LogManager.logInfo("Inicialização de servicos de BOOT despachada com sucesso");
    }
}
