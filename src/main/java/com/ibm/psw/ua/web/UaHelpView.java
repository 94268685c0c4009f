/*
 * Builds and drives a browser help window as nested frames: a toolbar row, an optional search row,
 * an optional navigator tree and a content frame, all inside one frameset on the outer page. The
 * toolbar buttons, the search form, the tree listeners and the content frame's link trigger all
 * feed changes into the help model (uaHelp_) and manager (uaHelpManager_), then read back the
 * current help URL and the enabled state of the back and next buttons. buildGUI must run after the
 * help model, reload manager, locale and resource bundle are set, and it runs again whenever the
 * "compOrientation" property changes. Every frame built is registered with the frame reload
 * manager, and destroy detaches the tree listeners before releasing the frames and buttons.
 */
package com.ibm.psw.ua.web;

import com.ibm.psw.ua.web.skins.IUaSkinConstants;
import com.ibm.psw.ua.web.skins.base.BaseUaPageStyleInfo;
import com.ibm.psw.wcl.components.tree.ExtendedTreeSelectionEvent;
import com.ibm.psw.wcl.components.tree.IExtendedTreeSelectionListener;
import com.ibm.psw.wcl.components.tree.WTree;
import com.ibm.psw.wcl.core.CommandEvent;
import com.ibm.psw.wcl.core.ICommandListener;
import com.ibm.psw.wcl.core.RenderingContext;
import com.ibm.psw.wcl.core.TriggerContext;
import com.ibm.psw.wcl.core.WComponent;
import com.ibm.psw.wcl.core.WContainer;
import com.ibm.psw.wcl.core.WPage;
import com.ibm.psw.wcl.core.cell.CellInfo;
import com.ibm.psw.wcl.core.cell.DefaultHyperlinkCell;
import com.ibm.psw.wcl.core.form.AWInputComponent;
import com.ibm.psw.wcl.core.form.WForm;
import com.ibm.psw.wcl.core.form.WTextEntry;
import com.ibm.psw.wcl.core.frame.WFrame;
import com.ibm.psw.wcl.core.layout.WBoxLayout;
import com.ibm.psw.wcl.core.layout.WFramesetLayout;
import com.ibm.psw.wcl.core.markup.AWMarkup;
import com.ibm.psw.wcl.core.markup.WHeadMarkup;
import com.ibm.psw.wcl.core.markup.WTextComponent;
import com.ibm.psw.wcl.core.renderer.RendererException;
import com.ibm.psw.wcl.core.renderer.RendererInfo;
import com.ibm.psw.wcl.core.renderer.output.IOutput;
import com.ibm.psw.wcl.core.skin.AStyleInfo;
import com.ibm.psw.wcl.core.skin.ISkin;
import com.ibm.psw.wcl.core.trigger.IFrameReloadManager;
import com.ibm.psw.wcl.core.trigger.ITriggerCallback;
import com.ibm.psw.wcl.core.trigger.ITriggerFactory;
import com.ibm.psw.wcl.core.trigger.Trigger;
import com.ibm.psw.wcl.renderers.tree.html.HTMLTreeCellRenderer;
import com.ibm.psw.wcl.skins.base.BasePageStyleInfo;

import java.awt.ComponentOrientation;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.Serializable;
import java.net.URL;
import java.util.ListResourceBundle;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.help.IndexItem;
import javax.help.Map;
import javax.help.SearchTOCItem;
import javax.help.TOCItem;
import javax.help.TreeItem;
import javax.servlet.http.HttpServletRequest;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

/**
 * The outer frame whose single page holds the help frameset plus a head script; it also listens to
 * its own "compOrientation" property so that it can rebuild itself.
 */
public class UaHelpView extends WFrame implements IUaHelpConstants, PropertyChangeListener {
    
    private static final String COPYRIGHT = "Licensed Materials-Property of Example Corp\n" +
            "PS for the Web\n" +
            "(C)Copyright Example Corp 2000,2004\n" +
            "All rights reserved\n" +
            "US Govt Users Restricted Rights-Use,duplication,or disclosure restricted by GSA ADP Schedule Contract w/Example Corp";
    
    private UaHelp uaHelp_ = null;
    private UaHelpManager uaHelpManager_ = null;
    /**
     * Each frame built here, including this outer frame, is registered with this manager in
     * buildGUI.
     */
    private IFrameReloadManager frm_;
    /**
     * One listener per navigation view; they are kept so that destroy can remove them from the
     * trees that the help model returns.
     */
    private ETreeSelectionListener indexTreeSelectionListener_ = null;
    private ETreeSelectionListener contentTreeSelectionListener_ = null;
    private ETreeSelectionListener msgTreeSelectionListener_ = null;
    private ESearchTreeSelectionListener searchTreeSelectionListener_ = null;
    private WFramesetLayout helpFrameset_ = null;
    private WFrame contentFrame_ = null;
    private WFrame searchFrame_ = null;
    private WFrame toolbarFrame_ = null;
    private WFrame navigatorFrame_ = null;
    private UaImgButton prevButton_ = null;
    private UaImgButton nextButton_ = null;
    private UaImgButton tocButton_ = null;
    private UaImgButton indexButton_ = null;
    private UaImgButton msgIndexButton_ = null;
    private UaImgButton searchButton_ = null;
    private BasePageStyleInfo pageStyle_ = null;
    /**
     * Row heights last chosen by the toolbar callback; the first entry (24) is the toolbar row,
     * and the default pairs it with a content row that takes the rest.
     */
    private String frameRows_ [] = { "24", "*"};
    /**
     * The UaHelpResources bundle, which supplies the button labels, the icon paths and the FIND
     * label; the constructor loads it before buildGUI because the toolbar and search frames read
     * it.
     */
    private transient ListResourceBundle res_ = null;

