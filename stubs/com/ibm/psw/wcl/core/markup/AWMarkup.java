// Stand-in for the com.ibm.psw.wcl web component framework, which no registry serves.
package com.ibm.psw.wcl.core.markup;

import com.ibm.psw.wcl.core.RenderingContext;
import com.ibm.psw.wcl.core.WComponent;
import com.ibm.psw.wcl.core.renderer.RendererException;
import com.ibm.psw.wcl.core.renderer.RendererInfo;
import com.ibm.psw.wcl.core.renderer.output.IOutput;

/**
 * Markup written to the page as it is given.
 */
public abstract class AWMarkup extends WComponent
{
    private String markup_ = "";

    public void setMarkup(String markup, RendererInfo info)
    {
        markup_ = markup;
    }

    public IOutput getOutput(RenderingContext rc) throws RendererException
    {
        return output(markup_);
    }
}
