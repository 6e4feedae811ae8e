package com.galvolin.event;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks an event handler method; the event manager calls it for events of the named class.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Handle {
	/**
	 * RUNTIME retention lets EventManager find the annotation by reflection. The method must take
	 * exactly one parameter that the event fits.
	 */
	Class<? extends Event> value();
}
