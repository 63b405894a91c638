/*
 * Declares one Spring MVC POST endpoint that takes a JSON body of AbView.Input, checks it with
 * bean validation, and returns AbView.Output wrapped in ApiResult.
 */
package com.prilelor.boxes.client.api.external;

import com.spring.boxes.dollar.support.ApiResult;
import com.spring.boxes.dollar.term.AbView;

import jakarta.validation.Valid;

import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;

public interface AbApi {

    @PostMapping("/ab/execute")
    ApiResult<AbView.Output> abExecute(@RequestBody @Valid AbView.Input entry);

}