    /**
     * Applied to each page and tree built afterwards; it stays UNKNOWN until a setter or a
     * "compOrientation" event changes it.
     */
    private ComponentOrientation orientation_ = ComponentOrientation.UNKNOWN;
    private Locale locale_ = null;
    
    /**
     * Query prefix that the content frame uses both to strip an old skin suffix and to append the
     * current skin name to its URL.
     */
    public static String SKIN_PARM = "?skin=";
    
    private static final boolean debug = false;
    
    /**
     * Leaves every field null and builds no frames, so none of the frame or button methods can be
     * used on an instance made this way.
     */
    public UaHelpView() {
    }

    public UaHelpView(UaHelp uaHelp, IFrameReloadManager frm) {
        this(uaHelp, frm, Locale.getDefault());
    }
    
    /**
     * The order matters here: the manager is linked to this view and res_ is loaded before
     * buildGUI, which reads uaHelp_, frm_, locale_ and res_.
     */
    public UaHelpView(UaHelp uaHelp, IFrameReloadManager frm, Locale locale) {
        debug("UaHelpView");
        uaHelp_ = uaHelp;
        frm_ = frm;
        locale_ = locale;
        uaHelpManager_ = uaHelp_.getHelpManager();
        uaHelpManager_.setUaHelpView(this);
        res_ = (ListResourceBundle)ResourceBundle.getBundle("com.ibm.psw.ua.nls.UaHelpResources", locale_);
        
        this.addPropertyChangeListener("compOrientation", this);

        buildGUI();

    }
    
    /**
     * Copies the model's back and next state onto the buttons, then marks the toolbar page dirty
     * so that its next render shows the change; before the toolbar frame exists only the button
     * states are set.
     */
    public void enableButtons() {
        nextButton_.setEnable(uaHelp_.isNextButtonEnabled());
        prevButton_.setEnable(uaHelp_.isPrevButtonEnabled());       
        //if toolbar page exist, tell this page to redraw. 
        if(toolbarFrame_ != null && toolbarFrame_.getPage() != null) {
            toolbarFrame_.getPage().setDirty(true);
        }
    }

    /**
     * Has no effect until buildGUI has created the content frame.
     */
    public void setContentURL(String url ) {
        if(contentFrame_ != null ) {
            contentFrame_.setURL(url);
        }
    }
    
    /**
     * Creates a fresh outer page and all four child frames, then lays them out according to the
     * model's current navigation view.
     */
    private void buildGUI() {
        debug("buildGUI ");
        
        // This local variable hides the res_ field, so the frame and page titles here come from
        // the WuaHelpResources bundle and not from UaHelpResources.
        ResourceBundle res_ = ResourceBundle.getBundle("com.ibm.psw.ua.web.nls.WuaHelpResources", locale_);
        EUaPage page = new EUaPage(this, res_.getString("HELP_FRAME_PAGE_TITLE"));
        setID("helpFrame");
        setTitle(res_.getString("HELP_FRAME_TITLE"));
        this.setMarginHeight(0);
        this.setMarginWidth(0);
        setPage(page);		
        
        frm_.registerFrameReloadable(this);

        helpFrameset_ = new WFramesetLayout();
        AWMarkup markup = new WHeadMarkup();
        RendererInfo reninfo = new RendererInfo(RendererInfo.HTML_ALL);
        // The resetURL script is placed in the page head for every HTML renderer.
        markup.setMarkup(getJavaScriptText(), reninfo);
        
        toolbarFrame_ = buildToolbarFrame();
        navigatorFrame_ = buildNavigatorFrame(uaHelp_.getCurrentNavViewID());
        contentFrame_ = buildContentFrame();
        // The search frame is always built and registered, even for views whose layout never adds
        // it.
        searchFrame_ = buildSearchFrame(uaHelp_.getCurrentNavViewID());

        frm_.registerFrameReloadable(searchFrame_);
        frm_.registerFrameReloadable(toolbarFrame_);
        frm_.registerFrameReloadable(navigatorFrame_);
        frm_.registerFrameReloadable(contentFrame_);
        
        helpFrameset_.add(toolbarFrame_);   
        
        // Layout by view: TOC gives toolbar, navigator and content with rows 24, 35%, 65%; any
        // other view except NONE adds the search frame, giving rows 24, 24, 35%, *; NONE gives
        // just toolbar and content with rows 24, *.
        int navViewID = uaHelp_.getCurrentNavViewID();
        
        if(navViewID != NAV_VIEW_NONE) {
            if(navViewID == NAV_VIEW_TOC) {
                helpFrameset_.setRows(new String[] { "24", "35%","65%"});
            }else {
                helpFrameset_.add(searchFrame_);
                helpFrameset_.setRows(new String[] { "24", "24", "35%", "*"});
            }
            helpFrameset_.add(navigatorFrame_);
        }else {
            helpFrameset_.setRows(new String[] { "24", "*"});
        }
        
        // The content frame is always added last; the head script reaches it as the frameset's
        // last frame.
        helpFrameset_.add(contentFrame_);
        
        getPage().add(helpFrameset_);
        getPage().add(markup);

    }
    
