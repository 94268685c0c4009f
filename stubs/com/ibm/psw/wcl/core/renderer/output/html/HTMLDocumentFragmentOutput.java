// Stand-in for the com.ibm.psw.wcl web component framework, which no registry serves.
package com.ibm.psw.wcl.core.renderer.output.html;

import com.ibm.psw.wcl.core.RenderingContext;
import com.ibm.psw.wcl.core.renderer.RendererException;
import com.ibm.psw.wcl.core.renderer.output.IOutput;

import java.io.StringWriter;

import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

/**
 * The elements of a fragment wrapper, serialised as HTML.
 */
public class HTMLDocumentFragmentOutput implements IOutput
{
    private String content_;

    public HTMLDocumentFragmentOutput(RenderingContext cx, HTMLDocumentFragmentWrapper wrapper) throws RendererException
    {
        try
        {
            Transformer transformer = TransformerFactory.newInstance().newTransformer();
            transformer.setOutputProperty(OutputKeys.METHOD, "html");
            StringWriter out = new StringWriter();
            transformer.transform(new DOMSource(wrapper.getContentFragment()), new StreamResult(out));
            content_ = out.toString();
        }
        catch (Exception e)
        {
            throw new RendererException(e.toString());
        }
    }

    public String getContent()
    {
        return content_;
    }
}
