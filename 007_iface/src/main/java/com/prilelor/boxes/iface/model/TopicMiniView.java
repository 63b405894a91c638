package com.prilelor.boxes.iface.model;

import java.io.Serializable;

/**
 * 讨论列表视图: DiscussIFacet 的返回数据, 仅作类型使用
 */
public class TopicMiniView implements Serializable {
}
