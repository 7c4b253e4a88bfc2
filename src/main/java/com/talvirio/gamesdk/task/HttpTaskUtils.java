/*
 * Declares an empty public class with no fields or methods.
 */
package com.talvirio.gamesdk.task;

public class HttpTaskUtils {
}
