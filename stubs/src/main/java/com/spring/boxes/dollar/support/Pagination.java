// Stand-in for the in-house framework, written from its callers.
package com.spring.boxes.dollar.support;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One page of items, with the total row count and the page number and size that produced it.
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class Pagination<T> implements Serializable {

    private static final long serialVersionUID = 1L;

    private List<T> items;

    private long rowTotal;

    private long page;

    private long size;

    /**
     * No items, total 0, page 0 and size 0.
     */
    public static <T> Pagination<T> empty() {
        return new Pagination<>(new ArrayList<>(), 0L, 0L, 0L);
    }
}
