package br.com.fentanix.ionsupervisor;

/**
 * Attribute sets of the app's own views, as obtainStyledAttributes takes them; the attribute
 * indices are read from R.styleable.
 */
public final class StyleableAttributes {
    public static final int[] CheckBoxGroup = R.styleable.CheckBoxGroup;
    public static final int[] CheckCustomIon = R.styleable.CheckCustomIon;
    public static final int[] CircleColorView = R.styleable.CircleColorView;
    public static final int[] ImageViewPedidoStatus = R.styleable.ImageViewPedidoStatus;
    public static final int[] LinearLayoutIon = R.styleable.LinearLayoutIon;
    public static final int[] TextViewIonMark = R.styleable.TextViewIonMark;
    public static final int[] TextViewMarkPolitica = R.styleable.TextViewMarkPolitica;
    public static final int[] ViewLabelValue = R.styleable.ViewLabelValue;
}
