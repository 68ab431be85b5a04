/*
 * Text-run component for a comment reference; DocxComponent.delete recognises it and removes the
 * matching comment as well.
 */
package com.calralia.office.ooxml.docx.components;

import com.calralia.office.ooxml.components.ComponentContext;

import org.docx4j.IndexedNode;

public class CommentReferenceComponent extends TextRun_Base {

    public CommentReferenceComponent(ComponentContext parentContext, IndexedNode<Object> _node, int _componentNumber) {
        super(parentContext, _node, _componentNumber);
    }
}
