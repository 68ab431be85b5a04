/*
 * Base for component contexts, each tying a docx4j IndexedNode to its enclosing context so
 * contexts form a chain upward; subclasses supply child iteration.
 */
package com.calralia.office.ooxml.components;

import org.docx4j.IndexedNode;

public abstract class ComponentContext {

    private ComponentContext parentContext;
    private IndexedNode<Object> node;

    public ComponentContext(ComponentContext parent, IndexedNode<Object> node) {
        this.parentContext = parent;
        this.node = node;
    }

    public ComponentContext getParentContext() {
        return parentContext;
    }

    public void setParentContext(ComponentContext parent) {
        this.parentContext = parent;
    }

    public IndexedNode<Object> getNode() {
        return this.node;
    }

    public void setNode(IndexedNode<Object> node) {
        this.node = node;
    }

    /**
     * Given the previous child's context and component, yields the next child; how the first call
     * and the end are signalled is up to each subclass.
     */
    public abstract Component getNextChildComponent(ComponentContext previousChildContext, Component previousChildComponent);
}
