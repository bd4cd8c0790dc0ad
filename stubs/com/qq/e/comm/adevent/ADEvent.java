/*
 * Stand-in for the Tencent GDT ad SDK (com.qq.e), whose SDK is not served: the ad event type that
 * LogStrings.logEvent formats. No event is ever raised, since the stand-in serves no ad.
 */
package com.qq.e.comm.adevent;

public class ADEvent {
}
