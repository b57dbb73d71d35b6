package de.syrezo.rubens.swing;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.HeadlessException;
import java.awt.Window;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Locale;

import javax.swing.Icon;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.UIManager;

/**
 * Diese Klasse stellt Methoden zur ereugung von Dialogen zur Verfuegung.
 * 
 */
public final class Dialogs extends javax.swing.JOptionPane {
   /**
    * Offers only static helpers. Extending JOptionPane lets the message and option constants be
    * used unqualified.
    */
   private static final long serialVersionUID = 1L;
   /**
    * This is static, so it applies to every caller. It only suppresses the paths through
    * showIconMessage. Questions and input dialogs still appear.
    */
   private static boolean silent = false;

   private Dialogs() {
   }

   /**
    * Bitte den Anwender um einen String, geeignet fuer Undetectable Null
    * 
    * @param message
    *           die Meldung zum Anwender
    * @param initial
    *           der Default-Wert des Strings
    * @return der eingegebene String, Null Simulation bei ESCAPE
    */
   public static String askString(final Object message, final Object initial) {
      return askString(null, message, initial);
   }

   /**
    * Bitte den Anwender um einen String, geeignet fuer Undetectable Null
    * 
    * @param parent
    *           der Parent des Dialogs oder <code>null</code>
    * @param message
    *           die Meldung zum Anwender
    * @param initial
    *           der Default-Wert des Strings
    * @return der eingegebene String, Null Simulation bei ESCAPE
    */
   public static String askString(final Component parent, final Object message, final Object initial) {
      // The title comes from the look-and-feel key, in the parent's locale or the default locale.
      // With null selectionValues, showInputDialog shows a text field and returns a String or
      // null, so the cast holds.
      return (String) askInput(parent, message, UIManager.getString("OptionPane.inputDialogTitle", parent == null ? Locale.getDefault() : parent.getLocale()), QUESTION_MESSAGE, null, null, initial);
   }

   /**
    * Bitte den Anwender um einen String, geeignet fuer Undetectable Null
    * 
    * @param parent
    *           der Parent des Dialogs oder <code>null</code>
    * @param message
    *           die Meldung zum Anwender
    * @return der eingegebene String oder NULL bei ESCAPE
    * @throws HeadlessException
    */
   public static String askString(final Component parent, final Object message) throws HeadlessException {
      // No initial text is given.
      return askString(parent, message, UIManager.getString("OptionPane.inputDialogTitle", parent == null ? Locale.getDefault() : parent.getLocale()), QUESTION_MESSAGE);
   }

   /**
    * Bitte den Anwender um einen String, geeignet fuer Undetectable Null
    * 
    * @param parent
    *           der Parent des Dialogs oder <code>null</code>
    * @param message
    *           die Meldung zum Anwender
    * @param title
    *           der Text des Titels
    * @param messageType
    *           eine der Nachrichtentypkonstanten
    * @return der eingegebene String oder NULL bei ESCAPE
    * @throws HeadlessException
    */
   public static String askString(final Component parent, final Object message, final String title, final int messageType) throws HeadlessException {
      return (String) askInput(parent, message, title, messageType, null, null, null);
   }

   /**
    * Zeigt einen Eingabedialog an.
    * 
    * @throws HeadlessException
    */
   public static Object askInput(final Component parentComponent, final Object message, final String title, final int messageType, final Icon icon, final Object[] selectionValues, final Object initialSelectionValue)
         throws HeadlessException {
      // With non-null selectionValues the result is one of those objects, which need not be a
      // String.
      return JOptionPane.showInputDialog(parentComponent, message, title, messageType, icon, selectionValues, initialSelectionValue);
   }

   /**
    * Zeigt eine Informationsmeldung an
    * 
    * @param parentComponent der Parent des Dialogs oder <code>null</code>
    * @param message der anzuzeigende Text
    * @throws HeadlessException
    */
   public static void showInfo(final Component parentComponent, final Object message) throws HeadlessException {
      showMessage(parentComponent, message, UIManager.getString("OptionPane.messageDialogTitle", parentComponent == null ? Locale.getDefault() : parentComponent.getLocale()), INFORMATION_MESSAGE);
   }

   /**
    * Zeigt die Nachricht an
    * 
    * @param parentComponent der Parent des Dialogs oder <code>null</code>
    * @param message der anzuzeigende Text
    * @param title der Text des Titels
    * @param messageType eine der Nachrichtentypkonstanten
    * @throws HeadlessException
    */
   public static void showMessage(final Component parentComponent, final Object message, final String title, final int messageType) throws HeadlessException {
      showIconMessage(parentComponent, message, title, messageType, null);
   }

