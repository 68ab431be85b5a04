package com.calralia.office;

import com.calralia.session.Session;

import java.io.InputStream;

/**
 * Stand-in for the host office server's export filter interface: the host creates the filter and
 * calls createDocument with a .docx stream and a JSON list of operations.
 */
public interface IExporter {

    InputStream createDocument(Session session, InputStream documentStm, String applyOperations, IResourceManager resourceManager, DocumentProperties documentProperties, boolean createFinalDocument) throws FilterException;
}
