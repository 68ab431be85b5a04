package com.calralia.office.ooxml.docx.tools;

import org.docx4j.IndexedNode;
import org.docx4j.IndexedNodeList;
import org.docx4j.mce.AlternateContent;
import org.docx4j.wml.Br;
import org.docx4j.wml.CTObject;
import org.docx4j.wml.CTSimpleField;
import org.docx4j.wml.ContentAccessor;
import org.docx4j.wml.Drawing;
import org.docx4j.wml.IText;
import org.docx4j.wml.P;
import org.docx4j.wml.Pict;
import org.docx4j.wml.R;
import org.docx4j.wml.RunDel;
import org.docx4j.wml.RunIns;
import org.docx4j.wml.Tbl;

/**
 * Base of a cursor over the docx4j content tree. Each context wraps one IndexedNode and yields the
 * components found among that node's children, one per call, in document order.
 */
public abstract class ComponentContext {

    /**
     * Leaf level. Text, drawings, VML objects, tabs and breaks each become one component, all tied
     * to the enclosing paragraph node.
     */
    static public class TextRunContext extends ComponentContext {

        final private IndexedNode<Object> paragraphNode;

        public TextRunContext(ComponentContext parent, IndexedNode<Object> node, IndexedNode<Object> paragraphNode) {
            super(parent, node);
            this.paragraphNode = paragraphNode;
        }

        @Override
        public Component getNextChildComponent(ComponentContext previousChildContext, Component previousChildComponent) {
            // Scanning resumes one past the previous child's position. If the previous child sits
            // at index 2, the loop starts at 3. With no previous child it starts at 0.
            int index = previousChildContext != null ? previousChildContext.getNode().getIndex() + 1 : 0;
            // Numbering continues from the previous component. The first component of the run gets
            // 0.
            int nextComponentNumber = previousChildComponent != null ? previousChildComponent.getNextComponentNumber() : 0;
            Component.TextRun_Base nextComponent = null;
            IndexedNode<Object> textRunNode = getNode();
            // The node data must implement ContentAccessor, and its content list must be an
            // IndexedNodeList. Otherwise these casts throw ClassCastException.
            IndexedNodeList<Object> nodeList = (IndexedNodeList<Object>) ((ContentAccessor) textRunNode.getData()).getContent();
            // The loop stops at the first child that yields a component. Children of any other
            // type are passed over silently.
            for (int i = index; nextComponent == null && i < nodeList.size(); i++) {
                IndexedNode<Object> childNode = nodeList.getNode(i);
                Object contentObject = Component.getContentModel(childNode, textRunNode.getData());
                if (contentObject instanceof IText) {
                    // Empty text elements produce no component and are skipped, so they never take
                    // a component number.
                    if (((IText) contentObject).getValue().length() > 0) {
                        nextComponent = new Component.TextComponent(this, childNode, paragraphNode, nextComponentNumber);
                    }
                } else if (contentObject instanceof AlternateContent) {
                    nextComponent = new Component.AlternateContentComponent(this, childNode, paragraphNode, nextComponentNumber);
                } else if (contentObject instanceof Drawing) {
                    nextComponent = new Component.DrawingComponent(this, childNode, paragraphNode, nextComponentNumber);
                } else if (contentObject instanceof Pict || contentObject instanceof CTObject) {
                    nextComponent = new Component.PictVMLComponent(this, childNode, paragraphNode, nextComponentNumber);
                } else if (contentObject instanceof R.Tab) {
                    nextComponent = new Component.TabComponent(this, childNode, paragraphNode, nextComponentNumber);
                } else if (contentObject instanceof Br) {
                    nextComponent = new Component.HardBreakComponent(this, childNode, paragraphNode, nextComponentNumber);
                }
            }
            return nextComponent;
        }
    }

    /**
     * Wraps the runs inside a hyperlink. Each run, insertion or deletion child is entered through
     * its own context, so a hyperlink produces no component of its own.
     */
    static public class HyperlinkContext extends ComponentContext {

        final private IndexedNode<Object> paragraphNode;

        public HyperlinkContext(ComponentContext parent, IndexedNode<Object> node, IndexedNode<Object> paragraphNode) {
            super(parent, node);
            this.paragraphNode = paragraphNode;
        }

