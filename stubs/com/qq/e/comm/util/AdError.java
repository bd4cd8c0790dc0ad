/*
 * Stand-in for the Tencent GDT ad SDK (com.qq.e), whose SDK is not served: the error handed to
 * SplashADListener.onNoAD.
 */
package com.qq.e.comm.util;

/**
 * Carries no code or message, unlike the SDK's error with getErrorCode and getErrorMsg.
 */
public class AdError {
}
