// Stand-in for the com.ibm.psw.wcl web component framework, which no registry serves.
package com.ibm.psw.wcl.core.layout;

import com.ibm.psw.wcl.core.RenderingContext;
import com.ibm.psw.wcl.core.WContainer;
import com.ibm.psw.wcl.core.renderer.RendererException;
import com.ibm.psw.wcl.core.renderer.output.IOutput;

/**
 * A frameset of frames laid out in rows.
 */
public class WFramesetLayout extends WContainer
{
    private String rows_[] = {};

    public void setRows(String rows[])
    {
        rows_ = rows;
    }

    public IOutput getOutput(RenderingContext rc) throws RendererException
    {
        return output("<frameset rows=\"" + escape(String.join(",", rows_)) + "\">\n"
                      + getChildrenOutput(rc, "", "") + "</frameset>\n");
    }
}
