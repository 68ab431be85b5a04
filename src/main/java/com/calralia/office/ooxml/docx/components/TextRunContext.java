/*
 * Lists the leaf components of one run (w:r), one per call. Each call scans the run's children
 * from just after the previous child and builds a component for the first child that counts.
 * Numbers continue from where the previous component ends, so a parent context gets consecutive
 * numbers by passing the last component back in. Children matching none of the types, such as run
 * properties, are skipped.
 */
package com.calralia.office.ooxml.docx.components;

import com.calralia.office.ooxml.components.Component;
import com.calralia.office.ooxml.components.ComponentContext;

import org.docx4j.IndexedNode;
import org.docx4j.IndexedNodeList;
import org.docx4j.mce.AlternateContent;
import org.docx4j.wml.Br;
import org.docx4j.wml.CTObject;
import org.docx4j.wml.ContentAccessor;
import org.docx4j.wml.DelText;
import org.docx4j.wml.Drawing;
import org.docx4j.wml.Pict;
import org.docx4j.wml.R;
import org.docx4j.wml.Text;

import jakarta.xml.bind.JAXBElement;

/**
 * Leaf level. Text, drawings, VML objects, tabs, breaks and comment references each become one
 * component.
 */
public class TextRunContext extends ComponentContext {

    public TextRunContext(ComponentContext parent, IndexedNode<Object> node) {
        super(parent, node);
    }

    @Override
    public Component getNextChildComponent(ComponentContext previousChildContext, Component previousChildComponent) {
        // With a previous child, scanning resumes at the run child after its node; with null it
        // starts at the first child.
        int index = previousChildContext != null ? previousChildContext.getNode().getIndex() + 1 : 0;
        // The new number is where the previous component ends: after a TextComponent at 3 holding
        // "abc" it is 6. With no previous component, numbering starts at 0.
        int nextComponentNumber = previousChildComponent != null ? previousChildComponent.getNextComponentNumber() : 0;
        TextRun_Base nextComponent = null;
        IndexedNode<Object> textRunNode = getNode();
        IndexedNodeList<Object> nodeList = (IndexedNodeList<Object>) ((ContentAccessor) textRunNode.getData()).getContent();
        // Only one component is built per call: the loop ends once one is set, and null comes back
        // when the run's children run out.
        for (int i = index; nextComponent == null && i < nodeList.size(); i++) {
            IndexedNode<Object> childNode = nodeList.getNode(i);
            Object contentObject = Component.getContentModel(childNode, textRunNode.getData());
            if (contentObject instanceof Text || contentObject instanceof DelText) {
                // Empty text elements produce no component and are skipped, so they never take
                // a component number. Field codes are held in a Text too and make none either.
                if (TextComponent.getText(contentObject).length() > 0 && !isFieldCode(nodeList.get(i))) {
                    nextComponent = new TextComponent(this, childNode, nextComponentNumber);
                }
            } else if (contentObject instanceof AlternateContent) {
                nextComponent = new AlternateContentComponent(this, childNode, nextComponentNumber);
            } else if (contentObject instanceof Drawing) {
                nextComponent = new DrawingComponent(this, childNode, nextComponentNumber);
            } else if (contentObject instanceof Pict || contentObject instanceof CTObject) {
                nextComponent = new PictVMLComponent(this, childNode, nextComponentNumber);
            } else if (contentObject instanceof R.Tab) {
                nextComponent = new TabComponent(this, childNode, nextComponentNumber);
            } else if (contentObject instanceof Br) {
                nextComponent = new HardBreakComponent(this, childNode, nextComponentNumber);
            } else if (contentObject instanceof R.CommentReference) {
                nextComponent = new CommentReferenceComponent(this, childNode, nextComponentNumber);
            }
        }
        return nextComponent;
    }

    private static boolean isFieldCode(Object o) {
        // Looks at the element name of the raw list entry, since the name, not the Java type,
        // tells a field code from ordinary text.
        return o instanceof JAXBElement && ((JAXBElement<?>)o).getName().getLocalPart().matches("instrText|delInstrText");
    }
}
