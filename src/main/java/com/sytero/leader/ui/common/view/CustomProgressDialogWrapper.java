package com.sytero.leader.ui.common.view;

/**
 * A holder of a progress dialog. SelectAddressDialog only declares a field of this type and never
 * uses it, so no member is needed.
 */
public class CustomProgressDialogWrapper {
}
