// Stand-in for the com.ibm.psw.wcl web component framework, which no registry serves.
package com.ibm.psw.wcl.core;

import com.ibm.psw.wcl.core.renderer.RendererException;
import com.ibm.psw.wcl.core.renderer.output.IOutput;
import com.ibm.psw.wcl.core.trigger.ITriggerCallback;

import java.awt.ComponentOrientation;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Hashtable;

/**
 * A component of a page. It draws itself to HTML, keeps the callbacks that its trigger URLs lead
 * to, and fires a "compOrientation" property change when its orientation is set.
 */
public abstract class WComponent implements Serializable
{
    public static final int COMPONENT_TYPE = WComponent.class.hashCode();
    private static int lastUid_ = 0;

    private String uid_ = nextUid_();
    private String id_ = null;
    private ComponentOrientation orientation_ = ComponentOrientation.UNKNOWN;
    private PropertyChangeSupport changes_ = new PropertyChangeSupport(this);
    private Hashtable callbacks_ = new Hashtable();

    private static synchronized String nextUid_()
    {
        return String.valueOf(++lastUid_);
    }

    /** The number that the URLs of this component carry, unique in the server. */
    public String getUid()
    {
        return uid_;
    }

    public void setID(String id)
    {
        id_ = id;
    }

    public String getID()
    {
        return id_;
    }

    public void setComponentOrientation(ComponentOrientation orientation)
    {
        ComponentOrientation old = orientation_;
        orientation_ = orientation;
        changes_.firePropertyChange("compOrientation", old, orientation);
    }

    public ComponentOrientation getComponentOrientation()
    {
        return orientation_;
    }

    public void addPropertyChangeListener(PropertyChangeListener listener)
    {
        changes_.addPropertyChangeListener(listener);
    }

    public void addPropertyChangeListener(String name, PropertyChangeListener listener)
    {
        changes_.addPropertyChangeListener(name, listener);
    }

    public void removePropertyChangeListener(PropertyChangeListener listener)
    {
        changes_.removePropertyChangeListener(listener);
    }

    public void removePropertyChangeListener(String name, PropertyChangeListener listener)
    {
        changes_.removePropertyChangeListener(name, listener);
    }

    public void setTriggerCallback(String name, ITriggerCallback callback)
    {
        callbacks_.put(name, callback);
    }

    /** Called by the servlet when the URL of this component's trigger of that name is requested. */
    public void handleTrigger(String name, TriggerContext tc)
    {
        ITriggerCallback callback = (ITriggerCallback) callbacks_.get(name);
        if (callback != null)
            callback.handleTrigger(this, tc);
    }

    public boolean isOfType(int type)
    {
        return type == COMPONENT_TYPE;
    }

    public void destroy()
    {
        callbacks_.clear();
    }

    public abstract IOutput getOutput(RenderingContext rc) throws RendererException;

    protected static IOutput output(final String html)
    {
        return () -> html;
    }

    /** Escapes text for HTML content and attribute values. */
    public static String escape(String text)
    {
        if (text == null)
            return "";
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
