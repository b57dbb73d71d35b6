package de.syrezo.rubens.project.listener;

import de.syrezo.franking.MailingProject;

/**
 * Runs once for each opened project, after its mailing is known. The listeners name their hook
 * differently; each overrides the name it uses.
 */
public interface PostDispatchListener {

    default void onDispatch(MailingProject project) {
        apply(project);
    }

    default void apply(MailingProject project) {
    }
}
