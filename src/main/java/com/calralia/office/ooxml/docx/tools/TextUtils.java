package com.calralia.office.ooxml.docx.tools;

import jakarta.xml.bind.JAXBException;

import org.docx4j.XmlUtils;
import org.docx4j.jaxb.Context;
import org.docx4j.wml.ParaRPr;
import org.docx4j.wml.RPr;

public class TextUtils {

    /**
     * A copy of a run's properties as the properties of a paragraph mark; null for null.
     */
    public static ParaRPr cloneRPrToParaRPr(RPr rPr) {
        if (rPr == null) {
            return null;
        }
        try {
            return (ParaRPr)XmlUtils.unmarshalString(XmlUtils.marshaltoString(rPr, true, false), Context.jc, ParaRPr.class);
        } catch (JAXBException e) {
            throw new IllegalStateException(e);
        }
    }
}
