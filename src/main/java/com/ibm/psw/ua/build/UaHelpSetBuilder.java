package com.ibm.psw.ua.build;

import com.sun.java.help.search.Indexer;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.StringReader;
import java.io.StringWriter;
import java.io.Writer;
import java.lang.reflect.InvocationTargetException;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;
import java.util.Properties;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.Source;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Builds help sets: unpacks the help jars of a request into the sandbox, copies the back door
 * over them, runs the steps of the instruction file in the folder of each locale and publishes
 * that folder under UA_ROOT. Requests come through buildHelpSet on the caller's thread, or
 * through the request holder that this thread serves.
 */
public class UaHelpSetBuilder extends Thread
{
    /**
     * A debug build sets this and nothing clears it, so every later build of every builder logs
     * debug output.
     */
    public static boolean debug_ = false;

    // name, label, type and data of each view that a help set file can name
    private static final String VIEWS_[][] = {
        { "TOC", "Contents", "javax.help.TOCView", "toc.xml" },
        { "Index", "Index", "javax.help.IndexView", "index.xml" },
        { "MessageIndex", "Message Index", "javax.help.IndexView", "msgindex.xml" },
        { "Search", "Search", "javax.help.SearchView", "JavaHelpSearch" } };
    /**
     * Every help set refers to this map in its own folder, and no step here writes it.
     */
    private static final String MAP_FILE = "map.jhm";

    // UaBuildHelpSet starts a new builder with these when the thread has ended
    String instructionFile_ = null;
    String uaRoot_ = null;
    String sandboxRoot_ = null;
    private UaRequestHolder requestHolder_ = null;

    private static void debug_(String message)
    {
        if (debug_)
            System.out.println("UaHelpSetBuilder: " + message);
    }

    public UaHelpSetBuilder(String instructionFile, String uaRoot, String sandboxRoot, UaRequestHolder requestHolder)
    {
        super("UaHelpSetBuilder");
        instructionFile_ = instructionFile;
        uaRoot_ = uaRoot;
        sandboxRoot_ = sandboxRoot;
        requestHolder_ = requestHolder;
        // a waiting builder must not keep the program alive
        setDaemon(true);
    }

    /**
     * Builds each request of the holder, then tells the request how it went.
     */
    public void run()
    {
        // The thread ends only when it is interrupted while waiting for a request.
        while (true)
        {
            UaBuildRequest request = null;
            try
            {
                request = requestHolder_.takeRequest();
            }
            catch (InterruptedException e)
            {
                return;
            }
            // buildHelpSet is synchronized, so this waits for a build started from another thread
            // to finish.
            request.notifyFinished(buildHelpSet(request, debug_));
        }
    }

    /**
     * Returns whether the build finished: false when the instruction file can't be read or no
     * jar could be opened. Failed steps are logged as errors, a missing locale folder as a
     * warning, and the build goes on.
     */
    public synchronized boolean buildHelpSet(UaBuildRequest request, boolean debug)
    {
        if (debug)
            debug_ = true;
        long start = System.currentTimeMillis();
        UaLogger logger = UaLogger.getLogger();
        UaBuildInstruction instruction = null;
        try
        {
            instruction = new UaBuildInstruction(instructionFile_);
        }
        catch (Exception e)
        {
            logger.error("Cannot read the instruction file " + instructionFile_, e);
            return false;
        }
        debug_(instruction.toString());

        File sandbox = new File(sandboxRoot_);
        // A jar that fails is logged and skipped; the build stops only when no jar opened.
        int opened = 0;
        List jars = request.getJarList();
        for (int i = 0; jars != null && i < jars.size(); i++)
        {
            try
            {
                UaFileManager.unpackJar((String) jars.get(i), sandbox);
                logger.info("Unpacked " + jars.get(i));
                opened++;
            }
            catch (IOException e)
            {
                logger.error("Cannot unpack " + jars.get(i), e);
            }
        }
        if (opened == 0)
        {
            logger.error("No help jar could be opened", null);
            return false;
        }
        // The back door is copied after the jars, so its files replace theirs. If the copy fails,
        // the failure is logged and the build goes on.
        if (request.getBackDoor() != null)
        {
            try
            {
                UaFileManager.copyTree(new File(request.getBackDoor()), sandbox);
            }
            catch (IOException e)
            {
                logger.error("Cannot copy the back door " + request.getBackDoor(), e);
            }
        }

        List locales = request.getLocaleList();
        // Without a locale list, only the default locale is built.
        if (locales == null || locales.isEmpty())
        {
            locales = new Vector();
            locales.add(UaBuildHelpSet.DEFAULT_LOCALE);
        }
        for (int i = 0; i < locales.size(); i++)
        {
            String locale = (String) locales.get(i);
            File localeDir = new File(sandbox, locale);
            if (!localeDir.isDirectory())
            {
                logger.warning("No folder for locale " + locale + " in " + sandbox);
                continue;
            }
            // The steps run in the sandbox folder, and only then is the folder copied to UA_ROOT.
            buildLocale_(instruction, localeDir);
            try
            {
                UaFileManager.copyTree(localeDir, new File(uaRoot_, locale));
                logger.info("Published " + locale + " in " + uaRoot_);
            }
            catch (IOException e)
            {
                logger.error("Cannot publish " + locale + " in " + uaRoot_, e);
            }
        }
        debug_("Build took " + (System.currentTimeMillis() - start) + " ms");
        return true;
    }

