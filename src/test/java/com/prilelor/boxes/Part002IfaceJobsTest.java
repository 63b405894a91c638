/*
 * End-to-end tests of the 002 routes and GraphQL fetchers against one running context. The user
 * helper signs up and signs in fresh accounts through 003's routes, with captchas read from Redis.
 * Send then attaches the app key and token to each request, and read pulls values from the JSON
 * replies. The database and Redis keep data between runs, so sources, topics, titles and accounts
 * all come from nanoTime to keep each test's rows separate.
 */
package com.prilelor.boxes;

import com.jayway.jsonpath.JsonPath;
import com.netflix.graphql.dgs.DgsQueryExecutor;
import com.prilelor.boxes.mould.venue.entity.VenuePage;
import com.prilelor.boxes.mould.venue.service.IVenuePageService;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.data.redis.core.StringRedisTemplate;
import org.springframework.http.MediaType;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.ResultActions;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;

import static org.assertj.core.api.Assertions.assertThat;
import static org.hamcrest.Matchers.hasItem;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

/**
 * The eight jobs of 002_boxes iface/mvc (comments, moments, relations and friends, discussions, venue pages,
 * security sign-in, stored queries) and the GraphQL fields of the Comment, Relation and PlateTopic fetchers.
 * Users sign up and in through 003's routes (Sa-Token); captcha codes are read from Redis.
 */
@SpringBootTest
@AutoConfigureMockMvc
class Part002IfaceJobsTest {

    /**
     * Sent as appKey on every request and reused as appId in the GraphQL arguments and the saved
     * VenuePage, so rows created over HTTP and rows queried later belong to the same app.
     */
    private static final String APP = "7";

    @Autowired
    private MockMvc mockMvc;
    /**
     * Gives direct access to the captcha codes that the getCode route stores.
     */
    @Autowired
    private StringRedisTemplate redis;
    /**
     * Runs GraphQL queries in-process, without an HTTP request, app key or token.
     */
    @Autowired
    private DgsQueryExecutor dgsQueryExecutor;
    /**
     * Saves a venue page directly, because the test needs a page row before querying it over HTTP.
     */
    @Autowired
    private IVenuePageService venuePageService;

    private static String email() {
        // A nanoTime-based address makes every call a new, unregistered account.
        return "i" + System.nanoTime() + "@test.com";
    }

    private String captcha(String account, String func) throws Exception {
        // The response is ignored. The route's side effect is what matters, because it stores the
        // code in Redis.
        mockMvc.perform(get("/api/www/captcha/text/getCode").param("account", account).param("function", func));
        // If the key layout "_captcha:account:function" changes, this returns null, and the
        // sign-up or sign-in that uses it fails.
        return redis.opsForValue().get("_captcha:" + account + ":" + func);
    }

    private ResultActions send(MockHttpServletRequestBuilder request, String token, String json) throws Exception {
        // Adds the app key to the builder in place before the request is performed.
        request.param("appKey", APP);
        if (token != null) {
            // Sa-Token reads the session from the satoken header. A null token sends an anonymous
            // request.
            request.header("satoken", token);
        }
        // A null body sends no content type, which fits the GET routes and the POST routes that
        // take only query parameters.
        return mockMvc.perform(json == null ? request : request.contentType(MediaType.APPLICATION_JSON).content(json));
    }

    private static <T> T read(ResultActions actions, String path) throws Exception {
        // The result type is inferred at the call site, so a mismatch shows up as a
        // ClassCastException there. Ids are therefore read as Number.
        return JsonPath.read(actions.andReturn().getResponse().getContentAsString(), path);
    }

