/*
 * Holds a fixed lookup table from locale key to a weekday, day and month pattern, filled once when
 * the class loads. It lists the same locale keys as DateMonthFormatUtil, and each pattern here
 * contains that class's pattern for the same key, with the weekday added.
 */
package com.syterel.com.android.migym.util.datetime;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * SimpleDateFormat patterns for a weekday, day and month without the year, such as "Mon, Mar 7",
 * per locale. Keys are language + "_" + country, such as "de_DE". DateTimeUtil falls back to
 * DEFAULT_FORMAT for any locale not listed.
 */
public class DayDateMonthFormatUtil {

    /**
     * Same as the en_US entry.
     */
    public static final String DEFAULT_FORMAT = "EEE, MMM d";

    /**
     * Read-only; get returns null for a key that is not listed.
     */
    public static final Map<String, String> formats;

    static {
        Map<String, String> map = new HashMap<>();
        map.put("en_US", "EEE, MMM d");
        map.put("en_CA", "EEE, MMM d");
        map.put("en_PH", "EEE, MMM d");
        map.put("en_GB", "EEE d MMM");
        map.put("en_IE", "EEE d MMM");
        map.put("en_AU", "EEE d MMM");
        map.put("en_NZ", "EEE d MMM");
        map.put("en_ZA", "EEE d MMM");
        map.put("en_IN", "EEE, d MMM");
        map.put("de_DE", "EEE, d. MMM");
        map.put("de_AT", "EEE, d. MMM");
        map.put("de_CH", "EEE, d. MMM");
        map.put("fr_FR", "EEE d MMM");
        map.put("fr_BE", "EEE d MMM");
        map.put("fr_CH", "EEE d MMM");
        map.put("fr_CA", "EEE d MMM");
        map.put("es_ES", "EEE, d 'de' MMM");
        map.put("es_MX", "EEE, d 'de' MMM");
        map.put("es_US", "EEE, d 'de' MMM");
        map.put("it_IT", "EEE d MMM");
        map.put("nl_NL", "EEE d MMM");
        map.put("nl_BE", "EEE d MMM");
        map.put("pt_BR", "EEE, d 'de' MMM");
        map.put("pt_PT", "EEE, d 'de' MMM");
        map.put("sv_SE", "EEE d MMM");
        map.put("da_DK", "EEE d. MMM");
        map.put("nb_NO", "EEE d. MMM");
        // Numeric month after the weekday: a Monday, 7 March gives the short weekday name, then
        // "7.3.".
        map.put("fi_FI", "EEE d.M.");
        map.put("pl_PL", "EEE, d MMM");
        // The escaped characters are not pattern letters and are printed as they are; here the
        // weekday follows in parentheses.
        map.put("ja_JP", "M\u6708d\u65e5(EEE)");
        map.put("zh_CN", "M\u6708d\u65e5 EEE");
        map.put("zh_TW", "M\u6708d\u65e5 EEE");
        map.put("ko_KR", "M\uc6d4 d\uc77c (EEE)");
        formats = Collections.unmodifiableMap(map);
    }
}
