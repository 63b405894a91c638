package com.prilelor.boxes.iface.model;

import java.io.Serializable;

/**
 * 资讯列表视图: DatumIFacet, DatumBallotView, DatumMixView 使用, 仅作类型使用
 */
public class DatumMiniView implements Serializable {
}
