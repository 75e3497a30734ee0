package br.com.fentanix.ionsupervisor.entity.report;

import java.io.Serializable;

/**
 * Base for report parameters. Subclasses supply getTipo and may resolve "function:" values by
 * overriding onProcessValue.
 */
public abstract class BaseReportParam implements Serializable {

    public enum Tipo {
        BOOLEAN,
        DATE,
        LIST,
        NUMBER,
        TEXT,
        BUILTIN;

        /**
         * Tipo para id de campo com o id da empresa
         */
        public static final String BUILTIN_COMPANY_ID = "ION#COMPANYID";

        /**
         * Tipo para id de campo com o codigo do vendedor
         */
        public static final String BUILTIN_COD_VENDEDOR = "ION#CODVENDEDOR";

        /**
         * Tipo para id de campo com o codigo do supervisor
         */
        public static final String BUILTIN_COD_SUPERVISOR = "ION#CODSUPERVISOR";

        /**
         * Tipo para id de campo com o deviceId
         */
        public static final String BUILTIN_DEVICE_ID = "ION#DEVICEID";

        /**
         * Tipo para id de campo com o userId
         */
        public static final String BUILTIN_USER_ID = "ION#USERID";

        /**
         * Tipo para id de campo com o clientId
         */
        public static final String BUILTIN_CUSTOMER_ID = "ION#CUSTOMERID";

        /**
         * Tipo para id de campo com o productId
         */
        public static final String BUILTIN_PRODUCT_ID = "ION#PRODUCTID";
    }

    private String name;
    private String label;
    private Object defaultValue;
    private Object value;
    private int position;
    private boolean required;

    public BaseReportParam() {
    }

    /**
     * Splits "function:name(arg)" into a name and an argument. For example, "function:getDate(-7)"
     * gives "getDate" and "-7". The string must contain both parentheses, or substring throws.
     */
    protected final Object callProcessValueFunction(Object valueOrFunction) {
        String func = (String) valueOrFunction;
        // removendo a parte de function:
        func = func.replace("function:", "");

        // obtendo o nome da funcao
        String funcName = func.substring(0, func.indexOf('('));

        // obtendo o valor que pode vir da funcao
        String value = func.substring(func.indexOf('('), func.indexOf(')'));
        // The substring still starts with '(', so both brackets are stripped.
        value = value.replace("(", "");
        value = value.replace(")", "");

        return onProcessValue(funcName, value);
    }

    /**
     * Verifica se um parametro e igual a outro, usando o nome como chave
     */
    @Override
    public boolean equals(Object other) {
        // Equality is by name only, so this instance must have a non-null name.
        return other != null && other instanceof BaseReportParam && getName().equals(((BaseReportParam) other).getName());
    }

    /**
     * Obtem o tipo do parametro
     */
    public abstract Tipo getTipo();

    public <T> T getDefaultValue() {
        return (T) defaultValue;
    }

    public String getLabel() {
        return label;
    }

    public String getName() {
        return name;
    }

    public int getPosition() {
        return position;
    }

    /**
     * Unchecked cast: a wrong T fails at the caller's assignment, not here.
     */
    public <T> T getValue() {
        return (T) value;
    }

    protected final boolean isFunction(Object valueOrFunction) {
        return valueOrFunction != null &&
                valueOrFunction instanceof String &&
                ((String) valueOrFunction).startsWith("function:");
    }

    public boolean isRequired() {
        return required;
    }

    /**
     * Sends the stored default back through the setter, so a "function:" string stored by other
     * means gets resolved.
     */
    public void onProcessAttributes() {
        setDefaultValue(getDefaultValue());
    }

    /**
     * Fallback for function names a subclass does not handle. It yields the current value, not a
     * computed one.
     */
    protected Object onProcessValue(String functionName, String value) {
        return this.value;
    }

    public void setDefaultValue(Object defaultValue) {
        // caso seja uma funcao, executa callProcessValueFunction para obter um valor
        this.defaultValue = isFunction(defaultValue) ? callProcessValueFunction(defaultValue) : defaultValue;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setRequired(boolean required) {
        this.required = required;
    }

    public void setValue(Object value) {
        this.value = value;
    }
}
