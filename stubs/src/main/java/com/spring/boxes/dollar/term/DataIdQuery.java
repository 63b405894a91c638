// Stand-in for the in-house framework, written from its callers.
package com.spring.boxes.dollar.term;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;

/**
 * A query for one row by id.
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class DataIdQuery implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;
}