   /**
    * Zeigt die Nachricht mit Icon an
    * 
    * @param parentComponent der Parent des Dialogs oder <code>null</code>
    * @param message der anzuzeigende Text
    * @param title der Text des Titels
    * @param messageType eine der Nachrichtentypkonstanten
    * @param icon das anzuzeigende Icon
    * @throws HeadlessException
    */
   public static void showIconMessage(final Component parentComponent, final Object message, final String title, final int messageType, final Icon icon) throws HeadlessException {
      // In silent mode no dialog is shown and nothing blocks.
      if (silent) return;
      // DEFAULT_OPTION with null options gives a single OK button. The result is discarded.
      askOption(parentComponent, message, title, JOptionPane.DEFAULT_OPTION, messageType, icon, null, null);
   }

   /**
    * Zeigt die Nachricht mit automatischem Titel als Fehlermeldung an
    * 
    * @param parentComponent der Parent des Dialogs oder <code>null</code>
    * @param message der anzuzeigende Text
    */
   public static void showPlainMessage(final Component parentComponent, final Object message) {
      // The null title makes askOption use "Fehler".
      showMessage(parentComponent, message, null, JOptionPane.ERROR_MESSAGE);
   }

   /**
    * Zeigt die dem Messagetyp entsprechende Nachricht an
    * 
    * @param parent der Parent des Dialogs oder <code>null</code>
    * @param message der anzuzeigende Text
    * @param messageType eine der Nachrichtentypkonstanten
    * @throws HeadlessException falls keine Anzeige verfuegbar ist
    */
   public static void showTypedMessage(final Component parent, final Object message, final int messageType) throws HeadlessException {
      // The null title makes askOption pick one from messageType.
      showMessage(parent, message, null, messageType);
   }

   /**
    * Bitte den Anwender um eine Bestaetigung
    * 
    * @param parentComponent der Parent des Dialogs oder <code>null</code>
    * @param message
    *           die Frage
    * @return der eingegebene Value
    * @throws HeadlessException
    */
   public static int askChoice(final Component parentComponent, final Object message) throws HeadlessException {
      // If the key is missing, UIManager returns null, and askOption then uses the
      // QUESTION_MESSAGE title.
      return askChoice(parentComponent, message, UIManager.getString("OptionPane.titleText"), JOptionPane.YES_NO_CANCEL_OPTION);
   }

   /**
    * Bitte den Anwender um eine Bestaetigung
    * 
    * @param parentComponent der Parent des Dialogs oder <code>null</code>
    * @param message
    *           die Frage
    * @param title
    *           der Text des Titels
    * @param optionType
    *           einer der Options-Typ-Konstanten (<code>DEFAULT_OPTION</code>, <code>YES_NO_OPTION</code>, <code>YES_NO_CANCEL_OPTION</code> oder
    *           <code>OK_CANCEL_OPTION</code>)
    * @return the user's choice
    * @throws HeadlessException
    */
   public static int askChoice(final Component parentComponent, final Object message, final String title, final int optionType) throws HeadlessException {
      return askOption(parentComponent, message, title, optionType, JOptionPane.QUESTION_MESSAGE);
   }

   /**
    * Bitte den Anwender um eine Bestaetigung
    * 
    * @param parentComponent der Parent des Dialogs oder <code>null</code>
    * @param message
    *           die Frage
    * @param optionType
    *           einer o.g. Optionskonstanten
    * @param messageType
    *           eine der Nachrichtentypkonstanten
    * @return the user's choice
    * @throws HeadlessException
    */
   public static int askOption(final Component parentComponent, final Object message, final int optionType, final int messageType) throws HeadlessException {
      return askOption(parentComponent, message, null, optionType, messageType, null);
   }

   /**
    * Bitte den Anwender um eine Bestaetigung, hier mit optionstext
    * 
    * @param parentComponent der Parent des Dialogs oder <code>null</code>
    * @param message
    *           die Frage
    * @param title
    *           der Text des Titels
    * @param optionType
    *           einer o.g. Optionskonstanten
    * @param messageType
    *           eine der Nachrichtentypkonstanten
    * @return the user's choice
    * @throws HeadlessException
    */
   public static int askOption(final Component parentComponent, final Object message, final String title, final int optionType, final int messageType) throws HeadlessException {
      return askOption(parentComponent, message, title, optionType, messageType, null);
   }

