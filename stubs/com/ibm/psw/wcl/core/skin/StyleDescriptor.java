// Stand-in for the com.ibm.psw.wcl web component framework, which no registry serves.
package com.ibm.psw.wcl.core.skin;

import java.awt.Color;
import java.awt.Insets;
import java.io.Serializable;
import java.util.Hashtable;
import java.util.Iterator;

/**
 * CSS values of one style id: the background colour, padding from insets and any other key.
 */
public class StyleDescriptor implements Serializable
{
    private String id_;
    private Color background_ = null;
    private Insets insets_ = null;
    private Hashtable styles_ = new Hashtable();

    public StyleDescriptor(String id)
    {
        id_ = id;
    }

    public String getID()
    {
        return id_;
    }

    public void setBackgroundColor(Color color)
    {
        background_ = color;
        setStyleValue("background-color", String.format("#%02X%02X%02X", color.getRed(), color.getGreen(), color.getBlue()));
    }

    public Color getBackgroundColor()
    {
        return background_;
    }

    public void setInsets(Insets insets)
    {
        insets_ = insets;
        setStyleValue("padding", insets.top + "px " + insets.right + "px " + insets.bottom + "px " + insets.left + "px");
    }

    public Insets getInsets()
    {
        return insets_;
    }

    public void setStyleValue(String key, String value)
    {
        styles_.put(key, value);
    }

    public String getStyleValue(String key)
    {
        return (String) styles_.get(key);
    }

    public Iterator getAllStyles()
    {
        return styles_.keySet().iterator();
    }

    /** The values as the content of a style attribute. */
    public String getCSS()
    {
        StringBuffer sb = new StringBuffer();
        for (Iterator it = getAllStyles(); it.hasNext(); )
        {
            String key = (String) it.next();
            sb.append(key).append(": ").append(styles_.get(key)).append("; ");
        }
        return sb.toString().trim();
    }
}
