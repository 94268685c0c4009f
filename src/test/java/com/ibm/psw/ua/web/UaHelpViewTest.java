/*
 * The sample is built once into a class-level temporary folder and served by the example host on a
 * port the system picks. Each test opens its own Browser with its own cookies, and so gets its own
 * session on the host. Tests read state by matching the HTML of frames with regular expressions.
 * Frame sources are read from a freshly fetched top page, so every check sees the state left by
 * the last request. The last test draws the navigator frame directly, without the server.
 */
package com.ibm.psw.ua.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ibm.psw.ua.build.UaBuildHelpSetTest;
import com.ibm.psw.ua.web.example.UaHelpHost;
import com.ibm.psw.wcl.core.RenderingContext;
import com.ibm.psw.wcl.core.trigger.Trigger;

import java.io.File;
import java.lang.reflect.Proxy;
import java.net.CookieManager;
import java.net.URI;
import java.net.URLEncoder;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.servlet.http.HttpServletResponse;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Drives the example host over HTTP on the sample that uabuildhs built, as a browser would.
 */
public class UaHelpViewTest
{
    /**
     * This is a class rule, so the folder with the built sample lasts for all the tests and is
     * deleted after the last one.
     */
    @ClassRule
    public static TemporaryFolder tmp_ = new TemporaryFolder();
    private static Server server_;
    private static String base_;

    @BeforeClass
    public static void startHost() throws Exception
    {
        File root = tmp_.getRoot();
        assertTrue(UaBuildHelpSetTest.buildSample(root));
        // Port 0 lets the system pick a free port, and the real port is read back from the first
        // connector.
        server_ = UaHelpHost.start(0, root.getPath(), "sample", "en");
        base_ = "http://localhost:" + ((ServerConnector) server_.getConnectors()[0]).getLocalPort();
    }

    @AfterClass
    public static void stopHost() throws Exception
    {
        server_.stop();
    }

    /** One browser session: its own cookies, redirects not followed. */
    private static class Browser
    {
        /**
         * HttpClient does not follow redirects by default, so a test can read a 302 response and
         * its Location header.
         */
        private HttpClient client_ = HttpClient.newBuilder().cookieHandler(new CookieManager()).build();
        HttpResponse<String> last_;

        String get(String url) throws Exception
        {
            // A relative URL is appended to the server base. An absolute URL, such as a redirect
            // target, is used as given.
            return send(HttpRequest.newBuilder(URI.create(url.startsWith("http") ? url : base_ + url)));
        }

        String send(HttpRequest.Builder request) throws Exception
        {
            last_ = client_.send(request.header("User-Agent", "Mozilla/5.0").build(), HttpResponse.BodyHandlers.ofString());
            return last_.body();
        }

        /** The src of the frame whose name matches, in the top page drawn anew. */
        String src(String name) throws Exception
        {
            // The name is matched as a regular expression; for example, [^"]*dummy matches the
            // content frame, whose name is a trigger URL.
            return find(get("/"), "<frame name=\"" + name + "\"[^>]*src=\"([^\"]*)\"");
        }

        String frame(String name) throws Exception
        {
            return get(src(name));
        }

        /** Follows the link of the page whose href matches hrefPattern and is followed by text. */
        String click(String page, String hrefPattern, String text) throws Exception
        {
            // The optional IMG part lets an image button's alt text stand in as the link text, and
            // an empty text accepts the first matching href. Any &amp; in the href is turned back
            // into & before the request. Example: button("backButton") follows the first toolbar
            // href ending in /backButton.
            return get(find(page, "href=\"(" + hrefPattern + ")\">(<IMG[^>]*alt=\")?" + text).replace("&amp;", "&"));
        }

        String button(String name) throws Exception
        {
            return click(frame("toolbarFrame"), "[^\"]*/" + name, "");
        }

