/*
 * Maps the toolbar's keys to English labels and to image paths on the class path. getContents
 * hands the table to ListResourceBundle, which does the key lookup.
 */
package com.ibm.psw.ua.nls;

import java.util.ListResourceBundle;

/**
 * The texts of the help toolbar and the class-path images of its buttons.
 */
public class UaHelpResources extends ListResourceBundle
{
    /**
     * The path uses slashes and has no leading slash, the form that class-loader resource lookup
     * takes.
     */
    private static final String IMAGES = "com/ibm/psw/ua/web/images/";

    /**
     * Each row is a key followed by its value; the icon values are prefix plus file name.
     */
    private static final Object contents_[][] = {
        { "PREV_PAGE", "Back" },
        { "NEXT_PAGE", "Next" },
        { "TOC_HELP", "Contents" },
        { "INDEX_HELP", "Index" },
        { "MESSAGEINDEX_HELP", "Message index" },
        { "SEARCH_HELP", "Search" },
        { "FIND", "Find:" },
        { "BACK_ICON", IMAGES + "back.gif" },
        { "BACK_DISA_ICON", IMAGES + "back_disabled.gif" },
        { "FORWARD_ICON", IMAGES + "forward.gif" },
        { "FORWARD_DISA_ICON", IMAGES + "forward_disabled.gif" },
        { "TOC_ICON", IMAGES + "toc.gif" },
        { "INDEX_ICON", IMAGES + "index.gif" },
        { "MESSAGEINDEX_ICON", IMAGES + "msgindex.gif" },
        { "SEARCH_ICON", IMAGES + "search.gif" },
    };

    protected Object[][] getContents()
    {
        return contents_;
    }
}
