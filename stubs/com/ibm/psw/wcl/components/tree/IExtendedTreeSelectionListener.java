// Stand-in for the com.ibm.psw.wcl web component framework, which no registry serves.
package com.ibm.psw.wcl.components.tree;

import java.util.EventListener;

public interface IExtendedTreeSelectionListener extends EventListener
{
    public void valueChanged(ExtendedTreeSelectionEvent event);
}
