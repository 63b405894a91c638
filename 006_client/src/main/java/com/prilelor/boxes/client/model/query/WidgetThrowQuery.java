package com.prilelor.boxes.client.model.query;

import java.io.Serializable;

/**
 * 投放列表查询参数: WidgetThrowInternalApi.queryWidgetThrowList 的请求体, 仅作类型使用
 */
public class WidgetThrowQuery implements Serializable {
}
