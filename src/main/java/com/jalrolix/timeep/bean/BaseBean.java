package com.jalrolix.timeep.bean;

/**
 * Empty common supertype for the beans. It adds no fields or behaviour.
 */
public class BaseBean {
}
