/*
 * Exercises the running application end to end: MockMvc drives the HTTP routes for captchas,
 * sign-up and sign-in, account updates, user lists and the admin routes, and DgsQueryExecutor runs
 * GraphQL queries in-process. Captcha codes are fetched by asking for one over HTTP and then
 * reading the stored value straight from Redis. The send, signUp and signIn helpers chain in that
 * order: signUp first obtains a signUp code, and signIn returns the Sa-Token value that later
 * calls pass in the satoken header. Accounts are made unique from System.nanoTime, so tests share
 * the database and Redis without relying on earlier rows.
 */
package com.prilelor.boxes;

import com.jayway.jsonpath.JsonPath;
import com.netflix.graphql.dgs.DgsQueryExecutor;
import com.prilelor.boxes.mould.entity.PersonRole;
import com.prilelor.boxes.mould.service.IPersonRoleService;

import graphql.ExecutionResult;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.data.redis.core.StringRedisTemplate;
import org.springframework.http.MediaType;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.ResultActions;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;

import java.time.LocalDateTime;
import java.util.Collections;

import static org.assertj.core.api.Assertions.assertThat;
import static org.hamcrest.Matchers.hasItems;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

/**
 * The six jobs of 003_boxes (captcha, sign-up/in, own account, people lists, admin, GraphQL).
 * Captcha codes are read from Redis, as the program sends no SMS or mail.
 */
@SpringBootTest
@AutoConfigureMockMvc
class Part003JobsTest {

    /**
     * Serves every HTTP call in these tests against the started application context.
     */
    @Autowired
    private MockMvc mockMvc;
    /**
     * Used only to read captcha codes back under keys of the form "_captcha:<account>:<function>".
     */
    @Autowired
    private StringRedisTemplate redis;
    /**
     * Grants roles directly to a new user, skipping the admin routes that would themselves need a
     * role.
     */
    @Autowired
    private IPersonRoleService personRoleService;
    /**
     * Runs GraphQL query strings without going through HTTP.
     */
    @Autowired
    private DgsQueryExecutor dgsQueryExecutor;

    private static String email() {
        return "u" + System.nanoTime() + "@test.com";
    }

    /**
     * Gives an 11-digit number starting "13": the clock is cut to its last nine digits and
     * zero-padded, so nanoTime 5_000_000_123_456 leaves 123456 and yields "13000123456".
     */
    private static String phone() {
        return "13" + String.format("%09d", System.nanoTime() % 1_000_000_000L);
    }

    /**
     * Asks for a code and expects data to be true before reading Redis; the returned value is
     * whatever is stored under "_captcha:account:function", or null if nothing is stored there.
     */
    private String captcha(String account, String func) throws Exception {
        mockMvc.perform(get("/api/www/captcha/text/getCode").param("account", account).param("function", func))
                .andExpect(jsonPath("$.data").value(true));
        return redis.opsForValue().get("_captcha:" + account + ":" + func);
    }

    /**
     * Attaches the satoken header only when a token is given, and returns the ResultActions so
     * callers can chain their own expectations.
     */
    private ResultActions send(MockHttpServletRequestBuilder request, String token, String json) throws Exception {
        if (token != null) {
            request.header("satoken", token);
        }
        // Content type and body are set only when JSON is passed, so the GET calls go out with no
        // body.
        return mockMvc.perform(json == null ? request : request.contentType(MediaType.APPLICATION_JSON).content(json));
    }

    /**
     * The captcha call sits inside the body expression, so the signUp code is requested and read
     * before the sign-up POST is sent.
     */
    private long signUp(String email, String password) throws Exception {
        String body = send(post("/api/www/user/signUp"), null, "{\"account\":\"" + email + "\",\"password\":\"" + password
                + "\",\"captcha\":\"" + captcha(email, "signUp") + "\"}").andReturn().getResponse().getContentAsString();
        // The id is read as Number and widened to long because JsonPath may hand back either an
        // Integer or a Long depending on its size.
        return ((Number) JsonPath.read(body, "$.data")).longValue();
    }

    /**
     * Signs in by password alone and returns the token found at $.data.tokenValue.
     */
    private String signIn(String email, String password) throws Exception {
        String body = send(post("/api/www/user/signIn"), null, "{\"account\":\"" + email + "\",\"password\":\"" + password + "\"}")
                .andReturn().getResponse().getContentAsString();
        return JsonPath.read(body, "$.data.tokenValue");
    }

