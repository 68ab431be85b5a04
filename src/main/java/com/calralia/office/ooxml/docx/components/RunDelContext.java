/*
 * Lists the components inside a run-level tracked deletion, one per call, each call resuming after
 * the previous child. A run is not a component itself: a TextRunContext yields the first component
 * inside it, and a run yielding none is skipped. Comment range starts and ends become their own
 * components, other children are passed over, and numbering carries on from the previous
 * component.
 */
package com.calralia.office.ooxml.docx.components;

import com.calralia.office.ooxml.components.Component;
import com.calralia.office.ooxml.components.ComponentContext;

import org.docx4j.IndexedNode;
import org.docx4j.IndexedNodeList;
import org.docx4j.wml.CommentRangeEnd;
import org.docx4j.wml.CommentRangeStart;
import org.docx4j.wml.R;

public class RunDelContext extends ComponentContext {

    public RunDelContext(ComponentContext parentContext, IndexedNode<Object> node) {
        super(parentContext, node);
    }

    public Component getNextChildComponent(ComponentContext previousChildContext, Component previousChildComponent) {

        // The previous context's node index is read as a position in this element's content, and
        // the scan starts just after it, or at 0 on the first call.
        int index = previousChildContext != null ? (previousChildContext.getNode().getIndex() + 1) : 0;
        int nextComponentNumber = previousChildComponent != null ? previousChildComponent.getNextComponentNumber() : 0;
        Component nextComponent = null;

        final IndexedNode<Object> runDelNode = getNode();
        @SuppressWarnings("unchecked")
        final IndexedNodeList<Object> nodeList = IndexedNodeList.getContent(runDelNode.getData());
        while ((nextComponent == null) && (index < nodeList.size())) {
            final IndexedNode<Object> childNode = nodeList.getNode(index++);
            final Object o = Component.getContentModel(childNode, runDelNode.getData());
            if (o instanceof R) {
                final TextRunContext textRunContext = new TextRunContext(this, childNode);
                nextComponent = textRunContext.getNextChildComponent(null, previousChildComponent);
            } else if (o instanceof CommentRangeStart) {
                nextComponent = new CommentRangeStartComponent(this, childNode, nextComponentNumber);
            } else if (o instanceof CommentRangeEnd) {
                nextComponent = new CommentRangeEndComponent(this, childNode, nextComponentNumber);
            }
        }
        return nextComponent;
    }

}
