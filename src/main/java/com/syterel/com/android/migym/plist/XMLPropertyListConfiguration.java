package com.syterel.com.android.migym.plist;

import android.content.Context;
import android.graphics.Color;
import android.util.Xml;

import com.syterel.com.android.migym.data.model.GymConfig;
import com.syterel.com.android.migym.util.firebase.FirebaseController;
import com.syterel.com.android.migym.util.logs.LogUtil;
import com.syterel.com.migym.memberme.BuildConfig;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads the app's bundled settings: an Apple XML property list in the assets, one per flavor
 * (assets/&lt;flavor&gt;.plist). Its top-level dictionary holds the chain's settings under the
 * names of GymConfig's snake_case setters (chain_name, chain_ID, theme_primary_color,
 * barcode_enabled, default_screen, ...), and a few app settings that are not GymConfig's (see
 * StartUpManager).
 */
public class XMLPropertyListConfiguration {

    private static final String TAG = "XMLPropertyListConfiguration";

    /**
     * Asset name of the settings of this build. Another flavor, or a test, may point it at
     * another asset before the settings are read.
     */
    public static String plistFileName = BuildConfig.FLAVOR + ".plist";

    private XMLPropertyListConfiguration() {
    }

    /**
     * Parses the settings asset and applies every entry whose key names a one-argument GymConfig
     * method to the GymConfig singleton: true/false to boolean setters, "#RRGGBB" or a number to
     * int (color) setters, text to String setters. Other keys are left to the caller.
     *
     * @return the top-level dictionary (String, Boolean, Integer, Double, List or Map values); empty
     * when the asset is missing or cannot be parsed
     */
    public static HashMap<String, Object> readPlist(Context context) {
        HashMap<String, Object> settings = new HashMap<>();
        try (InputStream inputStream = context.getAssets().open(plistFileName)) {
            XmlPullParser parser = Xml.newPullParser();
            parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
            parser.setInput(inputStream, "UTF-8");
            Object root = null;
            int event = parser.next();
            while (event != XmlPullParser.END_DOCUMENT) {
                if (event == XmlPullParser.START_TAG && !"plist".equals(parser.getName())) {
                    root = readValue(parser);
                    break;
                }
                event = parser.next();
            }
            if (root instanceof Map) {
                for (Map.Entry<?, ?> entry : ((Map<?, ?>) root).entrySet()) {
                    settings.put(String.valueOf(entry.getKey()), entry.getValue());
                }
            }
        } catch (IOException | XmlPullParserException e) {
            LogUtil.e(TAG, "cannot read " + plistFileName + ": " + e);
            FirebaseController.recordException(e);
        }
        applyToGymConfig(settings, GymConfig.getInstance());
        return settings;
    }

    /**
     * Reads the value whose start tag the parser is on, and leaves the parser on its end tag.
     */
    private static Object readValue(XmlPullParser parser) throws IOException, XmlPullParserException {
        String tag = parser.getName();
        switch (tag) {
            case "dict": {
                HashMap<String, Object> dict = new HashMap<>();
                String key = null;
                int event = parser.next();
                while (!(event == XmlPullParser.END_TAG && "dict".equals(parser.getName()))) {
                    if (event == XmlPullParser.START_TAG) {
                        if ("key".equals(parser.getName())) {
                            key = parser.nextText().trim();
                        } else {
                            Object value = readValue(parser);
                            if (key != null) {
                                dict.put(key, value);
                            }
                            key = null;
                        }
                    }
                    event = parser.next();
                }
                return dict;
            }
            case "array": {
                List<Object> array = new ArrayList<>();
                int event = parser.next();
                while (!(event == XmlPullParser.END_TAG && "array".equals(parser.getName()))) {
                    if (event == XmlPullParser.START_TAG) {
                        array.add(readValue(parser));
                    }
                    event = parser.next();
                }
                return array;
            }
            case "true":
                skipToEnd(parser, tag);
                return Boolean.TRUE;
            case "false":
                skipToEnd(parser, tag);
                return Boolean.FALSE;
            case "integer":
                return Integer.valueOf(parser.nextText().trim());
            case "real":
                return Double.valueOf(parser.nextText().trim());
            default:
                // string, date and data are kept as text
                return parser.nextText();
        }
    }

    private static void skipToEnd(XmlPullParser parser, String tag) throws IOException, XmlPullParserException {
        int event = parser.next();
        while (!(event == XmlPullParser.END_TAG && tag.equals(parser.getName()))) {
            event = parser.next();
        }
    }

    private static void applyToGymConfig(Map<String, Object> settings, GymConfig gymConfig) {
        Method[] methods = GymConfig.class.getMethods();
        for (Map.Entry<String, Object> entry : settings.entrySet()) {
            for (Method method : methods) {
                if (method.getName().equals(entry.getKey()) && method.getParameterTypes().length == 1) {
                    try {
                        Object argument = convert(entry.getValue(), method.getParameterTypes()[0]);
                        if (argument != null) {
                            method.invoke(gymConfig, argument);
                        }
                    } catch (Exception e) {
                        LogUtil.e(TAG, "setting " + entry.getKey() + " not applied: " + e);
                    }
                    break;
                }
            }
        }
    }

    /**
     * @return the value as the setter's parameter type, or null when it cannot be converted
     */
    private static Object convert(Object value, Class<?> type) {
        if (value == null) {
            return null;
        }
        if (type == String.class) {
            return String.valueOf(value);
        }
        if (type == boolean.class || type == Boolean.class) {
            if (value instanceof Boolean) {
                return value;
            }
            String text = String.valueOf(value).trim();
            return "true".equalsIgnoreCase(text) || "yes".equalsIgnoreCase(text) || "1".equals(text);
        }
        if (type == int.class || type == Integer.class) {
            if (value instanceof Number) {
                return ((Number) value).intValue();
            }
            String text = String.valueOf(value).trim();
            if (text.startsWith("#")) {
                return Color.parseColor(text);
            }
            return Integer.parseInt(text);
        }
        return null;
    }
}
