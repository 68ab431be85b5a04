package com.calralia.office;

import com.calralia.office.ooxml.docx.Exporter;

import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;

/**
 * Stand-in for the host office server, as the start: reads the .docx and the operations file,
 * hands both to the filter and writes the .docx it returns.
 * Arguments: in.docx operations.json out.docx
 */
public class FilterHost {

    public static void main(String[] args) throws Exception {
        try (InputStream documentStm = Files.newInputStream(Path.of(args[0]))) {
            final String operations = Files.readString(Path.of(args[1]));
            final InputStream result = new Exporter(null).createDocument(null, documentStm, operations, null, null, true);
            Files.copy(result, Path.of(args[2]), StandardCopyOption.REPLACE_EXISTING);
        } catch (FilterException e) {
            System.err.println(e.getMessage());
            System.exit(1);
        }
    }
}
