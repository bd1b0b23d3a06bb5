/*
 * Sends an analytics event through TCAgent, adding the current user's orgCode, staffNumber and
 * channel from FreshmanApp to the event parameters. The context argument is ignored, and
 * FreshmanApp.getContext() is used instead. Any exception is printed and swallowed.
 */
package com.symerio.app.freshman.commom.tracking;

import android.content.Context;
import android.text.TextUtils;

import com.tendcloud.tenddata.TCAgent;
import com.symerio.app.freshman.FreshmanApp;

import java.util.HashMap;
import java.util.Map;

/**
 * 对TalkingData事件埋点的封装，每个事件附带机构号、工号和渠道
 */

public class EventTracker {
    /**
     * @param context 上下文（未使用，统一使用应用上下文）
     * @param eventId 事件id
     * @param label   事件标签
     * @param fields  事件伴随参数
     */
    public static void trackEvent(Context context, String eventId, String label, Map<String, Object> fields) {
        try {
            // Null or empty values become empty strings, so the three keys always get a non-null
            // value.
            String orgCode = (TextUtils.isEmpty(FreshmanApp.orgCode)) ? "" : FreshmanApp.orgCode;
            String staffNumber = (TextUtils.isEmpty(FreshmanApp.staffNumber)) ? "" : FreshmanApp.staffNumber;
            String channel = (TextUtils.isEmpty(FreshmanApp.channel)) ? "" : FreshmanApp.channel;
            if (fields == null) {
                fields = new HashMap<>();
            }
            // Writes into the caller's map, overwriting any existing orgCode, staffNumber or
            // channel entries.
            fields.put("orgCode", orgCode);
            fields.put("staffNumber", staffNumber);
            fields.put("channel", channel);
            TCAgent.onEvent(FreshmanApp.getContext(), eventId, label, fields);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
