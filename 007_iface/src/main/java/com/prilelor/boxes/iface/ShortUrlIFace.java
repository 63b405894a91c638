/*
 * Declares short URL operations, which take no box id. One method creates or updates from an
 * entry. Others look records up by id, url or path, singly or in batches. The rest make a random
 * path or return a page filtered by a Wrapper.
 */
package com.prilelor.boxes.iface;

import com.baomidou.mybatisplus.core.conditions.Wrapper;
import com.github.dennisit.vplus.data.page.Pagination;
import com.prilelor.boxes.iface.model.entry.ShortUrlEntry;
import com.prilelor.boxes.iface.model.view.ShortUrlView;
import com.prilelor.boxes.mould.entity.ShortUrl;

import java.util.Collection;
import java.util.List;

public interface ShortUrlIFace {

    ShortUrlView createOrUpdateShortUrl(ShortUrlEntry shortUrlEntry) throws Exception;

    ShortUrlView selectShortUrlViewById(long id) throws Exception;

    /**
     * The overloads split on argument type: a long returns one view, a collection returns a list.
     */
    List<ShortUrlView> selectShortUrlViewById(Collection<Long> ids) throws Exception;

    ShortUrlView selectShortUrlViewByUrl(String url) throws Exception;

    List<ShortUrlView> selectShortUrlViewByUrl(Collection<String> urls) throws Exception;

    ShortUrlView selectShortUrlViewByPath(String path) throws Exception;

    String createRandomShortPath() throws Exception;

    Pagination<ShortUrlView> selectShortUrlViewList(Wrapper<ShortUrl> wrapper, int pageNo, int pageSize) throws Exception;

}
