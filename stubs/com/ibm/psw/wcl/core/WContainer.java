// Stand-in for the com.ibm.psw.wcl web component framework, which no registry serves.
package com.ibm.psw.wcl.core;

import com.ibm.psw.wcl.core.renderer.RendererException;
import com.ibm.psw.wcl.core.renderer.output.IOutput;

import java.util.Vector;

/**
 * A component holding others; it draws them one after the other.
 */
public class WContainer extends WComponent
{
    protected Vector children_ = new Vector();

    public void add(WComponent component)
    {
        children_.addElement(component);
    }

    public void removeAll()
    {
        children_.removeAllElements();
    }

    public IOutput getOutput(RenderingContext rc) throws RendererException
    {
        return output(getChildrenOutput(rc, "", ""));
    }

    /** The output of each child, between before and after. */
    protected String getChildrenOutput(RenderingContext rc, String before, String after) throws RendererException
    {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < children_.size(); i++)
            sb.append(before).append(((WComponent) children_.elementAt(i)).getOutput(rc).getContent()).append(after);
        return sb.toString();
    }
}
