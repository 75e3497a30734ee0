/*
 * Shows and edits one report filter parameter as a list row. bindFilterItem picks one of four
 * widgets by the parameter's type: checkbox, date picker, option button or text field. It fills
 * that widget from the current value or the default and installs listeners that write every edit
 * back through setValue. validate later checks the same parameter against its required flag and
 * type limits, colors the label and sets field errors. List choices are made in
 * SelecionarParameterActivity_ and come back as an EventBus ListReportHolder event, which a row
 * receives only while attached to a window.
 */
package br.com.fentanix.ionsupervisor.views;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;

import br.com.fentanix.ionsupervisor.R;
import br.com.fentanix.ionsupervisor.activity.consultas.relatorios.SelecionarParameterActivity_;
import br.com.fentanix.ionsupervisor.preferences.ThemeUtils;
import br.com.fentanix.ionsupervisor.entity.report.BaseReportParam;
import br.com.fentanix.ionsupervisor.entity.report.BooleanReportParam;
import br.com.fentanix.ionsupervisor.entity.report.DateReportParam;
import br.com.fentanix.ionsupervisor.entity.report.ListReportParam;
import br.com.fentanix.ionsupervisor.entity.report.NumberReportParam;
import br.com.fentanix.ionsupervisor.entity.report.TextReportParam;
import br.com.fentanix.ionsupervisor.reports.params.ListReportHolder;
import br.com.fentanix.ionsupervisor.views.row.RowView;
import br.com.fentanix.libraries.ionviews.CheckBoxIon;
import br.com.fentanix.libraries.ionviews.EditTextDateTimePicker;
import br.com.fentanix.libraries.ionviews.format.DateFormatter;

import org.joda.time.LocalDateTime;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * The view is itself the TextWatcher of editText, so the same instance can be removed and re-added
 * on every bind without keeping a separate listener object.
 */
public class RelatorioFiltroView extends RowView<BaseReportParam> implements TextWatcher {

    /**
     * The widget fields are not assigned in this class; RelatorioFiltroView_.onViewChanged fills
     * them after inflation, so they are null until then and bindFilterItem must not run earlier.
     */
    TextView textLabel;

    IonMaterialEditText editText;

    EditTextDateTimePicker editTextDatePicker;

    AppCompatButton buttonSelectOption;

    CheckBoxIon checkBox;

    /**
     * Handed to the date picker only when a DATE parameter is bound; every bind first clears it.
     */
    private FragmentManager fragmentManager;

    public RelatorioFiltroView(Context context, FragmentManager fragmentManager) {
        super(context);
        this.fragmentManager = fragmentManager;
    }

    private String buildOptionsText(List<ListReportParam.ListOption> options) {
        StringBuilder builderOptions = new StringBuilder();
        for (int i = 0; i < options.size(); i++) {
            ListReportParam.ListOption option = options.get(i);
            builderOptions.append(option.toString());
            if (i + 1 < options.size()) {
                builderOptions.append(", ");
            }
        }

        if (builderOptions.length() == 0)
            builderOptions.append(getContext().getString(R.string.todos));

        return builderOptions.toString();
    }

    private void setButtonSelectOptionText(ListReportParam reportParam) {
        if (reportParam.isMultiSelection()) {
            if (reportParam.getValue() != null) {
                buttonSelectOption.setText(
                        buildOptionsText((List<ListReportParam.ListOption>) reportParam.getValue())
                );
            } else {
                buttonSelectOption.setText(R.string.todos);
            }
        } else {
            if (reportParam.getValue() != null) {
                ListReportParam.ListOption option = null;
                if (reportParam.getValue() instanceof ArrayList) {
                    option = ((ArrayList<ListReportParam.ListOption>) reportParam.getValue()).get(0);
                } else if (reportParam.getValue() instanceof ListReportParam.ListOption) {
                    option = (ListReportParam.ListOption) reportParam.getValue();
                }
                if (option != null) {
                    buttonSelectOption.setText(option.toString());
                } else {
                    buttonSelectOption.setText(R.string.todos);
                }
            } else {
                buttonSelectOption.setText(R.string.todos);
            }
        }
    }

    /**
     * Parameter bound by the latest bindFilterItem call. Listeners read it through getFilterItem
     * when they fire, not when they are created.
     */
    private BaseReportParam filterItem;

