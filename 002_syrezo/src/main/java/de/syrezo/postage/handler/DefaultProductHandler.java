package de.syrezo.postage.handler;

import de.syrezo.rubens.project.SelectableItemBase;

/**
 * The handler a project of one product uses when its type has no handler of its own.
 */
public class DefaultProductHandler implements ProductHandler {

	private final SelectableItemBase project;

	public DefaultProductHandler(SelectableItemBase project) {
		this.project = project;
	}

	@Override
	public SelectableItemBase getProject() {
		return project;
	}
}
