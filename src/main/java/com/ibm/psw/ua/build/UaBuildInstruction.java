/*
 * Reads an XML instruction file once, at construction, and keeps its contents as plain records for
 * the build. The records are help sets keyed by name, the symbols entity file locations, XSL
 * transform steps in document order and search database steps. processInstructionFile_ parses the
 * file with UaXMLParser and then scans the document four times by tag name, each pass filling one
 * kind of record from the attributes of child elements. The getters expose the result: getHelpSets
 * returns a new list each time, while the transform and search lists are the internal Vectors
 * themselves.
 */
package com.ibm.psw.ua.build;

import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class UaBuildInstruction
{

    private static final String COPYRIGHT =
             "Licensed Materials-Property of IBM"
           + "\nPS for the Web"
           + "\n(C)Copyright IBM Corp 2000,2004"
           + "\nAll rights reserved"
           + "\nUS Govt Users Restricted Rights-Use,"
           + "duplication,or disclosure restricted by GSA ADP Schedule Contract w/IBM Corp";

    /**
     * One help set entry; its title comes from the title attribute unless the element has
     * non-blank text. htmlDir is not assigned by the parsing here, and toString prints it only
     * when it is set.
     */
    public class HelpSet
    {
        public String name = null;
        public String homeID = null;
        public String title = null;
        public String htmlDir = null;


        public String toString()
        {
            StringBuffer sb = new StringBuffer();
            sb.append(" name="+name);
            sb.append(" homeID="+homeID);
            sb.append(" title="+title);
            if(htmlDir != null)
            {sb.append(" htmlDir="+htmlDir);}
            return sb.toString();
        }
    }

    /**
     * One transform step: input from a file, a directory or a string ID, an XSL file, and output
     * to a file and/or a string ID.
     */
    public class Transform
    {
        public String inputStringID = null;
        public String inputFilename = null;
        public String inputDirectory = null;
        public String xslFilename = null;
        public String xslDirectory = null;
        public String outputStringID = null;
        public String outputFilename = null;
        public String outputDirectory = null;

        public String toString()
        {
            StringBuffer sb = new StringBuffer();

            // toString reports only the first input kind found: file, then directory, then string.
            // A DOM getAttribute gives "" for a missing attribute, so a field is null only when
            // its child element was absent.
            if (inputFilename != null)
            { sb.append(" inFile="+inputDirectory+"/"+inputFilename); }
            else if (inputDirectory != null)
            { sb.append(" inDirectory="+inputDirectory); }
            else if (inputStringID != null)
            { sb.append(" inString="+inputStringID); }

            if (xslFilename != null)
            { sb.append(" xslFile="+xslDirectory+"/"+xslFilename); }

            if (outputFilename != null)
            { sb.append(" outfile="+outputDirectory+"/"+outputFilename); }

            if (outputStringID != null)
            { sb.append(" outString="+outputStringID); }
            return sb.toString();
        }
    }

    /**
     * One search database step, holding only the input and output directories.
     */
    public class BuildSearchDB
    {
        public String inputDirectory = null;
        public String outputDirectory = null;

        public String toString()
        {
            StringBuffer sb = new StringBuffer();
            if (inputDirectory != null)
            { sb.append(" inDir="+inputDirectory); }
            if (outputDirectory != null)
            { sb.append(" outDir="+outputDirectory); }
            return sb.toString();
        }
    }

    private String filename_ = "instruction.xml";
    private String symbolsFilename_ = null;
    private String symbolsInputDir_ = null;
    private String symbolsOutputDir_ = null;
    private String mainXMLStrID_ = null;
    private String mainXMLDir_ = null;
    /**
     * Keyed by help set name, so a later helpset with the same name replaces an earlier one; a
     * missing name attribute gives the key "" rather than null, which Hashtable would reject.
     */
    private Hashtable helpSets_ = new Hashtable();
    /**
     * Transform and search steps are kept in the order their elements appear in the document.
     */
    private Vector transforms_ = new Vector();
    private Vector buildSearchDBs_ = new Vector();

    public static final String HELPSET = "helpset";
    public static final String NAME = "name";
    public static final String NULL = "null";
    public static final String HS = "hs";
    public static final String HOMEID = "homeID";
    public static final String TITLE = "title";
    public static final String BUILDSYMBOLS = "buildSymbolsEntityFile";
    public static final String MERGEXML = "mergeXML";
    public static final String TRANSFORM = "transform";
    public static final String BUILDSEARCH = "buildSearchDatabase";
    public static final String INPUTFILE = "inputFile";
    public static final String INPUTSTRING = "inputString";
    public static final String INPUTDIR = "inputDir";
    public static final String OUTPUTFILE = "outputFile";
    public static final String OUTPUTSTRING = "outputString";
    public static final String OUTPUTDIR = "outputDir";
    public static final String XSL = "xsl";
    public static final String FILENAME = "filename";
    public static final String DIRECTORY = "directory";
    public static final String STRINGID = "ID";
    public static final String HTMLDIR = "htmlDir";

    private static final boolean debug_ = false;
    private static void debug_(String message)
    {
        if (debug_)
            System.out.println("UaBuildInstruction: " + message);
    }

    /**
     * Parsing happens in the constructor, so any parse failure propagates as an exception and no
     * half-filled instruction object is returned.
     */
    public UaBuildInstruction(String instructionFile)
        throws Exception
    {
        if (instructionFile != null)
            filename_ = instructionFile;

        processInstructionFile_(filename_);
    }

    private void processInstructionFile_(String filename)
        throws Exception
    {
        Document document = null;
        UaXMLParser parser = new UaXMLParser();
        HelpSet helpSet = null;
        
        debug_("processing " + filename);

        document = parser.parse(filename);

        // A null document from the parser is turned into an exception naming the file, so later
        // passes can assume a document.
        if (document == null)
        {
            throw new Exception("Could not parse instruction file " + filename);
        }

		// get the help sets
        NodeList helpSetList = null;

        // get the list of help sets
        helpSetList = document.getElementsByTagName(HELPSET);
        for(int i=0; i<helpSetList.getLength(); ++i)
        {
            Element helpSetElem = (Element) helpSetList.item(i);
            
            helpSet = new HelpSet();
            helpSet.name = helpSetElem.getAttribute(NAME);
            helpSet.homeID = helpSetElem.getAttribute(HOMEID);
            helpSet.title = helpSetElem.getAttribute(TITLE);

            NodeList childlist = helpSetElem.getChildNodes();
            if (childlist != null)
            {
                for (int j=0; j<childlist.getLength(); ++j)
                {
                    Node child = childlist.item(j);
                    
                    // Non-blank text content overrides the title attribute, and when the text is
                    // split into several nodes the last non-blank one wins: <helpset title="A">
                    // Guide </helpset> gets the title "Guide".
                    if (child.getNodeType() == Node.TEXT_NODE)
					{
						String title = child.getNodeValue().trim();
						if (title.length() > 0)
							helpSet.title = title;
					}
				}	
			}	
            helpSets_.put(helpSet.name, helpSet);
        }

        // get the symbols element
        NodeList symbolsEntList = document.getElementsByTagName(BUILDSYMBOLS);
        // If several symbols elements exist, each later one overwrites the values from earlier
        // ones. Only the directory attribute of inputFile is read.
        for(int i=0; i<symbolsEntList.getLength(); ++i)
        {
            Element symbolsEntElem = (Element) symbolsEntList.item(i);
            NodeList childlist = symbolsEntElem.getChildNodes();
            if (childlist != null)
            {
                for (int j=0; j<childlist.getLength();++j)
                {
                    Node child = childlist.item(j);
                    // Whitespace text and comments between child elements are skipped by keeping
                    // only element nodes.
                    if (child.getNodeType() == Node.ELEMENT_NODE)
                    {
                        if (child.getNodeName().equals(INPUTFILE))
                        {
                            symbolsInputDir_ = ((Element)child).getAttribute(DIRECTORY);
                        }
                        else if (child.getNodeName().equals(OUTPUTFILE))
                        {
                            symbolsFilename_ = ((Element)child).getAttribute(FILENAME);
                            symbolsOutputDir_ = ((Element)child).getAttribute(DIRECTORY);
                        }
                    }
                }
            }
        }

        // get the transform instructions
        NodeList transformList = document.getElementsByTagName(TRANSFORM);
        for(int i=0; i<transformList.getLength(); ++i)
        {
            Element transformElem = (Element) transformList.item(i);
            Transform transform = new Transform();
            NodeList childlist = transformElem.getChildNodes();
            if (childlist != null)
            {
                for (int j=0; j<childlist.getLength(); ++j)
                {
                    Node child = childlist.item(j);
                    if (child.getNodeType() == Node.ELEMENT_NODE)
                    {
                        // A repeated child element inside one transform overwrites the values
                        // taken from the earlier one.
                        if (child.getNodeName().equals(INPUTFILE))
                        {
                            transform.inputFilename = ((Element)child).getAttribute(FILENAME);
                            transform.inputDirectory = ((Element)child).getAttribute(DIRECTORY);
                        }
                        else if (child.getNodeName().equals(INPUTSTRING))
                        {
                            transform.inputStringID = ((Element)child).getAttribute(STRINGID);
                        }
                        else if (child.getNodeName().equals(XSL))
                        {
                            transform.xslFilename = ((Element)child).getAttribute(FILENAME);
                            transform.xslDirectory = ((Element)child).getAttribute(DIRECTORY);
                        }
                        else if (child.getNodeName().equals(OUTPUTFILE))
                        {
                            transform.outputFilename = ((Element)child).getAttribute(FILENAME);
                            transform.outputDirectory = ((Element)child).getAttribute(DIRECTORY);
                        }
                        else if (child.getNodeName().equals(OUTPUTSTRING))
                        {
                            transform.outputStringID = ((Element)child).getAttribute(STRINGID);
                        }
                    }
                }
            }
            // Each transform element is added even when it has no recognized child, in which case
            // all its fields stay null.
            transforms_.addElement(transform);
        }

        // get the buildDBsearch instructions
        NodeList buildDBSearchList = document.getElementsByTagName(BUILDSEARCH);
        for(int i=0; i<buildDBSearchList.getLength(); ++i)
        {
            Element buildSearchElem = (Element) buildDBSearchList.item(i);
            BuildSearchDB  buildSearch = new BuildSearchDB();
            NodeList childlist = buildSearchElem.getChildNodes();
            if (childlist != null)
            {
                for (int j=0; j<childlist.getLength(); ++j)
                {
                    Node child = childlist.item(j);
                    if (child.getNodeType() == Node.ELEMENT_NODE)
                    {
                        if (child.getNodeName().equals(INPUTDIR))
                        {
                            buildSearch.inputDirectory = ((Element)child).getAttribute(DIRECTORY);
                        }
                        else if (child.getNodeName().equals(OUTPUTDIR))
                        {
                            buildSearch.outputDirectory = ((Element)child).getAttribute(DIRECTORY);
                        }
                    }
                }
            }
            buildSearchDBs_.addElement(buildSearch);
        }

    }

    public String getFileName()
    {
        return filename_;
    }

    public List getHelpSets()
    {
        Vector hsVect = new Vector();
        // Values come out in Hashtable order, not document order, and the new Vector lets callers
        // change the list without touching the map.
        hsVect.addAll(helpSets_.values());
        return hsVect;
    }

    public String getSymbolsFileName()
    {
        return symbolsFilename_;
    }

    public String getSymbolsInputDirectory()
    {
        return symbolsInputDir_;
    }

    public String getSymbolsOutputDirectory()
    {
        return symbolsOutputDir_;
    }

    public List getTransformInstructions()
    {
        // The internal Vector is returned, so changes made by the caller show up in this
        // instruction.
        return transforms_;
    }

    public List getBuildSearchInstructions()
    {
        return buildSearchDBs_;
    }
    
    /**
     * Lists the help sets, then the symbols settings, transforms and search steps, each on a
     * tab-indented line numbered from zero.
     */
    public String toString()
    {
        StringBuffer sb = new StringBuffer();
        sb.append("\n\tUaBuidInstruction("+filename_+"):");
        List helpSets = getHelpSets();
        for(int i=0; i<helpSets.size(); i++)
        {
            HelpSet hs = (HelpSet)helpSets.get(i);
            sb.append("\n\t HelpSet("+i+"):");
            sb.append(hs.toString());
        }
        sb.append("\n\t symbolsFilename=" + symbolsFilename_);
        sb.append(" symbolsInputDir="+ symbolsInputDir_);
        sb.append(" symbolsOutputDir="+ symbolsOutputDir_);
        for (int j=0; j<transforms_.size(); j++)
        {
            Transform trans = (Transform)transforms_.get(j);
            sb.append("\n\t Transform("+j+"):");
            sb.append(trans.toString());
        }
        for (int k=0; k<buildSearchDBs_.size(); k++)
        {
            BuildSearchDB buildSearch = (BuildSearchDB)buildSearchDBs_.get(k);
            sb.append("\n\t BuildSearchDB("+k+"):");
            sb.append(buildSearch.toString());
        }
        sb.append("\n");
        return sb.toString();
    }

}
