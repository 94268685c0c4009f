// Stand-in for the com.ibm.psw.wcl web component framework, which no registry serves.
package com.ibm.psw.wcl.core.skin;

import java.awt.Color;
import java.awt.Insets;
import java.io.Serializable;
import java.util.Hashtable;

/**
 * Style descriptors by id. init() adds them when the style info is made.
 */
public abstract class AStyleInfo implements Serializable
{
    private Hashtable descriptors_ = new Hashtable();

    public AStyleInfo()
    {
        init();
    }

    public abstract void init();

    public void addStyleDescriptor(StyleDescriptor descriptor)
    {
        descriptors_.put(descriptor.getID(), descriptor);
    }

    public StyleDescriptor getStyleDescriptor(String id)
    {
        return (StyleDescriptor) descriptors_.get(id);
    }

    public Color getBackgroundColor(String id)
    {
        return getStyleDescriptor(id).getBackgroundColor();
    }

    public void setBackgroundColor(String id, Color color)
    {
        getStyleDescriptor(id).setBackgroundColor(color);
    }

    public Insets getMargins(String id)
    {
        return getStyleDescriptor(id).getInsets();
    }

    public void setMargins(String id, Insets insets)
    {
        getStyleDescriptor(id).setInsets(insets);
    }

    public String getStyleValue(String id, String key)
    {
        return getStyleDescriptor(id).getStyleValue(key);
    }
}
