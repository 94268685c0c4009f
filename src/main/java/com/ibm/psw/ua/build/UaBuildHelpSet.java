/*
 * Builds a help set from a set of jar files, either from the command line or when called from
 * other code. main fills the static option fields through processArgs_, then constructs an
 * instance. The constructor sets up the logger and starts a background UaHelpSetBuilder thread.
 * main then runs one build synchronously and turns the outcome and the logger's error and warning
 * counts into exit code 0, 1 or 2. Other callers can queue requests for the background thread with
 * asyncBuild instead. That path goes through one UaRequestHolder that is kept across builder
 * restarts.
 */
package com.ibm.psw.ua.build;

import java.io.File;
import java.util.List;
import java.util.StringTokenizer;
import java.util.Vector;

public class UaBuildHelpSet
{
	
    private static final String COPYRIGHT =
           "Licensed Materials-Property of IBM"
           + "\nPS for the Web"
           + "\n(C)Copyright IBM Corp 2000,2004"
           + "\nAll rights reserved"
           + "\nUS Govt Users Restricted Rights-Use,"
           + "duplication,or disclosure restricted by GSA ADP Schedule Contract w/IBM Corp";
           
	/**
	 * Shared by this instance and every builder it creates, so a request queued by asyncBuild
	 * reaches whichever builder thread is current.
	 */
	private UaRequestHolder requestHolder_ = null;
	private UaHelpSetBuilder builder_ = null;
	public final static String DEFAULT_LOCALE = "en";
	/**
	 * Static, and assigned only by the constructor; main reads the error and warning counts from
	 * it after the build, so a constructor must have run first.
	 */
	private static UaLogger logger_ = null;


    /**
     * The option fields below are written by processArgs_ and read by main and the constructor, so
     * processArgs_ must run before the instance is built for -debug and -verbose to take effect.
     */
    private static String instructionFilename_ = "instruction.xml";
    private static String rootDir_ = null;
    private static String sandBox_ = null;
    private static String backDoor_ = null;
    /**
     * Jar paths from -jarfiles, -helpprimer and the jar directory are all appended here in that
     * order of discovery, and duplicates are kept.
     */
    private static Vector jarFileNames_ = new Vector();
    /**
     * Stays empty unless -locale is given, in which case the request's locale list is left at
     * null.
     */
    private static Vector localeList_ = new Vector();
    private static String jarDirName_ = null;
    private static String primerJar_ = null;
    private static boolean verbose_ = false;
    private static boolean debug_ = false;
    /**
     * The field and the method share the name debug_; Java tells them apart by the call syntax,
     * and the method prints only while the flag is set.
     */
    private static void debug_(String message)
    {
        if (debug_)
            System.out.println("UaBuildHelpSet: " + message);
    }


	public UaBuildHelpSet(String filename, String ua_root, String sandbox_root)
	{
		// with no root the current directory is used, and the sandbox is a folder under the root
		if (ua_root == null)
			ua_root = ".";
		// With neither root given, the build uses "." as the root and "./sandbox" as the working
		// directory.
		if (sandbox_root == null)
			sandbox_root = ua_root + "/sandbox";
        debug_("UA_ROOT " + ua_root);
        // The logger is initialized before the builder exists, and verbose_ decides here whether
        // the log is also echoed to the screen.
        UaLogger.initialize(ua_root, null, verbose_);
        logger_ = UaLogger.getLogger();
		
        if (filename == null)
        	 filename = "instruction.xml";
        
        debug_("instructionFile is " + filename);
        
        requestHolder_ = new UaRequestHolder();
		builder_ = new UaHelpSetBuilder(filename, ua_root, sandbox_root, requestHolder_);
		// The debug flag is copied to the builder's static field before start, so the thread sees
		// it from its first step.
		if (debug_)
            UaHelpSetBuilder.debug_ = true;
            
        debug_("Starting the builder ..............");
        builder_.start();
	}
	
	/**
	 * Queues the request for the background builder and returns at once. If the thread has ended,
	 * a new builder with the same files is started in its place, as a Thread that has already run
	 * cannot be restarted.
	 */
	public void asyncBuild(UaBuildRequest request)
	{
		if (!builder_.isAlive())
		{
			debug_("Starting the builder ..............");
			builder_ = new UaHelpSetBuilder(builder_.instructionFile_, builder_.uaRoot_, builder_.sandboxRoot_, requestHolder_);
        	builder_.start();
		}
		
		debug_("Building the HelpSet asynchronously .>.>.>");
		requestHolder_.submitRequest(request);
	}

