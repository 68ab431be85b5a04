package com.calralia.office.ooxml.docx.components;

import com.calralia.office.ooxml.components.ComponentContext;

import org.docx4j.IndexedNode;

/**
 * A tab in a run. All behaviour comes from TextRun_Base.
 */
public class TabComponent extends TextRun_Base {

    public TabComponent(ComponentContext parentContext, IndexedNode<Object> _node, int _componentNumber) {
        super(parentContext, _node, _componentNumber);
    }
}
