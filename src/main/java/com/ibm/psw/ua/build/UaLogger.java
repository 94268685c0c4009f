package com.ibm.psw.ua.build;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Date;

/**
 * The log of a help set build, written to a file in UA_ROOT and, when verbose, to the screen.
 * Errors and warnings are counted, so the caller can turn them into an exit code.
 */
public class UaLogger
{
    public static final String DEFAULT_LOG_FILE = "uabuildhs.log";

    /**
     * Null until initialize is called; getLogger returns it as it is.
     */
    private static UaLogger logger_ = null;
    private PrintWriter writer_ = null;
    private boolean verbose_ = false;
    private int errorCount_ = 0;
    private int warningCount_ = 0;

    private UaLogger(File logFile, boolean verbose)
    {
        verbose_ = verbose;
        try
        {
            logFile.getParentFile().mkdirs();
            // Auto-flush writes each line at once, so the log can be read while a build runs.
            writer_ = new PrintWriter(new FileWriter(logFile), true);
        }
        catch (IOException e)
        {
            // With no writer, lines go only to the screen when verbose, and the counts still go
            // up.
            System.err.println("UaLogger: cannot write " + logFile + ": " + e);
        }
    }

    /**
     * Starts a new log in root; a null file name means uabuildhs.log.
     */
    public static synchronized void initialize(String root, String logFileName, boolean verbose)
    {
        // A new log also starts its error and warning counts from zero.
        if (logger_ != null && logger_.writer_ != null)
            logger_.writer_.close();
        if (logFileName == null)
            logFileName = DEFAULT_LOG_FILE;
        // Made absolute so the file always has a parent for mkdirs.
        logger_ = new UaLogger(new File(root, logFileName).getAbsoluteFile(), verbose);
    }

    public static synchronized UaLogger getLogger()
    {
        return logger_;
    }

    public synchronized int getErrorCount()
    {
        return errorCount_;
    }

    public synchronized int getWarningCount()
    {
        return warningCount_;
    }

    public synchronized void info(String message)
    {
        write_("INFO", message);
    }

    public synchronized void warning(String message)
    {
        warningCount_++;
        write_("WARNING", message);
    }

    public synchronized void error(String message, Throwable cause)
    {
        errorCount_++;
        write_("ERROR", cause == null ? message : message + ": " + cause);
    }

    private void write_(String level, String message)
    {
        String line = new Date() + " " + level + " " + message;
        if (writer_ != null)
            writer_.println(line);
        if (verbose_)
            System.out.println(line);
    }
}
