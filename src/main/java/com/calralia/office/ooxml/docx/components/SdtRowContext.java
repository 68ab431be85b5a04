/*
 * Lists the table cells inside a row-level content control, one per call, so cells wrapped in the
 * control are numbered and given grid positions like cells directly in a row. Only Tc children
 * become components; anything else is skipped, and the call returns null once the content runs
 * out.
 */
package com.calralia.office.ooxml.docx.components;

import com.calralia.office.ooxml.components.Component;
import com.calralia.office.ooxml.components.ComponentContext;

import org.docx4j.IndexedNode;
import org.docx4j.IndexedNodeList;
import org.docx4j.wml.Tc;

public class SdtRowContext extends ComponentContext {

    public SdtRowContext(ComponentContext parentContext, IndexedNode<Object> node) {
        super(parentContext, node);
    }

    public Component getNextChildComponent(ComponentContext previousChildContext, Component previousChildComponent) {

        // The scan resumes just after the previous cell's node in this control's content, or at 0
        // on the first call.
        int index = previousChildContext != null ? (previousChildContext.getNode().getIndex() + 1) : 0;
        int nextComponentNumber = previousChildComponent != null ? previousChildComponent.getNextComponentNumber() : 0;
        // The grid position follows the columns the previous cell spans (previous at 2 spanning 2
        // gives 4). It starts at 0 when the previous component is not a cell.
        int nextGridPosition = previousChildComponent instanceof TcComponent ? ((TcComponent)previousChildComponent).getNextGridPosition() : 0;
        Component nextComponent = null;

        final IndexedNode<Object> sdtRowNode = getNode();
        @SuppressWarnings("unchecked")
        final IndexedNodeList<Object> nodeList = IndexedNodeList.getContent(sdtRowNode.getData());
        while ((nextComponent == null) && (index < nodeList.size())) {
            final IndexedNode<Object> childNode = nodeList.getNode(index++);
            final Object o = Component.getContentModel(childNode, sdtRowNode.getData());
            // Each cell gets both its component number and the grid column it starts at.
            if (o instanceof Tc) {
                nextComponent = new TcComponent(this, childNode, nextComponentNumber, nextGridPosition);
            }
        }
        return nextComponent;
    }

}