    // the steps of the instruction, in the locale folder
    private void buildLocale_(UaBuildInstruction instruction, File localeDir)
    {
        UaLogger logger = UaLogger.getLogger();
        if (instruction.getSymbolsFileName() != null)
        {
            try
            {
                buildSymbols_(instruction, localeDir);
                logger.info("Built the symbols entity file in " + localeDir);
            }
            catch (Exception e)
            {
                logger.error("Cannot build the symbols entity file in " + localeDir, e);
            }
        }

        // Strings are shared, in order, by the transforms of one locale, so a transform can only
        // read an ID written by an earlier one.
        Hashtable strings = new Hashtable();
        List transforms = instruction.getTransformInstructions();
        for (int i = 0; i < transforms.size(); i++)
        {
            UaBuildInstruction.Transform transform = (UaBuildInstruction.Transform) transforms.get(i);
            try
            {
                transform_(transform, localeDir, strings);
                logger.info("Transform" + transform + " in " + localeDir);
            }
            catch (Exception e)
            {
                logger.error("Transform" + transform + " failed in " + localeDir, e);
            }
        }

        // Search databases come after the transforms, so they can index the transform output.
        List searches = instruction.getBuildSearchInstructions();
        for (int i = 0; i < searches.size(); i++)
        {
            UaBuildInstruction.BuildSearchDB search = (UaBuildInstruction.BuildSearchDB) searches.get(i);
            try
            {
                buildSearchDatabase_(search, localeDir);
                logger.info("Search database" + search + " in " + localeDir);
            }
            catch (Exception e)
            {
                logger.error("Search database" + search + " failed in " + localeDir, e);
            }
        }

        // Help sets come last, because writeHelpSet_ lists only views whose files already exist.
        List helpSets = instruction.getHelpSets();
        for (int i = 0; i < helpSets.size(); i++)
        {
            UaBuildInstruction.HelpSet helpSet = (UaBuildInstruction.HelpSet) helpSets.get(i);
            try
            {
                writeHelpSet_(helpSet, localeDir);
                logger.info("Wrote help set" + helpSet + " in " + localeDir);
            }
            catch (IOException e)
            {
                logger.error("Cannot write help set" + helpSet + " in " + localeDir, e);
            }
        }
    }

    // a directory of the instruction: relative ones are taken from the locale folder
    private File resolve_(File localeDir, String directory)
    {
        // A null or empty directory means the locale folder itself.
        if (directory == null || directory.length() == 0)
            return localeDir;
        File dir = new File(directory);
        return dir.isAbsolute() ? dir : new File(localeDir, directory);
    }

    // one <!ENTITY key "value"> line for each entry of each .properties file of the input directory
    private void buildSymbols_(UaBuildInstruction instruction, File localeDir) throws IOException
    {
        // Files are read in name order. When a key appears in two files, both lines are written,
        // and an XML parser keeps the first declaration.
        StringBuffer sb = new StringBuffer();
        List files = UaFileManager.listFilesInDirectory(resolve_(localeDir, instruction.getSymbolsInputDirectory()).getPath(), ".properties");
        for (int i = 0; i < files.size(); i++)
        {
            Properties symbols = new Properties();
            FileInputStream in = new FileInputStream((File) files.get(i));
            try
            {
                symbols.load(in);
            }
            finally
            {
                in.close();
            }
            for (Enumeration keys = symbols.propertyNames(); keys.hasMoreElements(); )
            {
                String key = (String) keys.nextElement();
                // Keys are written as they are, so they must be valid XML names.
                sb.append("<!ENTITY " + key + " \"" + escape_(symbols.getProperty(key)) + "\">\n");
            }
        }
        write_(new File(resolve_(localeDir, instruction.getSymbolsOutputDirectory()), instruction.getSymbolsFileName()), sb.toString());
    }

    // escapes text for XML content, attribute and entity values
    private static String escape_(String text)
    {
        // & is replaced first, or the & of the later escapes would be escaped again. % is escaped
        // because an entity value would read it as a parameter entity reference. For example, a
        // "b" & 5% becomes a &quot;b&quot; &amp; 5&#37;.
        return text.replace("&", "&amp;").replace("<", "&lt;").replace("\"", "&quot;").replace("%", "&#37;");
    }

    private void write_(File file, String text) throws IOException
    {
        file.getParentFile().mkdirs();
        // Always UTF-8, which matches the encoding declared in the help set header.
        Writer out = new OutputStreamWriter(new FileOutputStream(file), "UTF-8");
        try
        {
            out.write(text);
        }
        finally
        {
            out.close();
        }
    }

