/*
 * Wraps a w:drawing element as a shape: the drawing is viewed through DrawingML_root inside a
 * ShapeComponent with this component's number, and shapeType is read back from that shape.
 */
package com.calralia.office.ooxml.docx.components;

import com.calralia.office.ooxml.components.ComponentContext;
import com.calralia.office.ooxml.docx.tools.DrawingML;

import org.docx4j.IndexedNode;
import org.docx4j.wml.Drawing;

public class DrawingComponent extends ShapeComponent_Root {

    public DrawingComponent(ComponentContext parentContext, IndexedNode<Object> _node, int _componentNumber) {
        super(parentContext, _node, _componentNumber);

        shapeComponent = new ShapeComponent(new DrawingML.DrawingML_root((Drawing)_node.getData()), getComponentNumber());
        shapeType = ((ShapeComponent)shapeComponent).getType();
    }
}
