// Stand-in for the com.ibm.psw.wcl web component framework, which no registry serves.
package com.ibm.psw.wcl.renderers.tree.html;

import com.ibm.psw.wcl.core.RenderingContext;
import com.ibm.psw.wcl.core.cell.CellInfo;

/**
 * Gives the text that a tree shows for a node.
 */
public class HTMLTreeCellRenderer
{
    public String getText(RenderingContext context, CellInfo cellInfo)
    {
        return String.valueOf(cellInfo.getValue());
    }
}
