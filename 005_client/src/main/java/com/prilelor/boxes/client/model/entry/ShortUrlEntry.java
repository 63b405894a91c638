package com.prilelor.boxes.client.model.entry;

import java.io.Serializable;

/**
 * 短链更新参数: ShortUrlApi.updateShortUrl 的请求体, 仅作类型使用
 */
public class ShortUrlEntry implements Serializable {
}
