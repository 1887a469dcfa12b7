package com.jalrolix.timeep.ui.publishtest.event;

/**
 * Posted after a test is published: the screens of the publishing flow close.
 */
public class ClearEvent {
}
