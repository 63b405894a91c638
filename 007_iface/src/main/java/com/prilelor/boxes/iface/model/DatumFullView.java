package com.prilelor.boxes.iface.model;

import java.io.Serializable;

/**
 * 资讯详情视图: DatumIFacet 的返回数据, 仅作类型使用
 */
public class DatumFullView implements Serializable {
}
