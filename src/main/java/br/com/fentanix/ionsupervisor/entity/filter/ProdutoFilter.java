/*
 * Builds filter criteria for the IONV_PRODUTOS table with static factory methods, each returning a
 * newly constructed ColumnDescriptor and sharing only the TABLE_NAME value. Column methods come in
 * pairs: the one-argument form forwards to the two-argument form and passes the column name as the
 * value name. The two-argument form picks the filter class from the Java type of the value:
 * Integer gives IntegerFilter, String gives StringFilter, Double gives DoubleFilter and Date gives
 * DateFilter. Methods without a two-argument partner build their BooleanFilter, IntegerFilter or
 * StringFilter inline. No call order is needed between any of them.
 */
package br.com.fentanix.ionsupervisor.entity.filter;

import app.db.filter.Filter;
import app.db.filter.ColumnDescriptor;
import app.db.filter.BooleanFilter;
import app.db.filter.DateFilter;
import app.db.filter.DoubleFilter;
import app.db.filter.IntegerFilter;
import app.db.filter.StringFilter;

import java.util.Date;

/**
 * Declares no instance fields or instance methods; every member is static and reads TABLE_NAME
 * when it builds a filter.
 */
public class ProdutoFilter extends Filter {
    /**
     * Passed to every filter constructor in this class. It is static but not final, so assigning
     * it from elsewhere in the package or a subclass changes the table of every filter built after
     * that assignment.
     */
    protected static String TABLE_NAME = "IONV_PRODUTOS";

    /**
     * The one-argument column factories all work like this one: CODCATEGORIA(5) is the same as
     * CODCATEGORIA("CODCATEGORIA", 5), which yields an IntegerFilter on column CODCATEGORIA of
     * IONV_PRODUTOS that holds 5 under the name CODCATEGORIA.
     */
    public static ColumnDescriptor CODCATEGORIA(Integer value) {
        return CODCATEGORIA("CODCATEGORIA", value);
    }

    /**
     * CODEMBALAGEM takes a String, so its two-argument form builds a StringFilter rather than an
     * IntegerFilter, even though several other COD columns are Integer-typed.
     */
    public static ColumnDescriptor CODEMBALAGEM(String value) {
        return CODEMBALAGEM("CODEMBALAGEM", value);
    }

    public static ColumnDescriptor CODEMBALAGEMMASTER(String value) {
        return CODEMBALAGEMMASTER("CODEMBALAGEMMASTER", value);
    }

    public static ColumnDescriptor CODEPTO(Integer value) {
        return CODEPTO("CODEPTO", value);
    }

    public static ColumnDescriptor CODFILIAL(String value) {
        return CODFILIAL("CODFILIAL", value);
    }

    public static ColumnDescriptor CODFILIALRETIRA(String value) {
        return CODFILIALRETIRA("CODFILIALRETIRA", value);
    }

    public static ColumnDescriptor CODFORNEC(Integer value) {
        return CODFORNEC("CODFORNEC", value);
    }

    public static ColumnDescriptor CODPROD(Integer value) {
        return CODPROD("CODPROD", value);
    }

    public static ColumnDescriptor CODPRODPRINC(Integer value) {
        return CODPRODPRINC("CODPRODPRINC", value);
    }

    public static ColumnDescriptor CODPRODSIMILAR(Integer value) {
        return CODPRODSIMILAR("CODPRODSIMILAR", value);
    }

    public static ColumnDescriptor CODSEC(Integer value) {
        return CODSEC("CODSEC", value);
    }

    public static ColumnDescriptor CODSUBCATEGORIA(Integer value) {
        return CODSUBCATEGORIA("CODSUBCATEGORIA", value);
    }

    /**
     * Filters the DESCRICAO column with a String. FILTER_DESCRICAO further down is a separate
     * boolean switch with its own key.
     */
    public static ColumnDescriptor DESCRICAO(String value) {
        return DESCRICAO("DESCRICAO", value);
    }

