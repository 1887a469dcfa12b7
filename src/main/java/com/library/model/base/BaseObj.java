package com.library.model.base;

import java.io.Serializable;

/**
 * Base of the beans of the older answers, which tell success by a flag: {"success":true,
 * "errorInfo":"..."}.
 */
public class BaseObj implements Serializable {
    public boolean success;
    public String errorInfo;
}