    /**
     * A new user signed in through 003: [token, id].
     */
    private String[] user() throws Exception {
        String email = email();
        // The captcha is fetched for the signUp function just before it is used.
        send(post("/api/www/user/signUp"), null, "{\"account\":\"" + email + "\",\"password\":\"pw\",\"captcha\":\"" + captcha(email, "signUp") + "\"}");
        ResultActions in = send(post("/api/www/user/signIn"), null, "{\"account\":\"" + email + "\",\"password\":\"pw\"}");
        String body = in.andReturn().getResponse().getContentAsString();
        // The token comes from tokenValue. The cast to Object makes String.valueOf take the Object
        // overload for the numeric id.
        return new String[]{JsonPath.read(body, "$.data.tokenValue"), String.valueOf((Object) JsonPath.read(body, "$.data.id"))};
    }

    @Test
    void commentsAreCreatedRepliedListedAndDeleted() throws Exception {
        String[] u = user();
        // Reducing nanoTime modulo one billion gives an id of at most nine digits that is unlikely
        // to match an earlier run's topic.
        long source = System.nanoTime() % 1_000_000_000L;
        String base = "/api/www/comment/topic/" + source;
        send(post(base + "/create"), u[0], "{\"content\":\"first\"}").andExpect(jsonPath("$.data").value(true));
        // Without a token the create route answers code 401 in the body.
        send(post(base + "/create"), null, "{\"content\":\"x\"}").andExpect(jsonPath("$.code").value(401));
        // An unknown comment type in the path is refused with 400.
        send(post("/api/www/comment/nothing/" + source + "/create"), u[0], "{\"content\":\"x\"}").andExpect(jsonPath("$.code").value(400));
        // The root id is read back because the database assigns it, and the same reply confirms
        // that the author is the signed-in user.
        Number rootId = read(send(get(base + "/queryList"), null, null)
                .andExpect(jsonPath("$.data.items[0].content").value("first"))
                .andExpect(jsonPath("$.data.items[0].user.id").value(Long.valueOf(u[1]))), "$.data.items[0].id");

        // A reply names the root comment as both its root and its direct parent, and the user
        // being replied to.
        send(post(base + "/create"), u[0], "{\"content\":\"reply\",\"repliedRootId\":" + rootId + ",\"repliedId\":" + rootId + ",\"repliedTo\":" + u[1] + "}");
        // The top-level list still has one row, because the reply is counted in the root's
        // repliedTotal and not as a row of its own.
        send(get(base + "/queryList"), null, null).andExpect(jsonPath("$.data.rowTotal").value(1))
                .andExpect(jsonPath("$.data.items[0].repliedTotal").value(1));
        // Replies are listed under the root's id, each with the comment and user it answers
        // embedded.
        send(get(base + "/" + rootId + "/queryList"), null, null)
                .andExpect(jsonPath("$.data.items[0].content").value("reply"))
                .andExpect(jsonPath("$.data.items[0].repliedComment.content").value("first"))
                .andExpect(jsonPath("$.data.items[0].repliedUser.id").value(Long.valueOf(u[1])));

        // Deletion goes through GET with the id as a parameter.
        send(get(base + "/delete").param("id", rootId.toString()), u[0], null).andExpect(jsonPath("$.data").value(true));
        send(get(base + "/queryList"), null, null).andExpect(jsonPath("$.data.rowTotal").value(0));
        // After the root is deleted, its reply list is empty as well, not only the top-level list.
        send(get(base + "/" + rootId + "/queryList"), null, null).andExpect(jsonPath("$.data.rowTotal").value(0));
    }

