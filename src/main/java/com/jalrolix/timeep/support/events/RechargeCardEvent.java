package com.jalrolix.timeep.support.events;

/**
 * Posted on EventBus.
 */
public class RechargeCardEvent {
}