        void search(String text) throws Exception
        {
            // The search form's action is read from the search frame, and the text is posted to it
            // form-encoded. The response is dropped, and tests read the navigator frame instead.
            String action = find(frame("searchFrame"), "action=\"([^\"]*)\"");
            send(HttpRequest.newBuilder(URI.create(base_ + action))
                .header("Content-Type", "application/x-www-form-urlencoded")
                .POST(HttpRequest.BodyPublishers.ofString("searchText=" + URLEncoder.encode(text, "UTF-8"))));
        }
    }

    private static String find(String text, String pattern)
    {
        Matcher m = Pattern.compile(pattern).matcher(text);
        assertTrue(pattern + " in " + text, m.find());
        return m.group(1);
    }

    @Test
    public void opensTheHelpOnTheHomePage() throws Exception
    {
        Browser browser = new Browser();
        assertTrue(browser.get("/").contains("<frameset rows=\"24,*\">"));
        String toolbar = browser.frame("toolbarFrame");
        // Splitting on <IMG gives one more piece than there are images, so this counts six toolbar
        // images.
        assertEquals(6, toolbar.split("<IMG").length - 1);
        // A disabled button is drawn as an anchor with no href, so Back and Next start disabled.
        assertTrue(toolbar.contains("<A><IMG alt=\"Back\""));
        assertTrue(toolbar.contains("<A><IMG alt=\"Next\""));
        assertTrue(browser.src("[^\"]*dummy").startsWith("/ua/en/html/intro.html"));
        assertTrue(browser.frame("[^\"]*dummy").contains("<h1>Overview</h1>"));
    }

    @Test
    public void showsTheNoHelpsetPageForAHelpSetWithNoFiles() throws Exception
    {
        Browser browser = new Browser();
        browser.get("/?helpset=missing");
        assertTrue(browser.frame("NoHelpset").contains("No help is available"));
    }

    @Test
    public void tocEntryShowsItsPageAndEnablesBack() throws Exception
    {
        Browser browser = new Browser();
        browser.get("/");
        assertTrue(browser.button("tocButton").contains("top.location.href"));
        String nav = browser.frame("navigatorFrame");
        assertTrue(nav.contains(">Sample Widget overview<"));
        browser.click(nav, "[^\"]*", "Installing");
        assertTrue(browser.src("[^\"]*dummy").startsWith("/ua/en/html/install.html"));
        // Back now has an href, so it is enabled.
        assertTrue(browser.frame("toolbarFrame").contains("backButton\"><IMG alt=\"Back\""));
    }

    @Test
    public void followsALinkInAContentPage() throws Exception
    {
        Browser browser = new Browser();
        // The content frame's name is its trigger URL. Calling it with a path opens that page and
        // answers with a redirect.
        String trigger = find(browser.get("/"), "name=\"([^\"]*dummy)\"");
        browser.get(trigger + "?path=/ua/en/html/install.html");
        assertEquals(302, browser.last_.statusCode());
        String redirect = browser.last_.headers().firstValue("Location").get();
        // The redirect target draws the page with skin=base added, and the content frame's src
        // then points there.
        assertTrue(browser.get(redirect).contains("/ua/en/html/install.html?skin=base"));
        assertEquals(base_ + "/ua/en/html/install.html?skin=base", browser.src("[^\"]*dummy"));
    }

    @Test
    public void backAndNextWalkTheHistory() throws Exception
    {
        Browser browser = new Browser();
        // Opening a second page puts it in the history after intro. Back then returns to intro and
        // enables Next, and Next goes forward to the end, where Next is disabled again.
        browser.get(find(browser.get("/"), "name=\"([^\"]*dummy)\"") + "?path=/ua/en/html/messages.html");
        browser.button("backButton");
        assertTrue(browser.src("[^\"]*dummy").startsWith("/ua/en/html/intro.html"));
        String toolbar = browser.frame("toolbarFrame");
        assertTrue(toolbar.contains("<A><IMG alt=\"Back\""));
        assertTrue(toolbar.contains("nextButton\"><IMG alt=\"Next\""));
        browser.button("nextButton");
        assertTrue(browser.src("[^\"]*dummy").endsWith("/ua/en/html/messages.html?skin=base"));
        assertTrue(browser.frame("toolbarFrame").contains("<A><IMG alt=\"Next\""));
    }

