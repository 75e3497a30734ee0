/*
 * Collects Android string resource ids as int constants so other code can refer to them through
 * one class. Some fields copy the R.string field of the same name, so their values come from the
 * generated R class; others hold integer literals written directly. Fields are only read, so there
 * is no shared mutable state and no call order to keep.
 */
package br.com.fentanix.libraries.ionmodules;

/**
 * String resource ids used by the library modules.
 */
public final class StringResourceIds {

		/**
		 * Each field in this group reads the R.string field of the same name. For example,
		 * StringResourceIds.abc_search_hint holds the same int as R.string.abc_search_hint and can
		 * be passed wherever a string resource id is expected, such as Context.getString.
		 */
		public static final int abc_action_bar_home_description = R.string.abc_action_bar_home_description;
		public static final int abc_action_bar_up_description = R.string.abc_action_bar_up_description;
		public static final int abc_action_menu_overflow_description = R.string.abc_action_menu_overflow_description;
		public static final int abc_action_mode_done = R.string.abc_action_mode_done;
		public static final int abc_activity_chooser_view_see_all = R.string.abc_activity_chooser_view_see_all;
		public static final int abc_activitychooserview_choose_application = R.string.abc_activitychooserview_choose_application;
		public static final int abc_search_hint = R.string.abc_search_hint;
		public static final int abc_searchview_description_clear = R.string.abc_searchview_description_clear;
		public static final int abc_searchview_description_query = R.string.abc_searchview_description_query;
		public static final int abc_searchview_description_search = R.string.abc_searchview_description_search;
		public static final int abc_searchview_description_submit = R.string.abc_searchview_description_submit;
		public static final int abc_searchview_description_voice = R.string.abc_searchview_description_voice;
		public static final int abc_shareactionprovider_share_with = R.string.abc_shareactionprovider_share_with;
		public static final int abc_shareactionprovider_share_with_application = R.string.abc_shareactionprovider_share_with_application;
		public static final int abc_toolbar_collapse_description = R.string.abc_toolbar_collapse_description;
    /**
     * From here on, R.string references mix with fields set to literals, and a field's name does
     * not tell which kind it is.
     */
    public static final int alert_install_google_search_voice = R.string.alert_install_google_search_voice;
    /**
     * A literal initializer makes this a compile-time constant, so callers compiled against it
     * embed the number itself. It keeps that value even if the generated R ids change, because
     * nothing here links it to R.
     */
    public static final int ampm_circle_radius_multiplier = 2131820650;
    public static final int cancel_label = R.string.cancel_label;
    public static final int cancelar = R.string.cancelar;
    public static final int circle_radius_multiplier = 2131820705;
    public static final int circle_radius_multiplier_24HourMode = 2131820706;
    public static final int day_of_week_label_typeface = 2131820857;
    public static final int day_picker_description = 2131820858;
    public static final int deleted_key = 2131820863;
    public static final int done_label = R.string.done_label;
    public static final int entendi = R.string.entendi;
    public static final int hour_picker_description = 2131820963;
    public static final int instalar = R.string.instalar;
    public static final int item_is_selected = 2131820990;
    /**
     * Renaming a resource removes the R.string field this line reads, so the line must change with
     * it or compilation fails.
     */
    public static final int mensagem_inslatar_google_voice_search = R.string.mensagem_inslatar_google_voice_search;
    public static final int minute_picker_description = 2131821035;
    public static final int numbers_radius_multiplier_inner = 2131821140;
    public static final int numbers_radius_multiplier_normal = 2131821141;
    public static final int numbers_radius_multiplier_outer = 2131821142;
    public static final int pergunta_para_instalar_reconhecimento_voz = R.string.pergunta_para_instalar_reconhecimento_voz;
    public static final int prompt_voice_command = R.string.prompt_voice_command;
    /**
     * Literal ids are plain ints, and nothing here checks that they point at an existing string. A
     * resource lookup with an id the app does not contain throws Resources.NotFoundException.
     */
    public static final int radial_numbers_typeface = 2131821277;
    public static final int sans_serif = 2131821310;
    public static final int select_day = 2131821335;
    public static final int select_hours = 2131821336;
    public static final int select_minutes = 2131821337;
    public static final int select_year = 2131821338;
    public static final int selection_radius_multiplier = 2131821339;
    public static final int status_bar_notification_info_overflow = R.string.status_bar_notification_info_overflow;
    public static final int text_OK = R.string.text_OK;
    public static final int text_never_again = R.string.text_never_again;
    public static final int text_size_multiplier_inner = 2131821377;
    public static final int text_size_multiplier_normal = 2131821378;
    public static final int text_size_multiplier_outer = 2131821379;
    public static final int time_placeholder = 2131821380;
    /**
     * This field reads R.string, while time_placeholder just above is a literal, so neighbouring
     * fields can get their values from different sources.
     */
    public static final int time_separator = R.string.time_separator;
    public static final int year_picker_description = 2131821482;

}
