/*
 * Declares an empty public class with no fields or methods.
 */
package com.jalrolix.timeep.activities;

public class UpdateCircleEvent {
}
