package com.prilelor.boxes.client.model.query;

import java.io.Serializable;

/**
 * 组件列表查询参数: WidgetInfoInternalApi.queryWidgetInfoList 的请求体, 仅作类型使用
 */
public class WidgetInfoQuery implements Serializable {
}
