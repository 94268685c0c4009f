// Stand-in for the com.ibm.psw.wcl web component framework, which no registry serves.
package com.ibm.psw.wcl.renderers.core.html;

import com.ibm.psw.wcl.core.RenderingContext;
import com.ibm.psw.wcl.core.renderer.RendererException;
import com.ibm.psw.wcl.core.renderer.output.IOutput;

/**
 * Draws a component to HTML.
 */
public abstract class HTMLComponentRenderer
{
    public abstract IOutput render(RenderingContext cx, Object component) throws RendererException;
}
