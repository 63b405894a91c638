/*
 * Exercises the catalogue, file, locale, short-URL, template, rule, A/B, sensitive-word, id,
 * applet, location and i18n parts, partly over HTTP through MockMvc and partly by calling the
 * service interfaces and GraphQL executor directly. Rows are tied to a fresh number from uniq,
 * used as the app key or parent id, so each test reads only what it wrote itself. The category and
 * abScene helpers save linked rows and return their ids for later lookups. signIn makes a Sa-Token
 * login with no HTTP sign-in, for the routes that need a token. The GraphQL test seeds one row per
 * table first and then checks every field against those rows.
 */
package com.prilelor.boxes;

import cn.dev33.satoken.stp.StpUtil;
import com.jayway.jsonpath.DocumentContext;
import com.jayway.jsonpath.JsonPath;
import com.netflix.graphql.dgs.DgsQueryExecutor;
import com.prilelor.boxes.iface.model.entry.AppletEntry;
import com.prilelor.boxes.iface.model.entry.CategoryEntry;
import com.prilelor.boxes.iface.model.entry.RuleEntry;
import com.prilelor.boxes.iface.model.view.CategoryView;
import com.prilelor.boxes.iface.server.AbIFace;
import com.prilelor.boxes.iface.server.AppletIFace;
import com.prilelor.boxes.iface.server.CategoryIFace;
import com.prilelor.boxes.iface.server.FsFileIFace;
import com.prilelor.boxes.iface.server.LocationIFace;
import com.prilelor.boxes.iface.server.RuleIFace;
import com.prilelor.boxes.iface.server.SensitiveIFace;
import com.prilelor.boxes.iface.server.ShortUrlIFace;
import com.prilelor.boxes.iface.server.UniqIdIFace;
import com.prilelor.boxes.mould.entity.AbGroup;
import com.prilelor.boxes.mould.entity.AbItem;
import com.prilelor.boxes.mould.entity.AbScene;
import com.prilelor.boxes.mould.entity.Location;
import com.prilelor.boxes.mould.entity.Sensitive;
import com.prilelor.boxes.mould.entity.Templet;
import com.prilelor.boxes.mould.fetcher.async.FsFileTrunkApi;
import com.prilelor.boxes.mould.fetcher.async.I18nTrunkApi;
import com.prilelor.boxes.mould.service.IAbGroupService;
import com.prilelor.boxes.mould.service.IAbItemService;
import com.prilelor.boxes.mould.service.IAbSceneService;
import com.prilelor.boxes.mould.service.ILocationService;
import com.prilelor.boxes.mould.service.ISensitiveService;
import com.prilelor.boxes.mould.service.ITempletService;
import com.spring.boxes.dollar.enums.CategoryTypeEnum;
import com.spring.boxes.dollar.enums.OnlineTypeEnum;
import com.spring.boxes.dollar.support.aviator.aviplus.AviVariable;
import com.spring.boxes.dollar.term.AbView;
import com.spring.boxes.dollar.term.LocationView;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.http.MediaType;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockMultipartFile;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;
import org.springframework.web.servlet.i18n.CookieLocaleResolver;

import java.time.LocalDateTime;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import static org.assertj.core.api.Assertions.assertThat;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.multipart;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.cookie;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.redirectedUrl;

/**
 * The seven jobs of 004_boxes.
 */
@SpringBootTest
@AutoConfigureMockMvc
class Part004JobsTest {

    /**
     * Drives the HTTP routes; the IFace and service fields below call the same logic without a
     * request.
     */
    @Autowired
    private MockMvc mockMvc;
    @Autowired
    private DgsQueryExecutor dgsQueryExecutor;
    @Autowired
    private CategoryIFace categoryIFace;
    @Autowired
    private FsFileIFace fsFileIFace;
    @Autowired
    private RuleIFace ruleIFace;
    @Autowired
    private AbIFace abIFace;
    @Autowired
    private SensitiveIFace sensitiveIFace;
    @Autowired
    private UniqIdIFace uniqIdIFace;
    @Autowired
    private AppletIFace appletIFace;
    @Autowired
    private LocationIFace locationIFace;
    @Autowired
    private ShortUrlIFace shortUrlIFace;
    /**
     * Looks up a stored file row by its storage name, which the upload route returns.
     */
    @Autowired
    private FsFileTrunkApi fsFileTrunkApi;
    @Autowired
    private ILocationService locationService;
    @Autowired
    private ISensitiveService sensitiveService;
    @Autowired
    private ITempletService templetService;
    @Autowired
    private IAbSceneService abSceneService;
    @Autowired
    private IAbGroupService abGroupService;
    @Autowired
    private IAbItemService abItemService;

