/*
 * Holds two public integer type codes, 2 and 3.
 */
package com.sytero.leader.ui.common;

public class BusinessConstants {
  public static final int TYPE_TEACHER = 2;
  public static final int TYPE_LEADER = 3;
}
