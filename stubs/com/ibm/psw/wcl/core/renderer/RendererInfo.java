// Stand-in for the com.ibm.psw.wcl web component framework, which no registry serves.
package com.ibm.psw.wcl.core.renderer;

import java.io.Serializable;

/**
 * Names the markup that a renderer draws.
 */
public class RendererInfo implements Serializable
{
    public static final RendererInfo HTML_ALL = new RendererInfo("HTML");
    public static final RendererInfo XHTML_ALL = new RendererInfo("XHTML");

    private String markup_;

    private RendererInfo(String markup)
    {
        markup_ = markup;
    }

    public RendererInfo(RendererInfo info)
    {
        markup_ = info.markup_;
    }

    public boolean isHTML()
    {
        return markup_.equals("HTML");
    }
}
