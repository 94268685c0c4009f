package com.ibm.psw.ua.build;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * The file work of a build: listing files, unpacking help jars and copying trees.
 */
public class UaFileManager
{
    /**
     * The files of the directory whose names end with ending, by name; empty when there is no
     * such directory.
     */
    public static List listFilesInDirectory(String dirName, String ending)
    {
        Vector result = new Vector();
        // A null listFiles result, for a missing or unreadable directory, leaves the list empty.
        File[] files = new File(dirName).listFiles(new UaFileFilter(null, null, ending));
        if (files != null)
        {
            // The order of listFiles is not defined, so sorting by path gives a stable order.
            Arrays.sort(files);
            result.addAll(Arrays.asList(files));
        }
        return result;
    }

    /**
     * Unpacks the jar, given as a file path or a URL, into destDir. A jar with no entries is
     * taken as one that could not be opened.
     */
    public static void unpackJar(String jarName, File destDir) throws IOException
    {
        File jarFile = new File(jarName);
        // A name that is an existing file is opened as a file; anything else must parse as a URL,
        // or a MalformedURLException is thrown.
        URL url = jarFile.isFile() ? jarFile.toURI().toURL() : new URL(jarName);
        int entries = 0;
        ZipInputStream in = new ZipInputStream(url.openStream());
        try
        {
            // entries goes up after each entry is handled, so an empty stream or one that is not a
            // zip leaves it at 0.
            for (ZipEntry entry = in.getNextEntry(); entry != null; entry = in.getNextEntry(), entries++)
            {
                File out = new File(destDir, entry.getName());
                if (entry.isDirectory())
                    out.mkdirs();
                else
                {
                    // A jar need not list a directory before its files, so the parents are made
                    // here.
                    out.getParentFile().mkdirs();
                    // Copies only this entry's bytes, because the stream ends at the end of the
                    // entry.
                    Files.copy(in, out.toPath(), StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
        finally
        {
            in.close();
        }
        if (entries == 0)
            throw new IOException(jarName + " is not a jar");
    }

    /**
     * Copies the tree of src over dest, replacing files that are there.
     */
    public static void copyTree(File src, File dest) throws IOException
    {
        // Files in dest that are not in src are kept.
        if (src.isDirectory())
        {
            dest.mkdirs();
            String names[] = src.list();
            for (int i = 0; i < names.length; i++)
                copyTree(new File(src, names[i]), new File(dest, names[i]));
        }
        else
            Files.copy(src.toPath(), dest.toPath(), StandardCopyOption.REPLACE_EXISTING);
    }
}
