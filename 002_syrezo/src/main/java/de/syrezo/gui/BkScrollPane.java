package de.syrezo.gui;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;

import javax.swing.JScrollBar;
import javax.swing.JScrollPane;

/**
 * ScrollPane, welche erkennt, dass eigener Scrollbereich nach unten oder oben
 * ist, und dann dem wheel-Event weiterleitet an die parent-Scrollpane. Die
 * erste parent-Scroll-Pane wird gesucht und dann nicht mehr aktualisert, wenn
 * diese aus der ComponentTree genommen wird.
 * 
 */
public class BkScrollPane extends JScrollPane
{
  private static final long serialVersionUID = -3009063345779854518L;

  public BkScrollPane()
  {
    this(null);
  }

  public BkScrollPane(Component view)
  {
    super(view);

    addMouseWheelListener(new MouseWheelListenerParentScroll());
  }

  /**
   * Forwards wheel events to the nearest enclosing JScrollPane once this pane's vertical bar is
   * already at its top or bottom end.
   */
  private class MouseWheelListenerParentScroll implements MouseWheelListener
  {
    private JScrollPane parentPane;
    private JScrollBar verticalBar;
    private int lastValue = 0;
    private boolean parentFound = false;

    public MouseWheelListenerParentScroll()
    {
      verticalBar = getVerticalScrollBar();
    }

    /**
     * The search runs once. Its result, including finding none, is kept even if the pane is later
     * moved in the component tree.
     */
    private void findParentScrollPane()
    {
      if (parentFound) {
        return;
      }

      Container parent = getParent();
      while (null != parent) {
        if (parent instanceof JScrollPane) {
          parentPane = (JScrollPane) parent;
          break;
        }
        parent = parent.getParent();
      }
      parentFound = true;
    }

    public void mouseWheelMoved(MouseWheelEvent e)
    {
      findParentScrollPane();
      // Without an enclosing scroll pane the listener removes itself, so later wheel events skip
      // all of this.
      if (null == parentPane) {
        removeMouseWheelListener(this);
        return;
      }

      if (e.getWheelRotation() < 0) {
        // lastValue must also be at the edge, so the turn that brings the bar to the edge is not
        // forwarded; only a further turn there is.
        if (verticalBar.getValue() == 0 && lastValue == 0) {
          // bereits ganz oben und nochmal scroll nach oben
          parentPane.dispatchEvent(retargetEvent(e));
        }
      }
      else {
        if (verticalBar.getValue() == maxScrollValue() && lastValue == maxScrollValue()) {
          // bereits ganz unten und ncohmal scroll nach unten
          parentPane.dispatchEvent(retargetEvent(e));
        }
      }

      lastValue = verticalBar.getValue();
    }

    private int maxScrollValue()
    {
      // For example, a maximum of 500 and a visible amount of 200 give 300 as the bottom position.
      return verticalBar.getMaximum() - verticalBar.getVisibleAmount();
    }

    private MouseWheelEvent retargetEvent(MouseWheelEvent e)
    {
      // The copy has the parent as its source and position 1,1, with the original rotation and
      // scroll amount.
      return new MouseWheelEvent(parentPane, e.getID(), e.getWhen(), e.getModifiersEx(), 1, 1, e.getClickCount(), false,
          e.getScrollType(), e.getScrollAmount(), e.getWheelRotation());
    }
  }

}
