/*
 * Stand-in for the analytics tracker of Google Play services; it sends nothing.
 */
package com.google.android.gms.analytics;

/**
 * It has no send or set methods, unlike the real Tracker.
 */
public class Tracker {
}
