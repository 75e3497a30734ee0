/*
 * Builds an AlertDialog that lists text items, through a nested Builder that picks a dark or light
 * AppCompat alert theme and passes the title and items to the private constructor. A pick reaches
 * the click handler, which passes the index, the array and the picked text to whatever listener is
 * set at that moment.
 */
package br.com.fentanix.libraries.ionmodules.dialog;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

/**
 * Dialog listing text items. Picking one closes the dialog and reports the choice.
 */
public class ListDialog {

    public interface OnItemSelectedListener {
        /**
         * @param position index of the picked item
         * @param items    all the items shown
         * @param item     the picked item's text
         */
        void onItemSelected(int position, String[] items, String item);
    }

    private final AlertDialog dialog;
    private OnItemSelectedListener listener;

    /**
     * Private, so instances come only from Builder.build. items is final so the anonymous handler
     * can read it on each pick.
     */
    private ListDialog(Context context, int theme, String title, final String[] items) {
        dialog = new AlertDialog.Builder(context, theme)
                .setTitle(title)
                .setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        if (listener != null) {
                            // which is the tapped row's index into items, so items[which] is its
                            // text. With no listener the pick is simply not reported.
                            listener.onItemSelected(which, items, items[which]);
                        }
                    }
                })
                .create();
    }

    /**
     * The handler reads the field on every pick, so this may be called before or after show. Null
     * stops the reporting.
     */
    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    public void show() {
        dialog.show();
    }

    public static class Builder {
        private final Context context;
        private final String title;
        private final String[] items;
        /**
         * False unless set, which gives the light theme.
         */
        private boolean darkTheme;

        public Builder(Context context, String title, String[] items) {
            this.context = context;
            this.title = title;
            this.items = items;
        }

        public Builder setDarkTheme(boolean darkTheme) {
            this.darkTheme = darkTheme;
            return this;
        }

        public ListDialog build() {
            return new ListDialog(context,
                    darkTheme ? androidx.appcompat.R.style.Theme_AppCompat_Dialog_Alert : androidx.appcompat.R.style.Theme_AppCompat_Light_Dialog_Alert,
                    title, items);
        }
    }
}