    /**
     * Runs the build on the caller's thread rather than the background one and returns the
     * builder's own report of whether it completed.
     */
    public boolean build(UaBuildRequest request)
    {
		debug_("Building the HelpSet synchronously >>>");

        boolean finished = builder_.buildHelpSet(request, debug_);
        debug_("Is everything completed ? " + finished);
        return finished;
    }

	public static void main(String args[])
	{
        boolean displayInstructions = false;
        // With no arguments, or with -? anywhere in the list, only the usage text is printed and
        // the program exits with 0 without building.
        if (args.length >= 1)
        {
            for (int i=0; i<args.length; i++)
            {
                if (args[i].equals("-?"))
                    displayInstructions = true;
            }
        }
        else
            displayInstructions = true;

        if (displayInstructions)
        {
            System.out.println("\n");
            System.out.println("uabuildhs is a utility which builds all the necessary files for a fully    ");
            System.out.println("functional Presentation Services User Assistant.  This includes:           ");
            System.out.println("     - table of contents                                                   ");
            System.out.println("     - index                                                               ");
            System.out.println("     - message index                                                       ");
            System.out.println("     - search database                                                     ");
            System.out.println("     - html files                                                          ");
            System.out.println("     - mapping files                                                       ");
            System.out.println("     - etc.                                                                ");
            System.out.println("                                                                           ");
            System.out.println("Following is a list of parameters which can be specified and a brief       ");
            System.out.println("description of each:                                                       ");
            System.out.println("PARAMETER         VALUE        DESCRIPTION                                 ");
            System.out.println("----------------  -----------  --------------------------------------------");
            System.out.println("-ua_root          <directory>  Top help directory (typically %UA_ROOT%)    ");
            System.out.println("-ua_root_backdoor <directory>  Local directory tree with working files     ");
            System.out.println("-sandbox_root     <directory>  Top working directory for building help     ");
            System.out.println("-debug            <none>       Performance and other logging details       ");
            System.out.println("-verbose          <none>       Dump log to screen as well as logfile       ");
            System.out.println("-locale           <locale(s)>  Double quoted comma separated list of locales");
            System.out.println("-ua_jardir        <directory>  Directory where help jars are located       ");
            System.out.println("-jarfiles         <filenames>  List of urls (or files) containing help     ");
            System.out.println("                               Note: If used, it must be the last specified");
            System.out.println("-?                <none>       Help: uabuildhs instructions                ");

            System.out.println("\n                                                                         ");
            System.out.println("Notes:                                                                     ");
            System.out.println("* All parameters are optional (default values are provided).               ");
            System.out.println("* Any parameters preceeded by ua_ may be specified as environment variables");
            System.out.println("                                                                           ");
            System.out.println("Return Codes:                                                              ");
            System.out.println("      0 = Apparently successful                                            ");
            System.out.println("      1 = Didn't finish or failed                                          ");
            System.out.println("      2 = Finished with some warnings                                      ");
            System.exit(0);
        }

        processArgs_(args);

		// Any value still null here falls back inside the constructor: the root to ".", the
		// sandbox to root plus "/sandbox", and the instruction file to "instruction.xml".
		UaBuildHelpSet buildHelpSet = new UaBuildHelpSet(instructionFilename_, rootDir_, sandBox_);
		
		if (jarDirName_ != null)
		{
			// Files found in the jar directory are added after any jars named on the command line,
			// as absolute paths.
			List files = UaFileManager.listFilesInDirectory(jarDirName_, ".jar");
			for (int i=0;i<files.size();i++)
			{
				jarFileNames_.addElement(((File)files.get(i)).getAbsolutePath());
			}
		}
		// With no jar collected, no request is made, nothing is built and no exit code is chosen
		// here.
		if (jarFileNames_.size() > 0)
		{
			UaBuildRequest request = new UaBuildRequest(jarFileNames_);
			// setBackDoor also turns backslashes into forward slashes.
			if (backDoor_!=null)
				request.setBackDoor(backDoor_);
			if (localeList_.size()>0)
				request.setLocaleList(localeList_);

            boolean finished = buildHelpSet.build(request);

            // Errors are checked before warnings, so a run with both exits with 1; only a finished
            // run with neither exits with 0.
            if (!finished)
            {
                System.out.println("UaBuildHelpSet is not finished "+ "==> exit 1");
                System.out.println("Please check the uabuildhs.log file in UA_ROOT");
                System.exit(1);
            }
            // check for errors and warnings
            else if(logger_.getErrorCount() > 0)
            {
                System.out.println("UaBuildHelpSet is finished with "+ logger_.getErrorCount() +" error(s) ==> exit 1");
                System.out.println("Please check the uabuildhs.log file in UA_ROOT");
                System.exit(1);                
            }
            else if(logger_.getWarningCount() > 0)
            {
                System.out.println("UaBuildHelpSet is finished with "+ logger_.getWarningCount() +" warning(s) ==> exit 2");
                System.out.println("Please check the uabuildhs.log file in UA_ROOT");
                System.exit(2);                
            }
            else
            {
                System.out.println("UaBuildHelpSet is finished successfully ==> exit 0");
                System.exit(0);
            }
		}
	}

