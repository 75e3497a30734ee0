package br.com.fentanix.ionsupervisor.dao.base;

import android.text.TextUtils;

import br.com.fentanix.ionsupervisor.core.TokensManager;
import br.com.fentanix.ionsupervisor.util.FileUtil;

import app.db.connection.CursorWrapper;
import app.db.connection.DatabaseSession;
import app.db.connection.QueryStatement;
import br.com.fentanix.ionsupervisor.exception.PedidoNaoEncontradoException;
import app.db.filter.FilterCriteria;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Classe de base para acesso ao banco de dados que facilita a criação, execução e leitura de resultados de consultas.
 */
public class SqlRepository {

    private DatabaseSession database;

    /**
     * Construtor da classe SqlRepository
     */
    public SqlRepository() {
        // The session is bound to the database path that is current when the repository is built;
        // a later change of path in TokensManager does not move an existing repository.
        if (database == null) {
            database = new DatabaseSession(TokensManager.getInstance().getCurrentDatabasePath());
            database.getDatabase(); //força a abertura da conexão com o banco de dados desde o início
        }
    }

    /**
     * Método que incializa uma nova instância de uma QueryStatement para o SQL informado
     *
     * @param sql Instrução SQL
     * @return Instância da QueryStatement
     */
    public final QueryStatement createQuery(String sql) {
        return createQueryWithListener(sql, null);
    }

    /**
     * Método que inicializa uma nova instância de uma QueryStatement, para o SQL informado, e associa um
     * componente capaz de receber as alterações nos dados de agrupamento para filtros complexos.
     *
     * @param sql              Instrução SQL
     * @param filterChangeCall Listener para mudanças de dados de agrupamento em filtros complexos
     * @return Instância de uma QueryStatement
     */
    public final QueryStatement createQueryWithListener(String sql, FilterCriteria filterChangeCall) {
        QueryStatement query = getDatabase().newQuery();
        // A null or empty SQL leaves the statement without text, so the caller can set it before
        // executing.
        if (!TextUtils.isEmpty(sql)) {
            query.setSql(sql);
        }
        if (filterChangeCall != null) {
            // The listener is appended to the statement's filter list, next to any filters already
            // present.
            query.filters.add(filterChangeCall);
        }
        return query;
    }

    /**
     * Método que executa um QueryStatement previamente inicializado, com todos os parâmetros definidos
     *
     * @param query QueryStatement previamente inicializado
     * @return CursorWrapper com o conjunto de resultados obtidos nessa consulta
     */
    public final CursorWrapper execute(QueryStatement query) {
        return getDatabase().wrapQuery(query);
    }

    /**
     * Método que executa uma instrução SQL que não possui parâmetros definidos
     *
     * @param sql Instrução SQL a ser executada
     * @return CursorWrapper com o conjunto de resultados obtidos nessa consulta
     */
    public final CursorWrapper executeQuery(String sql) {
        // Only for SQL without named parameters, since no parameter can be set between creating
        // and running the statement.
        return getDatabase().wrapQuery(createQuery(sql));
    }

    /**
     * Método para fechar a conexão com o banco de dados
     */
    public void close() {
        // Commits pending work before closing, and does nothing if no session exists.
        if (database != null) database.commitAndClose();
    }

    /**
     * Método responsável por obter a instância da classe com base no banco de dados deste repositório
     *
     * @return DatabaseSession vinculada a este repositório
     */
    public DatabaseSession getDatabase() {
        return database;
    }


    /**
     * Método responsável por carregar um arquivo contendo uma consulta SQL dos recursos do sistema.
     * É verificado o caminho base dos arquivos da classe chamadora e adicionado ao caminho para obter
     * o caminho dos arquivos solicitados.
     *
     * @param name       Nome do arquivo SQL a ser carregado
     * @param subFolders Pasta onde se encontra o arquivo SQL
     * @return Conjunto de instruções SQL contida no arquivo
     */
    public final String loadSqlFile(String name, String... subFolders) {
        // Subclasses must override getSqlRootPath; the default empty value makes every call here
        // throw.
        if (TextUtils.isEmpty(getSqlRootPath()))
            throw new PedidoNaoEncontradoException("Você deve sobrescrever a função getSQLRootPath e retornar o nome da pasta na qual deve ser procurado o arquivo informado.");

        List<String> subFolderList = new ArrayList<>();
        // Folders are passed in a fixed order: "SQL", then the root, then the subfolders. For root
        // "vendas" and subfolder "busca" the array is {"SQL", "vendas", "busca"}.
        subFolderList.add("SQL");
        subFolderList.add(getSqlRootPath());
        if (subFolders != null && subFolders.length > 0) {
            subFolderList.addAll(Arrays.asList(subFolders));
        }

        // The suffix check is case-sensitive: "clientes" becomes "clientes.sql", while
        // "clientes.SQL" becomes "clientes.SQL.sql". A null name throws NullPointerException.
        String fileName = (!name.endsWith(".sql") ? name + ".sql" : name);
        String sql =
                FileUtil.readAssetFile(
                        subFolderList.toArray(new String[subFolderList.size()]),
                        fileName
                );

        return sql;
    }

    /**
     * Returns an empty value so that subclasses have to override it before loadSqlFile can be
     * used.
     */
    public String getSqlRootPath() {
        return "";
    }
}
