package com.calralia.office.ooxml.components;

import com.calralia.office.FilterException;
import com.calralia.office.ooxml.OperationDocument;

import java.util.List;

import org.docx4j.openpackaging.exceptions.InvalidFormatException;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One component over several shapes, such as the choices and the fallback of an alternate
 * content: what is done to it is done to each.
 */
public class MultiComponent extends Component {

    private final List<Component> components;

    public MultiComponent(List<Component> _components) {
        super(null, _components.get(0).getNode(), _components.get(0).getComponentNumber());
        components = _components;
    }

    @Override
    public void delete(OperationDocument operationDocument, int count) throws InvalidFormatException {
        for (Component component : components) {
            component.delete(operationDocument, count);
        }
    }

    @Override
    public void applyAttrsFromJSON(OperationDocument operationDocument, JSONObject attrs) throws FilterException, JSONException {
        for (Component component : components) {
            component.applyAttrsFromJSON(operationDocument, attrs);
        }
    }
}
