/*
 * Works out which measures a seller target offers, based on the target's type. Each type maps to
 * one global configuration string that holds a JSON list of short codes. Gson parses that list,
 * and each known code becomes a TypeTarget. When no configuration applies, all six measures are
 * returned.
 */
package br.com.fentanix.ionsupervisor.util;

import br.com.fentanix.ionsupervisor.entity.VendedorMeta;
import br.com.fentanix.ionsupervisor.managers.configuration.ConfigurationManager;
import br.com.fentanix.ionsupervisor.managers.configuration.attributes.ConfigAttributeString;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class MetaTargetResolver {

    /**
     * Builds a new list on every call, so callers may change it freely. The order follows the
     * configured codes.
     */
    public static List<VendedorMeta.TypeTarget> getTargetTypes(VendedorMeta vendedorMeta) {
        Gson gson = new Gson();
        // The anonymous TypeToken subclass keeps the generic type, so Gson turns a JSON array such
        // as ["V","PT"] into a List<String>.
        Type listType = new TypeToken<List<String>>() {
        }.getType();
        // Stays null for any tipoMeta not listed in the switch, which leads to the default list
        // below. A null tipoMeta makes the enum switch throw NullPointerException.
        ConfigAttributeString target = null;
        switch (vendedorMeta.getTipoMeta()) {
            case MENSAL:
                target = ConfigurationManager.getInstance().getGlobalConfigurations().ION_META_TIPO_M_OPTIONS;
                break;
            case DEPARTAMENTO:
                target = ConfigurationManager.getInstance().getGlobalConfigurations().ION_META_TIPO_D_OPTIONS;
                break;
            case SECAO:
                target = ConfigurationManager.getInstance().getGlobalConfigurations().ION_META_TIPO_S_OPTIONS;
                break;
            case CATEGORIA:
                target = ConfigurationManager.getInstance().getGlobalConfigurations().ION_META_TIPO_A_OPTIONS;
                break;
            case MARCAS:
                target = ConfigurationManager.getInstance().getGlobalConfigurations().ION_META_TIPO_W_OPTIONS;
                break;
            case CLIENTE:
                target = ConfigurationManager.getInstance().getGlobalConfigurations().ION_META_TIPO_I_OPTIONS;
                break;
            case FORNECEDOR:
                target = ConfigurationManager.getInstance().getGlobalConfigurations().ION_META_TIPO_F_OPTIONS;
                break;
            case PRODUTO:
                target = ConfigurationManager.getInstance().getGlobalConfigurations().ION_META_TIPO_P_OPTIONS;
                break;
            case LINHA_PRODUTO:
                target = ConfigurationManager.getInstance().getGlobalConfigurations().ION_META_TIPO_L_OPTIONS;
                break;
            case RAMO_ATIVIDADE:
                target = ConfigurationManager.getInstance().getGlobalConfigurations().ION_META_TIPO_R_OPTIONS;
                break;
            case RCA:
                target = ConfigurationManager.getInstance().getGlobalConfigurations().ION_META_TIPO_MR_OPTIONS;
                break;
            case MARCA_DEPARTAMENTO_SECAO:
                target = ConfigurationManager.getInstance().getGlobalConfigurations().ION_META_TIPO_MS_OPTIONS;
                break;
            case GRUPO_PRODUTOS:
                target = ConfigurationManager.getInstance().getGlobalConfigurations().ION_META_TIPO_GP_OPTIONS;
                break;
            case FORNECEDOR_PRINCIPAL:
                target = ConfigurationManager.getInstance().getGlobalConfigurations().ION_META_TIPO_B_OPTIONS;
                break;
            case CLIENTE_FORNECEDOR:
                target = ConfigurationManager.getInstance().getGlobalConfigurations().ION_META_TIPO_CF_OPTIONS;
                break;
        }
        List<String> targets;
        // The assignment inside the condition means parsing runs only when a configuration was
        // found. Gson returns null for a null or empty string, so an unset option also falls
        // through to the default list.
        if (target != null && (targets = gson.fromJson(target.getValue(), listType)) != null) {
            List<VendedorMeta.TypeTarget> typeTargets = new ArrayList<>();
            for (String value : targets) {
                // Unknown codes are skipped and repeated codes are added again, so ["V","X","PT"]
                // yields [VENDAS, PESO]. An empty array "[]", or one holding only unknown codes,
                // gives an empty result rather than the default.
                switch (value) {
                    case "V":
                        typeTargets.add(VendedorMeta.TypeTarget.VENDAS);
                        break;
                    case "M":
                        typeTargets.add(VendedorMeta.TypeTarget.POSITIVACAO_MIX);
                        break;
                    case "PC":
                        typeTargets.add(VendedorMeta.TypeTarget.POSITIVACAO_CLIENTES);
                        break;
                    case "QV":
                        typeTargets.add(VendedorMeta.TypeTarget.QUANTIDADE_VENDAS);
                        break;
                    case "PT":
                        typeTargets.add(VendedorMeta.TypeTarget.PESO);
                        break;
                    case "VL":
                        typeTargets.add(VendedorMeta.TypeTarget.VOLUME);
                        break;
                }
            }
            return typeTargets;
        }
        // Reached when no configuration matched or parsing gave null. All six measures follow the
        // code order V, M, PC, QV, PT, VL.
        List<VendedorMeta.TypeTarget> typeTargets = new ArrayList<>();
        typeTargets.add(VendedorMeta.TypeTarget.VENDAS);
        typeTargets.add(VendedorMeta.TypeTarget.POSITIVACAO_MIX);
        typeTargets.add(VendedorMeta.TypeTarget.POSITIVACAO_CLIENTES);
        typeTargets.add(VendedorMeta.TypeTarget.QUANTIDADE_VENDAS);
        typeTargets.add(VendedorMeta.TypeTarget.PESO);
        typeTargets.add(VendedorMeta.TypeTarget.VOLUME);

        return typeTargets;
    }
}
