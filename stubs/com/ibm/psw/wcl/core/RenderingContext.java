// Stand-in for the com.ibm.psw.wcl web component framework, which no registry serves.
package com.ibm.psw.wcl.core;

import com.ibm.psw.wcl.core.renderer.output.html.DocumentFactory;
import com.ibm.psw.wcl.core.skin.ISkin;
import com.ibm.psw.wcl.core.trigger.ITriggerFactory;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * The context of drawing one page: the request, the skin and the trigger factory.
 */
public class RenderingContext extends AContext
{
    public static final String RESOURCE_PATH = "/res/";

    private ISkin skin_;

    public RenderingContext(HttpServletRequest request, HttpServletResponse response,
                            ITriggerFactory triggerFactory, ISkin skin)
    {
        super(request, response, triggerFactory);
        skin_ = skin;
    }

    public ISkin getSkin()
    {
        return skin_;
    }

    public DocumentFactory getDocumentFactory()
    {
        return new DocumentFactory();
    }

    public String encodeURL(String url)
    {
        return response_.encodeURL(url);
    }

    /** The URL at which the servlet serves that class-path resource. */
    public String getResourceURL(String name)
    {
        return getBaseURL() + RESOURCE_PATH + name;
    }
}
