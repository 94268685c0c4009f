// Stand-in for the com.ibm.psw.wcl web component framework, which no registry serves.
package com.ibm.psw.wcl.core.markup;

/**
 * Markup that the page puts into its head.
 */
public class WHeadMarkup extends AWMarkup
{
}
