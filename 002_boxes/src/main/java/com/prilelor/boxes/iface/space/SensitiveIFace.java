/*
 * Declares a word list that can be extended, then used to turn a text into a filtered string or to
 * list the matched words.
 */
package com.prilelor.boxes.iface.space;

import java.util.List;

public interface SensitiveIFace {

    void addSensitive(List<String> words);

    String filterSensitive(String text);

    List<String> matchSensitive(String text);

}
