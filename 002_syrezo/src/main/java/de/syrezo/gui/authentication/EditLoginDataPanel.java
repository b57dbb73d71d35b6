package de.syrezo.gui.authentication;

import de.syrezo.gui.SwingUtils;
import de.syrezo.gui.builder.GuiTableLayoutBuilder;
import de.syrezo.gui.validation.ValidatedComponentAdapterJTextField;
import de.syrezo.gui.validation.ValidatedComponentChangeListener;
import de.syrezo.gui.validation.ValidationMonitor;
import de.syrezo.gui.validation.ValidationMonitorMessagePanel;
import de.syrezo.gui.validation.ValidationMonitorMessagePanelTextArea;
import de.syrezo.gui.validation.ValidationResult;
import de.syrezo.gui.validation.ValidationResultsManager;
import de.syrezo.gui.validation.Validator;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

/**
 * A panel for editing login data (user name and password),
 * that also displays potential validation messages.
 */
public class EditLoginDataPanel {
	
	private final JLabel userNameLabel = new JLabel("User name:");
	private final JLabel passwordLabel = new JLabel("Password:");
	private final JLabel confirmationLabel = new JLabel("Password confirmation:");
	
	private final JTextField userNameField = new JTextField();
	private final JPasswordField passwordField = new JPasswordField();
	private final JPasswordField confirmationField = new JPasswordField();
	
	private final LoginDataValidator validator;
	private final String userName;
	
	private ValidationMonitor validationMonitor = new ValidationMonitor();
	private ValidationMonitorMessagePanel messagePanel = new ValidationMonitorMessagePanelTextArea();

	private JPanel inputPanel;
	/**
	 * Both flags are read only when the panel is first built in getInputPanel(), so set them
	 * before that call.
	 */
	private boolean userNameVisible = false;
	private boolean showValidationFeedbackInFields = true;
	
	/**
	 * Constructor for the use case of editing user login data without user name.
	 */
	public EditLoginDataPanel(LoginDataValidator validator) {
		this(null, validator);
	}
	
	/**
	 * Constructor for the use case of editing user login data with user name.
	 */
	public EditLoginDataPanel(String userName, LoginDataValidator validator) {
		this.userName = userName;
		this.validator = validator;
	}
	
	/**
	 * @return the input panel.
	 */
	public synchronized JPanel getInputPanel() {
		// The panel is built once; validation is set up before the layout, and the message panel
		// starts hidden.
		if (inputPanel == null) {
			setupValidation();
			setupLayout(userName);
			messagePanel.getMessagePanel().setVisible(false);
		}
		return inputPanel;
	}
	
	/**
	 * Hide or show the user name input component.
	 */
	public void setUserNameVisible(boolean userNameVisible) {
		this.userNameVisible = userNameVisible;
	}
	
	/**
	 * Define, if validation feedback should be
	 * shown in the edit fields or not.
	 */
	public void setShowValidationFeedbackInFields(boolean showValidationFeedbackInFields) {
		this.showValidationFeedbackInFields = showValidationFeedbackInFields;
	}
	
	/**
	 * Add a component change listener that is informed if the user enters data.
	 */
	public void addValidatedComponentChangeListener(ValidatedComponentChangeListener listener) {
		validationMonitor.addValidatedComponentChangeListener(listener);
	}
	
	/**
	 * @return if the user name can be edited or not.
	 */
	public boolean isUserNameEditable() {
		return userNameField.isEditable();
	}
	
	/**
	 * @param editable if the user name can be edited or not.
	 */
	public void setUserNameEditable(boolean editable) {
		userNameField.setEditable(editable);
	}
	
	/**
	 * @return the user name.
	 */
	public String getUserName() {
		return userNameField.getText();
	}
	
	/**
	 * @return the password.
	 */
	public String getPassword() {
		return String.valueOf(passwordField.getPassword());
	}
	
	/**
	 * Enables or disables the input panel.
	 */
	public void setEnabled(boolean enabled) {
		SwingUtils.setEnabledContainer(inputPanel, enabled);
		// Enabling again re-checks the input so messages are shown only if errors remain;
		// disabling always hides them.
		if (enabled) {
			updateMessagePanel();
		} else {
			messagePanel.getMessagePanel().setVisible(false);
		}
	}
	
	/**
	 * Determine if the input contains errors and display them.
	 */
	public void updateValidation() {
		validationMonitor.validateAll();
	}
	
