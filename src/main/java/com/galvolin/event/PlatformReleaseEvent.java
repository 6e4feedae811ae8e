/*
 * Code-0 event that GalvolinController.release dispatches before it drops every part.
 */
package com.galvolin.event;

public class PlatformReleaseEvent extends Event {
}
