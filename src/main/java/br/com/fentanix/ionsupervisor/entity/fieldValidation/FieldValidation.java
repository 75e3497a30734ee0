/*
 * Holds one form field's validation settings and decides whether its minimum length and required
 * flag apply in the current mode. The constructor turns a JSON array of rules into RegexpValidator
 * objects. applyFieldValidation stores the edit mode and then passes this object to a setup
 * callback. Because the mode is stored first, getMinimumLength and isRequired already answer for
 * that mode when the callback reads them. isEnabled combines the behavior bit mask with the stored
 * edit flag.
 */
package br.com.fentanix.ionsupervisor.entity.fieldValidation;

import android.text.TextUtils;

import br.com.fentanix.ionsupervisor.entity.EntityBase;

import br.com.fentanix.ionsupervisor.exception.PedidoNaoEncontradoException;

import com.rengwuxian.materialedittext.validation.RegexpValidator;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class FieldValidation extends EntityBase {

    /**
     * Implemented by the code that applies the rules to a field; onSetupFieldValidation receives
     * this object after its edit flag has been stored.
     */
    public interface OnFieldValidationSetup {
        void onSetupFieldValidation(FieldValidation fieldValidation, boolean isEdit);
        boolean isFieldValid();
    }

    private List<RegexpValidator> regexValidators = new ArrayList<>();
    private String fieldID;
    private String packageName;
    private String helperText;
    private Integer minimumLength;
    private Integer maximumLength;
    private boolean required;
    private boolean visible;
    private boolean edit;
    private boolean autoValidate;

    /**
     * Bit mask read only by isEnabled; bits other than 1 and 4 have no effect on this class.
     */
    private int behavior;
    private int validationContext;


    public FieldValidation(String fieldID, boolean required, boolean visible, String packageName, Integer minimumLength, Integer maximumLength, String regexValidators, boolean autoValidate, String helperText, int behavior, int validationContext) {
        this.fieldID = fieldID;
        this.required = required;
        this.visible = visible;
        this.packageName = packageName;
        this.minimumLength = minimumLength;
        this.maximumLength = maximumLength;
        this.autoValidate = autoValidate;
        this.helperText = helperText;
        this.behavior = behavior;
        this.validationContext = validationContext;

        try {
            // A null or empty string leaves the list empty. Each element needs "regex", and needs
            // "errorMessage" only when its regex is non-empty, because empty regexes are skipped
            // before errorMessage is read. Example:
            // [{"regex":""},{"regex":"\\d+","errorMessage":"digits"}] yields one validator.
            if(!TextUtils.isEmpty(regexValidators)) {
                JSONArray jsonArray = new JSONArray(regexValidators);

                for (int i = 0; i < jsonArray.length(); i++) {
                    if (!TextUtils.isEmpty(jsonArray.getJSONObject(i).getString("regex")))
                        getRegexValidators().add(new RegexpValidator(jsonArray.getJSONObject(i).getString("errorMessage"), jsonArray.getJSONObject(i).getString("regex")));
                }
            }
        } catch (JSONException e) {
            // Malformed JSON or a missing key surfaces as this exception, and the original
            // JSONException is not attached.
            throw new PedidoNaoEncontradoException("Erro ao obter validações do campo");
        }
    }

    public void applyFieldValidation(OnFieldValidationSetup fieldValidationSetup, boolean isEdit) {
        // The edit flag must be set before the callback runs, since isEnabled, isRequired and
        // getMinimumLength all read it.
        setEdit(isEdit);
        fieldValidationSetup.onSetupFieldValidation(this, isEdit);
    }

    public String getFieldID() {
        return fieldID;
    }

    public String getHelperText() {
        return helperText;
    }

    public Integer getMaximumLength() {
        return maximumLength;
    }

    public Integer getMinimumLength() {
        // Returns null while disabled, so no minimum applies in that mode. The maximum length is
        // returned regardless of mode.
        return isEnabled() ? minimumLength : null;
    }
    public String getPackageName() {
        return packageName;
    }

    public List<RegexpValidator> getRegexValidators() {
        // Recreates the list if it is null, so callers and the constructor never add to a null
        // list.
        if(regexValidators == null)
            regexValidators = new ArrayList<>();

        return regexValidators;
    }

    public int getValidationContext() {
        return validationContext;
    }

    public boolean isAutoValidate() {
        return autoValidate;
    }

    public boolean isEdit() {
        return edit;
    }

    // Bit 1: active when creating; bit 4: active when editing
    public boolean isEnabled() {
        // Example: behavior 5 is enabled in both modes, 1 only when not editing, 4 only when
        // editing, and 0 or 2 in neither.
        return ((behavior & 1) == 1 && !isEdit()) ||
               ((behavior & 4) == 4 && isEdit());
    }

    public boolean isRequired() {
        // A required field counts as required only in a mode where isEnabled is true.
        return required && isEnabled();
    }

    public boolean isVisible() {
        return visible;
    }

    public void setEdit(boolean edit) {
        this.edit = edit;
    }
}
