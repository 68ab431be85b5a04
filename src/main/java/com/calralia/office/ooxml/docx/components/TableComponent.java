/*
 * Gives a table's rows as its child components, one per call, by scanning the table's content
 * after the previous row's node and returning the next row, or null after the last.
 */
package com.calralia.office.ooxml.docx.components;

import com.calralia.office.ooxml.OperationDocument;
import com.calralia.office.ooxml.components.Component;
import com.calralia.office.ooxml.components.ComponentContext;

import org.docx4j.IndexedNode;
import org.docx4j.IndexedNodeList;
import org.docx4j.wml.Tr;
import org.json.JSONObject;

/**
 * A table; its children are its rows. Its attributes are ignored.
 */
public class TableComponent extends DocxComponent {

    public TableComponent(ComponentContext parentContext, IndexedNode<Object> _node, int _componentNumber) {
        super(parentContext, _node, _componentNumber);
    }

    @Override
    public Component getNextChildComponent(ComponentContext previousChildContext, Component previousChildComponent) {
        int index = previousChildContext != null ? (previousChildContext.getNode().getIndex() + 1) : 0;
        // Rows are numbered 0, 1, 2 and so on, each from the previous row's next number; nodes
        // between rows take no number.
        int nextComponentNumber = previousChildComponent != null ? previousChildComponent.getNextComponentNumber() : 0;
        final IndexedNodeList<Object> nodeList = IndexedNodeList.getContent(getObject());
        while (index < nodeList.size()) {
            final IndexedNode<Object> childNode = nodeList.getNode(index++);
            if (getContentModel(childNode, getObject()) instanceof Tr) {
                return new TrComponent(this, childNode, nextComponentNumber);
            }
        }
        return null;
    }

    /**
     * setAttributes on a table is accepted and changes nothing, while its rows can still be
     * reached by position.
     */
    @Override
    public void applyAttrsFromJSON(OperationDocument operationDocument, JSONObject attrs) {
    }
}
