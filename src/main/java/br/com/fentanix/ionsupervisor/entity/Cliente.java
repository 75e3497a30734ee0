/*
 * Carries one customer record as a mutable bean whose fields are set by Gson deserialization or by
 * setters and read back through matching getters. Besides scalar codes, names and dates, it nests
 * objects and lists of other entity types, and clientePrincipal links to another Cliente. Five
 * fields carry Gson SerializedName annotations that fix their JSON keys. enderecosEntrega is
 * transient, so Gson ignores it in both directions. The only logic is in toString, which formats
 * the customer code by the device locale.
 */
package br.com.fentanix.ionsupervisor.entity;

import com.google.gson.annotations.SerializedName;

import java.text.NumberFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Parameterised with Integer, while the customer code itself is held in the primitive int field
 * codigo rather than a boxed one.
 */
public class Cliente extends EntityBase<Integer> {

    /**
     * Licence numbers and due dates for this customer. The validity checks that read them are in
     * ClienteAlvara, not here.
     */
    private ClienteAlvara alvaras;
    /**
     * The annotation pins the JSON key to "bloqueio" whatever the Java field is called, so
     * renaming the field does not change the wire format.
     */
    @SerializedName("bloqueio")
    private boolean bloqueio;
    private boolean bloqueioDefinitivo;
    private String classeVenda;
    private Date clientDate;
    /**
     * Another instance of this same type, so a customer can hold a nested customer object read
     * from the same JSON.
     */
    private Cliente clientePrincipal;
    @SerializedName("cnpj")
    private String cnpj;
    private Cobranca cobranca;
    /**
     * The code fields from here down to codrede are boxed Integer, unlike codigo, so they stay
     * null when absent from the input instead of defaulting to 0.
     */
    private Integer codcidade;
    private String codcob;
    /**
     * Exchanged under the JSON key codCli, not codigo; as a primitive it reads as 0 when the key
     * is missing.
     */
    @SerializedName("codCli")
    private int codigo;
    private Integer codplpag;
    private Integer codpraca;
    private Integer codramoativ;
    private Integer codrede;
    /**
     * Boxed Boolean with three states: null when never set, which callers must tell apart from
     * false.
     */
    private Boolean consumidorFinal;
    private List<ClienteContato> contatos;
    private ClienteCredDisp creddisp;
    private Date dataPositivacao;
    private Date dtbloqueio;
    private Date dtultcomp;
    private String email;
    private String emailnfe;
    private List<ClienteEndereco> enderecos;
    /**
     * Marked transient, so Gson neither writes nor reads it. After deserialization it is null
     * until setEnderecosEntrega is called, which makes it usable only for values computed in
     * memory.
     */
    private transient List<ClienteEndereco> enderecosEntrega;
    @SerializedName("fantasia")
    private String fantasia;
    private ClienteGeoRef geoReferencia;
    private List<HistPed> histPeds;
    private String inscrEstadual;
    private String inscrmunicipal;
    private int mascara;
    private List<ClienteMix> mix;
    /**
     * Stored as nome but exchanged under the JSON key razaoSocial. getNome and toString both read
     * this value.
     */
    @SerializedName("razaoSocial")
    private String nome;
    private ClienteObservacao observacao;
    private String orgaorg;
    private ClienteParamFin paramFin;
    private ClienteParamFrete paramFrete;
    private ClienteParamTrib paramTrib;
    private ClienteParamComl paramsComl;
    private boolean pessoaFisica;
    private Plpag plpag;
    private Praca praca;
    private VendedorCompromisso proximoCompromisso;
    private RamoAtividade ramoAtividade;
    /**
     * Boxed like consumidorFinal, so an unset value is null rather than false.
     */
    private Boolean recemCadastrado;
    private List<ClienteRefCom> refscomerciais;
    private String rg;
    private String site;
    private String tipoFJ;
    private List<ClienteTitulo> titulos;
    private String ufEstadoEntrega;
    private Date ultimaPositivacao;
    private User usuario;
    private List<Vendedor> vendedores;

    public ClienteAlvara getAlvaras() {
        return alvaras;
    }

    public String getClasseVenda() {
        return classeVenda;
    }

    public Date getClientDate() {
        return clientDate;
    }

    public Cliente getClientePrincipal() {
        return clientePrincipal;
    }

    public String getCnpj() {
        return cnpj;
    }

    public Cobranca getCobranca() {
        return cobranca;
    }

    public Integer getCodcidade() {
        return codcidade;
    }

    public String getCodcob() {
        return codcob;
    }

    /**
     * Primitive return, so a customer whose code was never set reports 0 rather than null.
     */
    public int getCodigo() {
        return codigo;
    }

    public Integer getCodplpag() {
        return codplpag;
    }

    public Integer getCodpraca() {
        return codpraca;
    }

    public Integer getCodramoativ() {
        return codramoativ;
    }

    public Integer getCodrede() {
        return codrede;
    }

