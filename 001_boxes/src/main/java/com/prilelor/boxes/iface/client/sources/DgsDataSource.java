/*
 * Serves DGS-type sources by passing the query key from DgsSourceView and the caller's input to
 * the injected DgsQueryIFace, then returns its string result as is.
 */
package com.prilelor.boxes.iface.client.sources;

import com.prilelor.boxes.iface.server.DgsQueryIFace;
import com.spring.boxes.dollar.support.mutant.MutantSource;
import com.spring.boxes.dollar.support.mutant.MutantSourcesType;
import com.spring.boxes.dollar.support.mutant.SourceMeta;
import com.spring.boxes.dollar.support.mutant.beans.sources.DgsSourceView;

import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

@Lazy
@Service
public class DgsDataSource implements MutantSource {
    private static final Logger log = LoggerFactory.getLogger(DgsDataSource.class);

    @Autowired
    private DgsQueryIFace dgsQueryIFace;

    @Override
    public MutantSourcesType getType() {
        return MutantSourcesType.DGS;
    }

    @Override
    public String execute(SourceMeta sourceMeta, Map<String, Object> input) {
        this.checkArgument(sourceMeta);
        // Any other view type is rejected, since only DgsSourceView supplies the query key.
        if (!(sourceMeta instanceof DgsSourceView)) {
            throw new RuntimeException("无效的Bean实例配置");
        }
        DgsSourceView sourceView = (DgsSourceView) sourceMeta;
        // The input map goes to queryTemplate as given; no keys are read or removed here.
        return dgsQueryIFace.queryTemplate(sourceView.getQueryKey(), input);
    }
}
