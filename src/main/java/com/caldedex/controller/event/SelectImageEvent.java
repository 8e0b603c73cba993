package com.caldedex.controller.event;

/**
 * Posted when pictures were picked for the class album: the paths are in Bimp.mSelectedList.
 */
public class SelectImageEvent {
}
