/*
 * Carries out the help view's actions on the UaHelp object, which holds all of the state: the
 * history index, the current navigation view, the current page URL and the navigation trees. Back
 * and Next move the history index only while the matching button is enabled. A navigation button
 * name selects the view at that name's position in NAV_BUTTON_NAMES. The index search rebuilds the
 * current tree from a filtered copy of the stored tree. The full-text search runs a JavaHelp
 * query, blocks until it ends and lists the hit pages in order. After destroy, any method that
 * uses the help throws NullPointerException.
 */
package com.ibm.psw.ua.web;

import com.ibm.psw.wcl.components.tree.WTree;

import java.io.Serializable;
import java.util.Collections;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.help.SearchHit;
import javax.help.SearchTOCItem;
import javax.help.TreeItem;
import javax.help.search.MergingSearchEngine;
import javax.help.search.SearchEvent;
import javax.help.search.SearchItem;
import javax.help.search.SearchListener;
import javax.help.search.SearchQuery;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

/**
 * The controller that the view's callbacks call: it walks the history, changes the navigation
 * view and fills the trees of the index and search views.
 */
public class UaHelpManager implements IUaHelpConstants, Serializable
{
    private UaHelp uaHelp_ = null;
    private UaHelpView uaHelpView_ = null;

    public UaHelpManager(UaHelp uaHelp)
    {
        uaHelp_ = uaHelp;
    }

    public void setUaHelpView(UaHelpView uaHelpView)
    {
        uaHelpView_ = uaHelpView;
    }

    public void prevPage()
    {
        // A Back link followed after the button was disabled leaves the index where it is.
        if (uaHelp_.isPrevButtonEnabled())
            uaHelp_.historyIndex_--;
    }

    public void nextPage()
    {
        if (uaHelp_.isNextButtonEnabled())
            uaHelp_.historyIndex_++;
    }

    public void updateNavView(String buttonName)
    {
        // The view is cleared first, so a name that matches no entry leaves no view chosen. The
        // loop does not stop at a match, so each name's position in NAV_BUTTON_NAMES is the view
        // ID it selects, and the last equal name wins.
        uaHelp_.setCurrentNavViewID(NAV_VIEW_NONE);
        for (int i = 0; i < NAV_BUTTON_NAMES.length; i++)
        {
            if (NAV_BUTTON_NAMES[i].equals(buttonName))
                uaHelp_.setCurrentNavViewID(i);
        }
    }

    public void updateHelpURL(String url)
    {
        uaHelp_.setCurrentHelpUrl(url);
    }

    /**
     * Keeps, in the tree of the current index view, the entries whose name holds the text in any
     * case, with their parents; all of them when the text is empty.
     */
    public void indexSearch(String text)
    {
        int navViewID = uaHelp_.getCurrentNavViewID();
        WTree tree = uaHelp_.getNavTree(navViewID);
        if (tree != null)
            tree.setModel(new DefaultTreeModel(filter_(uaHelp_.navData_[navViewID], text == null ? "" : text.toLowerCase())));
    }

    // a copy of the node with its children that are kept, or null when none is kept
    private DefaultMutableTreeNode filter_(DefaultMutableTreeNode node, String text)
    {
        DefaultMutableTreeNode copy = new DefaultMutableTreeNode(node.getUserObject());
        for (Enumeration e = node.children(); e.hasMoreElements(); )
        {
            // Children are filtered first, so a parent stays when any descendant matches. Example:
            // for the text inst in root > Setup > Installing, only Installing matches, and Setup
            // is kept because its copy then has one child.
            DefaultMutableTreeNode child = filter_((DefaultMutableTreeNode) e.nextElement(), text);
            if (child != null)
                copy.add(child);
        }
        Object item = node.getUserObject();
        String name = (item instanceof TreeItem) ? ((TreeItem) item).getName() : null;
        // The root is always kept, so the model is never given null. A node whose object is not a
        // TreeItem has no name, so it stays only through kept children.
        if (node.isRoot() || copy.getChildCount() > 0 || (name != null && name.toLowerCase().indexOf(text) != -1))
            return copy;
        return null;
    }

    /**
     * Fills the search tree with one item a page that the search view's engine finds for the
     * text, best first; empty for empty text.
     */
    public void fullTextSearch(String text)
    {
        WTree tree = uaHelp_.getNavTree(NAV_VIEW_SEARCH);
        if (tree == null)
            return;
        // A new root that carries the stored root's object keeps the tree's top label and drops
        // the previous results.
        DefaultMutableTreeNode root = new DefaultMutableTreeNode(uaHelp_.navData_[NAV_VIEW_SEARCH].getUserObject());
        // Blank or whitespace-only text runs no query and leaves the root with no children.
        if (text != null && text.trim().length() > 0)
        {
            final Vector items = new Vector();
            final boolean finished[] = { false };
            SearchQuery query = new MergingSearchEngine(uaHelp_.helpSet_.getNavigatorView(NAV_VIEW_NAMES[NAV_VIEW_SEARCH])).createQuery();
            query.addSearchListener(new SearchListener()
            {
                public void itemsFound(SearchEvent e)
                {
                    synchronized (items)
                    {
                        items.addAll(Collections.list(e.getSearchItems()));
                    }
                }

                public void searchStarted(SearchEvent e)
                {
                }

                public void searchFinished(SearchEvent e)
                {
                    synchronized (items)
                    {
                        finished[0] = true;
                        items.notifyAll();
                    }
                }
            });
            // The listener is added before the query starts, so no events are missed.
            query.start(text, uaHelp_.locale_);
            Vector pages = new Vector();
            synchronized (items)
            {
                try
                {
                    // The flag, not the wakeup, ends the loop. A spurious wakeup waits again, and
                    // a search that finished before this point does not wait at all.
                    while (!finished[0])
                        items.wait();
                }
                catch (InterruptedException e)
                {
                    // When interrupted, the method restores the interrupt flag and lists whatever
                    // items have arrived so far.
                    Thread.currentThread().interrupt();
                }
                // Items are grouped by page URL, which is the base plus the file name. The first
                // item for a URL makes its SearchTOCItem, and later items add their hit to it.
                // Example: items on install.html, messages.html and install.html give two pages,
                // with install.html first before sorting.
                Hashtable byURL = new Hashtable();
                for (int i = 0; i < items.size(); i++)
                {
                    SearchItem item = (SearchItem) items.elementAt(i);
                    String url = item.getBase() + item.getFilename();
                    SearchTOCItem page = (SearchTOCItem) byURL.get(url);
                    if (page == null)
                    {
                        page = new SearchTOCItem(item);
                        byURL.put(url, page);
                        pages.addElement(page);
                    }
                    else
                        page.addSearchHit(new SearchHit(item.getConfidence(), item.getBegin(), item.getEnd()));
                }
            }
            // a lower confidence is a better hit
            Collections.sort(pages, new Comparator()
            {
                public int compare(Object a, Object b)
                {
                    return Double.compare(((SearchTOCItem) a).getConfidence(), ((SearchTOCItem) b).getConfidence());
                }
            });
            for (int i = 0; i < pages.size(); i++)
                root.add(new DefaultMutableTreeNode(pages.elementAt(i)));
        }
        // The model is replaced even for empty text, which clears old results.
        tree.setModel(new DefaultTreeModel(root));
    }

    /**
     * Lets go of the help and the view.
     */
    public void destroy()
    {
        uaHelp_ = null;
        uaHelpView_ = null;
    }
}
