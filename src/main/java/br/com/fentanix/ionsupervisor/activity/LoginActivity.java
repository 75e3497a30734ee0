/*
 * Login screen where the user picks one of the companies in the stored token, enters a password
 * and, on success, moves to the main screen. setupScreen prepares the screen: it may switch the
 * stored theme by time of day, shows the version, fills the company spinner through loadCompanies
 * and setupCompanySpinner, wires the keyboard action to login and listens for a new-company
 * broadcast. That broadcast re-registers with the network manager and closes the screen. The
 * spinner ends with an extra entry, id -1, that opens the add-company screen instead of staying
 * selected. login checks the password through TokensManager and then either marks the field with
 * the error or opens the main screen and closes this one.
 */
package br.com.fentanix.ionsupervisor.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Process;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import br.com.fentanix.ionsupervisor.IonApplication;
import br.com.fentanix.ionsupervisor.R;
import br.com.fentanix.ionsupervisor.activity.base.BaseActivityRoot;
import br.com.fentanix.ionsupervisor.activity.menu.PrincipalActivity_;
import br.com.fentanix.ionsupervisor.network.NetworkManager;
import br.com.fentanix.ionsupervisor.permissions.PermissionManager;
import br.com.fentanix.ionsupervisor.core.TokensManager;
import br.com.fentanix.ionsupervisor.entity.system.IonCompanyEntry;
import br.com.fentanix.ionsupervisor.entity.system.IonToken;
import br.com.fentanix.ionsupervisor.managers.configuration.ConfigurationManager;
import br.com.fentanix.ionsupervisor.preferences.ActivityStats;
import br.com.fentanix.ionsupervisor.preferences.AppInfoSender;
import br.com.fentanix.ionsupervisor.preferences.AppPreferences;
import br.com.fentanix.ionsupervisor.preferences.ThemeUtils;
import br.com.fentanix.ionsupervisor.views.IonMaterialEditText;
import br.com.fentanix.libraries.ionutilities.LogUtils;
import br.com.fentanix.libraries.ionviews.TextViewIon;
import br.com.fentanix.libraries.ionviews.spinner.SpinnerWrapper;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

import app.cache.android.library.events.broadcast.EventData;
import app.cache.android.library.events.broadcast.EventListener;
import app.cache.android.library.events.broadcast.EventReceiver;

import org.joda.time.LocalDateTime;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

@SuppressLint("Registered")
public class LoginActivity extends BaseActivityRoot {

    Spinner companySpinner;

    TextViewIon userNameView;

    IonMaterialEditText passwordInput;

    protected View progressView;

    /**
     * Loaded on the first loadCompanies call and reused after that. It stays null when
     * TokensManager returns no valid token, and then no user name or company list is shown.
     */
    private IonToken token;

    /**
     * Built once from the token's companies plus the trailing add-company entry. Later
     * loadCompanies calls keep the existing list.
     */
    List<IonCompanyEntry> companies;

    SpinnerWrapper<IonCompanyEntry> spinnerAdapter;

    /**
     * Last spinner position chosen, -1 before any choice. It is used to jump back when the
     * add-company entry is picked.
     */
    int selectedIndex = -1;

    ImageButton loginButton;
    /**
     * Back press does nothing until setupScreen calls enableBackPress.
     */
    private boolean backEnabled = false;

    private EventReceiver companyReceiver;

