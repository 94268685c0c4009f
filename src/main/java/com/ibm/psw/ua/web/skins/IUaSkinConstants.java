/*
 * Style ids shared by the skin classes: the base page style info registers descriptors under the
 * toolbar and navigator ids, and each skin later looks them up by id.
 */
package com.ibm.psw.ua.web.skins;

/**
 * constants for user agent pages in several skins.
 */
public interface IUaSkinConstants
{
    static final String COPYRIGHT = "Licensed Materials-Property of IBM\nPS for the Web\n(C)Copyright IBM Corp 2000,2004\nAll rights reserved\nUS Govt Users Restricted Rights-Use,duplication,or disclosure restricted by GSA ADP Schedule Contract w/IBM Corp";

    // style ids
    public static final String ID_UA_TOOLBAR_PAGE = "ua1";
    /**
     * Each id must stay distinct so that lookups return the right descriptor.
     */
    public static final String ID_UA_NAVIGATOR_PAGE = "ua2";
    public static final String ID_BACK_ICON = "ua3";
    public static final String ID_BACK_ICON_DISABLED = "ua4";
}
