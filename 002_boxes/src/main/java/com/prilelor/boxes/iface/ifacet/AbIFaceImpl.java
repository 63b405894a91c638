/*
 * Builds an A/B experiment view for a scene key and passes it to AbTool.shuffle. abExecute
 * validates the input and calls selectSceneViewByKey. That method finds the scene with
 * selectSceneByKey, fetches its groups and then its items through the two async fetchers, and
 * assembles a SceneView. Each step returns null when its level is empty, so a missing scene, an
 * empty group set or an empty item set all give a null view.
 */
package com.prilelor.boxes.iface.ifacet;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.google.common.collect.Lists;
import com.prilelor.boxes.iface.space.AbIFace;
import com.prilelor.boxes.mould.nebula.entity.AbGroup;
import com.prilelor.boxes.mould.nebula.entity.AbItem;
import com.prilelor.boxes.mould.nebula.entity.AbScene;
import com.prilelor.boxes.mould.nebula.fetcher.async.AbGroupTrunkApi;
import com.prilelor.boxes.mould.nebula.fetcher.async.AbItemTrunkApi;
import com.prilelor.boxes.mould.nebula.service.IAbSceneService;
import com.spring.boxes.dollar.AviatorUtils;
import com.spring.boxes.dollar.JSONUtils;
import com.spring.boxes.dollar.enums.EnableEnum;
import com.spring.boxes.dollar.enums.YesOrNoEnum;
import com.spring.boxes.dollar.support.AbTool;
import com.spring.boxes.dollar.term.AbView;

import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.collections4.ListUtils;
import org.apache.commons.collections4.MapUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

@Lazy
@Service
public class AbIFaceImpl implements AbIFace {

    private static final Logger log = LoggerFactory.getLogger(AbIFaceImpl.class);

    @Autowired
    private IAbSceneService abSceneService;

    @Autowired
    private AbItemTrunkApi abItemTrunkApi;

    @Autowired
    private AbGroupTrunkApi abGroupTrunkApi;

    @Override
    public AbView.Output abExecute(AbView.Input input) throws Exception {

        if (Objects.isNull(input) || StringUtils.isBlank(input.getSceneKey())
                || StringUtils.isBlank(input.getShuntKey()) || MapUtils.isEmpty(input.getParam())) {
            throw new IllegalArgumentException("参数错误");
        }

        AbView.SceneView scene = selectSceneViewByKey(input.getSceneKey());

        AbView.Output output = AbTool.shuffle(input, scene);

        // Both objects are turned into JSON before the call, so that work is done even when debug
        // logging is off.
        log.debug("[abExecute][input:{}][output:{}]", JSONUtils.toJSON(input), JSONUtils.toJSON(output));

        return output;
    }

    public AbView.SceneView selectSceneViewByKey(String sceneKey) throws Exception {

        AbScene abScene = selectSceneByKey(sceneKey);

        if (Objects.isNull(abScene)) {
            return null;
        }

        // get() blocks until the async fetch finishes, and any failure is thrown to the caller.
        List<AbGroup> groupList = abGroupTrunkApi.selectListBySceneId(abScene.getId()).get();

        if (CollectionUtils.isEmpty(groupList)) {
            return null;
        }

        // Collecting every group id lets one fetch, scoped by scene id, return the items of all
        // groups.
        List<Long> groupIds = Lists.newArrayList();

        for (AbGroup group : groupList) {
            groupIds.add(group.getId());
        }

        List<AbItem> list = abItemTrunkApi.selectListByGroupIds(abScene.getId(), groupIds).get();

        // Null is returned when no group has any item. If only some groups lack items, those
        // groups still appear, each with an empty item list.
        if (CollectionUtils.isEmpty(list)) {
            return null;
        }

        // groupingBy throws a NullPointerException if an item has a null group id.
        Map<Long, List<AbItem>> groupWithItems = list.stream().collect(Collectors.groupingBy(AbItem::getGroupId));

        // toMap throws IllegalStateException on a repeated group id. Its HashMap does not keep the
        // fetch order, so the order of the groups is not guaranteed.
        Map<Long, AbGroup> groupMapping = groupList.stream().collect(Collectors.toMap(AbGroup::getId, Function.identity()));

        AbView.SceneView scene = new AbView.SceneView();

        scene.setSceneId(abScene.getId());
        scene.setSceneKey(abScene.getKey());
        scene.setSceneName(abScene.getName());

        List<AbView.SceneView.Group> groups = Lists.newArrayList();

        groupMapping.forEach((k, v) -> {

            AbGroup experimentGroup = groupMapping.get(k);

            AbView.SceneView.Group group1 = new AbView.SceneView.Group();
            // The expression text is compiled once per view build and stored next to the raw text.
            group1.setCompiledExpression(AviatorUtils.compileExpression(experimentGroup.getExpressions()));
            group1.setGroupId(experimentGroup.getId());
            group1.setExpressions(experimentGroup.getExpressions());
            group1.setGroupName(experimentGroup.getName());
            group1.setSceneId(experimentGroup.getSceneId());
            group1.setShuntAlgorithm(experimentGroup.getShuffleAlgorithm());
            group1.setShuntKey(experimentGroup.getShuffleKey());

            // A group with no bucket gives null here, and emptyIfNull turns that into an empty
            // item list.
            List<AbItem> experimentItems = groupWithItems.get(experimentGroup.getId());

            List<AbView.SceneView.Item> items = ListUtils.emptyIfNull(experimentItems)
                    .stream()
                    .map(x -> {
                        AbView.SceneView.Item item = new AbView.SceneView.Item();
                        item.setGroupId(x.getGroupId());
                        item.setItemId(x.getId());
                        item.setCarry(x.getCarry());
                        item.setItemName(x.getName());
                        item.setItemWeight(x.getWeight());
                        item.setWhiteList(x.getWhiteList());
                        item.setBlackList(x.getBlackList());
                        return item;
                    }).collect(Collectors.toList());

            group1.setItems(items);
            groups.add(group1);
        });

        scene.setGroups(groups);

        return scene;
    }

    /**
     * Matches only a scene that is enabled, online and has exactly this key. A blank key returns
     * null without a query, and getOne returns null when no row matches.
     */
    public AbScene selectSceneByKey(String sceneKey) {
        if (StringUtils.isBlank(sceneKey)) {
            return null;
        }

        QueryWrapper<AbScene> wp = new QueryWrapper<>();
        wp.lambda()
                .eq(AbScene::getEnabled, EnableEnum.ENABLED.getValue())
                .eq(AbScene::getOnline, YesOrNoEnum.YES.getValue())
                .eq(AbScene::getKey, sceneKey);

        return abSceneService.getOne(wp);
    }
}