    /**
     * Builds a frame that cannot be resized or scrolled, holding a POST form with one text field;
     * on submit ESearchCallback runs.
     */
    private WFrame buildSearchFrame(int frameId) {
        debug("buildSearchFrame: frameID  " + frameId);
        ResourceBundle wuaRes = ResourceBundle.getBundle("com.ibm.psw.ua.web.nls.WuaHelpResources", locale_);
        
        WPage searchPage = new WPage(wuaRes.getString("SEARCH_PAGE_TITLE"));
        searchPage.setComponentOrientation(orientation_);
        WFrame frame = new WFrame(searchPage);
        frame.setMarginWidth(0);
        frame.setMarginHeight(0);
        frame.setResizable(false);
        frame.setScrollable(false);
        frame.setBorderShown(true);
        frame.setID("searchFrame");
        frame.setTitle(wuaRes.getString("SEARCH_FRAME_TITLE"));
        
        WForm searchForm = new WForm("search");
        String searchTxt = null;
        // The text box is pre-filled with the search string the model holds for the given view,
        // and stays empty for NAV_VIEW_NONE.
        if(frameId != NAV_VIEW_NONE)
            searchTxt = uaHelp_.getSearchString(frameId);
        AWInputComponent searchEntry = 
              new WTextEntry("searchText", searchTxt, res_.getString("FIND") );
        searchEntry.setLabelPosition(0);
        searchForm.setMethod("POST");
        searchForm.addCommandListener(new ESearchCallback());
        searchForm.add(searchEntry);
        searchPage.add(searchForm);
        return frame;
    }
    
    /**
     * Builds the horizontal toolbar of six image buttons; each button gets its own
     * EUaImgButtonCallback, which tells the buttons apart by name.
     */
    private WFrame buildToolbarFrame() {
        debug("buildToolbarFrame");
        ResourceBundle wuaRes = ResourceBundle.getBundle("com.ibm.psw.ua.web.nls.WuaHelpResources", locale_);
        
        WPage toolbarPage = new WPage(wuaRes.getString("TOOLBAR_PAGE_TITLE"));
        toolbarPage.setComponentOrientation(orientation_);
        WFrame frame = new WFrame(toolbarPage);
        
        frame.setScrollable(false);
        frame.setResizable(false);
        frame.setBorderShown(true);
        frame.setMarginWidth(0);
        frame.setMarginHeight(0);
        frame.setID("toolbarFrame");
        frame.setTitle(wuaRes.getString("TOOLBAR_FRAME_TITLE"));
        
        WBoxLayout bar = new WBoxLayout();
        bar.setHorizontal();
        toolbarPage.add(bar);
        
        // 	button definition:
        prevButton_ =  createImgButton("backButton", 
					res_.getString("PREV_PAGE"),
					res_.getString("BACK_ICON"), 
					res_.getString("BACK_DISA_ICON"), 
					new EUaImgButtonCallback());
        nextButton_ =  createImgButton("nextButton", 
					res_.getString("NEXT_PAGE"),
					res_.getString("FORWARD_ICON"), 
					res_.getString("FORWARD_DISA_ICON"), 
					new EUaImgButtonCallback());
        tocButton_ = createImgButton("tocButton", 
					res_.getString("TOC_HELP"),
					res_.getString("TOC_ICON"), 
					res_.getString("TOC_ICON"),  
					new EUaImgButtonCallback());
        indexButton_ = createImgButton("indexButton", 
					res_.getString("INDEX_HELP"),
					res_.getString("INDEX_ICON"),
					res_.getString("INDEX_ICON"),   
					new EUaImgButtonCallback());
        msgIndexButton_ = createImgButton("msgIndexButton", 
					res_.getString("MESSAGEINDEX_HELP"),
					res_.getString("MESSAGEINDEX_ICON"),
					res_.getString("MESSAGEINDEX_ICON"),   
					new EUaImgButtonCallback());
        searchButton_ = createImgButton("searchButton", 
					res_.getString("SEARCH_HELP"),
					res_.getString("SEARCH_ICON"),
					res_.getString("SEARCH_ICON"),  
					new EUaImgButtonCallback());
	// On the first build toolbarFrame_ is still null here, so this call only sets the initial
	// enabled state of the back and next buttons.
	enableButtons();

	bar.add(prevButton_);
	bar.add(nextButton_);
	bar.add(tocButton_);
	bar.add(indexButton_);                
	bar.add(msgIndexButton_);
	bar.add(searchButton_);

	return frame;
    }
    
    /**
     * Builds the navigator frame and fills it with the tree for the given view.
     */
    private WFrame buildNavigatorFrame(int frameId) {
        debug("buildNavigatorFrame " + frameId);
    	ResourceBundle res_ = ResourceBundle.getBundle("com.ibm.psw.ua.web.nls.WuaHelpResources", locale_);    

	WPage navPage = new WPage(res_.getString("NAVIGATOR_PAGE_TITLE"));
	navPage.setComponentOrientation(orientation_);
        WFrame frame = new WFrame(navPage);
        frame.setBorderShown(true);
        frame.setID("navigatorFrame");
        frame.setTitle(res_.getString("NAVIGATOR_FRAME_TITLE"));
        // The field must be set before setNavigationTree runs, because that method reads the page
        // through navigatorFrame_.
        navigatorFrame_ = frame;
        setNavigationTree(frameId);
            
        return frame;
    }
    
