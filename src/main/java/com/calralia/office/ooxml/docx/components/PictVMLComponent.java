/*
 * Wraps a w:pict element as a VML shape built from its content and stores the shape and its type;
 * an empty pict leaves both fields as the superclass constructor set them.
 */
package com.calralia.office.ooxml.docx.components;

import com.calralia.office.ooxml.components.ComponentContext;
import com.calralia.office.ooxml.docx.tools.PictVML;

import java.util.List;

import org.docx4j.IndexedNode;
import org.docx4j.IndexedNodeList;

public class PictVMLComponent extends ShapeComponent_Root {

    public PictVMLComponent(ComponentContext parentContext, IndexedNode<Object> _node, int _componentNumber) {
        super(parentContext, _node, _componentNumber);

        List<Object> pictContent = IndexedNodeList.getContent(getObject());
        if (!pictContent.isEmpty()) {
            final PictVML.VMLShape vmlShape = new PictVML.VMLShape(pictContent);
            shapeComponent = new ShapeComponent(vmlShape.getVMLShapeImpl(), getComponentNumber());
            shapeType = vmlShape.getVMLShapeImpl().getType();
        }
    }
}
