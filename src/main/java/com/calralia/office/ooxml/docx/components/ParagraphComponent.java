/*
 * Models a paragraph whose children are found lazily, one per call: getNextChildComponent scans
 * the paragraph's content from just after the previous child context and returns the first
 * component it finds. It descends into runs, hyperlinks, insertions, deletions and inline tags
 * through their contexts, and builds simple fields and comment-range markers itself. Numbering
 * carries on from the previous child component. Applying attributes writes only the character
 * attributes onto the paragraph mark, creating the needed properties on demand.
 */
package com.calralia.office.ooxml.docx.components;

import com.calralia.office.FilterException;
import com.calralia.office.ooxml.OperationDocument;
import com.calralia.office.ooxml.components.Component;
import com.calralia.office.ooxml.components.ComponentContext;
import com.calralia.office.ooxml.docx.DocxOperationDocument;
import com.calralia.office.ooxml.docx.tools.Character;

import org.docx4j.IndexedNode;
import org.docx4j.IndexedNodeList;
import org.docx4j.jaxb.Context;
import org.docx4j.wml.CTSimpleField;
import org.docx4j.wml.CommentRangeEnd;
import org.docx4j.wml.CommentRangeStart;
import org.docx4j.wml.P;
import org.docx4j.wml.PPr;
import org.docx4j.wml.ParaRPr;
import org.docx4j.wml.R;
import org.docx4j.wml.RunDel;
import org.docx4j.wml.RunIns;
import org.docx4j.wml.SdtRun;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A paragraph. Its children are the components of its runs, entered through their contexts, the
 * simple fields and the comment ranges.
 */
public class ParagraphComponent extends DocxComponent {

    public ParagraphComponent(ComponentContext parentContext, IndexedNode<Object> _node, int _componentNumber) {
        super(parentContext, _node, _componentNumber);
    }

    @Override
    public Component getNextChildComponent(ComponentContext previousChildContext, Component previousChildComponent) {
        // previousChildContext is the context directly under this paragraph that held the previous
        // child, for example a run's context rather than the component inside it, so the scan
        // resumes after that node; null starts at the first node.
        int index = previousChildContext != null ? (previousChildContext.getNode().getIndex() + 1) : 0;
        // The first child gets 0 and each later one gets the previous child's next number; after a
        // child at 3 that covers one number, a field here gets 4.
        int nextComponentNumber = previousChildComponent != null ? previousChildComponent.getNextComponentNumber() : 0;
        Component nextComponent = null;

        final IndexedNode<Object> paragraphNode = getNode();
        final IndexedNodeList<Object> nodeList = IndexedNodeList.getContent(paragraphNode.getData());
        // Nodes of any other kind are skipped, and null is returned after the last node.
        while ((nextComponent == null) && (index < nodeList.size())) {
            final IndexedNode<Object> childNode = nodeList.getNode(index++);
            final Object o = getContentModel(childNode, paragraphNode.getData());
            // A context yields its first component, or null when it holds none and the loop
            // goes on with the next sibling.
            if (o instanceof R) {
                nextComponent = new TextRunContext(this, childNode).getNextChildComponent(null, previousChildComponent);
            } else if (o instanceof P.Hyperlink) {
                nextComponent = new HyperlinkContext(this, childNode).getNextChildComponent(null, previousChildComponent);
            } else if (o instanceof RunIns) {
                nextComponent = new RunInsContext(this, childNode).getNextChildComponent(null, previousChildComponent);
            } else if (o instanceof RunDel) {
                nextComponent = new RunDelContext(this, childNode).getNextChildComponent(null, previousChildComponent);
            } else if (o instanceof SdtRun) {
                nextComponent = new SdtParagraphContext(this, childNode).getNextChildComponent(null, previousChildComponent);
            } else if (o instanceof CTSimpleField) {
                // Fields and comment markers take nextComponentNumber directly, because no nested
                // context numbers them.
                nextComponent = new FldSimpleComponent(this, childNode, nextComponentNumber);
            } else if (o instanceof CommentRangeStart) {
                nextComponent = new CommentRangeStartComponent(this, childNode, nextComponentNumber);
            } else if (o instanceof CommentRangeEnd) {
                nextComponent = new CommentRangeEndComponent(this, childNode, nextComponentNumber);
            }
        }
        return nextComponent;
    }

    /**
     * The paragraph's properties, created when it has none.
     */
    public PPr getPPr() {
        final P p = (P)getObject();
        // Reading the properties through getPPr creates them when they are missing, so even a read
        // changes the paragraph.
        if (p.getPPr() == null) {
            final PPr pPr = Context.getWmlObjectFactory().createPPr();
            pPr.setParent(p);
            p.setPPr(pPr);
        }
        return p.getPPr();
    }

    /**
     * The character attributes go onto the paragraph mark.
     */
    @Override
    public void applyAttrsFromJSON(OperationDocument operationDocument, JSONObject attrs) throws FilterException, JSONException {
        // Other keys of attrs are ignored; without a "character" object the paragraph is unchanged
        // and no properties are created.
        final JSONObject character = attrs.optJSONObject("character");
        if (character != null) {
            final PPr pPr = getPPr();
            // The run properties of the paragraph mark are created and parented before the
            // character properties are written into them.
            if (pPr.getRPr() == null) {
                final ParaRPr rPr = Context.getWmlObjectFactory().createParaRPr();
                rPr.setParent(pPr);
                pPr.setRPr(rPr);
            }
            Character.applyCharacterProperties((DocxOperationDocument)operationDocument, character, pPr.getRPr());
        }
    }
}
