/*
 * Empty marker class; instances carry no data beyond the type itself.
 */
package com.milavia.mango.video.event;

public class ScrollEvent {
}
