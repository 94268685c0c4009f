// Stand-in for the com.ibm.psw.wcl web component framework, which no registry serves.
package com.ibm.psw.wcl.core.skin;

/**
 * A named look: the style info that it holds for each component class.
 */
public interface ISkin
{
    public String getName();

    public AStyleInfo getStyleInfo(Class componentClass);
}
