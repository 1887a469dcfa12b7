package com.library.common.manager;

/**
 * Marks a screen or fragment that BaseActivity/BaseFragment register with EventBus.
 */
public interface IEventBus {
}
