package com.jalrolix.timeep.utils;

/**
 * Helper for the animated (GIF) emoticons of the expression panel; the panel shows the
 * emoticons as still images, so it asks nothing of it yet.
 */
public class GifOpenHelper {
}
