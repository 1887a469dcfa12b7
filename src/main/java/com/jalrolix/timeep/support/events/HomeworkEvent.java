/*
 * An empty type with no fields or methods, so an instance carries nothing beyond its class.
 */
package com.jalrolix.timeep.support.events;

public class HomeworkEvent {
}
