/*
 * Has no fields of its own; its class is all it carries.
 */
package com.galvolin.event.exevent;

import com.galvolin.event.Event;

public class ActivityStopEvent extends Event {
}
