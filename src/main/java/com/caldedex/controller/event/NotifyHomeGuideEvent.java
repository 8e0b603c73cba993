package com.caldedex.controller.event;

/**
 * Asks the handbook list to load again.
 */
public class NotifyHomeGuideEvent {
}