	/**
	 * Determine and get the validation result with the highest severity level.
	 *
	 * @return the highest severity validation result or null if there is no validation result.
	 */
	public ValidationResult getValidationResultWithHighestSeverity() {
		// Runs both checks directly on the current field contents, not through the validation
		// monitor.
		ValidationResultsManager manager = new ValidationResultsManager();
		manager.addResult(checkUserName());
		manager.addResult(checkPassword());
		return manager.getResultWithHighestSeverity();
	}
	
	private void setupValidation() {
		// Each validator first refreshes the message panel, which runs both checks again, then
		// returns its own result.
		Validator userNameValidator = new Validator() {
			@Override
			public ValidationResult validate() {
				updateMessagePanel();
				return checkUserName();
			}
		};
		Validator passwordValidator = new Validator() {
			@Override
			public ValidationResult validate() {
				updateMessagePanel();
				return checkPassword();
			}
		};
		validationMonitor.addValidatedComponent(userNameValidator, new ValidatedComponentAdapterJTextField(userNameField, showValidationFeedbackInFields));
		validationMonitor.addValidatedComponent(passwordValidator, new ValidatedComponentAdapterJTextField(passwordField, showValidationFeedbackInFields));
		// The password validator is shared by both password fields, so editing either one checks
		// the match again.
		validationMonitor.addValidatedComponent(passwordValidator, new ValidatedComponentAdapterJTextField(confirmationField, showValidationFeedbackInFields));
		validationMonitor.setValidationMonitorMessagePanel(messagePanel);
	}
	
	private void setupLayout(String userName) {
		// A preset non-empty user name is shown read-only; null or empty leaves the field
		// editable.
		setUserNameEditable(userName == null || "".equals(userName));
		userNameField.setText(userName);
		
        GuiTableLayoutBuilder builder = GuiTableLayoutBuilder.createWithoutMargins();		
        if (userNameVisible) {
            builder
                    .add(userNameLabel).add(userNameField)
                    .nextRow();
		}
        builder.add(passwordLabel).add(passwordField)
        .nextRow();
        builder
                .add(confirmationLabel).add(confirmationField)
                .nextRow();
        builder
	            .add(messagePanel.getMessagePanel(), 3, 1, GuiTableLayoutBuilder.HorizontalAlignment.FILL, GuiTableLayoutBuilder.VerticalAlignment.FILL)
	            .nextRow();
        // The message row index moves by 2 when the user name row is shown; the message row grows
        // with a size of 25.
        if(userNameVisible) {
            builder.setRowGrow(6, true);
            builder.setRowSize(6, 25);
        } else {
            builder.setRowGrow(4, true);
            builder.setRowSize(4, 25);
        }
        // The field column grows with the panel.
        builder.setColumnSize(2, 120);
        builder.setColumnGrow(2, true);
        
        inputPanel = builder.layout();
	}
	
	/** 
	 * Display the message panel in case of validation errors.
	 */
	private void updateMessagePanel() {
		ValidationResult validationResult = getValidationResultWithHighestSeverity();
		// A null result counts as no error.
		ValidationResult.Severity severity = validationResult == null ? ValidationResult.Severity.NONE : validationResult.getSeverity();
		messagePanel.getMessagePanel().setVisible(!ValidationResult.Severity.NONE.equals(severity));
	}
	
	private ValidationResult checkUserName() {
		// A hidden user name always passes.
		if (!userNameVisible) {
			return new ValidationResult(ValidationResult.Severity.NONE);
		}
		try {
			if (validator != null) {
				validator.validateUserName(getUserName());
			}
		} catch (InvalidLoginDataException e) {
			return new ValidationResult(ValidationResult.Severity.ERROR, e.getMessage());
		}
		return new ValidationResult(ValidationResult.Severity.NONE);
	}

	private ValidationResult checkPassword() {
		try {
			// The mismatch check runs first, so its message takes precedence. With a null
			// validator, any matching passwords pass.
			if (!getPassword().equals(String.valueOf(confirmationField.getPassword()))) {
				throw new InvalidLoginDataException("Password confirmation does not match password.");
			}
			if (validator != null) {
				validator.validatePassword(getPassword());
			}
		} catch (InvalidLoginDataException e) {
			return new ValidationResult(ValidationResult.Severity.ERROR, e.getMessage());
		}
		return new ValidationResult(ValidationResult.Severity.NONE);
	}
}