    /**
     * Each case sets the widget from value, then default, then empty. Some cases copy the default
     * into the value so an untouched field still reports it, and each case records the id of the
     * widget to show in visible. The shared code at the end then applies the label and
     * visibilities.
     */
    public void bindFilterItem(BaseReportParam param, int position) {
        super.bind(param, position);

        filterItem = param;

        //remove listener
        editTextDatePicker.setOnDateSelectedListener(null);
        // Only a DATE binding re-installs the date listener and the fragment manager, so other
        // types leave the picker without them.
        editTextDatePicker.setFragmentManager(null);
        // TextWatchers accumulate, so the watcher is removed first. Otherwise each rebind would
        // add another copy, and a row rebound to a non-text type would still copy the field's text
        // into its parameter.
        editText.removeTextChangedListener(this);

        // labelText stays null for BOOLEAN and for the text/number cases, which show their label
        // through the checkbox text or the floating label. visible holds the id of the one widget
        // to show.
        String labelText = null;
        int visible = 0;
        switch (param.getTipo()) {
            case BOOLEAN:
                BooleanReportParam booleanReportParam = ((BooleanReportParam) param);
                checkBox.setText(booleanReportParam.getLabel());
                if (getFilterItem().getValue() != null) {
                    checkBox.setChecked((boolean) getFilterItem().getValue());
                } else if (getFilterItem().getDefaultValue() != null) {
                    checkBox.setChecked((boolean) getFilterItem().getDefaultValue());
                } else {
                    checkBox.setChecked(false);
                }
                // The checked state is written back, so after a bind a BOOLEAN parameter holds a
                // Boolean even if the user never touches it. Its required-and-null check in
                // validate therefore does not trigger.
                getFilterItem().setValue(checkBox.isChecked());
                checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                        getFilterItem().setValue(b);
                    }
                });
                visible = checkBox.getId();
                break;
            case DATE:
                labelText = param.getLabel();

                DateReportParam dateReportParam = (DateReportParam) param;

                editTextDatePicker.setFragmentManager(fragmentManager);

                // The default is copied into the value so validate sees it. With neither value nor
                // default, the value stays null and the field empty, which validate flags when the
                // parameter is required.
                if (getFilterItem().getValue() != null) {
                    editTextDatePicker.setInitialDate(new LocalDateTime((Object) getFilterItem().getValue()));
                } else if (getFilterItem().getDefaultValue() != null) {
                    editTextDatePicker.setInitialDate(new LocalDateTime((Object) getFilterItem().getDefaultValue()));
                    getFilterItem().setValue(getFilterItem().getDefaultValue());
                } else {
                    editTextDatePicker.setText("");
                }

                editTextDatePicker.setOnDateSelectedListener(new EditTextDateTimePicker.OnDateSelectedListener() {
                    @Override
                    public void onDateSelected(View view, LocalDateTime date) {
                        // Clamps the picked date into [min, max]. A date before min shows a toast
                        // with the formatted min, then both the stored date and the picker are
                        // replaced by min; max works the same way. The stored value is a
                        // java.util.Date.
                        if (dateReportParam.getMin() != null && date.isBefore(new LocalDateTime(dateReportParam.getMin()))) {
                            Toast.makeText(getContext(), String.format("A data mínima é %s", DateFormatter.dateFormat.format(dateReportParam.getMin())), Toast.LENGTH_SHORT).show();
                            date = new LocalDateTime(dateReportParam.getMin());
                            editTextDatePicker.setInitialDate(date);
                        } else if (dateReportParam.getMax() != null && date.isAfter(new LocalDateTime(dateReportParam.getMax()))) {
                            Toast.makeText(getContext(), String.format("A data máxima é %s", DateFormatter.dateFormat.format(dateReportParam.getMax())), Toast.LENGTH_SHORT).show();
                            date = new LocalDateTime(dateReportParam.getMax());
                            editTextDatePicker.setInitialDate(date);
                        }
                        getFilterItem().setValue(date.toDate());
                    }
                });

                visible = editTextDatePicker.getId();
                break;
            case LIST:
                labelText = param.getLabel();

                ListReportParam listReportParam = (ListReportParam) param;

                setButtonSelectOptionText(listReportParam);
                final ListReportParam listParam = listReportParam;
                // The click only starts the selection screen. The chosen value arrives later
                // through onOptionsParameterSelecionadosEvent.
                buttonSelectOption.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        SelecionarParameterActivity_.createIntentBuilder(getContext())
                                .withListReportParam(listParam)
                                .start();
                    }
                });

                visible = buttonSelectOption.getId();
                break;
            // Every type without its own case, TEXT included, lands here and is cast to
            // TextReportParam. The watcher is attached before setText, so the setText calls below
            // also pass through onTextChanged.
            default:
                TextReportParam textReportParam = (TextReportParam) param;
                editText.addTextChangedListener(this);

                // The value is captured before setInputType and restored after it. Any text change
                // the field reports meanwhile, while it still holds the previous binding's text,
                // therefore cannot overwrite the parameter.
                Object value = textReportParam.getValue();
                editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
                textReportParam.setValue(value);

                editText.setMaxCharacters(textReportParam.getMax());
                editText.setFloatingLabelText(param.getLabel());
                editText.setHint(param.getLabel());
                // A non-empty value wins. Otherwise the default is shown and copied into the
                // value. Otherwise setText("") may store "" through the watcher, and the original
                // value is restored so a null stays null for validate.
                if (textReportParam.getValue() != null && !((String) textReportParam.getValue()).isEmpty()) {
                    editText.setText((CharSequence) textReportParam.getValue());
                } else if (textReportParam.getDefaultValue() != null) {
                    editText.setText((CharSequence) textReportParam.getDefaultValue());
                    textReportParam.setValue(textReportParam.getDefaultValue());
                } else {
                    editText.setText("");
                    textReportParam.setValue(value);
                }
                visible = editText.getId();
                break;
            // Java matches case labels regardless of their position, so NUMBER is still reached by
            // its own label even though it follows default.
            case NUMBER:
                NumberReportParam numberReportParam = (NumberReportParam) param;
                editText.addTextChangedListener(this);

                // configura o teclado:
                // Se for apenas números verificar se é float ou Integer
                value = numberReportParam.getValue();
                int inputType = InputType.TYPE_CLASS_NUMBER;
                // Example: with 2 decimal places the type is NUMBER|DECIMAL, with no sign key.
                // With 0 decimal places it is NUMBER|SIGNED, which gives signed integers.
                if (numberReportParam.getNumDecimalPlaces() > 0) {
                    inputType |= InputType.TYPE_NUMBER_FLAG_DECIMAL;
                } else {
                    inputType |= InputType.TYPE_NUMBER_FLAG_SIGNED;
                }
                editText.setInputType(inputType);
                numberReportParam.setValue(value);
                editText.setFloatingLabelText(param.getLabel());
                editText.setHint(param.getLabel());
                String numValor = "";
                if (numberReportParam.getValue() != null) {
                    numValor = String.valueOf((Object) numberReportParam.getValue());
                }
                String numDefault = "";
                if (numberReportParam.getDefaultValue() != null) {
                    numDefault = String.valueOf((Object) numberReportParam.getDefaultValue());
                }

                // The default is stored as its String form, matching the String that onTextChanged
                // writes, which validate parses.
                if (!TextUtils.isEmpty(numValor)) {
                    editText.setText(numValor);
                } else if (!TextUtils.isEmpty(numDefault)) {
                    editText.setText(numDefault);
                    numberReportParam.setValue(numDefault);
                }
                visible = editText.getId();
                break;
        }

        // The separate label appears only for DATE and LIST, the cases that set labelText.
        textLabel.setText(labelText);
        textLabel.setVisibility(TextUtils.isEmpty(labelText) ? View.GONE : View.VISIBLE);

        // Exactly one widget stays visible, the one whose id was stored in visible; this relies on
        // the four layout ids being distinct.
        editTextDatePicker.setVisibility(editTextDatePicker.getId() == visible ? View.VISIBLE : View.GONE);
        editText.setVisibility(editText.getId() == visible ? View.VISIBLE : View.GONE);
        checkBox.setVisibility(checkBox.getId() == visible ? View.VISIBLE : View.GONE);
        buttonSelectOption.setVisibility(buttonSelectOption.getId() == visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Resets the label color, then runs one of two switches: missing required values, or per-type
     * limits. A non -1 idViewErro means failure and turns the label red. A required parameter with
     * a null value fails even when its case set -1, as LIST does after coloring the label itself.
     */
    public boolean validate() {
        textLabel.setTextColor(ThemeUtils.getThemeColor(getContext(), R.attr.colorRoteiroGreyMedium));
        // color applied to the label when validation fails; -1 when there is nothing to highlight
        int idViewErro = R.color.red_500;
        // For DATE, TEXT and NUMBER, idViewErro keeps its color, so the field error is paired with
        // a red label at the end.
        if (getFilterItem().isRequired() && getFilterItem().getValue() == null) {
            switch (getFilterItem().getTipo()) {
                case DATE:
                    editTextDatePicker.setError(getContext().getString(R.string.campo_obrigatorio));
                    break;
                case LIST:
                    textLabel.setTextColor(ContextCompat.getColor(getContext(), R.color.red_500));
                    idViewErro = -1;
                    break;
                case TEXT:
                case NUMBER:
                    editText.setError(getContext().getString(R.string.campo_obrigatorio));
                    break;
                default:
                    idViewErro = -1;
                    break;
            }
        } else {
            switch (getFilterItem().getTipo()) {

                case LIST:
                    ListReportParam listReportParam = ((ListReportParam) getFilterItem());
                    // Only multi-selection values are counted. Example: with getMaxItemsSelected 3
                    // and 4 options chosen, a toast appears, idViewErro stays set and validate
                    // returns false.
                    List<ListReportParam.ListOption> optionsList = listReportParam.isMultiSelection() ? (List<ListReportParam.ListOption>) listReportParam.getValue() : null;
                    if (listReportParam.isMultiSelection() && optionsList != null && optionsList.size() > listReportParam.getMaxItemsSelected()) {
                        Toast.makeText(getContext(), String.format("O número máximo de itens a serem selecionados para o parâmetro \"%s\" é " + listReportParam.getMaxItemsSelected(), listReportParam.getLabel()), Toast.LENGTH_SHORT).show();
                    } else {
                        idViewErro = -1;
                    }
                    break;
                case TEXT:
                    TextReportParam textReportParam = ((TextReportParam) getFilterItem());
                    // The required check reads the field's text. The length check runs only when
                    // max > 0: with max 10, a 12-character value gets the size error.
                    if (editText.getText().toString().isEmpty() && getFilterItem().isRequired()) {
                        editText.setError(getContext().getString(R.string.campo_obrigatorio));
                    } else if (textReportParam.getMax() > 0 && getFilterItem().getValue() != null && ((String) getFilterItem().getValue()).length() > ((TextReportParam) getFilterItem()).getMax()) {
                        editText.setError("O tamanho máximo do texto é " + ((TextReportParam) getFilterItem()).getMax() + " caracteres");
                    } else {
                        idViewErro = -1;
                    }
                    break;
                case NUMBER:
                    NumberReportParam numberReportParam = ((NumberReportParam) getFilterItem());
                    // An empty field passes unless required. Otherwise the String value is parsed:
                    // max applies only when above 0, while min always applies. With max 100, "150"
                    // fails. With min 0, "-5" fails. Text that does not parse gets "Valor
                    // inválido".
                    if (editText.getText().toString().isEmpty()) {
                        if (getFilterItem().isRequired()) {
                            editText.setError(getContext().getString(R.string.campo_obrigatorio));
                        } else {
                            idViewErro = -1;
                        }
                    } else {
                        try {
                            if (numberReportParam.getMax() > 0 && Double.parseDouble((String) numberReportParam.getValue()) > numberReportParam.getMax()) {
                                editText.setError("O valor máximo é " + numberReportParam.getMax());
                            } else if (Double.parseDouble((String) numberReportParam.getValue()) < numberReportParam.getMin()) {
                                editText.setError("O valor mínimo é " + numberReportParam.getMin());
                            } else {
                                idViewErro = -1;
                            }
                        } catch (NumberFormatException e) {
                            editText.setError("Valor inválido");
                        }
                    }
                    break;
                default:
                    idViewErro = -1;
                    break;
            }
        }
        // Example: a required LIST with no selection gets a red label and idViewErro -1 in the
        // first switch, then falls to the else-if, which returns false.
        if (idViewErro != -1) {
            textLabel.setTextColor(ContextCompat.getColor(getContext(), idViewErro));
            return false;
        } else if (getFilterItem().isRequired() && getFilterItem().getValue() == null) {
            return false;
        }
        return true;
    }

    public BaseReportParam getFilterItem() {
        return filterItem;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registration is tied to attachment, so only rows on screen receive selection events, and
        // each register is matched by an unregister on detach.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onOptionsParameterSelecionadosEvent(ListReportHolder reportParam) {
        if (reportParam.reportParam.equals(getFilterItem())) {
            getFilterItem().setValue(reportParam.reportParam.getValue());
            setButtonSelectOptionText(reportParam.reportParam);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        getFilterItem().setValue(editText.getText().toString());
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }
}
