/*
 * Exposes a single permission name string as a constant nested in a permission holder class.
 */
package com.jaltatec;

public final class Manifest
{

    public static final class permission
    {
        public static final java.lang.String JPUSH_MESSAGE = "com.jaltatec.permission.JPUSH_MESSAGE";
    }
}
