/*
 * Gives the paragraphs and tables inside a block-level structured document tag one per call,
 * numbered on from the previous child component wherever that sat. Other content nodes are
 * skipped, and null at the end hands the search back to the parent context, which resumes after
 * the tag.
 */
package com.calralia.office.ooxml.docx.components;

import com.calralia.office.ooxml.components.Component;
import com.calralia.office.ooxml.components.ComponentContext;

import org.docx4j.IndexedNode;
import org.docx4j.IndexedNodeList;
import org.docx4j.wml.P;
import org.docx4j.wml.Tbl;

/**
 * Block-level structured document tag. Paragraphs and tables become components directly.
 */
public class SdtRootContext extends ComponentContext {

    public SdtRootContext(ComponentContext parent, IndexedNode<Object> node) {
        super(parent, node);
    }

    @Override
    public Component getNextChildComponent(ComponentContext previousChildContext, Component previousChildComponent) {
        int index = previousChildContext != null ? previousChildContext.getNode().getIndex() + 1 : 0;
        // The number is computed only here and in the other contexts that build components
        // themselves. Contexts that only delegate pass previousChildComponent down instead.
        int nextComponentNumber = previousChildComponent != null ? previousChildComponent.getNextComponentNumber() : 0;
        Component nextComponent = null;
        final IndexedNode<Object> sdtBlockNode = getNode();
        IndexedNodeList<Object> nodeList = IndexedNodeList.getContent(sdtBlockNode.getData());
        for (int i = index; nextComponent == null && i < nodeList.size(); i++) {
            IndexedNode<Object> childNode = nodeList.getNode(i);
            Object contentObject = Component.getContentModel(childNode, sdtBlockNode.getData());
            // Only direct paragraphs and tables count, so a tag nested inside this one is passed
            // over together with everything in it.
            if (contentObject instanceof P) {
                nextComponent = new ParagraphComponent(this, childNode, nextComponentNumber);
            } else if (contentObject instanceof Tbl) {
                nextComponent = new TableComponent(this, childNode, nextComponentNumber);
            }
        }
        return nextComponent;
    }
}