   /**
    * Bitte den Anwender um eine Bestaetigung, hier mit Standard-Titel fuer den vorgegebenen messageType.
    * 
    * @param parentComponent der Parent des Dialogs oder <code>null</code>
    * @param message
    *           die Frage
    * @param title
    *           der Text des Titels
    * @param optionType
    *           einer o.g. Optionskonstanten
    * @param messageType
    *           eine der Nachrichtentypkonstanten
    * @param icon
    *           das anzuzeigende Icon
    * @return the user's choice
    * @throws HeadlessException
    */
   public static int askOption(final Component parentComponent, final Object message, final String title, final int optionType, final int messageType, final Icon icon) throws HeadlessException {
      return askOption(parentComponent, message, title, optionType, messageType, icon, null, null);
   }

   /**
    * Bitte den Anwender um eine Bestaetigung
    * 
    * @param parentComponent der Parent des Dialogs oder <code>null</code>
    * @param message
    *           die Frage
    * @param title
    *           der Text des Titels
    * @param optionType
    *           einer o.g. Optionskonstanten
    * @param messageType
    *           eine der Nachrichtentypkonstanten
    * @param icon
    *           das anzuzeigende Icon
    * @param options
    *           array of objects indicating the option buttons to be shown
    * @param initialValue
    *           the object that represents the default selection for the dialog
    * @return the user's choice
    * @throws HeadlessException
    */
   public static int askOption(final Component parentComponent, final Object message, final String title, final int optionType, final int messageType, final Icon icon, final Object[] options, final Object initialValue)
         throws HeadlessException {

      // A default title is picked only for null. An empty string is kept, and an unknown
      // messageType leaves the title null.
      String ttl = title;
      if (null == ttl)
         switch (messageType) {
         case PLAIN_MESSAGE:
            ttl = "Information";
            break;
         case INFORMATION_MESSAGE:
            ttl = "Information";
            break;
         case ERROR_MESSAGE:
            ttl = "Fehler";
            break;
         case QUESTION_MESSAGE:
            ttl = "Best\u00e4tigung";
            break;
         case WARNING_MESSAGE:
            ttl = "Warnung";
            break;
         }
      // Returns the option index when options are given, otherwise the YES/NO/OK/CANCEL constant.
      // A closed window gives CLOSED_OPTION.
      return JOptionPane.showOptionDialog(parentComponent, message, ttl, optionType, messageType, icon, options, initialValue);
   }

   /**
    * Maps message types to root pane decoration styles. PLAIN_MESSAGE and unknown types map to
    * PLAIN_DIALOG.
    */
   private static int toPaneType(final int messageType) {
      switch (messageType) {
      case ERROR_MESSAGE:
         return JRootPane.ERROR_DIALOG;
      case INFORMATION_MESSAGE:
         return JRootPane.INFORMATION_DIALOG;
      case WARNING_MESSAGE:
         return JRootPane.WARNING_DIALOG;
      case QUESTION_MESSAGE:
         return JRootPane.QUESTION_DIALOG;
      }
      return JRootPane.PLAIN_DIALOG;
   }

   /**
    * Returns the specified component's toplevel <code>Frame</code> or
    * <code>Dialog</code>.
    * 
    * @param parentComponent - the <code>Component</code> to check for a <code>Frame</code> or <code>Dialog</code>
    * @return the <code>Frame</code> or <code>Dialog</code> that contains the component, or the default
    *         frame if the component is <code>null</code>, or does not have a valid
    *         <code>Frame</code> or <code>Dialog</code> parent
    * @throws HeadlessException if GraphicsEnvironment.isHeadless() returns true
    * @see GraphicsEnvironment#isHeadless
    * @see #getRootFrame
    */
   static Window ownerWindow(final Component parentComponent) throws HeadlessException {
      // Walks up the parents to the first Frame or Dialog. If the top is reached without one,
      // getParent yields null and the root frame is used.
      if (parentComponent == null) return getRootFrame();
      if (parentComponent instanceof Frame || parentComponent instanceof Dialog) return (Window) parentComponent;
      return ownerWindow(parentComponent.getParent());
   }