    @Test
    void captchaCodesAreStoredRefusedWhileLiveAndDrawn() throws Exception {
        // An account that is neither a phone number nor an address is expected to be refused with
        // code 400.
        mockMvc.perform(get("/api/www/captcha/text/getCode").param("account", "not-an-account"))
                .andExpect(jsonPath("$.code").value(400));
        String account = phone();
        // A stored phone code is expected to be exactly five digits.
        assertThat(captcha(account, "signIn")).matches("\\d{5}");
        // This second request carries no function parameter and is expected to be refused with the
        // "code still valid" message while the signIn code from the line above is live.
        mockMvc.perform(get("/api/www/captcha/text/getCode").param("account", account))
                .andExpect(jsonPath("$.message").value("当前验证码在有效期"));

        // The image captcha is keyed by the HTTP session, so a fixed MockHttpSession is used and
        // its id is then used to build the Redis key.
        MockHttpSession session = new MockHttpSession();
        byte[] image = mockMvc.perform(get("/api/www/captcha/image/getCode").session(session))
                .andExpect(content().contentType("image/gif")).andReturn().getResponse().getContentAsByteArray();
        assertThat(image).isNotEmpty();
        // The image code is expected under "_captcha:_captcha:<sessionId>:signIn", with the prefix
        // written twice, and its value is five characters long.
        assertThat(redis.opsForValue().get("_captcha:_captcha:" + session.getId() + ":signIn")).hasSize(5);
    }

    @Test
    void signUpSignInProfileAndLogout() throws Exception {
        String email = email();
        long userId = signUp(email, "pw1");
        assertThat(userId).isPositive();
        // Reuses the signUp code already in Redis instead of requesting a new one, so the only
        // reason for refusal is that the address is already registered.
        send(post("/api/www/user/signUp"), null, "{\"account\":\"" + email + "\",\"password\":\"x\",\"captcha\":\""
                + redis.opsForValue().get("_captcha:" + email + ":signUp") + "\"}").andExpect(jsonPath("$.message").value("账号已被注册"));
        send(post("/api/www/user/signIn"), null, "{\"account\":\"" + email + "\",\"password\":\"bad\"}")
                .andExpect(jsonPath("$.message").value("密码不正确"));
        String token = signIn(email, "pw1");
        send(get("/api/www/user/queryProfile"), token, null).andExpect(jsonPath("$.data.id").value(userId));
        send(get("/api/www/user/isLogin"), token, null).andExpect(jsonPath("$.data").value(true));
        // Once logout is accepted, the same token must report isLogin as false on the next line.
        send(get("/api/www/user/logout"), token, null).andExpect(jsonPath("$.data").value(true));
        send(get("/api/www/user/isLogin"), token, null).andExpect(jsonPath("$.data").value(false));

        // a phone signs in with its captcha alone, and is registered on the way
        String phone = phone();
        // No password is sent: the phone number and its signIn code alone must return a token.
        send(post("/api/www/user/signIn"), null, "{\"account\":\"" + phone + "\",\"captcha\":\"" + captcha(phone, "signIn") + "\"}")
                .andExpect(jsonPath("$.data.tokenValue").isNotEmpty());

        // an address with a dot and a phone starting 16 are accounts too
        String dotted = "first.last" + System.nanoTime() + "@test.com";
        assertThat(signUp(dotted, "pw1")).isPositive();
        assertThat(signIn(dotted, "pw1")).isNotBlank();
        // Swaps the leading "13" for "16"; for example "13000123456" becomes "16000123456".
        String phone16 = "16" + phone().substring(2);
        send(post("/api/www/user/signIn"), null, "{\"account\":\"" + phone16 + "\",\"captcha\":\"" + captcha(phone16, "signIn") + "\"}")
                .andExpect(jsonPath("$.data.tokenValue").isNotEmpty());
    }

