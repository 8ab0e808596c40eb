/*
 * Checks CurrencyUtils' parsing, symbol lookup, and amount and number formatting under a German
 * default locale. JUnit 4 builds a new instance for each test, so savedLocale holds the default
 * from before fixLocale runs. restoreLocale puts it back, so changes made inside a test, like the
 * switch to US in the symbol test, don't reach later tests. Expected strings therefore use German
 * grouping dots, decimal commas and a no-break space before the euro sign.
 */
package de.elvinix.rapier.utils;

import static org.junit.Assert.assertEquals;

import java.util.Locale;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class CurrencyUtilsTest {

    private final Locale savedLocale = Locale.getDefault();

    @Before
    public void fixLocale() {
        // The domain locale follows the default, so this fixes it too.
        Locale.setDefault(Locale.GERMANY);
    }

    @After
    public void restoreLocale() {
        Locale.setDefault(savedLocale);
    }

    @Test
    public void parseStringReadsTypedAmount() {
        // 12.5 is exactly representable, so a zero delta is enough. A StringBuilder, a leading
        // euro sign with a trailing zero, and a trailing code after a minus sign all parse.
        assertEquals(12.5f, CurrencyUtils.parseString(new StringBuilder("12.5")), 0f);
        assertEquals(12.5f, CurrencyUtils.parseString("€12.50"), 0f);
        assertEquals(-12.5f, CurrencyUtils.parseString("-12.50 EUR"), 0f);
    }

    @Test(expected = NumberFormatException.class)
    public void parseStringRejectsTextThatIsNoNumber() {
        CurrencyUtils.parseString("EUR");
    }

    @Test
    public void symbolsAreWrittenInDomainLocale() {
        assertEquals("€", CurrencyUtils.getDefaultSymbol());
        Locale.setDefault(Locale.US);
        assertEquals("$", CurrencyUtils.getSymbol("USD"));
    }

    @Test(expected = IllegalArgumentException.class)
    public void getSymbolRejectsCodeThatIsNoCurrency() {
        CurrencyUtils.getSymbol("ABC");
    }

    @Test
    public void formatAmountWritesMoneyInLocale() {
        // With no locale given, the German default yields a trailing symbol; passing US yields a
        // leading dollar sign and US separators.
        assertEquals("1.234,50\u00a0€", CurrencyUtils.formatAmount(1234.5));
        assertEquals("$1,234.50", CurrencyUtils.formatAmount(1234.5, Locale.US));
    }

    @Test
    public void signAmountPrefixesSignAndLeavesZeroBare() {
        assertEquals("+ 5,00\u00a0€", CurrencyUtils.signAmount(5));
        assertEquals("- $5.00", CurrencyUtils.signAmount(-5, Locale.US));
        // Zero gets neither a sign nor the space that follows a sign.
        assertEquals("0,00\u00a0€", CurrencyUtils.signAmount(0));
    }

    @Test
    public void formatAmountWithSymbolPlacesItByPosition() {
        assertEquals("€ 3,10", CurrencyUtils.formatAmount("€", 3.1, CurrencyUtils.LEADING_SYMBOL));
        assertEquals("3,46 €", CurrencyUtils.formatAmount("€", 3.456, CurrencyUtils.TRAILING_SYMBOL));
        assertEquals("3,5", CurrencyUtils.formatAmount("€", 3.456, 1, 7));
    }

    @Test
    public void formatNumberWritesFractionDigits() {
        assertEquals("1.234,50", CurrencyUtils.formatNumber(1234.5));
        assertEquals("1.234", CurrencyUtils.formatNumber(1234.25, 0));
        assertEquals("1,5", CurrencyUtils.formatNumber(1.5, 0, 3));
    }

    @Test
    public void formatNumberLetsMaxWinOverLargerMin() {
        // With min 4 above max 2, only two fraction digits are written, so 1.23456 becomes 1,23.
        assertEquals("1,23", CurrencyUtils.formatNumber(1.23456, 4, 2));
    }
}
