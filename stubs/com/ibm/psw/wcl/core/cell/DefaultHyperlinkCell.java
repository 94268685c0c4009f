// Stand-in for the com.ibm.psw.wcl web component framework, which no registry serves.
package com.ibm.psw.wcl.core.cell;

import com.ibm.psw.wcl.core.WComponent;

import java.io.Serializable;

/**
 * A cell drawn as a link.
 */
public class DefaultHyperlinkCell implements Serializable
{
    public String getHTML(String href, String text)
    {
        return "<a href=\"" + WComponent.escape(href) + "\">" + WComponent.escape(text) + "</a>";
    }
}
