// Stand-in for the com.ibm.psw.wcl web component framework, which no registry serves.
package com.ibm.psw.wcl.skins.base;

import com.ibm.psw.wcl.core.skin.AStyleInfo;
import com.ibm.psw.wcl.core.skin.StyleDescriptor;

/**
 * The style of a page: one descriptor, whose values style the page's body.
 */
public class BasePageStyleInfo extends AStyleInfo
{
    public static final String ID_PAGE = "page1";

    public void init()
    {
        addStyleDescriptor(new StyleDescriptor(ID_PAGE));
    }

    public void setStyleValue(String key, String value)
    {
        getStyleDescriptor(ID_PAGE).setStyleValue(key, value);
    }
}
