/*
 * Translates character formatting in both directions between docx4j run properties and a JSON
 * attribute object keyed by names such as bold, fontSize or strike. applyCharacterProperties
 * writes each incoming attribute onto an RPrAbstract, reusing an existing child element or
 * creating one and setting its parent to the rPr, and clears the element when the value has
 * another type. createCharacterProperties reads the same elements back into JSON. Units and some
 * values are converted on the way, so a round trip is not always exact: font size is in
 * half-points and underline styles collapse to a boolean.
 */
package com.calralia.office.ooxml.docx.tools;

import com.calralia.office.FilterException;
import com.calralia.office.ooxml.docx.DocxOperationDocument;
import com.calralia.office.ooxml.tools.Commons;
import com.calralia.office.ooxml.tools.ThemeFonts;

import java.math.BigInteger;
import java.util.Iterator;

import org.docx4j.jaxb.Context;
import org.docx4j.wml.BooleanDefaultTrue;
import org.docx4j.wml.CTLanguage;
import org.docx4j.wml.CTShd;
import org.docx4j.wml.CTVerticalAlignRun;
import org.docx4j.wml.Color;
import org.docx4j.wml.Highlight;
import org.docx4j.wml.HpsMeasure;
import org.docx4j.wml.RFonts;
import org.docx4j.wml.RPrAbstract;
import org.docx4j.wml.STVerticalAlignRun;
import org.docx4j.wml.U;
import org.docx4j.wml.UnderlineEnumeration;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Converts run properties between docx4j RPrAbstract and the JSON character attributes used by
 * operations.
 */
public class Character {

    public Character() {
    }

