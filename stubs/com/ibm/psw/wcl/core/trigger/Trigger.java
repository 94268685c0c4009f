// Stand-in for the com.ibm.psw.wcl web component framework, which no registry serves.
package com.ibm.psw.wcl.core.trigger;

import java.io.Serializable;

public class Trigger implements Serializable
{
    private String url_;

    public Trigger(String url)
    {
        url_ = url;
    }

    /** An absolute path with no query. */
    public String getURL()
    {
        return url_;
    }
}
