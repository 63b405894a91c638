package com.prilelor.boxes.client.model.entry;

import java.io.Serializable;

/**
 * 翻译词条更新参数: TranslateInternalApi.updateItemData 的请求体, 仅作类型使用
 */
public class I18nItemEntry implements Serializable {
}
