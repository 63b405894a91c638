/*
 * Registers an AviScriptExecutor Spring bean built around the MutantDataTemplate bean in the
 * application context.
 */
package com.prilelor.boxes.iface.config;

import com.prilelor.boxes.iface.client.MutantDataTemplate;
import com.spring.boxes.dollar.support.aviator.aviplus.AviScriptExecutor;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

@Configuration
public class AviVariableConfigure {

    @Autowired
    private ApplicationContext applicationContext;

    @Bean
    public AviScriptExecutor aviScriptExecutor(){
        // The lookup by type runs when this factory method runs, and it throws if the context has
        // no single MutantDataTemplate bean.
        MutantDataTemplate mutantDataTemplate = applicationContext.getBean(MutantDataTemplate.class);
        return new AviScriptExecutor(mutantDataTemplate);
    }

}
