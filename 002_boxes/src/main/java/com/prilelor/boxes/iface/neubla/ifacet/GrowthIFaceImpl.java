/*
 * Builds a dashboard view by querying several asynchronous fetcher APIs and shaping the counts
 * into chart views: headline totals, top rankings, enum-labelled distributions, a radar chart and
 * twelve-month series for the current calendar year. selectBoardView calls each builder one after
 * another, and each builder blocks on its own Futures before returning, so only fetches started
 * together inside one builder overlap. The builders share a few helpers. groupViewWithGroupMap
 * turns a grouped map into name/total pairs, and selectEachItemRateView swaps integer keys for
 * enum labels. getMonthXLabel gives the "yyyy/MM" labels that monthly rows are matched against,
 * and randomColor picks series colors. The injected APIs are the only instance state.
 */
package com.prilelor.boxes.iface.neubla.ifacet;

import com.github.dennisit.vplus.data.enums.linkedin.WorkWageEnum;
import com.github.dennisit.vplus.data.model.view.JCharView;
import com.github.dennisit.vplus.data.model.view.JCharView.GroupView;
import com.github.dennisit.vplus.data.model.view.JCharView.ZoneDataView;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.prilelor.boxes.iface.neubla.iface.GrowthIFace;
import com.prilelor.boxes.iface.neubla.model.view.BoardView;
import com.prilelor.boxes.mould.entity.Location;
import com.prilelor.boxes.mould.fetcher.async.FsFileTrunkApi;
import com.prilelor.boxes.mould.fetcher.async.LocationTrunkApi;
import com.prilelor.boxes.mould.fetcher.async.PersonTrunkApi;
import com.prilelor.boxes.mould.nebula.entity.Firm;
import com.prilelor.boxes.mould.nebula.fetcher.async.FirmStaffTrunkApi;
import com.prilelor.boxes.mould.nebula.fetcher.async.FirmTrunkApi;
import com.prilelor.boxes.mould.nebula.fetcher.async.RecruitInputTrunkApi;
import com.prilelor.boxes.mould.nebula.fetcher.async.RecruitTrunkApi;
import com.spring.boxes.dollar.$;
import com.spring.boxes.dollar.enums.EducationEnum;
import com.spring.boxes.dollar.enums.InjectTypeEnum;
import com.spring.boxes.dollar.enums.WorkYearEnum;
import com.spring.boxes.dollar.enums.YesOrNoEnum;
import com.spring.boxes.dollar.support.EnumType;
import com.spring.boxes.dollar.support.EnumWrap;

import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Random;
import java.util.concurrent.Future;
import java.util.stream.Collectors;

