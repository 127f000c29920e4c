/*
 * Stand-in for Facebook Audience Network, an ad service that is not reached here: no ad ever
 * loads, so the app runs every action at once. Written from its callers in this app.
 */
package com.facebook.ads;

public class AdError {
}
