/*
 * Base for the WordprocessingML components. It adds deletion of a range of numbered components and
 * the splitting of block-level content controls (SdtBlock). delete walks forward through
 * getNextComponent, drops comments for any comment references it passes, splits the last component
 * at the end of the range and then cuts the whole node range out of the parent content in one
 * call. splitStart and splitEnd act only when the component sits directly in an SdtRootContext:
 * splitStart moves this child and those after it into a new SdtBlock, and splitEnd moves only
 * those after it.
 */
package com.calralia.office.ooxml.docx.components;

import com.calralia.office.ooxml.OperationDocument;
import com.calralia.office.ooxml.components.Component;
import com.calralia.office.ooxml.components.ComponentContext;
import com.calralia.office.ooxml.docx.DocxOperationDocument;
import com.calralia.office.ooxml.docx.tools.TextUtils;

import java.util.List;

import org.docx4j.IndexedNode;
import org.docx4j.IndexedNodeList;
import org.docx4j.jaxb.Context;
import org.docx4j.openpackaging.exceptions.InvalidFormatException;
import org.docx4j.openpackaging.parts.WordprocessingML.CommentsPart;
import org.docx4j.wml.Comments;
import org.docx4j.wml.ContentAccessor;
import org.docx4j.wml.R;
import org.docx4j.wml.SdtBlock;

public abstract class DocxComponent extends Component {

    public DocxComponent(ComponentContext parentContext, IndexedNode<Object> _node, int _componentNumber) {
        super(parentContext, _node, _componentNumber);
    }

    /**
     * Default for components that take no children: returns null instead of inserting;
     * RootComponent overrides it.
     */
    public Component insertChildComponent(ComponentContext parentContext, IndexedNode<Object> contextNode, int number, Component child, Type type) {
        return null;
    }

    @Override
    public void delete(OperationDocument operationDocument, int count) throws InvalidFormatException {
        final ComponentContext contextChild = getContextChild(null);
        // Number of the last component to delete, inclusive: starting at 5 with count 3 gives 7.
        final int endComponent = getComponentNumber() + count - 1;
        for (Component component = this; ;) {
            if (component instanceof CommentReferenceComponent) {
                // For a comment reference, the first comment with the same id is removed from the
                // comments part too; with no comments part or no comment list, nothing more
                // happens.
                final CommentsPart commentsPart = ((DocxOperationDocument)operationDocument).getCommentsPart(false);
                if (commentsPart != null) {
                    final Comments comments = commentsPart.getJaxbElement();
                    if (comments != null) {
                        final List<Comments.Comment> commentList = comments.getComment();
                        for (int i=0; i<commentList.size(); i++) {
                            final Comments.Comment comment = commentList.get(i);
                            if (comment.getId().equals(((R.CommentReference)component.getObject()).getId())) {
                                commentList.remove(i);
                                break;
                            }
                        }
                    }
                }
            }
            // Stops at the first component whose range reaches past endComponent: with end 7, a
            // run covering 6 and 7 has next number 8 and ends the walk.
            if (component.getNextComponentNumber() > endComponent) {
                // split only when we still have to delete within this component
                component.splitEnd(endComponent, Component.SplitMode.DELETE);
                // When deletion starts at number 0 and the last component is a text run with
                // nothing after it, that run's properties are copied into the paragraph mark's run
                // properties.
                if (getComponentNumber() == 0 && component instanceof TextRun_Base) {
                    if (component.getNextComponent()==null) {
                        final TextRun_Base textRun_Base = (TextRun_Base)component;
                        final Component parentComponent = textRun_Base.getParentComponent();
                        if (parentComponent instanceof ParagraphComponent) {
                            ((ParagraphComponent)parentComponent).getPPr().setRPr(TextUtils.cloneRPrToParaRPr(textRun_Base.getTextRun().getRPr()));
                        }
                    }
                }
                // Removes every node from this component's outermost context node through the last
                // component's, in the content of this component's context parent.
                @SuppressWarnings("unchecked")
                final IndexedNodeList<Object> content = (IndexedNodeList<Object>)((ContentAccessor)contextChild.getParentContext().getNode().getData()).getContent();
                content.removeNodes(contextChild.getNode(), component.getContextChild(null).getNode());
                break;
            }
            component = component.getNextComponent();
        }
    }

