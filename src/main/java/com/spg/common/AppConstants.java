/*
 * Holds one static flag that is not final, so any code can change it at runtime.
 */
package com.spg.common;

/** Build flags. testMode hides the invite code on review builds. */
public class AppConstants {
    public static boolean testMode = false;
}
