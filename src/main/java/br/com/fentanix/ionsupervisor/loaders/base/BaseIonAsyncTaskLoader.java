package br.com.fentanix.ionsupervisor.loaders.base;

import android.content.Context;

import androidx.loader.content.AsyncTaskLoader;

import br.com.fentanix.libraries.ionutilities.LogUtils;

/**
 * Classe base para os loaders a serem utilizados nas aplicações.
 */
public abstract class BaseIonAsyncTaskLoader<T> extends AsyncTaskLoader<T>  {

    /**
     * Último resultado entregue, mantido para ser reentregue ao reiniciar o loader
     */
    private T pendingResult;

    /**
     * TAG utilizada nos logs
     */
    protected String logTag = "BaseIonAsyncTaskLoader";

    public BaseIonAsyncTaskLoader(Context context) {
        super(context);
    }

    /**
     * Chamado quando o loader é cancelado.
     *
     * Libera resources após finalizar a execução assíncrona
     */
    @Override
    public final void onCanceled(T data) {

        super.onCanceled(data);

        // onCanceled is final, so subclasses release data through releaseResources only.
        releaseResources(data);
    }

    /**
     * Chamado quando o processamento é bem sucedido e os resultados estão prontos para serem
     * entregues
     */
    @Override
    public final void deliverResult(T data) {

        LogUtils.debug(logTag, "deliverResult");

        // A result that arrives after reset is neither delivered nor kept.
        if (isReset()) {
            // o loader foi resetado, portanto o resultado não será utilizado e é liberado
            releaseResources(data);
            return;
        }

        // pendingResult is replaced before delivery, so a restart redelivers the newest result.
        T oldData = pendingResult;
        pendingResult = data;

        // While stopped, the result is only kept, and onStartLoading delivers it later.
        if (isStarted()) {
            super.deliverResult(data);
        }

        // Libera resources pendente
        if (oldData != null && oldData != data) {
            // The identity check stops a result from being released while it is redelivered, as
            // onStartLoading does with pendingResult.
            releaseResources(oldData);
        }
    }

    @Override
    protected void onReset() {
        // certifica que o loader foi parado
        onStopLoading();

        // resources pendentes ainda precisam ser limpos
        if (pendingResult != null) {
            // Clearing pendingResult makes the next onStartLoading force a fresh load.
            releaseResources(pendingResult);
            pendingResult = null;
        }
    }

    /**
     * Início do processamento do loader.
     *
     * Caso haja um resultado pendente, é entregue imediatamente; se houver mudança de conteúdo
     * ou nenhum resultado, o carregamento é iniciado em background
     */
    @Override
    protected final void onStartLoading() {

        // The kept result is shown at once, and a changed content flag still triggers a reload
        // after it.
        if (pendingResult != null) {
            deliverResult(pendingResult);
        }

        // verifica se a fonte de dados foi alterada, caso positivo,
        // ou se não houver valores a serem retornados, forçar Carregamento
        if (takeContentChanged() || pendingResult == null) {
            forceLoad();
        }
    }

    /**
     * Chamado quando o loader é parado; cancela o carregamento em andamento
     */
    @Override
    protected final void onStopLoading() {

        LogUtils.debug(logTag, "onStopLoading");

        cancelLoad();
    }

    // nenhum recurso precisa ser liberado
    private void releaseResources(T data) {
    }
}
