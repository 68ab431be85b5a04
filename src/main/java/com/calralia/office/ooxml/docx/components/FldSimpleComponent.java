/*
 * Lets a simple field take character attributes as a single component: applyAttrsFromJSON goes
 * over the field's content and hands each run, unwrapped from any JAXB element, to
 * TextRun_Base.applyCharacterAttrs with the same attributes.
 */
package com.calralia.office.ooxml.docx.components;

import com.calralia.office.FilterException;
import com.calralia.office.ooxml.OperationDocument;
import com.calralia.office.ooxml.components.ComponentContext;

import org.docx4j.IndexedNode;
import org.docx4j.XmlUtils;
import org.docx4j.wml.CTSimpleField;
import org.docx4j.wml.R;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A simple field, one component as a whole. Its character attributes go onto the runs of its
 * result.
 */
public class FldSimpleComponent extends DocxComponent {

    public FldSimpleComponent(ComponentContext parentContext, IndexedNode<Object> _node, int _componentNumber) {
        super(parentContext, _node, _componentNumber);
    }

    @Override
    public void applyAttrsFromJSON(OperationDocument operationDocument, JSONObject attrs) throws FilterException, JSONException {
        for (Object o : ((CTSimpleField)getObject()).getContent()) {
            // Content that is not a run is left untouched, and an empty field changes nothing.
            if (XmlUtils.unwrap(o) instanceof R) {
                TextRun_Base.applyCharacterAttrs(operationDocument, attrs, (R)XmlUtils.unwrap(o));
            }
        }
    }
}
