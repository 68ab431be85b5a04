package com.calralia.office.ooxml.tools;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class Commons {

    private static final Map<String, String> HIGHLIGHT_COLORS = Map.ofEntries(
        Map.entry("black", "000000"), Map.entry("blue", "0000FF"), Map.entry("cyan", "00FFFF"),
        Map.entry("green", "00FF00"), Map.entry("magenta", "FF00FF"), Map.entry("red", "FF0000"),
        Map.entry("yellow", "FFFF00"), Map.entry("white", "FFFFFF"), Map.entry("darkBlue", "000080"),
        Map.entry("darkCyan", "008080"), Map.entry("darkGreen", "008000"), Map.entry("darkMagenta", "800080"),
        Map.entry("darkRed", "800000"), Map.entry("darkYellow", "808000"), Map.entry("darkGray", "808080"),
        Map.entry("lightGray", "C0C0C0"));

    /**
     * Puts value under key unless it is null.
     */
    public static void jsonPut(JSONObject json, String key, Object value) throws JSONException {
        if (value != null) {
            json.put(key, value);
        }
    }

    /**
     * The RRGGBB value of an OOXML highlight colour name; null for any other name.
     */
    public static String mapHightlightColorToRgb(String highlightColor) {
        return highlightColor == null ? null : HIGHLIGHT_COLORS.get(highlightColor);
    }
}
