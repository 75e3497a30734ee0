/*
 * Copies drawable resource ids from the app's generated R class into constants of this package, so
 * the card views can name them without importing R; each value is an int id, turned into an image
 * only through a Context's resources.
 */
package app.core.base.android.payment;

import br.com.fentanix.ionsupervisor.R;

/**
 * Drawables of the payment card views.
 */
public final class CardResources {
    /**
     * Each constant equals the R.drawable field it copies, so renaming or removing that drawable
     * breaks this class at compile time.
     */
    public static final int card_color_round_rect_blue = R.drawable.card_color_round_rect_blue;
    public static final int card_color_round_rect_brown = R.drawable.card_color_round_rect_brown;
    public static final int card_color_round_rect_default = R.drawable.card_color_round_rect_default;
    public static final int card_color_round_rect_green = R.drawable.card_color_round_rect_green;
    public static final int card_color_round_rect_pink = R.drawable.card_color_round_rect_pink;
    public static final int card_color_round_rect_purple = R.drawable.card_color_round_rect_purple;
    public static final int chip = R.drawable.chip;
    public static final int chip_inner = R.drawable.chip_inner;
    public static final int chip_yellow = R.drawable.chip_yellow;
    public static final int chip_yellow_inner = R.drawable.chip_yellow_inner;
    public static final int ic_billing_amex_logo1 = R.drawable.ic_billing_amex_logo1;
    public static final int ic_billing_mastercard_logo = R.drawable.ic_billing_mastercard_logo;
    public static final int ic_billing_visa_logo = R.drawable.ic_billing_visa_logo;
    public static final int img_amex_center_face = R.drawable.img_amex_center_face;
}