    /**
     * DTVENC is the only Date-typed factory, and its value reaches a DateFilter through the
     * two-argument DTVENC overload.
     */
    public static ColumnDescriptor DTVENC(Date value) {
        return DTVENC("DTVENC", value);
    }

    public static ColumnDescriptor EMBALAGEM(String value) {
        return EMBALAGEM("EMBALAGEM", value);
    }

    public static ColumnDescriptor EMBALAGEMMASTER(String value) {
        return EMBALAGEMMASTER("EMBALAGEMMASTER", value);
    }

    /**
     * From here to UTILIZA_GRADE_PRODUTOS, methods with no overload build their filter inline.
     * They use one string both as the column given to the constructor and as the value name. The
     * boolean ones take a primitive boolean, so null cannot be passed.
     */
    public static ColumnDescriptor EXIBIR_PRODUTOS_SEM_EMBALAGEM(boolean value) {
        BooleanFilter con = new BooleanFilter(TABLE_NAME, "EXIBIR_PRODUTOS_SEM_EMBALAGEM");
        con.setValue("EXIBIR_PRODUTOS_SEM_EMBALAGEM", value);
        return con;
    }

    /**
     * The key drops the FILTER_ prefix of the method name, so the filter carries column and value
     * name BLOQUEAR_VENDA_ESTOQUE_PENDENTE. Code that reads the value back must use that string,
     * not the method name.
     */
    public static ColumnDescriptor FILTER_BLOQUEAR_VENDA_ESTOQUE_PENDENTE(boolean value) {
        BooleanFilter con = new BooleanFilter(TABLE_NAME, "BLOQUEAR_VENDA_ESTOQUE_PENDENTE");
        con.setValue("BLOQUEAR_VENDA_ESTOQUE_PENDENTE", value);
        return con;
    }

    public static ColumnDescriptor FILTER_CATEGORIA(boolean value) {
        BooleanFilter con = new BooleanFilter(TABLE_NAME, "FILTER_CATEGORIA");
        con.setValue("FILTER_CATEGORIA", value);
        return con;
    }

    public static ColumnDescriptor FILTER_CLASSE(boolean value) {
        BooleanFilter con = new BooleanFilter(TABLE_NAME, "FILTER_CLASSE");
        con.setValue("FILTER_CLASSE", value);
        return con;
    }

    /**
     * This is named like the boolean switches but takes a String and builds a StringFilter keyed
     * FILTER_CODDISTRIB.
     */
    public static ColumnDescriptor FILTER_CODDISTRIB(String value) {
        StringFilter con = new StringFilter(TABLE_NAME, "FILTER_CODDISTRIB");
        con.setValue("FILTER_CODDISTRIB", value);
        return con;
    }

    public static ColumnDescriptor FILTER_CODFAB(boolean value) {
        BooleanFilter con = new BooleanFilter(TABLE_NAME, "FILTER_CODFAB");
        con.setValue("FILTER_CODFAB", value);
        return con;
    }

    public static ColumnDescriptor FILTER_CODIGO_BARRAS(boolean value) {
        BooleanFilter con = new BooleanFilter(TABLE_NAME, "FILTER_CODIGO_BARRAS");
        con.setValue("FILTER_CODIGO_BARRAS", value);
        return con;
    }

    public static ColumnDescriptor FILTER_CODIGO_PRODUTO(boolean value) {
        BooleanFilter con = new BooleanFilter(TABLE_NAME, "FILTER_CODIGO_PRODUTO");
        con.setValue("FILTER_CODIGO_PRODUTO", value);
        return con;
    }

    public static ColumnDescriptor FILTER_DADOS_ADICIONAIS(boolean value) {
        BooleanFilter con = new BooleanFilter(TABLE_NAME, "FILTER_DADOS_ADICIONAIS");
        con.setValue("FILTER_DADOS_ADICIONAIS", value);
        return con;
    }

