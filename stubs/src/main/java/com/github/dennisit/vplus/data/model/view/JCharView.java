// Stand-in for the in-house framework, written from its callers.
package com.github.dennisit.vplus.data.model.view;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;
import java.util.List;

/**
 * Chart views.
 */
public class JCharView implements Serializable {

    /**
     * Line chart: the x-axis labels and one series per line.
     */
    @Data
    @NoArgsConstructor
    @AllArgsConstructor
    public static class ZoneGroupView implements Serializable {

        private List<String> zoneX;

        @SuppressWarnings("rawtypes")
        private List<ZoneDataView> data;
    }

    /**
     * One series of a line chart, with its border and background colours.
     */
    @Data
    @NoArgsConstructor
    public static class ZoneDataView<T> implements Serializable {

        private String name;

        private String bdColor;

        private String bgColor;

        private List<T> data;
    }

    /**
     * Radar chart: the axis labels and the series, one D per series.
     */
    @Data
    @NoArgsConstructor
    @AllArgsConstructor
    public static class RadarView<L, D> implements Serializable {

        private L labels;

        private List<D> series;
    }

    /**
     * A named total, or (labels, data, colours) for a share chart.
     */
    @Data
    @NoArgsConstructor
    @AllArgsConstructor
    public static class GroupView<N, T> implements Serializable {

        private N name;

        private T total;

        private List<String> colors;

        public GroupView(N name, T total) {
            this(name, total, null);
        }
    }
}
