// Stand-in for the com.ibm.psw.wcl web component framework, which no registry serves.
package com.ibm.psw.wcl.core.frame;

import com.ibm.psw.wcl.core.AContext;
import com.ibm.psw.wcl.core.RenderingContext;
import com.ibm.psw.wcl.core.WComponent;
import com.ibm.psw.wcl.core.WPage;
import com.ibm.psw.wcl.core.renderer.RendererException;
import com.ibm.psw.wcl.core.renderer.output.IOutput;

/**
 * A frame of a frameset. It shows its URL, or else its page at the URL where that is served.
 */
public class WFrame extends WComponent
{
    private WPage page_ = null;
    private String url_ = null;
    private String name_ = null;
    private String title_ = null;
    private int marginWidth_ = -1;
    private int marginHeight_ = -1;
    private boolean resizable_ = true;
    private boolean scrollable_ = true;
    private boolean borderShown_ = false;

    public WFrame()
    {
    }

    public WFrame(WPage page)
    {
        page_ = page;
    }

    public WFrame(String url)
    {
        url_ = url;
    }

    public void setPage(WPage page)
    {
        page_ = page;
    }

    public WPage getPage()
    {
        return page_;
    }

    /** A null URL leaves the frame's URL as it is. */
    public void setURL(String url)
    {
        if (url != null)
            url_ = url;
    }

    public String getURL(AContext context)
    {
        if (url_ != null || page_ == null)
            return url_;
        return page_.getURL(context);
    }

    public void setName(String name)
    {
        name_ = name;
    }

    public void setTitle(String title)
    {
        title_ = title;
    }

    public void setMarginWidth(int width)
    {
        marginWidth_ = width;
    }

    public void setMarginHeight(int height)
    {
        marginHeight_ = height;
    }

    public void setResizable(boolean resizable)
    {
        resizable_ = resizable;
    }

    public void setScrollable(boolean scrollable)
    {
        scrollable_ = scrollable;
    }

    public void setBorderShown(boolean borderShown)
    {
        borderShown_ = borderShown;
    }

    public void destroy()
    {
        super.destroy();
        page_ = null;
    }

    public IOutput getOutput(RenderingContext rc) throws RendererException
    {
        StringBuffer sb = new StringBuffer("<frame name=\"" + escape(name_ != null ? name_ : getID()) + "\"");
        if (title_ != null)
            sb.append(" title=\"" + escape(title_) + "\"");
        sb.append(" src=\"" + escape(getURL(rc)) + "\"");
        if (marginWidth_ >= 0)
            sb.append(" marginwidth=\"" + marginWidth_ + "\"");
        if (marginHeight_ >= 0)
            sb.append(" marginheight=\"" + marginHeight_ + "\"");
        sb.append(" scrolling=\"" + (scrollable_ ? "auto" : "no") + "\"");
        if (!resizable_)
            sb.append(" noresize");
        return output(sb.append(" frameborder=\"" + (borderShown_ ? 1 : 0) + "\">\n").toString());
    }
}
