// Stand-in for the in-house framework, written from its callers.
package com.spring.boxes.dollar.term;

import com.fasterxml.jackson.annotation.JsonProperty;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;

/**
 * A zTree node: id, parent id (pId), name, and the open and checked flags.
 */
@Data
@NoArgsConstructor
public class ZTreeView implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;

    @JsonProperty("pId")
    private Long pId;

    private String name;

    private boolean open;

    private boolean checked;
}
