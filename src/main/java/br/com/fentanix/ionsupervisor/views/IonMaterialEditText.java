/*
 * A Material edit text adds a required flag, validation when focus is lost, setup from a
 * FieldValidation, and keeping the required flag through saved instance state. Listeners that
 * callers register are stored, not installed. The internal listener added in init calls the stored
 * listener first and then validates. isFieldValid combines visibility, the required check, the
 * validators and the character-count limits into one answer for form checks.
 */
package br.com.fentanix.ionsupervisor.views;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import br.com.fentanix.ionsupervisor.R;
import br.com.fentanix.ionsupervisor.entity.fieldValidation.FieldValidation;

import com.rengwuxian.materialedittext.MaterialEditText;
import com.rengwuxian.materialedittext.validation.METValidator;

public class IonMaterialEditText extends MaterialEditText implements FieldValidation.OnFieldValidationSetup {

    private boolean validateOnFocusLoss = true;

    /**
     * Holds the caller's listener. Because setOnFocusChangeListener is overridden to store it
     * here, the internal listener installed through super stays the one the view actually calls.
     */
    private OnFocusChangeListener focusChangeListener;

    private boolean required = false;

    public IonMaterialEditText(Context context) {
        super(context);
        init();
    }

    public IonMaterialEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public IonMaterialEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * In the layout editor no internal listener is installed, so a stored caller listener is never
     * invoked there.
     */
    private void init(){
        if(isInEditMode()) return;

        super.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(getOnFocusChangeListener() != null){
                    getOnFocusChangeListener().onFocusChange(v, hasFocus);
                }

                // On focus loss, validate() runs only when the text is non-empty. The required check runs
                // either way and sets the error text.
                if(!hasFocus && validateOnFocusLoss){
                    if(!TextUtils.isEmpty(getText().toString())) {
                        validate();
                    }

                    validateRequired(true);
                }
            }
        });
    }

    public boolean isVisibleField(){
        return (getVisibility() == View.VISIBLE);
    }

    /**
     * Returns false only when the field is required and the text is empty; a single space counts
     * as filled. With setError true it also shows the required-field message.
     */
    public boolean validateRequired(boolean setError){
        if(required && getText().toString().isEmpty()) {
            if(setError) {
                setError(getContext().getString(R.string.campo_obrigatorio));
            }

            return false;
        }

        return true;
    }

    /**
     * Returns the caller's listener, not the internal wrapper that is actually registered.
     */
    @Override
    public OnFocusChangeListener getOnFocusChangeListener() {
        return focusChangeListener;
    }

    @Override
    public boolean isFieldValid(){
        // Passes at once if the field is not visible, or if it is optional and empty. Otherwise
        // the three checks run in order and stop at the first failure. For example, a required
        // empty field fails validateRequired, and validate() is never called.
        return !isVisibleField() || (!required && TextUtils.isEmpty(getText().toString())) || (validateRequired(true) && validate() && isCharactersCountValid());
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // Only a Bundle produced by onSaveInstanceState is unpacked; any other state goes straight
        // to the superclass.
        if(state instanceof Bundle){
            Bundle bundle = (Bundle) state;

            required = bundle.getBoolean("required");

            super.onRestoreInstanceState(bundle.getParcelable("instanceState"));
        }
        else {
            super.onRestoreInstanceState(state);
        }
    }

    @Override
    public Parcelable onSaveInstanceState() {
        // The superclass state is wrapped together with the required flag, so a required field set
        // up by onSetupFieldValidation stays required after recreation.
        Bundle bundle = new Bundle();

        bundle.putParcelable("instanceState", super.onSaveInstanceState());
        bundle.putBoolean("required", required);

        return bundle;
    }

    @Override
    public void onSetupFieldValidation(FieldValidation fieldValidation, boolean isAddressFieldValidation) {
        // A hidden field returns early, leaving required, limits, validators and enabled state as
        // they were.
        if(!fieldValidation.isVisible()) {
            setVisibility(View.GONE);
            return;
        }
        else{
            setVisibility(View.VISIBLE);
        }

        required = fieldValidation.isRequired();

        // Null limits leave the current minimum and maximum unchanged.
        if(fieldValidation.getMinimumLength() != null){
            setMinCharacters(fieldValidation.getMinimumLength());
        }

        if(fieldValidation.getMaximumLength() != null){
            setMaxCharacters(fieldValidation.getMaximumLength());
        }

        setEnabled(fieldValidation.isEnabled());

        if(fieldValidation.getRegexValidators() != null && !fieldValidation.getRegexValidators().isEmpty()){
            for(int i = 0; i < fieldValidation.getRegexValidators().size(); i++){
                // Each regex validator is cast to METValidator, so an element of another type throws
                // ClassCastException.
                addValidator((METValidator) fieldValidation.getRegexValidators().get(i));
            }
        }

        setAutoValidate(fieldValidation.isAutoValidate());

        if(!TextUtils.isEmpty(fieldValidation.getHelperText())){
            this.setHelperText(fieldValidation.getHelperText());
        }
    }

    @Override
    public void setOnFocusChangeListener(OnFocusChangeListener focusChangeListener) {
        this.focusChangeListener = focusChangeListener;
    }

    public void setRequired(boolean required) {
        this.required = required;
    }

    /**
     * Turning this off disables both the validators and the required check on blur; isFieldValid
     * still performs both.
     */
    public void setValidateWhenLessFocus(boolean validateOnFocusLoss) {
        this.validateOnFocusLoss = validateOnFocusLoss;
    }
}
