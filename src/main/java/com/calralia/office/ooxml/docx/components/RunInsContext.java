/*
 * Lists the components inside a run-level tracked insertion, one per call, like RunDelContext but
 * also descending through a RunDelContext into a deletion nested in the insertion. Runs and nested
 * deletions yield their first inner component or are skipped when they yield none; comment range
 * starts and ends become components directly; other children are ignored.
 */
package com.calralia.office.ooxml.docx.components;

import com.calralia.office.ooxml.components.Component;
import com.calralia.office.ooxml.components.ComponentContext;

import org.docx4j.IndexedNode;
import org.docx4j.IndexedNodeList;
import org.docx4j.wml.CommentRangeEnd;
import org.docx4j.wml.CommentRangeStart;
import org.docx4j.wml.R;
import org.docx4j.wml.RunDel;

public class RunInsContext extends ComponentContext {

    public RunInsContext(ComponentContext parentContext, IndexedNode<Object> node) {
        super(parentContext, node);
    }

    public Component getNextChildComponent(ComponentContext previousChildContext, Component previousChildComponent) {

        int index = previousChildContext != null ? (previousChildContext.getNode().getIndex() + 1) : 0;
        // Numbers continue from the previous component wherever it came from, so components inside
        // and outside the insertion form one sequence; the first call starts at 0.
        int nextComponentNumber = previousChildComponent != null ? previousChildComponent.getNextComponentNumber() : 0;
        Component nextComponent = null;

        final IndexedNode<Object> runInsNode = getNode();
        @SuppressWarnings("unchecked")
        final IndexedNodeList<Object> nodeList = IndexedNodeList.getContent(runInsNode.getData());
        while ((nextComponent == null) && (index < nodeList.size())) {
            final IndexedNode<Object> childNode = nodeList.getNode(index++);
            final Object o = Component.getContentModel(childNode, runInsNode.getData());
            if (o instanceof R) {
                final TextRunContext textRunContext = new TextRunContext(this, childNode);
                nextComponent = textRunContext.getNextChildComponent(null, previousChildComponent);
            } else if (o instanceof RunDel) {
                final RunDelContext runDelContext = new RunDelContext(this, childNode);
                nextComponent = runDelContext.getNextChildComponent(null, previousChildComponent);
            } else if (o instanceof CommentRangeStart) {
                nextComponent = new CommentRangeStartComponent(this, childNode, nextComponentNumber);
            } else if (o instanceof CommentRangeEnd) {
                nextComponent = new CommentRangeEndComponent(this, childNode, nextComponentNumber);
            }
        }
        return nextComponent;
    }

}
