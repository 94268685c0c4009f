// Stand-in for the com.ibm.psw.wcl web component framework, which no registry serves.
package com.ibm.psw.wcl.core.markup;

import com.ibm.psw.wcl.core.RenderingContext;
import com.ibm.psw.wcl.core.WComponent;
import com.ibm.psw.wcl.core.renderer.RendererException;
import com.ibm.psw.wcl.core.renderer.output.IOutput;

/**
 * Plain text, escaped.
 */
public class WTextComponent extends WComponent
{
    private String text_;

    public WTextComponent(String text)
    {
        text_ = text;
    }

    public IOutput getOutput(RenderingContext rc) throws RendererException
    {
        return output(escape(text_));
    }
}
