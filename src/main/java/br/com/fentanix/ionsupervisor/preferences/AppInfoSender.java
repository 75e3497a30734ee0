package br.com.fentanix.ionsupervisor.preferences;

import android.content.Context;

import br.com.fentanix.ionsupervisor.cache.AppCacheEntry;
import br.com.fentanix.ionsupervisor.cache.AppCacheFiles;
import br.com.fentanix.ionsupervisor.permissions.PermissionManager;

import br.com.fentanix.ionsupervisor.exception.PedidoNaoEncontradoException;

public final class AppInfoSender {

    /**
     * Grava as informações do aplicativo e do usuário atual
     */
    public static void sendAppInfo(Context context) {
        // Work runs on a new thread for each call. Anything thrown in run(), including PedidoNaoEncontradoException when
        // there is no user, goes to that thread's uncaught-exception handler and never reaches the
        // caller.
        new Thread(new Runnable() {

            @Override
            public void run() {
                if (PermissionManager.getInstance().getUser() == null) {
                    throw new PedidoNaoEncontradoException("O usuário não está disponível");
                }
                AppCacheEntry item = AppCacheFiles.loadAppCache(context.getPackageName());
                // An existing entry keeps its key, flags and note. These values are set only when
                // no cache entry exists yet. The user fields below are rewritten in both cases.
                if (item == null) {
                    item = new AppCacheEntry();
                    item.setKey(context.getPackageName());
                    item.setFlags(327);
                    item.setNote("1.23.10.327");
                }
                item.setVersion(PermissionManager.getInstance().getUser().getUserID());
                item.setRetryCount(PermissionManager.getInstance().getUser().getCompanyID());
                item.setPriority(PermissionManager.getInstance().getUser().getCustomerID());
                AppCacheFiles.saveAppCache(item);
            }

        }).start();
    }
}
