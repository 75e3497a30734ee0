/*
 * Rewrites each item's description in place when the description matches the name of a string
 * resource in the app package. It replaces the description with that resource's localized text and
 * leaves unmatched descriptions unchanged.
 */
package br.com.fentanix.ionsupervisor.util;

import br.com.fentanix.ionsupervisor.IonApplication;
import br.com.fentanix.ionsupervisor.entity.VendedorMeta;

import java.util.List;

public class VendedorMetaLocalizer {
    public static void localizeDescriptions(List<VendedorMeta> entityList){
        for (VendedorMeta meta: entityList) {
            final int resID = IonApplication.getInstance().getApplicationContext().getResources().
                    getIdentifier(meta.getDescricao(), "string",
                            IonApplication.getInstance().getApplicationContext().getPackageName());

            // getIdentifier returns 0 when no resource of that name exists, so such items keep
            // their original text.
            if(resID > 0){
                meta.setDescricao(IonApplication.getInstance().getApplicationContext().getString(resID));
            }
        }
    }
}