    public Boolean getConsumidorFinal() {
        return consumidorFinal;
    }

    public List<ClienteContato> getContatos() {
        return contatos;
    }

    public ClienteCredDisp getCreddisp() {
        return creddisp;
    }

    public Date getDataPositivacao() {
        return dataPositivacao;
    }

    public Date getDtbloqueio() {
        return dtbloqueio;
    }

    public Date getDtultcomp() {
        return dtultcomp;
    }

    public String getEmail() {
        return email;
    }

    public String getEmailnfe() {
        return emailnfe;
    }

    public List<ClienteEndereco> getEnderecos() {
        return enderecos;
    }

    /**
     * May return null after a record is built from JSON, because the field is transient and never
     * filled by Gson.
     */
    public List<ClienteEndereco> getEnderecosEntrega() {
        return enderecosEntrega;
    }

    public String getFantasia() {
        return fantasia;
    }

    public ClienteGeoRef getGeoReferencia() {
        return geoReferencia;
    }

    public List<HistPed> getHistPeds() {
        return histPeds;
    }

    public String getInscrEstadual() {
        return inscrEstadual;
    }

    public String getInscrmunicipal() {
        return inscrmunicipal;
    }

    public int getMascara() {
        return mascara;
    }

    public List<ClienteMix> getMix() {
        return mix;
    }

    /**
     * Returns the value read from the razaoSocial key, not from a key named nome.
     */
    public String getNome() {
        return nome;
    }

    public ClienteObservacao getObservacao() {
        return observacao;
    }

    public String getOrgaorg() {
        return orgaorg;
    }

    public ClienteParamFin getParamFin() {
        return paramFin;
    }

    public ClienteParamFrete getParamFrete() {
        return paramFrete;
    }

    public ClienteParamTrib getParamTrib() {
        return paramTrib;
    }

    public ClienteParamComl getParamsComl() {
        return paramsComl;
    }

    public Plpag getPlpag() {
        return plpag;
    }

    public Praca getPraca() {
        return praca;
    }

    public VendedorCompromisso getProximoCompromisso() {
        return proximoCompromisso;
    }

    public RamoAtividade getRamoAtividade() {
        return ramoAtividade;
    }

    /**
     * Can return null; unboxing it directly into a boolean would throw NullPointerException.
     */
    public Boolean getRecemCadastrado() {
        return recemCadastrado;
    }

    public List<ClienteRefCom> getRefscomerciais() {
        return refscomerciais;
    }

    public String getRg() {
        return rg;
    }

    public String getSite() {
        return site;
    }

    public String getTipoFJ() {
        return tipoFJ;
    }

    public List<ClienteTitulo> getTitulos() {
        return titulos;
    }

    public String getUfEstadoEntrega() {
        return ufEstadoEntrega;
    }

    public Date getUltimaPositivacao() {
        return ultimaPositivacao;
    }

    public User getUsuario() {
        return usuario;
    }

    public List<Vendedor> getVendedores() {
        return vendedores;
    }

    /**
     * Reads the primitive field, so it is false when the "bloqueio" key was absent from the JSON.
     */
    public boolean isBloqueio() {
        return bloqueio;
    }

    public boolean isBloqueioDefinitivo() {
        return bloqueioDefinitivo;
    }

    public boolean isPessoaFisica() {
        return pessoaFisica;
    }

    public void setAlvaras(ClienteAlvara alvaras) {
        this.alvaras = alvaras;
    }

    public void setBloqueio(boolean bloqueio) {
        this.bloqueio = bloqueio;
    }

    public void setBloqueioDefinitivo(boolean bloqueioDefinitivo) {
        this.bloqueioDefinitivo = bloqueioDefinitivo;
    }

    public void setClasseVenda(String classeVenda) {
        this.classeVenda = classeVenda;
    }

    public void setClientDate(Date clientDate) {
        this.clientDate = clientDate;
    }

    /**
     * Stores the given reference as is, so changes made to that Cliente afterwards are visible
     * through getClientePrincipal.
     */
    public void setClientePrincipal(Cliente clientePrincipal) {
        this.clientePrincipal = clientePrincipal;
    }

    public void setCnpj(String cnpj) {
        this.cnpj = cnpj;
    }

    public void setCobranca(Cobranca cobranca) {
        this.cobranca = cobranca;
    }

    public void setCodcidade(Integer codcidade) {
        this.codcidade = codcidade;
    }

    public void setCodcob(String codcob) {
        this.codcob = codcob;
    }

    /**
     * Sets the value that toString formats and that is serialized under codCli.
     */
    public void setCodigo(int codigo) {
        this.codigo = codigo;
    }

    public void setCodplpag(Integer codplpag) {
        this.codplpag = codplpag;
    }

    public void setCodpraca(Integer codpraca) {
        this.codpraca = codpraca;
    }

    public void setCodramoativ(Integer codramoativ) {
        this.codramoativ = codramoativ;
    }

