/*
 * Holds two fixed integer resource id constants for use elsewhere in the app.
 */
package com.cylatra.resources;

public final class ResourceIds {
    public static final int firstId = 2131296726;
    public static final int secondId = 2131296813;
}
