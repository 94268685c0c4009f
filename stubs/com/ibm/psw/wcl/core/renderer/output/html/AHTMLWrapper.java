// Stand-in for the com.ibm.psw.wcl web component framework, which no registry serves.
package com.ibm.psw.wcl.core.renderer.output.html;

import org.apache.html.dom.HTMLDocumentImpl;
import org.w3c.dom.html.HTMLAnchorElement;
import org.w3c.dom.html.HTMLDocument;
import org.w3c.dom.html.HTMLImageElement;

/**
 * Makes HTML elements of one document.
 */
public abstract class AHTMLWrapper
{
    protected HTMLDocument document_ = new HTMLDocumentImpl();

    public HTMLAnchorElement createAElement()
    {
        return (HTMLAnchorElement) document_.createElement("A");
    }

    public HTMLImageElement createIMGElement()
    {
        return (HTMLImageElement) document_.createElement("IMG");
    }
}