    public static ColumnDescriptor FILTER_DEPARTAMENTO(boolean value) {
        BooleanFilter con = new BooleanFilter(TABLE_NAME, "FILTER_DEPARTAMENTO");
        con.setValue("FILTER_DEPARTAMENTO", value);
        return con;
    }

    /**
     * This is a BooleanFilter keyed FILTER_DESCRICAO. It is independent of the DESCRICAO column
     * filter, and setting one does not set the other.
     */
    public static ColumnDescriptor FILTER_DESCRICAO(boolean value) {
        BooleanFilter con = new BooleanFilter(TABLE_NAME, "FILTER_DESCRICAO");
        con.setValue("FILTER_DESCRICAO", value);
        return con;
    }

    public static ColumnDescriptor FILTER_EMBALAGEM(boolean value) {
        BooleanFilter con = new BooleanFilter(TABLE_NAME, "FILTER_EMBALAGEM");
        con.setValue("FILTER_EMBALAGEM", value);
        return con;
    }

    public static ColumnDescriptor FILTER_FORNECEDOR_CODIGO(boolean value) {
        BooleanFilter con = new BooleanFilter(TABLE_NAME, "FILTER_FORNECEDOR_CODIGO");
        con.setValue("FILTER_FORNECEDOR_CODIGO", value);
        return con;
    }

    public static ColumnDescriptor FILTER_FORNECEDOR_FANTASIA(boolean value) {
        BooleanFilter con = new BooleanFilter(TABLE_NAME, "FILTER_FORNECEDOR_FANTASIA");
        con.setValue("FILTER_FORNECEDOR_FANTASIA", value);
        return con;
    }

    public static ColumnDescriptor FILTER_FORNECEDOR_RAZAO_SOCIAL(boolean value) {
        BooleanFilter con = new BooleanFilter(TABLE_NAME, "FILTER_FORNECEDOR_RAZAO_SOCIAL");
        con.setValue("FILTER_FORNECEDOR_RAZAO_SOCIAL", value);
        return con;
    }

    public static ColumnDescriptor FILTER_INFORMACOES_TECNICAS(boolean value) {
        BooleanFilter con = new BooleanFilter(TABLE_NAME, "FILTER_INFORMACOES_TECNICAS");
        con.setValue("FILTER_INFORMACOES_TECNICAS", value);
        return con;
    }

    public static ColumnDescriptor FILTER_LINHA_PRODUTO(boolean value) {
        BooleanFilter con = new BooleanFilter(TABLE_NAME, "FILTER_LINHA_PRODUTO");
        con.setValue("FILTER_LINHA_PRODUTO", value);
        return con;
    }

    public static ColumnDescriptor FILTER_MASK_EXIBICAO_TIPO_VENDA(boolean value) {
        BooleanFilter con = new BooleanFilter(TABLE_NAME, "FILTER_MASK_EXIBICAO_TIPO_VENDA");
        con.setValue("FILTER_MASK_EXIBICAO_TIPO_VENDA", value);
        return con;
    }

    public static ColumnDescriptor FILTER_MIXIDEAL(boolean value) {
        BooleanFilter con = new BooleanFilter(TABLE_NAME, "FILTER_MIXIDEAL");
        con.setValue("FILTER_MIXIDEAL", value);
        return con;
    }

    /**
     * Like BLOQUEAR_VENDA_ESTOQUE_PENDENTE, the key omits the FILTER_ prefix and is
     * MOSTRAR_ITEM_SEM_ESTOQUE.
     */
    public static ColumnDescriptor FILTER_MOSTRAR_ITEM_SEM_ESTOQUE(boolean value) {
        BooleanFilter con = new BooleanFilter(TABLE_NAME, "MOSTRAR_ITEM_SEM_ESTOQUE");
        con.setValue("MOSTRAR_ITEM_SEM_ESTOQUE", value);
        return con;
    }

