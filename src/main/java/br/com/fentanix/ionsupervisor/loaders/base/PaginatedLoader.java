package br.com.fentanix.ionsupervisor.loaders.base;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Each load appends one page to the caller's items list and returns that same list, so the list
 * grows in place across loads.
 */
public abstract class PaginatedLoader<T> extends BaseIonAsyncTaskLoader<List<T>> {

    /**
     * Lista de itens a serem retornados pelo loader
     */
    private List<T> items;

    /**
     * Último bloco de dados carregado
     */
    private List<T> page;

    /**
     * String a ser utilizada na busca
     */
    private String filter;

    /**
     * Capacidade máxima da paginação
     */
    private int pageSize;

    /**
     * Flag repassada à busca de cada página
     */
    private boolean includeAll;

    /**
     * Flag indicando se podem existir itens em outra página
     */
    private boolean hasMore;

    public PaginatedLoader(Context context, List<T> items, String filter, int pageSize, boolean includeAll) {
        super(context);
        this.items = items;
        // An empty filter becomes null, so loadPage only ever sees null or a non-empty string.
        this.filter = TextUtils.isEmpty(filter) ? null : filter;
        this.pageSize = pageSize;
        this.includeAll = includeAll;
    }


    public List<T> getPage() {
        return page;
    }

    public boolean isHasMore() {
        return hasMore;
    }

    /**
     * The page offset is items.size(). With pageSize 20 and 40 items held, the next page starts at
     * 40. hasMore is true only for a full page, so a last page of exactly pageSize items still
     * reports more, and the next load returns an empty page.
     */
    @Override
    public List<T> loadInBackground() {

        // obtem bloco de dados de acordo com o filtro e página
        page = loadPage(filter, items.size(), pageSize, includeAll);

        // se não vier bloco de dados, cria uma lista default
        if (page == null) page = new ArrayList<>();

        // verifica se este bloco é o último, pois se não for,
        // o bloco deverá apresentar uma quantidade de elementos
        // igual á da página
        hasMore = page.size() >= pageSize;

        // adiciona bloco de dados a lista de itens
        items.addAll(page);

        // retorna a lista de itens atuais
        return items;
    }

    /**
     * A null return is treated as an empty page.
     */
    protected abstract List<T> loadPage(String filter, int position, int pageSize, boolean includeAll);
}
