/*
 * Turns a scene key into a scene view of groups and items, then passes it with the caller's input
 * to AbTool.shuffle to produce the output. selectSceneByKey finds the scene row.
 * selectSceneViewByKey loads that scene's groups, then the items of those groups, through the two
 * fetchers, and assembles the view objects. abExecute validates the input before doing both.
 * Nothing is cached between calls, so each execution reads the scene, groups and items again and
 * recompiles the group expressions.
 */
package com.prilelor.boxes.iface.facet;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.google.common.collect.Lists;
import com.prilelor.boxes.iface.server.AbIFace;
import com.prilelor.boxes.mould.entity.AbGroup;
import com.prilelor.boxes.mould.entity.AbItem;
import com.prilelor.boxes.mould.entity.AbScene;
import com.prilelor.boxes.mould.fetcher.async.AbGroupTrunkApi;
import com.prilelor.boxes.mould.fetcher.async.AbItemTrunkApi;
import com.prilelor.boxes.mould.service.IAbSceneService;
import com.spring.boxes.dollar.JSONUtils;
import com.spring.boxes.dollar.enums.EnableEnum;
import com.spring.boxes.dollar.enums.YesOrNoEnum;
import com.spring.boxes.dollar.support.AbTool;
import com.spring.boxes.dollar.support.aviator.AviatorInstance;
import com.spring.boxes.dollar.term.AbView;
import com.spring.boxes.dollar.term.AbView.SceneView;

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

/**
 * Spring creates this bean only when it is first requested, not at context startup.
 */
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
    public AbView.Output abExecute(AbView.Input in) throws Exception {
        // A null input, a blank scene key, a blank shunt key or an empty param map is rejected
        // before any database work.
        if (Objects.isNull(in) ||
                StringUtils.isBlank(in.getSceneKey()) ||
                StringUtils.isBlank(in.getShuntKey()) ||
               MapUtils.isEmpty(in.getParam())) {
            throw new IllegalArgumentException("参数错误");
        }
        // The scene is null when no enabled scene matches, or when the scene has no groups or
        // items, and that null is handed to AbTool.shuffle as is.
        SceneView scene = selectSceneViewByKey(in.getSceneKey());
        AbView.Output output = AbTool.shuffle(in, scene);
        log.debug("[abExecute][input:{}][output:{}]", JSONUtils.toJSON(in), JSONUtils.toJSON(output));
        return output;
    }


    /**
     * Returns null at any of three points: no matching scene, no groups, or no items across all
     * groups. Exceptions from the fetchers propagate to the caller.
     */
    public SceneView selectSceneViewByKey(String key) throws Exception {
        AbScene abScene = selectSceneByKey(key);
        if (Objects.isNull(abScene)) {
            return null;
        }
        // get() waits for the group result before continuing, because the item query below needs
        // these group ids.
        List<AbGroup> groupList = abGroupTrunkApi.selectListBySceneId(abScene.getId()).get();
        if (CollectionUtils.isEmpty(groupList)) {
            return null;
        }
        List<Long> groupIds = Lists.newArrayList();
        for (AbGroup group : groupList) {
            groupIds.add(group.getId());
        }
        // Items are selected by both the scene id and the collected group ids.
        List<AbItem> list = abItemTrunkApi.selectListByGroupIds(abScene.getId(), groupIds).get();
        if (CollectionUtils.isEmpty(list)) {
            return null;
        }
        //组ID和项的对应关系
        Map<Long, List<AbItem>> groupWithItems = list.stream().collect(Collectors.groupingBy(AbItem::getGroupId));
        // toMap throws on two groups with the same id, and its map gives no ordering guarantee, so
        // groups may not appear in the order the fetcher returned them.
        Map<Long, AbGroup> groupMapping = groupList.stream().collect(Collectors.toMap(AbGroup::getId, Function.identity()));
        SceneView scene = new SceneView();
        scene.setSceneId(abScene.getId());
        scene.setSceneKey(abScene.getKey());
        scene.setSceneName(abScene.getName());
        List<SceneView.Group> groups = Lists.newArrayList();
        // Each group becomes a view with its items attached. For example, with groups 1 and 2 and
        // items A and B both in group 1, group 1 gets [A, B] and group 2 still appears with an
        // empty item list, because of emptyIfNull.
        groupMapping.forEach((k,v)->{
            AbGroup experimentGroup = groupMapping.get(k);
            SceneView.Group group = new SceneView.Group();
            // Each group's expression string is compiled on every call, and the source text is
            // also kept next to the compiled form.
            group.setCompiledExpression(AviatorInstance.compile(experimentGroup.getExpressions()));
            group.setGroupId(experimentGroup.getId());
            group.setExpressions(experimentGroup.getExpressions());
            group.setGroupName(experimentGroup.getName());
            group.setSceneId(experimentGroup.getSceneId());
            // The entity's shuffle algorithm and shuffle key fill the view's shunt fields.
            group.setShuntAlgorithm(experimentGroup.getShuffleAlgorithm());
            group.setShuntKey(experimentGroup.getShuffleKey());
            List<AbItem> experimentItems = groupWithItems.get(experimentGroup.getId());
            List<SceneView.Item> items = ListUtils.emptyIfNull(experimentItems).stream().map(x -> {
                SceneView.Item item = new SceneView.Item();
                item.setGroupId(x.getGroupId());
                item.setItemId(x.getId());
                item.setCarry(x.getCarry());
                item.setItemName(x.getName());
                item.setItemWeight(x.getWeight());
                item.setWhiteList(x.getWhiteList());
                item.setBlackList(x.getBlackList());
                return item;
            }).collect(Collectors.toList());
            group.setItems(items);
            groups.add(group);
        });
        scene.setGroups(groups);
        return scene;
    }



    /**
     * A blank key returns null without a query. Otherwise only a row that is enabled, has state
     * YES and matches the key exactly is returned.
     */
    public AbScene selectSceneByKey(String key) {
        if (StringUtils.isBlank(key)){
            return null;
        }
        QueryWrapper<AbScene> wp = new QueryWrapper<>();
        wp.lambda().eq(AbScene::getEnabled, EnableEnum.ENABLED.getValue())
                .eq(AbScene::getState, YesOrNoEnum.YES.getValue())
                .eq(AbScene::getKey,key)
        ;
        return  abSceneService.getOne(wp);
    }
}
