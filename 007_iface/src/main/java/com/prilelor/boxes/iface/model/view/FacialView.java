package com.prilelor.boxes.iface.model.view;

import java.io.Serializable;

/**
 * 皮肤视图: FacialIFacet 的返回数据, 仅作类型使用
 */
public class FacialView implements Serializable {
}
