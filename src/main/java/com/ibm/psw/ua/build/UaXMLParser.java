package com.ibm.psw.ua.build;

import java.io.File;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;

/**
 * Parses an XML file into a DOM document. External entities resolve relative to the file, so
 * help XML can use the symbols entity file.
 */
public class UaXMLParser
{
    private static final boolean debug_ = false;
    private static void debug_(String message)
    {
        if (debug_)
            System.out.println("UaXMLParser: " + message);
    }

    /**
     * Returns null when the file can't be read or parsed.
     */
    public Document parse(String filename)
    {
        try
        {
            // Parsing from a File gives a system ID, so relative external entities resolve from
            // the file's folder.
            return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new File(filename));
        }
        catch (Exception e)
        {
            // Errors are quiet unless debug_ is set, so callers must check for null.
            debug_("cannot parse " + filename + ": " + e);
            return null;
        }
    }
}
