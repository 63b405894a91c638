package com.prilelor.boxes.client.model.entry;

import java.io.Serializable;

/**
 * 邮件订阅参数: SubscribeApi.emailSubscribe 的请求体, 仅作类型使用
 */
public class SubscribeEntry implements Serializable {
}
