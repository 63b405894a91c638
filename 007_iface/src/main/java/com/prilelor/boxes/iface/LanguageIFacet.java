/*
 * Contract that applies a chosen language and answers with a redirect view.
 */
package com.prilelor.boxes.iface;

import org.springframework.web.servlet.view.RedirectView;

public interface LanguageIFacet {


    /**
     * 编排语言设置
     */
    RedirectView setting(final String language);


}
