package com.prilelor.boxes.client.model.view;

import java.io.Serializable;

/**
 * 站内协议视图: TreatyApi 的返回数据, 仅作类型使用
 */
public class TreatyView implements Serializable {
}
