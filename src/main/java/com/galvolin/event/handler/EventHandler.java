package com.galvolin.event.handler;

import com.galvolin.utils.NotProguard;

/**
 * A handler's methods marked with @Handle receive the events they name.
 */
public interface EventHandler extends NotProguard {
}
