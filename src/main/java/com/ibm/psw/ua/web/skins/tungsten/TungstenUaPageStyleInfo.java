/*
 * Builds the tungsten skin's page styles on top of the base skin. It reuses the base toolbar and
 * navigator descriptors and overrides only the toolbar background color.
 */
package com.ibm.psw.ua.web.skins.tungsten;

import com.ibm.psw.ua.web.skins.base.BaseUaPageStyleInfo;
import com.ibm.psw.wcl.core.skin.AStyleInfo;
import com.ibm.psw.wcl.core.skin.StyleDescriptor;

import java.awt.Color;

/**
 * This is the tungsten skin page level style info.
 */

public class TungstenUaPageStyleInfo extends BaseUaPageStyleInfo {
	public static final String COPYRIGHT = "Licensed Materials-Property of IBM\nPS for the Web\n(C)Copyright IBM Corp 2000,2004\nAll rights reserved\nUS Govt Users Restricted Rights-Use,duplication,or disclosure restricted by GSA ADP Schedule Contract w/IBM Corp";

	public void init(){
		super.init();

		// This call must come after super.init(), which registers the toolbar descriptor being
		// fetched here.
		StyleDescriptor sd = getStyleDescriptor(ID_UA_TOOLBAR_PAGE);
		sd.setBackgroundColor(Color.decode("#F7F7F7"));
	}
/**
 * Returns a tungsten instance, so new instances carry this override instead of the base colors.
 */
protected AStyleInfo getNewInstance() { return new TungstenUaPageStyleInfo(); };
}
