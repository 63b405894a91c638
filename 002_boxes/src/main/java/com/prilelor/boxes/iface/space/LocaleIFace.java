/*
 * One call takes a language String and returns a Spring RedirectView.
 */
package com.prilelor.boxes.iface.space;

import org.springframework.web.servlet.view.RedirectView;

public interface LocaleIFace {

    RedirectView setting(String lang);

}
