package com.ibm.psw.ua.web;

/**
 * The navigation views of the help, by the numbers that UaHelpView uses.
 */
public interface IUaHelpConstants
{
    /**
     * -1 is not a valid array index, so check for it before using a number as one.
     */
    public static final int NAV_VIEW_NONE = -1;
    /**
     * 0 to 3 index NAV_VIEW_NAMES, NAV_BUTTON_NAMES and the per-view arrays of UaHelp, so they
     * must stay consecutive from 0 in this order.
     */
    public static final int NAV_VIEW_TOC = 0;
    public static final int NAV_VIEW_INDEX = 1;
    public static final int NAV_VIEW_MSGINDEX = 2;
    public static final int NAV_VIEW_SEARCH = 3;

    // the names of the views in the help set, and of the buttons that show them, by number
    public static final String NAV_VIEW_NAMES[] = { "TOC", "Index", "MessageIndex", "Search" };
    public static final String NAV_BUTTON_NAMES[] = { "tocButton", "indexButton", "msgIndexButton", "searchButton" };
}
