// Stand-in for the in-house framework, written from its callers.
package com.github.dennisit.vplus.data.page;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;
import java.util.List;

/**
 * One page of rows: the items, the total row count, the page number and the page size.
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class Pagination<T> implements Serializable {

    private List<T> items;

    private long rowTotal;

    private int page;

    private int size;
}
