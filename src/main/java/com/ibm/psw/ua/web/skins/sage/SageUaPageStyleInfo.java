/*
 * Builds the sage skin's page styles by running the base init first, then changing only the
 * toolbar background and keeping every other base value.
 */
package com.ibm.psw.ua.web.skins.sage;

import com.ibm.psw.ua.web.skins.base.BaseUaPageStyleInfo;
import com.ibm.psw.wcl.core.skin.AStyleInfo;
import com.ibm.psw.wcl.core.skin.StyleDescriptor;

import java.awt.Color;

/**
 * This is the sage skin page level style info.
 */

public class SageUaPageStyleInfo extends BaseUaPageStyleInfo {
	public static final String COPYRIGHT = "Licensed Materials-Property of IBM\nPS for the Web\n(C)Copyright IBM Corp 2000,2004\nAll rights reserved\nUS Govt Users Restricted Rights-Use,duplication,or disclosure restricted by GSA ADP Schedule Contract w/IBM Corp";

	public void init(){
		super.init();

		// This lookup works only because super.init() has already added this descriptor.
		StyleDescriptor sd = getStyleDescriptor(ID_UA_TOOLBAR_PAGE);
		sd.setBackgroundColor(Color.decode("#EEF3EE"));
	}
/**
 * Returns a sage instance, so new copies keep the sage colors rather than the base ones.
 */
protected AStyleInfo getNewInstance() { return new SageUaPageStyleInfo(); };
}
