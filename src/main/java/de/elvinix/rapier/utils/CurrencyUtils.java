/*
 * Turns amounts into locale-formatted currency or number strings and parses them back to float,
 * defaulting to the locale from LocaleUtils.getDomainLocale() and to the euro. Shorter overloads
 * fill in the locale, decimal places or currency and delegate to fuller ones, and each call builds
 * a fresh NumberFormat, so no formatter state is shared.
 */
package de.elvinix.rapier.utils;

import java.text.NumberFormat;
import java.util.Currency;
import java.util.Locale;

public final class CurrencyUtils {

    /**
     * Accepted values for symbolPosition in formatAmount(String, double, ...); any other int makes
     * that method return the number without a symbol.
     */
    public static final int LEADING_SYMBOL = 0;
    public static final int TRAILING_SYMBOL = 1;
    public static final String DEFAULT_CURRENCY_CODE = "EUR";
    public static final Currency DEFAULT_CURRENCY = Currency.getInstance(DEFAULT_CURRENCY_CODE);

    private static final String NON_NUMERIC_CHARS = "[^\\d.,-]";
    private static final int DEFAULT_DECIMAL_PLACES = 2;
    private static final String PLUS = "+";
    private static final String MINUS = "-";
    private static final String SPACING = " ";

    private CurrencyUtils() {}

    /**
     * Strips everything but digits, dots, commas and minus signs, so "EUR 12.50" becomes "12.50"
     * and parses to 12.5. Float.valueOf reads only a dot as the decimal point, so a leftover
     * comma, as in "12,50", or an empty result throws NumberFormatException.
     */
    public static float parseString(CharSequence s) {
        String sanitisedString = s.toString().replaceAll(NON_NUMERIC_CHARS, "");
        return Float.valueOf(sanitisedString);
    }

    public static String getDefaultSymbol() {
        return getSymbol(DEFAULT_CURRENCY);
    }

    public static String getSymbol(String currencyCode) {
        return getSymbol(Currency.getInstance(currencyCode));
    }

    private static String getSymbol(Currency currency) {
        return currency.getSymbol(LocaleUtils.getDomainLocale());
    }

    public static String formatAmount(double value) {
        return formatAmount(value, LocaleUtils.getDomainLocale());
    }

    public static String formatAmount(double value, Locale locale) {
        NumberFormat nf = NumberFormat.getCurrencyInstance(locale);
        return nf.format(value);
    }

    public static String signAmount(double value) {
        return signAmount(value, LocaleUtils.getDomainLocale());
    }

    /**
     * Negatives are formatted as their absolute value so the amount carries no second sign: -3.5
     * gives "- " plus the formatted 3.5. Zero gets no sign.
     */
    public static String signAmount(double value, Locale locale) {
        if (value > 0) {
            return PLUS + SPACING + formatAmount(value, locale);
        } else if (value < 0) {
            return MINUS + SPACING + formatAmount(-value, locale);
        }
        return formatAmount(value, locale);
    }

    public static String formatAmount(String localizedCurrencySymbol, double value, int symbolPosition) {
        return formatAmount(localizedCurrencySymbol, value, DEFAULT_DECIMAL_PLACES, symbolPosition);
    }

    /**
     * Minimum and maximum fraction digits are both decimalPlaces, so NumberFormat rounds
     * half-even: 3.456 with two places and LEADING_SYMBOL gives the symbol, a space and 3.46 in
     * locale digits.
     */
    public static String formatAmount(String localizedCurrencySymbol, double value, int decimalPlaces, int symbolPosition) {
        NumberFormat nf = NumberFormat.getInstance(LocaleUtils.getDomainLocale());

        nf.setMinimumFractionDigits(decimalPlaces);
        nf.setMaximumFractionDigits(decimalPlaces);

        if (symbolPosition == LEADING_SYMBOL) {
            return localizedCurrencySymbol + SPACING + nf.format(value);
        }  else if (symbolPosition == TRAILING_SYMBOL) {
            return nf.format(value) + SPACING + localizedCurrencySymbol;
        }
        return nf.format(value);
    }

    public static String formatNumber(double value) {
        return formatNumber(value, DEFAULT_DECIMAL_PLACES);
    }

    public static String formatNumber(double value, int decimalPlaces) {
        return formatNumber(value, decimalPlaces, decimalPlaces);
    }

    /**
     * With min 0 and max 2, 3.5 prints as 3.5 and 3.0 as 3, separators following the domain
     * locale.
     */
    public static String formatNumber(double value, int minDecimalPlaces, int maxDecimalPlaces) {
        NumberFormat nf = NumberFormat.getInstance(LocaleUtils.getDomainLocale());
        nf.setMinimumFractionDigits(minDecimalPlaces);
        nf.setMaximumFractionDigits(maxDecimalPlaces);
        return nf.format(value);
    }
}