    @Override
    public void splitStart(int n, SplitMode splitMode) {
        final int index = getNode().getIndex();
        // Nothing to split when this child is already first in the block or the parent is not a
        // block content control.
        if ((index == 0) || !(getParentContext() instanceof SdtRootContext)) {
            return;
        }
        final ComponentContext pContext = getParentContext();
        @SuppressWarnings("unchecked")
        final IndexedNode<Object> sdtSourceNode = pContext.getNode();
        @SuppressWarnings("unchecked")
        final SdtBlock sdtSource = (SdtBlock)sdtSourceNode.getData();
        final SdtBlock sdtDest = Context.getWmlObjectFactory().createSdtBlock();
        sdtDest.setParent(sdtSource.getParent());
        @SuppressWarnings("unchecked")
        final IndexedNodeList<Object> sdtSourceContent = IndexedNodeList.getContent(sdtSource);
        @SuppressWarnings("unchecked")
        final IndexedNodeList<Object> sdtDestContent = IndexedNodeList.getContent(sdtDest);
        // Moves this child and all after it: with four children and index 1, children 1 to 3 go to
        // the new block and child 0 stays.
        IndexedNodeList.moveNodes(sdtSourceContent, sdtDestContent, index,  0, sdtSourceContent.size()-index, sdtDest);
        @SuppressWarnings("unchecked")
        final ContentAccessor sdtParent = (ContentAccessor)pContext.getParentContext().getNode().getData();
        final IndexedNode<Object> sdtDestNode = new IndexedNode<Object>(sdtDest);
        @SuppressWarnings("unchecked")
        final IndexedNodeList<Object> sdtParentContent = (IndexedNodeList<Object>)sdtParent.getContent();
        sdtParentContent.addNode(sdtSourceNode, sdtDestNode, false);
        // This component now lives in the new block, so its context is re-pointed there.
        setParentContext(new SdtRootContext(pContext.getParentContext(), sdtDestNode));
    }

    @Override
    public void splitEnd(int n, SplitMode splitMode) {
        final ComponentContext pContext = getParentContext();
        if (!(pContext instanceof SdtRootContext)) {
            return;
        }
        @SuppressWarnings("unchecked")
        final IndexedNode<Object> sdtSourceNode = pContext.getNode();
        @SuppressWarnings("unchecked")
        final SdtBlock sdtSource = (SdtBlock)sdtSourceNode.getData();
        @SuppressWarnings("unchecked")
        final IndexedNodeList<Object> sdtSourceContent = IndexedNodeList.getContent(sdtSource);
        final int index = getNode().getIndex();
        // Already the last child, so nothing follows it to move.
        if ((index + 1) == sdtSourceContent.size()) {
            return;
        }

        final SdtBlock sdtDest = Context.getWmlObjectFactory().createSdtBlock();
        sdtDest.setParent(sdtSource.getParent());
        @SuppressWarnings("unchecked")
        final IndexedNodeList<Object> sdtDestContent = IndexedNodeList.getContent(sdtDest);
        // Moves only the children after this one: with four children and index 1, children 2 and 3
        // move, and this component keeps its context.
        IndexedNodeList.moveNodes(sdtSourceContent, sdtDestContent, index + 1,  0, sdtSourceContent.size()-(index+1), sdtDest);
        @SuppressWarnings("unchecked")
        final ContentAccessor sdtParent = (ContentAccessor)pContext.getParentContext().getNode().getData();
        final IndexedNode<Object> sdtDestNode = new IndexedNode<Object>(sdtDest);
        @SuppressWarnings("unchecked")
        final IndexedNodeList<Object> sdtParentContent = (IndexedNodeList<Object>)sdtParent.getContent();
        sdtParentContent.addNode(sdtSourceNode, sdtDestNode, false);
    }

}