    /**
     * Keeps the last nine digits of the clock and adds 1_000_000, so results run from 1_000_000 to
     * 1_000_999_999; for example nanoTime 7_000_000_000_042 gives 1_000_042.
     */
    private static long uniq() {
        return System.nanoTime() % 1_000_000_000L + 1_000_000L;
    }

    /**
     * A Sa-Token login made outside a request, as the sign-in route does; returns its token.
     */
    private static String signIn(long userId) {
        // StpUtil.login works against the current request, and a test thread has none, so a mock
        // request and response are bound for the call and unbound in finally so later MockMvc
        // calls start clean.
        RequestContextHolder.setRequestAttributes(new ServletRequestAttributes(new MockHttpServletRequest(), new MockHttpServletResponse()));
        try {
            StpUtil.login(userId);
            return StpUtil.getTokenValue();
        } finally {
            RequestContextHolder.resetRequestAttributes();
        }
    }

    /**
     * Saves a product category of the official platform through the service and returns its id.
     */
    private long category(long appId, long parentId, String name) {
        CategoryEntry entry = new CategoryEntry();
        entry.setParentId(parentId);
        entry.setName(name);
        // Every category here is of the PRODUCT type with platform 2, so the PRODUCT list below
        // finds it.
        entry.setType(CategoryTypeEnum.PRODUCT.getValue());
        entry.setPlatform(2);
        // updateCategory returns only a boolean, so the new id is found afterwards by listing the
        // app's PRODUCT categories and matching on the name.
        assertThat(categoryIFace.updateCategory(appId, entry)).isTrue();
        // Names carry the app number, so the first match is the row just saved; if none matches,
        // IllegalStateException is thrown.
        return categoryIFace.queryViewList(appId, CategoryTypeEnum.PRODUCT, null).stream()
                .filter(x -> name.equals(x.getName())).findFirst().map(CategoryView::getId).orElseThrow(IllegalStateException::new);
    }

    @Test
    void categoriesComeAsTreeAndChildrenAndUnknownTypeIsRefused() throws Exception {
        long app = uniq();
        // A parentId of 0 makes a top-level category.
        long root = category(app, 0, "root" + app);
        category(app, root, "child" + app);
        // The tree has one root, and the child's path is the parent id followed by a slash; for
        // root 57 the path is "57/".
        mockMvc.perform(get("/api/www/category/PRODUCT/queryTreeList").param("appKey", String.valueOf(app)))
                .andExpect(jsonPath("$.data.length()").value(1))
                .andExpect(jsonPath("$.data[0].children[0].name").value("child" + app))
                .andExpect(jsonPath("$.data[0].children[0].path").value(root + "/"));
        mockMvc.perform(get("/api/www/category/PRODUCT/queryChildList").param("appKey", String.valueOf(app)).param("parentId", String.valueOf(root)))
                .andExpect(jsonPath("$.data[0].name").value("child" + app));
        // disabling a top-level category disables its children too
        CategoryEntry off = new CategoryEntry();
        off.setId(root);
        off.setName("root" + app);
        off.setType(CategoryTypeEnum.PRODUCT.getValue());
        off.setPlatform(2);
        off.setEnabled(3);
        assertThat(categoryIFace.updateCategory(app, off)).isTrue();
        mockMvc.perform(get("/api/www/category/PRODUCT/queryChildList").param("appKey", String.valueOf(app)).param("parentId", String.valueOf(root)))
                .andExpect(jsonPath("$.data.length()").value(0));
        // An unknown type in the path, and a child query with no appKey, are both expected to give
        // code 400.
        mockMvc.perform(get("/api/www/category/NOPE/queryTreeList")).andExpect(jsonPath("$.code").value(400));
        mockMvc.perform(get("/api/www/category/PRODUCT/queryChildList").param("parentId", "0")).andExpect(jsonPath("$.code").value(400));
    }

