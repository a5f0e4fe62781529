package com.syterel.com.android.migym.util.locale;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;

import java.util.Locale;

/**
 * Reads the locale the app's resources are shown in.
 */
public class LocaleUtil {

    private LocaleUtil() {
    }

    /**
     * @return the first locale of the context's configuration, or the JVM default locale when
     * the context has none
     */
    public static Locale getLocale(Context context) {
        Locale locale = null;
        if (context != null && context.getResources() != null) {
            Configuration configuration = context.getResources().getConfiguration();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                if (!configuration.getLocales().isEmpty()) {
                    locale = configuration.getLocales().get(0);
                }
            } else {
                locale = configuration.locale;
            }
        }
        return locale != null ? locale : Locale.getDefault();
    }
}
