package org.docx4j;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

import org.docx4j.wml.CTPictureBase;
import org.docx4j.wml.ContentAccessor;
import org.docx4j.wml.RunDel;
import org.docx4j.wml.RunIns;
import org.docx4j.wml.SdtBlock;
import org.docx4j.wml.SdtContentBlock;
import org.docx4j.wml.SdtElement;
import org.jvnet.jaxb2_commons.ppp.Child;

/**
 * Stand-in for the child list of the changed docx4j that the filter was written against: a list
 * over IndexedNodes. The list methods see the stored objects, JAXBElements kept, so the document
 * saves as it was read.
 */
public class IndexedNodeList<T> extends AbstractList<T> {

    final List<IndexedNode<T>> nodes = new ArrayList<>();

    IndexedNodeList(List<T> content) {
        for (T o : content) {
            add(size(), o);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public T get(int index) {
        return (T)nodes.get(index).stored;
    }

    @Override
    public int size() {
        return nodes.size();
    }

    @Override
    public void add(int index, T o) {
        insert(index, new IndexedNode<T>(o));
    }

    @Override
    public T remove(int index) {
        final T o = get(index);
        nodes.remove(index).list = null;
        return o;
    }

    public IndexedNode<T> getNode(int index) {
        return nodes.get(index);
    }

    /**
     * Adds node before or after reference; with a null reference at the end.
     */
    public void addNode(IndexedNode<T> reference, IndexedNode<T> node, boolean before) {
        insert(reference == null ? size() : reference.getIndex() + (before ? 0 : 1), node);
    }

    /**
     * Removes the nodes from first to last, both included.
     */
    public void removeNodes(IndexedNode<T> first, IndexedNode<T> last) {
        final List<IndexedNode<T>> removed = nodes.subList(first.getIndex(), last.getIndex() + 1);
        removed.forEach(node -> node.list = null);
        removed.clear();
        modCount++;
    }

    /**
     * Moves count nodes from sourceIndex in source to destIndex in dest, the same IndexedNode
     * objects, and makes newParent the parent of each moved object.
     */
    public static <T> void moveNodes(IndexedNodeList<T> source, IndexedNodeList<T> dest, int sourceIndex, int destIndex, int count, Object newParent) {
        final List<IndexedNode<T>> moved = source.nodes.subList(sourceIndex, sourceIndex + count);
        // The children of a content control belong to its content.
        final Object parent = newParent instanceof SdtElement ? ((SdtElement)newParent).getSdtContent() : newParent;
        for (IndexedNode<T> node : moved) {
            node.list = dest;
            if (node.getData() instanceof Child) {
                ((Child)node.getData()).setParent(parent);
            }
        }
        dest.nodes.addAll(destIndex, moved);
        moved.clear();
        source.modCount++;
        dest.modCount++;
    }

    /**
     * The child list of a docx4j container as an IndexedNodeList, put in place of the plain list
     * on first use; null for an object that holds no child list.
     */
    @SuppressWarnings("unchecked")
    public static IndexedNodeList<Object> getContent(Object container) {
        final List<Object> content;
        if (container instanceof ContentAccessor) {
            content = ((ContentAccessor)container).getContent();
        } else if (container instanceof SdtElement) {
            final SdtElement sdt = (SdtElement)container;
            if (sdt.getSdtContent() == null && sdt instanceof SdtBlock) {
                sdt.setSdtContent(new SdtContentBlock());
            }
            return getContent(sdt.getSdtContent());
        } else if (container instanceof RunIns) {
            content = ((RunIns)container).getCustomXmlOrSmartTagOrSdt();
        } else if (container instanceof RunDel) {
            content = ((RunDel)container).getCustomXmlOrSmartTagOrSdt();
        } else if (container instanceof CTPictureBase) {
            content = ((CTPictureBase)container).getAnyAndAny();
        } else {
            return null;
        }
        if (content instanceof IndexedNodeList) {
            return (IndexedNodeList<Object>)content;
        }
        final IndexedNodeList<Object> indexedNodeList = new IndexedNodeList<>(content);
        // docx4j has no setter for the list: the owner's field that holds it gets the new one.
        for (Class<?> c = container.getClass(); c != null; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (!Modifier.isStatic(field.getModifiers()) && field.getType() == List.class) {
                    try {
                        field.setAccessible(true);
                        if (field.get(container) == content) {
                            field.set(container, indexedNodeList);
                        }
                    } catch (IllegalAccessException e) {
                        throw new IllegalStateException(e);
                    }
                }
            }
        }
        return indexedNodeList;
    }

    private void insert(int index, IndexedNode<T> node) {
        node.list = this;
        nodes.add(index, node);
        modCount++;
    }
}