    /*
     * The input is the input file; or, when its name is empty, every .xml file of its directory
     * under one mergeXML root; or the text kept under the input string ID. The result goes to the
     * output file, or is kept under the output string ID.
     */
    private void transform_(UaBuildInstruction.Transform transform, File localeDir, Hashtable strings) throws Exception
    {
        Transformer transformer = TransformerFactory.newInstance().newTransformer(
            new StreamSource(new File(resolve_(localeDir, transform.xslDirectory), transform.xslFilename)));
        Source source = null;
        // When inputDirectory is set, inputFilename must not be null; an empty name chooses the
        // merge.
        if (transform.inputDirectory != null && transform.inputFilename.length() > 0)
            source = new StreamSource(new File(resolve_(localeDir, transform.inputDirectory), transform.inputFilename));
        else if (transform.inputDirectory != null)
        {
            // The root element of each file becomes a child of the mergeXML root, in file name
            // order.
            Document merged = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
            Element root = merged.createElement(UaBuildInstruction.MERGEXML);
            merged.appendChild(root);
            UaXMLParser parser = new UaXMLParser();
            List files = UaFileManager.listFilesInDirectory(resolve_(localeDir, transform.inputDirectory).getPath(), ".xml");
            for (int i = 0; i < files.size(); i++)
            {
                Document document = parser.parse(((File) files.get(i)).getPath());
                // One file that can't be parsed fails the whole transform, so no partial merge is
                // written.
                if (document == null)
                    throw new Exception("Cannot parse " + files.get(i));
                root.appendChild(merged.importNode(document.getDocumentElement(), true));
            }
            source = new DOMSource(merged);
        }
        else
        {
            // With no input directory, the input is the text of an earlier transform of this
            // locale; an unknown ID is an error.
            String text = transform.inputStringID == null ? null : (String) strings.get(transform.inputStringID);
            if (text == null)
                throw new Exception("No input");
            source = new StreamSource(new StringReader(text));
        }

        // When both an output file and a string ID are set, the file wins.
        if (transform.outputFilename != null)
        {
            File file = new File(resolve_(localeDir, transform.outputDirectory), transform.outputFilename);
            file.getParentFile().mkdirs();
            OutputStream out = new FileOutputStream(file);
            try
            {
                transformer.transform(source, new StreamResult(out));
            }
            finally
            {
                out.close();
            }
        }
        else if (transform.outputStringID != null)
        {
            StringWriter out = new StringWriter();
            transformer.transform(source, new StreamResult(out));
            // Replaces any earlier text kept under the same ID.
            strings.put(transform.outputStringID, out.toString());
        }
        else
            throw new Exception("No output");
    }

    // indexes the HTML files of the input directory, recording paths relative to the locale folder
    private void buildSearchDatabase_(UaBuildInstruction.BuildSearchDB search, File localeDir) throws Exception
    {
        File config = File.createTempFile("uabuildhs", ".cfg");
        try
        {
            // IndexRemove strips this prefix from the indexed paths. For example, "/s/en/" taken
            // from /s/en/topics/a.html leaves topics/a.html.
            write_(config, "IndexRemove " + localeDir.getAbsolutePath() + File.separator + "\n");
            // the indexer binds a static HTML parser callback to its first run, so each run
            // takes its own copy of the indexer's classes
            URLClassLoader loader = new URLClassLoader(new URL[] {
                Indexer.class.getProtectionDomain().getCodeSource().getLocation() }, ClassLoader.getPlatformClassLoader());
            try
            {
                Class indexer = loader.loadClass(Indexer.class.getName());
                indexer.getMethod("compile", String[].class).invoke(indexer.getDeclaredConstructor().newInstance(),
                    (Object) new String[] { "-c", config.getPath(),
                        "-db", resolve_(localeDir, search.outputDirectory).getAbsolutePath(),
                        resolve_(localeDir, search.inputDirectory).getAbsolutePath() });
            }
            catch (InvocationTargetException e)
            {
                // Only the cause is kept, so the log shows the indexer's own error and not the
                // reflection wrapper.
                throw new Exception(String.valueOf(e.getCause()));
            }
            finally
            {
                // Closing the loader releases its copy of the classes after each run.
                loader.close();
            }
        }
        finally
        {
            // The temporary config is removed even when indexing fails.
            config.delete();
        }
    }

    // <name>.hs, naming the map and each view whose file is in the locale folder
    private void writeHelpSet_(UaBuildInstruction.HelpSet helpSet, File localeDir) throws IOException
    {
        StringBuffer sb = new StringBuffer("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<helpset version=\"2.0\">\n");
        sb.append("<title>" + escape_(helpSet.title) + "</title>\n");
        sb.append("<maps><homeID>" + escape_(helpSet.homeID) + "</homeID><mapref location=\"" + MAP_FILE + "\"/></maps>\n");
        for (int i = 0; i < VIEWS_.length; i++)
        {
            // Views are listed in VIEWS_ order, and only when their data is in the locale folder.
            if (new File(localeDir, VIEWS_[i][3]).exists())
                sb.append("<view><name>" + VIEWS_[i][0] + "</name><label>" + VIEWS_[i][1] + "</label><type>"
                          + VIEWS_[i][2] + "</type><data>" + VIEWS_[i][3] + "</data></view>\n");
        }
        write_(new File(localeDir, helpSet.name + ".hs"), sb.append("</helpset>\n").toString());
    }
}
