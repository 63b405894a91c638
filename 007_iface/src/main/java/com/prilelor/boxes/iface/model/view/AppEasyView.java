package com.prilelor.boxes.iface.model.view;

import java.io.Serializable;

/**
 * 小程序完整信息视图: AppletIFacet 的返回数据, 仅作类型使用
 */
public class AppEasyView implements Serializable {
}
