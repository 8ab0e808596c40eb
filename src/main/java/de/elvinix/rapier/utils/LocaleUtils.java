package de.elvinix.rapier.utils;

import java.util.Locale;

public final class LocaleUtils {

    private LocaleUtils() {}

    /**
     * The locale in which amounts, numbers and currency symbols are written: the JVM's current
     * default, read on every call.
     */
    public static Locale getDomainLocale() {
        return Locale.getDefault();
    }
}
