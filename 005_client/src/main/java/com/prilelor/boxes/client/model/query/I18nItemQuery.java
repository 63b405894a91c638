package com.prilelor.boxes.client.model.query;

import java.io.Serializable;

/**
 * 翻译词条查询参数: TranslateInternalApi.queryItemList 的请求体, 仅作类型使用
 */
public class I18nItemQuery implements Serializable {
}
