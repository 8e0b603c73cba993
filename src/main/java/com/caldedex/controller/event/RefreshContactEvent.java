package com.caldedex.controller.event;

/**
 * Asks the class address book to load its members again.
 */
public class RefreshContactEvent {
}
