package com.ibm.psw.ua.web;

import com.ibm.psw.wcl.components.tree.WTree;

import java.io.File;
import java.io.Serializable;
import java.net.URL;
import java.util.Locale;
import java.util.Vector;

import javax.help.HelpSet;
import javax.help.IndexView;
import javax.help.Map;
import javax.help.NavigatorView;
import javax.help.TOCView;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

/**
 * The help of one user: the help set of UA_ROOT/<locale>/<name>.hs, the navigation view shown,
 * one tree a view, the search string of each view and the history of the pages shown. The URLs
 * handed out are paths under uaRootURL, where the host serves UA_ROOT.
 */
public class UaHelp implements IUaHelpConstants, Serializable
{
    HelpSet helpSet_ = null;
    Locale locale_ = null;
    // every entry of each view; the trees of the index views show a part of them
    DefaultMutableTreeNode navData_[] = new DefaultMutableTreeNode[NAV_VIEW_NAMES.length];
    Vector history_ = new Vector();
    /**
     * -1 means no page yet. Entries after historyIndex_ are the pages that Next returns to.
     */
    int historyIndex_ = -1;

    private String uaRootFileURL_ = null;
    private String uaRootURL_ = null;
    private UaHelpManager helpManager_ = null;
    private int currentNavViewID_ = NAV_VIEW_NONE;
    private String searchStrings_[] = new String[NAV_VIEW_NAMES.length];
    private WTree navTrees_[] = new WTree[NAV_VIEW_NAMES.length];

    private static final boolean debug_ = false;
    private static void debug_(String message)
    {
        if (debug_)
            System.out.println("UaHelp: " + message);
    }

    /**
     * Looks for the help set in the folder of the locale, then of its language, then in en.
     */
    public UaHelp(String uaRoot, String helpSetName, Locale locale, String uaRootURL)
    {
        locale_ = locale;
        uaRootURL_ = uaRootURL;
        helpManager_ = new UaHelpManager(this);
        File root = new File(uaRoot).getAbsoluteFile();
        // The URI of an existing directory ends in "/", for example file:/srv/ua/.
        uaRootFileURL_ = root.toURI().toString();

        // For pt_BR the folders tried are pt_BR, pt and en.
        String folders[] = { locale.toString(), locale.getLanguage(), "en" };
        for (int i = 0; i < folders.length && helpSet_ == null; i++)
        {
            File hs = new File(root, folders[i] + "/" + helpSetName + ".hs");
            try
            {
                // A file that fails to load is logged and the next folder is tried.
                if (hs.isFile())
                    helpSet_ = new HelpSet(null, hs.toURI().toURL());
            }
            catch (Exception e)
            {
                debug_("cannot load " + hs + ": " + e);
            }
        }
        // Without a help set, the trees and the history stay empty; callers check
        // isHelpsetAvailable.
        if (helpSet_ == null)
            return;

        for (int i = 0; i < NAV_VIEW_NAMES.length; i++)
        {
            NavigatorView view = helpSet_.getNavigatorView(NAV_VIEW_NAMES[i]);
            if (view == null)
                continue;
            // Views that are neither TOC nor index, such as search, get an empty root.
            DefaultMutableTreeNode data = new DefaultMutableTreeNode();
            if (view instanceof TOCView)
                data = ((TOCView) view).getDataAsTree();
            else if (view instanceof IndexView)
                data = ((IndexView) view).getDataAsTree();
            data.setUserObject(view.getLabel(locale_));
            navData_[i] = data;
            navTrees_[i] = new WTree(new DefaultTreeModel(data));
        }
        // The home page becomes the first entry of the history.
        setCurrentHelpID(helpSet_.getHomeID());
    }

    public boolean isHelpsetAvailable()
    {
        return helpSet_ != null;
    }

    public UaHelpManager getHelpManager()
    {
        return helpManager_;
    }

    public int getCurrentNavViewID()
    {
        return currentNavViewID_;
    }

    public void setCurrentNavViewID(int navViewID)
    {
        currentNavViewID_ = navViewID;
    }

    public WTree getNavTree(int navViewID)
    {
        // The number is used as an index, so NAV_VIEW_NONE is out of range. A view the help set
        // lacks gives null.
        return navTrees_[navViewID];
    }

    public String getSearchString(int navViewID)
    {
        return searchStrings_[navViewID];
    }

    public void setSearchString(int navViewID, String searchString)
    {
        searchStrings_[navViewID] = searchString;
    }

    public void setCurrentHelpID(Map.ID id)
    {
        try
        {
            URL url = id.getURL();
            if (url != null)
                setCurrentHelpUrl(url.toString());
        }
        catch (Exception e)
        {
            debug_("no page for " + id + ": " + e);
        }
    }

    /**
     * Shows the page: it becomes the newest page of the history, unless it is the current one.
     * A file URL inside UA_ROOT becomes the path under which the host serves it.
     */
    public void setCurrentHelpUrl(String url)
    {
        if (url.startsWith(uaRootFileURL_))
            url = uaRootURL_ + "/" + url.substring(uaRootFileURL_.length());
        // Showing the current page again adds no entry.
        if (url.equals(getCurrentHelpUrl()))
            return;
        // Forward pages are dropped, as in a browser. With a, b, c at index 0, showing d leaves a,
        // d at index 1.
        history_.setSize(historyIndex_ + 1);
        history_.addElement(url);
        historyIndex_++;
    }

    public String getCurrentHelpUrl()
    {
        if (historyIndex_ < 0)
            return null;
        return (String) history_.elementAt(historyIndex_);
    }

    public boolean isPrevButtonEnabled()
    {
        return historyIndex_ > 0;
    }

    public boolean isNextButtonEnabled()
    {
        return historyIndex_ < history_.size() - 1;
    }
}
