/*
 * Declares a sensitive-word list: adding words, filtering or matching them in text, and switching
 * enable flags by ids.
 */
package com.prilelor.boxes.iface.server;

import com.spring.boxes.dollar.enums.EnableEnum;

import java.util.List;

/*
 * 敏感词
 */
public interface SensitiveIFace {

  /*
   * 敏感词接口
   */
  void addSensitive(List<String> sensitiveList);

  String filterSensitive(String text);

  List<String> matchSensitive(String text);

  boolean updateEnableByIds(List<Long> ids, EnableEnum enable);

}