    /**
     * Replaces the navigator page's content with the model's tree for the given view and adds a
     * new selection listener that fits the view.
     */
    private void setNavigationTree(int frameId) {
        debug("setNavigationTree");
        WContainer navFramePage = navigatorFrame_.getPage();
        // Clearing first means that a switch of view never leaves the old tree in place, and
        // NAV_VIEW_NONE or a null tree leaves the page empty.
        navFramePage.removeAll();
        if(frameId != NAV_VIEW_NONE) {
            debug("setNavigationTree: navViewId " + frameId );
            WTree tree = uaHelp_.getNavTree(frameId);
            if(tree != null)  {
                tree.setComponentOrientation(orientation_);
                RendererInfo reninfo = new RendererInfo(RendererInfo.HTML_ALL);
                DefaultHyperlinkCell cellRenderer = new DefaultHyperlinkCell();
                try {
                    debug("add cell renderer");
                    // The same hyperlink cell is registered with ETreeCellRenderer for both the
                    // XHTML and the HTML renderer sets.
                    tree.setCellRenderer( Object.class,  ETreeCellRenderer.class, 
                                          cellRenderer, RendererInfo.XHTML_ALL); 
                    tree.setCellRenderer( Object.class,  ETreeCellRenderer.class, 
                                          cellRenderer, reninfo); 
                                          
                }catch(com.ibm.psw.wcl.core.renderer.RendererException e) {
                	// On a RendererException the trace is printed and the tree is still added
                	// below.
                	e.printStackTrace(System.err);
                }
                // The search view gets ESearchTreeSelectionListener, which follows SearchTOCItem
                // URLs; TOC, index and message index share the ETreeSelectionListener type, which
                // follows help IDs.
                if(frameId == NAV_VIEW_SEARCH) {
                    debug("add tree listener ");
                    searchTreeSelectionListener_ = new ESearchTreeSelectionListener();
                    tree.addTreeSelectionListener(searchTreeSelectionListener_);
                }else if(frameId == NAV_VIEW_TOC) {
                    contentTreeSelectionListener_ = new ETreeSelectionListener();
                    tree.addTreeSelectionListener(contentTreeSelectionListener_);
                }else if(frameId == NAV_VIEW_INDEX) {
                    indexTreeSelectionListener_ = new ETreeSelectionListener();
                    tree.addTreeSelectionListener(indexTreeSelectionListener_);
                }else if(frameId == NAV_VIEW_MSGINDEX) {
                    msgTreeSelectionListener_ = new ETreeSelectionListener();
                    tree.addTreeSelectionListener(msgTreeSelectionListener_);
                }
                
                navFramePage.add(tree);
            }
        }
    }
    
    /**
     * Maps a toolbar button name to its view ID; any other name, including backButton and
     * nextButton, maps to NAV_VIEW_NONE and so clears the navigator.
     */
    private void setNavigationTree(String navName) {
        debug("setNavigationTree: navViewName " + navName );
        int navViewId = NAV_VIEW_NONE;
        if(navName.equals("tocButton")) 
            navViewId = NAV_VIEW_TOC;
        else if(navName.equals("indexButton")) 
            navViewId = NAV_VIEW_INDEX;
        else if(navName.equals("searchButton")) 
            navViewId = NAV_VIEW_SEARCH;
        else if(navName.equals("msgIndexButton")) 
            navViewId = NAV_VIEW_MSGINDEX;
        setNavigationTree(navViewId);
    }
    
    /**
     * Every button gets a 20 by 20 image, uses the label text as alt text, and has separate normal
     * and disabled images.
     */
    private UaImgButton createImgButton(String name, String text, String imgSrc, 
                String dimgSrc,  ITriggerCallback cb) {

	UaImgButton btn = new UaImgButton(cb, name);
	btn.setImgSrc(imgSrc);
	btn.setDisableImgSrc(dimgSrc);
	btn.setImgAlt(text);
        btn.setImgHeight("20");
        btn.setImgWidth("20");
	return btn;
    }
    
    /**
     * If the model has a helpset, the result is an EHelpContentFrame showing the current help URL;
     * otherwise it is a plain frame with a text page.
     */
    private WFrame buildContentFrame() {
        debug("buildContentFrame");
        ResourceBundle res_ = ResourceBundle.getBundle("com.ibm.psw.ua.web.nls.WuaHelpResources", locale_);    
        
        WFrame frame = null;
        if(uaHelp_.isHelpsetAvailable()) {
            // Links clicked inside this frame come back through its trigger to EContentCallback.
            frame = new EHelpContentFrame(this, uaHelp_.getCurrentHelpUrl(), new EContentCallback());
            frame.setTitle(res_.getString("CONTENT_FRAME_TITLE"));
        }else {
	    // no helpset: show a plain text page instead
	    WTextComponent txt = new WTextComponent(res_.getString("NO_HELPSET_TEXT"));
            WPage emptyPage = new WPage(res_.getString("NO_HELPSET_PAGE_TITLE"));
            emptyPage.setStyleInfo(pageStyle_);
	    emptyPage.add(txt);
            frame = new WFrame(emptyPage);
            frame.setID("NoHelpset");        
            frame.setTitle(res_.getString("CONTENT_FRAME_TITLE"));
        }
        return frame;
    }
    
    public UaHelp getUaHelp() {
        return uaHelp_;
    }

    public void setUaHelp(UaHelp uaHelp) {
        uaHelp_ = uaHelp;
    }

    public IFrameReloadManager getFrameReloadManager() {
        return frm_;
    }

    public void setFrameReloadManager(IFrameReloadManager fm) {
        frm_ = fm;
    }

    public UaHelpManager getUaHelpManager() {
        return uaHelpManager_;
    }

    public void setUaHelpManager(UaHelpManager uaHelpManager) {
        uaHelpManager_ = uaHelpManager;
    }


    public WFramesetLayout getHelpFrameset() {
        return helpFrameset_;
    }

    public void setHelpFrameset(WFramesetLayout helpFrameset) {
        helpFrameset_ = helpFrameset;
    }


    public WFrame getContentFrame() {
        return contentFrame_;
    }

    public void setContentFrame(WFrame contentFrame) {
        contentFrame_ = contentFrame;
    }

    public WFrame getSearchFrame() {
        return searchFrame_;
    }

    public void setSearchFrame(WFrame searchFrame) {
        searchFrame_ = searchFrame;
    }

