package de.syrezo.rubens.app.session;

import de.syrezo.rubens.nodes.NodeException;

/**
 * The user may not open the project; the opening is refused without an error message.
 */
public class ProjectAccessException extends NodeException {

    private static final long serialVersionUID = 1L;

    public ProjectAccessException(String message) {
        super(message);
    }
}
