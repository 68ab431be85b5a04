/*
 * Yields the components inside an inline structured document tag one at a time: each call resumes
 * after the node of the previous child context and returns the first component that any later node
 * gives, or null at the end. Unlike the paragraph, it has no case for comment-range markers, so
 * those nodes inside the tag are skipped.
 */
package com.calralia.office.ooxml.docx.components;

import com.calralia.office.ooxml.components.Component;
import com.calralia.office.ooxml.components.ComponentContext;

import org.docx4j.IndexedNode;
import org.docx4j.IndexedNodeList;
import org.docx4j.wml.CTSimpleField;
import org.docx4j.wml.P;
import org.docx4j.wml.R;
import org.docx4j.wml.RunDel;
import org.docx4j.wml.RunIns;

/**
 * Inline structured document tag inside a paragraph. It delegates runs, hyperlinks, insertions
 * and deletions to nested contexts. A simple field becomes one component as a whole, without
 * descending into its content.
 */
public class SdtParagraphContext extends ComponentContext {

    public SdtParagraphContext(ComponentContext parent, IndexedNode<Object> node) {
        super(parent, node);
    }

    @Override
    public Component getNextChildComponent(ComponentContext previousChildContext, Component previousChildComponent) {
        // A null previous context means the walk is just entering the tag and starts at its first
        // node.
        int index = previousChildContext != null ? previousChildContext.getNode().getIndex() + 1 : 0;
        // Only the simple-field branch uses this number; the nested contexts receive
        // previousChildComponent and number their own components.
        int nextComponentNumber = previousChildComponent != null ? previousChildComponent.getNextComponentNumber() : 0;
        Component nextComponent = null;
        final IndexedNode<Object> sdtRunNode = getNode();
        IndexedNodeList<Object> nodeList = IndexedNodeList.getContent(sdtRunNode.getData());
        // The loop stops at the first component found; a nested context that yields nothing, such
        // as an empty run, lets it go on to the next node.
        for (int i = index; nextComponent == null && i < nodeList.size(); i++) {
            IndexedNode<Object> childNode = nodeList.getNode(i);
            Object contentObject = Component.getContentModel(childNode, sdtRunNode.getData());
            if (contentObject instanceof R) {
                TextRunContext textRunContext = new TextRunContext(this, childNode);
                nextComponent = textRunContext.getNextChildComponent(null, previousChildComponent);
            } else if (contentObject instanceof P.Hyperlink) {
                HyperlinkContext hyperlinkContext = new HyperlinkContext(this, childNode);
                nextComponent = hyperlinkContext.getNextChildComponent(null, previousChildComponent);
            } else if (contentObject instanceof RunIns) {
                RunInsContext runInsContext = new RunInsContext(this, childNode);
                nextComponent = runInsContext.getNextChildComponent(null, previousChildComponent);
            } else if (contentObject instanceof RunDel) {
                RunDelContext runDelContext = new RunDelContext(this, childNode);
                nextComponent = runDelContext.getNextChildComponent(null, previousChildComponent);
            } else if (contentObject instanceof CTSimpleField) {
                // The simple field gets the next number directly, because no nested context
                // computes it here.
                nextComponent = new FldSimpleComponent(this, childNode, nextComponentNumber);
            }
        }
        // On null, Component.getNextComponent climbs to the paragraph, which gets this context as
        // previousChildContext and resumes after the tag's node.
        return nextComponent;
    }
}
