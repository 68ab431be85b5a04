package com.calralia.office.ooxml.docx.components;

import com.calralia.office.ooxml.components.ComponentContext;

import org.docx4j.IndexedNode;
import org.docx4j.wml.Tc;
import org.docx4j.wml.TcPr;

/**
 * A table cell: a root over its paragraphs and tables, at a position in the row's grid.
 */
public class TcComponent extends RootComponent {

    private final int gridPosition;

    public TcComponent(ComponentContext parentContext, IndexedNode<Object> _node, int _componentNumber, int _gridPosition) {
        super(parentContext, _node, _componentNumber);
        gridPosition = _gridPosition;
    }

    public int getGridPosition() {
        return gridPosition;
    }

    /**
     * The grid position after this cell: its own plus the grid columns it spans.
     */
    public int getNextGridPosition() {
        final TcPr tcPr = ((Tc)getObject()).getTcPr();
        return gridPosition + (tcPr != null && tcPr.getGridSpan() != null ? tcPr.getGridSpan().getVal().intValue() : 1);
    }
}
