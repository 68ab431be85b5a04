/*
 * Text-run component for a hard break, with no behaviour beyond TextRun_Base.
 */
package com.calralia.office.ooxml.docx.components;

import com.calralia.office.ooxml.components.ComponentContext;

import org.docx4j.IndexedNode;

public class HardBreakComponent extends TextRun_Base {

    public HardBreakComponent(ComponentContext parentContext, IndexedNode<Object> _node, int _componentNumber) {
        super(parentContext, _node, _componentNumber);
    }

}
