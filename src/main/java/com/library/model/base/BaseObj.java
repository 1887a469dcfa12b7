package com.library.model.base;

/**
 * Base of the beans of the older answers, which tell success by a flag: {"success":true,
 * "errorInfo":"..."}.
 */
public class BaseObj {
    public boolean success;
    public String errorInfo;
}
