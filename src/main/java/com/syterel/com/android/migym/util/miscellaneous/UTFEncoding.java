package com.syterel.com.android.migym.util.miscellaneous;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * URL-encodes values (as UTF-8) for the query strings of API calls.
 */
public class UTFEncoding {

    private UTFEncoding() {
    }

    /**
     * @return {@code value} encoded for a URL query ("a b&c" gives "a+b%26c"); null stays null
     */
    public static String encode(String value) {
        if (value == null) {
            return null;
        }
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is always supported
            throw new IllegalStateException(e);
        }
    }
}
