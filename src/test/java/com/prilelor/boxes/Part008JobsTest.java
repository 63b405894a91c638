/*
 * Spring Boot integration tests that send requests through the full web layer with MockMvc,
 * including GraphQL posted as JSON, and check results against database rows read with
 * JdbcTemplate. Before every test a fixed set of rows is upserted with REPLACE INTO, so reruns
 * overwrite the same keys instead of failing on duplicates, and each test compares JSON fields
 * against those rows. The permission test gets tokens by signing users in inside a short-lived
 * mock request context. Two tests skip HTTP and use beans from the application context directly.
 */
package com.prilelor.boxes;

import cn.dev33.satoken.stp.StpUtil;

import com.prilelor.boxes.iface.space.MemberIFace;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.context.ApplicationContext;
import org.springframework.http.MediaType;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

import java.util.Arrays;

import static org.assertj.core.api.Assertions.assertThat;
import static org.hamcrest.Matchers.contains;
import static org.hamcrest.Matchers.containsInAnyOrder;
import static org.hamcrest.Matchers.nullValue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

/**
 * 008_mould and 002 mvc/neubla/udata: FAQ, agreements, feedback, ads, news, careers, growth
 * board and the GraphQL fields of the udata fetchers and 008's loaders. Rows use app 81 and ids 8800xx.
 */
@SpringBootTest
@AutoConfigureMockMvc
class Part008JobsTest {

    /**
     * Requests go through the servlet stack without opening a port, and each response body is
     * checked with jsonPath.
     */
    @Autowired
    private MockMvc mockMvc;
    /**
     * Used both to seed rows and to read back what an endpoint wrote.
     */
    @Autowired
    private JdbcTemplate jdbc;

    /**
     * Runs before each test, so a row changed by one test, such as the member disabled in the
     * delMember test, is set back before the next test whatever order JUnit picks.
     */
    @BeforeEach
    void rows() {
        // One FAQ of type 1 and two of type 2, which the FAQ test counts per type; tags are kept
        // as one comma-joined string that the endpoint is expected to split into a list.
        jdbc.update("REPLACE INTO faq(id, uuid, app_id, type, title, content, tags, sort, enabled) VALUES"
                + " (880001, 'faq880001', 81, 1, '如何注册', '手机号注册', 'a,b', 1, 1), (880002, 'faq880002', 81, 2, '如何退款', '联系客服', 'c', 1, 1),"
                + " (880003, 'faq880003', 81, 2, '如何开票', '在线申请', 'd', 1, 1)");
        // The second treaty belongs to app 82, so a request from app 81 for both ids should get
        // only one back.
        jdbc.update("REPLACE INTO treaty(id, uuid, app_id, type, title, content, enabled) VALUES"
                + " (880001, 'tr880001', 81, 1, '用户协议', '正文', 1), (880002, 'tr880002', 82, 1, '他站协议', '正文', 1)");
        // These two ids are the source_id values used by the datum and recruit rows below.
        jdbc.update("REPLACE INTO source(id, name) VALUES (880001, '官网'), (880002, '合作')");
        // Both rows share category 880005, which querySuggest filters on, and their titles share a
        // prefix so one keyword matches both.
        jdbc.update("REPLACE INTO datum(id, uuid, app_id, title, content, summary, category_id, source_id, source_name, online, enabled) VALUES"
                + " (880001, 'dt880001', 81, '八零零八资讯甲', '甲的正文', '甲', 880005, 880001, '官网', 1, 1),"
                + " (880002, 'dt880002', 81, '八零零八资讯乙', '乙的正文', '乙', 880005, 880002, '合作', 1, 1)");
        // industry_tag holds two comma-joined tags; the company suggest test matches on just one
        // of them.
        jdbc.update("REPLACE INTO firm(id, uuid, name, alias, logo, hunt, scale, industry_tag, enabled, sort) VALUES (880001, 'fm880001', '八零零八科技有限公司', '八零零八', 'f.png', 2, 1, 'AI,SaaS', 1, 1)");
        // Both recruits point at firm 880001, which gives the recruit total of 2 asserted for that
        // firm over REST and GraphQL.
        jdbc.update("REPLACE INTO recruit(id, uuid, user_id, firm_id, job_name, city_id, city_address, source_id, work_edu, work_year, work_wage,"
                + " online, enabled, sort, create_time, skill_tags) VALUES (880001, 'rc880001', 5, 880001, '八零零八工程师', 1, '海淀', 880001, 2, 1, 1, 1, 1, 1, NOW(), 'java,go'),"
                + " (880002, 'rc880002', 5, 880001, '八零零八设计师', 1, '朝阳', 880002, 2, 1, 1, 1, 1, 1, NOW(), 'sketch,figma')");
        jdbc.update("REPLACE INTO ad_place(id, uuid, app_id, name, type, online, sort, enabled) VALUES (880001, 'ap880001', 81, '首页横幅', 1, 1, 1, 1)");
        jdbc.update("REPLACE INTO team(id, uuid, app_id, user_id, name, type, enabled) VALUES (880001, 'tm880001', 81, 5, '读书会', 1, 1)");
        // Type 1 with type_id 880001 and user 5 is what getMemberByTypeId looks up; enabled starts
        // at 1 so the delMember test can see it change.
        jdbc.update("REPLACE INTO member(id, uuid, app_id, type, type_id, user_id, user_type, enabled) VALUES (880001, 'mb880001', 81, 1, 880001, 5, 1, 1)");
        jdbc.update("REPLACE INTO school(id, uuid, name, abbr, enabled) VALUES (880001, 'sc880001', '八零零八大学', 'BU', 1)");
    }

