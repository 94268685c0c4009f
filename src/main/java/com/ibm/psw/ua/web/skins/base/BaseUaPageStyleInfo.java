package com.ibm.psw.ua.web.skins.base;

import com.ibm.psw.ua.web.skins.IUaSkinConstants;
import com.ibm.psw.wcl.core.skin.AStyleInfo;
import com.ibm.psw.wcl.core.skin.StyleDescriptor;
import com.ibm.psw.wcl.skins.base.BasePageStyleInfo;

import java.awt.Color;
import java.awt.Insets;
import java.util.Iterator;

/**
 * This is the base page level style info.
 * This defines the styles and their values for the generic base skin.
 * The styles and corresponding values defined in this file, will be inherited
 * by all the derived skins. If only a few style values of a derived skin change w.r.t.
 * the base skin, then they can be redefined in the derived skin.  
 */

public class BaseUaPageStyleInfo extends BasePageStyleInfo implements IUaSkinConstants{
	public static final String COPYRIGHT = "Licensed Materials-Property of IBM\nPS for the Web\n(C)Copyright IBM Corp 2000,2004\nAll rights reserved\nUS Govt Users Restricted Rights-Use,duplication,or disclosure restricted by GSA ADP Schedule Contract w/IBM Corp";

/**
 * Adds the default style information in BaseUaPageStyleInfo.
 */
public void init(){
	// add your style descriptors here
	StyleDescriptor sd = new StyleDescriptor(ID_UA_TOOLBAR_PAGE);
	// Base toolbar background; derived skins replace only this colour after calling super.init().
	sd.setBackgroundColor(Color.decode("#EFEFF7"));
	// Insets are top, left, bottom, right: one pixel vertically and two horizontally.
	sd.setInsets(new Insets(1,2,1,2));
	addStyleDescriptor(sd);

	// The variable is reused, but a new descriptor is created, so the toolbar descriptor already
	// added is not altered.
	sd = new StyleDescriptor(ID_UA_NAVIGATOR_PAGE);
	// The navigator text is scaled relative to the inherited font size, for example 12px becomes
	// about 10px.
	sd.setStyleValue("font-size", "83.3%");
	sd.setBackgroundColor(Color.decode("#FFFFFF"));
	sd.setInsets(new Insets(1,2,1,2));
	addStyleDescriptor(sd);
}
/**
 * Each skin overrides this so a new instance has the subclass type and runs its own init.
 */
protected AStyleInfo getNewInstance() { return new BaseUaPageStyleInfo(); };
private void copyStyleDescriptor(StyleDescriptor src, StyleDescriptor dst) {
	// Copies every style key by value from src into dst, overwriting keys dst already holds and
	// keeping the others.
	Iterator it = src.getAllStyles();
	while(it.hasNext()) {
		String key = (String)it.next();
		dst.setStyleValue(key, src.getStyleValue(key));
	}
}
}