        @Override
        public Component getNextChildComponent(ComponentContext previousChildContext, Component previousChildComponent) {
            int index = previousChildContext != null ? previousChildContext.getNode().getIndex() + 1 : 0;
            Component nextComponent = null;
            final IndexedNode<Object> hyperlinkNode = getNode();
            IndexedNodeList<Object> nodeList = (IndexedNodeList<Object>) ((ContentAccessor) hyperlinkNode.getData()).getContent();
            for (int i = index; nextComponent == null && i < nodeList.size(); i++) {
                IndexedNode<Object> childNode = nodeList.getNode(i);
                Object contentObject = Component.getContentModel(childNode, hyperlinkNode.getData());
                if (contentObject instanceof R) {
                    TextRunContext textRunContext = new TextRunContext(this, childNode, paragraphNode);
                    // The nested context starts at its first child, because the previous context
                    // is null. It gets previousChildComponent so that numbering carries on across
                    // the nesting. If the run yields nothing, the loop moves on to the next
                    // sibling.
                    nextComponent = textRunContext.getNextChildComponent(null, previousChildComponent);
                } else if (contentObject instanceof RunIns) {
                    RunInsContext runInsContext = new RunInsContext(this, childNode, paragraphNode);
                    nextComponent = runInsContext.getNextChildComponent(null, previousChildComponent);
                } else if (contentObject instanceof RunDel) {
                    RunDelContext runDelContext = new RunDelContext(this, childNode, paragraphNode);
                    nextComponent = runDelContext.getNextChildComponent(null, previousChildComponent);
                }
            }
            return nextComponent;
        }
    }

    /**
     * Children of a tracked insertion. Only runs and nested deletions are entered. Any other child
     * type is skipped.
     */
    static public class RunInsContext extends ComponentContext {

        final private IndexedNode<Object> paragraphNode;

        public RunInsContext(ComponentContext parent, IndexedNode<Object> node, IndexedNode<Object> paragraphNode) {
            super(parent, node);
            this.paragraphNode = paragraphNode;
        }

        @Override
        public Component getNextChildComponent(ComponentContext previousChildContext, Component previousChildComponent) {
            int index = previousChildContext != null ? previousChildContext.getNode().getIndex() + 1 : 0;
            Component nextComponent = null;
            final IndexedNode<Object> runInsNode = getNode();
            IndexedNodeList<Object> nodeList = (IndexedNodeList<Object>) ((ContentAccessor) runInsNode.getData()).getContent();
            for (int i = index; nextComponent == null && i < nodeList.size(); i++) {
                IndexedNode<Object> childNode = nodeList.getNode(i);
                Object contentObject = Component.getContentModel(childNode, runInsNode.getData());
                if (contentObject instanceof R) {
                    TextRunContext textRunContext = new TextRunContext(this, childNode, paragraphNode);
                    nextComponent = textRunContext.getNextChildComponent(null, previousChildComponent);
                } else if (contentObject instanceof RunDel) {
                    RunDelContext runDelContext = new RunDelContext(this, childNode, paragraphNode);
                    nextComponent = runDelContext.getNextChildComponent(null, previousChildComponent);
                }
            }
            return nextComponent;
        }
    }

    /**
     * Children of a tracked deletion. Only plain runs are entered.
     */
    static public class RunDelContext extends ComponentContext {

        final private IndexedNode<Object> paragraphNode;

        public RunDelContext(ComponentContext parent, IndexedNode<Object> node, IndexedNode<Object> paragraphNode) {
            super(parent, node);
            this.paragraphNode = paragraphNode;
        }

        @Override
        public Component getNextChildComponent(ComponentContext previousChildContext, Component previousChildComponent) {
            int index = previousChildContext != null ? previousChildContext.getNode().getIndex() + 1 : 0;
            Component nextComponent = null;
            final IndexedNode<Object> runDelNode = getNode();
            IndexedNodeList<Object> nodeList = (IndexedNodeList<Object>) ((ContentAccessor) runDelNode.getData()).getContent();
            for (int i = index; nextComponent == null && i < nodeList.size(); i++) {
                IndexedNode<Object> childNode = nodeList.getNode(i);
                Object contentObject = Component.getContentModel(childNode, runDelNode.getData());
                if (contentObject instanceof R) {
                    TextRunContext textRunContext = new TextRunContext(this, childNode, paragraphNode);
                    nextComponent = textRunContext.getNextChildComponent(null, previousChildComponent);
                }
            }
            return nextComponent;
        }
    }

    /**
     * Block-level structured document tag. Paragraphs and tables become components directly and
     * are bound to rootNode rather than to a paragraph.
     */
    static public class SdtRootContext extends ComponentContext {

