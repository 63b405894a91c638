package com.prilelor.boxes.client.model.entry;

import java.io.Serializable;

/**
 * 组件信息更新参数: WidgetInfoInternalApi.updateWidgetInfoData 的请求体, 仅作类型使用
 */
public class WidgetInfoEntry implements Serializable {
}