    @Test
    void signedInUserUploadsFilesThatCanBeReadBack() throws Exception {
        // The token belongs to a made-up user id; only the login is needed, with no account row.
        String token = signIn(uniq());
        // "hello" is five bytes, so size must be 5, and the extension is taken from "a.pdf".
        String body = mockMvc.perform(multipart("/api/www/file/upload/docs/single")
                        .file(new MockMultipartFile("file", "a.pdf", "application/pdf", "hello".getBytes())).header("satoken", token))
                .andExpect(jsonPath("$.data.size").value(5))
                .andExpect(jsonPath("$.data.extension").value("pdf"))
                .andReturn().getResponse().getContentAsString();
        String storageName = JsonPath.read(body, "$.data.storageName");
        // Reading the file back by its storage name must return the uploaded bytes unchanged.
        assertThat(fsFileIFace.readFile("docs", storageName).getBody()).isEqualTo("hello".getBytes());

        MockMultipartFile one = new MockMultipartFile("files", "b.png", "image/png", new byte[]{1, 2});
        // The same part is attached twice, and the batch route must return two entries.
        mockMvc.perform(multipart("/api/www/file/upload/docs/batch").file(one).file(one).header("satoken", token))
                .andExpect(jsonPath("$.data.length()").value(2));
        // An .exe name is refused with code 400 and a message ending in the file name.
        mockMvc.perform(multipart("/api/www/file/upload/docs/single")
                        .file(new MockMultipartFile("file", "x.exe", null, new byte[]{1})).header("satoken", token))
                .andExpect(jsonPath("$.code").value(400))
                .andExpect(jsonPath("$.message").value("文件格式不受许可:x.exe"));
        // Without a satoken header the upload is refused with 401.
        mockMvc.perform(multipart("/api/www/file/upload/docs/single").file(new MockMultipartFile("file", "a.pdf", null, new byte[]{1})))
                .andExpect(jsonPath("$.code").value(401));
    }

    @Test
    void languageSwitchSetsTheLocaleAndRedirectsOnlyWithinTheSite() throws Exception {
        // locale "en" is expected to store "en-US" in the locale cookie and to send the browser
        // back to a same-host Referer.
        mockMvc.perform(get("/api/www/language/setLanguage").param("locale", "en").header("Referer", "http://localhost/page"))
                .andExpect(redirectedUrl("http://localhost/page"))
                .andExpect(cookie().value(CookieLocaleResolver.DEFAULT_COOKIE_NAME, "en-US"));
        // A Referer on another host falls back to "/", and with no locale parameter the cookie is
        // expected to hold "zh-CN".
        mockMvc.perform(get("/api/www/language/setLanguage").header("Referer", "http://other.example/page"))
                .andExpect(redirectedUrl("/"))
                .andExpect(cookie().value(CookieLocaleResolver.DEFAULT_COOKIE_NAME, "zh-CN"));
    }

