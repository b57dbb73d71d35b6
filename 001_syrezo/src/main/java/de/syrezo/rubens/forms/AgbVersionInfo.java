/*
 * Annotation retained at runtime for reflection that attaches up to three AgbVersion values to an
 * element. Each value defaults to AGB_2006, and no target restriction is declared.
 */
package de.syrezo.rubens.forms;

import de.syrezo.rubens.project.AgbVersion;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface AgbVersionInfo
{
    public AgbVersion firstVersion() default AgbVersion.AGB_2006;

    public AgbVersion secondVersion() default AgbVersion.AGB_2006;

    public AgbVersion thirdVersion() default AgbVersion.AGB_2006;
}