        final private IndexedNode<Object> rootNode;

        public SdtRootContext(ComponentContext parent, IndexedNode<Object> node, IndexedNode<Object> rootNode) {
            super(parent, node);
            this.rootNode = rootNode;
        }

        @Override
        public Component getNextChildComponent(ComponentContext previousChildContext, Component previousChildComponent) {
            int index = previousChildContext != null ? previousChildContext.getNode().getIndex() + 1 : 0;
            // The number is computed only here and in the other contexts that build components
            // themselves. Contexts that only delegate pass previousChildComponent down instead.
            int nextComponentNumber = previousChildComponent != null ? previousChildComponent.getNextComponentNumber() : 0;
            Component nextComponent = null;
            final IndexedNode<Object> runDelNode = getNode();
            IndexedNodeList<Object> nodeList = (IndexedNodeList<Object>) ((ContentAccessor) runDelNode.getData()).getContent();
            for (int i = index; nextComponent == null && i < nodeList.size(); i++) {
                IndexedNode<Object> childNode = nodeList.getNode(i);
                Object contentObject = Component.getContentModel(childNode, runDelNode.getData());
                if (contentObject instanceof P) {
                    nextComponent = new Component.ParagraphComponent(this, childNode, rootNode, nextComponentNumber);
                } else if (contentObject instanceof Tbl) {
                    nextComponent = new Component.TableComponent(this, childNode, rootNode, nextComponentNumber);
                }
            }
            return nextComponent;
        }
    }

    /**
     * Inline structured document tag inside a paragraph. It delegates runs, hyperlinks, insertions
     * and deletions to nested contexts. A simple field becomes one component as a whole, without
     * descending into its content.
     */
    static public class SdtParagraphContext extends ComponentContext {

        final private IndexedNode<Object> paragraphNode;

        public SdtParagraphContext(ComponentContext parent, IndexedNode<Object> node, IndexedNode<Object> paragraphNode) {
            super(parent, node);
            this.paragraphNode = paragraphNode;
        }

        @Override
        public Component getNextChildComponent(ComponentContext previousChildContext, Component previousChildComponent) {
            int index = previousChildContext != null ? previousChildContext.getNode().getIndex() + 1 : 0;
            int nextComponentNumber = previousChildComponent != null ? previousChildComponent.getNextComponentNumber() : 0;
            Component nextComponent = null;
            final IndexedNode<Object> runDelNode = getNode();
            IndexedNodeList<Object> nodeList = (IndexedNodeList<Object>) ((ContentAccessor) runDelNode.getData()).getContent();
            for (int i = index; nextComponent == null && i < nodeList.size(); i++) {
                IndexedNode<Object> childNode = nodeList.getNode(i);
                Object contentObject = Component.getContentModel(childNode, runDelNode.getData());
                if (contentObject instanceof R) {
                    TextRunContext textRunContext = new TextRunContext(this, childNode, paragraphNode);
                    nextComponent = textRunContext.getNextChildComponent(null, previousChildComponent);
                } else if (contentObject instanceof P.Hyperlink) {
                    HyperlinkContext hyperlinkContext = new HyperlinkContext(this, childNode, paragraphNode);
                    nextComponent = hyperlinkContext.getNextChildComponent(null, previousChildComponent);
                } else if (contentObject instanceof RunIns) {
                    RunInsContext runInsContext = new RunInsContext(this, childNode, paragraphNode);
                    nextComponent = runInsContext.getNextChildComponent(null, previousChildComponent);
                } else if (contentObject instanceof RunDel) {
                    RunDelContext runDelContext = new RunDelContext(this, childNode, paragraphNode);
                    nextComponent = runDelContext.getNextChildComponent(null, previousChildComponent);
                } else if (contentObject instanceof CTSimpleField) {
                    // The simple field gets the next number directly, because no nested context
                    // computes it here.
                    nextComponent = new Component.FldSimpleComponent(this, childNode, paragraphNode, nextComponentNumber);
                }
            }
            return nextComponent;
        }
    }

    private ComponentContext parentContext;
    private IndexedNode<Object> node;

    /**
     * The parent is stored as given. Both the parent and the node can be replaced later through
     * the setters.
     */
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
     * Returns the first component after previousChildContext's node, or null once this node has no
     * further children that produce one. A null previousChildContext starts at the first child.
     * The previous context must wrap a direct child of this node, since only its index is used.
     */
    public abstract Component getNextChildComponent(ComponentContext previousChildContext, Component previousChildComponent);
}
