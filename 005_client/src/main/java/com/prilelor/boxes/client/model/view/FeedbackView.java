package com.prilelor.boxes.client.model.view;

import java.io.Serializable;

/**
 * 用户反馈视图: FeedbackApi.queryViewList 的分页元素, 仅作类型使用
 */
public class FeedbackView implements Serializable {
}
