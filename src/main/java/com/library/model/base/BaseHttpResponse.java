/*
 * Generic holder for a server answer's svcCont payload, where T is the type that the svcCont
 * object is mapped into.
 */
package com.library.model.base;

import java.io.Serializable;

/**
 * A whole server answer: {"svcCont":{...}}.
 */
public class BaseHttpResponse<T> implements Serializable {
    private T svcCont;

    public T getSvcCont() {
        return svcCont;
    }

    public void setSvcCont(T svcCont) {
        this.svcCont = svcCont;
    }
}
