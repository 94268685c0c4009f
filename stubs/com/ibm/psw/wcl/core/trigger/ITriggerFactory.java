// Stand-in for the com.ibm.psw.wcl web component framework, which no registry serves.
package com.ibm.psw.wcl.core.trigger;

import com.ibm.psw.wcl.core.WComponent;

/**
 * Gives the trigger of a component whose URL leads back to that component.
 */
public interface ITriggerFactory
{
    public Trigger getTrigger(WComponent component, String name);
}
