/*
 * Spring configuration that picks up every component in this package and its subpackages and also
 * registers FeignHeadersInterceptor through an import.
 */
package com.bravatec.token;

import com.bravatec.token.config.FeignHeadersInterceptor;

import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.Import;

@Configuration
@ComponentScan
@Import(FeignHeadersInterceptor.class)
public class AortaTokenConfiguration {
    public AortaTokenConfiguration() {
    }
}
