/*
 * Holds a single code string, with no other fields or logic.
 */
package com.caldedex.controller.bean;

public class GardenCode {

	public String code;
}
