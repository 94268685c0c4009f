// Stand-in for the com.ibm.psw.wcl web component framework, which no registry serves.
package com.ibm.psw.wcl.core.renderer.output.html;

public class DocumentFactory
{
    public HTMLDocumentFragmentWrapper createHTMLDocumentFragmentWrapper()
    {
        return new HTMLDocumentFragmentWrapper();
    }
}