    @Test
    public void indexAndMessageIndexFilterTheirEntries() throws Exception
    {
        Browser browser = new Browser();
        browser.get("/");
        browser.button("indexButton");
        String nav = browser.frame("navigatorFrame");
        assertTrue(nav.contains(">installing<") && nav.contains(">overview<"));
        // Upper-case INST still keeps installing, because the index search ignores case. Empty
        // text then brings back every entry.
        browser.search("INST");
        nav = browser.frame("navigatorFrame");
        assertTrue(nav.contains(">installing<"));
        assertFalse(nav.contains(">overview<"));
        browser.search("");
        assertTrue(browser.frame("navigatorFrame").contains(">overview<"));

        browser.button("msgIndexButton");
        browser.search("0002");
        nav = browser.frame("navigatorFrame");
        assertTrue(nav.startsWith("<html") && nav.contains(">SMP0002W<"));
        assertFalse(nav.contains(">SMP0001E<"));
        browser.click(nav, "[^\"]*", "SMP0002W");
        assertTrue(browser.src("[^\"]*dummy").startsWith("/ua/en/html/messages.html"));
    }

    @Test
    public void fullTextSearchListsPagesAndOpensAHit() throws Exception
    {
        Browser browser = new Browser();
        browser.get("/");
        browser.button("searchButton");
        browser.search("archive");
        String nav = browser.frame("navigatorFrame");
        // Hits are listed under their page titles, and clicking one opens that page in the content
        // frame.
        assertTrue(nav.contains(">Installing<") && nav.contains(">Messages<"));
        assertFalse(nav.contains(">Overview<"));
        browser.click(nav, "[^\"]*", "Messages");
        assertTrue(browser.src("[^\"]*dummy").startsWith("/ua/en/html/messages.html"));
    }

    @Test
    public void sageSkinColoursTheToolbar() throws Exception
    {
        Browser sage = new Browser();
        sage.get("/?skin=sage");
        // The test uses two browsers, because the skin is kept per session and the default skin is
        // base.
        assertTrue(sage.frame("toolbarFrame").contains("background-color: #EEF3EE"));
        Browser base = new Browser();
        base.get("/");
        assertTrue(base.frame("toolbarFrame").contains("background-color: #EFEFF7"));
    }

    @Test
    public void rightToLeftLocaleDrawsPagesRightToLeft() throws Exception
    {
        Browser browser = new Browser();
        browser.get("/?locale=ar");
        assertTrue(browser.frame("toolbarFrame").startsWith("<html dir=\"rtl\">"));
        // A right-to-left locale changes the toolbar's direction, but the content is still the
        // English intro page.
        assertTrue(browser.src("[^\"]*dummy").startsWith("/ua/en/html/intro.html"));
    }

    @Test
    public void aViewOpenedOnTheContentsShowsTheirTree() throws Exception
    {
        UaHelp help = new UaHelp(tmp_.getRoot().getPath(), "sample", Locale.ENGLISH, UaHelpHost.UA_ROOT_URL);
        // The contents view is made current before the view is built, so the navigator frame draws
        // the TOC tree.
        help.setCurrentNavViewID(IUaHelpConstants.NAV_VIEW_TOC);
        UaHelpView view = new UaHelpView(help, frame -> {}, Locale.ENGLISH);
        // a response that encodes a URL as itself is all that drawing the navigator asks of it
        HttpServletResponse response = (HttpServletResponse) Proxy.newProxyInstance(getClass().getClassLoader(),
            new Class[] { HttpServletResponse.class }, (proxy, method, args) -> args[0]);
        // Each trigger is made from its name alone, so drawing the links needs no server.
        RenderingContext rc = new RenderingContext(null, response, (component, name) -> new Trigger(name), null);
        assertTrue(view.getNavigatorFrame().getPage().getOutput(rc).getContent().contains(">Sample Widget overview<"));
    }
}
