/*
 * Developer preference screen whose values are kept in a separate shared-preferences file. Export
 * copies the current database file to the root of external storage on an AsyncTask behind a
 * progress dialog. Import lists the .s3db files in the app's Databases folder, asks for
 * confirmation, clears app data and copies the chosen file into the app's database directory under
 * its own name. setContentView wraps the preference list in a layout with a toolbar whose
 * navigation button closes the screen. pendingFile and importPending record an import in progress,
 * and importPending is left true only when the copy fails.
 */
package br.com.fentanix.ionsupervisor.activity.menu;

import androidx.core.view.ViewCompat;

import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceScreen;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import br.com.fentanix.ionsupervisor.R;
import br.com.fentanix.ionsupervisor.core.TokensManager;
import br.com.fentanix.ionsupervisor.preferences.ThemeUtils;
import br.com.fentanix.ionsupervisor.util.FileUtil;
import br.com.fentanix.ionsupervisor.util.StorageUtils;
import br.com.fentanix.libraries.ionmodules.dialog.MessageDialog;
import br.com.fentanix.libraries.ionmodules.dialog.ListDialog;
import br.com.fentanix.libraries.ionutilities.LogUtils;
import br.com.fentanix.libraries.ionutilities.dialog.DialogHelper;

import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DesenvolvedorPreferencesActivity extends PreferenceActivity {

    /**
     * Set to the chosen file just before the import copy starts.
     */
    File pendingFile;
    boolean importPending;

    /**
     * The Databases folder is created first, so listFiles reads an existing directory. If
     * listFiles still returns null, the result is an empty list. The order of the files is the one
     * listFiles gives.
     */
    private List<File> listDatabaseFiles() {
        List<File> dbFiles = new ArrayList<>();
        StorageUtils.createDirectory(FileUtil.getAppDir() + "/Databases");
        File dbFolder = new File(FileUtil.getAppDir() +  "/Databases");
        // Only names ending in the exact, case-sensitive ".s3db" are accepted, so "base.S3DB" is
        // skipped.
        File[] databases = dbFolder.listFiles(new DatabaseFileFilter());
        if (databases != null) dbFiles.addAll(Arrays.asList(databases));
        return dbFiles;
    }

    private void importDatabase() {
        final List<File> dbFiles = listDatabaseFiles();
        // With no files, a message explains where to put the database and no list dialog opens.
        if (dbFiles.isEmpty()) {
            DialogHelper.showOk(this, ThemeUtils.isDarkTheme(), "Atenção", "Nenhum arquivo foi encontrado." +
                    "<br></br>Você deve colocar o arquivo de banco de dados na pasta <b>Acme Software/Acme Supervisor/Databases</b>.");
        } else {
            // The names keep the order of dbFiles, so the dialog's position indexes dbFiles
            // directly.
            String[] langList = new String[dbFiles.size()];

            for(int x=0;x<dbFiles.size();x++) {
                langList[x] = dbFiles.get(x).getName();
            }

            final ListDialog dlg = new ListDialog.Builder(this, "Importar Base de Dados", langList).setDarkTheme(ThemeUtils.isDarkTheme()).build();

            dlg.setOnItemSelectedListener(new ListDialog.OnItemSelectedListener() {
                @Override
                public void onItemSelected(int position, String[] languages, String title) {
                    final File selected = dbFiles.get(position);

                    br.com.fentanix.ionsupervisor.dialogs.DialogHelper.buildConfirmDialog(DesenvolvedorPreferencesActivity.this,
                            R.string.importar_base_dados,
                            R.string.deseja_continuar,
                            new MessageDialog.OnButtonClickListener() {
                                @Override
                                public boolean onPositiveClick() {
                                    Toast.makeText(DesenvolvedorPreferencesActivity.this, "Aguarde...", Toast.LENGTH_SHORT).show();

                                    try {
                                        // Failures while clearing are only logged, and the import
                                        // goes on to the copy anyway.
                                        FileUtil.clearAppData(DesenvolvedorPreferencesActivity.this, false);
                                    } catch (Exception e) {
                                        LogUtils.debug("DevActivity", "Provavelmente, não existe um token a ser removido", e.getCause());
                                    }
                                    importPending = true;
                                    pendingFile = selected;
                                    // The file goes into the app's databases under its own name,
                                    // the name that the export gives it.
                                    try {
                                        // DatabaseExportTask is only borrowed for copyFile and is
                                        // never executed, so its progress dialog never shows. This
                                        // copy runs inside the click callback.
                                        new DatabaseExportTask().copyFile(selected, getDatabasePath(selected.getName()));
                                        importPending = false;
                                    } catch (IOException e) {
                                        LogUtils.debug("DevActivity", e.getMessage(), e);
                                        Toast.makeText(DesenvolvedorPreferencesActivity.this, "Import failed", Toast.LENGTH_SHORT).show();
                                    }
                                    return false;
                                }

                                @Override
                                public boolean onNegativeClick() {
                                    return false;
                                }
                            }).show();
                }
            });

            dlg.show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme must be set before super.onCreate so it applies to the window being built.
        ThemeUtils.setActivityThemeStyle(this, false);
        super.onCreate(savedInstanceState);
        // Must come before addPreferencesFromResource so the loaded preferences read and write
        // "dev_prefs" instead of the default file.
        getPreferenceManager().setSharedPreferencesName("dev_prefs");
        addPreferencesFromResource(R.xml.preferences_dev);
    }

    @Override
    public boolean onPreferenceTreeClick(PreferenceScreen preferenceScreen, Preference preference) {

        // Export runs on the AsyncTask; import opens its dialogs on the UI thread.
        if (preference.getKey().equals("COPIAR_DATA_BASE")) {
            new DatabaseExportTask().execute(new String[0]);
        } else if (preference.getKey().equals("IMPORTAR_DATA_BASE")) {
            importDatabase();
        } else if (preference.getKey().equals("BAIXAR_DATA_BASE_TESTE")) {

        } else if (preference.getKey().equals("CONFIGURACOES_SISTEMA")) {

        }

        // Every click still reaches the superclass, so nested preference screens open as usual.
        return super.onPreferenceTreeClick(preferenceScreen, preference);
    }

    @Override
    public void setContentView(int layoutResID) {
        // A throwaway LinearLayout parent lets the root's layout params resolve, and attachToRoot
        // false keeps the view detached.
        ViewGroup contentView = (ViewGroup)
                LayoutInflater.from(this).inflate(R.layout.activity_preferences_dev, new LinearLayout(this), false);

        Toolbar toolbar = contentView.findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.desenvolvedor);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ThemeUtils.setToolbarColors(this, toolbar, R.drawable.bkg_blue_gray, R.color.blue_grey_900);
        ViewCompat.setElevation(toolbar, 8f);

        // The preference layout requested by PreferenceActivity is inflated into content_wrapper,
        // under the toolbar.
        ViewGroup contentWrapper = contentView.findViewById(R.id.content_wrapper);
        LayoutInflater.from(this).inflate(layoutResID, contentWrapper, true);

        // The wrapped layout is placed straight into the window as the whole content.
        getWindow().setContentView(contentView);
    }

    private class DatabaseExportTask extends AsyncTask<String, Void, Boolean> {

        /**
         * Created together with the task, on the thread that builds it.
         */
        private final ProgressDialog progressDialog = new ProgressDialog(DesenvolvedorPreferencesActivity.this);

        @Override
        protected void onPreExecute() {
            progressDialog.setMessage("Exporting database...");
            progressDialog.show();
        }

        @Override
        protected Boolean doInBackground(final String... args) {
            // The source is whatever path TokensManager currently reports as the active database.
            File dbFile = new File(TokensManager.getInstance().getCurrentDatabasePath());

            // The target is the root of external storage, and the copy keeps the database's file
            // name. A database named x.s3db is written as x.s3db there.
            File exportDir = new File(Environment.getExternalStorageDirectory(), "");
            File file = new File(exportDir, dbFile.getName());

            try {
                // createNewFile returns false when the file already exists. FileOutputStream then
                // truncates it, so a later export replaces an earlier one.
                file.createNewFile();
                this.copyFile(dbFile, file);
                return true;
            } catch (IOException e) {
                LogUtils.debug("ACME_VENDAS_DEV", e.getMessage(), e);
                return false;
            }
        }

        @TargetApi(Build.VERSION_CODES.KITKAT)
        void copyFile(File src, File dst) throws IOException {
            // Both channels are closed by try-with-resources. If the output cannot be opened, the
            // input channel that was already opened is still closed.
            try (FileChannel inChannel = new FileInputStream(src).getChannel(); FileChannel outChannel = new FileOutputStream(dst).getChannel()) {
                // Copies from position 0 up to the source size measured when the call starts.
                inChannel.transferTo(0, inChannel.size(), outChannel);
            }
        }

        @Override
        protected void onPostExecute(final Boolean success) {
            // Dismissed only while still showing, so a dialog already closed is left alone.
            if (progressDialog.isShowing()) { progressDialog.dismiss(); }

            if (success) {
                Toast.makeText(DesenvolvedorPreferencesActivity.this, "Export successful!", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(DesenvolvedorPreferencesActivity.this, "Export failed", Toast.LENGTH_SHORT).show();
            }
        }
    }

    class DatabaseFileFilter implements FileFilter {
        @Override
        public boolean accept(File file) {
            // Accepts regular names ending in ".s3db". Directories whose names match pass as well.
            return file.getName().endsWith(".s3db");
        }
    }

}
