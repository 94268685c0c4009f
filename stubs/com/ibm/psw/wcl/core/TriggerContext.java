// Stand-in for the com.ibm.psw.wcl web component framework, which no registry serves.
package com.ibm.psw.wcl.core;

import com.ibm.psw.wcl.core.trigger.ITriggerFactory;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * The context of a requested trigger. A callback may set the path that the browser is sent to
 * next; without one the whole top page is reloaded.
 */
public class TriggerContext extends AContext
{
    private String redirectPath_ = null;

    public TriggerContext(HttpServletRequest request, HttpServletResponse response, ITriggerFactory triggerFactory)
    {
        super(request, response, triggerFactory);
    }

    public String getScheme()
    {
        return request_.getScheme();
    }

    public String getServerName()
    {
        return request_.getServerName();
    }

    public int getServerPort()
    {
        return request_.getServerPort();
    }

    public void setRedirectPath(String path)
    {
        redirectPath_ = path;
    }

    public String getRedirectPath()
    {
        return redirectPath_;
    }
}
