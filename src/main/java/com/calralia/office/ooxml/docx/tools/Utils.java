package com.calralia.office.ooxml.docx.tools;

import com.calralia.office.ooxml.docx.DocxOperationDocument;

import org.docx4j.wml.CTShd;
import org.docx4j.wml.Color;
import org.docx4j.wml.STShd;
import org.docx4j.wml.STThemeColor;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Colours between docx4j and their JSON form: {"type":"auto"}, {"type":"rgb","value":"RRGGBB"}
 * or {"type":"scheme","value":"accent1"}.
 */
public class Utils {

    public static void initColorFromJSONColor(DocxOperationDocument operationDocument, JSONObject jsonColor, Color color) throws JSONException {
        color.setThemeColor(getSchemeColor(jsonColor));
        color.setVal(getRgbColor(jsonColor));
    }

    public static void initShdFromJSONColor(DocxOperationDocument operationDocument, JSONObject jsonColor, CTShd shd) throws JSONException {
        shd.setVal(STShd.CLEAR);
        shd.setColor("auto");
        shd.setThemeFill(getSchemeColor(jsonColor));
        shd.setFill(getRgbColor(jsonColor));
    }

    public static JSONObject createColor(Color color) throws JSONException {
        return createColor(color.getThemeColor() != null ? color.getThemeColor().value() : null, color.getVal());
    }

    public static JSONObject createFillColor(CTShd shd) throws JSONException {
        return createColor(shd.getThemeFill() != null ? shd.getThemeFill().value() : null, shd.getFill());
    }

    /**
     * A scheme colour where scheme is given, else auto or the rgb value; null without either.
     */
    public static JSONObject createColor(String scheme, String rgb) throws JSONException {
        if (scheme != null) {
            return new JSONObject().put("type", "scheme").put("value", scheme);
        }
        if (rgb == null) {
            return null;
        }
        return "auto".equals(rgb) ? new JSONObject().put("type", "auto") : new JSONObject().put("type", "rgb").put("value", rgb);
    }

    private static STThemeColor getSchemeColor(JSONObject jsonColor) throws JSONException {
        return "scheme".equals(jsonColor.getString("type")) ? STThemeColor.fromValue(jsonColor.getString("value")) : null;
    }

    /**
     * The rgb value of an rgb colour; auto for the others, a scheme colour keeping it as its
     * required plain value.
     */
    private static String getRgbColor(JSONObject jsonColor) throws JSONException {
        return "rgb".equals(jsonColor.getString("type")) ? jsonColor.getString("value") : "auto";
    }
}
