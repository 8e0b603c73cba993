package com.caldedex.controller.event;

/**
 * The signed-in user's profile changed; the "me" tab fetches it again.
 */
public class UserInfoUpdateEvent {
}
