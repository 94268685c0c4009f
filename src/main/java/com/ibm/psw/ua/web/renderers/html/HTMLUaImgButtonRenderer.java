package com.ibm.psw.ua.web.renderers.html;

import com.ibm.psw.ua.web.UaImgButton;
import com.ibm.psw.wcl.core.RenderingContext;
import com.ibm.psw.wcl.core.renderer.RendererException;
import com.ibm.psw.wcl.core.renderer.output.IOutput;
import com.ibm.psw.wcl.core.renderer.output.html.HTMLDocumentFragmentOutput;
import com.ibm.psw.wcl.core.renderer.output.html.HTMLDocumentFragmentWrapper;
import com.ibm.psw.wcl.renderers.core.html.HTMLComponentRenderer;

import org.w3c.dom.html.HTMLAnchorElement;
import org.w3c.dom.html.HTMLImageElement;

/**
 * The renderer for the UaImgButton Control on HTML clients
 */
public class HTMLUaImgButtonRenderer extends HTMLComponentRenderer {
	private static final String COPYRIGHT = "Licensed Materials-Property of IBM\nPS for the Web\n(C)Copyright IBM Corp 2000,2004\nAll rights reserved\nUS Govt Users Restricted Rights-Use,duplication,or disclosure restricted by GSA ADP Schedule Contract w/IBM Corp";
	 //true if debugging is enabled	
	private static final boolean debug = false;

	/**
	 * render
	 * 
	 * @param cx RenderingContext
	 * @param component Object
	 * @exception RendererException raised by render failures
	 * @return IOutput
	 */
	public IOutput render(RenderingContext cx, Object component) throws RendererException {
		// Any other component type is rejected before casting, so the cast below cannot fail.
		if((component instanceof UaImgButton) == false)
			throw new RendererException("Render object is not a WHyperlink.");
	    // Get the instance of the component and configure the enclosing container.
		UaImgButton uaImgButton = (UaImgButton)component;
		// The anchor and image are created from this same wrapper so they belong to one document
		// and can be appended to it.
		HTMLDocumentFragmentWrapper docWrapper = cx.getDocumentFactory().createHTMLDocumentFragmentWrapper();
		HTMLAnchorElement aElement = docWrapper.createAElement();
		        
		//get the TriggerFactory and the url from the UaImgButton
		String href = "";
        String url = uaImgButton.getURL(cx.getTriggerFactory());
        
        // A disabled button gets no href attribute at all, so the anchor renders but cannot be
        // followed; the URL is still computed but unused.
        if(!uaImgButton.isEnabled())
            href = "";
	   	else{
			// The URL is passed through encodeURL so session information can be added when the
			// client does not keep cookies.
			href = cx.encodeURL(url);
		 	aElement.setHref(href);
	   	}	
	   			           
       		   		
	   	//set the Target attribute of the Anchor
	   	if(uaImgButton.getTarget() != null)
	   		aElement.setTarget(uaImgButton.getTarget());
       	
       	//create the image for the html anchor element
		HTMLImageElement imgElement = docWrapper.createIMGElement();
		// The disabled image replaces the normal one, so both sources should be set on an
		// enabled-toggling button.
		if(!uaImgButton.isEnabled()){
			String disableImgSrc = uaImgButton.getDisableImgSrc();
			imgElement.setSrc(cx.getResourceURL(disableImgSrc));
		}
       	else{
			String imgSrc = uaImgButton.getImgSrc();
			imgElement.setSrc(cx.getResourceURL(imgSrc));
		} 
		//set image alt and title
		imgElement.setAlt(uaImgButton.getImgAlt());
		// The alt text doubles as the title so browsers show it as a tooltip as well as for
		// text-only clients.
		imgElement.setTitle(uaImgButton.getImgAlt());   
		//set image Border size to 0 
		imgElement.setBorder("0");	
		//add the image to anchor
		aElement.appendChild(imgElement);
		//add anchor to document wrapper       	
		docWrapper.appendToContentFragment(aElement);
		// return the complete document wrapper to the output
		return new HTMLDocumentFragmentOutput(cx ,docWrapper);
	}
    /**
     * Output only appears when the debug constant is changed to true, since it is a compile-time
     * constant.
     */
    private static void debug(String message){
	    if (debug)
	      System.out.println("---------- Debug: (InfoPanelRenderer) ----------\n\t"+message);
	}
	
}