    @Test
    void momentsArePostedFoundNearbyByTopicAndDeleted() throws Exception {
        String[] u = user();
        // The topic id is unique, so queryTopic below can only find this test's moment as
        // items[0].
        long topic = System.nanoTime() % 1_000_000_000L;
        send(post("/api/www/moment/create"), u[0], "{\"content\":\"hello\",\"topicId\":" + topic + ",\"latitude\":31.23,\"longitude\":121.47}")
                .andExpect(jsonPath("$.data").value(true));
        // Content made only of whitespace is refused with 400.
        send(post("/api/www/moment/create"), u[0], "{\"content\":\" \"}").andExpect(jsonPath("$.code").value(400));
        // A fresh user has exactly one moment, so items[0] is the one just created.
        Number id = read(send(get("/api/www/moment/queryMyself"), u[0], null).andExpect(jsonPath("$.data.rowTotal").value(1)), "$.data.items[0].id");

        // JsonPath returns small numbers as Integer, which is why the id is compared through
        // intValue.
        send(get("/api/www/moment/querySuggest").param("size", "100"), null, null).andExpect(jsonPath("$.data.items[*].id", hasItem(id.intValue())));
        send(get("/api/www/moment/queryTopic").param("topicId", String.valueOf(topic)), null, null)
                .andExpect(jsonPath("$.data.items[0].content").value("hello"));
        // 1 km away is inside 2km and outside 500m
        send(get("/api/www/moment/queryNearby").param("lat", "31.239").param("lon", "121.47").param("distance", "2km").param("size", "100"), null, null)
                .andExpect(jsonPath("$.data.items[*].id", hasItem(id.intValue())));
        // The 0.009 degree latitude offset is about 0.009 × 111 km, roughly 1 km, so a 500 m
        // radius must exclude the moment.
        List<Object> far = read(send(get("/api/www/moment/queryNearby").param("lat", "31.239").param("lon", "121.47").param("distance", "500m").param("size", "100"), null, null), "$.data.items[*].id");
        assertThat(far).doesNotContain(id.intValue());
        // The moment is read back with its topic, through the owner's token.
        send(get("/api/www/moment/queryById").param("id", id.toString()), u[0], null).andExpect(jsonPath("$.data.topicId").value(topic));

        String[] other = user();
        // A different user's delete is refused with 400, and the moment survives for the owner's
        // delete below.
        send(post("/api/www/moment/delete").param("id", id.toString()), other[0], null).andExpect(jsonPath("$.code").value(400));
        send(post("/api/www/moment/delete").param("id", id.toString()), u[0], null).andExpect(jsonPath("$.data").value(true));
        // After deletion, queryById returns no data rather than an error code.
        send(get("/api/www/moment/queryById").param("id", id.toString()), u[0], null).andExpect(jsonPath("$.data").doesNotExist());

        // south of the equator and west of Greenwich: negative coordinates are places too
        send(post("/api/www/moment/create"), u[0], "{\"content\":\"hola\",\"latitude\":-33.45,\"longitude\":-70.66}")
                .andExpect(jsonPath("$.data").value(true));
        // The first moment is deleted, so the user's only moment, and items[0], is the southern
        // one.
        Number south = read(send(get("/api/www/moment/queryMyself"), u[0], null), "$.data.items[0].id");
        // 0.001 degree of latitude is about 111 m, well inside 2 km, which checks that negative
        // latitude and longitude are handled.
        send(get("/api/www/moment/queryNearby").param("lat", "-33.451").param("lon", "-70.66").param("distance", "2km").param("size", "100"), null, null)
                .andExpect(jsonPath("$.data.items[*].id", hasItem(south.intValue())));
    }

