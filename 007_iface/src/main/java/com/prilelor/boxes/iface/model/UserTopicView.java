package com.prilelor.boxes.iface.model;

import java.io.Serializable;

/**
 * 用户讨论视图: DiscussIFacet.selectUserTopicViewList 的返回数据, 仅作类型使用
 */
public class UserTopicView implements Serializable {
}
