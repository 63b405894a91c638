package com.prilelor.boxes.client.model.view;

import java.io.Serializable;

/**
 * 投放信息视图: WidgetThrowInternalApi 的返回数据, 仅作类型使用
 */
public class WidgetThrowView implements Serializable {
}
