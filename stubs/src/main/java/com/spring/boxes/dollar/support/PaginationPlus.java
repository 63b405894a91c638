// Stand-in for the in-house framework, written from its callers.
package com.spring.boxes.dollar.support;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;

import java.util.ArrayList;
import java.util.List;

/**
 * Bridge between MyBatis-Plus pages and Pagination.
 */
public final class PaginationPlus {

    private PaginationPlus() {
    }

    public static <T> Page<T> page(long current, long size) {
        return new Page<>(current, size);
    }

    /**
     * items = records, rowTotal = total, page = current, size = size; a null page gives Pagination.empty().
     */
    public static <T> Pagination<T> builder(IPage<T> page) {
        if (page == null) {
            return Pagination.empty();
        }
        List<T> records = page.getRecords() == null ? new ArrayList<>() : page.getRecords();
        return new Pagination<>(records, page.getTotal(), page.getCurrent(), page.getSize());
    }

    /**
     * The items of the page; an empty list for a null page or null items.
     */
    public static <T> List<T> items(Pagination<T> pagination) {
        return pagination == null || pagination.getItems() == null ? new ArrayList<>() : pagination.getItems();
    }
}
