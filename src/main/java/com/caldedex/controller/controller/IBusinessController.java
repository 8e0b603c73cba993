package com.caldedex.controller.controller;

/**
 * Marker for the controller that owns a business store (see HttpBusinessStore's constructor).
 */
public interface IBusinessController {
}
