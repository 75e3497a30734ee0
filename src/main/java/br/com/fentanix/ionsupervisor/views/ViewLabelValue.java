/*
 * Shows a row with an optional label, a value and an optional action button that dials, emails or
 * opens a map search for the value. Construction inflates the child layout, reads XML attributes
 * into the action, separator and label fields, then applies them to the children. Setting the
 * value enables the action button, or greys it out when the text is empty. On click, the value
 * comes from the ActionValueProvider if one is set, otherwise from the value text, and becomes an
 * Intent; a launch that fails shows a toast.
 */
package br.com.fentanix.ionsupervisor.views;

import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import br.com.fentanix.ionsupervisor.R;
import br.com.fentanix.ionsupervisor.StyleableAttributes;
import br.com.fentanix.ionsupervisor.preferences.ThemeUtils;
import br.com.fentanix.libraries.ionviews.TextViewIon;

public class ViewLabelValue extends LinearLayout implements View.OnClickListener {

    /**
     * Enumeration to show a separator on top or bottom of the view.
     */
    public enum SeparatorType {
        /**
         * Ids 0 to 3 are the XML attribute values that getSeparatorForId maps; the constructor
         * argument is not stored.
         */
        TOP(0), BOTTOM(1), ALL(2), NONE(3);

        SeparatorType(int separator) {
            // separator holds the constant itself, so getSeparator returns this and getSeparatorId
            // maps it back through the switch.
            this.separator = this;
        }

        public static int getIdForSeparator(SeparatorType separator) {
            switch (separator) {
                case TOP:
                    return 0;
                case BOTTOM:
                    return 1;
                case ALL:
                    return 2;
                default:
                    return 3;
            }
        }

        /**
         * Any id other than 0 to 2 falls back to NONE; for example 7 gives NONE.
         */
        public static SeparatorType getSeparatorForId(int separatorId) {
            switch (separatorId) {
                case 0:
                    return TOP;
                case 1:
                    return BOTTOM;
                case 2:
                    return ALL;
                default:
                    return NONE;
            }
        }

        public SeparatorType getSeparator() {
            return separator;
        }

        public int getSeparatorId() {
            return getIdForSeparator(separator);
        }

        public SeparatorType separator;
    }

    /**
     * Enumeration to show the type of action to be performed (if at all), based on the action
     * icon if the view is clicked.
     */
    public enum ActionType {
        /**
         * Uses the same id scheme as SeparatorType: 0 to 2 select an action, and any other id
         * means NONE.
         */
        PHONE(0), EMAIL(1), MAPS(2), NONE(3);

        ActionType(int action) {
            // action holds the constant itself; getActionId maps it back through getIdForAction.
            this.action = this;
        }

        public static ActionType getActionForId(int actionId) {
            switch (actionId) {
                case 0:
                    return PHONE;
                case 1:
                    return EMAIL;
                case 2:
                    return MAPS;
                default:
                    return NONE;
            }
        }

        public static int getIdForAction(ActionType action) {
            // Switching on a null action throws NullPointerException.
            switch (action) {
                case PHONE:
                    return 0;
                case EMAIL:
                    return 1;
                case MAPS:
                    return 2;
                default:
                    return 3;
            }
        }

        public ActionType getAction() {
            return action;
        }

        public int getActionId() {
            return getIdForAction(action);
        }

        public ActionType action;
    }

    /**
     * Interface called when retrieving the value to perform the action.
     */
    public interface ActionValueProvider {
        /**
         * Called on each click; its result replaces the value text even when it is null or empty.
         */
        String getValue();
    }

    public ViewLabelValue(Context context) {
        super(context);
        init(null);
    }

    public ViewLabelValue(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    @TargetApi(11)
    public ViewLabelValue(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs);
    }

    /**
     * Init the attributes, inflate and read attrs.
     */
    private void init(AttributeSet attrs) {
        // Order matters: updateViews uses the child views found by inflateViews and the fields set
        // by readAttributes.
        inflateViews();
        readAttributes(attrs);
        updateViews();
    }

