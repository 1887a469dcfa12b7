package com.jalrolix.timeep.ui.previewdetails.events;

/**
 * A study note was submitted: the preview list reloads.
 */
public class SubmitEvent {
}