    /**
     * The key is MOSTRAR_PROD_FORA_DE_LINHA, without the FILTER_ prefix that the method name
     * carries.
     */
    public static ColumnDescriptor FILTER_MOSTRAR_PROD_FORA_DE_LINHA(boolean value) {
        BooleanFilter con = new BooleanFilter(TABLE_NAME, "MOSTRAR_PROD_FORA_DE_LINHA");
        con.setValue("MOSTRAR_PROD_FORA_DE_LINHA", value);
        return con;
    }

    /**
     * FILTER_MSK, FILTER_MSKTV and FILTER_NUMBER take a boxed Integer and build an IntegerFilter.
     * Unlike the primitive boolean switches, null compiles here and is handed to setValue
     * unchanged.
     */
    public static ColumnDescriptor FILTER_MSK(Integer value) {
        IntegerFilter con = new IntegerFilter(TABLE_NAME, "FILTER_MSK");
        con.setValue("FILTER_MSK", value);
        return con;
    }

    public static ColumnDescriptor FILTER_MSKTV(Integer value) {
        IntegerFilter con = new IntegerFilter(TABLE_NAME, "FILTER_MSKTV");
        con.setValue("FILTER_MSKTV", value);
        return con;
    }

    public static ColumnDescriptor FILTER_NAO_POSITIVADOS(boolean value) {
        BooleanFilter con = new BooleanFilter(TABLE_NAME, "FILTER_NAO_POSITIVADOS");
        con.setValue("FILTER_NAO_POSITIVADOS", value);
        return con;
    }

    public static ColumnDescriptor FILTER_NUMBER(Integer value) {
        IntegerFilter con = new IntegerFilter(TABLE_NAME, "FILTER_NUMBER");
        con.setValue("FILTER_NUMBER", value);
        return con;
    }

    public static ColumnDescriptor FILTER_POSITIVADOS_DIA(boolean value) {
        BooleanFilter con = new BooleanFilter(TABLE_NAME, "FILTER_POSITIVADOS_DIA");
        con.setValue("FILTER_POSITIVADOS_DIA", value);
        return con;
    }

    public static ColumnDescriptor FILTER_POSITIVADOS_MES(boolean value) {
        BooleanFilter con = new BooleanFilter(TABLE_NAME, "FILTER_POSITIVADOS_MES");
        con.setValue("FILTER_POSITIVADOS_MES", value);
        return con;
    }

    public static ColumnDescriptor FILTER_PRINCIPIO_ATIVO(boolean value) {
        BooleanFilter con = new BooleanFilter(TABLE_NAME, "FILTER_PRINCIPIO_ATIVO");
        con.setValue("FILTER_PRINCIPIO_ATIVO", value);
        return con;
    }

    /**
     * The key is RESTRICAO_DEP_SEC, again without the FILTER_ prefix.
     */
    public static ColumnDescriptor FILTER_RESTRICAO_DEP_SEC(boolean value) {
        BooleanFilter con = new BooleanFilter(TABLE_NAME, "RESTRICAO_DEP_SEC");
        con.setValue("RESTRICAO_DEP_SEC", value);
        return con;
    }

    /**
     * The key is RESTRICAO_FORNECEDOR, without the FILTER_ prefix.
     */
    public static ColumnDescriptor FILTER_RESTRICAO_FORNECEDOR(boolean value) {
        BooleanFilter con = new BooleanFilter(TABLE_NAME, "RESTRICAO_FORNECEDOR");
        con.setValue("RESTRICAO_FORNECEDOR", value);
        return con;
    }

    public static ColumnDescriptor FILTER_SECAO(boolean value) {
        BooleanFilter con = new BooleanFilter(TABLE_NAME, "FILTER_SECAO");
        con.setValue("FILTER_SECAO", value);
        return con;
    }

    public static ColumnDescriptor FILTER_SOMAR_ESTOQUE(boolean value) {
        BooleanFilter con = new BooleanFilter(TABLE_NAME, "FILTER_SOMAR_ESTOQUE");
        con.setValue("FILTER_SOMAR_ESTOQUE", value);
        return con;
    }