    /**
     * Each key is handled on its own and unknown keys are skipped. A value of the expected type
     * sets the property, while any other value, such as JSONObject.NULL, removes or blanks it.
     * operationDocument is used only by the two color helpers in Utils. rPr must be non-null
     * whenever the map has a known key.
     */
    public static void applyCharacterProperties(DocxOperationDocument operationDocument, JSONObject characterProperties, RPrAbstract rPr) throws FilterException, JSONException {

        // A null map changes nothing on rPr.
        if(characterProperties == null) return;

        final Iterator<String> iter = characterProperties.keys();
        while (iter.hasNext()) {
            final String attr = iter.next();
            final Object value = characterProperties.get(attr);

            if (attr.equals("bold")) {
                // A false value is stored as an explicit false element rather than removing the
                // element, so bold=false and a removed bold are written differently.
                if (value instanceof Boolean) {
                    final BooleanDefaultTrue booleanDefaultTrue = (Context.getWmlObjectFactory()).createBooleanDefaultTrue();
                    booleanDefaultTrue.setVal((Boolean)value);
                    rPr.setB(booleanDefaultTrue);
                }
                else rPr.setB(null);
            } else if (attr.equals("italic")) {
                if (value instanceof Boolean) {
                    final BooleanDefaultTrue booleanDefaultTrue = (Context.getWmlObjectFactory()).createBooleanDefaultTrue();
                    booleanDefaultTrue.setVal((Boolean)value);
                    rPr.setI(booleanDefaultTrue);
                }
                else rPr.setI(null);
            } else if (attr.equals("underline")) {
                if (value instanceof Boolean) {
                    final U u = (Context.getWmlObjectFactory()).createU();
                    u.setParent(rPr);
                    // false becomes an explicit underline of NONE instead of deleting the element;
                    // deletion happens only for a non-boolean value.
                    u.setVal((Boolean)value ? UnderlineEnumeration.SINGLE : UnderlineEnumeration.NONE);
                    rPr.setU(u);
                }
                else rPr.setU(null);
            } else if (attr.equals("fontName")) {
                if (value instanceof String) {
                    RFonts fonts = rPr.getRFonts();
                    if (fonts == null) {
                        fonts = (Context.getWmlObjectFactory()).createRFonts();
                        fonts.setParent(rPr);
                        rPr.setRFonts(fonts);
                    }
                    // The single name goes into all four script slots. An existing RFonts object
                    // is reused, so any of its other attributes stay as they were.
                    fonts.setAscii((String)value);
                    fonts.setHAnsi((String)value);
                    fonts.setCs((String)value);
                    fonts.setEastAsia((String)value);
                }
                else rPr.setRFonts(null);
            } else if (attr.equals("fontSize")) {
                if (value instanceof Number) {
                    HpsMeasure size = rPr.getSz();
                    if (size == null) {
                        size = (Context.getWmlObjectFactory()).createHpsMeasure();
                        size.setParent(rPr);
                        rPr.setSz(size);
                    }
                    // Points become half-points, rounded by adding 0.5 and truncating with
                    // longValue. For example, 10.5 pt gives 21.0 + 0.5 = 21.5, which becomes 21,
                    // and 10.3 pt gives 21.1, which also becomes 21. Truncation goes toward zero,
                    // so negative sizes are not rounded the same way.
                    final Double hpsDouble = ((Number)value).doubleValue() * 2.0 + 0.5;
                    size.setVal(BigInteger.valueOf(hpsDouble.longValue()));
                }
                else rPr.setSz(null);
            } else if (attr.equals("color")) {
                if (value instanceof JSONObject) {
                    Color color = rPr.getColor();
                    if (color == null) {
                       color = (Context.getWmlObjectFactory()).createColor();
                       color.setParent(rPr);
                       rPr.setColor(color);
                    }
                    final JSONObject colObject = (JSONObject)value;
                    // Filling in the color from the JSON object is left to Utils; only the
                    // element's existence is handled here.
                    Utils.initColorFromJSONColor(operationDocument, colObject, color);
                } else rPr.setColor(null);
            } else if (attr.equals("fillColor")) {
                if (value instanceof JSONObject) {
                    CTShd shd = rPr.getShd();
                    if(shd == null) {
                        shd = (Context.getWmlObjectFactory()).createCTShd();
                        shd.setParent(rPr);
                        rPr.setShd(shd);
                    }
                    final JSONObject shdObject = (JSONObject)value;
                    Utils.initShdFromJSONColor(operationDocument, shdObject, shd);
                    // Highlight must go because createCharacterProperties reports highlight before
                    // shading. A leftover highlight would hide the new fill when the run is read
                    // back.
                    final Highlight highlight = rPr.getHighlight();
                    if (highlight != null) rPr.setHighlight(null);
                } else {
                    // Both elements are removed because either one can produce fillColor on the
                    // way back.
                    rPr.setShd(null);
                    rPr.setHighlight(null);
                }
            } else if (attr.equals("noProof")) {
                if (value instanceof Boolean) {
                    final BooleanDefaultTrue noProof = (Context.getWmlObjectFactory()).createBooleanDefaultTrue();
                    noProof.setVal((Boolean)value);
                    rPr.setNoProof(noProof);
                } else rPr.setNoProof(null);
            } else if (attr.equals("language")) {
                // language, languageEa and languageBidi share one CTLanguage element and each
                // writes only its own attribute.
                if (value instanceof String) {
                    CTLanguage lang = rPr.getLang();
                    if (lang == null) {
                        lang = (Context.getWmlObjectFactory()).createCTLanguage();
                        lang.setParent(rPr);
                        rPr.setLang(lang);
                    }
                    lang.setVal((String)value);
                } else {
                    // Clearing blanks only this attribute and leaves the element in place, even
                    // when all three attributes end up null.
                    final CTLanguage lang = rPr.getLang();
                    if (lang != null) {
                        lang.setVal(null);
                    }
                }
            } else if (attr.equals("languageEa")) {
                if (value instanceof String) {
                    CTLanguage lang = rPr.getLang();
                    if (lang == null) {
                        lang = (Context.getWmlObjectFactory()).createCTLanguage();
                        lang.setParent(rPr);
                        rPr.setLang(lang);
                    }
                    lang.setEastAsia((String)value);
                } else {
                    final CTLanguage lang = rPr.getLang();
                    if (lang != null) {
                        lang.setEastAsia(null);
                    }
                }
            } else if (attr.equals("languageBidi")) {
                if (value instanceof String) {
                    CTLanguage lang = rPr.getLang();
                    if (lang == null) {
                        lang = (Context.getWmlObjectFactory()).createCTLanguage();
                        lang.setParent(rPr);
                        rPr.setLang(lang);
                    }
                    lang.setBidi((String)value);
                } else {
                    final CTLanguage lang = rPr.getLang();
                    if (lang != null) {
                        lang.setBidi(null);
                    }
                }
            } else if (attr.equals("vertAlign")) {
                if (value instanceof String) {
                    CTVerticalAlignRun vertAlign = rPr.getVertAlign();
                    if (vertAlign == null) {
                        vertAlign = (Context.getWmlObjectFactory()).createCTVerticalAlignRun();
                        vertAlign.setParent(rPr);
                        rPr.setVertAlign(vertAlign);
                    }
                    final String align = (String)value;
                    // Any string other than sub or super, including an unknown one, becomes
                    // BASELINE.
                    if (align.equals("sub")) {
                        vertAlign.setVal(STVerticalAlignRun.SUBSCRIPT);
                    } else if (align.equals("super")) {
                        vertAlign.setVal(STVerticalAlignRun.SUPERSCRIPT);
                    } else {
                        vertAlign.setVal(STVerticalAlignRun.BASELINE);
                    }
                } else {
                    rPr.setVertAlign(null);
                }
            } else if (attr.equals("strike")) {
                // single and double each set their own element and drop the other. Any other
                // string sets the single strike element: none gives val false, and an unrecognised
                // string gives val true. A double strike is dropped in that branch.
                if (value instanceof String) {
                    final BooleanDefaultTrue booleanDefaultTrue = (Context.getWmlObjectFactory()).createBooleanDefaultTrue();
                    final String sValue = (String)value;
                    final boolean isNone = sValue.equals("none");
                    booleanDefaultTrue.setVal(isNone ? false : true);
                    if (sValue.equals("single")) {
                        rPr.setStrike(booleanDefaultTrue);
                        rPr.setDstrike(null);
                    } else if (sValue.equals("double")) {
                        rPr.setDstrike(booleanDefaultTrue);
                        rPr.setStrike(null);
                    } else {
                        if(rPr.getDstrike() != null) {
                            rPr.setDstrike(null);
                        }
                        rPr.setStrike(booleanDefaultTrue);
                    }
                } else {
                    rPr.setStrike(null);
                    rPr.setDstrike(null);
                }
            }
        }
    }