    void setupScreen() {
        progressView.setVisibility(View.GONE);

        overridePendingTransition(0, 0);

        // Tema automático: escuro das 18:30 às 6:00
        if (AppPreferences.isAutomaticTheme(this)) {
            LocalDateTime agora = LocalDateTime.now();
            // The dark range is 18:30 up to 05:59. For example, 18:29 gives light (hour 18, minute
            // 29 < 30), 18:30 gives dark, 05:59 gives dark (hour < 6) and 06:00 gives light.
            if (agora.getHourOfDay() > 18 || (agora.getHourOfDay() == 18 && agora.getMinuteOfHour() >= 30) || agora.getHourOfDay() < 6) {
                AppPreferences.setTheme(this, ThemeUtils.Theme.DARK.getValue());
            } else {
                AppPreferences.setTheme(this, ThemeUtils.Theme.LIGHT.getValue());
            }
        }

        // Pega a versão do aplicativo atual
        String appVersion = "1.23.10.327";
        ((TextView) findViewById(R.id.textViewVersion)).setText(appVersion);

        // The wrapper has to exist before loadCompanies, because setupCompanySpinner sets the
        // adapter and listener through it.
        spinnerAdapter = new SpinnerWrapper<>(companySpinner);

        loadCompanies();

        passwordInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView view, int actionId, KeyEvent keyEvent) {
                // Both an Enter key event and the Done IME action submit. Returning false leaves
                // the event unconsumed, so the editor's default handling still runs.
                if ((keyEvent != null && keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER) || actionId == EditorInfo.IME_ACTION_DONE) {
                    login(false);
                }
                return false;
            }
        });

        enableBackPress();

        // Registered on the application object, not the activity, so onDestroy has to unregister
        // it from that same object.
        companyReceiver = EventReceiver.create();
        companyReceiver.addAction("BROADCAST_NEW_COMPANY_ADDED");
        companyReceiver.setListener(new EventListener() {
            @Override
            public void onEvent(Context context, EventData event) {
                // The isFinishing check ignores broadcasts that arrive after the screen has
                // started closing, for example after a successful login.
                if (!isFinishing()) {
                    LogUtils.debug(logTag, "Nova empresa adicionada. Tela de login será fechada.");
                    NetworkManager.getInstance().register();
                    finish();
                }
            }
        });
        companyReceiver.register(IonApplication.getInstance());
    }

    void onLoginButtonClicked() {
        // Disabled for the attempt; login's UI-thread block re-enables it on both success and
        // failure.
        loginButton.setEnabled(false);
        login(false);
    }

    void enableBackPress() {
        backEnabled = true;
    }

    public void login(boolean cleanOfflineLogin) {
        // Returns null when the password is accepted and an error message otherwise. That message
        // becomes the field's error text below.
        final String errorMessage = TokensManager.getInstance().validatePassword(cleanOfflineLogin, passwordInput.getText().toString());
        boolean valid = errorMessage == null;
        if (valid) {
            // With nothing selected, the current company in TokensManager is left unchanged, and
            // the UI step below shows the select-a-company toast instead of going on.
            IonCompanyEntry currentCompany = (IonCompanyEntry)companySpinner.getSelectedItem();
            if (currentCompany != null) {
                TokensManager.getInstance().setCurrentCompany(currentCompany);
                ActivityStats.getInstance().refresh();
            }
        }
        final boolean succeeded = valid;
        // runOnUiThread lets login be called from any thread; on the UI thread it runs the block
        // at once.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                loginButton.setEnabled(true);
                if (!succeeded) {
                    passwordInput.selectAll();
                    IonApplication.getInstance().vibrate2(100);
                    YoYo.with(Techniques.Shake).playOn(passwordInput);
                    passwordInput.setError(errorMessage);
                } else {
                    IonCompanyEntry company = (IonCompanyEntry) companySpinner.getSelectedItem();
                    if (company != null) {
                        AppPreferences.setCurrentCompanyId(LoginActivity.this, company.getCompanyID());

                        Intent principalIntent = PrincipalActivity_.intentBuilder(LoginActivity.this).get();
                        startActivity(principalIntent);

                        AppPreferences.setLastLogin(LoginActivity.this);

                        AppInfoSender.sendAppInfo(LoginActivity.this);

                        // Configuration and permission refresh run only while the default
                        // configuration is active. Each has its own try, so a failure in one is
                        // logged and does not stop the other or the finish below.
                        if (ConfigurationManager.getInstance().isDefaultConfiguration()) {
                            try {
                                ConfigurationManager.getInstance().refreshAllConfigurations();
                            } catch (Exception e) {
                                app.cache.logging.LogManager.warnWithThrowable(e, logTag, "Não foi possivel atualizar as configurações do sistema");
                            }
                            try {
                                PermissionManager.getInstance().loadPermissions();
                            } catch (Exception e) {
                                app.cache.logging.LogManager.warnWithThrowable(e, logTag, "Não foi possivel atualizar as permissoes do sistema");
                            }
                        }

                        // Finishing after starting the main screen removes login from the back
                        // stack.
                        finish();
                    } else {
                        Toast.makeText(LoginActivity.this, R.string.selecione_uma_empresa, Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    public void loadCompanies() {
        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);

        if (token == null) {
            token = TokensManager.getInstance().loadValidToken(true);
        }

        int currentCompanyID = AppPreferences.getCurrentCompanyId(LoginActivity.this);

        int currentCompanyIndex = -1;

        // The guard stops repeated calls from rebuilding the list. Without a token the list stays
        // null and setupCompanySpinner skips the spinner.
        if (companies == null && token != null) {
            companies = new ArrayList<>();

            // count starts at -1 and is incremented after each add, so it always equals the index
            // just added. The first company gets 0, which matches its spinner position.
            int count = -1;

            for (Enumeration<String> e = token.getCompanies().keys(); e.hasMoreElements(); ) {
                String key = e.nextElement();
                IonCompanyEntry company = token.getCompanies().get(key);
                companies.add(company);
                count++;
                // Spinner order follows the enumeration order of the token's company keys. If no
                // entry matches the stored id, the index stays -1 and nothing is preselected.
                if (company.getCompanyID() == currentCompanyID) {
                    currentCompanyIndex = count;
                }
            }

            // Item extra que abre a tela de adicionar empresa
            IonCompanyEntry addCompany = new IonCompanyEntry();

            // Id -1 marks this entry, and the spinner listener checks for it to open the
            // add-company screen.
            addCompany.setCompanyID(-1);
            addCompany.setCompanyName(getString(R.string.adicionar_empresa));

            companies.add(addCompany);
        }

        setupCompanySpinner(currentCompanyIndex);
    }

    public void setupCompanySpinner(int currentCompanyIndex) {
        if (userNameView != null && token != null) {
            userNameView.setText(token.getUserName());
        }

        if (companySpinner != null && companies != null) {
            ArrayAdapter<IonCompanyEntry> adapter = new ArrayAdapter<>(this, R.layout.view_simple_row, companies);
            adapter.setDropDownViewResource(R.layout.view_simple_drop_down_row_login);
            spinnerAdapter.setAdapter(adapter);
            // Without a match, the spinner keeps its default position and selectedIndex stays -1.
            if (currentCompanyIndex != -1) {
                spinnerAdapter.setSelection(currentCompanyIndex);
                selectedIndex = currentCompanyIndex;
            }
            spinnerAdapter.setOnItemSelectedListener(new SpinnerWrapper.OnItemSelectedListener<IonCompanyEntry>() {
                @Override
                public void onItemSelected(int position, IonCompanyEntry object) {

                    // Picking the add-company entry moves the spinner back to the previous choice,
                    // or to the first item if there was none, before the admission screen opens.
                    if (object.getCompanyID() == -1) {
                        trackClick("Adicionar empresa pela tela de login");

                        if (selectedIndex != -1) {
                            spinnerAdapter.setSelection(selectedIndex);
                        } else {
                            spinnerAdapter.setSelection(0);
                        }

                        AdmissionActivity_.createIntentBuilder(LoginActivity.this).setNoDatabaseFound(false).start();
                    }

                    selectedIndex = position;
                }
            });
        }
    }

    @Override
    public void onBackPressed() {
        // Back is swallowed until enableBackPress runs. Once enabled, it finishes the activity
        // instead of calling super.
        if (backEnabled) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // The null check covers a screen whose receiver was never created. Clearing the field
        // stops a second unregister call.
        if (companyReceiver != null) {
            companyReceiver.unregister(IonApplication.getInstance());
            companyReceiver = null;
        }
        super.onDestroy();
    }

}
