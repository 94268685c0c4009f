// Stand-in for the com.ibm.psw.wcl web component framework, which no registry serves.
package com.ibm.psw.wcl.components.tree;

import com.ibm.psw.wcl.core.RenderingContext;
import com.ibm.psw.wcl.core.TriggerContext;
import com.ibm.psw.wcl.core.WComponent;
import com.ibm.psw.wcl.core.cell.CellInfo;
import com.ibm.psw.wcl.core.cell.DefaultHyperlinkCell;
import com.ibm.psw.wcl.core.renderer.RendererException;
import com.ibm.psw.wcl.core.renderer.RendererInfo;
import com.ibm.psw.wcl.core.renderer.output.IOutput;
import com.ibm.psw.wcl.renderers.tree.html.HTMLTreeCellRenderer;

import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

/**
 * A tree drawn open: the root as text, every other node as a link that selects it. A link
 * names its node by the child indexes from the root, as in node=0.2.
 */
public class WTree extends WComponent
{
    public static final String SELECT_TRIGGER = "select";

    private TreeModel model_;
    private Class cellRendererClass_ = HTMLTreeCellRenderer.class;
    private DefaultHyperlinkCell cell_ = new DefaultHyperlinkCell();
    private Vector listeners_ = new Vector();

    public WTree(TreeModel model)
    {
        model_ = model;
    }

    public void setModel(TreeModel model)
    {
        model_ = model;
    }

    /** The HTML renderer class draws the text of the values of valueClass, in that cell. */
    public void setCellRenderer(Class valueClass, Class rendererClass, DefaultHyperlinkCell cell, RendererInfo info)
        throws RendererException
    {
        if (!HTMLTreeCellRenderer.class.isAssignableFrom(rendererClass))
            throw new RendererException(rendererClass.getName() + " is not a tree cell renderer");
        if (info.isHTML())
        {
            cellRendererClass_ = rendererClass;
            cell_ = cell;
        }
    }

    public void addTreeSelectionListener(IExtendedTreeSelectionListener listener)
    {
        listeners_.addElement(listener);
    }

    public void removeTreeSelectionListener(IExtendedTreeSelectionListener listener)
    {
        listeners_.removeElement(listener);
    }

    public void handleTrigger(String name, TriggerContext tc)
    {
        String node = tc.getParameter("node");
        if (node == null)
            return;
        Object value = model_.getRoot();
        TreePath path = new TreePath(value);
        for (StringTokenizer tokens = new StringTokenizer(node, "."); tokens.hasMoreTokens(); )
        {
            value = model_.getChild(value, Integer.parseInt(tokens.nextToken()));
            path = path.pathByAddingChild(value);
        }
        ExtendedTreeSelectionEvent event = new ExtendedTreeSelectionEvent(this, path);
        Vector listeners = (Vector) listeners_.clone();
        for (int i = 0; i < listeners.size(); i++)
            ((IExtendedTreeSelectionListener) listeners.elementAt(i)).valueChanged(event);
    }

    public IOutput getOutput(RenderingContext rc) throws RendererException
    {
        HTMLTreeCellRenderer renderer;
        try
        {
            renderer = (HTMLTreeCellRenderer) cellRendererClass_.getDeclaredConstructor().newInstance();
        }
        catch (Exception e)
        {
            throw new RendererException(e.toString());
        }
        String url = rc.getTriggerFactory().getTrigger(this, SELECT_TRIGGER).getURL() + "?node=";
        StringBuffer sb = new StringBuffer("<div>");
        Object root = model_.getRoot();
        sb.append(escape(renderer.getText(rc, new CellInfo(root))));
        appendChildren_(sb, root, "", url, renderer, rc);
        return output(sb.append("</div>").toString());
    }

    private void appendChildren_(StringBuffer sb, Object node, String path, String url,
                                 HTMLTreeCellRenderer renderer, RenderingContext rc)
    {
        int count = model_.getChildCount(node);
        if (count == 0)
            return;
        sb.append("<ul>");
        for (int i = 0; i < count; i++)
        {
            Object child = model_.getChild(node, i);
            String childPath = path + i;
            sb.append("<li>").append(cell_.getHTML(rc.encodeURL(url + childPath), renderer.getText(rc, new CellInfo(child))));
            appendChildren_(sb, child, childPath + ".", url, renderer, rc);
            sb.append("</li>\n");
        }
        sb.append("</ul>");
    }
}
