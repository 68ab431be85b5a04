package com.calralia.office.ooxml.docx.components;

import com.calralia.office.FilterException;
import com.calralia.office.ooxml.OperationDocument;
import com.calralia.office.ooxml.components.Component;
import com.calralia.office.ooxml.components.ComponentContext;
import com.calralia.office.ooxml.docx.DocxOperationDocument;
import com.calralia.office.ooxml.docx.tools.Character;

import org.docx4j.IndexedNode;
import org.docx4j.IndexedNodeList;
import org.docx4j.XmlUtils;
import org.docx4j.jaxb.Context;
import org.docx4j.wml.R;
import org.docx4j.wml.RPr;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base of the components inside a run (w:r): the run is the node of the parent context.
 */
public abstract class TextRun_Base extends DocxComponent {

    public TextRun_Base(ComponentContext parentContext, IndexedNode<Object> _node, int _componentNumber) {
        super(parentContext, _node, _componentNumber);
    }

    public R getTextRun() {
        return (R)getParentContext().getNode().getData();
    }

    @Override
    public void applyAttrsFromJSON(OperationDocument operationDocument, JSONObject attrs) throws FilterException, JSONException {
        applyCharacterAttrs(operationDocument, attrs, getTextRun());
    }

    /**
     * The character attributes go onto the run's properties.
     */
    static void applyCharacterAttrs(OperationDocument operationDocument, JSONObject attrs, R run) throws FilterException, JSONException {
        final JSONObject character = attrs.optJSONObject("character");
        if (character != null) {
            if (run.getRPr() == null) {
                final RPr rPr = Context.getWmlObjectFactory().createRPr();
                rPr.setParent(run);
                run.setRPr(rPr);
            }
            Character.applyCharacterProperties((DocxOperationDocument)operationDocument, character, run.getRPr());
        }
    }

    /**
     * Makes this component begin its run and each container between run and paragraph.
     */
    @Override
    public void splitStart(int n, SplitMode splitMode) {
        splitContainers(true);
    }

    /**
     * Makes this component end its run and each container between run and paragraph.
     */
    @Override
    public void splitEnd(int n, SplitMode splitMode) {
        splitContainers(false);
    }

    /**
     * From the run up to the paragraph, the children of each container before (start) or after
     * the one that holds this component move into a copy of the container placed beside it.
     */
    private void splitContainers(boolean start) {
        ComponentContext child = this;
        for (ComponentContext container = getParentContext(); !(container instanceof Component); container = container.getParentContext()) {
            final IndexedNodeList<Object> content = IndexedNodeList.getContent(container.getNode().getData());
            final int index = child.getNode().getIndex();
            final int count = start ? index : content.size() - index - 1;
            if (count > 0) {
                final IndexedNodeList<Object> parentContent = IndexedNodeList.getContent(container.getParentContext().getNode().getData());
                final IndexedNode<Object> copyNode = new IndexedNode<Object>(XmlUtils.deepCopy(parentContent.get(container.getNode().getIndex())));
                final IndexedNodeList<Object> copyContent = IndexedNodeList.getContent(copyNode.getData());
                copyContent.clear();
                IndexedNodeList.moveNodes(content, copyContent, start ? 0 : index + 1, 0, count, copyNode.getData());
                parentContent.addNode(container.getNode(), copyNode, start);
            }
            child = container;
        }
    }
}
