/*
 * Declares an empty class with no fields or methods.
 */
package com.sytero.leader.ui.common.android;

public class LocalJsUtils {
}
