/*
 * Loads a WordprocessingML package from a stream when constructed, applies a JSON array of
 * operations to its body, saves the result into memory and returns it as a stream. createDocument
 * builds one root component over the body and runs the inherited memory check before each
 * operation, so a low-memory flag raised by the JVM listener stops the run between operations.
 * applyOperation resolves the start position through the component tree, then inserts a paragraph
 * or table, deletes, or sets attributes; any other name fails. getCommentsPart reads the comments
 * part and can add one.
 */
package com.calralia.office.ooxml.docx;

import com.calralia.office.DocumentProperties;
import com.calralia.office.FilterException;
import com.calralia.office.IResourceManager;
import com.calralia.office.ooxml.OperationDocument;
import com.calralia.office.ooxml.components.Component;
import com.calralia.office.ooxml.docx.components.DocxComponent;
import com.calralia.office.ooxml.docx.components.RootComponent;
import com.calralia.server.ServiceLookup;
import com.calralia.session.Session;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import org.docx4j.jaxb.Context;
import org.docx4j.openpackaging.exceptions.Docx4JException;
import org.docx4j.openpackaging.exceptions.InvalidFormatException;
import org.docx4j.openpackaging.packages.WordprocessingMLPackage;
import org.docx4j.openpackaging.parts.WordprocessingML.CommentsPart;
import org.docx4j.openpackaging.parts.WordprocessingML.MainDocumentPart;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A .docx that operations are applied to through its component tree.
 */
public class DocxOperationDocument extends OperationDocument {

    private final WordprocessingMLPackage opcPackage;

    public DocxOperationDocument(Session session, ServiceLookup services, InputStream documentStm, IResourceManager resourceManager, DocumentProperties documentProperties) throws Docx4JException {
        super(session, services, resourceManager, documentProperties);
        opcPackage = WordprocessingMLPackage.load(documentStm);
    }

    /**
     * Applies the operations, a JSON array, in order and returns the saved document.
     */
    public InputStream createDocument(String operations) throws Exception {
        // The root is built once per call, and every operation resolves its positions from it
        // against the body as earlier operations left it.
        final RootComponent rootComponent = new RootComponent(opcPackage.getMainDocumentPart().getJaxbElement().getBody());
        final JSONArray operationArray = new JSONArray(operations);
        for (int i = 0; i < operationArray.length(); i++) {
            // The check runs before every operation, including the first; once the flag is set,
            // this call fails and nothing is saved.
            checkMemory();
            applyOperation(rootComponent, operationArray.getJSONObject(i));
        }
        final ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        opcPackage.save(outputStream);
        return new ByteArrayInputStream(outputStream.toByteArray());
    }

    private void applyOperation(RootComponent rootComponent, JSONObject operation) throws Exception {
        final String name = operation.getString("name");
        final JSONArray start = operation.getJSONArray("start");
        // The last number of start picks the child and the numbers before it lead down to the
        // parent; for start [2, 5], the walk goes to the root's child holding 2 and then looks for
        // its child holding 5. An empty start makes the index -1, and getInt throws.
        final int number = start.getInt(start.length() - 1);
        final Component parent = rootComponent.getComponent(start, start.length() - 1);
        // A null component is allowed for inserts; every other operation fails on it below.
        final Component component = parent != null ? parent.getChildComponent(number) : null;
        final JSONArray end = operation.optJSONArray("end");
        // Without end, the range is the single number from start; only end's last number is used,
        // and its other numbers are never compared with start's.
        final int endNumber = end != null ? end.getInt(end.length() - 1) : number;
        final JSONObject attrs = operation.optJSONObject("attrs");
        if (name.equals("insertParagraph") || name.equals("insertTable")) {
            // A null parent also fails here, because instanceof is false for null.
            if (!(parent instanceof RootComponent)) {
                throw new FilterException(name + ": no paragraphs or tables at " + start);
            }
            final Component newComponent = ((DocxComponent)parent).insertChildComponent(parent, parent.getNode(), number, component, name.equals("insertParagraph") ? Component.Type.PARAGRAPH : Component.Type.TABLE);
            if (attrs != null) {
                newComponent.applyAttrsFromJSON(this, attrs);
            }
        } else if (component == null) {
            throw new FilterException(name + ": no component at " + start);
        } else if (name.equals("delete")) {
            // The split comes first so that the component begins at number; the count is then
            // inclusive, so start 3 and end 5 delete 3.
            component.splitStart(number, Component.SplitMode.DELETE);
            component.delete(this, endNumber - number + 1);
        } else if (name.equals("setAttributes")) {
            component.splitStart(number, Component.SplitMode.ATTRIBUTE);
            Component last = component;
            // Moves forward to the component whose range holds endNumber; with components at 0
            // (next 1) and 1 to 4 (next 5) and endNumber 3, the first is passed and the second is
            // kept.
            while (last != null && last.getNextComponentNumber() <= endNumber) {
                last = last.getNextComponent();
            }
            if (last == null) {
                throw new FilterException(name + ": no component at " + end);
            }
            last.splitEnd(endNumber, Component.SplitMode.ATTRIBUTE);
            // attrs is required here; if it is missing, getJSONObject throws after the splits have
            // already changed the document.
            final JSONObject setAttrs = operation.getJSONObject("attrs");
            // Each component from the split start up to endNumber gets the same attributes;
            // splitEnd has already made the last one end at endNumber.
            for (Component c = component; c != null && c.getComponentNumber() <= endNumber; c = c.getNextComponent()) {
                c.applyAttrsFromJSON(this, setAttrs);
            }
        } else {
            throw new FilterException("unknown operation: " + name);
        }
    }

    /**
     * The document's comments part; without one, null, or a new empty one when create is set.
     */
    public CommentsPart getCommentsPart(boolean create) throws InvalidFormatException {
        final MainDocumentPart mainDocumentPart = opcPackage.getMainDocumentPart();
        // A new part gets an empty comments element and is added to the main part, so the final
        // getCommentsPart() returns it.
        if (mainDocumentPart.getCommentsPart() == null && create) {
            final CommentsPart commentsPart = new CommentsPart();
            commentsPart.setJaxbElement(Context.getWmlObjectFactory().createComments());
            mainDocumentPart.addTargetPart(commentsPart);
        }
        return mainDocumentPart.getCommentsPart();
    }
}
