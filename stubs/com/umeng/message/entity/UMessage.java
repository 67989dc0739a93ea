// Stand-in for Umeng push's UMessage: one pushed message with the fields its handlers read.
package com.umeng.message.entity;

import java.util.HashMap;
import java.util.Map;

/**
 * display_type "custom" goes to UmengMessageHandler.dealWithCustomMessage, anything else is shown
 * as a notification.
 */
public class UMessage {
    public String display_type = "notification";
    public String title;
    public String text;
    public String custom;
    public Map<String, String> extra = new HashMap<>();
}