    /**
     * queryTypeList groups rows into a map keyed by type as a string; queryTypePage with size 1
     * over the two type-2 rows reports rowTotal 2 but returns one item.
     */
    @Test
    void faqListsByTypeAndPages() throws Exception {
        mockMvc.perform(get("/api/www/common/faq/queryTypeList").param("appKey", "81"))
                .andExpect(jsonPath("$.data['1'][0].title").value("如何注册"))
                .andExpect(jsonPath("$.data['1'][0].tags", containsInAnyOrder("a", "b")))
                .andExpect(jsonPath("$.data['2'].length()").value(2));
        mockMvc.perform(get("/api/www/common/faq/queryTypePage").param("appKey", "81").param("type", "2").param("size", "1"))
                .andExpect(jsonPath("$.data.rowTotal").value(2))
                .andExpect(jsonPath("$.data.items.length()").value(1));
    }

    @Test
    void treatyIsReadWithinItsAppOnly() throws Exception {
        mockMvc.perform(get("/api/www/common/treaty/queryById").param("appKey", "81").param("id", "880001"))
                .andExpect(jsonPath("$.data.title").value("用户协议"));
        mockMvc.perform(get("/api/www/common/treaty/queryByIds").param("appKey", "81").param("ids", "880001,880002"))
                .andExpect(jsonPath("$.data.length()").value(1));
    }

    /**
     * The nanoTime suffix makes the text unique, so queryForObject finds exactly this submission
     * even after many runs; the image array is expected to be stored joined by commas. The
     * whitespace-only introduce is refused with code 400 inside the JSON body, not as the HTTP
     * status.
     */
    @Test
    void feedbackIsStoredAndABlankOneRefused() throws Exception {
        String text = "反馈" + System.nanoTime();
        mockMvc.perform(post("/api/www/common/feedback/publish").param("appKey", "81").contentType(MediaType.APPLICATION_JSON)
                        .content("{\"type\":1,\"introduce\":\"" + text + "\",\"image\":[\"a.png\",\"b.png\"]}"))
                .andExpect(jsonPath("$.data").value(true));
        assertThat(jdbc.queryForObject("SELECT image FROM feedback WHERE app_id = 81 AND introduce = ?", String.class, text))
                .isEqualTo("a.png,b.png");
        mockMvc.perform(post("/api/www/common/feedback/publish").param("appKey", "81").contentType(MediaType.APPLICATION_JSON)
                        .content("{\"introduce\":\"  \"}"))
                .andExpect(jsonPath("$.code").value(400))
                .andExpect(jsonPath("$.message").value("反馈内容不能为空"));
    }

    /**
     * Rule 880011 evaluates true for app 81 and 880012 false. Of the four entities, only the one
     * whose rule allows and the one with rule_id 0 are expected, so an entity whose rule_id points
     * at no rule row (880099) is hidden just like one whose rule denies.
     */
    @Test
    void adPlaceShowsTheEntitiesWithNoRuleOrWithARuleThatAllows() throws Exception {
        jdbc.update("REPLACE INTO rule(id, uuid, app_id, name, expression, arguments, state, sort, enabled) VALUES"
                + " (880011, 'ru880011', 81, '本站', 'appId == 81', '[]', 3, 1, 1), (880012, 'ru880012', 81, '他站', 'appId == 99', '[]', 3, 1, 1)");
        jdbc.update("REPLACE INTO ad_entity(id, uuid, app_id, place_id, title, rule_id, online, sort, enabled) VALUES"
                + " (880011, 'ae880011', 81, 880001, '放行', 880011, 1, 1, 1), (880012, 'ae880012', 81, 880001, '拦下', 880012, 1, 2, 1),"
                + " (880013, 'ae880013', 81, 880001, '无规则', 0, 1, 3, 1), (880014, 'ae880014', 81, 880001, '规则已删', 880099, 1, 4, 1)");
        mockMvc.perform(get("/api/www/common/adResource/queryById").param("appKey", "81").param("id", "880001"))
                .andExpect(jsonPath("$.data.name").value("首页横幅"))
                .andExpect(jsonPath("$.data.entityList[*].title", containsInAnyOrder("放行", "无规则")));
    }