    public static ColumnDescriptor FILTER_SUBCATEGORIA(boolean value) {
        BooleanFilter con = new BooleanFilter(TABLE_NAME, "FILTER_SUBCATEGORIA");
        con.setValue("FILTER_SUBCATEGORIA", value);
        return con;
    }

    /**
     * The search string is stored exactly as given. Unlike SupervisorFilter.FILTER_VALUE, nothing
     * is rewritten before setValue, and a null String is handed on as is.
     */
    public static ColumnDescriptor FILTER_VALUE(String value) {
        StringFilter con = new StringFilter(TABLE_NAME, "FILTER_VALUE");
        con.setValue("FILTER_VALUE", value);
        return con;
    }

    /**
     * The key is the full method name, IONV_FIL_UTILIZA_PRECO_POR_EMBALAGEM, used as both column
     * and value name.
     */
    public static ColumnDescriptor IONV_FIL_UTILIZA_PRECO_POR_EMBALAGEM(boolean value) {
        BooleanFilter con = new BooleanFilter(TABLE_NAME, "IONV_FIL_UTILIZA_PRECO_POR_EMBALAGEM");
        con.setValue("IONV_FIL_UTILIZA_PRECO_POR_EMBALAGEM", value);
        return con;
    }

    /**
     * The parameter is a boxed Double, so MULTIPLO(null) compiles and is forwarded unchanged to
     * the two-argument overload.
     */
    public static ColumnDescriptor MULTIPLO(Double value) {
        return MULTIPLO("MULTIPLO", value);
    }

    /**
     * The value arrives as a String and is held in a StringFilter, so no numeric parsing or range
     * check happens here. NUM_DIAS_PRODUTO_SEM_VENDA below works the same way.
     */
    public static ColumnDescriptor NUM_DIAS_PRODUTO_LANCAMENTO(String value) {
        StringFilter con = new StringFilter(TABLE_NAME, "NUM_DIAS_PRODUTO_LANCAMENTO");
        con.setValue("NUM_DIAS_PRODUTO_LANCAMENTO", value);
        return con;
    }

    public static ColumnDescriptor NUM_DIAS_PRODUTO_SEM_VENDA(String value) {
        StringFilter con = new StringFilter(TABLE_NAME, "NUM_DIAS_PRODUTO_SEM_VENDA");
        con.setValue("NUM_DIAS_PRODUTO_SEM_VENDA", value);
        return con;
    }

    public static ColumnDescriptor PCOMEXT(Double value) {
        return PCOMEXT("PCOMEXT", value);
    }

    public static ColumnDescriptor PCOMINT(Double value) {
        return PCOMINT("PCOMINT", value);
    }

    public static ColumnDescriptor PCOMREP(Double value) {
        return PCOMREP("PCOMREP", value);
    }

    public static ColumnDescriptor QTUNIT(Double value) {
        return QTUNIT("QTUNIT", value);
    }

    public static ColumnDescriptor QTUNITCX(Double value) {
        return QTUNITCX("QTUNITCX", value);
    }

    public static ColumnDescriptor TIPOCOMISSAO(String value) {
        return TIPOCOMISSAO("TIPOCOMISSAO", value);
    }

    public static ColumnDescriptor TIPOESTOQUE(String value) {
        return TIPOESTOQUE("TIPOESTOQUE", value);
    }

    public static ColumnDescriptor TIPOMERC(String value) {
        return TIPOMERC("TIPOMERC", value);
    }

    public static ColumnDescriptor UNIDADE(String value) {
        return UNIDADE("UNIDADE", value);
    }

    public static ColumnDescriptor UNIDADEMASTER(String value) {
        return UNIDADEMASTER("UNIDADEMASTER", value);
    }

