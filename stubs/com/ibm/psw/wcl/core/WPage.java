// Stand-in for the com.ibm.psw.wcl web component framework, which no registry serves.
package com.ibm.psw.wcl.core;

import com.ibm.psw.wcl.core.layout.WFramesetLayout;
import com.ibm.psw.wcl.core.markup.WHeadMarkup;
import com.ibm.psw.wcl.core.renderer.RendererException;
import com.ibm.psw.wcl.core.renderer.output.IOutput;
import com.ibm.psw.wcl.core.skin.AStyleInfo;
import com.ibm.psw.wcl.core.skin.StyleDescriptor;
import com.ibm.psw.wcl.skins.base.BasePageStyleInfo;

import java.awt.ComponentOrientation;

/**
 * A whole HTML document: head markup goes into the head, a frameset takes the place of the body.
 * The servlet serves it at getURL while a registered frame shows it.
 */
public class WPage extends WContainer
{
    public static final String PAGE_PATH = "/page/";

    private String title_ = null;
    private String onLoad_ = null;
    private AStyleInfo styleInfo_ = null;
    private boolean dirty_ = false;

    public WPage(String title)
    {
        title_ = title;
    }

    public void setOnLoad(String script)
    {
        onLoad_ = script;
    }

    public void setStyleInfo(AStyleInfo styleInfo)
    {
        styleInfo_ = styleInfo;
    }

    public void setDirty(boolean dirty)
    {
        dirty_ = dirty;
    }

    public String getURL(AContext context)
    {
        return context.getBaseURL() + PAGE_PATH + getUid();
    }

    public IOutput getOutput(RenderingContext rc) throws RendererException
    {
        StringBuffer head = new StringBuffer();
        StringBuffer body = new StringBuffer();
        boolean frameset = false;
        for (int i = 0; i < children_.size(); i++)
        {
            WComponent child = (WComponent) children_.elementAt(i);
            String html = child.getOutput(rc).getContent();
            if (child instanceof WHeadMarkup)
                head.append(html);
            else
            {
                body.append(html);
                frameset |= child instanceof WFramesetLayout;
            }
        }
        dirty_ = false;

        String dir = "";
        if (getComponentOrientation() != ComponentOrientation.UNKNOWN)
            dir = getComponentOrientation().isLeftToRight() ? " dir=\"ltr\"" : " dir=\"rtl\"";
        StringBuffer sb = new StringBuffer("<html" + dir + "><head><title>" + escape(title_) + "</title>\n");
        sb.append(head).append("</head>\n");
        if (frameset)
            return output(sb.append(body).append("</html>\n").toString());

        sb.append("<body");
        StyleDescriptor page = styleInfo_ == null ? null : styleInfo_.getStyleDescriptor(BasePageStyleInfo.ID_PAGE);
        if (page != null)
            sb.append(" style=\"" + escape(page.getCSS()) + "\"");
        if (onLoad_ != null)
            sb.append(" onload=\"" + escape(onLoad_) + "\"");
        return output(sb.append(">\n").append(body).append("\n</body></html>\n").toString());
    }
}
