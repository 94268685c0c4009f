// Stand-in for the com.ibm.psw.wcl web component framework, which no registry serves.
package com.ibm.psw.wcl.core;

import java.util.EventListener;

public interface ICommandListener extends EventListener
{
    public void commandPerformed(CommandEvent event);
}
