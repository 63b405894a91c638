package com.prilelor.boxes.configure;

import org.apache.ibatis.session.SqlSessionFactory;
import org.springframework.boot.sql.init.dependency.AbstractBeansOfTypeDependsOnDatabaseInitializationDetector;

import java.util.Collections;
import java.util.Set;

/**
 * MyBatis 的 SqlSessionFactory 要等 schema.sql / data.sql 执行完再建: GraphQL schema 在启动时就从 dgs_* 表构建.
 */
public class SqlSessionInitDetector extends AbstractBeansOfTypeDependsOnDatabaseInitializationDetector {

    @Override
    protected Set<Class<?>> getDependsOnDatabaseInitializationBeanTypes() {
        return Collections.singleton(SqlSessionFactory.class);
    }
}
