/*
 * Keeps a list of handlers and, for each dispatched event, calls every method of each handler, in
 * its class or any superclass, whose @Handle class accepts the event. Errors from a handler are
 * logged, and the other handlers still run.
 */
package com.galvolin.event;

import com.galvolin.event.handler.EventHandler;
import com.galvolin.utils.Debug;

import java.lang.reflect.Method;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Calls each registered handler's @Handle methods that match a dispatched event.
 */
public class EventManager {

	/**
	 * Copy-on-write, so handlers may register or unregister during a dispatch without disturbing
	 * the loop.
	 */
	private final CopyOnWriteArrayList<EventHandler> handlers = new CopyOnWriteArrayList<EventHandler>();

	public void registerEventHandler(EventHandler handler) {
		handlers.addIfAbsent(handler);
	}

	public void unregisterEventHandler(EventHandler handler) {
		handlers.remove(handler);
	}

	public void dispatchEvent(Event event) {
		for (EventHandler handler : handlers) {
			// Walks up the superclasses, so annotated methods declared in a base handler class
			// also run.
			for (Class<?> cls = handler.getClass(); cls != null; cls = cls.getSuperclass()) {
				for (Method method : cls.getDeclaredMethods()) {
					Handle handle = method.getAnnotation(Handle.class);
					// isInstance lets a handler for a base event class also receive its
					// subclasses.
					if (handle == null || !handle.value().isInstance(event))
						continue;
					try {
						// Lets private handler methods be called too.
						method.setAccessible(true);
						method.invoke(handler, event);
					} catch (Exception e) {
						// A failing handler is logged, and dispatch goes on to the next method.
						Debug.w(e);
					}
				}
			}
		}
	}
}
