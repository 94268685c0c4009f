// Stand-in for the com.ibm.psw.wcl web component framework, which no registry serves.
package com.ibm.psw.wcl.core.layout;

import com.ibm.psw.wcl.core.RenderingContext;
import com.ibm.psw.wcl.core.WContainer;
import com.ibm.psw.wcl.core.renderer.RendererException;
import com.ibm.psw.wcl.core.renderer.output.IOutput;

/**
 * Lays its components out in a column, or in a row once setHorizontal is called.
 */
public class WBoxLayout extends WContainer
{
    private boolean horizontal_ = false;

    public void setHorizontal()
    {
        horizontal_ = true;
    }

    public IOutput getOutput(RenderingContext rc) throws RendererException
    {
        if (horizontal_)
            return output("<table cellspacing=\"0\" cellpadding=\"0\"><tr>"
                          + getChildrenOutput(rc, "<td>", "</td>") + "</tr></table>");
        return output("<table cellspacing=\"0\" cellpadding=\"0\">"
                      + getChildrenOutput(rc, "<tr><td>", "</td></tr>") + "</table>");
    }
}
