// Stand-in for the com.ibm.psw.wcl web component framework, which no registry serves.
package com.ibm.psw.wcl.core;

import com.ibm.psw.wcl.core.trigger.ITriggerFactory;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * What a request gives the components: the servlet request and response, and the trigger
 * factory of the session.
 */
public class AContext
{
    protected HttpServletRequest request_;
    protected HttpServletResponse response_;
    private ITriggerFactory triggerFactory_;

    public AContext(HttpServletRequest request, HttpServletResponse response, ITriggerFactory triggerFactory)
    {
        request_ = request;
        response_ = response;
        triggerFactory_ = triggerFactory;
    }

    public HttpServletRequest getRequest()
    {
        return request_;
    }

    public String getParameter(String name)
    {
        return request_.getParameter(name);
    }

    public ITriggerFactory getTriggerFactory()
    {
        return triggerFactory_;
    }

    public DeviceContext getDeviceContext()
    {
        return new DeviceContext(request_.getHeader("User-Agent"));
    }

    /** The path under which the servlet is reached. */
    public String getBaseURL()
    {
        return request_.getContextPath() + request_.getServletPath();
    }
}
