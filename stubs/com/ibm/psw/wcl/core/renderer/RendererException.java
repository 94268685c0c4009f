// Stand-in for the com.ibm.psw.wcl web component framework, which no registry serves.
package com.ibm.psw.wcl.core.renderer;

public class RendererException extends Exception
{
    public RendererException(String message)
    {
        super(message);
    }
}