    /**
     * Update the views attributes after the attributes are read.
     */
    private void updateViews() {
        // GONE rather than INVISIBLE, so a hidden button takes no space in the row.
        if (actionVisible) {
            actionButton.setVisibility(VISIBLE);
            actionButton.setImageResource(actionIconRes);
        } else {
            actionButton.setVisibility(GONE);
        }

        switch (actionType) {
            // NONE gets a transparent background and no click listener, so clicks do nothing;
            // every other type sends clicks to onClick.
            case NONE:
                int colorResource = android.R.color.transparent;
                int backgroundColor = getContext().getResources().getColor(colorResource);
                actionButton.setBackgroundColor(backgroundColor);
                break;
            default:
                actionButton.setOnClickListener(this);
                break;
        }

        switch (separatorType) {
            case TOP:
                separatorTopView.setVisibility(VISIBLE);
                separatorBottomView.setVisibility(GONE);
                break;
            case BOTTOM:
                separatorTopView.setVisibility(GONE);
                separatorBottomView.setVisibility(VISIBLE);
                break;
            case ALL:
                separatorTopView.setVisibility(VISIBLE);
                separatorBottomView.setVisibility(VISIBLE);
                break;
            case NONE:
                separatorTopView.setVisibility(GONE);
                separatorBottomView.setVisibility(GONE);
                break;
            default:
                break;
        }

        // -1 means readAttributes found no label resource; the label is then GONE.
        if (labelRes != -1) {
            labelView.setVisibility(VISIBLE);
            labelView.setText(labelRes);
        } else {
            labelView.setVisibility(GONE);
        }
    }

    /**
     * Read the attributes from the xml or set the default values if it contains none.
     */
    private void readAttributes(AttributeSet attrs) {
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, StyleableAttributes.ViewLabelValue, 0, 0);

