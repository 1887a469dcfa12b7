package com.jalrolix.timeep.utils;

/**
 * Tells the circle list that its members changed; it carries nothing but its type.
 */
public class UpdateCircleEvent {
}
