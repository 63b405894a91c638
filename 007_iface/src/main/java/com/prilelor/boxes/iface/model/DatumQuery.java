package com.prilelor.boxes.iface.model;

import java.io.Serializable;

/**
 * 资讯查询参数: DatumIFacet 只用到其榜单查询 BallotQuery, 仅作类型使用
 */
public class DatumQuery implements Serializable {

    /**
     * 榜单查询参数: DatumIFacet.selectDatumBallotView 使用
     */
    public static class BallotQuery implements Serializable {
    }
}
