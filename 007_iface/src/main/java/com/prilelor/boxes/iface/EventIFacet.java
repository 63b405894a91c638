/*
 * Declares event operations on targets in three groups, favorites, supports and visits, each with
 * a check, a create and a total; visits have no delete, and only favorites list their target ids
 * by page.
 */
package com.prilelor.boxes.iface;

import com.github.dennisit.vplus.data.page.Pagination;
import com.prilelor.boxes.iface.model.entry.AlonePair;
import com.prilelor.boxes.iface.model.entry.MultiPair;

/** 事件模块相关接口 **/
public interface EventIFacet {

    boolean isFavorited(AlonePair<Long> pair) throws Exception;
    /**
     * Only favorite create and delete take a MultiPair, a batch of target ids; every other method
     * here takes an AlonePair with one target id.
     */
    boolean createFavorite(MultiPair<Long> pair) throws Exception;
    boolean deleteFavorite(MultiPair<Long> pair) throws Exception;
    long selectFavoriteTotal(AlonePair<Long> pair) throws Exception;
    Pagination<Long> selectFavoriteTargetIds(AlonePair<Long> pair, int page, int size) throws Exception;

    boolean isSupported(AlonePair<Long> pair) throws Exception;
    boolean createSupport(AlonePair<Long> pair) throws Exception;
    boolean deleteSupport(AlonePair<Long> pair) throws Exception;
    long selectSupportTotal(AlonePair<Long> pair) throws Exception;

    boolean isVisited(AlonePair<Long> pair) throws Exception;
    boolean createVisitor(AlonePair<Long> pair) throws Exception;
    long selectVisitedTotal(AlonePair<Long> pair) throws Exception;
}