    public WFrame getToolbarFrame() {
        return toolbarFrame_;
    }

    public void setToolbarFrame(WFrame toolbarFrame) {
        toolbarFrame_ = toolbarFrame;
    }

    public WFrame getNavigatorFrame() {
        return navigatorFrame_;
    }

    public void setNavigatorFrame(WFrame navigatorFrame) {
        navigatorFrame_ = navigatorFrame;
    }

    public UaImgButton getPrevButton() {
        return prevButton_;
    }

    public void setPrevButton(UaImgButton prevButton) {
        prevButton_ = prevButton;
    }

    public UaImgButton getNextButton() {
        return nextButton_;
    }

    public void setNextButton(UaImgButton nextButton) {
        nextButton_ = nextButton;
    }
    
    public BasePageStyleInfo getPageStyle() {
        return pageStyle_;
    }

    /**
     * Applies the same style to the toolbar, search and navigator pages.
     */
    public void setPageStyle(BasePageStyleInfo pageStyle) {
        pageStyle_ = pageStyle;
        setCurrentStyles(pageStyle_, pageStyle_);
    }
    
    /**
     * Requires that buildGUI has run, because all three frames are dereferenced; the search and
     * navigator pages share one style.
     */
    public void setCurrentStyles(AStyleInfo toolbarStyle, AStyleInfo navStyle)
    {
        toolbarFrame_.getPage().setStyleInfo(toolbarStyle);
        searchFrame_.getPage().setStyleInfo(navStyle);
        navigatorFrame_.getPage().setStyleInfo(navStyle);
    }
    
    public String [] getFrameRows() {
        return frameRows_;
    }

    public void setFrameRows(String [] frameRows) {
        frameRows_ = frameRows;
    }
    
    public ComponentOrientation getOrientation() {
        return orientation_;
    }
    
    public void setOrientation(ComponentOrientation orientation) {
        orientation_ = orientation;
    }
    
    /**
     * Derives the orientation from the locale, so a right-to-left locale such as Arabic gives
     * RIGHT_TO_LEFT; nothing is rebuilt until buildGUI runs again.
     */
    public void setOrientation(Locale locale) {
        orientation_ = ComponentOrientation.getOrientation(locale);
    }
    
    public Locale getLocale(){
        return locale_;
    }
    
    /**
     * Only affects bundle lookups made afterwards; the res_ bundle that is already loaded is kept.
     */
    public void setLocale(Locale locale) {
        locale_ = locale;
    }
    
    /**
     * Detaching the listener while buildGUI runs means that any "compOrientation" change raised
     * during the rebuild does not re-enter this method; it is attached again at the end.
     */
    public void propertyChange(PropertyChangeEvent e) {
        debug("propertyChanged");
        debug("event: " + e.toString());
        this.removePropertyChangeListener("compOrientation", this);
        if(e.getPropertyName().equals("compOrientation")) {
            debug("Orientation Changed");            
            orientation_ = (ComponentOrientation)e.getNewValue();
            buildGUI();
        }
        this.addPropertyChangeListener("compOrientation", this);
    }
    
    /**
     * Reports the help view type for HELPVIEW_TYPE and defers to WFrame for every other type.
     */
    public boolean isOfType(int type) {
        if(HELPVIEW_TYPE == type)
            return true;
        return super.isOfType(type);
    }
    
    /**
     * Type tag taken from the hash code of the UaHelpView class object.
     */
    public static final int HELPVIEW_TYPE = UaHelpView.class.hashCode();
        
    /**
     * Handles every toolbar button. Back and next only move the manager through its page history.
     * Any other button switches the navigation view and rebuilds the frameset to match. In every
     * case the buttons are refreshed and the content frame reloads the current help URL.
     */
    private class EUaImgButtonCallback implements ITriggerCallback, Serializable {
        
        public void handleTrigger(WComponent sender, TriggerContext tc) {
            debug("button trigger call back");
            UaImgButton btn = null;
            if(sender instanceof UaImgButton) {
                btn = (UaImgButton) sender;
                if(btn.getButtonName().equals("backButton")) {
                    uaHelpManager_.prevPage();	
                }else if(btn.getButtonName().equals("nextButton")) {
                    uaHelpManager_.nextPage();
                }else {
		    // The manager updates the model's current view first, and the layout below is chosen
		    // from that updated view.
		    uaHelpManager_.updateNavView(btn.getButtonName());
		    helpFrameset_.removeAll();
		    helpFrameset_.add(toolbarFrame_);
		    if(uaHelp_.getCurrentNavViewID() == NAV_VIEW_TOC) {
		    	helpFrameset_.add(navigatorFrame_);
                        frameRows_ = new String[] { "24","35%", "65%"};
	            }else if(uaHelp_.getCurrentNavViewID() == NAV_VIEW_INDEX  ||
                             uaHelp_.getCurrentNavViewID() == NAV_VIEW_MSGINDEX ||
	                     uaHelp_.getCurrentNavViewID() == NAV_VIEW_SEARCH )
                    {
		              helpFrameset_.add(searchFrame_);		            
		              helpFrameset_.add(navigatorFrame_);		            
                              // For the index, message index and search views the rows are 24
                              // (toolbar), 24 (search), 35% (tree) and 65% (content); for TOC the
                              // search row is left out.
                              frameRows_ = new String[] { "24","24", "35%", "65%"};
	            }else if(uaHelp_.getCurrentNavViewID() == NAV_VIEW_NONE) {
                           frameRows_ = new String[] { "24","*"};
                    }
		    helpFrameset_.add(contentFrame_);		    
                    helpFrameset_.setRows(frameRows_);
                    // Reloads the navigator page with the tree for the view named by the button.
                    setNavigationTree(btn.getButtonName());
                }
                enableButtons();
                // The content is reset to the model's current URL after both page moves and view
                // switches.
                contentFrame_.setURL(uaHelp_.getCurrentHelpUrl());
                helpFrameset_.setRows(frameRows_);            
            }
        }
            
    }
    
