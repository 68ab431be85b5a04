package com.calralia.office.ooxml.docx.components;

import static org.junit.Assert.assertEquals;

import com.calralia.office.ooxml.components.Component;
import com.calralia.office.ooxml.docx.TestDocuments;

import org.docx4j.openpackaging.packages.WordprocessingMLPackage;
import org.junit.Test;

public class ComponentTreeTest {

    private static final String CELL = "<w:tc><w:p/></w:tc>";

    private static RootComponent root(String bodyXml) throws Exception {
        final WordprocessingMLPackage wordMLPackage = TestDocuments.create(bodyXml);
        return new RootComponent(wordMLPackage.getMainDocumentPart().getJaxbElement().getBody());
    }

    private static String walk(Component parent) {
        final StringBuilder walk = new StringBuilder();
        for (Component c = parent.getNextChildComponent(null, null); c != null; c = c.getNextComponent()) {
            walk.append(c.getClass().getSimpleName()).append(' ').append(c.getComponentNumber()).append(c instanceof TcComponent ? "@" + ((TcComponent)c).getGridPosition() : "").append(", ");
        }
        return walk.toString();
    }

    @Test
    public void numbersRunContentAcrossNestedContexts() throws Exception {
        final RootComponent root = root("<w:p>"
            + "<w:r><w:t>ab</w:t><w:tab/><w:br/></w:r>"
            + "<w:hyperlink w:anchor=\"x\"><w:r><w:t>cd</w:t></w:r></w:hyperlink>"
            + "<w:ins w:id=\"1\" w:author=\"a\"><w:r><w:t>e</w:t></w:r><w:del w:id=\"2\" w:author=\"a\"><w:r><w:delText>f</w:delText></w:r></w:del></w:ins>"
            + "<w:sdt><w:sdtContent><w:r><w:t>g</w:t></w:r><w:fldSimple w:instr=\"PAGE\"><w:r><w:t>1</w:t></w:r></w:fldSimple></w:sdtContent></w:sdt>"
            + "<w:commentRangeStart w:id=\"0\"/><w:r><w:instrText>PAGE</w:instrText><w:t></w:t></w:r><w:commentRangeEnd w:id=\"0\"/>"
            + "<w:r><w:commentReference w:id=\"0\"/><w:drawing><wp:inline><wp:extent cx=\"1\" cy=\"1\"/><wp:docPr id=\"1\" name=\"d\"/>"
            + "<a:graphic><a:graphicData uri=\"http://schemas.openxmlformats.org/drawingml/2006/picture\"/></a:graphic></wp:inline></w:drawing></w:r>"
            + "</w:p>");
        final Component paragraph = root.getChildComponent(0);
        assertEquals("TextComponent 0, TabComponent 2, HardBreakComponent 3, TextComponent 4, TextComponent 6, TextComponent 7, "
            + "TextComponent 8, FldSimpleComponent 9, CommentRangeStartComponent 10, CommentRangeEndComponent 11, "
            + "CommentReferenceComponent 12, DrawingComponent 13, ", walk(paragraph));
        assertEquals(4, paragraph.getChildComponent(5).getComponentNumber());
        assertEquals(Component.Type.IMAGE, ((DrawingComponent)paragraph.getChildComponent(13)).shapeType);
    }

    @Test
    public void numbersBlocksInContentControlsAndCellsByGridPosition() throws Exception {
        final RootComponent root = root("<w:p/><w:sdt><w:sdtContent><w:p/><w:tbl/></w:sdtContent></w:sdt><w:sdt><w:sdtContent/></w:sdt><w:p/>"
            + "<w:tbl><w:tr>" + CELL + "<w:sdt><w:sdtContent><w:tc><w:tcPr><w:gridSpan w:val=\"2\"/></w:tcPr><w:p/></w:tc>" + CELL + "</w:sdtContent></w:sdt>"
            + "<w:tc><w:tcPr><w:gridSpan w:val=\"3\"/></w:tcPr><w:p/></w:tc>" + CELL + "</w:tr></w:tbl>");
        assertEquals("ParagraphComponent 0, ParagraphComponent 1, TableComponent 2, ParagraphComponent 3, TableComponent 4, ", walk(root));
        assertEquals("TcComponent 0@0, TcComponent 1@1, TcComponent 2@3, TcComponent 3@4, TcComponent 4@7, ", walk(root.getChildComponent(4).getChildComponent(0)));
    }

    @Test
    public void alternateContentFallsBackToTheVMLShape() throws Exception {
        final RootComponent root = root("<w:p><w:r><mc:AlternateContent><mc:Choice Requires=\"wpi\"><w:t>x</w:t></mc:Choice>"
            + "<mc:Fallback><w:pict><v:group/></w:pict></mc:Fallback></mc:AlternateContent></w:r></w:p>");
        final AlternateContentComponent alternateContent = (AlternateContentComponent)root.getChildComponent(0).getChildComponent(0);
        assertEquals(Component.Type.GROUP, alternateContent.shapeType);
    }
}