    @Test
    void relationsAndFriendsAreAddedListedAndRemoved() throws Exception {
        String[] u = user();
        String[] friend = user();
        // A nanoTime-derived target keeps earlier runs' relations on other targets from affecting
        // the existence checks.
        String item = String.valueOf(System.nanoTime() % 1_000_000_000L);
        // The two path segments after relation select the kind of relation and the kind of target.
        String base = "/api/www/relation/favorite/datum";
        send(get(base + "/addRelation").param("targetIds", item), u[0], null).andExpect(jsonPath("$.data").value(true));
        send(get(base + "/isExisted").param("targetId", item), u[0], null).andExpect(jsonPath("$.data").value(true));
        // A like on the same target is a separate relation, so the favorite does not count as one.
        send(get("/api/www/relation/like/datum/isExisted").param("targetId", item), u[0], null).andExpect(jsonPath("$.data").value(false));
        send(get(base + "/removeRelation").param("targetIds", item), u[0], null).andExpect(jsonPath("$.data").value(true));
        send(get(base + "/isExisted").param("targetId", item), u[0], null).andExpect(jsonPath("$.data").value(false));
        // Adding again after removal must bring the relation back.
        send(get(base + "/addRelation").param("targetIds", item), u[0], null);
        send(get(base + "/isExisted").param("targetId", item), u[0], null).andExpect(jsonPath("$.data").value(true));

        // The friend is addressed by user id, the second element returned by the user helper.
        send(post("/api/www/relation/friendship/createFriend").param("friendIds", friend[1]), u[0], null).andExpect(jsonPath("$.data").value(true));
        send(post("/api/www/relation/friendship/queryFriendList"), u[0], null)
                .andExpect(jsonPath("$.data.items[0].userId").value(Long.valueOf(friend[1])))
                .andExpect(jsonPath("$.data.items[0].friend.id").value(Long.valueOf(friend[1])));
        // The same row appears in reverse on the other account's follow list, which names the
        // first user.
        send(post("/api/www/relation/friendship/queryFollowList"), friend[0], null)
                .andExpect(jsonPath("$.data.items[0].follow.id").value(Long.valueOf(u[1])));
        send(post("/api/www/relation/friendship/removeFriend").param("friendIds", friend[1]), u[0], null);
        // Removal empties the friend list.
        send(post("/api/www/relation/friendship/queryFriendList"), u[0], null).andExpect(jsonPath("$.data.rowTotal").value(0));
        send(post("/api/www/relation/friendship/createFriend").param("friendIds", friend[1]), u[0], null);
        // Adding again after removal leaves exactly one row, not two.
        send(post("/api/www/relation/friendship/queryFriendList"), u[0], null).andExpect(jsonPath("$.data.rowTotal").value(1));
    }

    @Test
    void platesAndTopicsAreCreatedAndShown() throws Exception {
        String[] u = user();
        String title = "plate" + System.nanoTime();
        // The tags array is sent as JSON, and querySuggest returns it joined as "a,b".
        send(post("/api/www/discuss/plate/create"), u[0], "{\"title\":\"" + title + "\",\"tags\":[\"a\",\"b\"]}").andExpect(jsonPath("$.data").value(true));
        // An empty title is refused with 400.
        send(post("/api/www/discuss/plate/create"), u[0], "{\"title\":\"\"}").andExpect(jsonPath("$.code").value(400));
        // Searching by the unique title makes items[0] the plate just created.
        Number plateId = read(send(get("/api/www/discuss/plate/querySuggest").param("title", title), u[0], null)
                .andExpect(jsonPath("$.data.items[0].tags").value("a,b")), "$.data.items[0].id");
        // The plate comes back with its creator embedded as user.
        send(get("/api/www/discuss/plate/queryById").param("id", plateId.toString()), u[0], null)
                .andExpect(jsonPath("$.data.title").value(title))
                .andExpect(jsonPath("$.data.user.id").value(Long.valueOf(u[1])));

        send(post("/api/www/discuss/topic/create"), u[0], "{\"title\":\"t1\",\"content\":\"body\",\"plateId\":" + plateId + "}");
        // The new plate holds only this topic, so the total is 1.
        Number topicId = read(send(get("/api/www/discuss/topic/querySuggest").param("plateId", plateId.toString()), u[0], null)
                .andExpect(jsonPath("$.data.rowTotal").value(1)), "$.data.items[0].id");
        // A comment posted on the topic's id under the topic comment type counts toward the
        // topic's commentTotal.
        send(post("/api/www/comment/topic/" + topicId + "/create"), u[0], "{\"content\":\"c\"}");
        send(get("/api/www/discuss/topic/queryById").param("id", topicId.toString()), u[0], null)
                .andExpect(jsonPath("$.data.content").value("body"))
                .andExpect(jsonPath("$.data.plate.title").value(title))
                .andExpect(jsonPath("$.data.commentTotal").value(1));
        // Reading a topic without a token gives code 401.
        send(get("/api/www/discuss/topic/queryById").param("id", topicId.toString()), null, null).andExpect(jsonPath("$.code").value(401));
    }

