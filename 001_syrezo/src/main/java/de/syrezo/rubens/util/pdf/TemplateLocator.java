package de.syrezo.rubens.util.pdf;

import de.syrezo.rubens.core.ServiceLocator;
import de.syrezo.rubens.core.config.AppConfig;

import java.io.File;

/**
 * Finds the directory of the user's PDF templates, the one the program settings name.
 */
public class TemplateLocator {

	private static final TemplateLocator INSTANCE = new TemplateLocator();

	private TemplateLocator() {
	}

	public static TemplateLocator getInstance() {
		return INSTANCE;
	}

	public File getTemplateDirectory() {
		return ServiceLocator.get(AppConfig.class).getTemplateDirectory();
	}
}
