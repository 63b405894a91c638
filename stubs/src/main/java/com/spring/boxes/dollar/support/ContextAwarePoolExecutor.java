// Stand-in for the in-house framework, written from its callers.
package com.spring.boxes.dollar.support;

import org.slf4j.MDC;
import org.springframework.scheduling.concurrent.ThreadPoolTaskExecutor;
import org.springframework.web.context.request.RequestAttributes;
import org.springframework.web.context.request.RequestContextHolder;

import java.util.Map;

/**
 * A thread pool whose tasks run with the submitting thread's request attributes (RequestContextHolder)
 * and logging context (MDC), so request-scoped lookups keep working inside the task. Not a component:
 * the program's wiring declares the bean and sizes the pool.
 */
public class ContextAwarePoolExecutor extends ThreadPoolTaskExecutor {

    private static final long serialVersionUID = 1L;

    /**
     * Defaults (the wiring may change them before start): a pool wide enough for tasks that wait on
     * other tasks of the same pool.
     */
    public ContextAwarePoolExecutor() {
        setCorePoolSize(Math.max(16, 4 * Runtime.getRuntime().availableProcessors()));
        setThreadNamePrefix("context-aware-");
        setTaskDecorator(task -> {
            RequestAttributes attributes = RequestContextHolder.getRequestAttributes();
            Map<String, String> mdc = MDC.getCopyOfContextMap();
            return () -> {
                RequestAttributes previous = RequestContextHolder.getRequestAttributes();
                Map<String, String> previousMdc = MDC.getCopyOfContextMap();
                RequestContextHolder.setRequestAttributes(attributes);
                setMdc(mdc);
                try {
                    task.run();
                } finally {
                    RequestContextHolder.setRequestAttributes(previous);
                    setMdc(previousMdc);
                }
            };
        });
    }

    private static void setMdc(Map<String, String> context) {
        if (context == null) {
            MDC.clear();
        } else {
            MDC.setContextMap(context);
        }
    }
}
