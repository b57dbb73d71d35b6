package de.syrezo.rubens.swing;

import java.awt.Window;
import java.io.IOException;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * Run in a JVM of its own by {@link ErrorAwareApplicationTest}: an application with a main frame
 * gets a throwable to handle, the error dialog is read and closed, then the application exits while
 * a thread still runs. Prints what it sees on standard output.
 */
public final class ErrorExitProbe {

    private static final class ProbeApplication extends ErrorAwareApplication {
        ProbeApplication(AbstractMainFrame frame) {
            super(new String[0]);
            setHandler(frame);
        }

        @Override
        protected void execute() {
        }

        @Override
        protected void shutdown() {
            System.out.println("shutdown");
        }
    }

    public static void main(String[] args) throws Exception {
        AbstractMainFrame frame = new AbstractMainFrame() {
            private static final long serialVersionUID = 1L;

            @Override
            public void showPanel(int panelNr, boolean initializing) {
            }

            @Override
            public void init() {
            }

            @Override
            public void buildLayout() {
            }
        };
        SwingUtilities.invokeAndWait(() -> {
            frame.setTitle("Probe");
            frame.setSize(300, 200);
            frame.setVisible(true);
        });
        ProbeApplication app = new ProbeApplication(frame);

        // A throwable without a message of its own, as a wrapped startup failure arrives.
        Thread handler = new Thread(() -> app.handleThrowable(new RuntimeException(null, new IOException("Datei fehlt"))));
        handler.start();

        JOptionPane pane = null;
        JDialog dialog = null;
        for (int i = 0; i < 100 && pane == null; i++) {
            Thread.sleep(100);
            for (Window w : Window.getWindows()) {
                if (w instanceof JDialog && w.isShowing()) {
                    for (java.awt.Component c : ((JDialog) w).getContentPane().getComponents()) {
                        if (c instanceof JOptionPane) {
                            pane = (JOptionPane) c;
                            dialog = (JDialog) w;
                        }
                    }
                }
            }
        }
        if (pane == null) {
            System.out.println("no dialog");
            System.exit(2);
        }
        System.out.println("dialog title=" + dialog.getTitle() + " owner=" + ((java.awt.Frame) dialog.getOwner()).getTitle()
                + " message=" + pane.getMessage());
        final JOptionPane shown = pane;
        // The pane resets its value when its window is reported shown, which may come after the
        // answer, so the answer is given again until the handler returns, within the same 5 s.
        for (int i = 0; i < 50 && handler.isAlive(); i++) {
            SwingUtilities.invokeLater(() -> shown.setValue(JOptionPane.OK_OPTION));
            handler.join(100);
        }
        System.out.println("handled=" + !handler.isAlive());

        // Something still running (the frame and this thread) keeps the VM alive after shutdown.
        Thread busy = new Thread(() -> {
            try {
                Thread.sleep(60000);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        });
        busy.start();
        app.exit();
        System.out.println("exit returned");
    }
}
