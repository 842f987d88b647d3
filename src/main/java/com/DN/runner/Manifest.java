/*
 * Holds the push service permission name as a string constant.
 */
package com.DN.runner;

public final class Manifest {
    public static final class permission {
        public static final String GetuiService="getui.permission.GetuiService";
    }
}
