// Stand-in for the in-house framework, written from its callers.
package com.spring.boxes.dollar.support;

import com.google.common.hash.Hashing;
import com.spring.boxes.dollar.AviatorUtils;
import com.spring.boxes.dollar.JoiningUtils;
import com.spring.boxes.dollar.term.AbView;
import com.googlecode.aviator.Expression;
import org.apache.commons.lang3.StringUtils;

import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ThreadLocalRandom;
import java.util.stream.Collectors;

/**
 * A/B shunting. The first group (in scene order) whose expression holds for the input's param map and
 * that has an eligible item decides. Inside the group, an item whose white list holds the shunt key is
 * taken at once; items whose black list holds it are left out; among the rest an item is picked by
 * weight, at a point fixed by a murmur3 hash of the group's shunt key, the group id and the input's
 * shunt key (so one user always lands on the same item), or at random when the group's algorithm is
 * "random". White and black lists are comma-joined keys. A blank expression matches everything; an
 * expression that fails to run does not match. A null scene, or no match, gives an output with hit false.
 */
public final class AbTool {

    private AbTool() {
    }

    public static AbView.Output shuffle(AbView.Input input, AbView.SceneView scene) {
        AbView.Output output = new AbView.Output();
        output.setSceneKey(input.getSceneKey());
        output.setShuntKey(input.getShuntKey());
        if (scene == null) {
            return output;
        }
        output.setSceneId(scene.getSceneId());
        for (AbView.SceneView.Group group : nonNull(scene.getGroups())) {
            AbView.SceneView.Item item = matches(group, input.getParam()) ? pick(group, input.getShuntKey()) : null;
            if (item != null) {
                output.setHit(true);
                output.setGroupId(group.getGroupId());
                output.setGroupName(group.getGroupName());
                output.setItemId(item.getItemId());
                output.setItemName(item.getItemName());
                output.setCarry(item.getCarry());
                return output;
            }
        }
        return output;
    }

    private static boolean matches(AbView.SceneView.Group group, Map<String, Object> param) {
        Expression expression = group.getCompiledExpression();
        if (expression == null) {
            if (StringUtils.isBlank(group.getExpressions())) {
                return true;
            }
            expression = AviatorUtils.compileExpression(group.getExpressions());
        }
        try {
            return Boolean.TRUE.equals(expression.execute(param == null ? Collections.emptyMap() : param));
        } catch (RuntimeException e) {
            return false;
        }
    }

    private static AbView.SceneView.Item pick(AbView.SceneView.Group group, String shuntKey) {
        List<AbView.SceneView.Item> items = nonNull(group.getItems());
        for (AbView.SceneView.Item item : items) {
            if (JoiningUtils.asStringList(item.getWhiteList()).contains(shuntKey)) {
                return item;
            }
        }
        List<AbView.SceneView.Item> allowed = items.stream()
                .filter(x -> !JoiningUtils.asStringList(x.getBlackList()).contains(shuntKey))
                .filter(x -> weight(x) > 0).collect(Collectors.toList());
        long total = allowed.stream().mapToLong(AbTool::weight).sum();
        if (total <= 0) {
            return null;
        }
        long point = "random".equalsIgnoreCase(group.getShuntAlgorithm())
                ? ThreadLocalRandom.current().nextLong(total)
                : Math.floorMod(Hashing.murmur3_32_fixed().hashString(
                group.getShuntKey() + ":" + group.getGroupId() + ":" + shuntKey, StandardCharsets.UTF_8).asInt() & 0xffffffffL, total);
        for (AbView.SceneView.Item item : allowed) {
            point -= weight(item);
            if (point < 0) {
                return item;
            }
        }
        return null;
    }

    private static long weight(AbView.SceneView.Item item) {
        return item.getItemWeight() == null ? 0 : item.getItemWeight();
    }

    private static <T> List<T> nonNull(List<T> list) {
        return list == null ? Collections.emptyList() : list;
    }
}