    /**
     * This is a boolean keyed USA_FILTRO_CODDISTRIB. It does not touch any FILTER_CODDISTRIB
     * filter, because each call yields its own object.
     */
    public static ColumnDescriptor USA_FILTRO_CODDISTRIB(boolean value) {
        BooleanFilter con = new BooleanFilter(TABLE_NAME, "USA_FILTRO_CODDISTRIB");
        con.setValue("USA_FILTRO_CODDISTRIB", value);
        return con;
    }

    /**
     * This is the last inline switch. The methods after it are the two-argument column overloads
     * that the one-argument forms above call.
     */
    public static ColumnDescriptor UTILIZA_GRADE_PRODUTOS(boolean value) {
        BooleanFilter con = new BooleanFilter(TABLE_NAME, "UTILIZA_GRADE_PRODUTOS");
        con.setValue("UTILIZA_GRADE_PRODUTOS", value);
        return con;
    }

    /**
     * A two-argument overload lets a caller store the value under a name other than the column.
     * For example, CODCATEGORIA("X", 5) still targets column CODCATEGORIA of IONV_PRODUTOS but
     * calls setValue with "X". The column is fixed by the method, and only the value name varies.
     */
    public static ColumnDescriptor CODCATEGORIA(String name, Integer value) {
        IntegerFilter con = new IntegerFilter(TABLE_NAME, "CODCATEGORIA");
        // Name and value are set together after construction. The constructor itself receives only
        // the table and the column.
        con.setValue(name, value);
        return con;
    }

    public static ColumnDescriptor CODEMBALAGEM(String name, String value) {
        StringFilter con = new StringFilter(TABLE_NAME, "CODEMBALAGEM");
        con.setValue(name, value);
        return con;
    }

    public static ColumnDescriptor CODEMBALAGEMMASTER(String name, String value) {
        StringFilter con = new StringFilter(TABLE_NAME, "CODEMBALAGEMMASTER");
        con.setValue(name, value);
        return con;
    }

    public static ColumnDescriptor CODEPTO(String name, Integer value) {
        IntegerFilter con = new IntegerFilter(TABLE_NAME, "CODEPTO");
        con.setValue(name, value);
        return con;
    }

    public static ColumnDescriptor CODFILIAL(String name, String value) {
        StringFilter con = new StringFilter(TABLE_NAME, "CODFILIAL");
        con.setValue(name, value);
        return con;
    }

    public static ColumnDescriptor CODFILIALRETIRA(String name, String value) {
        StringFilter con = new StringFilter(TABLE_NAME, "CODFILIALRETIRA");
        con.setValue(name, value);
        return con;
    }

    public static ColumnDescriptor CODFORNEC(String name, Integer value) {
        IntegerFilter con = new IntegerFilter(TABLE_NAME, "CODFORNEC");
        con.setValue(name, value);
        return con;
    }

    /**
     * CODPROD, CODPRODPRINC and CODPRODSIMILAR each build an IntegerFilter. They differ only in
     * the column name passed to the constructor.
     */
    public static ColumnDescriptor CODPROD(String name, Integer value) {
        IntegerFilter con = new IntegerFilter(TABLE_NAME, "CODPROD");
        con.setValue(name, value);
        return con;
    }

    public static ColumnDescriptor CODPRODPRINC(String name, Integer value) {
        IntegerFilter con = new IntegerFilter(TABLE_NAME, "CODPRODPRINC");
        con.setValue(name, value);
        return con;
    }

    public static ColumnDescriptor CODPRODSIMILAR(String name, Integer value) {
        IntegerFilter con = new IntegerFilter(TABLE_NAME, "CODPRODSIMILAR");
        con.setValue(name, value);
        return con;
    }

    public static ColumnDescriptor CODSEC(String name, Integer value) {
        IntegerFilter con = new IntegerFilter(TABLE_NAME, "CODSEC");
        con.setValue(name, value);
        return con;
    }

    public static ColumnDescriptor CODSUBCATEGORIA(String name, Integer value) {
        IntegerFilter con = new IntegerFilter(TABLE_NAME, "CODSUBCATEGORIA");
        con.setValue(name, value);
        return con;
    }

