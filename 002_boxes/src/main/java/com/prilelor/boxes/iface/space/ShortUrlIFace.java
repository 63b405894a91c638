/*
 * Declares a short URL mapping per space. updateShortUrl saves a ShortUrlEntry and returns the
 * resulting view. Lookups go by id, by original URL or by short path, and redirect resolves a
 * short path against a servlet request and response.
 */
package com.prilelor.boxes.iface.space;

import com.prilelor.boxes.iface.model.entry.ShortUrlEntry;
import com.prilelor.boxes.iface.model.query.ShortUrlQuery;
import com.prilelor.boxes.iface.model.view.ShortUrlView;
import com.spring.boxes.dollar.enums.EnableEnum;
import com.spring.boxes.dollar.support.Pagination;

import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public interface ShortUrlIFace {

    ShortUrlView updateShortUrl(long spaceId, ShortUrlEntry shortUrlEntry);

    ShortUrlView queryShortUrlById(long spaceId, long shortUrlId);

    List<ShortUrlView> queryShortUrlByIds(long spaceId, List<Long> shortUrlIds);

    ShortUrlView queryShortUrlByUrl(long spaceId, String origin);

    List<ShortUrlView> queryShortUrlByUrls(long spaceId, List<String> originUrls);

    ShortUrlView queryShortUrlByPath(long spaceId, String shortPath);

    /**
     * Takes no arguments and no spaceId, so a path it returns is not tied to a space by this call.
     */
    String createShortPath();

    Pagination<ShortUrlView> queryShortUrlList(long spaceId, ShortUrlQuery shortUrlQuery, int pageNo, int pageSize);

    /**
     * Writes through the HttpServletResponse and may throw any Exception, so the servlet-side
     * caller must handle or propagate it.
     */
    void redirect(long spaceId, String shortPath, HttpServletRequest request, HttpServletResponse response) throws Exception;

    boolean updateEnableByIds(List<Long> shortUrlIds, EnableEnum enableEnum);
}
