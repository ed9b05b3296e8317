/*
 * Empty signal type that NewsFragment subscribes to and answers by refreshing its widget while
 * resumed.
 */
package com.milavia.mango.video.event;

public class NewsRefreshEvent {
}
