/*
 * A dialog that shows one detail panel at a time in its centre. setContent swaps the panel and
 * hides the dialog when given null. When the dialog is first shown, it is placed just right of the
 * current application's help frame, with the top edges aligned.
 */
package de.syrezo.rubens.brochure;

import de.syrezo.rubens.swing.BaseDialog;
import de.syrezo.rubens.swing.ErrorAwareApplication;
import de.syrezo.rubens.swing.HelpFrame;

import java.awt.BorderLayout;

import javax.swing.JFrame;
import javax.swing.JRootPane;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DetailWindow extends BaseDialog
{
	private static final long serialVersionUID = 1L;
	
	private static final Logger logger = LoggerFactory.getLogger(DetailWindow.class);

	private DetailPanel content;

	public DetailWindow(JFrame frame)
	{
		super(frame);
		// An exception while setting up the layout, decoration or size is logged, and the dialog
		// is still constructed.
		initGlassPane();
	}

	private void initGlassPane()
	{
		try
		{
			getContentPane().setLayout(new BorderLayout());
			getRootPane().setWindowDecorationStyle(JRootPane.INFORMATION_DIALOG);
			this.setSize(400, 300);
		}
		catch (Exception e)
		{
			logger.error(e.getMessage(), e);
		}
	}

	public void setContent(DetailPanel content)
	{
		// The old panel is removed even when null is passed, so null empties the dialog, but the
		// field keeps the old reference.
		if (this.content != null)
			getContentPane().remove(this.content);

		if (content != null)
		{
			this.content = content;
			getContentPane().add(this.content, BorderLayout.CENTER);
		}

		if (content == null && isVisible())
		{
			this.setVisible(false);
		}
		else if (content != null && !isVisible())
		{
			// Positioning happens after setVisible. For example, a help frame at x 100 with width
			// 800 puts the dialog at x 900, at the frame's y.
			this.setVisible(true);
			HelpFrame helpFrame = ErrorAwareApplication.current().getHandler();
			this.setLocation(helpFrame.getX() + helpFrame.getWidth(), helpFrame.getY());			
		}
		else if (content != null && isVisible())
		{
			// When the dialog is already showing, the swapped panel only appears after this
			// validate and repaint.
			getContentPane().validate();
			getContentPane().repaint();
		}
	}
}
