/*
 * Loads enabled proxies of one HTTP type and tests whether a given proxy can reach an external
 * page. getProxy runs a blocking query through IProxyService, and isAvailable makes a single
 * blocking request through the proxy; both run on the caller's thread, with no executor involved.
 */
package com.prilelor.boxes.mould.nebula.fetcher.async;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.prilelor.boxes.mould.nebula.entity.Proxy;
import com.prilelor.boxes.mould.nebula.service.IProxyService;
import com.spring.boxes.dollar.enums.EnableEnum;
import com.spring.boxes.dollar.enums.HttpTypeEnum;

import java.util.List;

import org.jsoup.Jsoup;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

/**
 * 代理查询与可用性检测
 */
@Lazy
@Service
public class ProxyTrunkApi {

    private static final Logger log = LoggerFactory.getLogger(ProxyTrunkApi.class);

    @Autowired
    private IProxyService proxyService;

    /**
     * 条件查询
     *
     * @return List<Proxy>
     */
    public List<Proxy> getProxy(HttpTypeEnum httpType) {
        LambdaQueryWrapper<Proxy> wp = Wrappers.lambdaQuery();
        // Both conditions are combined with AND: the type column must equal the enum constant's
        // name, and enabled must equal EnableEnum.ENABLED's value. A null httpType fails at name()
        // before any query runs.
        wp.eq(Proxy::getType, httpType.name()).eq(Proxy::getEnabled, EnableEnum.ENABLED.getValue());
        List<Proxy> list = proxyService.list(wp);
        return list;
    }

    /**
     * 检测代理是否可用
     *
     * @return boolean
     */
    public boolean isAvailable(Proxy proxy) {
        try {
            long st = System.currentTimeMillis();
            // ignoreHttpErrors makes any HTTP status count as reachable, so only an exception,
            // such as passing the 3000 ms timeout or a refused connection, leads to false.
            Jsoup.connect("https://www.baidu.com").ignoreContentType(true)
                    .ignoreHttpErrors(true).timeout(3000)
                    .proxy(proxy.getIp(), proxy.getPort()).execute();
            // Latency is the wall-clock time around the whole request: start 1000 and end 1250
            // logs 250.
            log.debug("检测代理：{}:{},延迟:{}", proxy.getIp(), proxy.getPort(), System.currentTimeMillis() - st);
        } catch (Exception e) {
            // Every exception is logged as a timeout, whatever its real cause.
            log.debug("检测代理：{}:{},超时", proxy.getIp(), proxy.getPort());
            return false;
        }
        return true;
    }
}
