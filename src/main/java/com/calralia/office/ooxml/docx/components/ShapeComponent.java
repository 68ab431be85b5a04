package com.calralia.office.ooxml.docx.components;

import com.calralia.office.ooxml.OperationDocument;
import com.calralia.office.ooxml.components.Component;

import org.docx4j.IndexedNode;
import org.json.JSONObject;

/**
 * One shape held by a ShapeComponent_Root. It is deleted with the run that holds it, and its
 * attributes are ignored.
 */
public class ShapeComponent extends Component {

    /**
     * A DrawingML or VML shape.
     */
    public interface Shape {
        Type getType();
    }

    public ShapeComponent(Shape shape, int _componentNumber) {
        super(null, new IndexedNode<Object>(shape), _componentNumber);
    }

    public Type getType() {
        return ((Shape)getObject()).getType();
    }

    @Override
    public void delete(OperationDocument operationDocument, int count) {
    }

    @Override
    public void applyAttrsFromJSON(OperationDocument operationDocument, JSONObject attrs) {
    }
}
