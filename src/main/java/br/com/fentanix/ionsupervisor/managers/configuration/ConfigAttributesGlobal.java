/*
 * Holds the global settings, each a typed attribute whose constructor argument is its starting
 * value. ConfigurationManager builds a fresh instance per database key. By reflection it passes
 * every @IonConfiguration field to ConfigService.applyConfig under the field's own name, so these
 * field names double as the stored setting names.
 */
package br.com.fentanix.ionsupervisor.managers.configuration;

import br.com.fentanix.ionsupervisor.managers.configuration.attributes.ConfigAttributeBoolean;
import br.com.fentanix.ionsupervisor.managers.configuration.attributes.ConfigAttributeDouble;
import br.com.fentanix.ionsupervisor.managers.configuration.attributes.ConfigAttributeInteger;
import br.com.fentanix.ionsupervisor.managers.configuration.attributes.ConfigAttributeString;
import br.com.fentanix.ionsupervisor.managers.configuration.attributes.IonConfiguration;

public class ConfigAttributesGlobal extends ConfigAttributesBase {

	/**
	 * Renaming any field here changes the name passed to applyConfig, so the setting would be
	 * looked up under the new name.
	 */
	public final @IonConfiguration ConfigAttributeBoolean ION_INTEGRACAO_FUSIONDMS = new ConfigAttributeBoolean(false);
	/**
	 * A null starting value means the attribute holds nothing unless applyConfig fills it. Readers
	 * of this and the other null-defaulted attributes must handle null.
	 */
	public final @IonConfiguration ConfigAttributeInteger ION_COD_PLANO_DEFAULT = new ConfigAttributeInteger(null);
	public final @IonConfiguration ConfigAttributeString ION_TIPO_CALCULO_APRESENTACAO_PERC_COMISSAO = new ConfigAttributeString("TIT");
	public final @IonConfiguration ConfigAttributeString ION_TIPO_CALCULO_APRESENTACAO_PERC_LUCRATIVIDADE = new ConfigAttributeString("FAT");
	/**
	 * The ION_META_TIPO_*_OPTIONS strings all start as null. If they are passed to
	 * getConfigurationList, a null or empty value gives null rather than an empty list.
	 */
	public final @IonConfiguration ConfigAttributeString ION_TIPOS_METAS_APURACAO = new ConfigAttributeString(null);
	public final @IonConfiguration ConfigAttributeString ION_META_TIPO_D_OPTIONS = new ConfigAttributeString(null);
	public final @IonConfiguration ConfigAttributeString ION_META_TIPO_B_OPTIONS = new ConfigAttributeString(null);
	public final @IonConfiguration ConfigAttributeString ION_META_TIPO_M_OPTIONS = new ConfigAttributeString(null);
	public final @IonConfiguration ConfigAttributeString ION_META_TIPO_MR_OPTIONS = new ConfigAttributeString(null);
	public final @IonConfiguration ConfigAttributeString ION_META_TIPO_A_OPTIONS = new ConfigAttributeString(null);
	public final @IonConfiguration ConfigAttributeString ION_META_TIPO_I_OPTIONS = new ConfigAttributeString(null);
	public final @IonConfiguration ConfigAttributeString ION_META_TIPO_R_OPTIONS = new ConfigAttributeString(null);
	public final @IonConfiguration ConfigAttributeString ION_META_TIPO_P_OPTIONS = new ConfigAttributeString(null);
	public final @IonConfiguration ConfigAttributeString ION_META_TIPO_W_OPTIONS = new ConfigAttributeString(null);
	public final @IonConfiguration ConfigAttributeString ION_META_TIPO_GP_OPTIONS = new ConfigAttributeString(null);
	public final @IonConfiguration ConfigAttributeString ION_META_TIPO_CF_OPTIONS = new ConfigAttributeString(null);
	public final @IonConfiguration ConfigAttributeString ION_META_TIPO_MS_OPTIONS = new ConfigAttributeString(null);
	public final @IonConfiguration ConfigAttributeString ION_META_TIPO_L_OPTIONS = new ConfigAttributeString(null);
	public final @IonConfiguration ConfigAttributeString ION_META_TIPO_F_OPTIONS = new ConfigAttributeString(null);
	public final @IonConfiguration ConfigAttributeString ION_META_TIPO_S_OPTIONS = new ConfigAttributeString(null);
	/**
	 * Unlike most strings here, this one starts non-null, so it still has a value when no database
	 * path exists and loading is skipped.
	 */
	public final @IonConfiguration ConfigAttributeString ION_TIME_ZONE = new ConfigAttributeString("America/Sao_Paulo");
	public final @IonConfiguration ConfigAttributeBoolean ION_TRANSFERIR_APENAS_DO_CONTACORRENTE_PRINCIPAL = new ConfigAttributeBoolean(false);
	public final @IonConfiguration ConfigAttributeString ION_TRANSFERIR_TIPO_CC = new ConfigAttributeString("V");
	public final @IonConfiguration ConfigAttributeBoolean ION_TRANSFERIR_INFORMAR_MOTIVO = new ConfigAttributeBoolean(false);
	public final @IonConfiguration ConfigAttributeInteger ION_CODIGO_CONTACORRENTE_PRINCIPAL = new ConfigAttributeInteger(null);
	public final @IonConfiguration ConfigAttributeString ION_IMAGENS_TIPO_CONEXAO_DOWNLOAD = new ConfigAttributeString("A");
	/**
	 * Starts at 60. When the manager finds no current database path it returns before applyConfig,
	 * and this default stays in place.
	 */
	public final @IonConfiguration ConfigAttributeInteger ION_GEOLOCATION_UPDATE_IN_SECONDS = new ConfigAttributeInteger(60);
	public final @IonConfiguration ConfigAttributeDouble IONS_PERCENTUAL_MAXIMO_DESCONTO_APROVACAO = new ConfigAttributeDouble(null);
	public final @IonConfiguration ConfigAttributeDouble IONS_PERCENTUAL_MINIMO_LUCRATIVIDADE_APROVACAO = new ConfigAttributeDouble(null);
	/**
	 * The boolean flags start false, except IONS_CONSULTA_PRODUTOS_EXIBIR_SEM_ESTOQUE below, which
	 * starts true.
	 */
	public final @IonConfiguration ConfigAttributeBoolean IONS_PERMITE_NEGAR_AUTORIZACAO_QUANDO_NAO_PODE_APROVAR = new ConfigAttributeBoolean(false);
	public final @IonConfiguration ConfigAttributeBoolean IONS_CONSULTA_PRODUTOS_EXIBIR_SEM_ESTOQUE = new ConfigAttributeBoolean(true);

}
