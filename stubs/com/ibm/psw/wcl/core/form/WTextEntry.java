// Stand-in for the com.ibm.psw.wcl web component framework, which no registry serves.
package com.ibm.psw.wcl.core.form;

import com.ibm.psw.wcl.core.RenderingContext;
import com.ibm.psw.wcl.core.renderer.RendererException;
import com.ibm.psw.wcl.core.renderer.output.IOutput;

/**
 * A labelled text field.
 */
public class WTextEntry extends AWInputComponent
{
    private String value_;

    public WTextEntry(String name, String value, String label)
    {
        super(name, label);
        value_ = value;
    }

    public IOutput getOutput(RenderingContext rc) throws RendererException
    {
        String field = "<input type=\"text\" name=\"" + escape(name_) + "\" value=\"" + escape(value_) + "\">";
        String label = escape(label_);
        return output("<label>" + (labelPosition_ == 0 ? label + " " + field : field + " " + label) + "</label>");
    }
}
