/*
 * Stands for the end marker of a comment's range as one numbered component inside a paragraph;
 * setAttributes over it is accepted and leaves the marker unchanged, so a range that spans it
 * carries on.
 */
package com.calralia.office.ooxml.docx.components;

import com.calralia.office.ooxml.OperationDocument;
import com.calralia.office.ooxml.components.ComponentContext;

import org.docx4j.IndexedNode;
import org.json.JSONObject;

/**
 * The end of a comment's range. Its attributes are ignored.
 */
public class CommentRangeEndComponent extends DocxComponent {

    public CommentRangeEndComponent(ComponentContext parentContext, IndexedNode<Object> _node, int _componentNumber) {
        super(parentContext, _node, _componentNumber);
    }

    @Override
    public void applyAttrsFromJSON(OperationDocument operationDocument, JSONObject attrs) {
    }
}