    /**
     * Returns null when the input is null or when none of the mapped elements are present.
     * themeFonts is used with no null check, so it must be supplied.
     */
    public static JSONObject createCharacterProperties(ThemeFonts themeFonts, RPrAbstract characterProperties) throws JSONException {

        JSONObject jsonCharacterProperties = null;

        if (characterProperties != null) {

            jsonCharacterProperties = new JSONObject();

            // bold
            final BooleanDefaultTrue bold = characterProperties.getB();
            if (bold != null) {
                jsonCharacterProperties.put("bold", bold.isVal());
            }

            // italic
            final BooleanDefaultTrue italic = characterProperties.getI();
            if (italic != null) {
                jsonCharacterProperties.put("italic", italic.isVal());
            }

            // underline
            final U u = characterProperties.getU();
            if (u != null) {
                boolean bUnderline = false;
                // Every underline style except NONE reports true, so double or dotted underlines
                // come back as plain true. A missing val also counts as true, since null differs
                // from NONE.
                if (u.getVal() != UnderlineEnumeration.NONE) {
                    bUnderline = true;
                }

                jsonCharacterProperties.put("underline", bUnderline);
            }

            // The font name is resolved through the theme fonts from the RFonts element rather
            // than read directly from one slot.
            Commons.jsonPut(jsonCharacterProperties, "fontName", themeFonts.getFont(characterProperties.getRFonts()));

            final HpsMeasure size = characterProperties.getSz();
            if (size != null) {
                // Half-points become points, so a stored 21 yields 10.5.
                jsonCharacterProperties.put("fontSize", size.getVal().doubleValue() / 2.0);
            }

            // color
            final Color color = characterProperties.getColor();
            if (color != null) {
                Commons.jsonPut(jsonCharacterProperties, "color", Utils.createColor(color));
            }

            // fill color
            final Highlight highlight = characterProperties.getHighlight();
            // When both are present, highlight wins over shading. Its named color is mapped to RGB
            // before the JSON color is built.
            if (highlight != null) {
                Commons.jsonPut(jsonCharacterProperties, "fillColor", Utils.createColor(null, Commons.mapHightlightColorToRgb(highlight.getVal())));
            } else {
                final CTShd shd = characterProperties.getShd();
                if (shd != null) {
                    Commons.jsonPut(jsonCharacterProperties, "fillColor", Utils.createFillColor(shd));
                }
            }

            // noProof
            final BooleanDefaultTrue noProof = characterProperties.getNoProof();
            if (noProof != null) {
                jsonCharacterProperties.put("noProof", noProof.isVal());
            }

            // language, languageEa, languageBidi
            final CTLanguage lang = characterProperties.getLang();
            if (lang != null) {
                // org.json's put with a null value removes the key, so any unset language
                // attribute is left out of the result.
                jsonCharacterProperties.put("language", lang.getVal());
                jsonCharacterProperties.put("languageEa", lang.getEastAsia());
                jsonCharacterProperties.put("languageBidi", lang.getBidi());
            }

            // vertical align
            final CTVerticalAlignRun vertAlign = characterProperties.getVertAlign();
            if (vertAlign != null) {
                final STVerticalAlignRun eAlign = vertAlign.getVal();
                // Only SUBSCRIPT and SUPERSCRIPT map to sub and super; any other value, including
                // null, becomes baseline.
                jsonCharacterProperties.put("vertAlign", eAlign == STVerticalAlignRun.SUBSCRIPT ? "sub" : eAlign == STVerticalAlignRun.SUPERSCRIPT ? "super" : "baseline");
            }

            // strike
            final BooleanDefaultTrue strike = characterProperties.getStrike();
            if (strike != null) {
                jsonCharacterProperties.put("strike", strike.isVal() ? "single" : "none");
            }

            // This runs after the single-strike check, so when both elements exist the
            // double-strike value overwrites the strike key.
            final BooleanDefaultTrue dstrike = characterProperties.getDstrike();
            if (dstrike != null) {
                jsonCharacterProperties.put("strike", dstrike.isVal() ? "double" : "none");
            }
        }

        // An object with no keys is returned as null, so callers get either null or at least one
        // attribute.
        return (jsonCharacterProperties != null) && jsonCharacterProperties.length() > 0 ? jsonCharacterProperties : null;
    }
}