   /**
    * Creates and returns a new <code>JDialog</code> wrapping
    * the given pane centered on the <code>parentComponent</code>
    * in the <code>parentComponent</code>'s frame.
    * <code>title</code> is the title of the returned dialog.
    * The returned <code>JDialog</code> will not be resizable by the
    * user, however programs can invoke setResizable on the
    * <code>JDialog</code> instance to change this property.
    * 
    * @param parentComponent
    *           determines the <code>Frame</code>
    *           in which the dialog is displayed; if <code>null</code>,
    *           or if the <code>parentComponent</code> has no
    *           <code>Frame</code>, a default <code>Frame</code> is used
    * @param pane
    *           the option pane shown in the dialog
    * @param title
    *           the title string for the dialog
    * @param styleDecoration one of <code>JRootPane.NONE</code>, <code>JRootPane.ERROR_DIALOG</code>,
    *           <code>JRootPane.QUESTION_DIALOG</code>,
    *           <code>JRootPane.WARNING_DIALOG</code>,
    *           <code>JRootPane.COLOR_CHOOSER_DIALOG</code>,
    *           <code>JRootPane.FILE_CHOOSER_DIALOG</code>,
    *           <code>JRootPane.PLAIN_DIALOG</code> or
    *           <code>JRootPane.INFORMATION_DIALOG</code>
    * @return a new <code>JDialog</code> containing the pane
    * @throws HeadlessException if GraphicsEnvironment.isHeadless() returns true
    * @see java.awt.GraphicsEnvironment#isHeadless
    */
   private static JDialog createDialog(final Component parentComponent, final JOptionPane pane, final String title, final int styleDecoration) throws HeadlessException {
      final Window window = ownerWindow(parentComponent);
      final JDialog dialog;
      // ownerWindow returns only a Frame or a Dialog, so the cast in the else branch holds.
      if (window instanceof Frame) {
         dialog = new JDialog((Frame) window, title, true);
      } else {
         dialog = new JDialog((Dialog) window, title, true);
      }
      dialog.setComponentOrientation(pane.getComponentOrientation());
      final Container contentPane = dialog.getContentPane();
      contentPane.setLayout(new BorderLayout());
      contentPane.add(pane, BorderLayout.CENTER);
      dialog.setResizable(false);
      // The look-and-feel draws the decorations only when this is enabled by default and the
      // look-and-feel supports it. The native frame is then removed.
      if (JDialog.isDefaultLookAndFeelDecorated()) {
         final boolean supportsWindowDecorations = UIManager.getLookAndFeel().getSupportsWindowDecorations();
         if (supportsWindowDecorations) {
            dialog.setUndecorated(true);
            pane.getRootPane().setWindowDecorationStyle(styleDecoration);
         }
      }
      // pack comes before setLocationRelativeTo so that centering uses the final size.
      dialog.pack();
      dialog.setLocationRelativeTo(parentComponent);
      final WindowAdapter adapter = new WindowAdapter() {
         private boolean gotFocus = false;

         public void windowClosing(final WindowEvent we) {
            // Closing the window yields a null value, which askOptionColored maps to
            // CLOSED_OPTION. JDialog's default close operation hides the window, which ends the
            // modal wait.
            pane.setValue(null);
         }

         // Initial focus is set only on the first focus gain, so later refocusing keeps the user's
         // focus.
         public void windowGainedFocus(final WindowEvent we) {
            // Once window gets focus, set initial focus
            if (!gotFocus) {
               pane.selectInitialValue();
               gotFocus = true;
            }
         }
      };
      dialog.addWindowListener(adapter);
      dialog.addWindowFocusListener(adapter);
      // A property change fires only when the value differs, so a value left from an earlier
      // showing could otherwise never trigger the close.
      dialog.addComponentListener(new ComponentAdapter() {
         public void componentShown(final ComponentEvent ce) {
            // reset value to ensure closing works properly
            pane.setValue(JOptionPane.UNINITIALIZED_VALUE);
         }
      });
      pane.addPropertyChangeListener(new PropertyChangeListener() {
         public void propertyChange(final PropertyChangeEvent event) {
            // Only a real choice hides the dialog. Null and the uninitialized marker are ignored.
            if (dialog.isVisible() && event.getSource() == pane && event.getPropertyName().equals(VALUE_PROPERTY) && event.getNewValue() != null && event.getNewValue() != JOptionPane.UNINITIALIZED_VALUE) {
               dialog.setVisible(false);
            }
         }
      });
      return dialog;
   }

   /**
    * Sets the background on p and, through the recursion, on every nested container.
    */
   private static void colorize(final Container p, final Color background) {
      p.setBackground(background);
      for (final Component te : p.getComponents()) {
         if (te instanceof JPanel) ((JPanel) te).setBackground(background);
         colorize((Container) te, background);
      }
   }

