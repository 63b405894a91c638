package com.prilelor.boxes.iface.model.query;

import java.io.Serializable;

/**
 * 皮肤查询参数: FacialIFacet.selectViewList 使用, 仅作类型使用
 */
public class FacialQuery implements Serializable {
}