    public void setCodrede(Integer codrede) {
        this.codrede = codrede;
    }

    public void setConsumidorFinal(Boolean consumidorFinal) {
        this.consumidorFinal = consumidorFinal;
    }

    /**
     * Keeps the caller's list object rather than a copy, so later additions or removals on that
     * list show up through getContatos. The other list setters behave the same way.
     */
    public void setContatos(List<ClienteContato> contatos) {
        this.contatos = contatos;
    }

    public void setCreddisp(ClienteCredDisp creddisp) {
        this.creddisp = creddisp;
    }

    public void setDataPositivacao(Date dataPositivacao) {
        this.dataPositivacao = dataPositivacao;
    }

    public void setDtbloqueio(Date dtbloqueio) {
        this.dtbloqueio = dtbloqueio;
    }

    public void setDtultcomp(Date dtultcomp) {
        this.dtultcomp = dtultcomp;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setEmailnfe(String emailnfe) {
        this.emailnfe = emailnfe;
    }

    public void setEnderecos(List<ClienteEndereco> enderecos) {
        this.enderecos = enderecos;
    }

    /**
     * The only way this field gets a value, since serialization skips it.
     */
    public void setEnderecosEntrega(List<ClienteEndereco> enderecosEntrega) {
        this.enderecosEntrega = enderecosEntrega;
    }

    public void setFantasia(String fantasia) {
        this.fantasia = fantasia;
    }

    public void setGeoReferencia(ClienteGeoRef geoReferencia) {
        this.geoReferencia = geoReferencia;
    }

    public void setHistPeds(List<HistPed> histPeds) {
        this.histPeds = histPeds;
    }

    public void setInscrEstadual(String inscrEstadual) {
        this.inscrEstadual = inscrEstadual;
    }

    public void setInscrmunicipal(String inscrmunicipal) {
        this.inscrmunicipal = inscrmunicipal;
    }

    public void setMascara(int mascara) {
        this.mascara = mascara;
    }

    public void setMix(List<ClienteMix> mix) {
        this.mix = mix;
    }

    /**
     * Sets the value exchanged under razaoSocial and shown after the code in toString.
     */
    public void setNome(String nome) {
        this.nome = nome;
    }

    public void setObservacao(ClienteObservacao observacao) {
        this.observacao = observacao;
    }

    public void setOrgaorg(String orgaorg) {
        this.orgaorg = orgaorg;
    }

    public void setParamFin(ClienteParamFin paramFin) {
        this.paramFin = paramFin;
    }

    public void setParamFrete(ClienteParamFrete paramFrete) {
        this.paramFrete = paramFrete;
    }

    public void setParamTrib(ClienteParamTrib paramTrib) {
        this.paramTrib = paramTrib;
    }

    public void setParamsComl(ClienteParamComl paramsComl) {
        this.paramsComl = paramsComl;
    }

    public void setPessoaFisica(boolean pessoaFisica) {
        this.pessoaFisica = pessoaFisica;
    }

    public void setPlpag(Plpag plpag) {
        this.plpag = plpag;
    }

    public void setPraca(Praca praca) {
        this.praca = praca;
    }

    public void setProximoCompromisso(VendedorCompromisso proximoCompromisso) {
        this.proximoCompromisso = proximoCompromisso;
    }

    public void setRamoAtividade(RamoAtividade ramoAtividade) {
        this.ramoAtividade = ramoAtividade;
    }

    public void setRecemCadastrado(Boolean recemCadastrado) {
        this.recemCadastrado = recemCadastrado;
    }

    public void setRefscomerciais(List<ClienteRefCom> refscomerciais) {
        this.refscomerciais = refscomerciais;
    }

    public void setRg(String rg) {
        this.rg = rg;
    }

    public void setSite(String site) {
        this.site = site;
    }

    public void setTipoFJ(String tipoFJ) {
        this.tipoFJ = tipoFJ;
    }

    public void setTitulos(List<ClienteTitulo> titulos) {
        this.titulos = titulos;
    }

    public void setUfEstadoEntrega(String ufEstadoEntrega) {
        this.ufEstadoEntrega = ufEstadoEntrega;
    }

    public void setUltimaPositivacao(Date ultimaPositivacao) {
        this.ultimaPositivacao = ultimaPositivacao;
    }

    public void setUsuario(User usuario) {
        this.usuario = usuario;
    }

    public void setVendedores(List<Vendedor> vendedores) {
        this.vendedores = vendedores;
    }

    /**
     * Formats the code with the grouping of the device's default locale, then two spaces, then the
     * name. Code 12345 gives "12.345  " plus the name under a locale that groups with dots, or
     * "12,345  " under one that groups with commas. A null name prints as "null".
     */
    @Override
    public String toString() {
        return String.format("%s  %s",
                NumberFormat.getNumberInstance(Locale.getDefault()).format(getCodigo()),
                getNome());
    }
}
