// Stand-in for the com.ibm.psw.wcl web component framework, which no registry serves.
package com.ibm.psw.wcl.components.tree;

import javax.swing.event.TreeSelectionEvent;
import javax.swing.tree.TreePath;

/**
 * A node of a tree was chosen: its path, marked as added.
 */
public class ExtendedTreeSelectionEvent extends TreeSelectionEvent
{
    public ExtendedTreeSelectionEvent(Object source, TreePath path)
    {
        super(source, path, true, null, path);
    }
}
