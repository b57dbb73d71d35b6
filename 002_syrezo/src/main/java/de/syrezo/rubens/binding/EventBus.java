package de.syrezo.rubens.binding;

import java.util.HashMap;
import java.util.Map;

import org.bushe.swing.event.EventService;
import org.bushe.swing.event.EventServiceLocator;
import org.bushe.swing.event.EventSubscriber;
import org.bushe.swing.event.annotation.AnnotationProcessor;

/**
 * Event Bus that can handle all types events.
 * 
 */
public class EventBus {
	/**
	 * With a null service, publish, subscribe and unsubscribe do nothing.
	 */
	private static final EventBus disabled = new EventBus(null);
	/**
	 * Created when the class loads and tied to the Swing service of EventServiceLocator.
	 */
	private static final EventBus swing = new EventBus(EventServiceLocator.getSwingEventService());
	
	/**
	 * Returns the disabled {@link EventBus} instance. Its publish method does nothing and you cannot subscribe to
	 * anything.
	 * 
	 * @return the disabled {@link EventBus}
	 */
	public static EventBus getDisabled() {
		return disabled;
	}
	
	/**
	 * Returns the {@link EventBus} instance that uses the Swing event service of the
	 * {@link EventServiceLocator} under the hood.
	 * 
	 * @return the Swing {@link EventBus}
	 */
	public static EventBus getSwing() {
		return swing;
	}
	
	/**
	 * Returns the bus of beans that are given none, the disabled {@link EventBus}: only the beans of
	 * the open project are handed the application's bus ({@link #getInstance()}), so objects made
	 * for a calculation publish nothing.
	 * 
	 * @return the disabled {@link EventBus}
	 */
	public static EventBus getDefault() {
		return disabled;
	}
	
	/**
	 * Returns the application's bus, the Swing {@link EventBus}.
	 * 
	 * @return the Swing {@link EventBus}
	 */
	public static EventBus getInstance() {
		return swing;
	}
	
	/**
	 * Maps each handler to its wrapper so unsubscribe can hand the same subscriber back to the
	 * service. There is one entry per handler. Subscribing one handler for two classes keeps only
	 * the later wrapper here.
	 */
	private final Map<EventHandler<?>, ListenerSubscriber<?>> subscribers = new HashMap<EventHandler<?>, ListenerSubscriber<?>>();
	private final EventService service;
	
	/**
	 * create a new {@link EventBus} that uses the given {@link EventService} in the background.
	 * 
	 * @param service the {@link EventService} that should be the backend of this {@link EventBus}.
	 */
	private EventBus(EventService service) {
		this.service = service;
	}
	
	/**
	 * Publish an event payload to the eventbus. 
	 * 
	 * @param eventPayload The event payload to publish.
	 */
	public void publish(final Object eventPayload) {
		if(service==null) { return; }
		service.publish(eventPayload);
	}
	
	/**
	 * Subscribe to events on the {@link EventBus}. 
	 * 
	 * @param eventPayloadClass The type of event always equal to eventPayload.getClass()
	 * @param handler The event handler that will handle the event and all subscribed topics. 
	 */
	public <T> void subscribe(final Class<T> eventPayloadClass, final EventHandler<T> handler) {
		if(service==null) { return; }
		ListenerSubscriber<T> subscriber = new ListenerSubscriber<T>(handler);
		subscribers.put(handler, subscriber);
		// Strong subscription: the service keeps the handler reachable until it is unsubscribed.
		service.subscribeStrongly(eventPayloadClass, subscriber);
	}
	
	/**
	 * Unsubscribe from events on the {@link EventBus}. The payloadclass used in the subscription must be used again to 
	 * unsubscribe.
	 * 
	 * @param eventPayloadClass The type of event always equal to eventPayload.getClass()
	 * @param handler The event handler that will handle the event and all matching topics.
	 */
	public <T> void unsubscribe(final Class<T> eventPayloadClass, final EventHandler<T> handler) {
		if(service==null) { return ; }
		// A handler never subscribed here, or already removed, is ignored.
		ListenerSubscriber<T> subscriber = (ListenerSubscriber<T>) subscribers.get(handler);
		// Must use the class given at subscribe, or the service will not find the subscription.
		if(subscriber != null) { 
			service.unsubscribe(eventPayloadClass, subscriber); 
			subscribers.remove(handler);
		}
	}
	
	/**
	 * Same as {@link #publish(Object)}.
	 */
	public void post(final Object eventPayload) {
		publish(eventPayload);
	}
	
	/**
	 * Same as {@link #subscribe(Class, EventHandler)}.
	 */
	public <T> void addListener(final Class<T> eventPayloadClass, final EventHandler<T> handler) {
		subscribe(eventPayloadClass, handler);
	}
	
	/**
	 * Same as {@link #unsubscribe(Class, EventHandler)}.
	 */
	public <T> void removeListener(final Class<T> eventPayloadClass, final EventHandler<T> handler) {
		unsubscribe(eventPayloadClass, handler);
	}
	
	/**
	 * Same as {@link #subscribe(Class, EventHandler)}.
	 */
	public <T> void addHandler(final Class<T> eventPayloadClass, final EventHandler<T> handler) {
		subscribe(eventPayloadClass, handler);
	}
	
	/**
	 * Same as {@link #unsubscribe(Class, EventHandler)}.
	 */
	public <T> void removeHandler(final Class<T> eventPayloadClass, final EventHandler<T> handler) {
		unsubscribe(eventPayloadClass, handler);
	}
	
	/**
	 * Subscribes the methods of the given object that carry the
	 * {@link org.bushe.swing.event.annotation.EventSubscriber} annotation. They are called for
	 * the events published on the application's bus.
	 * 
	 * @param annotated the object whose annotated methods receive the events
	 */
	public void register(final Object annotated) {
		if(service==null) { return; }
		AnnotationProcessor.process(annotated);
	}
	
	/**
	 * internal helper class to support classbased subscription.
	 * 
	 * @param <T> the event type
	 */
	private static class ListenerSubscriber<T> implements EventSubscriber<T> {
        private final EventHandler<T> listener;
        
        public ListenerSubscriber(EventHandler<T> listener) {
            this.listener = listener;
        }
        
        public void onEvent(T eventPayload) {
            listener.handle(eventPayload);
        }
    }
}