    /**
     * Processes all of the arguments passed into the main program.
     * @param String[] args - list of arguments passed into the program
     * @returns void - nothing
     */
    private static void processArgs_(String [] args)
    {
        // any ua_ parameter may come from the environment; a flag given overrides it
        rootDir_ = System.getenv("UA_ROOT");
        // Environment values are read before the loop, so a matching flag later in the arguments
        // overwrites them.
        backDoor_ = System.getenv("UA_ROOT_BACKDOOR");
        jarDirName_ = System.getenv("UA_JARDIR");

        // Flags that take a value consume it with ++i so it is not examined again as a flag; such
        // a flag given as the last argument indexes past the array and throws.
        for ( int i=0; i < args.length; i++)
        {
            if (args[i].equals("-debug"))
            {
                // Debug output starts only from this argument, so debug lines for arguments before
                // -debug are not printed.
                debug_ = true;
                debug_("Debugging..");
            }

            if (args[i].equals("-verbose"))
            {
                verbose_ = true;
            }

            if (args[i].equals("-instruction"))
            {
                instructionFilename_ = args[++i];
            }

            if (args[i].equals("-ua_root"))
            {
                // Paths are normalized to forward slashes; the same is done for the sandbox, back
                // door and jar directory.
                rootDir_ = args[++i].replace('\\', '/');
                debug_("ua_root is " + rootDir_);
            }

            if (args[i].equals("-sandbox_root"))
            {
                sandBox_ = args[++i].replace('\\', '/');
                debug_("sandbox_root is " + sandBox_);
            }

            if (args[i].equals("-ua_root_backdoor"))
            {
                backDoor_ = args[++i].replace('\\', '/');
                debug_("back door is " + backDoor_);
            }

            if (args[i].equals("-locale"))
            {
                // DEFAULT_LOCALE always goes first and is skipped among the tokens, so "fr,en,de"
                // gives [en, fr, de]; giving -locale twice adds a second "en".
                localeList_.addElement(DEFAULT_LOCALE);
                StringTokenizer tokens = new StringTokenizer(args[++i], ",");
                while (tokens.hasMoreTokens())
                {
                    String localeStr = tokens.nextToken();
                    if (!localeStr.equals(DEFAULT_LOCALE))
                        localeList_.addElement(localeStr);
                }
            }

            if (args[i].equals("-ua_jardir"))
            {
                jarDirName_ = args[++i].replace('\\', '/');
                debug_("jar dir is " + jarDirName_);
            }

            // Every remaining argument is taken as a jar, but i is not advanced, so the outer loop
            // still examines those same arguments and any that look like flags are also acted on;
            // hence the help text asks for it to be last.
            if (args[i].equals("-jarfiles"))
            {
                debug_("jar files: ");
                for (int j= i+1; j<args.length; j++)
                {
                    jarFileNames_.addElement(args[j]);
                    debug_("        " + j +" : "+args[j]);
                }
            }
            if (args[i].equals("-helpprimer"))
            {
                jarFileNames_.addElement(args[++i]);
            }
        }
    } // processArgs_



}
