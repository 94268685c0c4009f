// Stand-in for the com.ibm.psw.wcl web component framework, which no registry serves.
package com.ibm.psw.wcl.core.trigger;

import com.ibm.psw.wcl.core.frame.WFrame;

/**
 * Knows the frames whose pages the servlet serves.
 */
public interface IFrameReloadManager
{
    public void registerFrameReloadable(WFrame frame);
}