import org.apache.commons.collections4.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class GrowthIFaceImpl implements GrowthIFace {

    private static final Logger log = LoggerFactory.getLogger(GrowthIFaceImpl.class);

    @Autowired
    private FirmTrunkApi firmTrunkApi;
    @Autowired
    private FirmStaffTrunkApi firmStaffTrunkApi;
    @Autowired
    private PersonTrunkApi personTrunkApi;
    @Autowired
    private RecruitTrunkApi recruitTrunkApi;
    @Autowired
    private LocationTrunkApi locationTrunkApi;
    @Autowired
    private FsFileTrunkApi fsFileTrunkApi;
    @Autowired
    private RecruitInputTrunkApi recruitInputTrunkApi;

    //###################################################### pull data from fetcher module #####################################################

    /**
     * 查询看板数据
     * @return
     * @throws Exception
     */
    @Override
    public BoardView selectBoardView()throws Exception {
        // The setters run in sequence, and each builder waits on its Futures before the next one
        // starts, so total latency is roughly the sum of all queries. Any failed get() or parse
        // error propagates out as an exception, and no partial view is returned.
        BoardView boardView = new BoardView();
        boardView.setMetadataTotal(selectMetadataTotal());
        boardView.setRecruitFirmTop(selectFirmTopTotal());
        boardView.setRecruitCityTop(selectWorkCityTopTotal());
        boardView.setRecruitWorkEdu(selectWorkEduTotal());
        boardView.setRecruitWorkWage(selectWorkWageTotal());
        boardView.setRecruitWorkYear(selectWorkYearTotal());
        boardView.setUserInjectTotal(selectUserInjectTotal());
        boardView.setUserInjectRadar(setUserInjectRadar());
        boardView.setUserInjectMonthZone(selectUserInjectMonthZone());
        boardView.setCompanyTotalMonthZone(selectCompanyMonthTotalZone());
        boardView.setRecruitTotalMonthZone(selectRecruitMonthTotalZone());
        boardView.setFsResumeTotalMonthZone(selectFsResumeMonthTotalZone());
        boardView.setFirmStaffMonthTotalZone(selectFirmStaffMonthTotalZone());
        boardView.setRecruitInputTotalMonthZone(selectRecruitInputMonthTotalZone());
        return boardView;
    }

    //###################################################### private handle code #####################################################


    /**
     * <p>用户身份类型月度统计</p>
     * @return
     */
    private JCharView.ZoneGroupView selectUserInjectMonthZone()throws Exception{
        // Each row is read through the keys "item" (an inject type code), "date" (compared against
        // the month labels) and "total" (cast to Long).
        Future<List<Map<String,Object>>> monthUInjectFuture = personTrunkApi.selectMonthUserInjectGroupBy();

        List<Map<String,Object>> monthUInjectFuture_ = monthUInjectFuture.get();

        // A null or empty result returns null rather than an empty chart, unlike
        // selectEachMonthTotalZone, which returns an empty ZoneGroupView.
        if(CollectionUtils.isEmpty(monthUInjectFuture_)){
            return null;
        }
        List<InjectTypeEnum> injectEnumList = InjectTypeEnum.Opt.INSTANCE().valueList();

        List<String> zoneX = getMonthXLabel();

        List<JCharView.ZoneDataView> zoneDataList = Lists.newArrayList();
        ZoneDataView<Long> zoneDataView = null;


        // One series is built per inject type, including types with no rows, whose series stays
        // all zeros.
        for(InjectTypeEnum injectEnum : injectEnumList){
            zoneDataView = new ZoneDataView<>();
            zoneDataView.setName(injectEnum.getLabel());

            // Border and fill share one color, and a new color is drawn on every call, so colors
            // change between requests.
            String color = randomColor();

            zoneDataView.setBdColor(color);
            zoneDataView.setBgColor(color);

            // Twelve zero slots, one per label in zoneX; months with no matching row stay 0.
            List<Long> total = Lists.newArrayList(0L,0L,0L,0L,0L,0L,0L,0L,0L,0L,0L,0L);

            for(Map<String,Object> map : monthUInjectFuture_ ){
                // The item goes through String.valueOf and then Integer.parseInt, so an Integer or
                // a numeric String both match, while a missing or non-numeric item throws
                // NumberFormatException. For example, a row whose date equals zoneX.get(2) and
                // whose total is 5 sets slot 2 to 5. A row whose date lies outside the current
                // year matches no label and is dropped. Duplicate item/month rows overwrite each
                // other instead of summing, and a total that is not a Long throws
                // ClassCastException.
                if(injectEnum.getValue().intValue() == Integer.parseInt(String.valueOf(map.get("item")))){
                    for(int i=0;i<zoneX.size();i++){
                        if(zoneX.get(i).equalsIgnoreCase(String.valueOf(map.get("date")))){
                            total.set(i,(Long) map.get("total"));
                        }
                    }
                }
            }

            zoneDataView.setData(total);
            zoneDataList.add(zoneDataView);
        }


        return new JCharView.ZoneGroupView(zoneX,zoneDataList);
    }



    /**
     * <p>职位数量月度统计</p>
     * @return
     * @throws Exception
     */
    private JCharView.ZoneGroupView selectRecruitMonthTotalZone()throws Exception{
        // All five monthly series take a map of month-label keys to counts and share
        // selectEachMonthTotalZone, so they differ only in the fetcher and the series title.
        Future<Map<String,Object>> monthTotalF = recruitTrunkApi.selectMonthTotalGroupBy();
        return selectEachMonthTotalZone("职位数量",monthTotalF.get());
    }

    /**
     * <p>企业数量月度统计</p>
     * @return
     * @throws Exception
     */
    private JCharView.ZoneGroupView selectCompanyMonthTotalZone()throws Exception{
        Future<Map<String,Object>> monthTotalF = firmTrunkApi.selectMonthTotalGroupBy();
        return selectEachMonthTotalZone("企业数量",monthTotalF.get());
    }

    /**
     * <p>云简历月度统计</p>
     * @return
     * @throws Exception
     */
    private JCharView.ZoneGroupView selectFsResumeMonthTotalZone()throws Exception{
        Future<Map<String,Object>> monthTotalF = fsFileTrunkApi.selectMonthTotalGroupBy("hunts");
        return selectEachMonthTotalZone("云简历数量",monthTotalF.get());
    }

    /**
     * <p>投递量月度统计</p>
     * @return
     * @throws Exception
     */
    private JCharView.ZoneGroupView selectRecruitInputMonthTotalZone()throws Exception{
        Future<Map<String,Object>> monthTotalF = recruitInputTrunkApi.selectMonthTotalGroupBy();
        return selectEachMonthTotalZone("投递数量",monthTotalF.get());
    }

    /**
     * <p>企业员工认证数量月度统计</p>
     * @return
     * @throws Exception
     */
    private JCharView.ZoneGroupView selectFirmStaffMonthTotalZone()throws Exception{
        Future<Map<String,Object>> monthTotalF = firmStaffTrunkApi.selectMonthTotalGroupBy();
        return selectEachMonthTotalZone("职员认证数量",monthTotalF.get());
    }



    /**
     * 查已年初-当前年末的总数
     * @return
     */
    private JCharView.ZoneGroupView selectEachMonthTotalZone(final String title, final Map<String,Object> map){

        // A null or empty map gives a ZoneGroupView with no labels and no series.
        if($.isEmpty(map)){
            return new JCharView.ZoneGroupView();
        }

        List<String> zoneX = getMonthXLabel();

        List<JCharView.ZoneDataView> zoneDataList = Lists.newArrayList();
        // Unlike the inject-type chart, this view holds exactly one series named by title.
        ZoneDataView<Long> zoneDataView = new ZoneDataView<>();

        String color = randomColor();

        zoneDataView.setName($.val(title));
        zoneDataView.setBdColor(color);
        zoneDataView.setBgColor(color);


        List<Long> total = Lists.newArrayList(0L,0L,0L,0L,0L,0L,0L,0L,0L,0L,0L,0L);

        // Each key is compared case-insensitively against the twelve labels. Keys from other years
        // match nothing and are ignored, and each value is cast to Long, so any other numeric type
        // throws ClassCastException.
        map.forEach((k,v)->{

            for(int i=0;i<zoneX.size();i++){
                if(zoneX.get(i).equalsIgnoreCase(String.valueOf(k))){
                    total.set(i, $.val((Long) v));
                }
            }

        });


        zoneDataView.setData(total);
        zoneDataList.add(zoneDataView);

        return new JCharView.ZoneGroupView(zoneX,zoneDataList);
    }


    //根据月初月末获取月zone
    //TODO:引入缓存
    private List<String> getMonthXLabel(){
        // The labels come from the first day of each month of the current year in the default time
        // zone, so there are always twelve, running from January to December in order.
        List<Date> zoneList = getNowYearFirstDayOfEachMonth();

        List<String> zoneX = Lists.newArrayList();

        for(Date date : zoneList){
            String dateX = $.format(date,"yyyy/MM");
            zoneX.add(dateX);
        }

        return zoneX;
    }


    /**
     * <p>用户身份类型雷达图</p>
     * @return
     */
    private JCharView.RadarView<List<String>,List<Object>> setUserInjectRadar()throws Exception{

        Future<Map<String,Object>> personTotalFuture = personTrunkApi.selectUserInjectGroupBy();

        // This runs the same grouped query as selectUserInjectTotal, issued separately, so the
        // board fetches it twice.
        List<GroupView<String,Object>>  originList = groupViewWithGroupMap(personTotalFuture.get());

        List<String> labelList = Lists.newArrayList();
        List<Object> dataList = Lists.newArrayList();

        for(GroupView<String,Object> groupView : originList){
            String item = groupView.getName();
            // Integer.valueOf throws on a non-numeric key. Codes with no matching enum are
            // skipped, so each label keeps its total at the same index.
            InjectTypeEnum injectEnum = InjectTypeEnum.Opt.INSTANCE().valueGet(Integer.valueOf(item));

            if(null==injectEnum){
                continue;
            }

            labelList.add(injectEnum.getLabel());
            dataList.add(groupView.getTotal());
        }

        // The radar takes a list of series, and only one series is supplied here.
        List<List<Object>> items = Lists.newArrayList();
        items.add(dataList);

        return new JCharView.RadarView<>(labelList,items);
    }

    /**
     * <p>用户注册数，企业用户数，入驻企业数，职位总数</p>
     * @return
     */
    public List<JCharView.GroupView> selectMetadataTotal()throws Exception{
        // All four Futures are started before any get(), so the four counts can be fetched
        // concurrently. The list then keeps a fixed order: registered users, firm users, firms,
        // recruits.
        Future<Long> personTotalFuture = personTrunkApi.selectPersonTotal();
        Future<Long> firmStaffTotalFuture = firmStaffTrunkApi.selectFirmStaffTotal();
        Future<Long> firmTotalFuture = firmTrunkApi.selectFirmTotal();
        Future<Long> recruitTotalFuture = recruitTrunkApi.selectRecruitTotal(YesOrNoEnum.NO);


        List<JCharView.GroupView> list = Lists.newArrayList();

        list.add(new JCharView.GroupView("注册用户",personTotalFuture.get()));
        list.add(new JCharView.GroupView("企业用户",firmStaffTotalFuture.get()));
        list.add(new JCharView.GroupView("入驻企业",firmTotalFuture.get()));
        list.add(new JCharView.GroupView("职位总数",recruitTotalFuture.get()));


        return list;
    }



    /**
     * <p>企业职位数量排行</p>
     * @return
     */
    public JCharView.GroupView<List<String>,List<Object>> selectFirmTopTotal()throws Exception{

        // Passes 40 to the grouped query. Each key is then parsed as a firm id.
        Future<Map<String,Object>> firmTotalFuture = recruitTrunkApi.selectWorkFirmIdGroupBy(40);

        List<GroupView<String,Object>>  originList = groupViewWithGroupMap(firmTotalFuture.get());

        if(CollectionUtils.isEmpty(originList)){
          return null;
        }

        // Non-numeric keys throw NumberFormatException here.
        List<Long> firmIds = originList.stream().map(x->Long.valueOf(x.getName())).collect(Collectors.toList());

        if(CollectionUtils.isEmpty(firmIds)){
            return null;
        }

        List<String> labelList = Lists.newArrayList();
        List<String> colorList = Lists.newArrayList();
        List<Object> dataList = Lists.newArrayList();

        // This second fetch needs the ids from the first, so it can only start after the first
        // get() returns.
        Future<Map<Long,Firm>>  firmMappingFuture = firmTrunkApi.selectMapByIds(firmIds);
        Map<Long,Firm> firmMapping = firmMappingFuture.get();

        // Output order follows iteration of the grouped map. Firms absent from the mapping are
        // skipped, and all three lists are appended together, so label, color and total stay
        // index-aligned.
        for(GroupView<String,Object> groupView : originList){
            Firm firm = firmMapping.get(Long.valueOf(groupView.getName()));
            if(null==firm){
                continue;
            }
            colorList.add(randomColor());
            labelList.add(firm.getAlias());
            dataList.add(groupView.getTotal());
        }

        return new JCharView.GroupView(labelList,dataList,colorList);
    }


    /**
     * <p>招聘城市数量排行</p>
     * @return
     */
    public JCharView.GroupView<List<String>,List<Object>> selectWorkCityTopTotal()throws Exception{

        // Unlike the firm ranking, there is no early check on originList here. An empty result
        // still returns null through the cityIds check.
        Future<Map<String,Object>> cityTotalFuture = recruitTrunkApi.selectWorkCityIdGroupBy(40);

        List<GroupView<String,Object>>  originList = groupViewWithGroupMap(cityTotalFuture.get());

        List<Long> cityIds = originList.stream().map(x->Long.valueOf(x.getName())).collect(Collectors.toList());

        if(CollectionUtils.isEmpty(cityIds)){
            return null;
        }

        List<String> labelList = Lists.newArrayList();
        List<String> colorList = Lists.newArrayList();
        List<Object> dataList = Lists.newArrayList();

        Future<Map<Long,Location>>  locationMappingFuture = locationTrunkApi.selectMapByIds(cityIds);
        Map<Long,Location> locationMapping = locationMappingFuture.get();

        // Cities missing from the location mapping are dropped, so fewer entries than the grouped
        // map returned may appear.
        for(GroupView<String,Object> groupView : originList){
            Location location = locationMapping.get(Long.valueOf(groupView.getName()));
            if(null==location){
                continue;
            }
            colorList.add(randomColor());
            labelList.add(location.getName());
            dataList.add(groupView.getTotal());
        }

        return new JCharView.GroupView(labelList,dataList,colorList);
    }

    /**
     * <p>薪资占比图</p>
     * @return
     */
    public JCharView.GroupView<List<String>,List<Object>> selectWorkWageTotal()throws Exception{

        Future<Map<String,Object>> workWageFuture = recruitTrunkApi.selectWorkWageGroupBy();

        // Each EnumWrap supplies the code-to-label lookup, so the same helper serves wage, work
        // year, education and inject type.
        return selectEachItemRateView(workWageFuture.get(),WorkWageEnum.Opt.INSTANCE());
    }

    /**
     * <p>工作经验</p>
     * @return
     */
    public JCharView.GroupView<List<String>,List<Object>> selectWorkYearTotal()throws Exception{
        Future<Map<String,Object>> workYearFuture = recruitTrunkApi.selectWorkYearGroupBy();

        return selectEachItemRateView(workYearFuture.get(),WorkYearEnum.Opt.INSTANCE());
    }


    /**
     * <p>学历</p>
     * @return
     */
    public JCharView.GroupView<List<String>,List<Object>> selectWorkEduTotal()throws Exception{
        Future<Map<String,Object>> workEduFuture = recruitTrunkApi.selectWorEduGroupBy();

        return selectEachItemRateView(workEduFuture.get(),EducationEnum.Opt.INSTANCE());
    }

    /**
     * <p>用户身份类型统计</p>
     * @return
     */
    public JCharView.GroupView<List<String>,List<Object>> selectUserInjectTotal()throws Exception{
        Future<Map<String,Object>> personTotalFuture = personTrunkApi.selectUserInjectGroupBy();

        return selectEachItemRateView(personTotalFuture.get(),InjectTypeEnum.Opt.INSTANCE());
    }

    /**
     * <p>统计各个区间的占比</p>
     * @param map
     * @return
     */
    private JCharView.GroupView<List<String>,List<Object>> selectEachItemRateView(final   Map<String,Object> map,EnumWrap enumWrap){

        // A null or empty map produces a GroupView holding three empty lists rather than null.
        List<GroupView<String,Object>>  originList = groupViewWithGroupMap(map);

        List<String> labelList = Lists.newArrayList();
        List<String> colorList = Lists.newArrayList();
        List<Object> dataList = Lists.newArrayList();

        for(GroupView<String,Object> groupView : originList){
            String item = groupView.getName();
            // Integer.valueOf throws on a non-numeric key, and unknown codes are skipped so the
            // three lists remain aligned.
            EnumType enumType = enumWrap.valueGet(Integer.valueOf(item));

            if(null==enumType){
                continue;
            }

            colorList.add(randomColor());
            labelList.add(enumType.getLabel());
            dataList.add(groupView.getTotal());
        }

        return new JCharView.GroupView(labelList,dataList,colorList);
    }

    /**
     * <p>为了统一group结果集</p>
     * @param map
     * @return
     */
    private List<GroupView<String,Object>>  groupViewWithGroupMap(final Map<String,Object> map){
        List<GroupView<String,Object>> list = Lists.newArrayList();

        // A null map is treated as empty. Each key becomes a name and each value a total, in the
        // map's own iteration order.
        Optional.ofNullable(map).orElse(Maps.newHashMap()).forEach((k,v)->{
            list.add(new JCharView.GroupView(k,v));});

        return list;
    }


    /**
     * 获取当前年的每个月的第一天
     * @return
     */
    public static List<Date> getNowYearFirstDayOfEachMonth() {
        // Starts from the current instant in the default time zone. The year and milliseconds are
        // left unchanged, which the "yyyy/MM" labels ignore.
        Calendar cal =Calendar.getInstance();
        List<Date> list = Lists.newArrayList();
        for (int i =0; i <12; i++) {
            // MONTH is zero-based, so i=0 gives January and i=11 gives December. DATE is reset to
            // 1 on every pass, so a current day such as the 31st never rolls over into the next
            // month.
            cal.set(Calendar.MONTH, i);
            cal.set(Calendar. DATE, 1);
            cal.set(Calendar.HOUR_OF_DAY,0);
            cal.set(Calendar.MINUTE,0);
            cal.set(Calendar.SECOND,0);
            list.add(cal.getTime());
        }
        return list;
    }



    private String randomColor(){

        // A new Random is created on each call. Each channel is a value from 0 to 255 written in
        // uppercase hex.
        Random random = new Random();
        String R = Integer.toHexString(random.nextInt(256)).toUpperCase();

        String G = Integer.toHexString(random.nextInt(256)).toUpperCase();

        String B = Integer.toHexString(random.nextInt(256)).toUpperCase();

        // Single-digit hex values are left-padded, so for example 10 becomes "A" and then "0A".
        // This keeps the result at '#' plus six hex digits, such as "#0AFF3C".
        R = R.length() ==1 ? "0" + R : R ;

        G = G.length() ==1 ? "0" + G : G ;

        B = B.length() ==1 ? "0" + B : B ;

        String color =  "#" + R + G + B;

        return color;
    }
}
