// Stand-in for the in-house framework, written from its callers.
package com.spring.boxes.dollar.term;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;

/**
 * An id and its name.
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class KeyNameView implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long key;

    private String name;
}
