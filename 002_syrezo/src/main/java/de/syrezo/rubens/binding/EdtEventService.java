package de.syrezo.rubens.binding;

import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.swing.SwingUtilities;

import org.bushe.swing.event.SwingEventService;

/**
 * {@link SwingEventService} that queues published events and passes them on in publishing order
 * from the event dispatching thread.
 * If publish is called within the EDT then the queued events are sent immediately. If it is called
 * outside of the EDT then the queue is drained later on the EDT.
 *
 */
public class EdtEventService extends SwingEventService {

	/**
	 * Keeps all publish arguments so the call can be replayed unchanged on the EDT.
	 */
	private static final class EventRecord {
		private final Object source;
		private final String topic;
		private final Object payload;
		private final List<?> strongSubscribers;
		private final List<?> weakSubscribers;
		private final StackTraceElement[] stackTrace;

		private EventRecord(Object source, String topic, Object payload,
				List<?> strongSubscribers, List<?> weakSubscribers,
				StackTraceElement[] stackTrace) {
			this.source = source;
			this.topic = topic;
			this.payload = payload;
			this.strongSubscribers = strongSubscribers;
			this.weakSubscribers = weakSubscribers;
			this.stackTrace = stackTrace;
		}
	}
	
    private final Queue<EventRecord> pending = new ConcurrentLinkedQueue<EventRecord>();
    private final AtomicBoolean flushScheduled = new AtomicBoolean();

    protected void publish(final Object source, final String topic, final Object payload, final List strongSubscribers, final List weakSubscribers, final StackTraceElement[] stackTrace) {
        // The record is queued before the flag is tested. A caller that loses the compareAndSet
        // relies on the drain already scheduled to deliver its record.
        pending.offer(new EventRecord(source, topic, payload, strongSubscribers, weakSubscribers, stackTrace));
        if (flushScheduled.compareAndSet(false, true)) {
            // On the EDT the drain runs synchronously inside this call. Otherwise it is handed to
            // invokeLater once per scheduled flush.
            if (SwingUtilities.isEventDispatchThread()) {
                drainQueue();
            } else {
                SwingUtilities.invokeLater(new Runnable() {
                    public void run() {
                        drainQueue();
                    }
                });
            }
        }
    }

    protected void drainQueue() {
        EventRecord rec;
        do {
            // Publishes made by subscribers during the drain only enqueue, since the flag is still
            // set. This loop delivers them after the current ones, in order.
            while ((rec = pending.poll()) != null) {
                super.publish(rec.source, rec.topic, rec.payload, rec.strongSubscribers, rec.weakSubscribers, rec.stackTrace);
            }
            // Reset only once the queue is found empty, so no second drain starts while this one runs.
            flushScheduled.set(false);
            // A record queued between the empty poll and the reset is picked up here.
        } while (!pending.isEmpty() && flushScheduled.compareAndSet(false, true));
    }		
}