    /**
     * Keyword search returns bare titles; suggest items carry summary but not content; adding a
     * title filter narrows the two rows to one; queryById returns the full content and the stored
     * source name.
     */
    @Test
    void datumKeywordSuggestAndDetail() throws Exception {
        mockMvc.perform(get("/api/www/datum/queryKeyword").param("appKey", "81").param("keyword", "八零零八资讯"))
                .andExpect(jsonPath("$.data", containsInAnyOrder("八零零八资讯甲", "八零零八资讯乙")));
        mockMvc.perform(get("/api/www/datum/querySuggest").param("appKey", "81").param("categoryIds", "880005"))
                .andExpect(jsonPath("$.data.rowTotal").value(2))
                .andExpect(jsonPath("$.data.items[0].summary").exists())
                .andExpect(jsonPath("$.data.items[0].content").doesNotExist());
        mockMvc.perform(get("/api/www/datum/querySuggest").param("appKey", "81").param("categoryIds", "880005").param("title", "资讯乙"))
                .andExpect(jsonPath("$.data.items[*].title", contains("八零零八资讯乙")));
        mockMvc.perform(get("/api/www/datum/queryById").param("appKey", "81").param("id", "880002"))
                .andExpect(jsonPath("$.data.content").value("乙的正文"))
                .andExpect(jsonPath("$.data.sourceName").value("合作"));
    }

    /**
     * The facet call takes no parameters and only checks that workEdu is filled. Skill tags are
     * checked with contains, so they must come back split in stored order. The company filter
     * picks id 880001 out of the items because other firms may also match the name.
     */
    @Test
    void careersFacetRecruitsAndCompanies() throws Exception {
        mockMvc.perform(get("/api/www/career/common/hunter/facet"))
                .andExpect(jsonPath("$.data.workEdu").isNotEmpty());
        mockMvc.perform(get("/api/www/career/recruit/querySuggest").param("name", "八零零八工程"))
                .andExpect(jsonPath("$.data.rowTotal").value(1))
                .andExpect(jsonPath("$.data.items[0].firm.alias").value("八零零八"))
                .andExpect(jsonPath("$.data.items[0].skillTags", contains("java", "go")));
        mockMvc.perform(get("/api/www/career/recruit/queryById").param("id", "880002"))
                .andExpect(jsonPath("$.data.jobName").value("八零零八设计师"))
                .andExpect(jsonPath("$.data.skillTags", contains("sketch", "figma")))
                .andExpect(jsonPath("$.data.address").value("朝阳"))
                .andExpect(jsonPath("$.data.source.name").value("合作"));
        mockMvc.perform(get("/api/www/career/company/querySuggest").param("name", "科技有限公司"))
                .andExpect(jsonPath("$.data.items[?(@.id == 880001)].alias").value("八零零八"));
        // any one of the industry tags matches, and the name filter still applies
        mockMvc.perform(get("/api/www/career/company/querySuggest").param("name", "八零零八科技有限公司").param("industryTag", "游戏", "SaaS"))
                .andExpect(jsonPath("$.data.rowTotal").value(1));
        // An unknown name with a matching tag yields nothing, so the name filter and the tag
        // filter are combined with AND.
        mockMvc.perform(get("/api/www/career/company/querySuggest").param("name", "不存在的公司").param("industryTag", "SaaS"))
                .andExpect(jsonPath("$.data.rowTotal").value(0));
        mockMvc.perform(get("/api/www/career/company/queryById").param("id", "880001"))
                .andExpect(jsonPath("$.data.recruitTotal").value(2));
        mockMvc.perform(get("/api/www/career/company/queryRecruit").param("id", "880001"))
                .andExpect(jsonPath("$.data.rowTotal").value(2));
    }

