package com.calralia.office.ooxml.tools;

import org.docx4j.dml.BaseStyles;
import org.docx4j.dml.FontCollection;
import org.docx4j.dml.Theme;
import org.docx4j.wml.RFonts;
import org.docx4j.wml.STTheme;

/**
 * Resolves fonts over the document's theme, which may be absent.
 */
public class ThemeFonts {

    private final Theme theme;

    public ThemeFonts(Theme _theme) {
        theme = _theme;
    }

    /**
     * The ascii font, else the theme's major or minor latin font that asciiTheme names, else null.
     */
    public String getFont(RFonts rFonts) {
        if (rFonts == null) {
            return null;
        }
        if (rFonts.getAscii() != null) {
            return rFonts.getAscii();
        }
        final STTheme asciiTheme = rFonts.getAsciiTheme();
        if (asciiTheme == null || theme == null || theme.getThemeElements() == null) {
            return null;
        }
        final BaseStyles.FontScheme fontScheme = theme.getThemeElements().getFontScheme();
        final FontCollection fonts = asciiTheme.value().startsWith("major") ? fontScheme.getMajorFont() : fontScheme.getMinorFont();
        return fonts != null && fonts.getLatin() != null ? fonts.getLatin().getTypeface() : null;
    }
}
