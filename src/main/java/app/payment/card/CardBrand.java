/*
 * Describes how a payment card is drawn as a set of Android resource ids for background, chip,
 * inner chip, accent and logo. Four shared presets exist, and detect picks one from the first
 * digit of the typed number; for the '4' and '5' presets it returns a copy whose background and
 * chip are chosen from the first three digits, so the same prefix always gets the same look.
 */
package app.payment.card;

import app.core.base.android.payment.CardResources;

public class CardBrand {
    public static final CardBrand VISA = new CardBrand(CardResources.card_color_round_rect_purple, CardResources.chip,
            CardResources.chip_inner, android.R.color.transparent, CardResources.ic_billing_visa_logo);
    public static final CardBrand MASTERCARD = new CardBrand(CardResources.card_color_round_rect_pink, CardResources.chip_yellow,
            CardResources.chip_yellow_inner, android.R.color.transparent, CardResources.ic_billing_mastercard_logo);
    public static final CardBrand AMEX = new CardBrand(CardResources.card_color_round_rect_green, android.R.color.transparent,
            android.R.color.transparent, CardResources.img_amex_center_face, CardResources.ic_billing_amex_logo1);
    public static final CardBrand UNKNOWN = new CardBrand(CardResources.card_color_round_rect_default, CardResources.chip,
            CardResources.chip_inner, android.R.color.transparent, android.R.color.transparent);
    private int backgroundRes;

    private int chipRes;
    private int chipInnerRes;
    private int accentRes;
    private int logoRes;

    public CardBrand(int backgroundRes, int chipRes, int chipInnerRes, int accentRes, int logoRes) {
        this.backgroundRes = backgroundRes;
        this.chipRes = chipRes;
        this.chipInnerRes = chipInnerRes;
        this.accentRes = accentRes;
        this.logoRes = logoRes;
    }

    public int getAccentRes() {
        return accentRes;
    }

    public int getBackgroundRes() {
        return backgroundRes;
    }

    public void setBackgroundRes(int backgroundRes) {
        this.backgroundRes = backgroundRes;
    }

    public int getChipInnerRes() {
        return chipInnerRes;
    }

    public void setChipInnerRes(int chipInnerRes) {
        this.chipInnerRes = chipInnerRes;
    }

    public int getChipRes() {
        return chipRes;
    }

    public int getLogoRes() {
        return logoRes;
    }

    public void setChipRes(int chipRes) {
        this.chipRes = chipRes;
    }

    /**
     * Only '3', '4' and '5' have their own preset; any other character, including a non-digit,
     * gives UNKNOWN.
     */
    public static CardBrand fromDigit(char digit) {
        switch (digit) {
        case '3':
            return AMEX;
        case '4':
            return VISA;
        case '5':
            return MASTERCARD;
        default:
            return UNKNOWN;
        }
    }

    public static CardBrand detect(String s) {
        // Fewer than three characters gives UNKNOWN, since the look is derived from a
        // three-character prefix.
        if (s == null || s.length() < 3) {
            return UNKNOWN;
        }
        CardBrand cardBrand = fromDigit(s.charAt(0));
        if (s.startsWith("3")) {
            // The '3' preset and UNKNOWN are returned as the shared constants, so calling a setter
            // on the result changes them for every later caller.
            return AMEX;
        } else if (cardBrand == UNKNOWN) {
            return UNKNOWN;
        } else {
            int backgrounds[] = {
                    CardResources.card_color_round_rect_brown, CardResources.card_color_round_rect_green,
                    CardResources.card_color_round_rect_pink, CardResources.card_color_round_rect_purple,
                    CardResources.card_color_round_rect_blue
            };

            int chips[] = {
                    CardResources.chip, CardResources.chip_yellow, android.R.color.transparent
            };
            int chipsInner[] = {
                    CardResources.chip_inner, CardResources.chip_yellow_inner, android.R.color.transparent
            };

            // The look is picked from the hash of the first three digits
            int i = s.substring(0, 3).hashCode();
            // hashCode can be negative and Java's % keeps the sign, so it is flipped to get a
            // valid array index.
            if (i < 0) {
                i *= -1;
            }
            int bgIndex = i % backgrounds.length;
            // Both chip arrays use the same index so the chip and its inner part stay a matched
            // pair. For '411' the hash is 51540: 51540 % 5 = 0 picks the first background and
            // 51540 % 3 = 0 the first chip pair.
            int chipIndex = i % chips.length;
            // Copies the preset before changing it, so the shared '4' and '5' constants keep their
            // own background and chip.
            cardBrand = new CardBrand(cardBrand.getBackgroundRes(), cardBrand.getChipRes(),
                    cardBrand.getChipInnerRes(), cardBrand.getAccentRes(), cardBrand.getLogoRes());
            cardBrand.setBackgroundRes(backgrounds[bgIndex]);
            cardBrand.setChipRes(chips[chipIndex]);
            cardBrand.setChipInnerRes(chipsInner[chipIndex]);
            return cardBrand;
        }
    }
}
