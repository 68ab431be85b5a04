/*
 * Finds the inline components inside a hyperlink. It hands each run, inserted-run or deleted-run
 * child to a context of its own, which yields the components, and passes the previous component
 * down so numbering carries across the hyperlink.
 */
package com.calralia.office.ooxml.docx.components;

import com.calralia.office.ooxml.components.Component;
import com.calralia.office.ooxml.components.ComponentContext;

import org.docx4j.IndexedNode;
import org.docx4j.IndexedNodeList;
import org.docx4j.wml.ContentAccessor;
import org.docx4j.wml.R;
import org.docx4j.wml.RunDel;
import org.docx4j.wml.RunIns;

public class HyperlinkContext extends ComponentContext {

    public HyperlinkContext(ComponentContext parent, IndexedNode<Object> node) {
        super(parent, node);
    }

    @Override
    public Component getNextChildComponent(ComponentContext previousChildContext, Component previousChildComponent) {
        // previousChildContext is the nested run context that held the previous component, so the
        // scan resumes at the hyperlink child after it; null starts at the first child.
        int index = previousChildContext != null ? previousChildContext.getNode().getIndex() + 1 : 0;
        Component nextComponent = null;
        final IndexedNode<Object> hyperlinkNode = getNode();
        IndexedNodeList<Object> nodeList = (IndexedNodeList<Object>) ((ContentAccessor) hyperlinkNode.getData()).getContent();
        // The loop stops at the first child that yields a component. Other child types and runs
        // yielding none are passed over, and null comes back after the last child.
        for (int i = index; nextComponent == null && i < nodeList.size(); i++) {
            IndexedNode<Object> childNode = nodeList.getNode(i);
            Object contentObject = Component.getContentModel(childNode, hyperlinkNode.getData());
            if (contentObject instanceof R) {
                TextRunContext textRunContext = new TextRunContext(this, childNode);
                nextComponent = textRunContext.getNextChildComponent(null, previousChildComponent);
            } else if (contentObject instanceof RunIns) {
                RunInsContext runInsContext = new RunInsContext(this, childNode);
                nextComponent = runInsContext.getNextChildComponent(null, previousChildComponent);
            } else if (contentObject instanceof RunDel) {
                RunDelContext runDelContext = new RunDelContext(this, childNode);
                nextComponent = runDelContext.getNextChildComponent(null, previousChildComponent);
            }
        }
        return nextComponent;
    }
}
