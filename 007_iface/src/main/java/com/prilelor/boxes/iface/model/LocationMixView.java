package com.prilelor.boxes.iface.model;

import java.io.Serializable;

/**
 * 区域视图: LocationIFacet.selectMixView 的返回数据, 仅作类型使用
 */
public class LocationMixView implements Serializable {
}
