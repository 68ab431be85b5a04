package org.docx4j;

import jakarta.xml.bind.JAXBElement;

/**
 * Stand-in for the node of the changed docx4j that the filter was written against: one entry of
 * an IndexedNodeList, holding the object as the list stores it (the docx4j object or its
 * JAXBElement). Creating one gives the object's child list, where it has one, an IndexedNodeList.
 */
public class IndexedNode<T> {

    final Object stored;
    IndexedNodeList<?> list;

    public IndexedNode(T data) {
        stored = data;
        IndexedNodeList.getContent(getData());
    }

    /**
     * The docx4j object itself, also where the list holds it in a JAXBElement.
     */
    @SuppressWarnings("unchecked")
    public T getData() {
        return (T)(stored instanceof JAXBElement ? ((JAXBElement<?>)stored).getValue() : stored);
    }

    /**
     * The current place of this node in its list, -1 when it is in none.
     */
    public int getIndex() {
        return list == null ? -1 : list.nodes.indexOf(this);
    }
}