    /**
     * Runs when the head script has rewritten a content link into this frame's trigger URL with a
     * path parameter. It builds an absolute URL on the same scheme, host and port, records it with
     * the manager, and then redirects the browser through a temporary page whose onload loads that
     * URL with the skin parameter.
     */
    private class EContentCallback implements ITriggerCallback, Serializable {
        public void handleTrigger(WComponent sender, TriggerContext tc) {
            debug("EContentCallback:handleTrigger");
            if(sender instanceof EHelpContentFrame) {
                String path = tc.getParameter("path");
                String abPath = null;

                if( tc.getDeviceContext().getBrowserVendor().equals("Netscape Navigator") ){
                    // keep the path inside this server: it must start at the root
                    if (path != null && !path.startsWith("/")) {
                        path = "/" + path;
                    }
                        
                    abPath = tc.getScheme() + "://" + tc.getServerName() 
                        + ":" + tc.getServerPort()+path;
                }else{
                
                    abPath = tc.getScheme() + "://" + tc.getServerName() 
                        + ":" + tc.getServerPort()+"/"+path;
                }
                uaHelpManager_.updateHelpURL(abPath);
                enableButtons();
                contentFrame_.setURL(abPath);
                WPage page = new WPage("tempPage");
                // The cast holds because this callback acts only when the sender is an
                // EHelpContentFrame, which is the type buildContentFrame gives contentFrame_ when
                // a helpset is present.
                String url = abPath + SKIN_PARM + ((EHelpContentFrame)contentFrame_).getSkin();
                // percent-encode characters that could break out of the onload script string
                url = url.replace("\\", "%5C").replace("\"", "%22").replace("'", "%27")
                        .replace("<", "%3C").replace(">", "%3E");
                // The temporary page navigates itself to the encoded URL as soon as it loads.
                page.setOnLoad("self.window.location=\"" + url + "\"");
                contentFrame_.setPage(page);

                // The request is redirected to the temporary page, which has just been set as the
                // content frame's page.
                tc.setRedirectPath(page.getURL(tc));
            }
        }
    }    

    /**
     * Handles the search form: it stores the entered text for the current view, runs the search
     * that fits the view, then rebuilds the navigator tree.
     */
    private class ESearchCallback implements ICommandListener, Serializable {
            
            public void commandPerformed(CommandEvent ce) {
                debug("search commandPerformed");
                String searchTxt = ce.getTriggerContext().getParameter("searchText");
		int navViewId = uaHelp_.getCurrentNavViewID();
                // Stored per view, so a later rebuild of the search frame pre-fills the same text
                // for that view.
                uaHelp_.setSearchString(navViewId, searchTxt);
                
                // Only the search view runs a full-text search; every other view runs an index
                // search and redisplays its own tree.
                if(navViewId == NAV_VIEW_SEARCH) {
                    debug("NavViewID: " + navViewId + " do full text search");
                    uaHelpManager_.fullTextSearch(searchTxt);   
                    setNavigationTree("searchButton");
                }else {
                    debug("NavViewID: " + navViewId + " do index search");
                    uaHelpManager_.indexSearch(searchTxt);
                    setNavigationTree(navViewId);
                }

		enableButtons();

            }
        }
    
    /**
     * Follows a selection in the TOC, index or message index tree by making the selected item's
     * help ID current and loading its URL.
     */
    private class ETreeSelectionListener implements IExtendedTreeSelectionListener, Serializable {
        
        public void valueChanged(ExtendedTreeSelectionEvent e) {        
            
	    String curURL = null;
            
            TreePath path = e.getPath();
            debug(path.toString());
            DefaultMutableTreeNode node = 
              (DefaultMutableTreeNode) path.getLastPathComponent();
            
            // The selected node's user object must be a TreeItem; a node without an ID changes
            // nothing except the button refresh.
            Map.ID id = ((TreeItem) node.getUserObject()).getID();
            if (id != null) {
                // Only a newly added path changes the current ID; a removed path still reloads the
                // current URL.
                if(e.isAddedPath())
                    uaHelp_.setCurrentHelpID(id);
                else
                    debug("Path is not newly added");
                 curURL = uaHelp_.getCurrentHelpUrl();
                contentFrame_.setURL(curURL);
            }                
            
	    enableButtons();

        }
        
    }
    
    /**
     * Follows a selection in the search results tree; only SearchTOCItem nodes with a non-null URL
     * change the current help URL and the content frame.
     */
    private class ESearchTreeSelectionListener implements IExtendedTreeSelectionListener, Serializable {
        
        public void valueChanged(ExtendedTreeSelectionEvent e) {        
            
            Object obj = null;

            TreePath path = e.getPath();
            DefaultMutableTreeNode node = 
              (DefaultMutableTreeNode) path.getLastPathComponent();
            URL url = null;
            obj = node.getUserObject();
            if (obj != null)
            {
                if (obj instanceof SearchTOCItem)
                {
                   url = ((SearchTOCItem)obj).getURL();
                   if (url != null)
                   {
                    uaHelp_.setCurrentHelpUrl(url.toString());
           		    contentFrame_.setURL(uaHelp_.getCurrentHelpUrl());		    
                   }
                }
            }
	    enableButtons();

        }
        
    }
    
