// Stand-in for the com.ibm.psw.wcl web component framework, which no registry serves.
package com.ibm.psw.wcl.core;

import com.ibm.psw.wcl.core.frame.WFrame;
import com.ibm.psw.wcl.core.renderer.RendererException;
import com.ibm.psw.wcl.core.skin.ISkin;
import com.ibm.psw.wcl.core.trigger.IFrameReloadManager;
import com.ibm.psw.wcl.core.trigger.ITriggerFactory;
import com.ibm.psw.wcl.core.trigger.Trigger;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.util.Hashtable;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;
import javax.servlet.http.HttpSessionBindingEvent;
import javax.servlet.http.HttpSessionBindingListener;

/**
 * Serves the page tree of each session over HTTP: the top component's page at the root, the
 * page of each registered frame at its URL, trigger URLs, class-path resources and the files of
 * one folder under one path. The host makes the top component of a new session in createTop.
 */
public abstract class WServlet extends HttpServlet
{
    public static final String TRIGGER_PATH = "/t/";
    private static final String SESSION_KEY = WServlet.class.getName();

    private Hashtable skins_ = new Hashtable();
    private File filesDir_;
    private String filesPath_;

    /** What a session holds: its top component, the frames registered and the triggers given. */
    public static class Session implements ITriggerFactory, IFrameReloadManager, HttpSessionBindingListener, Serializable
    {
        private String baseURL_;
        private WFrame top_ = null;
        private String skin_ = "base";
        private Vector frames_ = new Vector();
        private Hashtable triggered_ = new Hashtable();

        Session(String baseURL)
        {
            baseURL_ = baseURL;
        }

        public synchronized Trigger getTrigger(WComponent component, String name)
        {
            triggered_.put(component.getUid(), component);
            return new Trigger(baseURL_ + TRIGGER_PATH + component.getUid() + "/" + name);
        }

        public synchronized void registerFrameReloadable(WFrame frame)
        {
            frames_.addElement(frame);
        }

        synchronized WPage findPage(String uid)
        {
            for (int i = 0; i < frames_.size(); i++)
            {
                WPage page = ((WFrame) frames_.elementAt(i)).getPage();
                if (page != null && page.getUid().equals(uid))
                    return page;
            }
            return null;
        }

        public void valueBound(HttpSessionBindingEvent event)
        {
        }

        public void valueUnbound(HttpSessionBindingEvent event)
        {
            top_.destroy();
        }
    }

    public WServlet(String filesDir, String filesPath)
    {
        filesDir_ = new File(filesDir);
        filesPath_ = filesPath + "/";
    }

    public void addSkin(ISkin skin)
    {
        skins_.put(skin.getName(), skin);
    }

    protected abstract WFrame createTop(HttpServletRequest request, IFrameReloadManager frm);

    protected void service(HttpServletRequest req, HttpServletResponse resp) throws ServletException, IOException
    {
        String path = req.getPathInfo() == null ? "/" : req.getPathInfo();
        if (path.startsWith(filesPath_))
        {
            File file = new File(filesDir_, path.substring(filesPath_.length()));
            send_(file.isFile() ? new FileInputStream(file) : null, file.getName(), resp);
            return;
        }
        if (path.startsWith(RenderingContext.RESOURCE_PATH))
        {
            String name = path.substring(RenderingContext.RESOURCE_PATH.length());
            send_(getClass().getClassLoader().getResourceAsStream(name), name, resp);
            return;
        }

        HttpSession httpSession = req.getSession(true);
        Session session = (Session) httpSession.getAttribute(SESSION_KEY);
        if (session == null)
        {
            session = new Session(req.getContextPath() + req.getServletPath());
            session.top_ = createTop(req, session);
            httpSession.setAttribute(SESSION_KEY, session);
        }
        String skin = req.getParameter("skin");
        if (skin != null && skins_.containsKey(skin))
            session.skin_ = skin;

        synchronized (session)
        {
            if (path.startsWith(TRIGGER_PATH))
            {
                String[] parts = path.substring(TRIGGER_PATH.length()).split("/", 2);
                WComponent component = (WComponent) session.triggered_.get(parts[0]);
                if (component == null || parts.length < 2)
                {
                    resp.sendError(HttpServletResponse.SC_NOT_FOUND);
                    return;
                }
                TriggerContext tc = new TriggerContext(req, resp, session);
                component.handleTrigger(parts[1], tc);
                if (tc.getRedirectPath() != null)
                    resp.sendRedirect(tc.getRedirectPath());
                else
                    write_(resp, "<html><body><script>top.location.href=\"" + session.baseURL_ + "/\";</script></body></html>");
                return;
            }
            WPage page = null;
            if (path.equals("/"))
                page = session.top_.getPage();
            else if (path.startsWith(WPage.PAGE_PATH))
                page = session.findPage(path.substring(WPage.PAGE_PATH.length()));
            if (page == null)
            {
                resp.sendError(HttpServletResponse.SC_NOT_FOUND);
                return;
            }
            try
            {
                write_(resp, page.getOutput(new RenderingContext(req, resp, session, (ISkin) skins_.get(session.skin_))).getContent());
            }
            catch (RendererException e)
            {
                throw new ServletException(e);
            }
        }
    }

    private void write_(HttpServletResponse resp, String html) throws IOException
    {
        resp.setContentType("text/html; charset=UTF-8");
        resp.setHeader("Cache-Control", "no-store");
        resp.getWriter().write(html);
    }

    private void send_(InputStream in, String name, HttpServletResponse resp) throws IOException
    {
        if (in == null)
        {
            resp.sendError(HttpServletResponse.SC_NOT_FOUND);
            return;
        }
        String type = getServletContext().getMimeType(name);
        if (type != null)
            resp.setContentType(type);
        try
        {
            in.transferTo(resp.getOutputStream());
        }
        finally
        {
            in.close();
        }
    }
}
