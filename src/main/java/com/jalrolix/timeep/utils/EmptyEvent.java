package com.jalrolix.timeep.utils;

/**
 * 任意类型的event, 一般用做没有参数改变仅通知
 */
public class EmptyEvent {
}
