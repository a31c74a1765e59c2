// Stand-in for LiveChat's NewMessageModel (the app only receives it in ChatWindowEventsListener).
package com.livechatinc.inappchat.models;

public class NewMessageModel {
}
