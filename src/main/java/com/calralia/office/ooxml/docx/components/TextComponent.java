package com.calralia.office.ooxml.docx.components;

import com.calralia.office.ooxml.components.ComponentContext;

import org.docx4j.IndexedNode;
import org.docx4j.IndexedNodeList;
import org.docx4j.XmlUtils;
import org.docx4j.wml.DelText;
import org.docx4j.wml.Text;

/**
 * The text of a w:t or w:delText, one component number per character.
 */
public class TextComponent extends TextRun_Base {

    public TextComponent(ComponentContext parentContext, IndexedNode<Object> _node, int _componentNumber) {
        super(parentContext, _node, _componentNumber);
    }

    @Override
    public int getNextComponentNumber() {
        return getComponentNumber() + getText(getObject()).length();
    }

    /**
     * Splits the text first when n is not its first character.
     */
    @Override
    public void splitStart(int n, SplitMode splitMode) {
        if (n > getComponentNumber()) {
            splitText(n - getComponentNumber(), true);
            componentNumber = n;
        }
        super.splitStart(n, splitMode);
    }

    /**
     * Splits the text first when n is not its last character.
     */
    @Override
    public void splitEnd(int n, SplitMode splitMode) {
        if (n + 1 < getNextComponentNumber()) {
            splitText(n + 1 - getComponentNumber(), false);
        }
        super.splitEnd(n, splitMode);
    }

    /**
     * The characters before index (start) or from index on move into a copy of the text element
     * placed beside it.
     */
    private void splitText(int index, boolean start) {
        final IndexedNodeList<Object> content = IndexedNodeList.getContent(getParentContext().getNode().getData());
        final IndexedNode<Object> copyNode = new IndexedNode<Object>(XmlUtils.deepCopy(content.get(getNode().getIndex())));
        final String text = getText(getObject());
        setText(copyNode.getData(), start ? text.substring(0, index) : text.substring(index));
        setText(getObject(), start ? text.substring(index) : text.substring(0, index));
        content.addNode(getNode(), copyNode, start);
    }

    static String getText(Object text) {
        return text instanceof DelText ? ((DelText)text).getValue() : ((Text)text).getValue();
    }

    /**
     * Spaces at either end of a part stay, as the text held them.
     */
    private static void setText(Object text, String value) {
        if (text instanceof DelText) {
            ((DelText)text).setValue(value);
            ((DelText)text).setSpace("preserve");
        } else {
            ((Text)text).setValue(value);
            ((Text)text).setSpace("preserve");
        }
    }
}