    @Test
    void shortUrlsAreCreatedFoundAndFollowedWithTheChosenExpiry() throws Exception {
        String app = String.valueOf(uniq());
        String url = "https://example.com/p" + app;
        // effectDays 10 is expected to give type 1 and an expiry between nine and eleven days from
        // now.
        String body = mockMvc.perform(get("/api/www/shortUrl/createUrl").param("appKey", app).param("url", url).param("effectDays", "10"))
                .andExpect(jsonPath("$.data.type").value(1))
                .andReturn().getResponse().getContentAsString();
        String path = JsonPath.read(body, "$.data.path");
        LocalDateTime expire = LocalDateTime.parse(JsonPath.read(body, "$.data.expireTime"));
        assertThat(expire).isAfter(LocalDateTime.now().plusDays(9)).isBefore(LocalDateTime.now().plusDays(11));
        // effectType 2 is expected to give type 2 with no expiry time.
        mockMvc.perform(get("/api/www/shortUrl/createUrl").param("appKey", app).param("url", url + "/forever").param("effectType", "2"))
                .andExpect(jsonPath("$.data.type").value(2))
                .andExpect(jsonPath("$.data.expireTime").isEmpty());

        mockMvc.perform(get("/api/www/shortUrl/queryLongUrl").param("appKey", app).param("path", path)).andExpect(jsonPath("$.data.url").value(url));
        mockMvc.perform(get("/api/www/shortUrl/queryShortUrl").param("appKey", app).param("url", url)).andExpect(jsonPath("$.data.path").value(path));
        // a link shortened twice answers one of its short URLs
        mockMvc.perform(get("/api/www/shortUrl/createUrl").param("appKey", app).param("url", url + "/forever").param("effectType", "2"));
        mockMvc.perform(get("/api/www/shortUrl/queryShortUrl").param("appKey", app).param("url", url + "/forever"))
                .andExpect(jsonPath("$.data.url").value(url + "/forever"));
        mockMvc.perform(get("/api/www/shortUrl/makeShortPath")).andExpect(jsonPath("$.data").isNotEmpty());
        // Following a short path redirects to the long URL with the request's query string added;
        // for example "?appKey=1000042" becomes "<url>?appKey=1000042".
        mockMvc.perform(get("/api/www/shortUrl/redirect/" + path + "?appKey=" + app)).andExpect(redirectedUrl(url + "?appKey=" + app));
        // An ftp URL is refused with 400.
        mockMvc.perform(get("/api/www/shortUrl/createUrl").param("url", "ftp://example.com")).andExpect(jsonPath("$.code").value(400));

        String wms = "https://example.com/wms" + app;
        // An admin save with no url is refused with 400; the one after it, which has a url, echoes
        // that url back.
        mockMvc.perform(get("/api/wms/shortUrl/updateData").param("appKey", app).contentType(MediaType.APPLICATION_JSON).content("{\"title\":\"t\"}"))
                .andExpect(jsonPath("$.code").value(400));
        mockMvc.perform(get("/api/wms/shortUrl/updateData").param("appKey", app).contentType(MediaType.APPLICATION_JSON).content("{\"url\":\"" + wms + "\"}"))
                .andExpect(jsonPath("$.data.url").value(wms));
        mockMvc.perform(get("/api/wms/shortUrl/getRandomPath")).andExpect(jsonPath("$.data").isNotEmpty());
        // The admin lookups must find the same row the public route created earlier.
        mockMvc.perform(get("/api/wms/shortUrl/queryShortUrl").param("appKey", app).param("url", url)).andExpect(jsonPath("$.data.path").value(path));
        mockMvc.perform(get("/api/wms/shortUrl/queryLongUrl").param("appKey", app).param("path", path)).andExpect(jsonPath("$.data.url").value(url));
    }

    @Test
    void templetsAreSavedListedAndSwitched() throws Exception {
        String app = String.valueOf(uniq());
        // A template with no title is refused with its own message before it is saved.
        mockMvc.perform(post("/api/wms/templet/updateData").param("appKey", app).contentType(MediaType.APPLICATION_JSON).content("{\"type\":1,\"content\":\"c\"}"))
                .andExpect(jsonPath("$.code").value(400))
                .andExpect(jsonPath("$.message").value("模板标题不能为空"));
        mockMvc.perform(post("/api/wms/templet/updateData").param("appKey", app).contentType(MediaType.APPLICATION_JSON)
                        .content("{\"type\":1,\"title\":\"t\",\"content\":\"hi ${name}\",\"params\":[\"name\"]}"))
                .andExpect(jsonPath("$.data").value(true));
        // an id with no row is no template to change
        mockMvc.perform(post("/api/wms/templet/updateData").param("appKey", app).contentType(MediaType.APPLICATION_JSON)
                        .content("{\"id\":999999999999,\"type\":1,\"title\":\"t\",\"content\":\"c\"}"))
                .andExpect(jsonPath("$.code").value(400));
        String body = mockMvc.perform(get("/api/wms/templet/queryList").param("appKey", app))
                .andExpect(jsonPath("$.data.items[0].params[0]").value("name"))
                .andReturn().getResponse().getContentAsString();
        // The cast to Object makes String.valueOf use its Object overload for the generic JsonPath
        // result.
        String id = String.valueOf((Object) JsonPath.read(body, "$.data.items[0].id"));
        mockMvc.perform(get("/api/wms/templet/updateState").param("id", id).param("state", "3")).andExpect(jsonPath("$.data").value(true));
        // State 9 is refused with 400, while state 3 on the line above is accepted and then read
        // back.
        mockMvc.perform(get("/api/wms/templet/updateState").param("id", id).param("state", "9")).andExpect(jsonPath("$.code").value(400));
        mockMvc.perform(get("/api/wms/templet/queryById").param("appKey", app).param("id", id))
                .andExpect(jsonPath("$.data.state").value(3))
                .andExpect(jsonPath("$.data.content").value("hi ${name}"));
        mockMvc.perform(get("/api/wms/templet/updateEnable").param("id", id).param("enable", "3")).andExpect(jsonPath("$.data").value(true));
        // After enable is set to 3, the app's template list is expected to be empty.
        mockMvc.perform(get("/api/wms/templet/queryList").param("appKey", app)).andExpect(jsonPath("$.data.items.length()").value(0));
    }