    /**
     * No token gives 401, a signed-in user with no roles gives 403, and a user given role 1002
     * gets the board data.
     */
    @Test
    void growthBoardNeedsTheBoardPermission() throws Exception {
        mockMvc.perform(get("/api/wms/board/growth/list")).andExpect(jsonPath("$.code").value(401));
        // A per-run user id, so earlier runs' tokens or role rows do not apply; admin sits a
        // million ids further on, so the two ids never coincide.
        long plain = 880000000L + System.nanoTime() % 1000000L;
        mockMvc.perform(get("/api/wms/board/growth/list").header("satoken", signIn(plain))).andExpect(jsonPath("$.code").value(403));
        long admin = plain + 1000000L;
        jdbc.update("INSERT INTO person_role(user_id, role_id) VALUES (?, 1002)", admin);
        mockMvc.perform(get("/api/wms/board/growth/list").header("satoken", signIn(admin)))
                .andExpect(jsonPath("$.data.metadataTotal[2].name").value("入驻企业"))
                .andExpect(jsonPath("$.data.metadataTotal[2].total").value(jdbc.queryForObject("SELECT COUNT(*) FROM firm WHERE enabled = 1", Long.class)))
                .andExpect(jsonPath("$.data.recruitFirmTop.name").isNotEmpty());
    }

    /**
     * StpUtil.login needs a current web request on the thread; a mock request and response pair
     * supplies it. The token is read before the context is reset, and the finally block clears the
     * thread-bound context even when login throws.
     */
    private static String signIn(long userId) {
        RequestContextHolder.setRequestAttributes(new ServletRequestAttributes(new MockHttpServletRequest(), new MockHttpServletResponse()));
        try {
            StpUtil.login(userId);
            return StpUtil.getTokenValue();
        } finally {
            RequestContextHolder.resetRequestAttributes();
        }
    }

    /**
     * Counts beans whose class lies in the iface.neubla, mould.nebula or mould.virtual packages.
     * Beans with no resolvable type are skipped, and getBean makes each one be created, so a bean
     * that cannot start fails the test instead of being counted. More than 150 must exist.
     */
    @Test
    void neublaServicesAndTrunkApisStart(@Autowired ApplicationContext context) {
        long built = Arrays.stream(context.getBeanDefinitionNames())
                .filter(n -> context.getType(n) != null && context.getType(n).getName().matches("com\\.prilelor\\.boxes\\.(iface\\.neubla|mould\\.(nebula|virtual))\\..*"))
                .map(context::getBean).count();
        assertThat(built).isGreaterThan(150);
    }

    @Test
    void udataFieldsAndALoaderFieldAnswer() throws Exception {
        // The query holds no double quotes, so it can be spliced into the JSON body below without
        // escaping.
        String query = "{ getAdPlaceById(id: 880001) { name } getDatumByIds(ids: [880001]) { title }"
                + " getGroupById(id: 880001) { name } getMemberByTypeId(appId: 81, type: 1, typeId: 880001) { userId }"
                + " getSchoolNameByIds(ids: [880001]) getSourceNameByIds(ids: [880001, 880002])"
                + " getFirmById(id: 880001) { alias recruitTotal } }";
        mockMvc.perform(post("/graphql").contentType(MediaType.APPLICATION_JSON).content("{\"query\":\"" + query + "\"}"))
                .andExpect(jsonPath("$.errors").doesNotExist())
                .andExpect(jsonPath("$.data.getAdPlaceById.name").value("首页横幅"))
                .andExpect(jsonPath("$.data.getDatumByIds[0].title").value("八零零八资讯甲"))
                .andExpect(jsonPath("$.data.getGroupById.name").value("读书会"))
                .andExpect(jsonPath("$.data.getMemberByTypeId[0].userId").value(5))
                .andExpect(jsonPath("$.data.getSchoolNameByIds[0]").value("八零零八大学"))
                .andExpect(jsonPath("$.data.getSourceNameByIds", containsInAnyOrder("官网", "合作")))
                // Query.getFirmById and Firm.recruitTotal are dgs_fetch rows naming firmDataLoader and totalFirmRecruitDataLoader
                .andExpect(jsonPath("$.data.getFirmById.recruitTotal").value(2));
        // a batch of unset ids alone resolves to null
        mockMvc.perform(post("/graphql").contentType(MediaType.APPLICATION_JSON).content("{\"query\":\"{ getAdPlaceById(id: 0) { name } }\"}"))
                .andExpect(jsonPath("$.errors").doesNotExist())
                .andExpect(jsonPath("$.data.getAdPlaceById").value(nullValue()));
    }

    @Test
    void delMemberDisablesTheMembers(@Autowired MemberIFace memberIFace) {
        memberIFace.delMember(81, 1, 880001, Arrays.asList(5L));
        assertThat(jdbc.queryForObject("SELECT enabled FROM member WHERE id = 880001", Integer.class)).isEqualTo(3);
    }
}
