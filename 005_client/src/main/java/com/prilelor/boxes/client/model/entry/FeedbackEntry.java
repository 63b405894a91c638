package com.prilelor.boxes.client.model.entry;

import java.io.Serializable;

/**
 * 用户反馈参数: FeedbackApi.createFeedback 的请求体, 仅作类型使用
 */
public class FeedbackEntry implements Serializable {
}
