package com.jalrolix.timeep.utils;

/**
 * Tells the home screen that the day's homework changed; it carries nothing but its type.
 */
public class UpdateHomeWorkEvent {
}
