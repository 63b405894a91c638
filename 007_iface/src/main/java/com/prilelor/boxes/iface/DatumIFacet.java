/*
 * Declares the Datum operations: saving a Datum, and reading Datum records within one box. Records
 * come back as full views by id or path, as mini views by ids, as paged lists filtered by a
 * Wrapper, a map or a sample Datum, or as a ballot view.
 */
package com.prilelor.boxes.iface;

import com.baomidou.mybatisplus.core.conditions.Wrapper;
import com.github.dennisit.vplus.data.page.Pagination;
import com.prilelor.boxes.iface.model.DatumBallotView;
import com.prilelor.boxes.iface.model.DatumFullView;
import com.prilelor.boxes.iface.model.DatumMiniView;
import com.prilelor.boxes.iface.model.DatumQuery;
import com.prilelor.boxes.mould.nebula.entity.Datum;

import java.util.Collection;
import java.util.List;
import java.util.Map;

public interface DatumIFacet {

    boolean insertOrUpdateDatum(Datum datum) throws Exception;

    /**
     * 查询Datum
     *
     * @param boxId
     * @param datumId
     * @return
     */
    public DatumFullView selectOneDatumFullView(long boxId, long datumId) throws Exception;

    public DatumFullView selectOneDatumFullView(long boxId, String path) throws Exception;

    public List<DatumMiniView> selectDatumMiniViewList(long boxId, Collection<Long> ids) throws Exception;

    /**
     * Unlike the other reads, this one takes no separate boxId, so every input travels inside the
     * BallotQuery.
     */
    DatumBallotView selectDatumBallotView(DatumQuery.BallotQuery query) throws Exception;

    public Pagination<DatumMiniView> selectDatumMiniViewList(long boxId, Wrapper<Datum> wrapper, int pageNo, int pageSize) throws Exception;

    public Pagination<DatumMiniView> selectDatumMiniViewList(long boxId, Map<String, Object> params, int pageNo, int pageSize) throws Exception;

    /**
     * The sort code here is named orderType.
     */
    public Pagination<DatumMiniView> selectDatumMiniViewList(long boxId, Datum galleryDatum, int pageNo, int pageSize, int orderType) throws Exception;

}
