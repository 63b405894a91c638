/*
 * Declares short-link operations per application. It saves an entry and returns its view, and
 * looks views up by id or URL (singly or in batches) or by short path. It also generates a new
 * short path, pages with a query, redirects a servlet request by path and switches enable flags by
 * ids.
 */
package com.prilelor.boxes.iface.server;

import com.prilelor.boxes.iface.model.entry.ShortUrlEntry;
import com.prilelor.boxes.iface.model.query.ShortUrlQuery;
import com.prilelor.boxes.iface.model.view.ShortUrlView;
import com.spring.boxes.dollar.enums.EnableEnum;
import com.spring.boxes.dollar.support.Pagination;

import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/*
 * 短链接
 */
public interface ShortUrlIFace {

  /*
   * 短链接
   */
  ShortUrlView updateShortUrl(final long appId, final ShortUrlEntry entry);

  ShortUrlView queryShortUrlById(final long appId, final long id);

  List<ShortUrlView> queryShortUrlByIds(final long appId, final List<Long> ids);

  ShortUrlView queryShortUrlByUrl(final long appId, final String url);

  List<ShortUrlView> queryShortUrlByUrls(final long appId, final List<String> urls);

  ShortUrlView queryShortUrlByPath(final long appId, final String shortPath);

  /**
   * Unlike the lookups, it takes no application id.
   */
  String createShortPath();

  Pagination<ShortUrlView> queryShortUrlList(final long appId, final ShortUrlQuery urlQuery,
                                             final int pageNum, final int pageSize);

  /**
   * Returns nothing and may throw any exception, so callers must handle failures themselves.
   */
  void redirect(final long appId, final String path, final HttpServletRequest req,
                final HttpServletResponse rep) throws Exception;

  boolean updateEnableByIds(final List<Long> ids, final EnableEnum enable);

}
