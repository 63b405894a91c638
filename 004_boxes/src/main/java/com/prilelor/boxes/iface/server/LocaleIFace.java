package com.prilelor.boxes.iface.server;

import org.springframework.web.servlet.view.RedirectView;

/*
 * i18n
 */
public interface LocaleIFace {

  /*
   * I18n设置
   */
  RedirectView setting(String locale);

}