    @Test
    void graphqlFieldsOf004AnswerFromTheTables() throws Exception {
        long app = uniq();
        long root = category(app, 0, "g" + app);
        long child = category(app, root, "gc" + app);
        Location city = new Location();
        city.setName("city" + app);
        // The location's parent is the app number, so the by-parent fields below find only this
        // row.
        city.setParentId(app);
        city.setEnabled(1);
        locationService.save(city);
        Sensitive word = new Sensitive();
        word.setWord("w" + app);
        sensitiveService.save(word);
        Templet templet = new Templet();
        templet.setTitle("t" + app);
        templetService.save(templet);
        long[] ab = abScene("s" + app);
        // Uploads a file under a fresh login to get a storage name, which then leads to the file
        // row's id.
        String storageName = JsonPath.read(mockMvc.perform(multipart("/api/www/file/upload/docs/single")
                .file(new MockMultipartFile("file", "g.pdf", null, new byte[]{1})).header("satoken", signIn(app))).andReturn().getResponse().getContentAsString(), "$.data.storageName");
        // The URL is created with no appKey, and later it is looked up by path under app 0.
        String shortPath = JsonPath.read(mockMvc.perform(get("/api/www/shortUrl/createUrl").param("url", "https://example.com/g" + app))
                .andReturn().getResponse().getContentAsString(), "$.data.path");
        ruleIFace.updateRule(app, rule("r" + app, "x > 1"));
        // Takes the first rule of this app's first page, which is the only rule saved for it.
        long ruleId = ruleIFace.queryViewList(app, null, 1, 10).getItems().get(0).getId();
        long fileId = fsFileTrunkApi.selectFsByStoreName(storageName).get().getId();
        long shortId = shortUrlIFace.queryShortUrlByPath(0, shortPath).getId();

        // Aliases from a to z, plus sa, sb and se, let one query fetch each by-id and by-ids field
        // for every seeded table; se passes an empty id list.
        String query = "{ a: getCategoryById(id: " + root + ") { name children { name } } b: getCategoryByIds(ids: [" + child + "]) { name }"
                + " c: getCategoryByParentId(parentId: " + root + ") { name } d: getCategoryByParentIds(parentIds: [" + root + "]) { name }"
                + " e: getCategoryNameById(id: " + child + ") f: getCategoryNameByIds(ids: [" + root + "])"
                + " g: getLocationById(id: " + city.getId() + ") { name } h: getLocationByIds(ids: [" + city.getId() + "]) { name }"
                + " i: getLocationNameById(id: " + city.getId() + ") j: getLocationNameByIds(ids: [" + city.getId() + "])"
                + " k: getLocationByParentId(parentId: " + app + ") { name } l: getLocationByParentIds(parentIds: [" + app + "]) { name }"
                + " m: getSensitiveById(id: " + word.getId() + ") { word } n: getSensitiveByIds(ids: [" + word.getId() + "]) { word }"
                + " o: getTempletById(id: " + templet.getId() + ") { title } p: getTempletByIds(ids: [" + templet.getId() + "]) { title }"
                + " q: getRuleById(id: " + ruleId + ") { expression } r: getRuleByIds(ids: [" + ruleId + "]) { name }"
                + " s: getAbSceneById(id: " + ab[0] + ") { key } t: getAbSceneByIds(ids: [" + ab[0] + "]) { name }"
                + " u: getAbGroupById(id: " + ab[1] + ") { sceneId } v: getAbGroupByIds(ids: [" + ab[1] + "]) { name }"
                + " w: getAbItemById(id: " + ab[2] + ") { weight } x: getAbItemByIds(ids: [" + ab[2] + "]) { groupId }"
                + " y: getFsFileById(id: " + fileId + ") { id } z: getFsFileByIds(ids: [" + fileId + "]) { id }"
                + " sa: getShortUrlById(id: " + shortId + ") { path } sb: getShortUrlByIds(ids: [" + shortId + "]) { path }"
                + " se: getCategoryByParentIds(parentIds: []) { name } }";
        DocumentContext data = dgsQueryExecutor.executeAndGetDocumentContext(query);
        // errors may be missing from the result rather than empty, so null also counts as no
        // errors.
        assertThat(data.read("$.errors", List.class)).isNullOrEmpty();
        // Maps each result path to the value seeded above; v[0].name is "g" and w.weight is 100
        // because abScene saves those values.
        Map<String, Object> expected = Map.ofEntries(Map.entry("a.children[0].name", "gc" + app), Map.entry("b[0].name", "gc" + app),
                Map.entry("c[0].name", "gc" + app), Map.entry("d[0].name", "gc" + app), Map.entry("e", "gc" + app), Map.entry("f[0]", "g" + app),
                Map.entry("g.name", "city" + app), Map.entry("h[0].name", "city" + app), Map.entry("i", "city" + app), Map.entry("j[0]", "city" + app),
                Map.entry("k[0].name", "city" + app), Map.entry("l[0].name", "city" + app), Map.entry("m.word", "w" + app), Map.entry("n[0].word", "w" + app),
                Map.entry("o.title", "t" + app), Map.entry("p[0].title", "t" + app), Map.entry("q.expression", "x > 1"), Map.entry("r[0].name", "r" + app),
                Map.entry("s.key", "s" + app), Map.entry("t[0].name", "s" + app), Map.entry("u.sceneId", ab[0]), Map.entry("v[0].name", "g"),
                Map.entry("w.weight", 100), Map.entry("x[0].groupId", ab[1]), Map.entry("y.id", fileId), Map.entry("z[0].id", fileId),
                Map.entry("sa.path", shortPath), Map.entry("sb[0].path", shortPath), Map.entry("se", "[]"));
        // Both sides are turned into strings, so a long id and the integer read from JSON compare
        // equal, for example "12" against "12", and se's empty list reads as "[]".
        expected.forEach((path, value) -> assertThat(String.valueOf((Object) data.read("$.data." + path))).as(path).isEqualTo(String.valueOf(value)));
    }

