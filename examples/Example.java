import de.elvinix.rapier.utils.CurrencyUtils;
import de.elvinix.rapier.utils.TimeUtils;
import java.util.Locale;

// Prints the amount given as first argument, and today's date, in the default locale.
public class Example {
    public static void main(String[] args) {
        double amount = CurrencyUtils.parseString(args.length > 0 ? args[0] : "1234.5");
        System.out.println(CurrencyUtils.formatAmount(amount));
        System.out.println(CurrencyUtils.signAmount(-amount));
        System.out.println(CurrencyUtils.formatNumber(amount, 0, 3));
        System.out.println(TimeUtils.formatDate(System.currentTimeMillis(), Locale.getDefault()));
    }
}
