// Stand-in for the com.ibm.psw.wcl web component framework, which no registry serves.
package com.ibm.psw.wcl.core;

import java.util.EventObject;

/**
 * A form was submitted.
 */
public class CommandEvent extends EventObject
{
    private transient TriggerContext triggerContext_;

    public CommandEvent(Object source, TriggerContext triggerContext)
    {
        super(source);
        triggerContext_ = triggerContext;
    }

    public TriggerContext getTriggerContext()
    {
        return triggerContext_;
    }
}