    public static ColumnDescriptor DESCRICAO(String name, String value) {
        StringFilter con = new StringFilter(TABLE_NAME, "DESCRICAO");
        con.setValue(name, value);
        return con;
    }

    /**
     * This is the only factory that creates a DateFilter. A null Date compiles and is passed to
     * setValue unchanged.
     */
    public static ColumnDescriptor DTVENC(String name, Date value) {
        DateFilter con = new DateFilter(TABLE_NAME, "DTVENC");
        con.setValue(name, value);
        return con;
    }

    public static ColumnDescriptor EMBALAGEM(String name, String value) {
        StringFilter con = new StringFilter(TABLE_NAME, "EMBALAGEM");
        con.setValue(name, value);
        return con;
    }

    public static ColumnDescriptor EMBALAGEMMASTER(String name, String value) {
        StringFilter con = new StringFilter(TABLE_NAME, "EMBALAGEMMASTER");
        con.setValue(name, value);
        return con;
    }

    /**
     * MULTIPLO, PCOMEXT, PCOMINT, PCOMREP, QTUNIT and QTUNITCX all build a DoubleFilter in this
     * same way.
     */
    public static ColumnDescriptor MULTIPLO(String name, Double value) {
        DoubleFilter con = new DoubleFilter(TABLE_NAME, "MULTIPLO");
        con.setValue(name, value);
        return con;
    }

    public static ColumnDescriptor PCOMEXT(String name, Double value) {
        DoubleFilter con = new DoubleFilter(TABLE_NAME, "PCOMEXT");
        con.setValue(name, value);
        return con;
    }

    public static ColumnDescriptor PCOMINT(String name, Double value) {
        DoubleFilter con = new DoubleFilter(TABLE_NAME, "PCOMINT");
        con.setValue(name, value);
        return con;
    }

    public static ColumnDescriptor PCOMREP(String name, Double value) {
        DoubleFilter con = new DoubleFilter(TABLE_NAME, "PCOMREP");
        con.setValue(name, value);
        return con;
    }

    public static ColumnDescriptor QTUNIT(String name, Double value) {
        DoubleFilter con = new DoubleFilter(TABLE_NAME, "QTUNIT");
        con.setValue(name, value);
        return con;
    }

    public static ColumnDescriptor QTUNITCX(String name, Double value) {
        DoubleFilter con = new DoubleFilter(TABLE_NAME, "QTUNITCX");
        con.setValue(name, value);
        return con;
    }

    /**
     * TIPOCOMISSAO through UNIDADEMASTER build StringFilter. To change a column's Java type,
     * change the parameter type of both overloads and the filter class created here, or the
     * one-argument form will no longer compile against it.
     */
    public static ColumnDescriptor TIPOCOMISSAO(String name, String value) {
        StringFilter con = new StringFilter(TABLE_NAME, "TIPOCOMISSAO");
        con.setValue(name, value);
        return con;
    }

    public static ColumnDescriptor TIPOESTOQUE(String name, String value) {
        StringFilter con = new StringFilter(TABLE_NAME, "TIPOESTOQUE");
        con.setValue(name, value);
        return con;
    }

    public static ColumnDescriptor TIPOMERC(String name, String value) {
        StringFilter con = new StringFilter(TABLE_NAME, "TIPOMERC");
        con.setValue(name, value);
        return con;
    }

    public static ColumnDescriptor UNIDADE(String name, String value) {
        StringFilter con = new StringFilter(TABLE_NAME, "UNIDADE");
        con.setValue(name, value);
        return con;
    }

    /**
     * This last String column follows the same pattern, with UNIDADEMASTER fixed as the column
     * passed to StringFilter.
     */
    public static ColumnDescriptor UNIDADEMASTER(String name, String value) {
        StringFilter con = new StringFilter(TABLE_NAME, "UNIDADEMASTER");
        con.setValue(name, value);
        return con;
    }
}