    /**
     * Outer page that, on each render, derives the toolbar and navigator styles from the active
     * skin and pushes them onto the child frames before rendering itself.
     */
    private static class EUaPage extends WPage {
        
        private final UaHelpView helpView;
        
        public EUaPage(UaHelpView helpView, String title) {
            super(title);    
            this.helpView = helpView;
        }
        
        public IOutput getOutput(RenderingContext rc) throws RendererException {
            ISkin skin = rc.getSkin();
            String skinName = skin.getName();
            debug("** Current skin : " + skinName );
            // The style is looked up by the help view's class, so a skin must register a style for
            // UaHelpView to affect these frames.
            AStyleInfo styleInfo = skin.getStyleInfo(helpView.getClass());
            AStyleInfo toolbarStyle = new BasePageStyleInfo();
            BasePageStyleInfo navStyle = new BasePageStyleInfo();
            // Without a skin style the defaults from BaseUaPageStyleInfo are used and no
            // background colours are set; margins and font size are still copied below.
            if(styleInfo == null) {
                debug("No ua style defined !");
                styleInfo = new BaseUaPageStyleInfo();
            }else {
                toolbarStyle.setBackgroundColor("page1",
                  styleInfo.getBackgroundColor(IUaSkinConstants.ID_UA_TOOLBAR_PAGE));
                navStyle.setBackgroundColor("page1",
                  styleInfo.getBackgroundColor(IUaSkinConstants.ID_UA_NAVIGATOR_PAGE));
                   debug("Got style for tool bar: "
                      + styleInfo.getBackgroundColor(IUaSkinConstants.ID_UA_TOOLBAR_PAGE));
            }
            toolbarStyle.setMargins("page1",
                  styleInfo.getMargins(IUaSkinConstants.ID_UA_TOOLBAR_PAGE));
            navStyle.setMargins("page1",
                   styleInfo.getMargins(IUaSkinConstants.ID_UA_NAVIGATOR_PAGE));
            navStyle.setStyleValue("font-size", styleInfo.getStyleValue(IUaSkinConstants.ID_UA_NAVIGATOR_PAGE, "font-size"));
            // update style information to UA components.
            helpView.setCurrentStyles(toolbarStyle, navStyle);
            return super.getOutput(rc);
        }
    }
    
    /**
     * Content frame that keeps the skin name of its last render, and the help URL without the skin
     * parameter, so that it can re-append the current skin whenever its URL is set.
     */
    private static class EHelpContentFrame extends WFrame {
        private String dummyName_;
        private boolean isNameSet_;
        private EContentCallback cb_;
        private String skin_;
        private String helpURL_;
        private final UaHelpView helpView;
        
        public EHelpContentFrame(UaHelpView helpView, String URL, EContentCallback callback) {
            super(URL);
            this.helpView = helpView;
            dummyName_ = "dummy";
            isNameSet_ = false;
            cb_ = null;
            skin_ = null;
            helpURL_ = null;
            setID("helpContentFrame");
            // Registers EContentCallback under the "dummy" trigger name; getOutput turns that
            // trigger's URL into this frame's name.
            setTriggerCallback(dummyName_, helpView.new EContentCallback());
            cb_ = callback;
        }
        
        /**
         * On the first render it names the frame after the trigger URL, then saves the skin and
         * reapplies the URL so that the skin parameter matches the current skin.
         */
        public IOutput getOutput(RenderingContext rc) throws RendererException {
            if(!isNameSet_) {
                ITriggerFactory tf = rc.getTriggerFactory();
                String servletContextPath = ((HttpServletRequest)rc.getRequest()).getContextPath();
                debug("servletContextPath: " + servletContextPath );
                String url = ((Trigger)tf.getTrigger(this, dummyName_)).getURL();
                // The trigger URL is prefixed with the servlet context path if it lacks one; for
                // context "/help" and trigger "x" the name becomes "/help/x".
                if(url.indexOf(servletContextPath) == -1)
                    url = servletContextPath + "/" + url;
                debug("ContentFrame ID : " + url );
                // The head script reads this frame name as the target of rewritten links.
                setName(url);   
                isNameSet_ = true;
            }
            skin_ = rc.getSkin().getName();
            debug("Save skin : " + skin_ );
            String url = getURL(rc);
            debug("get URL : " + url );
            // Any URL without "jsp" in it is replaced by the stored help URL, which setURL then
            // re-suffixes with the current skin.
            if(url != null && url.indexOf("jsp") == -1) {
             url = helpURL_;
            }
            setURL(url);
            return super.getOutput(rc);
        }
        
        public String getSkin() {
            return skin_;
        }
        
        /**
         * Strips an existing skin suffix found after position 0, stores the remainder in helpURL_
         * and appends the current skin; for example "h/a.html?skin=x" with skin "blue" gives
         * helpURL_ "h/a.html" and URL "h/a.html?skin=blue". A null URL is passed on unchanged.
         */
        public void setURL(String url) {
            if(url != null) {
                if(url.indexOf(SKIN_PARM) > 0) {
                    url = url.substring(0, url.indexOf(SKIN_PARM));
                }
                helpURL_ = url;
                url = url + SKIN_PARM + skin_;
            }
            debug("setURL : " + url );
            super.setURL(url);
        }
    }
                
