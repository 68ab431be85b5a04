package com.calralia.office.ooxml.docx;

import static com.calralia.office.ooxml.docx.TestDocuments.body;
import static com.calralia.office.ooxml.docx.TestDocuments.export;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.calralia.office.FilterException;

import org.docx4j.openpackaging.packages.WordprocessingMLPackage;
import org.junit.Test;

public class ExporterTest {

    private static final String RUN = "<w:r><w:t xml:space=\"preserve\">%s</w:t></w:r>";
    private static final String BOLD_RUN = "<w:r><w:rPr><w:b w:val=\"true\"/></w:rPr><w:t xml:space=\"preserve\">%s</w:t></w:r>";
    private static final String SDT = "<w:sdt><w:sdtContent><w:p><w:r><w:t>A</w:t></w:r></w:p><w:p><w:r><w:t>B</w:t></w:r></w:p><w:p><w:r><w:t>C</w:t></w:r></w:p></w:sdtContent></w:sdt>";

    @Test
    public void insertParagraphInBodyCellAndContentControl() throws Exception {
        final String body = body(export("<w:p/>" + SDT + "<w:tbl><w:tr><w:tc><w:p/></w:tc></w:tr></w:tbl>",
            "[{\"name\":\"insertParagraph\",\"start\":[0],\"attrs\":{\"character\":{\"italic\":true}}},"
            + "{\"name\":\"insertParagraph\",\"start\":[3]},"
            + "{\"name\":\"insertParagraph\",\"start\":[6,0,0,1]}]"));
        assertEquals("<w:p><w:pPr><w:rPr><w:i w:val=\"true\"/></w:rPr></w:pPr></w:p><w:p/>"
            + "<w:sdt><w:sdtContent><w:p><w:r><w:t>A</w:t></w:r></w:p><w:p/><w:p><w:r><w:t>B</w:t></w:r></w:p><w:p><w:r><w:t>C</w:t></w:r></w:p></w:sdtContent></w:sdt>"
            + "<w:tbl><w:tr><w:tc><w:p/><w:p/></w:tc></w:tr></w:tbl>", body);
    }

    @Test
    public void insertTableWithLook() throws Exception {
        final String body = body(export("<w:p/>", "[{\"name\":\"insertTable\",\"start\":[1]}]"));
        assertEquals("<w:p/><w:tbl><w:tblPr><w:tblStyleRowBandSize w:val=\"1\"/><w:tblLook w:firstRow=\"1\" w:lastRow=\"0\" w:firstColumn=\"1\""
            + " w:lastColumn=\"0\" w:noHBand=\"0\" w:noVBand=\"1\" w:val=\"04A0\"/></w:tblPr></w:tbl>", body);
    }

    @Test
    public void deleteTextInsideHyperlinkSplitsRunAndHyperlink() throws Exception {
        final String body = body(export("<w:p><w:hyperlink w:anchor=\"x\"><w:r><w:t>link</w:t></w:r></w:hyperlink></w:p>",
            "[{\"name\":\"delete\",\"start\":[0,1],\"end\":[0,2]}]"));
        assertEquals("<w:p><w:hyperlink w:anchor=\"x\">" + String.format(RUN, "l") + "</w:hyperlink>"
            + "<w:hyperlink w:anchor=\"x\">" + String.format(RUN, "k") + "</w:hyperlink></w:p>", body);
    }

    @Test
    public void deleteParagraphSplitsContentControl() throws Exception {
        final String body = body(export(SDT, "[{\"name\":\"delete\",\"start\":[1]}]"));
        assertEquals("<w:sdt><w:sdtContent><w:p><w:r><w:t>A</w:t></w:r></w:p></w:sdtContent></w:sdt>"
            + "<w:sdt><w:sdtContent><w:p><w:r><w:t>C</w:t></w:r></w:p></w:sdtContent></w:sdt>", body);
    }

    @Test
    public void deleteCommentReferenceRemovesComment() throws Exception {
        final WordprocessingMLPackage result = export("<w:p><w:r><w:t>a</w:t></w:r><w:r><w:commentReference w:id=\"0\"/></w:r></w:p>",
            "[{\"name\":\"delete\",\"start\":[0,1]}]");
        assertEquals("<w:p>" + "<w:r><w:t>a</w:t></w:r>" + "</w:p>", body(result));
        assertTrue(result.getMainDocumentPart().getCommentsPart().getJaxbElement().getComment().isEmpty());
    }

    @Test
    public void deleteAllTextKeepsRunFormattingOnParagraphMark() throws Exception {
        final String body = body(export("<w:p><w:r><w:t>a</w:t></w:r><w:r><w:rPr><w:b/></w:rPr><w:t>bc</w:t></w:r></w:p>",
            "[{\"name\":\"delete\",\"start\":[0,0],\"end\":[0,2]}]"));
        assertEquals("<w:p><w:pPr><w:rPr><w:b/></w:rPr></w:pPr></w:p>", body);
    }

    @Test
    public void setAttributesOnTextRangeAndParagraph() throws Exception {
        final String body = body(export("<w:p><w:r><w:t>Hello</w:t></w:r></w:p>",
            "[{\"name\":\"setAttributes\",\"start\":[0,1],\"end\":[0,3],\"attrs\":{\"character\":{\"bold\":true}}},"
            + "{\"name\":\"setAttributes\",\"start\":[0],\"attrs\":{\"character\":{\"bold\":true}}}]"));
        assertEquals("<w:p><w:pPr><w:rPr><w:b w:val=\"true\"/></w:rPr></w:pPr>"
            + String.format(RUN, "H") + String.format(BOLD_RUN, "ell") + String.format(RUN, "o") + "</w:p>", body);
    }

    @Test
    public void wrongOperationsReachTheHostAsFilterException() throws Exception {
        for (String operation : new String[] { "{\"name\":\"move\",\"start\":[0]}", "{\"name\":\"delete\",\"start\":[0,7]}", "{\"name\":\"delete\"}" }) {
            assertThrows(FilterException.class, () -> export("<w:p/>", "[" + operation + "]"));
        }
    }
}