        if (typedArray != null) {
            try {
                // Defaults when attributes are absent: icon -1, visible only if an icon was given,
                // action id 2 (MAPS), separator id 3 (NONE), label -1. For example, an icon alone
                // gives a visible MAPS button with no separators.
                actionIconRes = typedArray.getResourceId(1, -1);
                actionVisible = typedArray.getBoolean(2, actionIconRes != -1);
                int actionTypeId = typedArray.getInt(0, 2);
                actionType = ActionType.getActionForId(actionTypeId);
                int separatorTypeId = typedArray.getInt(3, 3);
                separatorType = SeparatorType.getSeparatorForId(separatorTypeId);
                labelRes = typedArray.getResourceId(4, -1);
            } finally {
                // Recycled in finally so the array is released even if a getter throws.
                typedArray.recycle();
            }
        }
    }

    /**
     * Inflate the views, find them and assign to their respective fields.
     */
    private void inflateViews() {
        // Passing this as the root attaches the layout's children to this LinearLayout, so the
        // findViewById calls below search them.
        inflate(getContext(), R.layout.view_label_value, this);

        // Class.cast throws ClassCastException if the found view has another type; a missing id
        // gives null.
        labelView = TextViewIon.class.cast(findViewById(R.id.textViewLabel));
        valueView = TextViewIon.class.cast(findViewById(R.id.textViewValue));
        actionButton = ImageButtonIon.class.cast(findViewById(R.id.imageButtonAction));
        separatorTopView = View.class.cast(findViewById(R.id.separatorTop));
        separatorBottomView = View.class.cast(findViewById(R.id.separatorBottom));
    }

    /**
     * A disabled button is tinted light or dark grey to match the theme and ignores clicks; an
     * enabled one takes the theme's accent color.
     */
    public void setEnableAction(final boolean enabled) {
        if (!enabled) {
            int color = ThemeUtils.isLightTheme() ? R.color.grey_300 : R.color.grey_700;
            actionButton.setColorFilter(getResources().getColor(color));
            actionButton.setEnabled(false);
        } else {
            actionButton.setColorFilter(ThemeUtils.getThemeColor(getContext(), R.attr.colorAccent));
            actionButton.setEnabled(true);
        }
    }

    /**
     * Get the {@link ViewLabelValue.ActionValueProvider} for this view.
     *
     * @return Returns the current {@link ViewLabelValue.ActionValueProvider} for this view.
     */
    public ActionValueProvider getOnPerformActionToValueListener() {
        return valueListener;
    }

    /**
     * Set the {@link ViewLabelValue.ActionValueProvider}
     *
     * @param listener The listener for the action.
     */
    public void setOnPerformActionToValueListener(ActionValueProvider listener) {
        valueListener = listener;
    }

    /**
     * Get the {@link TextViewIon} for the value of this view.
     *
     * @return Returns the {@link TextViewIon} for the value of this view.
     */
    private TextViewIon getTextViewIonValue() {
        return valueView;
    }

    /**
     * Get the {@link TextViewIon} for the label of this view. You can change its form.
     *
     * @return Returns the {@link TextViewIon} for the label of this view.
     */
    public TextViewIon getTextViewIonLabel() {
        return labelView;
    }

    @Override
    public void onClick(View v) {
        // The shown text is the fallback; a provider that is set overrides it.
        String value = getTextViewIonValue().getText().toString();

        if (getOnPerformActionToValueListener() != null) {
            value = getOnPerformActionToValueListener().getValue();
        }

        // Any failure to launch inside the switch, such as no app for the maps or dial Intent,
        // ends in the unsupported-action toast.
        try {
            Intent intent;
            // NONE has no case here, so nothing is launched.
            switch (actionType) {
                case EMAIL:
                    // Sent through a chooser with the value as the only recipient; a missing mail
                    // app is caught just below, so the outer catch does not handle it.
                    intent = new Intent(Intent.ACTION_SEND);
                    intent.setType("text/html");
                    intent.putExtra(Intent.EXTRA_EMAIL, new String[]{value});
                    intent.putExtra(Intent.EXTRA_SUBJECT, getContext().getString(R.string.contato));
                    intent.putExtra(Intent.EXTRA_TEXT, getContext().getString(R.string.email_body));

                    try {
                        getContext().startActivity(Intent.createChooser(intent, getContext().getString(R.string.enviar_email)));
                    } catch (ActivityNotFoundException e) {
                        // cannot send email for some reason
                        Toast.makeText(getContext(), "There are no email clients installed.", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case MAPS:
                    // The value is appended unchanged to the query of the maps URL.
                    intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://maps.google.co.in/maps?q=" + value));
                    getContext().startActivity(intent);
                    break;
                case PHONE:
                    // ACTION_DIAL opens the dialer with the number filled in; it does not place
                    // the call.
                    intent = new Intent(Intent.ACTION_DIAL);
                    intent.setData(Uri.parse("tel:" + value));
                    getContext().startActivity(intent);
                    break;
            }
        } catch (Exception e) {
            Toast.makeText(getContext(), R.string.acao_nao_suportada_aparelho, Toast.LENGTH_SHORT).show();
        }
    }

    public void setTextValue(int textVal) {
        // textVal is a string resource id, resolved to text before delegating.
        setTextValue(getResources().getString(textVal));
    }

    public void setTextValue(String textValue) {
        getTextViewIonValue().setText(textValue);
        // Null or empty text disables the action and greys the button, so clicks are ignored.
        setEnableAction(!TextUtils.isEmpty(textValue));
    }

    public void setValue(Object val) {
        getTextViewIonValue().setValue(val);
        // Enabled only when val is non-null and its toString is non-empty; for example "" greys
        // the button.
        setEnableAction((val != null && !TextUtils.isEmpty(val.toString())));
    }

    private ImageButtonIon actionButton;
    private TextViewIon valueView;
    private TextViewIon labelView;

    private View separatorTopView;
    private View separatorBottomView;

    /**
     * Set once from attributes; updateViews and onClick both switch on it.
     */
    private ActionType actionType;
    private ActionValueProvider valueListener;
    private SeparatorType separatorType;
    private int actionIconRes;
    private boolean actionVisible = false;
    private int labelRes;
}
