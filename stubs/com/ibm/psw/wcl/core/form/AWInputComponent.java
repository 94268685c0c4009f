// Stand-in for the com.ibm.psw.wcl web component framework, which no registry serves.
package com.ibm.psw.wcl.core.form;

import com.ibm.psw.wcl.core.WComponent;

/**
 * A labelled input field of a form. Label position 0 puts the label before the field.
 */
public abstract class AWInputComponent extends WComponent
{
    protected String name_;
    protected String label_;
    protected int labelPosition_ = 0;

    protected AWInputComponent(String name, String label)
    {
        name_ = name;
        label_ = label;
    }

    public void setLabelPosition(int position)
    {
        labelPosition_ = position;
    }
}
