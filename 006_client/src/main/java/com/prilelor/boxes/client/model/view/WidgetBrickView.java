package com.prilelor.boxes.client.model.view;

import java.io.Serializable;

/**
 * 坑位信息视图: WidgetBrickInternalApi 的返回数据, 仅作类型使用
 */
public class WidgetBrickView implements Serializable {
}