   /**
    * Bitte den Anwender um eine Bestaetigung
    * 
    * @param parentComponent der Parent des Dialogs oder <code>null</code>
    * @param message
    *           die Frage
    * @param title
    *           der Text des Titels
    * @param optionType
    *           einer o.g. Optionskonstanten
    * @param messageType
    *           eine der Nachrichtentypkonstanten
    * @param icon
    *           das anzuzeigende Icon
    * @param options
    *           array of objects indicating the option buttons to be shown
    * @param initialValue
    *           the object that represents the default selection for the dialog
    * @param background
    *           bei <code>null</code> wird ein normaler Dialog angezeigt
    * @return the user's choice
    * @throws HeadlessException
    */
   public static int askOptionColored(final Component parentComponent, final Object message, final String title, final int optionType, final int messageType, final Icon icon, final Object[] options, final Object initialValue,
         final Color background) throws HeadlessException {
      // With a null background this behaves exactly like askOption.
      if (background == null) return askOption(parentComponent, message, title, optionType, messageType, icon, options, initialValue);
      final JOptionPane pane = new JOptionPane(message, messageType, optionType, icon, options, initialValue);
      pane.setInitialValue(initialValue);
      pane.setComponentOrientation(parentComponent == null ? getRootFrame().getComponentOrientation() : parentComponent.getComponentOrientation());
      final JDialog dialog = createDialog(parentComponent, pane, title, toPaneType(messageType));
      // The dialog is painted with the given background color.
      colorize(dialog, background);
      pane.selectInitialValue();
      // The dialog is modal and blocks until hidden. The pane's value can still be read after
      // dispose.
      dialog.setVisible(true);
      dialog.dispose();
      final Object selectedValue = pane.getValue();
      if (selectedValue == null) return JOptionPane.CLOSED_OPTION;
      if (options == null) {
         // Without custom options the value is the Integer option constant.
         if (selectedValue instanceof Integer) return ((Integer) selectedValue).intValue();
         return JOptionPane.CLOSED_OPTION;
      }
      final int counter = options.length;
      // Returns the index of the first equal option. Example: options {"Ja","Nein"} with "Nein"
      // picked returns 1.
      for (int i = 0; i < counter; i++) {
         if (options[i].equals(selectedValue)) return i;
      }
      return JOptionPane.CLOSED_OPTION;
   }

   /**
    * Zeigt eine Informationsmeldung mit dem Standardtitel an.
    */
   public static void showMessage(final Component parentComponent, final Object message) throws HeadlessException {
      showInfo(parentComponent, message);
   }

   /**
    * Zeigt eine Meldung des angegebenen Typs mit dem zum Typ passenden Titel an.
    */
   public static void showMessage(final Component parentComponent, final Object message, final int messageType) throws HeadlessException {
      showTypedMessage(parentComponent, message, messageType);
   }

   public static void showError(final Component parentComponent, final Object message) throws HeadlessException {
      showTypedMessage(parentComponent, message, ERROR_MESSAGE);
   }

   public static void showError(final Component parentComponent, final Object message, final int messageType) throws HeadlessException {
      showTypedMessage(parentComponent, message, messageType);
   }

   public static void showWarning(final Component parentComponent, final Object message) throws HeadlessException {
      showTypedMessage(parentComponent, message, WARNING_MESSAGE);
   }

   public static void showWarning(final Component parentComponent, final Object message, final int messageType) throws HeadlessException {
      showTypedMessage(parentComponent, message, messageType);
   }

   public static void showWarning(final Component parentComponent, final Object message, final String title, final int messageType) throws HeadlessException {
      showMessage(parentComponent, message, title, messageType);
   }

   /**
    * Fragt den Anwender; liefert die gewaehlte Optionskonstante (YES_OPTION, NO_OPTION, ...).
    */
   public static int confirm(final Component parentComponent, final Object message, final String title, final int optionType) throws HeadlessException {
      return askChoice(parentComponent, message, title, optionType);
   }

   public static int choose(final Component parentComponent, final Object message, final String title, final int optionType, final int messageType) throws HeadlessException {
      return askOption(parentComponent, message, title, optionType, messageType);
   }

   public static int showConfirm(final Component parentComponent, final Object message, final String title, final int optionType, final int messageType) throws HeadlessException {
      return askOption(parentComponent, message, title, optionType, messageType);
   }

   public static int showOptionDialog(final Component parentComponent, final Object message, final String title, final int optionType, final int messageType) throws HeadlessException {
      return askOption(parentComponent, message, title, optionType, messageType);
   }

   public static int showOptionDialog(final Component parentComponent, final Object message, final String title, final int optionType) throws HeadlessException {
      return askChoice(parentComponent, message, title, optionType);
   }

   /**
    * Bei <code>silent = true</code> werden Meldungsdialoge unterdrueckt.
    * @param silent der gesetzte Wert
    */
   public static void setSilent(final boolean silent) {
      // This stays in effect for all later messages until it is set back.
      Dialogs.silent = silent;
   }
}
