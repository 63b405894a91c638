/*
 * Declares three GET endpoints that each return a generated string in an ApiResult: a nickname, an
 * avatar and a signature. Each endpoint is reachable under two paths.
 */
package com.prilelor.boxes.client.api.external;

import com.spring.boxes.dollar.support.ApiResult;

import io.swagger.annotations.ApiOperation;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestParam;

public interface AiGcApi {

    /**
     * The sex parameter is optional. When it is absent, the default "-1" is converted to the int
     * -1, and a non-numeric value fails binding before the method runs.
     */
    @ApiOperation("生成昵称")
    @GetMapping({"/provider/nickname", "/people/getNickName"})
    ApiResult<String> getNickname(@RequestParam(name = "sex", required = false, defaultValue = "-1") int sex);

    @ApiOperation("生成头像")
    @GetMapping({"/provider/avatar", "/people/getAvatar"})
    ApiResult<String> getAvatar(@RequestParam(name = "sex", required = false, defaultValue = "-1") int sex);

    @ApiOperation("生成签名")
    @GetMapping({"/provider/signature", "/people/getSignature"})
    ApiResult<String> getSignature(@RequestParam(name = "sex", required = false, defaultValue = "-1") int sex);

}
