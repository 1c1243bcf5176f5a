/*
 * Holds one permission-name string constant, reachable as Manifest.permission.TT_PANGOLIN.
 */
package com.tellero.paomian4;

public final class Manifest {
    public static final class permission {
        public static final String TT_PANGOLIN = "com.tellero.paomian4.vivo.openadsdk.permission.TT_PANGOLIN";
    }
}
