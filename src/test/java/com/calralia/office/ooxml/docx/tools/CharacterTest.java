/*
 * Tests that character properties written from JSON attribute sets into a run-properties object
 * read back as matching JSON, that wrongly typed or null values drop a property, and that theme
 * fonts and highlights read back resolved.
 */
package com.calralia.office.ooxml.docx.tools;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.calralia.office.ooxml.docx.TestDocuments;
import com.calralia.office.ooxml.tools.ThemeFonts;

import org.docx4j.XmlUtils;
import org.docx4j.dml.Theme;
import org.docx4j.wml.RPr;
import org.json.JSONObject;
import org.junit.Test;

public class CharacterTest {

    /**
     * Applies each attribute set in order to the same RPr, so later sets change what earlier ones
     * wrote, then reads the result without a theme.
     */
    private static JSONObject roundTrip(RPr rPr, String... attributes) throws Exception {
        for (String attrs : attributes) {
            Character.applyCharacterProperties(null, new JSONObject(attrs), rPr);
        }
        return Character.createCharacterProperties(new ThemeFonts(null), rPr);
    }

    private static void assertSimilar(String expected, JSONObject actual) {
        // Compares JSON content without regard to key order; on failure the message is the actual
        // JSON.
        assertTrue(actual.toString(), new JSONObject(expected).similar(actual));
    }

    @Test
    public void everyAttributeComesBackAsItWasSet() throws Exception {
        for (String attrs : new String[] {
            "{bold:true, italic:false, underline:true, fontName:'Arial', fontSize:10.5, color:{type:'rgb',value:'FF0000'},"
                + " fillColor:{type:'scheme',value:'accent1'}, noProof:true, language:'en-US', languageEa:'ja-JP', languageBidi:'ar-SA',"
                + " vertAlign:'super', strike:'double'}",
            "{color:{type:'scheme',value:'dark2'}, fillColor:{type:'auto'}, vertAlign:'sub', strike:'single'}" }) {
            // Each set must come back unchanged, so it may hold only attributes the reader
            // reproduces.
            assertSimilar(attrs, roundTrip(new RPr(), attrs));
        }
    }

    @Test
    public void wrongTypedValueRemovesProperty() throws Exception {
        // The second set gives every property a wrong type or null; null shows all four were
        // removed.
        assertNull(roundTrip(new RPr(), "{bold:true, fontSize:12, color:{type:'auto'}, strike:'single'}", "{bold:'yes', fontSize:null, color:'red', strike:0}"));
        // Nulling language must leave languageEa in place.
        assertSimilar("{languageEa:'ja-JP'}", roundTrip(new RPr(), "{language:'en-US', languageEa:'ja-JP'}", "{language:null}"));
    }

    @Test
    public void highlightAndThemeFontComeBackResolved() throws Exception {
        final RPr rPr = (RPr)XmlUtils.unmarshalString("<w:rPr " + TestDocuments.NS + "><w:rFonts w:asciiTheme=\"minorHAnsi\"/>"
            + "<w:highlight w:val=\"darkBlue\"/><w:shd w:val=\"clear\" w:fill=\"FF0000\"/></w:rPr>");
        final Theme theme = (Theme)XmlUtils.unmarshalString("<a:theme " + TestDocuments.NS + " name=\"t\"><a:themeElements><a:fontScheme name=\"f\">"
            + "<a:majorFont><a:latin typeface=\"Major\"/></a:majorFont><a:minorFont><a:latin typeface=\"Minor\"/></a:minorFont></a:fontScheme></a:themeElements></a:theme>");
        // Expects minorHAnsi as the minor latin typeface, and the fill from highlight darkBlue as
        // 000080 rather than the shading fill FF0000.
        assertSimilar("{fontName:'Minor', fillColor:{type:'rgb',value:'000080'}}", Character.createCharacterProperties(new ThemeFonts(theme), rPr));
    }
}
