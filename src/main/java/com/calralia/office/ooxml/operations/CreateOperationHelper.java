package com.calralia.office.ooxml.operations;

/**
 * Helper that turns a document back into operations; here it is only the parameter type of
 * Component.createJSONAttrs.
 */
public class CreateOperationHelper {
}
