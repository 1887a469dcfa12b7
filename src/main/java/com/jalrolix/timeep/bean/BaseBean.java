/*
 * Empty Serializable base; bean classes extending it inherit that marker.
 */
package com.jalrolix.timeep.bean;

import java.io.Serializable;

public class BaseBean implements Serializable {
}
