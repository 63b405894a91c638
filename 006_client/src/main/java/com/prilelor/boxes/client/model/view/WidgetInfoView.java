package com.prilelor.boxes.client.model.view;

import java.io.Serializable;

/**
 * 组件信息视图: WidgetInfoInternalApi 的返回数据, 仅作类型使用
 */
public class WidgetInfoView implements Serializable {
}
