/*
 * main reads a port, UA_ROOT and a default help set and locale, each with a fallback, and passes
 * them to start, which returns the running server for main to join. start registers three skins on
 * the servlet before Jetty starts. The createTop override uses request parameters when they are
 * present, and otherwise the start arguments that the anonymous class captures.
 */
package com.ibm.psw.ua.web.example;

import com.ibm.psw.ua.web.UaHelp;
import com.ibm.psw.ua.web.UaHelpView;
import com.ibm.psw.ua.web.skins.base.BaseUaPageStyleInfo;
import com.ibm.psw.ua.web.skins.sage.SageUaPageStyleInfo;
import com.ibm.psw.ua.web.skins.tungsten.TungstenUaPageStyleInfo;
import com.ibm.psw.wcl.core.WServlet;
import com.ibm.psw.wcl.core.frame.WFrame;
import com.ibm.psw.wcl.core.skin.AStyleInfo;
import com.ibm.psw.wcl.core.skin.Skin;
import com.ibm.psw.wcl.core.trigger.IFrameReloadManager;

import java.awt.ComponentOrientation;
import java.net.InetSocketAddress;
import java.util.Locale;

import javax.servlet.http.HttpServletRequest;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.eclipse.jetty.servlet.ServletHolder;

/**
 * The example host of the help viewer: Jetty on localhost, serving a UaHelpView for each session
 * and the files of UA_ROOT under /ua. The servlet destroys the view when its session ends.
 * Arguments: [port [UA_ROOT [help set name [locale]]]]; the request parameters helpset and
 * locale choose others for a new session, and skin (base, sage, tungsten) the look.
 */
public class UaHelpHost
{
    public static final String UA_ROOT_URL = "/ua";

    public static Server start(int port, final String uaRoot, final String helpSetName, final String locale)
        throws Exception
    {
        WServlet servlet = new WServlet(uaRoot, UA_ROOT_URL)
        {
            protected WFrame createTop(HttpServletRequest request, IFrameReloadManager frm)
            {
                String name = request.getParameter("helpset") != null ? request.getParameter("helpset") : helpSetName;
                String tag = request.getParameter("locale") != null ? request.getParameter("locale") : locale;
                // Underscores are turned into hyphens, so a tag such as en_US is read as the
                // language tag en-US.
                Locale sessionLocale = Locale.forLanguageTag(tag.replace('_', '-'));
                // For de_CH, UaHelp tries the folders de_CH, de and then en under uaRoot, so a
                // missing translation still finds a help set.
                UaHelpView view = new UaHelpView(new UaHelp(uaRoot, name, sessionLocale, UA_ROOT_URL), frm, sessionLocale);
                // A right-to-left locale such as Arabic or Hebrew gives the view a right-to-left
                // layout.
                view.setComponentOrientation(ComponentOrientation.getOrientation(sessionLocale));
                return view;
            }
        };
        servlet.addSkin(skin_("base", new BaseUaPageStyleInfo()));
        servlet.addSkin(skin_("sage", new SageUaPageStyleInfo()));
        servlet.addSkin(skin_("tungsten", new TungstenUaPageStyleInfo()));

        // Binding to localhost accepts connections only from the same machine.
        Server server = new Server(new InetSocketAddress("localhost", port));
        // SESSIONS turns on HTTP sessions in this context.
        ServletContextHandler context = new ServletContextHandler(ServletContextHandler.SESSIONS);
        context.addServlet(new ServletHolder(servlet), "/*");
        server.setHandler(context);
        server.start();
        return server;
    }

    /**
     * The style info is bound only to UaHelpView, so the skin name picks the look of that view
     * class.
     */
    private static Skin skin_(String name, AStyleInfo styleInfo)
    {
        Skin skin = new Skin(name);
        skin.setStyleInfo(UaHelpView.class, styleInfo);
        return skin;
    }

    public static void main(String args[]) throws Exception
    {
        // A non-numeric port throws NumberFormatException before anything starts.
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        // An explicit argument wins over the UA_ROOT environment variable, which wins over the
        // working directory.
        String uaRoot = args.length > 1 ? args[1] : (System.getenv("UA_ROOT") != null ? System.getenv("UA_ROOT") : ".");
        Server server = start(port, uaRoot, args.length > 2 ? args[2] : "sample", args.length > 3 ? args[3] : "en");
        System.out.println("Help of " + uaRoot + " at http://localhost:" + port + "/");
        // Blocks the main thread until the server stops.
        server.join();
    }
}
