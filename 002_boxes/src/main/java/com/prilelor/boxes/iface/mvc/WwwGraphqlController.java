/*
 * Runs a named query template for a logged-in user and returns the result as a string. The handler
 * requires Shiro authentication and then also checks that ScopeKey gives a positive user id. Only
 * then does it forward the template key and the optional variables to DgsQueryIFace.queryTemplate.
 */
package com.prilelor.boxes.iface.mvc;

import com.prilelor.boxes.iface.server.DgsQueryIFace;
import com.spring.boxes.dollar.support.ApiException;
import com.spring.boxes.dollar.support.ApiResult;
import com.spring.boxes.dollar.support.ApiStatus;
import com.spring.boxes.dollar.term.ScopeKey;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiImplicitParam;
import io.swagger.annotations.ApiImplicitParams;
import io.swagger.annotations.ApiOperation;

import java.util.Map;

import org.apache.shiro.authz.annotation.RequiresAuthentication;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@Api(tags = "数据服务(Api)")
@RestController
@RequestMapping("/api/www/graphql/")
public class WwwGraphqlController {

    private static final Logger log = LoggerFactory.getLogger(WwwGraphqlController.class);

    @Autowired
    private DgsQueryIFace dgsQueryIFace;

    @ApiOperation("数据服务")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "key", value = "查询模板", dataTypeClass = String.class),
            @ApiImplicitParam(name = "var", value = "查询参数", dataTypeClass = Map.class),
    })
    @RequiresAuthentication
    @PostMapping("/data/queryTemplate")
    public ApiResult<?> queryTemplate(
            @RequestParam(name = "key") String templateKey,
            @RequestParam(name = "var", required = false) Map<String, Object> variables) {
        // A non-positive user id ends the request with UNAUTHORIZED before the template is run,
        // even after the Shiro annotation has passed.
        long userId = ScopeKey.getUserId();
        if (userId <= 0) {
            throw new ApiException(ApiStatus.Status.UNAUTHORIZED, "会话过期，请重新登录");
        }
        // variables is null when var is absent; the returned string is wrapped unchanged, so the
        // payload format depends entirely on the template.
        String body = dgsQueryIFace.queryTemplate(templateKey, variables);
        return ApiResult.success(body);
    }
}
