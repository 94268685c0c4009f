// Stand-in for the com.ibm.psw.wcl web component framework, which no registry serves.
package com.ibm.psw.wcl.core.skin;

import java.io.Serializable;
import java.util.Hashtable;

public class Skin implements ISkin, Serializable
{
    private String name_;
    private Hashtable styleInfos_ = new Hashtable();

    public Skin(String name)
    {
        name_ = name;
    }

    public String getName()
    {
        return name_;
    }

    public void setStyleInfo(Class componentClass, AStyleInfo styleInfo)
    {
        styleInfos_.put(componentClass, styleInfo);
    }

    public AStyleInfo getStyleInfo(Class componentClass)
    {
        return (AStyleInfo) styleInfos_.get(componentClass);
    }
}
