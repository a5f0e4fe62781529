/*
 * Holds a fixed lookup table from locale key to a day-and-month date pattern, filled once when the
 * class loads.
 */
package com.syterel.com.android.migym.util.datetime;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * SimpleDateFormat patterns for a day and month without the year, such as "Mar 7", per locale.
 * Keys are language + "_" + country, such as "de_DE". DateTimeUtil falls back to DEFAULT_FORMAT
 * for any locale not listed.
 */
public class DateMonthFormatUtil {

    public static final String DEFAULT_FORMAT = "MMM d";

    /**
     * Read-only, so a put throws UnsupportedOperationException; get returns null for a key that is
     * not listed.
     */
    public static final Map<String, String> formats;

    static {
        Map<String, String> map = new HashMap<>();
        map.put("en_US", "MMM d");
        map.put("en_CA", "MMM d");
        map.put("en_PH", "MMM d");
        map.put("en_GB", "d MMM");
        map.put("en_IE", "d MMM");
        map.put("en_AU", "d MMM");
        map.put("en_NZ", "d MMM");
        map.put("en_ZA", "d MMM");
        map.put("en_IN", "d MMM");
        map.put("de_DE", "d. MMM");
        map.put("de_AT", "d. MMM");
        map.put("de_CH", "d. MMM");
        map.put("fr_FR", "d MMM");
        map.put("fr_BE", "d MMM");
        map.put("fr_CH", "d MMM");
        map.put("fr_CA", "d MMM");
        // Quoted text is copied as it is, so these give the day, then "de", then the short month
        // name.
        map.put("es_ES", "d 'de' MMM");
        map.put("es_MX", "d 'de' MMM");
        map.put("es_US", "d 'de' MMM");
        map.put("it_IT", "d MMM");
        map.put("nl_NL", "d MMM");
        map.put("nl_BE", "d MMM");
        map.put("pt_BR", "d 'de' MMM");
        map.put("pt_PT", "d 'de' MMM");
        map.put("sv_SE", "d MMM");
        map.put("da_DK", "d. MMM");
        map.put("nb_NO", "d. MMM");
        // Numeric month: 7 March gives "7.3.".
        map.put("fi_FI", "d.M.");
        map.put("pl_PL", "d MMM");
        // Only ASCII letters are pattern letters, so the escaped characters are printed as they
        // are, between the numeric month and the day.
        map.put("ja_JP", "M\u6708d\u65e5");
        map.put("zh_CN", "M\u6708d\u65e5");
        map.put("zh_TW", "M\u6708d\u65e5");
        map.put("ko_KR", "M\uc6d4 d\uc77c");
        formats = Collections.unmodifiableMap(map);
    }
}
