/*
 * Carries one build's inputs from the caller to the builder: the jar paths, an optional locale
 * list and an optional back door directory. The jar list either comes from scanning a directory or
 * is passed in ready-made. Lists are stored as given rather than copied. notifyFinished ends the
 * whole JVM with a status that reflects success.
 */
package com.ibm.psw.ua.build;

import java.io.File;
import java.util.List;
import java.util.Vector;

public class UaBuildRequest
{

    private static final String COPYRIGHT =
             "Licensed Materials-Property of IBM"
           + "\nPS for the Web"
           + "\n(C)Copyright IBM Corp 2000,2004"
           + "\nAll rights reserved"
           + "\nUS Govt Users Restricted Rights-Use,"
           + "duplication,or disclosure restricted by GSA ADP Schedule Contract w/IBM Corp";

	private List jarList_ = null;
	private List localeList_ = null;
	private String backDoor_ = null;

    // for debugging
    private final static boolean debug_ = false;
    private static void debug_(String message)
    {
        if (debug_)
            System.out.println("UaBuildRequest: " + message);
    }

	/**
	 * Collects the absolute paths of the .jar files in jarDir. If the directory does not exist,
	 * the jar list is left null rather than empty; if it can't be listed, it is left empty.
	 */
	public UaBuildRequest(String jarDir)
	{
		debug_("Request with jarDir : " + jarDir);
		
		Vector result = null;
		File dir = new File(jarDir);
        if (dir.exists())
        {
        	result = new Vector();
        	UaFileFilter uaff = new UaFileFilter();
        	uaff.setEndString(".jar");
        	File[] files = dir.listFiles(uaff);
					
			// listFiles returns null when the directory cannot be read, which the loop guard turns
			// into an empty list.
			for (int i=0; files != null && i<files.length; i++)
				result.addElement(files[i].getAbsolutePath());
		}

		setJarList(result);
	}
			
	public UaBuildRequest(List jarList)
	{
		debug_("Request with jarList is : " + jarList);
		setJarList(jarList);
	}
	
	/**
	 * Stores the caller's list itself, so later changes by the caller are seen by the builder.
	 */
	public void setJarList(List jarList)
	{
			this.jarList_ = jarList;
	}
	
	public List getJarList()
	{
			return jarList_;
	}
	
	public void setLocaleList(List localeList)
	{
			this.localeList_ = localeList;
	}
	
	public List getLocaleList()
	{
			return localeList_;
	}
	
	public void setBackDoor(String backDoor)
	{
		// A null argument throws NullPointerException here, so callers check for null first, as
		// main does.
		this.backDoor_ = backDoor.replace('\\', '/');
	}
	
	public String getBackDoor()
	{
		return backDoor_;
	}
	
	public void notifyFinished(boolean success)
	{
		debug_("Notify the build is finished : " + success);
		// Ends the JVM with 0 on success and 1 otherwise; the method never returns to its caller.
		if (success)
			System.exit(0);
		else
			System.exit(1);
	}
}
