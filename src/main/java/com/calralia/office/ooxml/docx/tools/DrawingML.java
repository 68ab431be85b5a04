/*
 * Gives the component type of a w:drawing from the graphic data URI of its inline or anchored
 * frame.
 */
package com.calralia.office.ooxml.docx.tools;

import com.calralia.office.ooxml.components.Component;
import com.calralia.office.ooxml.docx.components.ShapeComponent;

import org.docx4j.dml.Graphic;
import org.docx4j.dml.wordprocessingDrawing.Anchor;
import org.docx4j.dml.wordprocessingDrawing.Inline;
import org.docx4j.wml.Drawing;

public class DrawingML {

    /**
     * The shape of a w:drawing, inline or anchored.
     */
    public static class DrawingML_root implements ShapeComponent.Shape {

        private final Drawing drawing;

        public DrawingML_root(Drawing _drawing) {
            drawing = _drawing;
        }

        /**
         * A picture is an IMAGE, a group or a canvas a GROUP, anything else a SHAPE.
         */
        @Override
        public Component.Type getType() {
            // Only the first inline or anchor is looked at; with none there is no graphic.
            final Object o = drawing.getAnchorOrInline().isEmpty() ? null : drawing.getAnchorOrInline().get(0);
            final Graphic graphic = o instanceof Inline ? ((Inline)o).getGraphic() : o instanceof Anchor ? ((Anchor)o).getGraphic() : null;
            // A missing graphic or graphic data gives an empty URI, which matches no suffix and so
            // yields SHAPE.
            final String uri = graphic != null && graphic.getGraphicData() != null ? graphic.getGraphicData().getUri() : "";
            if (uri.endsWith("/picture")) {
                return Component.Type.IMAGE;
            }
            // Only the URI suffix decides: a canvas is reported as GROUP just as a group is.
            return uri.endsWith("/wordprocessingGroup") || uri.endsWith("/wordprocessingCanvas") ? Component.Type.GROUP : Component.Type.SHAPE;
        }
    }
}
