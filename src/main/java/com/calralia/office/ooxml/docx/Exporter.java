/*
 * Turns a DOCX input stream plus a string of operations into a resulting document stream by
 * handing both to a DocxOperationDocument, which does the work; the exporter only passes in the
 * service lookup, converts failures and detaches the memory listener afterwards.
 */
package com.calralia.office.ooxml.docx;

import com.calralia.office.DocumentProperties;
import com.calralia.office.FilterException;
import com.calralia.office.IExporter;
import com.calralia.office.IResourceManager;
import com.calralia.server.ServiceLookup;
import com.calralia.session.Session;

import java.io.InputStream;

import org.xlsx4j.jaxb.Context;

public class Exporter implements IExporter {

    final ServiceLookup services;

    public Exporter(ServiceLookup _services) {
        super();

        services = _services;
        // Called for its side effect only; the returned SpreadsheetML object factory is not kept.
        Context.getsmlObjectFactory();
    }

    @Override
    public InputStream createDocument(Session session, InputStream documentStm, String applyOperations, IResourceManager resourceManager, DocumentProperties documentProperties, boolean createFinalDocument) throws FilterException {
        DocxOperationDocument operationDocument = null;
        try {
            operationDocument = new DocxOperationDocument(session, services, documentStm, resourceManager, documentProperties);
            operationDocument.setCreateFinalDocument(createFinalDocument);
            return operationDocument.createDocument(applyOperations);
        } catch (Throwable e) {
            // Every Throwable, errors included, leaves as whatever getRethrowException builds from
            // it.
            throw DocxOperationDocument.getRethrowException(e);
        } finally {
            // Null only when the constructor threw, so there is no listener to remove then.
            if (null != operationDocument) {
                operationDocument.removeMemoryListener();
            }
        }
    }
}
