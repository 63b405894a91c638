// Stand-in for the in-house framework, written from its callers.
package com.spring.boxes.dollar.support;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Builds a tree from a flat list.
 * <p>
 * Node contract: an element type implements {@link TreeFunction.Node}{@code <Self>}, that is
 * {@code Long getId()}, {@code Long getParentId()} and {@code void setChildren(List<Self>)}
 * (a Lombok {@code @Data} class with fields {@code Long id}, {@code Long parentId} and
 * {@code List<Self> children} satisfies it).
 * <p>
 * Every node gets the list of its children (empty for a leaf), in list order. The roots are the
 * nodes whose parent id is null, 0 or not the id of any node in the list, so a subtree whose top
 * nodes have a non-zero parent still comes back whole.
 */
public final class TreeFunction {

    private TreeFunction() {
    }

    public interface Node<T> {

        Long getId();

        Long getParentId();

        void setChildren(List<T> children);
    }

    public static <T extends Node<T>> List<T> tree(List<T> list) {
        List<T> roots = new ArrayList<>();
        if (list == null) {
            return roots;
        }
        Map<Long, List<T>> children = new LinkedHashMap<>();
        for (T node : list) {
            if (node.getId() != null) {
                children.putIfAbsent(node.getId(), new ArrayList<>());
            }
        }
        for (T node : list) {
            Long parentId = node.getParentId();
            boolean root = parentId == null || parentId == 0L || !children.containsKey(parentId)
                    || parentId.equals(node.getId());
            (root ? roots : children.get(parentId)).add(node);
        }
        for (T node : list) {
            node.setChildren(node.getId() == null ? new ArrayList<>() : children.get(node.getId()));
        }
        return roots;
    }
}