    @Test
    void venuePageDataIsFoundByPageUuid() throws Exception {
        // The page is saved through the service, skipping any HTTP create route, and lookup is by
        // its unique uuid.
        VenuePage page = new VenuePage();
        page.setUuid("page" + System.nanoTime());
        page.setAppId(Long.valueOf(APP));
        page.setName("home");
        page.setState(1);
        page.setEnabled(1);
        venuePageService.save(page);
        // The page id is a query parameter, and the body is an empty JSON object.
        send(post("/api/www/venue/queryPageData").param("pageId", page.getUuid()), null, "{}")
                .andExpect(jsonPath("$.data.pageId").value(page.getUuid()))
                .andExpect(jsonPath("$.data.page.name").value("home"));
        // A blank page id and an unknown page id are both refused with 400.
        send(post("/api/www/venue/queryPageData").param("pageId", " "), null, "{}").andExpect(jsonPath("$.code").value(400));
        send(post("/api/www/venue/queryPageData").param("pageId", "missing"), null, "{}").andExpect(jsonPath("$.code").value(400));
    }

    @Test
    void securitySignUpSignInWithTokenAndSignOut() throws Exception {
        String email = email();
        String signUp = "{\"account\":\"" + email + "\",\"password\":\"pw9\",\"nickname\":\"n\",\"captcha\":\"";
        // A wrong captcha is refused with this exact message.
        send(post("/api/www/security/signUp"), null, signUp + "00000\"}").andExpect(jsonPath("$.message").value("验证码错误"));
        send(post("/api/www/security/signUp"), null, signUp + captcha(email, "signUp") + "\"}").andExpect(jsonPath("$.data").value(true));
        // A fresh code is fetched for the second attempt, so the only reason left for refusal is
        // the account already registered.
        send(post("/api/www/security/signUp"), null, signUp + captcha(email, "signUp") + "\"}").andExpect(jsonPath("$.message").value("账号已被注册"));

        // A wrong password is refused with its own message, before any token is issued.
        send(post("/api/www/security/signIn"), null, "{\"account\":\"" + email + "\",\"password\":\"bad\"}").andExpect(jsonPath("$.message").value("密码不正确"));
        // The signed-in data is read as a map of strings, so the token and user_id values must
        // both be JSON strings.
        Map<String, String> token = read(send(post("/api/www/security/signIn"), null, "{\"account\":\"" + email + "\",\"password\":\"pw9\"}")
                .andExpect(jsonPath("$.data.account").value(email)), "$.data");
        // Three dot-separated runs of word characters and hyphens, the JSON Web Token shape.
        assertThat(token.get("token")).matches("[\\w-]+\\.[\\w-]+\\.[\\w-]+");
        assertThat(token.get("user_id")).matches("\\d+");

        // "13" plus nine zero-padded digits makes an 11-digit number. For example, a remainder of
        // 42 gives 13000000042.
        String phone = "13" + String.format("%09d", System.nanoTime() % 1_000_000_000L);
        // A phone account signs in with a captcha alone, with no password and no prior sign-up.
        send(post("/api/www/security/signIn"), null, "{\"account\":\"" + phone + "\",\"captcha\":\"" + captcha(phone, "signIn") + "\"}")
                .andExpect(jsonPath("$.data.account").value(phone));
        // Sign-out without a token still answers true.
        send(get("/api/www/security/signOut"), null, null).andExpect(jsonPath("$.data").value(true));
    }

