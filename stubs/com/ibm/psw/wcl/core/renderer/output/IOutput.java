// Stand-in for the com.ibm.psw.wcl web component framework, which no registry serves.
package com.ibm.psw.wcl.core.renderer.output;

/**
 * What a component drew.
 */
public interface IOutput
{
    public String getContent();
}
