// Stand-in for the com.ibm.psw.wcl web component framework, which no registry serves.
package com.ibm.psw.wcl.core.cell;

/**
 * The value that a cell draws.
 */
public class CellInfo
{
    private Object value_;

    public CellInfo(Object value)
    {
        value_ = value;
    }

    public Object getValue()
    {
        return value_;
    }
}
