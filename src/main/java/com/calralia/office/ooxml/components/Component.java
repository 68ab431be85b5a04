package com.calralia.office.ooxml.components;

import com.calralia.office.FilterException;
import com.calralia.office.ooxml.OperationDocument;
import com.calralia.office.ooxml.operations.CreateOperationHelper;

import java.util.Set;

import org.docx4j.IndexedNode;
import org.docx4j.openpackaging.exceptions.InvalidFormatException;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A component of the document: a context that stands for a paragraph, a table, a row, a cell or
 * an inline piece of a paragraph, and covers the component numbers from getComponentNumber() up to
 * getNextComponentNumber(), excluded.
 */
public abstract class Component extends ComponentContext {

    public enum Type { PARAGRAPH, TABLE, SHAPE, GROUP, IMAGE }

    public enum SplitMode { ATTRIBUTE, DELETE }

    protected int componentNumber;

    public Component(ComponentContext parentContext, IndexedNode<Object> _node, int _componentNumber) {
        super(parentContext, _node);
        componentNumber = _componentNumber;
    }

    public Object getObject() {
        return getNode().getData();
    }

    public int getComponentNumber() {
        return componentNumber;
    }

    public int getNextComponentNumber() {
        return componentNumber + 1;
    }

    /**
     * The next sibling component, asked of the parent contexts up to the parent component; null
     * after the last one.
     */
    public Component getNextComponent() {
        ComponentContext childContext = this;
        for (ComponentContext parentContext = getParentContext(); parentContext != null; parentContext = parentContext.getParentContext()) {
            final Component nextComponent = parentContext.getNextChildComponent(childContext, this);
            if (nextComponent != null || parentContext instanceof Component) {
                return nextComponent;
            }
            childContext = parentContext;
        }
        return null;
    }

    public Component getParentComponent() {
        ComponentContext parentContext = getParentContext();
        while (parentContext != null && !(parentContext instanceof Component)) {
            parentContext = parentContext.getParentContext();
        }
        return (Component)parentContext;
    }

    /**
     * The child component whose numbers hold number, or null.
     */
    public Component getChildComponent(int number) {
        Component child = getNextChildComponent(null, null);
        while (child != null && child.getNextComponentNumber() <= number) {
            child = child.getNextComponent();
        }
        return child != null && child.getComponentNumber() <= number ? child : null;
    }

    /**
     * Walks from this component down through the first positionCount numbers of position; null
     * where a number holds no component.
     */
    public Component getComponent(JSONArray position, int positionCount) throws JSONException {
        Component component = this;
        for (int i = 0; component != null && i < positionCount; i++) {
            component = component.getChildComponent(position.getInt(i));
        }
        return component;
    }

    /**
     * Walking up from this component: the context whose parent is a Component or of a class in
     * parentContextList; with a null set the child of the parent component.
     */
    public ComponentContext getContextChild(Set<Class<?>> parentContextList) {
        ComponentContext contextChild = this;
        ComponentContext parentContext = getParentContext();
        while (!(parentContext instanceof Component) && (parentContextList == null || !parentContextList.contains(parentContext.getClass()))) {
            contextChild = parentContext;
            parentContext = parentContext.getParentContext();
        }
        return contextChild;
    }

    /**
     * A leaf has no child components.
     */
    @Override
    public Component getNextChildComponent(ComponentContext previousChildContext, Component previousChildComponent) {
        return null;
    }

    /**
     * Makes this component begin at number n; by default there is nothing to split.
     */
    public void splitStart(int n, SplitMode splitMode) {
    }

    /**
     * Makes this component end at number n; by default there is nothing to split.
     */
    public void splitEnd(int n, SplitMode splitMode) {
    }

    public abstract void delete(OperationDocument operationDocument, int count) throws InvalidFormatException;

    public abstract void applyAttrsFromJSON(OperationDocument operationDocument, JSONObject attrs) throws FilterException, JSONException;

    public JSONObject createJSONAttrs(CreateOperationHelper createOperationHelper, JSONObject attrs) throws JSONException {
        return attrs;
    }

    public static Object getContentModel(IndexedNode<Object> node, Object parent) {
        return node.getData();
    }
}
