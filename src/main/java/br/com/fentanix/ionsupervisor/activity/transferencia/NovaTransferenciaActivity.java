/*
 * Collects two accounts, an amount and an optional observation, then saves them as one
 * Transferencia. Each picker is started under its own request code, and the matching result
 * handler stores the chosen account and redraws both labels through bindContas. salvar checks the
 * form, shows a progress dialog and calls saveTransfer. saveTransfer reports success or the caught
 * exception to showResult, which closes the dialog and either finishes or shows an error.
 * bindContas reads textOrigem and textFavorecido, so both must be set before onPostCreate runs.
 */
package br.com.fentanix.ionsupervisor.activity.transferencia;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import br.com.fentanix.ionsupervisor.R;
import br.com.fentanix.ionsupervisor.activity.base.BaseActivity;
import br.com.fentanix.ionsupervisor.entity.ContaCorrente;
import br.com.fentanix.ionsupervisor.entity.Transferencia;
import br.com.fentanix.ionsupervisor.logging.LogManager;
import br.com.fentanix.ionsupervisor.transfer.AccountTransferService;

import java.util.Date;

/**
 * Form for a new transfer between two current accounts: the origin and the destination are picked
 * with ContaCorrenteSelecionarActivity_, then the amount and an observation are typed. Saving
 * queues the transfer through AccountTransferService and closes with RESULT_OK.
 */
@SuppressLint("Registered")
public class NovaTransferenciaActivity extends BaseActivity {

    /**
     * The two codes tell the picker results apart, so they must stay distinct.
     */
    static final int REQUEST_ORIGEM = 1;
    static final int REQUEST_FAVORECIDO = 2;

    /**
     * Both stay null until a pick succeeds, and salvar refuses to save while either one is null.
     */
    ContaCorrente origem;
    ContaCorrente favorecido;

    TextView textOrigem;
    TextView textFavorecido;
    EditText editValor;
    EditText editObservacao;

    @Override
    protected int getDarkThemeResId() {
        return R.style.AppTheme_Dark_Transferencias;
    }

    @Override
    protected int getActivityThemeResId() {
        return R.style.AppTheme_Transferencias;
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // On first display nothing is chosen yet, so both labels show their placeholder texts.
        bindContas();
    }

    void selecionarOrigem() {
        ContaCorrenteSelecionarActivity_.builder(this)
                .withTitle(R.string.selecionar_origem_title)
                .startForResult(REQUEST_ORIGEM);
    }

    void selecionarFavorecido() {
        ContaCorrenteSelecionarActivity_.builder(this)
                .withTitle(R.string.favorecido)
                .startForResult(REQUEST_FAVORECIDO);
    }

    /**
     * The picker returns the chosen account in RESULT_EXTRA_CC. A cancelled pick keeps the
     * previous choice.
     */
    void onOrigemSelecionada(int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK && data != null) {
            origem = (ContaCorrente) data.getSerializableExtra("RESULT_EXTRA_CC");
            bindContas();
        }
    }

    void onFavorecidoSelecionado(int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK && data != null) {
            favorecido = (ContaCorrente) data.getSerializableExtra("RESULT_EXTRA_CC");
            bindContas();
        }
    }

    void bindContas() {
        // Each placeholder is the same string the matching picker gets as its title.
        textOrigem.setText(origem != null ? origem.toString() : getString(R.string.selecionar_origem_title));
        textFavorecido.setText(favorecido != null ? favorecido.toString() : getString(R.string.favorecido));
    }

    /**
     * Checks the form on the UI thread and hands the transfer to saveTransfer. Invalid input shows
     * a message and nothing is saved.
     */
    void salvar() {
        if (origem == null) {
            Toast.makeText(this, "Selecione a conta de origem", Toast.LENGTH_SHORT).show();
            return;
        }
        if (favorecido == null) {
            Toast.makeText(this, "Selecione a conta favorecida", Toast.LENGTH_SHORT).show();
            return;
        }
        if (origem.getCodvendedor() == favorecido.getCodvendedor()) {
            Toast.makeText(this, "A conta favorecida deve ser diferente da conta de origem", Toast.LENGTH_SHORT).show();
            return;
        }

        double valor;
        try {
            // The amount may be typed with a decimal comma, e.g. "150,50".
            valor = Double.parseDouble(editValor.getText().toString().trim().replace(',', '.'));
        } catch (NumberFormatException e) {
            // Unparseable text such as "abc" or an empty field becomes 0 here, so it falls into
            // the same "greater than zero" error below as a typed zero.
            valor = 0D;
        }
        // For example, "-5" parses to -5.0 and is rejected, while "150,50" becomes 150.5 and
        // passes.
        if (valor <= 0D) {
            editValor.setError("Informe um valor maior que zero");
            return;
        }

        Transferencia transferencia = new Transferencia();
        transferencia.setOrigem(origem);
        transferencia.setFavorecido(favorecido);
        transferencia.setValor(valor);
        transferencia.setData(new Date());
        String observacao = editObservacao.getText().toString().trim();
        // A blank or whitespace-only observation is stored as null rather than as an empty string.
        transferencia.setObservacoes(TextUtils.isEmpty(observacao) ? null : observacao);

        // The dialog opens before the save, and showResult dismisses it on both outcomes.
        showProgressDialogWithMessage("Salvando transferência");
        saveTransfer(transferencia);
    }

    /**
     * Runs on the calling thread; the generated subclass moves it to a background thread.
     */
    void saveTransfer(Transferencia transferencia) {
        try {
            AccountTransferService.getInstance().saveTransfer(transferencia);
            // A null error is how showResult tells success from failure.
            showResult(null);
        } catch (Exception e) {
            // Any exception from the service is logged and handed to showResult instead of being
            // rethrown, so the form stays open and can be saved again.
            LogManager.logWarnFormat(getLogTag(), "Problemas ao salvar a transferência", e);
            showResult(e);
        }
    }

    void showResult(Exception error) {
        dismissProgressDialog2();

        if (error == null) {
            Toast.makeText(this, "Transferência registrada. Ela será enviada assim que houver conexão", Toast.LENGTH_SHORT).show();
            // RESULT_OK tells the starting activity that a transfer was queued. Closing without
            // saving leaves whatever result was set before.
            setResult(RESULT_OK);
            finish();
            return;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.erro_na_transferencia);
        // The dialog shows the exception's own message, which may be null, leaving only the title
        // visible.
        builder.setMessage(error.getMessage());
        builder.setPositiveButton(R.string.ok, null);
        builder.show();
    }
}
