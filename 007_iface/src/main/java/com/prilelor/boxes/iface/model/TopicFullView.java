package com.prilelor.boxes.iface.model;

import java.io.Serializable;

/**
 * 讨论详情视图: DiscussIFacet.selectOneTopicFullView 的返回数据, 仅作类型使用
 */
public class TopicFullView implements Serializable {
}
