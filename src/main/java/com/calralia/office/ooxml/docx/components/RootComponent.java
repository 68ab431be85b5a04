/*
 * Top-level component over a content list, listing paragraphs, tables and block content controls
 * as numbered children, and creating new paragraphs or tables on request. It carries no attributes
 * of its own: applying attributes does nothing, and attribute export returns the object it is
 * given unchanged.
 */
package com.calralia.office.ooxml.docx.components;

import com.calralia.office.ooxml.OperationDocument;
import com.calralia.office.ooxml.components.Component;
import com.calralia.office.ooxml.components.ComponentContext;
import com.calralia.office.ooxml.docx.tools.Table;
import com.calralia.office.ooxml.operations.CreateOperationHelper;

import java.util.HashSet;

import org.docx4j.IndexedNode;
import org.docx4j.IndexedNodeList;
import org.docx4j.jaxb.Context;
import org.docx4j.wml.ContentAccessor;
import org.docx4j.wml.P;
import org.docx4j.wml.SdtBlock;
import org.docx4j.wml.Tbl;
import org.docx4j.wml.TblPr;
import org.json.JSONException;
import org.json.JSONObject;
import org.jvnet.jaxb2_commons.ppp.Child;

public class RootComponent extends DocxComponent {

    /**
     * Wraps the content holder in a new node with no parent context and component number 0.
     */
    public RootComponent(ContentAccessor contentAccessor) {
        super(null, new IndexedNode<Object>(contentAccessor), 0);
    }

    public RootComponent(ComponentContext parentContext, IndexedNode<Object> node, int componentNumber) {
        super(parentContext, node, componentNumber);
    }

    @Override
    public void applyAttrsFromJSON(OperationDocument operationDocument, JSONObject attrs) {
    }

    @Override
    public JSONObject createJSONAttrs(CreateOperationHelper operationDocument, JSONObject attrs) throws JSONException {
        return attrs;
    }

    @Override
    public Component getNextChildComponent(ComponentContext previousChildContext, Component previousChildComponent) {
        // Resumes after the previous child's node, or at 0; numbering continues from the previous
        // component's next number, or 0.
        int index = previousChildContext != null ? (previousChildContext.getNode().getIndex() + 1) : 0;
        int nextComponentNumber = previousChildComponent != null ? previousChildComponent.getNextComponentNumber() : 0;
        Component nextComponent = null;

        final IndexedNode<Object> rootNode = getNode();
        @SuppressWarnings("unchecked")
        final IndexedNodeList<Object> nodeList = (IndexedNodeList<Object>)((ContentAccessor)rootNode.getData()).getContent();
        // Nodes that are not paragraphs, tables or SdtBlocks are skipped, as is a content control
        // that yields no component, so the loop runs until a component is made or the list ends,
        // returning null then.
        while ((nextComponent == null) && (index < nodeList.size())) {
            final IndexedNode<Object> childNode = nodeList.getNode(index++);
            final Object o = getContentModel(childNode, rootNode.getData());
            if (o instanceof P) {
                nextComponent = new ParagraphComponent(this, childNode, nextComponentNumber);
            } else if (o instanceof Tbl) {
                nextComponent = new TableComponent(this, childNode, nextComponentNumber);
            } else if (o instanceof SdtBlock) {
                final SdtRootContext sdtRootContext = new SdtRootContext(this, childNode);
                // A block content control has no component of its own; its first inner component
                // is returned, numbered on from previousChildComponent.
                nextComponent = sdtRootContext.getNextChildComponent(null, previousChildComponent);
            }
        }
        return nextComponent;
    }

    @SuppressWarnings("unchecked")
    @Override
    public Component insertChildComponent(ComponentContext parentContext, IndexedNode<Object> contextNode, int number, Component child, Type type) {
        IndexedNodeList<Object> indexedNodeList;
        IndexedNode<Object> referenceNode = null;
        // When a child sits at the target number, the new element goes into the content list
        // holding the child's outermost node, with that node as the reference; otherwise it goes
        // into contextNode's content with no reference node.
        if ((child != null) && (child.getComponentNumber() == number)) {
            final HashSet<Class<?>> parentContextList = new HashSet<Class<?>>(1);
            parentContextList.add(SdtRootContext.class);
            final ComponentContext contextChild = child.getContextChild(parentContextList);
            indexedNodeList = IndexedNodeList.getContent(contextChild.getParentContext().getNode().getData());
            referenceNode = contextChild.getNode();
        } else {
            indexedNodeList = (IndexedNodeList<Object>)((ContentAccessor)contextNode.getData()).getContent();
        }

        switch (type) {
            case PARAGRAPH:
                final Child newChild = Context.getWmlObjectFactory().createP();
                newChild.setParent(contextNode.getData());
                final IndexedNode<Object> newChildNode = new IndexedNode<Object>(newChild);
                indexedNodeList.addNode(referenceNode, newChildNode, true);
                return new ParagraphComponent(parentContext, newChildNode, number);

            case TABLE:
                final Tbl newTbl = Context.getWmlObjectFactory().createTbl();
                // A new table gets its property element created and its look and row band size set
                // before being linked into the tree.
                final TblPr tblPr = Table.getTableProperties(newTbl);
                Table.initLookAndRowBandSize(tblPr);

                newTbl.setParent(contextNode.getData());
                final IndexedNode<Object> newTblNode = new IndexedNode<Object>(newTbl);
                indexedNodeList.addNode(referenceNode, newTblNode, true);
                return new TableComponent(parentContext, newTblNode, number);

            // Only paragraphs and tables can be inserted at this level.
            default:
                throw new UnsupportedOperationException();
        }
    }
}
