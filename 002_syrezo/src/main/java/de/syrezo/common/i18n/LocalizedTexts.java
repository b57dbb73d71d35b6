package de.syrezo.common.i18n;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * This annotation is used to mark an interface as holding localized texts.
 * Each method name of the interface is used as the key of a text. Each method
 * must return a String instance. If any parameters are needed during the
 * localization, they must be declared as method arguments as well.
 * 
 * @see LocalizedTextFactory
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface LocalizedTexts {

	/**
	 * The group allows to write code similar to the default use of resource
	 * bundles, e.g. assume interface PersonTexts with method name(String) and
	 * group=person, then the prefix person. shall be applied to the property
	 * key, so in the property file the key person.name shall be used.
	 */
	String group() default "";
}
