/*
 * A FileFilter that accepts plain files whose name equals a set name, ends with a set suffix or
 * starts with a set prefix. Each criterion left null is ignored, so a filter with none set accepts
 * nothing. UaBuildRequest sets only the ".jar" suffix to list the jars in a directory.
 */
package com.ibm.psw.ua.build;

import java.io.File;
import java.io.FileFilter;

public class UaFileFilter implements FileFilter
{
    private static final String COPYRIGHT =
             "Licensed Materials-Property of IBM"
           + "\nPS for the Web"
           + "\n(C)Copyright IBM Corp 2000,2004"
           + "\nAll rights reserved"
           + "\nUS Govt Users Restricted Rights-Use,"
           + "duplication,or disclosure restricted by GSA ADP Schedule Contract w/IBM Corp";

    private String nameStr_ = null;
    private String startStr_ = null;
    private String endStr_ = null;

    public UaFileFilter()
    {
    }

    public UaFileFilter (String name, String start, String end)
    {
        setFileName(name);
        setStartString(start);
        setEndString(end);
    }

    public void setFileName(String name)
    {
        nameStr_ = name;
    }

    public void setStartString(String start)
    {
        startStr_ = start;
    }

    public void setEndString(String end)
    {
        endStr_ = end;
    }


    /**
     * The checks run in the order name, suffix, prefix, and the first match accepts. Matching is
     * case-sensitive: with suffix ".jar", "help.jar" passes but "help.JAR" does not.
     */
    public final boolean accept(File file)
    {
        // assume it's a file we don't want
        boolean useIt = false;

        // Directories are rejected before any name check, so a folder named "x.jar" is never
        // accepted.
        if(file.isDirectory())
            return useIt;
        else
        {
            String filename = file.getName();

            // if this file matches the nameStr_, ends with endStr_
            // or starts with startStr_, then that's a file we want
            if (nameStr_ != null && filename.equals(nameStr_))
            {
                useIt = true;
            }
            else if (endStr_ != null && filename.endsWith(endStr_))
            {
                useIt = true;
            }
            else if (startStr_ != null && filename.startsWith(startStr_))
            {
                useIt = true;
            }
        }
        return useIt;
    }
}