    @Test
    void storedQueryTemplateRunsForSignedInUsers() throws Exception {
        String[] u = user();
        String title = "tpl" + System.nanoTime();
        send(post("/api/www/discuss/plate/create"), u[0], "{\"title\":\"" + title + "\"}");
        Number plateId = read(send(get("/api/www/discuss/plate/querySuggest").param("title", title), u[0], null), "$.data.items[0].id");
        // The var parameter is JSON text that JsonParamConfigure turns into a Map, and the
        // template result comes back as a JSON string in data.
        String json = read(send(post("/api/www/graphql/data/queryTemplate").param("key", "getPlateMiniViewById")
                .param("var", "{\"id\":" + plateId + "}"), u[0], null), "$.data");
        assertThat(json).contains("\"title\":\"" + title + "\"");
        // The same template request without a token gives code 401.
        send(post("/api/www/graphql/data/queryTemplate").param("key", "getPlateMiniViewById"), null, null).andExpect(jsonPath("$.code").value(401));
    }

    @Test
    void graphqlFieldsOfCommentRelationAndTopicFetchers() throws Exception {
        String[] u = user();
        long source = System.nanoTime() % 1_000_000_000L;
        // One comment and one like on the same source give the counts of 1 asserted below.
        send(post("/api/www/comment/datum/" + source + "/create"), u[0], "{\"content\":\"g\"}");
        send(get("/api/www/relation/like/datum/addRelation").param("targetIds", String.valueOf(source)), u[0], null);
        String title = "gq" + System.nanoTime();
        send(post("/api/www/discuss/plate/create"), u[0], "{\"title\":\"" + title + "\"}");
        Number plateId = read(send(get("/api/www/discuss/plate/querySuggest").param("title", title), u[0], null), "$.data.items[0].id");
        send(post("/api/www/discuss/topic/create"), u[0], "{\"title\":\"t\",\"plateId\":" + plateId + "}");

        // a holds the comment fetcher arguments and r the relation fetcher arguments. Both point
        // at the source above, under the app key used over HTTP.
        String a = "appId: " + APP + ", type: 2, sourceId: " + source;
        String r = "appId: " + APP + ", type: 2, itemType: 2, itemId: " + source;
        // The query runs in-process, so it needs no token. Each fetcher gets the arguments built
        // above.
        Map<String, Object> data = dgsQueryExecutor.execute("{ getCommentTotal(" + a + ") getRepliedTotal(" + a + ", repliedRootId: 0)"
                + " getCommentRecentUserIds(" + a + ", size: 5) getCommentRecentUserList(" + a + ", size: 5) { id }"
                + " getRelationExist(" + r + ", visitorId: " + u[1] + ") getRelationTotal(" + r + ")"
                + " getRelationRecentUserIds(" + r + ", size: 5) getPlateTopicTotal(appId: " + APP + ", plateId: " + plateId + ")"
                + " getPlateById(id: " + plateId + ") { title } getPlateByIds(ids: [" + plateId + "]) { id } }").getData();
        // The only comment was created without a repliedRootId, and the assertion expects it to be
        // counted by getRepliedTotal with repliedRootId 0. Totals come back as Long.
        assertThat(data).containsEntry("getCommentTotal", 1L).containsEntry("getRepliedTotal", 1L)
                .containsEntry("getRelationExist", true).containsEntry("getRelationTotal", 1L).containsEntry("getPlateTopicTotal", 1L);
        // The signed-in user made both the comment and the like, so each recent-user list is
        // exactly that one id.
        assertThat(data.get("getCommentRecentUserIds")).isEqualTo(List.of(Long.valueOf(u[1])));
        assertThat(data.get("getRelationRecentUserIds")).isEqualTo(List.of(Long.valueOf(u[1])));
        assertThat(data.get("getCommentRecentUserList").toString()).contains(u[1]);
        assertThat(data.get("getPlateById").toString()).contains(title);

        // Fixed id 1 may or may not exist, so only the presence of each field in data is checked,
        // not its contents.
        String ids = dgsQueryExecutor.executeAndExtractJsonPath("{ getRelationByIds(ids: [1]) { id } getFrienderByIds(ids: [1]) { id }"
                + " getFollowerByIds(ids: [1]) { id } getCommentByIds(ids: [1]) { id } getPlateTopicByIds(ids: [1]) { id } }", "$.data").toString();
        assertThat(ids).contains("getRelationByIds").contains("getPlateTopicByIds");
    }
}