    /**
     * Builds a rule with a single argument named "unused"; its name is read back later from
     * queryViewById.
     */
    private static RuleEntry rule(String name, String expression) {
        AviVariable variable = new AviVariable();
        variable.setName("unused");
        RuleEntry entry = new RuleEntry();
        entry.setName(name);
        entry.setExpression(expression);
        entry.setArguments(Collections.singletonList(variable));
        return entry;
    }

    /**
     * A live scene with one live group whose one item has weight 100; returns the scene, group and item ids.
     */
    private long[] abScene(String key) {
        // Saves a scene, then a group whose expression "age > 18" and shuffle key "uid" decide
        // which input matches, then an item of weight 100 in that group. Each id is read after its
        // save and used to link the next row.
        AbScene scene = new AbScene();
        scene.setKey(key);
        scene.setName(key);
        scene.setState(1);
        scene.setEnabled(1);
        abSceneService.save(scene);
        AbGroup group = new AbGroup();
        group.setSceneId(scene.getId());
        group.setName("g");
        group.setExpressions("age > 18");
        group.setShuffleKey("uid");
        group.setState(OnlineTypeEnum.ONLINE.getValue());
        group.setEnabled(1);
        abGroupService.save(group);
        AbItem item = new AbItem();
        item.setSceneId(scene.getId());
        item.setGroupId(group.getId());
        item.setName("A");
        item.setWeight(100);
        item.setEnabled(1);
        abItemService.save(item);
        return new long[]{scene.getId(), group.getId(), item.getId()};
    }

