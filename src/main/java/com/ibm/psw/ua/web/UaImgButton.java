/*
 * Holds a toolbar button's name, its image sources for the enabled and disabled states, its alt
 * text, its size and an enabled flag. The name also serves as the trigger name, so the
 * constructor's callback and the URL from getURL refer to the same trigger. Each getOutput call
 * makes a new renderer instance.
 */
package com.ibm.psw.ua.web;

import com.ibm.psw.ua.web.renderers.html.HTMLUaImgButtonRenderer;
import com.ibm.psw.wcl.core.RenderingContext;
import com.ibm.psw.wcl.core.WComponent;
import com.ibm.psw.wcl.core.renderer.RendererException;
import com.ibm.psw.wcl.core.renderer.output.IOutput;
import com.ibm.psw.wcl.core.trigger.ITriggerCallback;
import com.ibm.psw.wcl.core.trigger.ITriggerFactory;

/**
 * A toolbar button: an image that links to the button's trigger while it is enabled. It is
 * drawn by HTMLUaImgButtonRenderer.
 */
public class UaImgButton extends WComponent
{
    private String buttonName_ = null;
    private String imgSrc_ = null;
    private String disableImgSrc_ = null;
    private String imgAlt_ = null;
    private String imgHeight_ = null;
    private String imgWidth_ = null;
    private String target_ = null;
    /**
     * Starts true, so a new button is drawn as a link until setEnable(false) is called.
     */
    private boolean enabled_ = true;

    public UaImgButton(ITriggerCallback callback, String name)
    {
        buttonName_ = name;
        setTriggerCallback(name, callback);
    }

    public String getButtonName()
    {
        return buttonName_;
    }

    public String getURL(ITriggerFactory factory)
    {
        // Asks the factory for the trigger under the button name, which is the key the constructor
        // registered the callback with.
        return factory.getTrigger(this, buttonName_).getURL();
    }

    public void setImgSrc(String imgSrc)
    {
        imgSrc_ = imgSrc;
    }

    public String getImgSrc()
    {
        return imgSrc_;
    }

    public void setDisableImgSrc(String disableImgSrc)
    {
        disableImgSrc_ = disableImgSrc;
    }

    public String getDisableImgSrc()
    {
        return disableImgSrc_;
    }

    public void setImgAlt(String imgAlt)
    {
        imgAlt_ = imgAlt;
    }

    public String getImgAlt()
    {
        return imgAlt_;
    }

    public void setImgHeight(String imgHeight)
    {
        imgHeight_ = imgHeight;
    }

    public void setImgWidth(String imgWidth)
    {
        imgWidth_ = imgWidth;
    }

    public String getTarget()
    {
        return target_;
    }

    public void setEnable(boolean enabled)
    {
        enabled_ = enabled;
    }

    public boolean isEnabled()
    {
        return enabled_;
    }

    public IOutput getOutput(RenderingContext rc) throws RendererException
    {
        return new HTMLUaImgButtonRenderer().render(rc, this);
    }
}
