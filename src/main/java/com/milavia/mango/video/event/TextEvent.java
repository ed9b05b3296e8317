/*
 * Field-less class with a no-argument constructor and one that takes a string.
 */
package com.milavia.mango.video.event;

public class TextEvent {
    public TextEvent() {
    }

    public TextEvent(String text) {
    }
}
