// Stand-in for the com.ibm.psw.wcl web component framework, which no registry serves.
package com.ibm.psw.wcl.core.form;

import com.ibm.psw.wcl.core.CommandEvent;
import com.ibm.psw.wcl.core.ICommandListener;
import com.ibm.psw.wcl.core.RenderingContext;
import com.ibm.psw.wcl.core.TriggerContext;
import com.ibm.psw.wcl.core.WContainer;
import com.ibm.psw.wcl.core.renderer.RendererException;
import com.ibm.psw.wcl.core.renderer.output.IOutput;

import java.util.Vector;

/**
 * A form that posts to its own trigger URL and tells its command listeners.
 */
public class WForm extends WContainer
{
    public static final String SUBMIT_TRIGGER = "submit";

    private String name_;
    private String method_ = "GET";
    private Vector listeners_ = new Vector();

    public WForm(String name)
    {
        name_ = name;
    }

    public void setMethod(String method)
    {
        method_ = method;
    }

    public void addCommandListener(ICommandListener listener)
    {
        listeners_.addElement(listener);
    }

    public void handleTrigger(String name, TriggerContext tc)
    {
        CommandEvent event = new CommandEvent(this, tc);
        for (int i = 0; i < listeners_.size(); i++)
            ((ICommandListener) listeners_.elementAt(i)).commandPerformed(event);
    }

    public IOutput getOutput(RenderingContext rc) throws RendererException
    {
        String action = rc.encodeURL(rc.getTriggerFactory().getTrigger(this, SUBMIT_TRIGGER).getURL());
        return output("<form name=\"" + escape(name_) + "\" method=\"" + escape(method_) + "\" action=\""
                      + escape(action) + "\">" + getChildrenOutput(rc, "", "") + "</form>");
    }
}