    @Test
    void ownAccountNeedsSignInAndUpdatesWithCaptchas() throws Exception {
        // With no token, the avatar route is expected to answer 401 before any other check.
        send(post("/api/www/user/avatar/update"), null, "{\"avatar\":\"a.png\"}").andExpect(jsonPath("$.code").value(401));
        String email = email();
        long userId = signUp(email, "pw1");
        String token = signIn(email, "pw1");
        send(post("/api/www/user/userInfo/update"), token, "{\"signature\":\"mine\",\"nickname\":\"nick\"}").andExpect(jsonPath("$.data").value(true));
        // Sends only the avatar, and the query that follows checks that the signature set one line
        // earlier is still there.
        send(post("/api/www/user/avatar/update"), token, "{\"avatar\":\"a.png\"}").andExpect(jsonPath("$.data").value(true));
        // a partial update keeps the user's own signature
        send(get("/api/www/user/userInfo/query").param("userId", String.valueOf(userId)), token, null)
                .andExpect(jsonPath("$.data.avatar").value("a.png"))
                .andExpect(jsonPath("$.data.signature").value("mine"));

        String phone = phone();
        // "00000x" can never match a five-digit code, so this isolates the wrong-captcha message.
        send(post("/api/www/user/phone/update"), token, "{\"account\":\"" + phone + "\",\"captcha\":\"00000x\"}")
                .andExpect(jsonPath("$.message").value("验证码错误"));
        // Each update uses its own function name in the key: update_phone here, update_email and
        // update_password below.
        send(post("/api/www/user/phone/update"), token, "{\"account\":\"" + phone + "\",\"captcha\":\"" + captcha(phone, "update_phone") + "\"}")
                .andExpect(jsonPath("$.data").value(true));
        String newEmail = email();
        send(post("/api/www/user/email/update"), token, "{\"account\":\"" + newEmail + "\",\"captcha\":\"" + captcha(newEmail, "update_email") + "\"}")
                .andExpect(jsonPath("$.data").value(true));

        send(post("/api/www/user/password/updateByPassword"), token, "{\"oldPassword\":\"bad\",\"newPassword\":\"pw2\"}")
                .andExpect(jsonPath("$.message").value("历史密码错误"));
        send(post("/api/www/user/password/updateByPassword"), token, "{\"oldPassword\":\"pw1\",\"newPassword\":\"pw2\"}")
                .andExpect(jsonPath("$.data").value(true));
        // Different password and rePassword values are expected to be refused before anything is
        // written.
        send(post("/api/www/user/password/updateByUserId"), token, "{\"password\":\"pw3\",\"rePassword\":\"pw4\"}")
                .andExpect(jsonPath("$.message").value("两次密码不一致"));
        send(post("/api/www/user/password/updateByUserId"), token, "{\"password\":\"pw3\",\"rePassword\":\"pw3\"}")
                .andExpect(jsonPath("$.data").value(true));
        // Codes for update_password are requested separately for the new address and for the new
        // phone, and each reset uses its own code.
        send(post("/api/www/user/password/updateByEmail"), token, "{\"account\":\"" + newEmail + "\",\"password\":\"pw4\",\"captcha\":\""
                + captcha(newEmail, "update_password") + "\"}").andExpect(jsonPath("$.data").value(true));
        send(post("/api/www/user/password/updateByPhone"), token, "{\"account\":\"" + phone + "\",\"password\":\"pw5\",\"captcha\":\""
                + captcha(phone, "update_password") + "\"}").andExpect(jsonPath("$.data").value(true));
        // Signing in to the new address with pw5 is expected to succeed. pw5 was set through the
        // phone route, so this shows that both the phone and the address now point at the same
        // account.
        assertThat(signIn(newEmail, "pw5")).isNotBlank();
    }

    @Test
    void peopleListsPageUsers() throws Exception {
        String email = email();
        long userId = signUp(email, "pw1");
        // The nickname is built from the new id, so the suggest search is expected to match
        // exactly one row.
        String nickname = "n" + userId;
        send(post("/api/www/user/userInfo/update"), signIn(email, "pw1"), "{\"nickname\":\"" + nickname + "\"}");
        mockMvc.perform(get("/api/www/user/suggest/queryUserList").param("nickname", nickname))
                .andExpect(jsonPath("$.data.rowTotal").value(1))
                .andExpect(jsonPath("$.data.items[0].id").value(userId));
        // Expects the user just created to be first in the newest list, which assumes no other
        // sign-up happened in between.
        mockMvc.perform(get("/api/www/user/newest/queryUserList").param("size", "1"))
                .andExpect(jsonPath("$.data.items[0].id").value(userId));
        // The nearby list is checked only for returning one item when size is 1.
        mockMvc.perform(get("/api/www/user/nearby/queryUserList").param("size", "1"))
                .andExpect(jsonPath("$.data.items.length()").value(1));
    }

