/*
 * Routes property change events from the event bus to the change handlers that accepted the open
 * project, and marks that project dirty on any bus event. attachSession builds the handler list,
 * hooks a project listener into the manager and publishes the dispatcher as the static instance.
 * On opening, each handler's shouldApply decides whether it joins the active list. Once the
 * project is opened, the post-dispatch listeners run. On close, the active handlers are detached
 * and the list is emptied. Handlers registered statically outlive sessions and are added to every
 * later dispatcher.
 */
package de.syrezo.rubens.project.listener;

import de.syrezo.franking.MailingProject;
import de.syrezo.rubens.core.ServiceLocator;
import de.syrezo.rubens.app.project.Project;
import de.syrezo.rubens.app.session.ProjectAccessException;
import de.syrezo.rubens.nodes.NodeException;
import de.syrezo.rubens.app.project.ProjectListenerAdapter;
import de.syrezo.rubens.project.ProjectManager;
import de.syrezo.rubens.binding.EventBus;
import de.syrezo.rubens.project.InfopostInternationalRule;
import de.syrezo.rubens.project.PostProject;
import de.syrezo.rubens.project.PostageRule;

import java.beans.PropertyChangeEvent;
import java.util.ArrayList;
import java.util.List;

import org.bushe.swing.event.annotation.AnnotationProcessor;
import org.bushe.swing.event.annotation.EventSubscriber;

public class ShipmentChangeDispatcher {

    /** Handlers of other parts, which each dispatcher attached from then on takes as well. */
    private static final List<ChangeHandler> registered = new ArrayList<>();

    /**
     * The dispatcher most recently attached, used by register.
     */
    private static ShipmentChangeDispatcher instance;

    private final DispatcherStateListener listener = new DispatcherStateListener();

    private ProjectManager session;
    private final List<ChangeHandler> handlers = new ArrayList<>();
    private final List<PostDispatchListener> listeners = new ArrayList<>();
    /**
     * Handlers whose shouldApply accepted the open project; only these receive events.
     */
    private final List<ChangeHandler> activeHandlers = new ArrayList<>();

    private MailingProject currentShipment;

    public void attachSession(ProjectManager mgr) {
        // Any earlier manager loses the state listener before the lists are rebuilt;
        // activeHandlers is left as it is.
        detachSession();
        handlers.clear();
        listeners.clear();

        this.session = mgr;
        if (mgr != null) {
            mgr.addListener(listener);
        }

        // addHandler inserts at the front, so handlers are checked and called in reverse of this
        // order: SelectionListener first, DistributionListener last.
        addHandler(new DistributionListener());

        addHandler(new ServiceChangeHandler());
        addHandler(new PostwurfSizeListener());
        addHandler(new ItemCountListener());

        addHandler(new SizeChangeHandler());
        addHandler(new ShipmentCountListener());
        addHandler(new ShippingServiceListener());

        addHandler(new SenderChangeHandler());
        addHandler(new AddressListener());
        addHandler(new DeliveryOrderHandler());
        addHandler(new InfopostTotalHandler());
        addHandler(new PalletWeightHandler());
        addHandler(new ItemRefreshHandler());

        addHandler(new FrankierserviceHandler());
        addHandler(new PostageTypeListener());

        addListener(new PostageRule());

        addHandler(new InfopostNationalHandler());

        addHandler(new ValidationListener());

        addHandler(new SelectionListener());
        addListener(new InfopostInternationalRule());

        // Added after the built-in handlers, so they end up at the front and are checked and
        // called first.
        for (ChangeHandler handler : registered) {
            addHandler(handler);
        }
        instance = this;

        // Subscribes onEvent to the event bus.
        AnnotationProcessor.process(this);
    }

    /**
     * Adds the handler to the dispatcher attached now, if there is one, and to each one attached
     * later.
     */
    public static void register(ChangeHandler handler) {
        registered.add(handler);
        // Before any attachSession the handler is only stored.
        if (instance != null) {
            instance.addHandler(handler);
        }
    }

    @EventSubscriber
    public void onEvent(Object s) {
        if (s instanceof PropertyChangeEvent) {
            for (ChangeHandler h : activeHandlers) {
                // Runs in activeHandlers order, which follows the handler list at the time of
                // opening.
                h.propertyChange(currentShipment, (PropertyChangeEvent) s);
            }
        }
        // Every bus event, not only property changes, marks the current project dirty.
        if (session != null && session.getCurrentProject() != null) {
            session.getCurrentProject().setDirty(true);
        }
    }

    public void addHandler(ChangeHandler handler) {
        // Front insertion means the newest handler is checked and called first.
        handlers.add(0, handler);
        // Subscribes the handler's own event-bus methods, such as those of ItemRefreshHandler.
        AnnotationProcessor.process(handler);
    }

    public void removeHandler(ChangeHandler handler) {
        // Affects later openings only; a handler already active for the open project keeps
        // receiving events.
        handlers.remove(handler);
    }

    public void addListener(PostDispatchListener postDispatchListener) {
        // Newest listener runs first, so InfopostInternationalRule runs before PostageRule.
        listeners.add(0, postDispatchListener);
    }

    public void removeListener(PostDispatchListener postDispatchListener) {
        listeners.remove(postDispatchListener);
    }

    /**
     * Detaches this dispatcher from the current project manager.
     */
    public void detachSession() {
        if (this.session != null) {
            this.session.removeListener(this.listener);
            this.session = null;
        }
    }

    private class DispatcherStateListener extends ProjectListenerAdapter {
        @Override
        public void projectClosed(Project p) {
            for (ChangeHandler d : activeHandlers) {
                // Each active handler receives the shipment before it is cleared.
                d.onDetach(currentShipment);
            }
            activeHandlers.clear();
            currentShipment = null;
        }

        @Override
        public boolean projectOpening(Project p) {
            // shouldApply runs in handler order and may already change the shipment. A
            // ProjectAccessException silently refuses the opening, while other NodeExceptions
            // are reported.
            PostProject pProject = (PostProject) p;

            MailingProject shipment = pProject.getMailingProject();
            if (shipment != null) {
                try {
                    for (int i = 0; i < handlers.size(); i++) {
                        ChangeHandler d = handlers.get(i);
                        if (d.shouldApply(shipment)) {
                            activeHandlers.add(d);
                        }
                    }
                    // the handlers have the shipment from its first event on, also while the
                    // listeners after this one still open it
                    currentShipment = shipment;
                    shipment.setEventBus(EventBus.getInstance());
                    return true;
                } catch (ProjectAccessException e) {
                    // Handlers accepted before the failure are dropped and the opening is refused.
                    activeHandlers.clear();
                    return false;
                } catch (NodeException e) {
                    activeHandlers.clear();
                    ServiceLocator.getExceptionHandler().exceptionThrown(e);
                }
            }
            // Reached when the project has no mailing project or a reported NodeException
            // occurred.
            return false;
        }

        @Override
        public void projectOpened(Project p) {
            PostProject pProject = (PostProject) p;
            // Read again from the opened project before it is handed to the post-dispatch
            // listeners.
            currentShipment = pProject.getMailingProject();
            for (PostDispatchListener d : listeners) {
                d.onDispatch(currentShipment);
            }
        }
    }
}
