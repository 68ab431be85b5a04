package com.calralia.office.ooxml.docx.tools;

import com.calralia.office.ooxml.components.Component;
import com.calralia.office.ooxml.docx.components.ShapeComponent;

import java.util.List;

import jakarta.xml.bind.JAXBElement;

import org.docx4j.vml.CTGroup;
import org.docx4j.vml.CTImageData;
import org.docx4j.vml.CTShape;

public class PictVML {

    /**
     * The shape of the VML content of a w:pict or w:object.
     */
    public static class VMLShape implements ShapeComponent.Shape {

        private final List<Object> content;

        public VMLShape(List<Object> _content) {
            content = _content;
        }

        public ShapeComponent.Shape getVMLShapeImpl() {
            return this;
        }

        /**
         * A group is a GROUP, a shape with image data an IMAGE, anything else a SHAPE.
         */
        @Override
        public Component.Type getType() {
            for (Object o : content) {
                o = o instanceof JAXBElement ? ((JAXBElement<?>)o).getValue() : o;
                if (o instanceof CTGroup) {
                    return Component.Type.GROUP;
                }
                if (o instanceof CTShape && ((CTShape)o).getEGShapeElements().stream().anyMatch(e -> e.getValue() instanceof CTImageData)) {
                    return Component.Type.IMAGE;
                }
            }
            return Component.Type.SHAPE;
        }
    }
}
