/*
 * Declares an empty TrackConfig class with no members.
 */
package com.talvirio.center.sdk.plugin.track;

@SuppressWarnings("all")
public class TrackConfig {
}
