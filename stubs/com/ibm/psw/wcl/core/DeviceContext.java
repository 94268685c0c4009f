// Stand-in for the com.ibm.psw.wcl web component framework, which no registry serves.
package com.ibm.psw.wcl.core;

/**
 * The browser that made the request, told by its user agent.
 */
public class DeviceContext
{
    private String userAgent_;

    public DeviceContext(String userAgent)
    {
        userAgent_ = userAgent == null ? "" : userAgent;
    }

    public String getBrowserVendor()
    {
        if (userAgent_.indexOf("MSIE") != -1 || userAgent_.indexOf("Trident") != -1)
            return "Microsoft Internet Explorer";
        if (userAgent_.startsWith("Mozilla"))
            return "Netscape Navigator";
        return "";
    }
}
