/*
 * Starts the Spring Boot application and registers every MyBatis mapper interface found in any
 * package named mapper below the root package.
 */
package com.prilelor.boxes;

import org.mybatis.spring.annotation.MapperScan;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;

/**
 * 程序入口: 各编号目录的控制器、服务与 GraphQL 注册都在 com.prilelor.boxes 之下, 由此一并扫描.
 */
@SpringBootApplication
@MapperScan("com.prilelor.boxes.**.mapper")
public class BoxesApplication {

    /**
     * Boots the Spring context that holds every bean the other files declare.
     */
    public static void main(String[] args) {
        SpringApplication.run(BoxesApplication.class, args);
    }
}
