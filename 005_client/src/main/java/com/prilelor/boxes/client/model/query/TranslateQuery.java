/*
 * Holds a list of i18n keys and the one language to translate them into, as a serializable query.
 */
package com.prilelor.boxes.client.model.query;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * Neither field has a default, so a no-args instance leaves both null.
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
public class TranslateQuery implements Serializable {

    /**
     * 翻译Key
     */
    @ApiModelProperty(value = "翻译Key")
    private List<String> i18nKeys;
    /**
     * 语言
     */
    @ApiModelProperty(value = "语言")
    private String language;
}
