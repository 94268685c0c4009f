/*
 * Tests the help-set builder end to end, along with two of its helpers. The sample jar is packed
 * from example/helpjar and built into a temporary folder. The result is checked through the log,
 * the written .hs and TOC files and a JavaHelp full-text search. Exit codes are checked by running
 * UaBuildHelpSet, or this class's own main for asynchronous builds, in a child JVM. The web tests
 * also use the static helpers sampleJar and buildSample to get a built sample.
 */
package com.ibm.psw.ua.build;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Enumeration;
import java.util.List;
import java.util.Locale;
import java.util.Vector;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.help.HelpSet;
import javax.help.search.MergingSearchEngine;
import javax.help.search.SearchEvent;
import javax.help.search.SearchItem;
import javax.help.search.SearchListener;
import javax.help.search.SearchQuery;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class UaBuildHelpSetTest
{
    /**
     * This path is relative to the working directory, as is example/helpjar, so the tests must run
     * from the project root.
     */
    public static final String INSTRUCTION = "example/instruction.xml";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** Packs the sample help jar tree of example/ into dir. */
    public static String sampleJar(File dir) throws Exception
    {
        final Path tree = Paths.get("example/helpjar");
        File jar = new File(dir, "sample.jar");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(jar)))
        {
            // The method reference makes the stream from Files.walk usable in a for-each loop.
            // Only regular files are stored, so no directory entries are written.
            for (Path file : (Iterable<Path>) Files.walk(tree).filter(Files::isRegularFile)::iterator)
            {
                // Entry names are made relative to the tree and use forward slashes on any
                // platform; for example, example/helpjar/html/intro.html gives html/intro.html.
                out.putNextEntry(new ZipEntry(tree.relativize(file).toString().replace('\\', '/')));
                Files.copy(file, out);
            }
        }
        return jar.getPath();
    }

    /** Builds the sample help set into root/en, as the program does. */
    public static boolean buildSample(File root) throws Exception
    {
        Vector jars = new Vector();
        jars.add(sampleJar(root));
        return new UaBuildHelpSet(INSTRUCTION, root.getPath(), null).build(new UaBuildRequest(jars));
    }

    @Test
    public void buildsTheSampleHelpSet() throws Exception
    {
        File root = tmp.getRoot();
        assertTrue(buildSample(root));
        // The assertion message is the build log, so a nonzero error count shows the reason.
        assertEquals(new String(Files.readAllBytes(new File(root, "uabuildhs.log").toPath())), 0, UaLogger.getLogger().getErrorCount());
        assertTrue(new String(Files.readAllBytes(new File(root, "en/sample.hs").toPath())).contains("<homeID>intro</homeID>"));
        assertTrue(new String(Files.readAllBytes(new File(root, "en/toc.xml").toPath())).contains("Sample Widget overview"));

        // The built help set is opened with JavaHelp and searched the way the web view's full-text
        // search does it, with a latch in place of a wait loop.
        HelpSet hs = new HelpSet(null, new File(root, "en/sample.hs").toURI().toURL());
        final Vector found = new Vector();
        final CountDownLatch finished = new CountDownLatch(1);
        SearchQuery query = new MergingSearchEngine(hs.getNavigatorView("Search")).createQuery();
        query.addSearchListener(new SearchListener()
        {
            public void itemsFound(SearchEvent e)
            {
                for (Enumeration items = e.getSearchItems(); items.hasMoreElements(); )
                    found.add(((SearchItem) items.nextElement()).getFilename());
            }

            public void searchStarted(SearchEvent e)
            {
            }

            public void searchFinished(SearchEvent e)
            {
                finished.countDown();
            }
        });
        query.start("unpack", Locale.ENGLISH);
        // Gives up after 20 seconds, failing the test if the search never reports that it
        // finished.
        assertTrue(finished.await(20, TimeUnit.SECONDS));
        // The built search database must find the word in the install page but not in the intro
        // page.
        assertTrue(found.contains("html/install.html"));
        assertFalse(found.contains("html/intro.html"));
    }

    private int run(String... args) throws Exception
    {
        Vector command = new Vector();
        // The child runs the same java executable with this JVM's class path, so it loads the same
        // classes as the test.
        command.add(System.getProperty("java.home") + "/bin/java");
        command.add("-cp");
        command.add(System.getProperty("java.class.path"));
        command.addAll(List.of(args));
        ProcessBuilder builder = new ProcessBuilder(command).redirectErrorStream(true);
        // Standard error is merged into the output file, which each run overwrites. The return
        // value is the child's exit code.
        builder.redirectOutput(new File(tmp.getRoot(), "out.txt"));
        return builder.start().waitFor();
    }

    @Test
    public void mainExitsWithOneForABadJarAndTwoForAMissingLocale() throws Exception
    {
        File bad = tmp.newFile("bad.jar");
        Files.write(bad.toPath(), "not a jar".getBytes());
        String root = tmp.newFolder("ua").getPath();
        String main = UaBuildHelpSet.class.getName();
        // A file that is not a zip archive gives exit code 1.
        assertEquals(1, run(main, "-ua_root", root, "-instruction", INSTRUCTION, "-jarfiles", bad.getPath()));
        // A missing locale, here fr, gives exit code 2. The root still ends up holding the English
        // help set.
        assertEquals(2, run(main, "-ua_root", root, "-instruction", INSTRUCTION, "-locale", "fr",
                            "-jarfiles", sampleJar(tmp.getRoot())));
        assertTrue(new File(root, "en/sample.hs").isFile());
    }

    /**
     * Child program: builds the sample asynchronously and waits for the builder to end it. With a
     * third argument the first builder thread has ended before the request is given.
     */
    public static void main(String args[]) throws Exception
    {
        Vector jars = new Vector();
        // args[0] is the ua root and args[1] is the jar to build.
        jars.add(args[1]);
        UaBuildHelpSet buildHelpSet = new UaBuildHelpSet(INSTRUCTION, args[0], null);
        if (args.length > 2)
        {
            // Each thread named UaHelpSetBuilder is interrupted and then joined, so it has stopped
            // before asyncBuild is called.
            for (Thread thread : Thread.getAllStackTraces().keySet())
            {
                if (thread.getName().equals("UaHelpSetBuilder"))
                {
                    thread.interrupt();
                    thread.join();
                }
            }
        }
        buildHelpSet.asyncBuild(new UaBuildRequest(jars));
        // If nothing ends the JVM within a minute, it exits with 3, which the test reads as a
        // failure.
        Thread.sleep(60000);
        System.exit(3);
    }

    @Test
    public void asyncBuildEndsTheProgramThroughNotifyFinished() throws Exception
    {
        String root = tmp.newFolder("ua").getPath();
        // Exit code 0 is expected from the build ending the JVM, because main on its own ends with
        // 3.
        assertEquals(0, run(getClass().getName(), root, sampleJar(tmp.getRoot())));
        assertTrue(new File(root, "en/toc.xml").isFile());
        String again = tmp.newFolder("again").getPath();
        // Repeats the check with a fresh root, this time with the builder thread stopped first.
        assertEquals(0, run(getClass().getName(), again, sampleJar(tmp.getRoot()), "ended"));
        assertTrue(new File(again, "en/toc.xml").isFile());
    }

    @Test
    public void instructionRules() throws Exception
    {
        File file = tmp.newFile("instruction.xml");
        Files.write(file.toPath(), ("<i><helpset name='a' title='attr'> Text title </helpset>"
            + "<helpset name='b' title='first'/><helpset name='b' title='second'/>"
            + "<buildSymbolsEntityFile><inputFile directory='s1'/><outputFile directory='o1' filename='f1'/></buildSymbolsEntityFile>"
            + "<buildSymbolsEntityFile><outputFile directory='o2' filename='f2'/></buildSymbolsEntityFile>"
            + "<transform><inputFile directory='d'/><outputString ID='x'/></transform>"
            + "<transform><inputString ID='x'/><inputString ID='y'/><outputFile filename='out.xml'/></transform>"
            + "<buildSearchDatabase><inputDir directory='html'/></buildSearchDatabase></i>").getBytes());
        UaBuildInstruction instruction = new UaBuildInstruction(file.getPath());

        List helpSets = instruction.getHelpSets();
        assertEquals(2, helpSets.size());
        for (int i = 0; i < 2; i++)
        {
            UaBuildInstruction.HelpSet hs = (UaBuildInstruction.HelpSet) helpSets.get(i);
            // text overrides the title attribute; a later help set of the same name replaces one
            assertEquals(hs.name.equals("a") ? "Text title" : "second", hs.title);
            // Neither helpset element has a homeID, and a missing homeID reads as an empty string.
            assertEquals("", hs.homeID);
        }
        // the last symbols element wins, field by field
        assertEquals("s1", instruction.getSymbolsInputDirectory());
        assertEquals("o2", instruction.getSymbolsOutputDirectory());
        assertEquals("f2", instruction.getSymbolsFileName());

        List transforms = instruction.getTransformInstructions();
        UaBuildInstruction.Transform first = (UaBuildInstruction.Transform) transforms.get(0);
        UaBuildInstruction.Transform second = (UaBuildInstruction.Transform) transforms.get(1);
        // An inputFile with no filename attribute gives an empty name. A transform with no
        // outputFile leaves the output file name null.
        assertEquals("", first.inputFilename);
        assertEquals("x", first.outputStringID);
        assertEquals(null, first.outputFilename);
        assertEquals("y", second.inputStringID);
        // An outputFile with no directory attribute gives an empty directory.
        assertEquals("", second.outputDirectory);
        UaBuildInstruction.BuildSearchDB search = (UaBuildInstruction.BuildSearchDB) instruction.getBuildSearchInstructions().get(0);
        assertEquals("html", search.inputDirectory);
        // With no output element, the search database's output directory stays null.
        assertEquals(null, search.outputDirectory);

        try
        {
            // Any exception passes; the test fails only if the constructor returns normally.
            new UaBuildInstruction(new File(tmp.getRoot(), "missing.xml").getPath());
            fail("a missing file must throw");
        }
        catch (Exception e)
        {
        }
    }

    @Test
    public void fileFilterRules() throws Exception
    {
        // This folder's name ends in .jar, which shows that directories are refused whatever their
        // name.
        File dir = tmp.newFolder("x.jar");
        File file = tmp.newFile("help.jar");
        // A filter made with no criteria refuses even this jar.
        assertFalse(new UaFileFilter().accept(file));
        assertFalse(new UaFileFilter(null, null, ".jar").accept(dir));
        assertTrue(new UaFileFilter(null, null, ".jar").accept(file));
        assertTrue(new UaFileFilter("help.jar", null, null).accept(file));
        // One matching criterion is enough: help.jar passes on he even though its suffix is not
        // .zip. The next line fails only because no criterion matches.
        assertTrue(new UaFileFilter(null, "he", ".zip").accept(file));
        assertFalse(new UaFileFilter("other.jar", "x", ".zip").accept(file));
    }
}
