package com.library.model.base;

import java.io.Serializable;

/**
 * Base of the entity beans.
 */
public class BaseObj implements Serializable {
}
