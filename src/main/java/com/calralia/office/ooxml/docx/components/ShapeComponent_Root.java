package com.calralia.office.ooxml.docx.components;

import com.calralia.office.ooxml.components.Component;
import com.calralia.office.ooxml.components.ComponentContext;

import org.docx4j.IndexedNode;

/**
 * Base of the components in a run that hold a shape: a drawing, a VML picture or an alternate
 * content. Subclasses set the shape and its type; without one the type is SHAPE.
 */
public abstract class ShapeComponent_Root extends TextRun_Base {

    protected Component shapeComponent = null;
    protected Type shapeType = Type.SHAPE;

    public ShapeComponent_Root(ComponentContext parentContext, IndexedNode<Object> _node, int _componentNumber) {
        super(parentContext, _node, _componentNumber);
    }
}