    /**
     * Detaches each listener from its navigation tree first, while uaHelp_ is still available,
     * then destroys WFrame state, the manager, the search frame and the buttons, and drops the
     * references.
     */
    public void destroy(){
        if (uaHelp_ != null) 
        {
            if (uaHelp_.getNavTree(NAV_VIEW_SEARCH) != null)
            {
                uaHelp_.getNavTree(NAV_VIEW_SEARCH).removeTreeSelectionListener(searchTreeSelectionListener_);
                searchTreeSelectionListener_ = null;
            }
            if (uaHelp_.getNavTree(NAV_VIEW_TOC) != null)
            {
                uaHelp_.getNavTree(NAV_VIEW_TOC).removeTreeSelectionListener(contentTreeSelectionListener_);
                contentTreeSelectionListener_ = null;
            }
            if (uaHelp_.getNavTree(NAV_VIEW_INDEX) != null)
            {
                uaHelp_.getNavTree(NAV_VIEW_INDEX).removeTreeSelectionListener(indexTreeSelectionListener_);
                indexTreeSelectionListener_ = null;
            }
            if (uaHelp_.getNavTree(NAV_VIEW_MSGINDEX) != null)
            {
                uaHelp_.getNavTree(NAV_VIEW_MSGINDEX).removeTreeSelectionListener(msgTreeSelectionListener_);
                msgTreeSelectionListener_ = null;
            }
        }
        super.destroy();
        uaHelp_ = null;
        frm_ = null;
        if (uaHelpManager_ != null)
        {
            uaHelpManager_.destroy();
        }
        uaHelpManager_    = null;
        helpFrameset_  = null;
        contentFrame_  = null;
        toolbarFrame_  = null;
        if (searchFrame_ != null)
        {
            searchFrame_.destroy();
        }
        searchFrame_   = null;
        navigatorFrame_= null;
        if (prevButton_ != null)
        {
          prevButton_.destroy();
        }
        prevButton_    = null;
        if (nextButton_ != null)
        {
            nextButton_.destroy();
        }
        nextButton_    = null;
        if (tocButton_ != null)
        {
            tocButton_.destroy();
        }
        tocButton_     = null;
        if (indexButton_ != null)
        {
            indexButton_.destroy();
        }
        indexButton_    = null;
        if (msgIndexButton_ != null)
        {
            msgIndexButton_.destroy();
        }
        msgIndexButton_ = null;
        if (searchButton_ != null)
        {
            searchButton_.destroy();
        }
        searchButton_   = null;
        pageStyle_        = null;
        // The row entries are cleared in place, which also affects any array a caller got from
        // getFrameRows.
        if (frameRows_ != null)
        {
            for (int i = 0; i < frameRows_.length; i++)
            {
                frameRows_[i] = null;
            }
        }
    
    }
    
    /**
     * Output is controlled by the constant debug flag, which is false, so nothing is printed.
     */
    private static void debug(String debugStg) {
        if(debug)
            System.out.println("VME DEBUG: UaHelpView: " + debugStg);
    }
    
    /**
     * Builds the head script. resetURL scrolls to the top, then rewrites each link in the last
     * frame (the content frame) so that it targets the parent and calls the frame's trigger URL
     * with the link's path.
     */
    private String getJavaScriptText() {
	StringBuffer scrptBuf = new StringBuffer("");
	scrptBuf.append("<SCRIPT>\n");
	scrptBuf.append("\nfunction resetURL()\n");
	scrptBuf.append("{\n");
	scrptBuf.append("   this.scroll(0,0);\n");
	scrptBuf.append("   var i=0;\n");
	scrptBuf.append("   var fnum = self.frames.length -1; \n");
	// The do-while loop runs only when there is at least one link, because its body reads links[0]
	// before the index is checked.
	scrptBuf.append("   if (self.frames[fnum].document.links.length > 0) {\n");
	scrptBuf.append("       do{\n");
	scrptBuf.append("           var myhref=self.frames[fnum].document.links[i].href.toUpperCase();\n");
	scrptBuf.append("           var specTarget=self.frames[fnum].document.links[i].target;\n");
	// Links whose href contains "javascript" in any case, and links that already set a target, are
	// left alone.
	scrptBuf.append("           if ((myhref.indexOf(\"JAVASCRIPT\") == -1) && (!specTarget)) {\n");
	scrptBuf.append("               var servlet = self.frames[fnum].name;\n");
	scrptBuf.append("               var path = self.frames[fnum].document.links[i].pathname;\n");
	scrptBuf.append("               self.frames[fnum].document.links[i].target=\"_parent\";\n");
	// For frame name "/help/x" and link path "/docs/a.html" the new href is
	// "/help/x?path=/docs/a.html", which EContentCallback then receives.
	scrptBuf.append("               self.frames[fnum].document.links[i].href=servlet +\"?path=\" + path;\n");
	scrptBuf.append("           }\n");
	scrptBuf.append("       }while (++i < self.frames[fnum].document.links.length)\n");
	scrptBuf.append("   }\n");
	scrptBuf.append("}\n");
	scrptBuf.append("</SCRIPT>\n");
	return scrptBuf.toString();
    }


    /**
     * Tree cell renderer that shows the display name of help items.
     */
    public static class ETreeCellRenderer extends HTMLTreeCellRenderer
    {
    
        /**
         * TOCItem and IndexItem nodes show their item name, String user objects show themselves,
         * and any other user object shows "Test".
         */
        public String getText(RenderingContext context, CellInfo cellInfo)
        { 
             DefaultMutableTreeNode node = (DefaultMutableTreeNode) cellInfo.getValue();
             if (node != null)
             {
                 Object userObject = node.getUserObject();
                 String name = "Test";
                 if((userObject instanceof TOCItem) || (userObject instanceof IndexItem))
                 {
                     name = ((TreeItem) userObject).getName(); 
                 }
                 else
                 {
                     if (userObject instanceof String)
                     {
                         name = userObject.toString();
                     }
                 }
                 return name; 
             }
             else
             {
                 // A null node returns the string "null".
                 return String.valueOf(node);
             }
        }
        
    }
}
