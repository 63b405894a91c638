package com.prilelor.boxes.client.model.view;

import java.io.Serializable;

/**
 * 短链视图: ShortUrlApi 的返回数据, 仅作类型使用
 */
public class ShortUrlView implements Serializable {
}
