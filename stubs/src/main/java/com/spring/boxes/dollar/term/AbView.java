// Stand-in for the in-house framework, written from its callers.
package com.spring.boxes.dollar.term;

import com.alibaba.fastjson.annotation.JSONField;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.googlecode.aviator.Expression;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * A/B experiment terms: the request, the answer and the scene with its groups and items.
 */
public final class AbView {

    private AbView() {
    }

    /**
     * A request: the scene, the key that is shunted (such as a user id) and the values the group
     * expressions read.
     */
    @Data
    @NoArgsConstructor
    public static class Input implements Serializable {

        private static final long serialVersionUID = 1L;

        private String sceneKey;

        private String shuntKey;

        private Map<String, Object> param;
    }

    /**
     * The answer: hit is false when no scene, group or item applies.
     */
    @Data
    @NoArgsConstructor
    public static class Output implements Serializable {

        private static final long serialVersionUID = 1L;

        private String sceneKey;

        private String shuntKey;

        private boolean hit;

        private Long sceneId;

        private Long groupId;

        private String groupName;

        private Long itemId;

        private String itemName;

        private String carry;
    }

    @Data
    @NoArgsConstructor
    public static class SceneView implements Serializable {

        private static final long serialVersionUID = 1L;

        private Long sceneId;

        private String sceneKey;

        private String sceneName;

        private List<Group> groups;

        /**
         * A group: the Aviator expression over the input param that admits a request, and its items.
         */
        @Data
        @NoArgsConstructor
        public static class Group implements Serializable {

            private static final long serialVersionUID = 1L;

            private Long groupId;

            private String groupName;

            private Long sceneId;

            private String expressions;

            @JsonIgnore
            @JSONField(serialize = false, deserialize = false)
            private transient Expression compiledExpression;

            private String shuntAlgorithm;

            private String shuntKey;

            private List<Item> items;
        }

        /**
         * An item: its weight among the group's items and comma-joined white and black lists of shunt keys.
         */
        @Data
        @NoArgsConstructor
        public static class Item implements Serializable {

            private static final long serialVersionUID = 1L;

            private Long groupId;

            private Long itemId;

            private String itemName;

            private Integer itemWeight;

            private String carry;

            private String whiteList;

            private String blackList;
        }
    }
}
