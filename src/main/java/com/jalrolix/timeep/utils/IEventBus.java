package com.jalrolix.timeep.utils;

/**
 *  事件分发器
 */
public interface IEventBus {
}
