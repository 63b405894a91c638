/*
 * Supplies two shared beans: a thread pool for async work that never queues tasks, and the
 * MyBatis-Plus interceptor that the pagination in the service implementations relies on.
 */
package com.prilelor.boxes.configure;

import com.baomidou.mybatisplus.annotation.DbType;
import com.baomidou.mybatisplus.extension.plugins.MybatisPlusInterceptor;
import com.baomidou.mybatisplus.extension.plugins.inner.PaginationInnerInterceptor;
import com.spring.boxes.dollar.support.ContextAwarePoolExecutor;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

import java.util.concurrent.ThreadPoolExecutor;

/**
 * 程序自身的装配: 代码注入却无人声明的线程池, 以及 MyBatis-Plus 分页(Pagination 的总数来自它).
 */
@Configuration
public class BoxesConfigure {

    /**
     * 异步查询共用的线程池; 任务里还会再提交并等待任务, 所以不排队: 没有空闲线程就新开, 满了由调用线程执行.
     */
    @Bean
    public ContextAwarePoolExecutor contextAwarePoolExecutor() {
        ContextAwarePoolExecutor executor = new ContextAwarePoolExecutor();
        // Allows up to 256 threads for the pool.
        executor.setMaxPoolSize(256);
        // With no queue capacity, a task either gets a thread or is rejected at once, and is never
        // left waiting behind others.
        executor.setQueueCapacity(0);
        // A rejected task, for example the 257th one while all 256 threads are busy, runs on the
        // submitting thread, so nested submit-and-wait keeps making progress.
        executor.setRejectedExecutionHandler(new ThreadPoolExecutor.CallerRunsPolicy());
        return executor;
    }

    @Bean
    public MybatisPlusInterceptor mybatisPlusInterceptor() {
        MybatisPlusInterceptor interceptor = new MybatisPlusInterceptor();
        // The MARIADB dialect decides how page limits and offsets are written into SQL, and the
        // interceptor also runs the count query that fills page totals.
        interceptor.addInnerInterceptor(new PaginationInnerInterceptor(DbType.MARIADB));
        return interceptor;
    }
}