    @Test
    void adminRoutesNeedTheirPermission() throws Exception {
        // With no token the admin route answers 401; with a token but no role it answers 403.
        mockMvc.perform(get("/api/wms/person/queryList")).andExpect(jsonPath("$.code").value(401));
        String email = email();
        long userId = signUp(email, "pw1");
        String token = signIn(email, "pw1");
        send(get("/api/wms/person/queryList"), token, null).andExpect(jsonPath("$.code").value(403));

        // Role 1002 is granted through the service; the profile checks below expect it to bring
        // the person-admin and resource rights.
        personRoleService.upsertBatch(userId, Collections.singletonList(1002L), LocalDateTime.now());
        send(get("/api/wms/person/queryList").param("email", email), token, null)
                .andExpect(jsonPath("$.data.items[0].email").value(email));
        // The role list marks the granted role with checked set to true.
        send(get("/api/wms/person/role/list").param("userId", String.valueOf(userId)), token, null)
                .andExpect(jsonPath("$.data[?(@.id == 1002)].checked").value(true));
        // the menu comes as a tree under 系统管理, and an unknown role or resource is no row
        send(get("/api/www/user/queryProfile"), token, null)
                .andExpect(jsonPath("$.data.resources.length()").value(1))
                .andExpect(jsonPath("$.data.resources[0].children[*].id", hasItems(2, 4, 6)));
        // An unknown id is expected to give code 200 with no data field, not an error.
        send(get("/api/wms/role/queryById").param("id", "999999999"), token, null).andExpect(jsonPath("$.code").value(200))
                .andExpect(jsonPath("$.data").doesNotExist());
        send(get("/api/wms/resources/queryById").param("id", "999999999"), token, null).andExpect(jsonPath("$.code").value(200))
                .andExpect(jsonPath("$.data").doesNotExist());
        String role = "r" + userId;
        // Creates a role named after the user and linked to resources 2 and 3; it is sent as a GET
        // with a JSON body.
        send(get("/api/wms/role/updateData"), token, "{\"name\":\"" + role + "\",\"type\":1,\"resourceIds\":[2,3]}")
                .andExpect(jsonPath("$.data").value(true));
        // The (Object) cast makes String.valueOf pick its Object overload for the generic JsonPath
        // result, not an overload such as char[].
        String roleId = String.valueOf((Object) JsonPath.read(send(get("/api/wms/role/queryList").param("name", role), token, null)
                .andReturn().getResponse().getContentAsString(), "$.data.items[0].id"));
        // Resource 3 was linked and resource 4 was not, so their checked flags are expected to be
        // true and false.
        send(get("/api/wms/role/resources/list").param("roleId", roleId), token, null)
                .andExpect(jsonPath("$.data[?(@.id == 3)].checked").value(true))
                .andExpect(jsonPath("$.data[?(@.id == 4)].checked").value(false));
        // This list is expected as a top-level array rather than a paged object.
        send(get("/api/wms/resources/queryList").param("name", "用户管理"), token, null)
                .andExpect(jsonPath("$[0].permission").value("admin:person:view"));

        // the admin gives itself only the new role: the person rights stay, the resources rights go
        send(post("/api/wms/person/updateRole"), token, "{\"id\":" + userId + ",\"email\":\"" + email + "\",\"roleIds\":[" + roleId + "]}")
                .andExpect(jsonPath("$.data").value(true));
        // With only the new role left, reading a person still works but reading a resource gives
        // 403, as the line below expects.
        send(get("/api/wms/person/queryById").param("id", String.valueOf(userId)), token, null).andExpect(jsonPath("$.data.id").value(userId));
        send(get("/api/wms/resources/queryById").param("id", "2"), token, null).andExpect(jsonPath("$.code").value(403));
    }

    @Test
    void graphqlFieldsServeTheRows() throws Exception {
        long userId = signUp(email(), "pw1");
        personRoleService.upsertBatch(userId, Collections.singletonList(1003L), LocalDateTime.now());
        // Fetches the id of the user-role link row just written, so the PersonRole fields can be
        // queried by id.
        long linkId = personRoleService.lambdaQuery().eq(PersonRole::getUserId, userId).one().getId();
        String query = "{ getPersonById(id: " + userId + ") { id } getPersonByIds(ids: [" + userId + "]) { id }"
                + " getPersonRoleById(id: " + linkId + ") { roleId } getPersonRoleByIds(ids: [" + linkId + "]) { userId }"
                + " getRoleById(id: 1001) { id } getRoleByIds(ids: [1002, 1003]) { id }"
                + " getResourcesById(id: 2) { permission } getResourcesByIds(ids: [1, 2]) { id }"
                + " getRoleResourcesById(id: 1) { roleId } getRoleResourcesByIds(ids: [1, 2]) { resourcesId } }";
        // Ten fields run in one query, and there must be no errors at all.
        ExecutionResult result = dgsQueryExecutor.execute(query);
        assertThat(result.getErrors()).isEmpty();
        // Matches against the toString of the result maps, so each expected piece uses the
        // "{key=value}" and "[...]" forms that Java's Map and List print.
        assertThat(result.getData().toString()).contains("getPersonById={id=" + userId + "}", "getPersonRoleById={roleId=1003}",
                "getPersonRoleByIds=[{userId=" + userId + "}]", "getRoleByIds=[{id=1002}, {id=1003}]",
                "permission=admin:person:view", "getRoleResourcesById={roleId=1002}");
    }
}
