// Stand-in for the com.ibm.psw.wcl web component framework, which no registry serves.
package com.ibm.psw.wcl.core.renderer.output.html;

import org.w3c.dom.DocumentFragment;
import org.w3c.dom.Node;

/**
 * Collects the elements that a renderer draws into one fragment.
 */
public class HTMLDocumentFragmentWrapper extends AHTMLWrapper
{
    private DocumentFragment fragment_ = document_.createDocumentFragment();

    public void appendToContentFragment(Node node)
    {
        fragment_.appendChild(node);
    }

    public DocumentFragment getContentFragment()
    {
        return fragment_;
    }
}
