/*
 * Helpers for table properties: one fetches or creates a table's w:tblPr, the other fills it with
 * the look and row band size of a new table.
 */
package com.calralia.office.ooxml.docx.tools;

import java.math.BigInteger;

import org.docx4j.jaxb.Context;
import org.docx4j.sharedtypes.STOnOff;
import org.docx4j.wml.CTTblLook;
import org.docx4j.wml.CTTblPrBase;
import org.docx4j.wml.Tbl;
import org.docx4j.wml.TblPr;

public class Table {

    /**
     * The table's properties, created when it has none.
     */
    public static TblPr getTableProperties(Tbl tbl) {
        TblPr tblPr = tbl.getTblPr();
        if (tblPr == null) {
            tblPr = Context.getWmlObjectFactory().createTblPr();
            tblPr.setParent(tbl);
            // The new properties get the table as parent and are attached, so a second call
            // returns this same object.
            tbl.setTblPr(tblPr);
        }
        return tblPr;
    }

    /**
     * The look of a new table: first row, first column and banded rows; row band size 1.
     */
    public static void initLookAndRowBandSize(TblPr tblPr) {
        final CTTblLook tblLook = Context.getWmlObjectFactory().createCTTblLook();
        tblLook.setParent(tblPr);
        // This hex value is set together with the flags below: first row and first column on, last
        // row and column off, horizontal bands on and vertical bands off.
        tblLook.setVal("04A0");
        tblLook.setFirstRow(STOnOff.ONE);
        tblLook.setLastRow(STOnOff.ZERO);
        tblLook.setFirstColumn(STOnOff.ONE);
        tblLook.setLastColumn(STOnOff.ZERO);
        tblLook.setNoHBand(STOnOff.ZERO);
        tblLook.setNoVBand(STOnOff.ONE);
        tblPr.setTblLook(tblLook);
        // Any look and row band size already present are replaced.
        final CTTblPrBase.TblStyleRowBandSize rowBandSize = Context.getWmlObjectFactory().createCTTblPrBaseTblStyleRowBandSize();
        rowBandSize.setParent(tblPr);
        rowBandSize.setVal(BigInteger.ONE);
        tblPr.setTblStyleRowBandSize(rowBandSize);
    }
}