    @Test
    void servicesWithoutRoutesWorkFromTheStartedProgram() throws Exception {
        long app = uniq();
        // rules: stored, read back through the getRuleById template and run by Aviator
        assertThat(ruleIFace.updateRule(app, rule("r" + app, "age > 18"))).isTrue();
        long ruleId = ruleIFace.queryViewList(app, null, 1, 10).getItems().get(0).getId();
        assertThat(ruleIFace.queryViewById(app, ruleId).getArguments()).extracting(AviVariable::getName).containsExactly("unused");
        assertThat(ruleIFace.ruleExecute(app, ruleId, Map.of("age", 20))).isEqualTo(true);
        assertThat(ruleIFace.ruleExecute(app, ruleId, Map.of("age", 10))).isEqualTo(false);

        // A/B: the item of the matching group is picked, with its name
        String key = "s" + app;
        abScene(key);
        AbView.Input input = new AbView.Input();
        input.setSceneKey(key);
        // The shunt key is the value used to pick an item; with a single item of weight 100, that
        // item is expected whenever the group matches.
        input.setShuntKey("u1");
        input.setParam(Map.of("age", 20));
        AbView.Output output = abIFace.abExecute(input);
        assertThat(output.isHit()).isTrue();
        assertThat(output.getItemName()).isEqualTo("A");
        // With age 10, the group's "age > 18" fails, so no item is hit.
        input.setParam(Map.of("age", 10));
        assertThat(abIFace.abExecute(input).isHit()).isFalse();

        // sensitive words, unique ids, applets
        sensitiveIFace.addSensitive(List.of("bad" + app));
        // The added word is expected to become "***" whatever its length; for example "bad1000042"
        // has ten characters and still becomes three stars.
        assertThat(sensitiveIFace.filterSensitive("a bad" + app + " b")).isEqualTo("a *** b");
        long next = uniqIdIFace.getNextId("part004");
        // Two calls for the same name are expected to give consecutive ids.
        assertThat(uniqIdIFace.getNextId("part004")).isEqualTo(next + 1);
        AppletEntry applet = new AppletEntry();
        applet.setAppKey("k" + app);
        applet.setName("n");
        applet.setTags(List.of("a", "b"));
        assertThat(appletIFace.updateApplet(applet)).isTrue();
        // Looks for the new applet by its app key in the first page of 100, then brings it online
        // so the lookup by app key returns it with its tags in order.
        long appletId = appletIFace.queryViewList(null, 1, 100).getItems().stream()
                .filter(x -> ("k" + app).equals(x.getAppKey())).findFirst().orElseThrow(IllegalStateException::new).getId();
        appletIFace.updateStateByIds(List.of(appletId), OnlineTypeEnum.ONLINE);
        assertThat(appletIFace.queryViewByAppKey("k" + app).getTags()).containsExactly("a", "b");

        // locations: child tree through the getLocationTreeByParentId template
        Location city = new Location();
        city.setName("c" + app);
        city.setParentId(app);
        city.setEnabled(1);
        locationService.save(city);
        Location town = new Location();
        town.setName("t" + app);
        town.setParentId(city.getId());
        town.setEnabled(1);
        locationService.save(town);
        // The city's parent is the app number and the town's parent is the city, so the tree has
        // one root holding one child.
        List<LocationView> tree = locationIFace.queryChildTreeByParentId(app);
        assertThat(tree).extracting(LocationView::getName).containsExactly("c" + app);
        assertThat(tree.get(0).getChildren()).extracting(LocationView::getName).containsExactly("t" + app);
    }

    @Test
    void i18nRowsReadTheirEnglishText(@Autowired JdbcTemplate jdbc, @Autowired I18nTrunkApi i18nTrunkApi) throws Exception {
        // REPLACE INTO overwrites row 880001 if it already exists, so a rerun leaves one row with
        // the same English text.
        jdbc.update("REPLACE INTO i18n(id, app_id, `key`, en, zh, enabled) VALUES (880001, 81, 'hello', 'Hello', '你好', 1)");
        assertThat(i18nTrunkApi.selectOneById(880001).get().getEn()).isEqualTo("Hello");
    }
}
