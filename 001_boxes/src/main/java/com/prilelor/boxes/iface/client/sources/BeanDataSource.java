/*
 * Serves bean-type sources by looking up a Spring bean whose name comes from the source metadata
 * and passing the caller's input map to that bean's execute method. The string that bean returns
 * goes back to the caller unchanged.
 */
package com.prilelor.boxes.iface.client.sources;

import com.spring.boxes.dollar.support.mutant.MutantSource;
import com.spring.boxes.dollar.support.mutant.MutantSourcesType;
import com.spring.boxes.dollar.support.mutant.SourceMeta;
import com.spring.boxes.dollar.support.mutant.beans.sources.BeanSourceView;
import com.spring.boxes.dollar.support.mutant.support.BeanSourceAction;

import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

@Lazy
@Service
public class BeanDataSource implements MutantSource {
    private static final Logger log = LoggerFactory.getLogger(BeanDataSource.class);
    @Autowired
    private ApplicationContext applicationContext;

    @Override
    public MutantSourcesType getType() {
        return MutantSourcesType.BEAN;
    }

    @Override
    public String execute(SourceMeta sourceMeta, Map<String, Object> input) {
        this.checkArgument(sourceMeta);
        // Only BeanSourceView carries the server name read below, so any other metadata type is
        // rejected before the cast.
        if (!(sourceMeta instanceof BeanSourceView)) {
            throw new RuntimeException("无效的Bean实例配置");
        }
        BeanSourceView sourceView = (BeanSourceView) sourceMeta;
        if (StringUtils.isBlank(sourceView.getServerName())) {
            throw new RuntimeException("无效的Bean实例配置");
        }
        // The name must belong to a bean of type BeanSourceAction; Spring throws if no bean has
        // that name or if the bean has another type.
        BeanSourceAction beanDataSource = applicationContext.getBean(sourceView.getServerName(), BeanSourceAction.class);
        return beanDataSource.execute(input);
    }
}
