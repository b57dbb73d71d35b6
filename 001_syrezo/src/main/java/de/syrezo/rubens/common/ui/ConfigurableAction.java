package de.syrezo.rubens.common.ui;

import de.syrezo.rubens.swing.BaseAction;

/**
 * A menu action whose text and icon are given by a {@link BaseAction.Builder}, also after it was
 * made (configure).
 */
public abstract class ConfigurableAction extends BaseAction {

	private static final long serialVersionUID = 1L;

	protected ConfigurableAction() {
		super();
	}

	protected ConfigurableAction(String name) {
		super(name);
	}

	protected ConfigurableAction(Builder builder) {
		super(builder);
	}

	protected void configure(Builder builder) {
		applyBuilder(builder);
	}
}
