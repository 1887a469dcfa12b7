/*
 * Permission name constants, grouped in a nested class; as compile-time constants they are inlined
 * wherever they are used.
 */
package com.jalrolix.timeep;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.jalrolix.timeep.permission.C2D_MESSAGE";
        public static final String MIPUSH_RECEIVE = "com.jalrolix.timeep.permission.MIPUSH_RECEIVE";
    }
}
