/*
 * Lists the cells of a table row, one per call, so a row walk asks again with the last cell until
 * null comes back. Each cell gets the next component number and a grid position after the columns
 * of the cell before. Cells in a cell content control come from an SdtRowContext that continues
 * the same counts.
 */
package com.calralia.office.ooxml.docx.components;

import com.calralia.office.ooxml.OperationDocument;
import com.calralia.office.ooxml.components.Component;
import com.calralia.office.ooxml.components.ComponentContext;

import org.docx4j.IndexedNode;
import org.docx4j.IndexedNodeList;
import org.docx4j.wml.CTSdtCell;
import org.docx4j.wml.Tc;
import org.json.JSONObject;

/**
 * A table row; its children are its cells, also those in cell content controls. Its attributes
 * are ignored.
 */
public class TrComponent extends DocxComponent {

    public TrComponent(ComponentContext parentContext, IndexedNode<Object> _node, int _componentNumber) {
        super(parentContext, _node, _componentNumber);
    }

    @Override
    public Component getNextChildComponent(ComponentContext previousChildContext, Component previousChildComponent) {
        int index = previousChildContext != null ? (previousChildContext.getNode().getIndex() + 1) : 0;
        int nextComponentNumber = previousChildComponent != null ? previousChildComponent.getNextComponentNumber() : 0;
        // The grid position follows the columns the previous cell spans, as SdtRowContext counts it.
        int nextGridPosition = previousChildComponent instanceof TcComponent ? ((TcComponent)previousChildComponent).getNextGridPosition() : 0;
        Component nextComponent = null;

        final IndexedNodeList<Object> nodeList = IndexedNodeList.getContent(getObject());
        while ((nextComponent == null) && (index < nodeList.size())) {
            // index moves past each child whatever it holds, so non-cell children and content
            // controls that yield no cell are passed over.
            final IndexedNode<Object> childNode = nodeList.getNode(index++);
            final Object o = getContentModel(childNode, getObject());
            if (o instanceof Tc) {
                // After a cell at grid position 2 with a gridSpan of 3, this cell is at 5; without
                // a gridSpan it would be at 3.
                nextComponent = new TcComponent(this, childNode, nextComponentNumber, nextGridPosition);
            } else if (o instanceof CTSdtCell) {
                // The previous component goes along, so the first cell in the control continues
                // both numbering and grid position.
                nextComponent = new SdtRowContext(this, childNode).getNextChildComponent(null, previousChildComponent);
            }
        }
        return nextComponent;
    }

    @Override
    public void applyAttrsFromJSON(OperationDocument operationDocument, JSONObject attrs) {
    }
}
