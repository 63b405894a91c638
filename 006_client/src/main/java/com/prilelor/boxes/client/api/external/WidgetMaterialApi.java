/*
 * Declares the single HTTP contract for reading material data: a POST to /material/queryData takes
 * a validated JSON body and returns an ApiResult holding a list of ThrowItemView. The Swagger
 * annotations only document the call and change nothing at runtime.
 */
package com.prilelor.boxes.client.api.external;

import com.prilelor.boxes.client.model.query.ThrowBrickQuery;
import com.prilelor.boxes.client.model.query.ThrowDataQuery;
import com.prilelor.boxes.client.model.view.ThrowItemView;
import com.spring.boxes.dollar.support.ApiResult;

import io.swagger.annotations.ApiImplicitParam;
import io.swagger.annotations.ApiImplicitParams;
import io.swagger.annotations.ApiOperation;

import jakarta.validation.Valid;

import java.util.List;

import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;

public interface WidgetMaterialApi {
    /**
     * The Swagger example shows the body as a JSON array of objects, each with a brickKey and a
     * nested brickArgs map.
     */
    @PostMapping("/material/queryData")
    @ApiOperation("查询资源位数据")
    @ApiImplicitParams({@ApiImplicitParam(name = "appKey", value = "应用Key", dataTypeClass = String.class),
            @ApiImplicitParam(name = "entry", value = "查询条件", dataTypeClass = ThrowBrickQuery.class,
                    example = " [{\n" + "        \"brickKey\": \"1nrAHcQ1AcA\",\n" + "        \"brickArgs\" : {\n"
                            + "            \"id\": 114\n" + "        }\n" + "    }]")})
    ApiResult<List<ThrowItemView>> queryMaterial(@Valid @RequestBody ThrowDataQuery entry);
}
